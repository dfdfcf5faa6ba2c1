/*
 * Shows the result of a VIP purchase from the fields BuyVipActivity holds, choosing the image, the
 * two tip lines, and the action button's label and behaviour. Success means that vipValidTime and
 * buyDeadline are both nonzero. Otherwise resultCode picks one of four cases: parse error 997,
 * network error 998, not enough gold -108, or a general failure that shows the server's message.
 * actionType records what the button does: finish the activity, go back to the plan list (fragment
 * 1), or go back and also open the recharge screen.
 */
package cn.tellanor.client.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellanor.client.activities.BuyVipActivity;
import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

@SuppressLint("ValidFragment")
public class BuyVipResultFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private ImageView resultImg;
	private TextView tipsTv1;
	private TextView tipsTv2;
	private Button actionButton;
	private int resultCode = 0;
	private String resultMsg = "";
	/**
	 * While this is 0, before onCreateView has run, a click does nothing.
	 */
	private int actionType = 0;//1完成 2.重新选择 3充值
	private UserSettings userInfo;
	@Override
	public void onClick(View v) {
		switch (actionType) {
		case 1:
			getActivity().finish();
			break;
			
		case 2:
			((BuyVipActivity) getActivity()).showFragment(1);
			break;
			
		case 3:
			((BuyVipActivity) getActivity()).showFragment(1);
			startActivity(new Intent(getActivity(), RechargeableActivity.class));
			break;

		default:
			break;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The widgets are looked up again and all content is rebuilt on every onCreateView, so a
		// kept view still shows the latest purchase.
		if (rootView == null) {
			rootView = View.inflate(getActivity(), R.layout.layout_buyvip_result, null);
		}
		actionButton = (Button) rootView.findViewById(R.id.recharge_btn);
		actionButton.setOnClickListener(this);
		userInfo = UserSettings.initPrefs(getActivity());
		resultImg = (ImageView) rootView.findViewById(R.id.result_img);
		tipsTv1 = (TextView) rootView.findViewById(R.id.buy_vip_result_tips1);
		tipsTv2 = (TextView) rootView.findViewById(R.id.buy_vip_result_tips2);
		
		long vipVaildTime = ((BuyVipActivity)getActivity()).vipValidTime;
		long bugDeadline = ((BuyVipActivity)getActivity()).buyDeadline;
		resultCode = ((BuyVipActivity)getActivity()).resultCode;
		resultMsg = ((BuyVipActivity)getActivity()).resultMsg;
		// Both must be nonzero: BuyVipFragment sets them to zero when it is shown, and
		// BuyVipCallback sets vipValidTime only on ret 0.
		if(vipVaildTime!=0 && bugDeadline!=0){
			actionType = 1;
			actionButton.setText(R.string.finish);
			resultImg.setImageResource(R.drawable.buy_vip_success);
			tipsTv1.setText(Html.fromHtml(getString(R.string.buy_vip_success_tips1)));
			// The validity time is multiplied by 1000 before it goes to formatDate, and the
			// deadline increase is shown in months.
			tipsTv2.setText(Html.fromHtml(String.format(getString(R.string.buy_vip_success_tips2),ClientHelper.secondsToMonths(bugDeadline),AppInfo2.formatDate(vipVaildTime*1000))));
		}else{
			if(resultCode ==997){//解析错误
				actionType = 2;
				actionButton.setText(R.string.reptry);
				tipsTv1.setText(R.string.resolve_fail);
				tipsTv2.setText(R.string.please_reoption);
				resultImg.setImageResource(R.drawable.buy_vip_error);
			}else if(resultCode == 998){//网络错误
				actionType = 2;
				actionButton.setText(R.string.reptry);
				tipsTv1.setText(R.string.net_error);
				tipsTv2.setText(R.string.please_reoption);
				resultImg.setImageResource(R.drawable.buy_vip_error);
			}else if(resultCode == -108){//金币不足
				actionType = 3;
				actionButton.setText(R.string.rechargeable_btn_text);
				resultImg.setImageResource(R.drawable.buy_vip_faile);
				tipsTv1.setText(Html.fromHtml(String.format(getString(R.string.buy_vip_faile_tip1),ClientHelper.secondsToMonths(bugDeadline),((BuyVipActivity)getActivity()).buyGold)));
				// The shortfall is the price minus the current balance; for example, a 300-gold
				// plan with 120 gold shows a balance of 120 and a shortfall of 180.
				tipsTv2.setText(Html.fromHtml(String.format(getString(R.string.buy_vip_faile_tip2),userInfo.getGold(),((BuyVipActivity)getActivity()).buyGold-userInfo.getGold())));
			}else{
				// Any other code, including a nonzero ret from the server, shows resultMsg as the
				// first tip.
				actionType = 2;
				tipsTv1.setText(resultMsg);
				resultImg.setImageResource(R.drawable.buy_vip_error);
				tipsTv2.setText(R.string.please_reoption);
				actionButton.setText(R.string.reptry);
			}
		}
		// Focus goes to the single button so that it can be pressed with a key without moving
		// focus first.
		actionButton.requestFocus();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Keeps the current view so the next onCreateView skips inflation.
		rootView = getView();
		super.onDestroyView();
	}
}
