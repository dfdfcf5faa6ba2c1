package cn.tellanor.client.utils;

import android.content.Intent;
import android.view.View;

import cn.tellanor.client.activities.BuyVipActivity;

/** Closes the room manager's VIP upgrade prompt and opens the VIP purchase screen. */
final class UpdateVipNowClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final GameDialog inner;

	UpdateVipNowClickListener(GameDialog dialog, GameDialog inner) {
		this.dialog = dialog;
		this.inner = inner;
	}

	@Override
	public void onClick(View v) {
		inner.dismiss();
		dialog.context.startActivity(new Intent(dialog.context, BuyVipActivity.class));
	}
}
