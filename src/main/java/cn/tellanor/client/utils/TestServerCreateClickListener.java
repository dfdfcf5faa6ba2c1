/*
 * Click handler whose only effect is dismissing the dialog it was built with.
 */
package cn.tellanor.client.utils;

import android.view.View;

/** Closes the server test dialog. */
final class TestServerCreateClickListener implements View.OnClickListener {
	final GameDialog dialog;

	TestServerCreateClickListener(GameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
