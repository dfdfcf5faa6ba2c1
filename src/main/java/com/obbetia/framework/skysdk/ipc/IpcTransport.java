/*
 * Base for transports that send serialized headers and bodies and pass incoming ones to receiver;
 * id stays -1 until setId.
 */
package com.obbetia.framework.skysdk.ipc;

public abstract class IpcTransport {
	protected TransportReceiver receiver;
	protected int id = -1;
	
	public abstract int getId();
	
	public void setId(int id){
		this.id = id;
	}
	
	public abstract void send(int source, byte[] headerBytes, byte[] body);
	
	public void setReceiver(TransportReceiver receiver){
		this.receiver = receiver;
	}
}
