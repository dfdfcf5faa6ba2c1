/*
 * Fills each row of the money recharge history: the order id first, then date, price and gold.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.widget.TextView;

import cn.tellanor.client.entity.RmbRechargeHistoryEntity;
import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.qipo14.R;

/**
 * Money recharge records: order, when, price paid and gold got.
 */
public class RmbRechargeHistoryAdapter extends TwoLineAdapter<RmbRechargeHistoryEntity> {

	public RmbRechargeHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	void bind(int position, RmbRechargeHistoryEntity item, TextView first, TextView second) {
		first.setText(String.format(mContext.getString(R.string.orderlab), item.getOrder_id()));
		// rmb is in cents and is divided by 100.0f, so 600 shows as "6.0"; create_time is in
		// seconds and is multiplied by 1000 for formatDate.
		second.setText(AppInfo2.formatDate(item.getCreate_time() * 1000) + "  " + String.format(mContext.getString(R.string.order_price_tips), item.getRmb() / 100.0f + "")
				+ "  " + String.format(mContext.getString(R.string.rechargeable_subject), item.getGold()));
	}
}
