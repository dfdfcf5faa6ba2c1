package com.obbetia.framework.skysdk.schema;

import android.os.Parcel;
import android.os.Parcelable;

/** Turns command parts into the bytes that travel in broadcasts and binder calls, and back. */
public class CmdSerializer {

	public static byte[] serialize(Parcelable value) {
		Parcel parcel = Parcel.obtain();
		try {
			value.writeToParcel(parcel, 0);
			return parcel.marshall();
		} finally {
			// Recycled in finally, so the parcel goes back to the pool even if writing throws.
			parcel.recycle();
		}
	}

	public static <T> T deserialize(byte[] bytes, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		try {
			parcel.unmarshall(bytes, 0, bytes.length);
			// unmarshall leaves the position at the end; the creator must read from 0.
			parcel.setDataPosition(0);
			return creator.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}
}
