package cn.tellanor.client.utils;

import android.content.Context;

/** The channel as a number, and the text of a purchase deadline. */
public final class AppUtils {

	private AppUtils() {
	}

	/** The channel meta-data when it is a number, else 0. */
	public static int getChannelId(Context context) {
		try {
			return Integer.parseInt(ClientHelper.getChannel(context));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String formatDeadline(long millis) {
		return AppInfo2.formatTime(millis);
	}
}
