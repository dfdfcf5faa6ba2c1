/*
 * Handles the server reply to the get_bonus_gold request. It parses the bonus tiers, builds one
 * selectable RechargeableItemLayout per tier, preselects the first tier, and then creates the
 * custom-amount item and wires up its listeners. Each listener it creates is given this callback
 * and reaches the fragment through its fragment field. A null, empty or "null" reply shows error
 * 998, unparsable JSON shows 997, and a nonzero ret shows the server's msg.
 */
package cn.tellanor.client.payment;

import cn.tellanor.client.entity.BonusGoldEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.client.view.RechargeableItemLayout;
import cn.tellanor.qipo14.R;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class BonusGoldCallback implements StringCallback {
	final GoldRechargeFragment fragment;

	BonusGoldCallback(GoldRechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		if (result == null || "".equals(result) || "null".equals(result)) {
			new ErrorDialog(fragment.getActivity(), 998);
			return;
		} else {
			try {
				JSONObject json = new JSONObject(result);
				int ret = json.getInt("ret");
				if (ret == 0) {
					// The list goes into the static field that every GoldRechargeFragment shares
					// and that calcBonusGold and the listeners read.
					fragment.bonusGoldList = JSON.parseArray(json.getJSONArray("bonus").toString(), BonusGoldEntity.class);
					// Old buttons are removed first, so a repeated reply does not add a second
					// set.
					fragment.goldButtonLayout.removeAllViews();
					for (int i = 0; i < fragment.bonusGoldList.size(); i++) {
						final BonusGoldEntity entity = fragment.bonusGoldList.get(i);
						final RechargeableItemLayout itemLayout = new RechargeableItemLayout(fragment.getActivity());
						itemLayout.setData(entity);
						itemLayout.setTag(entity);
						itemLayout.getmItemRootLayout().setClickable(true);
						itemLayout.getmItemRootLayout().setOnClickListener(new BonusItemClickListener(this,itemLayout,entity));
						fragment.goldButtonLayout.addView(itemLayout);
						// The first tier becomes the default choice: its gold and rmb become the
						// amounts the recharge button will use until the user picks something
						// else.
						if (i == 0) {
							fragment.rechargeGold = entity.getGold();
							fragment.rechargeRmb = entity.getRmb();
							fragment.selectedBonus = entity;
							itemLayout.requestFocus();
							itemLayout.setSelectFlag(true);
							String discountStr = (fragment.bonusGoldList != null && fragment.bonusGoldList.size() > 0 && fragment.bonusGoldList.get(0).getDiscount() > 0.0f && fragment.bonusGoldList.get(0).getDiscount() < 1.0f) ? String.format(fragment.getString(R.string.discount_str), fragment.bonusGoldList.get(0).getDiscount() * 10.0f) : "";
							fragment.goldInfoTv.setText(String.format(fragment.getString(R.string.gold_result_info_str), entity.getRmb() / 100.0f, discountStr));
						}
					}
					fragment.customItemLayout = new RechargeableItemLayout(fragment.getActivity());
					if (fragment.customItemLayout != null) {
						fragment.amountEdit = fragment.customItemLayout.getmEditText();
						fragment.amountEdit.setOnEditorActionListener(new AmountEditorActionListener(this));
						fragment.customItemLayout.setData(new AmountTextWatcher(this));
						fragment.customItemLayout.getmItemRootLayout().setOnClickListener(new EditRootClickListener(this));
						fragment.customItemLayout.getmItemRootLayout().setOnFocusChangeListener(new EditFocusChangeListener(this));
					}
					return;
				} else {
					new ErrorDialog(fragment.getActivity(), ret, json.getString("msg"));
					return;
				}
			} catch (JSONException e) {
				new ErrorDialog(fragment.getActivity(), 997);
				e.printStackTrace();
				return;
			}
		}
	}
}
