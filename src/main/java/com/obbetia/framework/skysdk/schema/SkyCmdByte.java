package com.obbetia.framework.skysdk.schema;

import android.os.Parcel;
import android.os.Parcelable;

/** A command's serialised header and body, as the app answers a query from the TV system. */
public class SkyCmdByte implements Parcelable {
	private final byte[] header;
	private final byte[] body;

	public SkyCmdByte(byte[] header, byte[] body) {
		this.header = header;
		this.body = body;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Header before body; whoever reads this must take the two arrays in the same order.
		out.writeByteArray(header);
		out.writeByteArray(body);
	}
}
