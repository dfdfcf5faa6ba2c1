/*
 * Fills each row of the spending history: the item name, then the date and the amount paid.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.widget.TextView;

import cn.tellanor.client.entity.CoinHistoryEntity;
import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.qipo14.R;

/**
 * Spending records: what was bought, when, and the coins or gold paid.
 */
public class HistoryAdapter extends TwoLineAdapter<CoinHistoryEntity> {

	public HistoryAdapter(Context context) {
		super(context);
	}

	@Override
	void bind(int position, CoinHistoryEntity item, TextView first, TextView second) {
		first.setText(item.getName());
		// A positive coin amount wins, and otherwise gold is shown even when it is 0; coin 0 and
		// gold 50 gives "50" plus the gold label.
		String paid = item.getCoin() > 0 ? item.getCoin() + mContext.getString(R.string.money) : item.getGold() + mContext.getString(R.string.gold_lab);
		// create_time is in seconds and is scaled by 1000 before formatting.
		second.setText(AppInfo2.formatDate(item.getCreate_time() * 1000) + "  " + paid);
	}
}
