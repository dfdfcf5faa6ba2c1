package cn.tellanor.client.payment;

import com.sdk.commplatform.listener.CallbackListener;

class SdkInitCallback extends CallbackListener{
	final PaymentFragment fragment;
	
	SdkInitCallback(PaymentFragment frag){
		fragment=frag;
	}

	public void handleResult(int errcode, Integer retval) {
		// As with the pay callback, a result that arrives after the fragment is detached is
		// dropped, since getActivity() would be null.
		fragment.hideLoading();
		if(fragment.isAdded())
		fragment.getActivity().runOnUiThread(new InitResultRunnable(this,errcode));
	}

	@Override
	public void callback(int code, Object result) {
		handleResult(code, (Integer) result);
	}


}
