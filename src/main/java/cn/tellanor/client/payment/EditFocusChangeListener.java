/*
 * When the custom item's root view gains focus, this passes the focus on to its edit text so
 * typing goes straight into the amount field.
 */
package cn.tellanor.client.payment;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class EditFocusChangeListener implements OnFocusChangeListener {
		final BonusGoldCallback callback;

		EditFocusChangeListener(BonusGoldCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				callback.fragment.customItemLayout.getmEditText().requestFocus();
			}
		}
	}
