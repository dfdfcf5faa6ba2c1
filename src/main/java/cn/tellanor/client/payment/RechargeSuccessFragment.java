/*
 * Shows the result of a phone card recharge. Its text comes from the user's settings and from
 * static fields of PhoneRechargeableActivity: carrier type, price, gold amount and bill number.
 * The inflated view is kept across onDestroyView, but the texts are set again on every
 * onCreateView, so they show whatever those static fields hold at that time. The back button takes
 * focus and finishes the host activity.
 */
package cn.tellanor.client.payment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.tellanor.client.activities.PhoneRechargeableActivity;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

/**
 * 充值成功后，显示的界面
 *
 */
@SuppressLint("ValidFragment")
public class RechargeSuccessFragment extends Fragment implements OnClickListener{
	private Button backButton;
	private View rootView;
	private UserSettings userInfo;
	private TextView tips1Tv;
	private TextView tips2Tv;
	private TextView tips3Tv;
	private TextView orderIdTv;
	// 运营商类型：13=移动，14=联通，15=电信，其余按移动显示
	private String getCarrierLabel(){
		// Reads the static cardType of PhoneRechargeableActivity, so the label follows whatever
		// value was last stored there.
		if(PhoneRechargeableActivity.cardType==13){
			return getString(R.string.cmcc_mobile_lab);
		}else if(PhoneRechargeableActivity.cardType==14){
			return getString(R.string.unicom_mibile_lab);
		}else if(PhoneRechargeableActivity.cardType==15){
			return getString(R.string.telecom_mobile_lab);
		}else {
			return getString(R.string.cmcc_mobile_lab);
		}
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			getActivity().finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = View.inflate(getActivity(), R.layout.layout_rechargeable_card_success, null);
		}
		orderIdTv=(TextView) rootView.findViewById(R.id.order_id_tv);
		tips1Tv=(TextView) rootView.findViewById(R.id.recharge_success_tips1_tv);
		userInfo=UserSettings.getInstance(getActivity());
		tips1Tv.setText(String.format(getString(R.string.rechargecard_success_tips1),userInfo.getUserId(),userInfo.getNickname()));
		tips2Tv=(TextView) rootView.findViewById(R.id.recharge_success_tips2_tv);
		tips2Tv.setText(String.format(getString(R.string.rechargecard_success_tips2),getCarrierLabel(),PhoneRechargeableActivity.price));
		tips3Tv=(TextView) rootView.findViewById(R.id.recharge_success_tips3_tv);
		// Html.fromHtml lets markup in the formatted string resource display as styled text.
		tips3Tv.setText(Html.fromHtml(String.format(getString(R.string.rechargecard_success_tips3),PhoneRechargeableActivity.goldAmount)));
		
		orderIdTv.setText(String.format(getString(R.string.orderlab),PhoneRechargeableActivity.billNo));
		
		backButton=(Button) rootView.findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		backButton.setFocusable(true);
		// Focus is requested each time the view is created, so key navigation starts on the back
		// button.
		backButton.requestFocus();
		return rootView;
	}
	@Override
	public void onDestroyView() {
		// Keeps the view so the next onCreateView reuses it rather than inflating it again.
		rootView = getView();
		super.onDestroyView();
	}
	
}
