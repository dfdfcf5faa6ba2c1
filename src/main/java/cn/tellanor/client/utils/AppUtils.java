package cn.tellanor.client.utils;

/** The text of a purchase deadline. */
public final class AppUtils {

	private AppUtils() {
	}

	public static String formatDeadline(long millis) {
		// Shows minutes, in the device's time zone.
		return AppInfo2.formatTime(millis);
	}
}
