/*
 * Callbacks a transport uses to deliver one-way commands and to answer synchronous requests with a
 * header/body pair.
 */
package com.obbetia.framework.skysdk.ipc;

import com.obbetia.framework.skysdk.schema.SkyCmdByte;

public interface TransportReceiver {
	void onReceive(int source, byte[] headerBytes, byte[] body);
	SkyCmdByte handleRequest(int source, byte[] headerBytes, byte[] body);
}
