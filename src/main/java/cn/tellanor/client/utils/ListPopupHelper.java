package cn.tellanor.client.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.tellanor.client.adapters.SingleGameBtnAdapter;
import cn.tellanor.client.entity.ChargePointsEntity;

import java.util.ArrayList;
import java.util.List;

/** A drop-down list under a button of the game detail screen, closed by Back or a touch outside. */
public class ListPopupHelper {
	private final Activity activity;
	private final ListView listView;
	private final PopupWindow popup;

	public ListPopupHelper(Activity activity) {
		this.activity = activity;
		listView = new ListView(activity);
		// Focusable, so Back reaches the popup and the list can take key focus.
		popup = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Transparent, but a background must be set: without one, older Android versions do not
		// close the popup on a touch outside.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
	}

	public PopupWindow getPopupWindow() {
		return popup;
	}

	public PopupWindow getPopup() {
		return getPopupWindow();
	}

	/** Fills the list from the adapter; a picked row goes to the listener. */
	public void showWithAdapter(AdapterView.OnItemClickListener listener, ListAdapter adapter) {
		// This only fills the list; the popup opens in showWhenDrawn.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}

	/** Fills the list with the names of the charge points, in their order. */
	public void showWithEntities(List<ChargePointsEntity> chargePoints, AdapterView.OnItemClickListener listener) {
		List<String> names = new ArrayList<String>();
		for (ChargePointsEntity point : chargePoints) {
			names.add(point.getName());
		}
		showWithAdapter(listener, new SingleGameBtnAdapter(activity, names));
	}

	/** Opens the list under the button, as wide as the button. */
	public void showWhenDrawn(View anchor) {
		// The anchor's width is 0 until it has been laid out, so call this only after the button
		// is drawn.
		popup.setWidth(anchor.getWidth());
		popup.showAsDropDown(anchor);
		// The list takes focus so D-pad and gamepad keys move through its rows.
		listView.requestFocus();
	}
}
