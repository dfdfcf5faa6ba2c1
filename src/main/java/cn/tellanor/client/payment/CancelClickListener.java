package cn.tellanor.client.payment;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

/**
 * Only dismisses the dialog; the owner is held but unused.
 */
class CancelClickListener implements android.view.View.OnClickListener{
	final GameSaveOwnerFragment owner;
	final GameDialog dialog;
	
	CancelClickListener(GameSaveOwnerFragment frag,GameDialog dg){
		owner=frag;
		dialog=dg;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
