/*
 * Client side of CmdReceiver for a binder in another process. Each call writes the interface token
 * and then its arguments in the order CmdReceiverStub.onTransact reads them, and sends them
 * synchronously over the remote binder. It then rethrows any exception the remote side wrote.
 */
package com.obbetia.framework.skysdk.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class CmdReceiverProxy implements CmdReceiver {

	private IBinder remote;

	CmdReceiverProxy(IBinder remote) {
		this.remote = remote;
	}

	public void onCommand(int sourceId, byte[] params, byte[] resultInfo)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(sourceId);
			data.writeByteArray(params);
			data.writeByteArray(resultInfo);
			remote.transact(CmdReceiverStub.TRANSACTION_onCommand, data, reply, 0);
			// Turns an exception recorded by the stub into one thrown here, before any result is
			// read.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Must equal the stub's descriptor, or enforceInterface on the far side rejects the call.
	 */
	private static final String DESCRIPTOR = "com.obbetia.framework.skysdk.ipc.ICmdReceiver";

	@Override
	public byte[] onQuery(int sourceId, byte[] params, byte[] resultInfo)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(sourceId);
			data.writeByteArray(params);
			data.writeByteArray(resultInfo);

			remote.transact(CmdReceiverStub.TRANSACTION_onQuery, data, reply, 0);
			reply.readException();
			// Read only after readException, matching the stub, which writes the no-exception
			// marker before the result.
			return reply.createByteArray();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
