/*
 * Fills each row of the recharge-card history: the first line is the order id in the orderlab
 * format, and the second joins date, card value and gold.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.widget.TextView;

import cn.tellanor.client.entity.CardHistoryEntity;
import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.qipo14.R;

/**
 * Phone-card recharge records: order, when, card value and gold got.
 */
public class CardHistoryAdapter extends TwoLineAdapter<CardHistoryEntity> {

	public CardHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	void bind(int position, CardHistoryEntity item, TextView first, TextView second) {
		first.setText(String.format(mContext.getString(R.string.orderlab), item.getOrder_id()));
		// create_time is in seconds and is multiplied by 1000 for formatDate; card_amount goes in
		// as an integer string, not divided like the cent prices.
		second.setText(AppInfo2.formatDate(item.getCreate_time() * 1000) + "  " + String.format(mContext.getString(R.string.order_price_tips), item.getCard_amount() + "")
				+ "  " + String.format(mContext.getString(R.string.rechargeable_subject), item.getGold()));
	}
}
