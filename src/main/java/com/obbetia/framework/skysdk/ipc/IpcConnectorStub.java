/*
 * Service-side dispatcher for IpcConnector. onTransact checks the interface token and reads
 * arguments in the order IpcConnectorProxy writes them. It calls the abstract method the subclass
 * implements, then writes a no-exception marker followed by any result. asInterface returns a
 * local IpcConnector when the binder reports one for the descriptor, and otherwise wraps it in
 * IpcConnectorProxy.
 */
package com.obbetia.framework.skysdk.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IpcConnectorStub extends Binder implements IpcConnector {

	/**
	 * Cast an IBinder object into an com.obbetia.framework.skysdk.ipc.IIPCConnector interface,
	 * generating a proxy if needed.
	 */
	public static IpcConnector asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		// Finds a local object only if it was attached under this exact descriptor.
		IInterface iin = obj
				.queryLocalInterface("com.obbetia.framework.skysdk.ipc.IIPCConnector");
		if (((iin != null) && (iin instanceof IpcConnector))) {
			return ((IpcConnector) iin);
		}
		return new IpcConnectorProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers the framework's descriptor query with the same string the proxy puts in its
		// token.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.obbetia.framework.skysdk.ipc.IIPCConnector");
			return true;
		}
		case TRANSACTION_getSessionId: {
			// Throws if the caller's token is not this descriptor, so a parcel meant for another
			// interface never reaches the subclass.
			data.enforceInterface("com.obbetia.framework.skysdk.ipc.IIPCConnector");
			int _result = this.getSessionId();
			reply.writeNoException();
			// Comes after the no-exception marker, the order the proxy reads in.
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_sendCommand: {
			data.enforceInterface("com.obbetia.framework.skysdk.ipc.IIPCConnector");
			int _arg0 = data.readInt();
			byte[] _arg1;
			_arg1 = data.createByteArray();
			byte[] _arg2;
			_arg2 = data.createByteArray();
			this.sendCommand(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_sendQuery: {
			data.enforceInterface("com.obbetia.framework.skysdk.ipc.IIPCConnector");
			int _arg0 = data.readInt();
			byte[] _arg1 = data.createByteArray();
			byte[] _arg2 = data.createByteArray();
			byte[] _result = this.sendQuery(_arg0, _arg1, _arg2);
			reply.writeNoException();
			// A null result is written with length -1, and the proxy gets null back.
			reply.writeByteArray(_result);
			return true;
		}

		case TRANSACTION_registerListener: {
			data.enforceInterface("com.obbetia.framework.skysdk.ipc.IIPCConnector");
			int _arg0 = data.readInt();
			String _arg1 = data.readString();
			// The caller's receiver arrives as a binder and becomes a local CmdReceiver if it
			// lives in this process, otherwise a CmdReceiverProxy. A null binder gives null.
			CmdReceiver _arg2 = CmdReceiverStub.asInterface(data
					.readStrongBinder());
			this.registerListener(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_getPackageId: {
			data.enforceInterface("com.obbetia.framework.skysdk.ipc.IIPCConnector");
			String _arg0 = data.readString();
			int _result = this.getPackageId(_arg0);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_unregister: {
			data.enforceInterface("com.obbetia.framework.skysdk.ipc.IIPCConnector");
			int _arg0 = data.readInt();
			this.unregister(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		// Unknown codes fall back to the default Binder handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Both sides send and dispatch with these constants, counted from FIRST_CALL_TRANSACTION; for
	 * example sendQuery is FIRST_CALL_TRANSACTION plus 2. Changing a value breaks any peer built
	 * with the old numbering.
	 */
	static final int TRANSACTION_getSessionId = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_sendCommand = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_sendQuery = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_getPackageId = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_unregister = (IBinder.FIRST_CALL_TRANSACTION + 5);
}
