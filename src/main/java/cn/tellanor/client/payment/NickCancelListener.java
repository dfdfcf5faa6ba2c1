/*
 * Closes the fragment's nickname dialog without sending anything when cancel is pressed.
 */
package cn.tellanor.client.payment;

import android.view.View;
import android.view.View.OnClickListener;

class NickCancelListener implements OnClickListener {
	final UserCenterFragment fragment;

	NickCancelListener(UserCenterFragment owner) {
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		fragment.nickDialog.dismiss();
	}
}
