package cn.tellanor.client.pay;

import android.app.Activity;

import cn.tellanor.client.entity.ChargePointsEntity;

import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.listener.CallbackListener;

/**
 * Pays a charge point in money through the channel's payment SDK and reports the SDK's result
 * code (0 paid, -18003 cancelled).
 */
public class PayManager {

	/** Receives the result code of a payment. */
	public interface PayCallback {
		void onPayResult(int code);
	}

	private final Activity activity;

	public PayManager(Activity activity) {
		this.activity = activity;
	}

	/** The price is the charge point's rmb (cents), times its discount when that is between 0 and 1. */
	public void startPay(ChargePointsEntity chargePoint, final PayCallback callback) {
		// A discount outside (0, 1), including 0 or a negative one, means full price.
		float discount = chargePoint.getDiscount() > 0 && chargePoint.getDiscount() < 1 ? chargePoint.getDiscount() : 1;
		Payment payment = new Payment();
		// The millisecond suffix gives each attempt its own trade number for the same charge
		// point.
		payment.setTradeNo(chargePoint.getChargepoint_id() + "-" + System.currentTimeMillis());
		payment.setProductId(chargePoint.getChargepoint_id() + "");
		payment.setSubject(chargePoint.getName());
		payment.setDesc(chargePoint.getName());
		// Rounds in cents first, then turns into yuan: 1999 cents at 0.8 gives 1599, sent as
		// 15.99.
		payment.setAmount(Math.round(chargePoint.getRmb() * discount) / 100.0);
		payment.setCurrency("CNY");
		payment.setThirdAppPkgname(activity.getPackageName());
		Commplatform.getInstance().uniPayExt(payment, activity, new CallbackListener<PayResult>() {
			@Override
			public void callback(int code, PayResult result) {
				// Every code reaches the caller unchanged, cancellation included.
				callback.onPayResult(code);
			}
		});
	}

	public void pay(ChargePointsEntity chargePoint, PayCallback callback) {
		startPay(chargePoint, callback);
	}
}
