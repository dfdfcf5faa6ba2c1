package cn.tellanor.client.adapters;

import android.content.Context;
import android.widget.TextView;

import cn.tellanor.client.entity.GameSaveEntity;
import cn.tellanor.qipo14.R;

/**
 * Saves on sale: name, and the coin and gold prices or that the save is bought; the id -1
 * placeholder says nothing is on sale.
 */
public class BuyGameSaveAdapter extends TwoLineAdapter<GameSaveEntity> {

	public BuyGameSaveAdapter(Context context) {
		super(context);
	}

	@Override
	void bind(int position, GameSaveEntity item, TextView first, TextView second) {
		// The id is boxed, so it is checked for null before unboxing. The -1 placeholder row shows
		// the empty text and no price.
		if (item.getId() != null && item.getId() == -1) {
			first.setText(R.string.can_buy_serial_isempty);
			second.setText("");
			return;
		}
		first.setText(item.getName_for_user());
		if (item.getBought() != null && item.getBought() == 1) {
			second.setText(R.string.bought_exist);
		} else {
			// A price of -1 means not sold in that currency, so its part is left out. For example,
			// coin 50 and gold -1 show only "50" and the money label.
			String coin = item.getCoin() != -1 ? item.getCoin() + mContext.getString(R.string.money) + "  " : "";
			String gold = item.getGold() != -1 ? item.getGold() + mContext.getString(R.string.gold_lab) : "";
			second.setText(coin + gold);
		}
	}
}
