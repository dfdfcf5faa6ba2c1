/*
 * Click handler that closes the given dialog, then starts the conversion centre activity from the
 * given activity.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.tellanor.client.activities.ConversionCenterActivity;

/** Closes the not-enough-coins dialog and opens the conversion centre. */
final class ConversionClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final Activity activity;

	ConversionClickListener(GameDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the new activity starts, so it is gone when the user
		// returns.
		dialog.dismiss();
		activity.startActivity(new Intent(activity, ConversionCenterActivity.class));
	}
}
