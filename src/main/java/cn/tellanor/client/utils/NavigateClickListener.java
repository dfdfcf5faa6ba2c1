package cn.tellanor.client.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.tellanor.client.activities.ConversionCenterActivity;
import cn.tellanor.client.activities.RechargeableActivity;

/** Closes the low-balance dialog and opens where to get more: coins in the conversion centre, gold by recharge. */
final class NavigateClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final boolean isSigned;
	final Context context;

	NavigateClickListener(GameDialog dialog, boolean isSigned, Context context) {
		this.dialog = dialog;
		this.isSigned = isSigned;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Dismissed first so the dialog does not stay open behind the new activity.
		dialog.dismiss();
		// NoCoinClickListener passes true for the conversion centre; NoGoldClickListener passes
		// false for recharge.
		context.startActivity(new Intent(context, isSigned ? ConversionCenterActivity.class : RechargeableActivity.class));
	}
}
