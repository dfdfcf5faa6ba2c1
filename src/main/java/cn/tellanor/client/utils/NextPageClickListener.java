/*
 * Moves the help dialog's pager forward one page on click, reading the current page from the
 * dialog's shared pager.
 */
package cn.tellanor.client.utils;

import android.view.View;

class NextPageClickListener implements View.OnClickListener
{
	final SinglegameHelpDialog dialog;

		NextPageClickListener(SinglegameHelpDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onClick(View v)
		{
			dialog.viewPager.setCurrentItem(dialog.viewPager.getCurrentItem() + 1);
		}
}
