/*
 * Dismisses its dialog, then asks the host RegisterActivity to show register type 0 for the
 * owner's account id with false as the flag. The cast requires that host.
 */
package cn.tellanor.client.payment;

import android.view.View;

import cn.tellanor.client.activities.RegisterActivity;
import cn.tellanor.client.utils.GameDialog;

class RegisterClickListener implements android.view.View.OnClickListener{
	final RegisterVerifyCodeCallback owner;
	final GameDialog dialog;
	
	RegisterClickListener(RegisterVerifyCodeCallback callback,GameDialog dg){
		owner=callback;
		dialog=dg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		((RegisterActivity) owner.fragment.getActivity()).showRegisterByType(0,owner.accountId,false);
	}

}
