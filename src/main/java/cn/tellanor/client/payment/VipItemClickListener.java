/*
 * Handles a tap on a plan. It marks the grid as focused, makes the tapped plan selectedVip, and
 * shows that plan's deadline increase in months and its gold price in the price line. It then
 * redraws through the adapter, so the selection mark moves and focus returns to the grid.
 */
package cn.tellanor.client.payment;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.qipo14.R;

class VipItemClickListener implements AdapterView.OnItemClickListener {
	VipItemClickListener(BuyVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.gridFocused = true;
		fragment.selectedVip = fragment.vipList.get(position);
		fragment.priceTv.setText(Html.fromHtml(String.format(fragment
				.getString(R.string.buy_vip_time_tips), ClientHelper
				.secondsToMonths(fragment.selectedVip
						.getDeadline_time_increase())
				+ "", fragment.selectedVip.getGold())));
		fragment.adapter.notifyDataSetChanged();
	}

	final BuyVipFragment fragment;
}
