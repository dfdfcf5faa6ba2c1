/*
 * Base of the two-line list adapters: it keeps the item list, inflates the platform two-line row
 * layout and hands that row's two text views to bind for each position. Subclasses only implement
 * bind, and callers fill the list through setmData, which redraws it.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of items shown as two text lines each; subclasses give the lines of an item.
 */
abstract class TwoLineAdapter<T> extends BaseAdapter {

	final Context mContext;
	/**
	 * Never null: it starts empty and setmData replaces null with an empty list, so getCount works
	 * before data arrives.
	 */
	private List<T> mData = new ArrayList<T>();

	TwoLineAdapter(Context context) {
		mContext = context;
	}

	/** Shows the items; null empties the list. */
	public void setmData(List<T> data) {
		mData = data != null ? data : new ArrayList<T>();
		notifyDataSetChanged();
	}

	/**
	 * Called for new and recycled rows alike, so an implementation must set both lines each time
	 * or old text stays.
	 */
	abstract void bind(int position, T item, TextView first, TextView second);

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
		if (convertView == null) {
			// simple_list_item_2 holds text1 and text2, which bind receives as first and second.
			convertView = View.inflate(mContext, android.R.layout.simple_list_item_2, null);
		}
		bind(position, mData.get(position), (TextView) convertView.findViewById(android.R.id.text1),
				(TextView) convertView.findViewById(android.R.id.text2));
		return convertView;
	}
}
