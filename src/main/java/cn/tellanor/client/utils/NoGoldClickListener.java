package cn.tellanor.client.utils;

import android.view.View;

import cn.tellanor.qipo14.R;

/** Gold too little for the buy button: swaps the buy dialog for the no-gold notice that leads to recharge. */
final class NoGoldClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final GameDialog spare;

	NoGoldClickListener(GameDialog dialog, GameDialog spare) {
		this.dialog = dialog;
		this.spare = spare;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Unlike the no-coin case, the notice gets the lose-gold text and its button leads to
		// recharge.
		spare.showNoCoin(dialog.context.getString(R.string.un_buy_game_lose_gold),
				new NavigateClickListener(spare, false, dialog.context), true);
		spare.show();
	}
}
