/*
 * Recharge menu whose buttons open the conversion center, the pay history and phone recharge, and
 * whose image opens a shop page in the browser. onCreateView builds and wires the view once and
 * keeps it in rootView. onDestroyView stores the current view back into rootView, so the next
 * onCreateView reuses it. onDestroy clears it.
 */
package cn.tellanor.client.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.tellanor.client.activities.ConversionCenterActivity;
import cn.tellanor.client.activities.HistoryPayActivity;
import cn.tellanor.client.activities.PhoneRechargeableActivity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.qipo14.R;

public class RechargeFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private Button userRechargeCodeBtn, searchListBtn,rechargeCardBtn;

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.user_recharge_code_btn:
			startActivity(new Intent(getActivity(), ConversionCenterActivity.class));
			break;
		case R.id.sear_list_btn:
			startActivity(new Intent(getActivity(), HistoryPayActivity.class));
			break;
		case R.id.rechargecard_btn:
			startActivity(new Intent(getActivity(), PhoneRechargeableActivity.class));
			break;
		case R.id.taobao_qrcode_img:
			ClientHelper.openInBrowser(getActivity(),"http://shop.example");
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates the layout and binds listeners; later calls return the same
		// view.
		if (rootView == null) {
			rootView = View.inflate(getActivity(), R.layout.layout_recharge_taotao, null);
			userRechargeCodeBtn = (Button) rootView.findViewById(R.id.user_recharge_code_btn);
			userRechargeCodeBtn.setOnClickListener(this);
			searchListBtn = (Button) rootView.findViewById(R.id.sear_list_btn);
			searchListBtn.setOnClickListener(this);
			rechargeCardBtn = (Button) rootView.findViewById(R.id.rechargecard_btn);
			rechargeCardBtn.setOnClickListener(this);
			rootView.findViewById(R.id.taobao_qrcode_img).setOnClickListener(this);
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		// Cleared before super.onDestroy, so the cached view is not carried past the fragment's
		// destruction.
		rootView = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Read before super.onDestroyView, while getView() still returns the view, so it survives
		// for the next onCreateView.
		rootView = getView();
		super.onDestroyView();
	}

}
