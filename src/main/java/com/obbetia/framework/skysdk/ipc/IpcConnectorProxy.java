/*
 * Client side of IpcConnector for a service in another process. Each method obtains two Parcels
 * and writes the interface token, then its arguments, in the order IpcConnectorStub reads them. It
 * transacts synchronously with flag 0 and rethrows any remote exception through readException. It
 * then reads any result and recycles both parcels in finally.
 */
package com.obbetia.framework.skysdk.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IpcConnectorProxy implements IpcConnector {

	private IBinder remote;

	IpcConnectorProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public int getSessionId() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int _result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IpcConnectorStub.TRANSACTION_getSessionId, data, reply, 0);
			reply.readException();
			// Read only after readException, since the stub writes the no-exception marker before
			// the int.
			_result = reply.readInt();

		} finally {
			reply.recycle();
			data.recycle();
		}
		// Returned after finally so the parcels are recycled before the caller sees the value.
		return _result;
	}

	@Override

	public int getPackageId(String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int _result;
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// A null package name is carried as a null string and read back as null by the stub.
			data.writeString(packageName);
			remote.transact(IpcConnectorStub.TRANSACTION_getPackageId, data, reply, 0);
			reply.readException();
			_result = reply.readInt();

		} finally {
			reply.recycle();
			data.recycle();
		}
		return _result;
	}
	
	@Override
	public void unregister(int sourceId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(sourceId);
			remote.transact(IpcConnectorStub.TRANSACTION_unregister, data, reply, 0);
			reply.readException();

		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void registerListener(int sourceId, String packageName,CmdReceiver listener)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(sourceId);
			data.writeString(packageName);
			// A null listener is sent as a null binder. The stub's CmdReceiverStub.asInterface
			// then turns it back into null.
			data.writeStrongBinder((listener != null) ? (listener.asBinder())
					: (null));
			// The stub reads sourceId, then the package name, then the binder, so this write order
			// must not change.
			remote.transact(IpcConnectorStub.TRANSACTION_registerListener, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void sendCommand(int cmdId, byte[] params, byte[] resultInfo)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(cmdId);
			// A null array is written with length -1 and read back as null by createByteArray.
			data.writeByteArray(params);
			data.writeByteArray(resultInfo);
			remote.transact(IpcConnectorStub.TRANSACTION_sendCommand, data, reply, 0);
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
	 * Must match the string hard-coded in IpcConnectorStub, or enforceInterface there rejects
	 * every call.
	 */
	private static final String DESCRIPTOR = "com.obbetia.framework.skysdk.ipc.IIPCConnector"; 

	@Override
	public byte[] sendQuery(int cmdId, byte[] params, byte[] resultInfo)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(cmdId);
			data.writeByteArray(params);
			data.writeByteArray(resultInfo);
			remote.transact(IpcConnectorStub.TRANSACTION_sendQuery, data, reply, 0);
			reply.readException();
			
			// createByteArray copies the bytes out, so recycling the reply in finally leaves the
			// returned array intact.
			return reply.createByteArray();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

}
