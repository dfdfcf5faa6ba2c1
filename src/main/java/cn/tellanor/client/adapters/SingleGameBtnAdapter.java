/*
 * Shows each string of the given list in one text row. getItemStr returns the label at a position,
 * so a click handler can tell which entry was picked.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Labels of a popup menu on the game detail screen, one row each.
 */
public class SingleGameBtnAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mData;

	public SingleGameBtnAdapter(Context context, List<String> data) {
		mContext = context;
		// The list is kept as given, not copied, so changes to it show after notifyDataSetChanged.
		mData = data;
	}

	public String getItemStr(int position) {
		return mData.get(position);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no view to reuse; the text is set on every bind, so
		// recycled rows never show a stale label.
		if (convertView == null) {
			convertView = View.inflate(mContext, android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView).setText(mData.get(position));
		return convertView;
	}
}
