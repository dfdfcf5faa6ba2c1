package cn.tellanor.client.utils;

import android.util.Log;

/** android.util.Log wrappers that write only while logging is enabled. */
public final class DebugLog {
	/** Release builds log nothing; the game screen also shows its net status only when set. */
	public static boolean enabled = false;
	/** Channel reported to the analytics at start-up. */
	public static String channel = "tellanor";
	private static final String TAG = "Tellanor";

	private DebugLog() {
	}

	/**
	 * Overloads without a tag log under TAG. log, logTag, logWithTag and d all log at debug level.
	 */
	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void logTag(String tag, String msg) {
		debug(tag, msg);
	}

	public static void logWithTag(String tag, String msg) {
		debug(tag, msg);
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void trace(String tag, String msg) {
		verbose(tag, msg);
	}

	public static void info(String msg) {
		info(TAG, msg);
	}

	public static void verbose(String tag, String msg) {
		// enabled is read on every call, so changing it at run time takes effect at once.
		if (enabled) {
			Log.v(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}
}
