package cn.tellanor.client.payment;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Only dismisses the dialog; the owner callback is held but not used.
 */
class DismissClickListener implements android.view.View.OnClickListener{
	final RegisterVerifyCodeCallback owner;
	final GameDialog dialog;
	
	DismissClickListener(RegisterVerifyCodeCallback callback,GameDialog dg){
		owner=callback;
		dialog=dg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
