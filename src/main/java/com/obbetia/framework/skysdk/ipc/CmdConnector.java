/*
 * Holds static state for the IPC link that the whole process shares. This is the connector set
 * once the service connects, a context, and listeners held weakly and keyed by descriptor.
 */
package com.obbetia.framework.skysdk.ipc;

import android.content.Context;

import com.obbetia.framework.skysdk.logger.SkyLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CmdConnector {
	
	public static Context context=null;
	
	public static IpcConnector connector = null;

	private static HashMap<String, WeakReference<RemoteCmdService>> listeners = new HashMap<String, WeakReference<RemoteCmdService>>();

	public static IpcConnector getConnector() {	
		return connector;
	}

	public static void addListener(RemoteCmdService listener) {
		SkyLogger.debugDetailed("CmdConnectorListener", "set listener="+ listener);
		// A listener with the same descriptor replaces the earlier one, and the weak reference
		// does not keep it alive.
		listeners.put(listener.getDescriptor(), new WeakReference<RemoteCmdService>(listener));
	}	
}
