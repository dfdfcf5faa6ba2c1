/*
 * Cancel button of the shared 3G-usage dialog: it clears the suppression flag and dismisses
 * ClientHelper.use3gDialog.
 */
package cn.tellanor.client.utils;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		ClientHelper.use3gTipsSuppressed = false;
		ClientHelper.use3gDialog.dismiss();
	}


}
