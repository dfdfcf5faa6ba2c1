/*
 * Entry point exposed through BroadcastTransport.getStub() that forwards commands and queries to
 * the transport's current receiver and serializes query replies.
 */
package com.obbetia.framework.skysdk.ipc;

import com.obbetia.framework.skysdk.schema.CmdSerializer;
import com.obbetia.framework.skysdk.schema.SkyCmdByte;

public class TransportStub extends CmdReceiverStub{
	final BroadcastTransport owner;
	public TransportStub(BroadcastTransport owner){
		this.owner = owner;
	}

	@Override
	public void onCommand(int source, byte[] headerBytes, byte[] body) {
		if(owner.receiver != null){
			owner.receiver.onReceive(source, headerBytes, body);
		}
	}
	
	public void setReceiver(TransportReceiver receiver){
		// Stored on the owner, so this stub and the broadcast receiver share the same receiver.
		owner.receiver = receiver;
	}

	@Override
	public byte[] onQuery(int source, byte[] headerBytes, byte[] body) {
		if(owner.receiver != null){
			SkyCmdByte scb = owner.receiver.handleRequest(source, headerBytes, body);
			if(scb != null)
				return CmdSerializer.serialize(scb);
		}
		// Callers get an empty array both when no receiver is set and when the receiver returns no
		// reply.
		return new byte[0];
	}
}
