/*
 * Shows the pay outcome as a toast on the UI thread. Code 0 shows the success message and -18003
 * the canceled message. Any other code appears as the number appended to a failure text.
 */
package cn.tellanor.client.payment;

import android.widget.Toast;

import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

class PayResultToastRunnable implements Runnable{
	final PayResultCallback owner;
	final int resultCode;
	
	PayResultToastRunnable(PayResultCallback callback,int code){
		owner=callback;
		resultCode=code;
	}

	@Override
	public void run() {
		if (resultCode==0) {
			MessageToast.makeText(owner.fragment.getActivity(), R.string.pay_success, Toast.LENGTH_SHORT).show();
		}  else if(resultCode==-18003){
			MessageToast.makeText(owner.fragment.getActivity(), R.string.purchase_canceled, Toast.LENGTH_SHORT).show();
		}else{
			MessageToast.makeText(owner.fragment.getActivity(), "Purchase failed. Error code:"+ resultCode, Toast.LENGTH_SHORT).show();
		}
	}

}
