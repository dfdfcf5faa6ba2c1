/*
 * Unpacks a broadcast intent into source, header and body and forwards them to the owning
 * transport's current receiver.
 */
package com.obbetia.framework.skysdk.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceBroadcastReceiver extends BroadcastReceiver{
	final BroadcastTransport owner;
	
	ServiceBroadcastReceiver(BroadcastTransport owner){
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing source extra becomes -1. Intents without a non-empty header are ignored, and a
		// missing body becomes an empty array.
		int source = intent.getIntExtra("source", -1);
		byte[] cheader = intent.getByteArrayExtra("cmdheader");
		byte[] cbody = intent.getByteArrayExtra("cmdbody");
		
		if(cheader != null && cheader.length > 0){
			if(cbody == null)
				cbody = new byte[0];
			
			if(owner.receiver != null)
				owner.receiver.onReceive(source, cheader, cbody);
		}
	}
}
