/*
 * Opens IntroduceActivity from the help dialog's context when its button is clicked, and leaves
 * the dialog open behind it.
 */
package cn.tellanor.client.utils;

import android.content.Intent;
import android.view.View;

import cn.tellanor.client.activities.IntroduceActivity;

class MoreClickListener implements View.OnClickListener{
	final SinglegameHelpDialog dialog;

		MoreClickListener(SinglegameHelpDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onClick(View v){
			Intent intent = new Intent(dialog.context, IntroduceActivity.class);
			dialog.context.startActivity(intent);
		}
}
