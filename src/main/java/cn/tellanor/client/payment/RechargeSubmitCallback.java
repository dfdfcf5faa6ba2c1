package cn.tellanor.client.payment;

import android.widget.Toast;

import cn.tellanor.client.pay.PayManager;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

/**
 * Tells the outcome of the recharge of gold through PayManager: paid, cancelled, or failed with
 * the code.
 */
class RechargeSubmitCallback implements PayManager.PayCallback {
	final GoldRechargeFragment fragment;

	RechargeSubmitCallback(GoldRechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPayResult(int code) {
		if (code == 0) {
			MessageToast.makeText(fragment.getActivity(), R.string.pay_success, Toast.LENGTH_SHORT).show();
		} else if (code == -18003) {
			MessageToast.makeText(fragment.getActivity(), R.string.purchase_canceled, Toast.LENGTH_SHORT).show();
		} else {
			// Any other code is shown raw.
			MessageToast.makeText(fragment.getActivity(), "Purchase failed. Error code:" + code, Toast.LENGTH_SHORT).show();
		}
	}
}
