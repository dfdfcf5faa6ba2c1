package cn.tellanor.client.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one tile of SetAdapter.
 */
class SetViewHolder {
	final SetAdapter adapter;
	TextView centerTv, bottomTv;
	RelativeLayout rootLayout;

	SetViewHolder(SetAdapter adapter) {
		this.adapter = adapter;
	}
}
