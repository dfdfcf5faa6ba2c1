package cn.tellanor.client.payment;

import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

class PayResultToastRunnable implements Runnable{
	final PayResultCallback owner;
	final int resultCode;
	
	PayResultToastRunnable(PayResultCallback father,int code){
		owner=father;
		resultCode=code;
	}

	@Override
	public void run() {
		if (resultCode==0) {
			MessageToast.makeText(owner.fragment.getActivity(), R.string.pay_success, 0).show();
		}  else if(resultCode==-18003){
			MessageToast.makeText(owner.fragment.getActivity(), R.string.purchase_canceled, 0).show();
		}else{
			MessageToast.makeText(owner.fragment.getActivity(), "Purchase failed. Error code:"+ resultCode, 0).show();
		}
	}

}
