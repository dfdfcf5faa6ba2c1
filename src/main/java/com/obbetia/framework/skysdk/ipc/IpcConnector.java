/*
 * Binder interface to the IPC service. It gets a session id and package ids, registers or
 * unregisters a CmdReceiver under a source id, and sends commands or byte-array queries.
 */
package com.obbetia.framework.skysdk.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface IpcConnector extends IInterface {

	public int getSessionId() throws RemoteException;

	public int getPackageId(String packageName) throws RemoteException;

	public void unregister(int sourceId) throws RemoteException;

	public void registerListener(int sourceId, String packageName, CmdReceiver listener) throws RemoteException;

	public void sendCommand(int cmdId, byte[] params, byte[] resultInfo)
			throws RemoteException;
	public byte[] sendQuery(int cmdId, byte[] params, byte[] resultInfo)
			throws RemoteException;
}
