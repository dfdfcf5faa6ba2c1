/*
 * Tracks the custom amount the user types. On each text change it stores the amount in
 * GoldRechargeFragment's static rechargeGold, makes the custom item the only selected one, and
 * refreshes its bonus label and the summary line. It reaches the fragment's views through the
 * BonusGoldCallback that created it, so it depends on that callback having already built
 * customItemLayout and filled goldButtonLayout.
 */
package cn.tellanor.client.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.view.RechargeableItemLayout;
import cn.tellanor.qipo14.R;

class AmountTextWatcher implements TextWatcher {
		final BonusGoldCallback callback;

		AmountTextWatcher(BonusGoldCallback callback) {
			this.callback = callback;
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count) {
			if (count == 0) {
				GoldRechargeFragment.rechargeGold = count;
			} else {
				GoldRechargeFragment.rechargeGold = Integer.parseInt(text.toString());
			}
			// Preset items are deselected only when the custom item is not already selected, so
			// repeated typing does not loop over them again.
			if (!callback.fragment.customItemLayout.getSelectFlag()) {
				for (int i = 0; i < callback.fragment.goldButtonLayout.getChildCount(); i++) {
					((RechargeableItemLayout) callback.fragment.goldButtonLayout.getChildAt(i)).setSelectFlag(false);
				}
				callback.fragment.customItemLayout.setSelectFlag(true);
			}
			callback.fragment.customItemLayout.getmGiftGoldTv().setVisibility(View.VISIBLE);
			DebugLog.log("getGifGold(mRechargeableGcoin)==>" + GoldRechargeFragment.calcBonusGold(GoldRechargeFragment.rechargeGold));
			// calcBonusGold is evaluated again here and in the format below. A zero result clears
			// the label instead of showing a zero bonus.
			if (GoldRechargeFragment.calcBonusGold(GoldRechargeFragment.rechargeGold) != 0) {
				callback.fragment.customItemLayout.getmGiftGoldTv().setText(String.format(callback.fragment.getActivity().getString(R.string.gold_gift_lable), GoldRechargeFragment.calcBonusGold(GoldRechargeFragment.rechargeGold)));
			} else {
				callback.fragment.customItemLayout.getmGiftGoldTv().setText("");
			}
			String discountStr = (GoldRechargeFragment.bonusGoldList != null && GoldRechargeFragment.bonusGoldList.size() > 0 && GoldRechargeFragment.bonusGoldList.get(0).getDiscount() > 0.0f && GoldRechargeFragment.bonusGoldList.get(0).getDiscount() < 1.0f) ? String.format(callback.fragment.getString(R.string.discount_str), GoldRechargeFragment.bonusGoldList.get(0).getDiscount() * 10.0f) : "";
			callback.fragment.goldInfoTv.setText(String.format(callback.fragment.getString(R.string.gold_result_info_str), GoldRechargeFragment.rechargeGold / 100.0f, discountStr));
		}
	}
