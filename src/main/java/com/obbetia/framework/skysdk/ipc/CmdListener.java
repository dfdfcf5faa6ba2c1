/*
 * Callback for commands addressed to a named listener instead of the queue.
 */
package com.obbetia.framework.skysdk.ipc;

public interface CmdListener {
	void onCommand(CmdMessage cmd);
}
