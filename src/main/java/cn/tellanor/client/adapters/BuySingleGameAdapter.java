/*
 * Binds each charge point to a two-line row through TwoLineAdapter and paints the background of
 * the row at mSelectPostion. The caller moves the highlight with setmSelectPostion and switches
 * its shade with setmIsFocuse, and both setters redraw the list.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.qipo14.R;

/**
 * Charge points of a single-player game pack: name and price, the chosen one highlighted (more
 * strongly while the grid has focus).
 */
public class BuySingleGameAdapter extends TwoLineAdapter<ChargePointsEntity> {

	private boolean mIsFocuse;
	/**
	 * Starts at 0, so the first row is highlighted before any selection is set.
	 */
	private int mSelectPostion;

	public BuySingleGameAdapter(Context context) {
		super(context);
	}

	public void setmIsFocuse(boolean isFocuse) {
		mIsFocuse = isFocuse;
		notifyDataSetChanged();
	}

	public void setmSelectPostion(int selectPostion) {
		mSelectPostion = selectPostion;
		notifyDataSetChanged();
	}

	@Override
	void bind(int position, ChargePointsEntity item, TextView first, TextView second) {
		first.setText(item.getName());
		// getRmb is in cents, so dividing by 100.0f gives yuan as a float string: 1990 becomes
		// "19.9" and 500 becomes "5.0".
		second.setText(String.format(mContext.getString(R.string.order_price_tips), item.getRmb() / 100.0f + ""));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		int selected = mIsFocuse ? android.R.color.holo_blue_dark : android.R.color.darker_gray;
		// Every other row gets resource 0, which clears a background a recycled view kept from
		// when it was the selected row.
		row.setBackgroundResource(position == mSelectPostion ? selected : 0);
		return row;
	}
}
