package cn.tellanor.client.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Sizes grids to their rows and reads or moves the rows of the in-game menu lists. */
public final class GridUtils {

	private GridUtils() {
	}

	/** Makes the grid tall enough to show all its rows of the given number of columns. */
	public static void adjustHeight(GridView grid, int columns) {
		ListAdapter adapter = grid.getAdapter();
		// An empty grid or one without an adapter keeps its current height.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Only the first item is measured, so every row is taken to be that tall. Spacing and
		// padding are not added.
		View item = adapter.getView(0, null, grid);
		item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Rounds up: 7 items in 3 columns make 3 rows.
		int rows = (adapter.getCount() + columns - 1) / columns;
		ViewGroup.LayoutParams params = grid.getLayoutParams();
		params.height = item.getMeasuredHeight() * rows;
		grid.setLayoutParams(params);
	}

	/** Lays the grid out in the given number of columns, tall enough for all its rows. */
	public static void setupGrid(GridView grid, int columns) {
		// The columns are set before adjustHeight, which needs them to count rows.
		grid.setNumColumns(columns);
		adjustHeight(grid, columns);
	}

	/** Height of the first shown row; 0 before the list is laid out. */
	public static int getItemHeight(ListView list) {
		View first = list.getChildAt(0);
		return first == null ? 0 : first.getHeight();
	}

	public static void setFocusIndex(ListView list, int index) {
		list.requestFocus();
		list.setSelection(index);
	}
}
