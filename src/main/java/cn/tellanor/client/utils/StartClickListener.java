/*
 * Closes the help dialog when the start button is clicked; it only dismisses and starts nothing
 * itself.
 */
package cn.tellanor.client.utils;

import android.view.View;

class StartClickListener implements View.OnClickListener{
	final SinglegameHelpDialog dialog;

		StartClickListener(SinglegameHelpDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onClick(View v)
		{
			dialog.dismiss();
		}
}
