/*
 * Singleton transport that sends commands through the connector from CmdConnector.getConnector()
 * and delivers incoming ones to one shared receiver. Incoming commands arrive either from the
 * broadcast receiver or from the stub returned by getStub(). Construction registers the broadcast
 * receiver on CmdConnector.context, so that context should be set before getInstance() is first
 * called; otherwise registration fails and is only logged.
 */
package com.obbetia.framework.skysdk.ipc;

import android.content.IntentFilter;
import android.os.RemoteException;

public class BroadcastTransport extends IpcTransport{
	private static BroadcastTransport instance;
	private TransportStub stub;
	
	private static ServiceBroadcastReceiver broadcastReceiver = null;
	
	public BroadcastTransport() {
		stub = new TransportStub(this);
		
		// The receiver is static, so only the first construction registers it, and it stays bound
		// to that first owner.
		if(broadcastReceiver == null){
			broadcastReceiver = new ServiceBroadcastReceiver(this);
			try{
				IntentFilter filter = new IntentFilter("com.obbetia.tianci.servicebroadcast");
				CmdConnector.context.registerReceiver(broadcastReceiver, filter);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static BroadcastTransport getInstance(){
		if(instance == null)
			instance = new BroadcastTransport();
		return instance;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void send(int module, byte[] headerBytes, byte[] body) {
		// Without a connector the command is silently dropped; a null body is sent as an empty
		// array.
		if(CmdConnector.getConnector() != null){
			if(body == null)
				body = new byte[0];
			try {
				CmdConnector.getConnector().sendCommand(module, headerBytes, body);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setReceiver(TransportReceiver receiver){
		stub.setReceiver(receiver);
	}
	
	public CmdReceiverStub getStub(){
		return stub;
	}
}
