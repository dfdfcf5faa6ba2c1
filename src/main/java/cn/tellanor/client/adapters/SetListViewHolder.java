package cn.tellanor.client.adapters;

import android.widget.TextView;

/**
 * Views of one row of SetListAdapter: the title and the value on the right.
 */
class SetListViewHolder {
	TextView itemTv, tipsTv;
}
