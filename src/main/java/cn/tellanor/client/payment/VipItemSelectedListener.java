/*
 * Listens for selection changes in the VIP plan grid. It only logs the selected position and does
 * nothing when the selection is cleared, so selectedVip is changed only by the click listener.
 */
package cn.tellanor.client.payment;

import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.utils.DebugLog;

class VipItemSelectedListener implements AdapterView.OnItemSelectedListener {
	VipItemSelectedListener(BuyVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		DebugLog.log("setOnItemSelectedListener===>" + position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterview) {
	}

	final BuyVipFragment fragment;
}
