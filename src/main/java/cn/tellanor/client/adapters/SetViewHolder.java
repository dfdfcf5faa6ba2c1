package cn.tellanor.client.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one tile of SetAdapter.
 */
class SetViewHolder {
	TextView centerTv, bottomTv;
	RelativeLayout rootLayout;
}
