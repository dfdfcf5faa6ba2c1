package cn.tellanor.client.utils;

import android.view.View;
import android.widget.FrameLayout;

/** Shows the A/B/X/Y key tips while the password row has focus. */
final class PwdLayoutFocusListener implements View.OnFocusChangeListener {
	final GameDialog dialog;
	final FrameLayout keyTips;

	PwdLayoutFocusListener(GameDialog dialog, FrameLayout keyTips) {
		this.dialog = dialog;
		this.keyTips = keyTips;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// INVISIBLE keeps the tips' space, so the dialog does not move when focus leaves the row.
		keyTips.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
	}
}
