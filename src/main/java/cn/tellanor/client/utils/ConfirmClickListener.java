/*
 * Confirm button of the 3G-usage dialog: it sets the suppression flag, runs the optional
 * DoneCallback, then dismisses the shared dialog.
 */
package cn.tellanor.client.utils;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final DoneCallback callback;

	ConfirmClickListener(DoneCallback cb){
		this.callback = cb;
	}

	@Override
	public void onClick(View v) {
		ClientHelper.use3gTipsSuppressed = true;
		if(callback!=null){
			callback.onDone();
		}
		ClientHelper.use3gDialog.dismiss();
	}

}
