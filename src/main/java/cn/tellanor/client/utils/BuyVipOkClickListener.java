package cn.tellanor.client.utils;

import android.content.Intent;
import android.view.View;

import cn.tellanor.client.activities.BuyVipActivity;

/** Closes the buy-VIP prompt and opens the VIP purchase screen. */
final class BuyVipOkClickListener implements View.OnClickListener {
	final GameDialog dialog;

	BuyVipOkClickListener(GameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Started from the dialog's context. From a non-activity context this would need NEW_TASK.
		dialog.context.startActivity(new Intent(dialog.context, BuyVipActivity.class));
	}
}
