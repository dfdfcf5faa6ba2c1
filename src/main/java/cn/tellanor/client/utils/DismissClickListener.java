/*
 * Click handler that dismisses the GameDialog it was built with, whichever view was clicked.
 */
package cn.tellanor.client.utils;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	final GameDialog dialog;
	
	DismissClickListener(GameDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {dialog.dismiss();}

	
}
