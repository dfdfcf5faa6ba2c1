/*
 * Returns the single BroadcastTransport after overwriting its id with the given one.
 */
package com.obbetia.framework.skysdk.ipc;

public class IpcTransportFactory {
	public static IpcTransport create(int id){
		IpcTransport transport = BroadcastTransport.getInstance();
		transport.setId(id);
		return transport;
	}
}
