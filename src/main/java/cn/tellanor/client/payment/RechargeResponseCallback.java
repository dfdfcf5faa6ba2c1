package cn.tellanor.client.payment;

import android.widget.Toast;

import cn.tellanor.client.activities.PhoneRechargeableActivity;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.qipo14.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the card recharge response. A ret of 0 stores the bill number and moves to step 2, and
 * any other ret shows the server message.
 */
class RechargeResponseCallback implements StringCallback {
	final RechargeCardFragment fragment;

	RechargeResponseCallback(RechargeCardFragment owner) {
		fragment = owner;
	}

	@Override
	public void onResult(String result) {
		DebugLog.log("充值卡返回值==>" + result);
		// A null, empty or "null" response shows error 998, and a parse failure shows 997.
		if (result != null && !"".equals(result) && !"null".equals(result)) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				int code = json.getInt("ret");
				if (code == 0) {
					json = json.getJSONObject("heepay");
					@SuppressWarnings("unused")
					int billStatus = json.getInt("bill_status");
					PhoneRechargeableActivity.billNo = json.getString("jnet_bill_no");
					MessageToast.makeText(fragment.getActivity(), R.string.recargecard_success, Toast.LENGTH_LONG)
							.show();
					((PhoneRechargeableActivity) fragment.getActivity()).showStep(2);
				} else {
					new ErrorDialog(fragment.getActivity(), code, json.getString("msg"));
				}
			} catch (JSONException e) {
				new ErrorDialog(fragment.getActivity(), 997);
				e.printStackTrace();
			}
		} else {
			new ErrorDialog(fragment.getActivity(), 998);
		}
	}
}
