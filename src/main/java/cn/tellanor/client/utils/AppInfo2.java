/*
 * Thin static wrappers over Context and PackageManager for this app's own package, plus formatting
 * of epoch milliseconds as text; no state is kept between calls.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** This app's version and files folder, and date texts for times in milliseconds. */
public final class AppInfo2 {

	private AppInfo2() {
	}

	/**
	 * Returns 0 when the package lookup throws NameNotFoundException.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Falls back to an empty string when the lookup throws.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getFilesRoot(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * Builds a new SimpleDateFormat on each call and uses the default locale and time zone, so the
	 * text depends on device settings.
	 */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
	}

	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}
}
