/*
 * Enumerates five lifecycle event names, with no data or behavior attached.
 */
package com.obbetia.framework.skysdk.ipc;

public enum LifecycleEvent {
	restart_to_forground,
	restart_to_visible,
	pause,
	resume,
	release
}
