package cn.tellanor.client.payment;

import com.sdk.commplatform.listener.CallbackListener;

class SdkInitCallback extends CallbackListener{
	final PaymentFragment fragment;
	
	SdkInitCallback(PaymentFragment frag){
		fragment=frag;
	}

	public void handleResult(int errcode, Integer retval) {
		// Unlike the pay callback, there is no isAdded check, so this assumes the fragment still
		// has its activity.
		fragment.hideLoading();
		fragment.getActivity().runOnUiThread(new InitResultRunnable(this,errcode));
	}

	@Override
	public void callback(int code, Object result) {
		handleResult(code, (Integer) result);
	}


}
