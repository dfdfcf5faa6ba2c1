package cn.tellanor.client.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellanor.client.view.TasksCompletedView;

/**
 * Views of one server row of ServerAdapter.
 */
class ServerViewHolder {
	/**
	 * The fields are package-private, so only classes in this package can set them.
	 */
	TextView serverNameTv, delayTv, testResultTv, bandwidthTipsTv;
	ImageView pressATips, tipsLineImage, currentImage, bottomPressATips;
	RelativeLayout layoutParent, testResultLayout;
	TasksCompletedView tasksCompletedView;
	/** The row's own size, from its layout, before the selected row is enlarged. */
	int width, height;
}
