/*
 * Server side of CmdReceiver: an abstract Binder that unpacks incoming transactions and calls the
 * subclass's onCommand or onQuery. asInterface gives back the local object when the binder lives
 * in this process, and otherwise wraps it in CmdReceiverProxy. The transaction codes at the bottom
 * are shared with the proxy.
 */
package com.obbetia.framework.skysdk.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CmdReceiverStub extends Binder implements CmdReceiver {
	private static final String DESCRIPTOR = "com.obbetia.framework.skysdk.ipc.ICmdReceiver";

	/** Construct the stub and attach it to the interface. */
	public CmdReceiverStub() {
		// Lets queryLocalInterface find this object, so in-process callers skip parceling.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an com.obbetia.framework.skysdk.ipc.ICmdReceiver interface,
	 * generating a proxy if needed.
	 */
	public static CmdReceiver asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof CmdReceiver))) {
			return ((CmdReceiver) iin);
		}
		return new CmdReceiverProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onCommand: {
			// Rejects a parcel whose interface token is not this descriptor.
			data.enforceInterface(DESCRIPTOR);

			int _arg0 = data.readInt();
			byte[] _arg1;
			// A null array written by the proxy comes back as null here.
			_arg1 = data.createByteArray();
			byte[] _arg2;
			_arg2 = data.createByteArray();

			this.onCommand(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onQuery: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0 = data.readInt();
			byte[] _arg1 = data.createByteArray();
			byte[] _arg2 = data.createByteArray();
			byte[] _result = this.onQuery(_arg0, _arg1, _arg2);
			reply.writeNoException();
			// Written after the no-exception marker, matching the proxy's readException followed
			// by createByteArray.
			reply.writeByteArray(_result);
			return true;
		}
		}
		// Codes not handled here, such as other system transactions, go to the default Binder
		// handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * The proxy sends these same constants, so onCommand is FIRST_CALL_TRANSACTION and onQuery is
	 * the next code.
	 */
	static final int TRANSACTION_onCommand = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_onQuery = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
