/*
 * Click handler that only dismisses the dialog it was built with; onClick never reads the stored
 * owner callback.
 */
package cn.tellanor.client.payment;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

class CancelClickListener implements android.view.View.OnClickListener{
	final RegisterVerifyCodeCallback owner;
	final GameDialog dialog;
	
	CancelClickListener(RegisterVerifyCodeCallback callback,GameDialog dg){
		owner=callback;
		dialog=dg;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
