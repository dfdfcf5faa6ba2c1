/*
 * Lets the Done key on the amount field's soft keyboard act as a press of the recharge button,
 * reaching the fragment through the callback it was built with.
 */
package cn.tellanor.client.payment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class AmountEditorActionListener implements OnEditorActionListener {
		final BonusGoldCallback callback;

		AmountEditorActionListener(BonusGoldCallback callback) {
			this.callback = callback;
		}

		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				callback.fragment.rechargeButton.performClick();
			}
			// Returning false leaves the action unconsumed, so the framework's default handling of
			// it still runs.
			return false;
		}
	}
