/*
 * A single, eagerly created instance appends each registered activity to a list, so an activity
 * registered twice is stored twice.
 */
package cn.tellanor.client.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the activities a directly launched game registers. */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return instance;
	}

	public void register(Activity activity) {
		activities.add(activity);
	}
}
