/*
 * Binder interface through which a registered receiver gets commands, which return nothing, and
 * queries, which return bytes, each with a source id.
 */
package com.obbetia.framework.skysdk.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface CmdReceiver extends IInterface {
	public void onCommand(int sourceId, byte[] params, byte[] resultInfo) throws RemoteException;
	public byte[] onQuery(int sourceId, byte[] params, byte[] resultInfo) throws RemoteException;
}
