/*
 * Handles a click on the custom item's root. It deselects every preset tier, selects the custom
 * item, focuses its edit text and asks ClientHelper to show the soft keyboard, so the user can
 * type an amount at once.
 */
package cn.tellanor.client.payment;

import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.view.RechargeableItemLayout;

class EditRootClickListener implements OnClickListener {
		final BonusGoldCallback callback;

		EditRootClickListener(BonusGoldCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onClick(View view) {
			for (int i = 0; i < callback.fragment.goldButtonLayout.getChildCount(); i++) {
				((RechargeableItemLayout) callback.fragment.goldButtonLayout.getChildAt(i)).setSelectFlag(false);
			}
			callback.fragment.customItemLayout.setSelectFlag(true);
			callback.fragment.customItemLayout.getmEditText().requestFocus();
			ClientHelper.showSoftInput(callback.fragment.getActivity(), callback.fragment.customItemLayout.getmEditText());
		}
	}
