/*
 * Click handler holding two dialogs; a click dismisses only the one passed as master and leaves
 * dialog as it is.
 */
package cn.tellanor.client.utils;

import android.view.View;

/** Closes the "only the room master" notice. */
final class NotMasterOkClickListener implements View.OnClickListener {
	final GameDialog dialog;
	final GameDialog master;

	NotMasterOkClickListener(GameDialog dialog, GameDialog master) {
		this.dialog = dialog;
		this.master = master;
	}

	@Override
	public void onClick(View v) {
		master.dismiss();
	}
}
