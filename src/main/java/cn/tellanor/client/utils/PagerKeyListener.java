package cn.tellanor.client.utils;

import android.view.KeyEvent;
import android.view.View;

import cn.tellanor.client.activities.KeyMapper;

class PagerKeyListener implements View.OnKeyListener
{
	final SinglegameHelpDialog dialog;

		PagerKeyListener(SinglegameHelpDialog dialog)
		{
			this.dialog = dialog;
		}

		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Only key-up is handled, so one press turns one page; key-down and other actions fall
			// through unhandled.
			switch (event.getAction()) {
				default: return false;
				case KeyEvent.ACTION_UP:
				int gskey = KeyMapper.mapKey(event,dialog.context);
				// The raw key is first mapped to a gamepad code, then translated again through
				// keyMap; a code without an entry gives 0.
				gskey = KeyMapper.keyMap.get(gskey);
				switch (gskey)
				{
					case 4:
					case 256:
						// Codes 4 and 256 go back one page, clamped at page 0.
						dialog.viewPager.setCurrentItem(Math.max(0, dialog.viewPager.getCurrentItem() - 1));
						break;
					case 8:
					case 512:
						// Codes 8 and 512 go forward, clamped at page 1, the last of the two
						// pages.
						dialog.viewPager.setCurrentItem(Math.min(1, dialog.viewPager.getCurrentItem() + 1));
						break;
					default:
						return false;
				}
			}
			return true;
		}
}
