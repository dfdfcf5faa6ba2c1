package com.obbetia.framework.skysdk.ipc;

import android.app.Application;
import android.content.ServiceConnection;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Application base of an SDK app: binds the TV system's IPC service, tracks its activities and hands commands to process. */
public abstract class SkyApplication extends Application implements CmdProcessor {
	/**
	 * Weak values, so tracking never keeps a destroyed activity alive.
	 */
	final Map<String, WeakReference<SkyActivity>> activities = new HashMap<String, WeakReference<SkyActivity>>();
	boolean connected = false;
	IpcBindTask bindTask;
	ServiceConnection serviceConnection;
	/** Set once the service is connected; named CmdListeners are added to it. */
	protected CmdRouter cmdRouter;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the bind task starts, so CmdConnector already has a context.
		CmdConnector.context = this;
		// Registered before binding, so activities created meanwhile are in the map when
		// onConnected walks it.
		registerActivityLifecycleCallbacks(new ActivityTracker(this));
		serviceConnection = new SkyServiceConnection(this);
		bindTask = new IpcBindTask(this);
		bindTask.start();
	}

	String getAppPackage() {
		return getPackageName();
	}

	String getFakePackage() {
		return getAppPackage();
	}

	/** Tells the activities created before the connection; later ones hear it from ActivityTracker. */
	protected void onConnected() {
		// Collected activities leave null references; they are skipped, not removed.
		for (WeakReference<SkyActivity> ref : activities.values()) {
			SkyActivity activity = ref.get();
			if (activity != null) {
				activity.onAppConnected();
			}
		}
	}
}
