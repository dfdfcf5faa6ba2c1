package com.obbetia.framework.skysdk.ipc;

import android.app.Activity;

/** Activity base of an SDK app: tracked by SkyApplication and told once the app has connected to the TV system. */
public abstract class SkyActivity extends Activity implements RemoteCmdService {

	/**
	 * Called from SkyApplication.onConnected for each tracked activity still reachable when the
	 * connection comes.
	 */
	public abstract void onAppConnected();
}
