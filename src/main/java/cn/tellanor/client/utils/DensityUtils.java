package cn.tellanor.client.utils;

import android.content.Context;

/** Converts density-independent pixels to screen pixels. */
public final class DensityUtils {

	private DensityUtils() {
	}

	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
