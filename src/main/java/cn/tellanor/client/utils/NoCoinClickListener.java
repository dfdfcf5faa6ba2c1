package cn.tellanor.client.utils;

import android.view.View;

/** Coins too few for the buy button: swaps the buy dialog for the no-coin notice that leads to sign-in. */
final class NoCoinClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final GameDialog spare;

	NoCoinClickListener(GameDialog dialog, GameDialog spare) {
		this.dialog = dialog;
		this.spare = spare;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before spare is shown, so only one dialog is up.
		dialog.dismiss();
		// The notice's button closes spare and leads to the conversion centre.
		spare.showNoCoin(null, new NavigateClickListener(spare, true, dialog.context), false);
		spare.show();
	}
}
