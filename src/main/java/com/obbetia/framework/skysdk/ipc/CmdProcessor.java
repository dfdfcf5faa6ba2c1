/*
 * Handles one command and returns a reply message, or null for none.
 */
package com.obbetia.framework.skysdk.ipc;

public interface CmdProcessor {
	CmdMessage process(CmdMessage cmd);
}
