/*
 * Handles a click on one preset tier. It empties the custom amount field and its bonus label,
 * leaves only the clicked item selected among the tiers, refreshes the summary text, and makes the
 * tier's gold, rmb and entity the fragment's current choice.
 */
package cn.tellanor.client.payment;

import android.view.View;
import android.view.View.OnClickListener;

import cn.tellanor.client.entity.BonusGoldEntity;
import cn.tellanor.client.view.RechargeableItemLayout;
import cn.tellanor.qipo14.R;

class BonusItemClickListener implements OnClickListener {
		final BonusGoldCallback callback;
		final RechargeableItemLayout layout;
		final BonusGoldEntity entity;
		        BonusItemClickListener(BonusGoldCallback callback,RechargeableItemLayout layout,BonusGoldEntity entity) {
			this.callback = callback;
			this.layout=layout;
			this.entity=entity;
		}

		@Override
		public void onClick(View view) {
			if (callback.fragment.amountEdit != null) {
				callback.fragment.amountEdit.setText("");
			}
			if (callback.fragment.customItemLayout != null) {
				callback.fragment.customItemLayout.getmGiftGoldTv().setText("");
			}
			for (int i = 0; i < callback.fragment.goldButtonLayout.getChildCount(); i++) {
				((RechargeableItemLayout) callback.fragment.goldButtonLayout.getChildAt(i)).setSelectFlag(false);
			}
			layout.setSelectFlag(true);
			// The discount is taken from the first tier whichever tier was clicked, and is shown
			// only when it is strictly between 0 and 1. For example, 0.8 is passed to the format
			// as 8.0.
			String discountStr = (GoldRechargeFragment.bonusGoldList != null && GoldRechargeFragment.bonusGoldList.size() > 0 && GoldRechargeFragment.bonusGoldList.get(0).getDiscount() > 0.0f && GoldRechargeFragment.bonusGoldList.get(0).getDiscount() < 1.0f) ? String.format(callback.fragment.getString(R.string.discount_str), GoldRechargeFragment.bonusGoldList.get(0).getDiscount() * 10.0f) : "";
			callback.fragment.goldInfoTv.setText(String.format(callback.fragment.getString(R.string.gold_result_info_str), entity.getRmb() / 100.0f, discountStr));
			// These are assigned after the edit text is cleared, so the clicked tier's values are
			// the ones left in place.
			callback.fragment.rechargeGold = entity.getGold();
			callback.fragment.rechargeRmb = entity.getRmb();
			callback.fragment.selectedBonus = entity;
		}
	}
