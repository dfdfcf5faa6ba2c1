/*
 * Keeps app.activities, a map from activity class name to a weak reference, in step with the
 * lifecycle of SkyActivity instances. Created and started activities are recorded, and started
 * ones also register as listeners with CmdConnector. A newly created activity is told at once if
 * the app is already connected. Destroyed or stopped activities are removed only when the stored
 * reference is that same instance.
 */
package com.obbetia.framework.skysdk.ipc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

	final SkyApplication app;

	public ActivityTracker(SkyApplication app) {
		super();
		this.app = app;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedState) {
        if (activity instanceof SkyActivity) {
        	WeakReference<SkyActivity>ref = new WeakReference<SkyActivity>((SkyActivity)activity);
        	// Keyed by class name, so a second instance of the same class replaces the first in
        	// the map.
        	app.activities.put(activity.getClass().getName(), ref);
        	// Catches activities created after the connection was already made.
        	if (app.connected) {
				((SkyActivity)activity).onAppConnected();
	        }
        }
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
        WeakReference<SkyActivity> ref = app.activities.get(activity.getClass().getName());
        if (ref != null && ref.get() == activity) {
        	app.activities.remove(activity.getClass().getName());
        }
	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
        if (activity instanceof SkyActivity) {
        	SkyActivity act = (SkyActivity) activity;
        	WeakReference<SkyActivity>ref = new WeakReference<SkyActivity>(act);
        	app.activities.put(activity.getClass().getName(), ref);
        	// Registered on every start, so a listener with the same descriptor is replaced rather
        	// than added twice.
        	CmdConnector.addListener(act);
        }
	}

	@Override
	public void onActivityStopped(Activity activity) {
        WeakReference<SkyActivity> ref = app.activities.get(activity.getClass().getName());
        if (ref != null && ref.get() == activity) {
        	// Removed only if the entry is this instance, not another instance of the same class.
        	app.activities.remove(activity.getClass().getName());
        }
	}

}
