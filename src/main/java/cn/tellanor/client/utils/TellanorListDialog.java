/*
 * Builds the menu dialog in code: a title view above a horizontal row of two equal-width lists, in
 * a window placed at the top-left corner. Callers fill the lists through the getters and open and
 * close the dialog with showMenu, hideMenu and slideOut.
 */
package cn.tellanor.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.tellanor.qipo14.R;

/**
 * The in-game menu at the left edge: the game's name over the menu list, with the list of the
 * chosen item's choices to its right (hidden until an item has choices).
 */
public class TellanorListDialog extends Dialog {
	private final ListView firstListView;
	private final ListView secondListView;

	public TellanorListDialog(Context context, String title) {
		super(context, R.style.TellanorDialog);
		// Both lists get this width, 240 dp converted to pixels for the screen density; their
		// heights wrap their content.
		int width = DensityUtils.dpToPx(context, 240);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		root.addView(titleView);
		LinearLayout lists = new LinearLayout(context);
		firstListView = new ListView(context);
		// The ids let the lists be looked up with findViewById.
		firstListView.setId(R.id.dialog_listview);
		lists.addView(firstListView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		secondListView = new ListView(context);
		secondListView.setId(R.id.second_listview);
		// INVISIBLE rather than GONE keeps the second list's slot in the row while it is hidden.
		secondListView.setVisibility(View.INVISIBLE);
		lists.addView(secondListView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(lists);
		setContentView(root);
		getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
	}

	public ListView getFirstListView() {
		return firstListView;
	}

	public ListView getSecondListView() {
		return secondListView;
	}

	public void showMenu() {
		show();
		// Focus goes to the first list after show, so gamepad keys act on the menu at once.
		firstListView.requestFocus();
	}

	public void hideMenu() {
		dismiss();
	}

	/**
	 * Closes at once, the same as hideMenu; no animation runs here.
	 */
	public void slideOut() {
		hideMenu();
	}
}
