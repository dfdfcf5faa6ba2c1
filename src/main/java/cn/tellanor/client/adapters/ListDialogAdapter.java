/*
 * Shows the menu labels passed in as plain text rows. setIsHost decides whether the online count
 * string is appended to the player-list label, and setIsFocuse swaps the row background drawable;
 * each redraws the list. getItemString lets callers read a label back to act on the chosen item.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.qipo14.R;

/**
 * First level of the in-game menu; for the host, the player-list item also shows the players
 * online.
 */
public class ListDialogAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mData;
	private String mOnlineNumStr;
	private boolean mIsHost;
	private boolean mIsFocuse;

	public ListDialogAdapter(Context context, String[] items, String onlineNumStr) {
		mContext = context;
		mData = items;
		// The online count is fixed at construction and no setter replaces it, so a changed count
		// needs a new adapter.
		mOnlineNumStr = onlineNumStr;
	}

	public void setIsHost(boolean isHost) {
		mIsHost = isHost;
		notifyDataSetChanged();
	}

	public void setIsFocuse(boolean isFocuse) {
		mIsFocuse = isFocuse;
		notifyDataSetChanged();
	}

	public String getItemString(int position) {
		return mData[position];
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, android.R.layout.simple_list_item_1, null);
		}
		// The match compares text against the resource array, so the suffix follows that label
		// wherever it sits in mData and is added to every equal label.
		String text = mData[position];
		// In host mode item 1 of list_dialog_array opens the player list.
		if (mIsHost && text.equals(mContext.getResources().getStringArray(R.array.list_dialog_array)[1])) {
			text += mOnlineNumStr;
		}
		((TextView) convertView).setText(text);
		// Without focus every row uses the same normal drawable, so no row stands out.
		convertView.setBackgroundResource(mIsFocuse ? R.drawable.list_dialog_selector : R.drawable.gamedialog_1st_normal);
		return convertView;
	}
}
