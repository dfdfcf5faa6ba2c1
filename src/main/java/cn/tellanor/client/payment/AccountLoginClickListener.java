/*
 * Closes its dialog and opens LoginActivity with the owner's accountId as the "account_id" extra.
 * It then calls ClientHelper.finishAllActivities, after startActivity, so the login launch has
 * already been requested.
 */
package cn.tellanor.client.payment;

import android.content.Intent;
import android.view.View;

import cn.tellanor.client.activities.LoginActivity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.GameDialog;

class AccountLoginClickListener implements android.view.View.OnClickListener{
	
	final RegisterVerifyCodeCallback owner;
	final GameDialog dialog;
	
	AccountLoginClickListener(RegisterVerifyCodeCallback callback,GameDialog dg){
		owner=callback;
		dialog=dg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent=new Intent(owner.fragment.getActivity(),LoginActivity.class);
		intent.putExtra("account_id", owner.accountId);
		owner.fragment.startActivity(intent);
		ClientHelper.finishAllActivities();
	}

}
