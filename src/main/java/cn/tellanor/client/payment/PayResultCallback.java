/*
 * Receives the result of Commplatform's uniPayExt. Only while the fragment is attached, it posts a
 * PayResultToastRunnable with the code to the UI thread; the PayResult object is unused.
 */
package cn.tellanor.client.payment;

import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;

class PayResultCallback extends CallbackListener{
	
	final PaymentFragment fragment;
	
	PayResultCallback(PaymentFragment frag){
		fragment=frag;
	}
	
	public void handleResult(int errcode, PayResult result) {
		if(fragment.isAdded())
		fragment.getActivity().runOnUiThread(new PayResultToastRunnable(this,errcode));
	}

	@Override
	public void callback(int code, Object result) {
		handleResult(code, (PayResult) result);
	}

}
