/*
 * Carries a command's routing and delivery settings, and writes them to a Parcel in a fixed field
 * order that CREATOR reads back in the same order. The five constructor fields are final; sourceId
 * and requestId start empty, can be set later, and are parcelled last.
 */
package com.obbetia.framework.skysdk.schema;

import android.os.Parcel;
import android.os.Parcelable;

/** Header of a command between the TV system and the app: the command, its target listener and how it is queued and answered. */
public class SkyCmdHeader implements Parcelable {

	/** Queue order: a lower ordinal runs first. */
	public enum Priority {
		/**
		 * Written to the parcel by name, so a renamed constant makes valueOf throw when it reads a
		 * parcel that holds the old name.
		 */
		HIGH, NORMAL, LOW
	}

	private final String cmd;
	private final String listenerName;
	private final Priority priority;
	private final boolean unique;
	private final boolean needsResponse;
	/**
	 * Both ids start empty until set, so a new header parcels empty strings here.
	 */
	private String sourceId = "";
	private String requestId = "";

	/** listenerName "" sends the command to the app's processor. */
	public SkyCmdHeader(String cmd, String listenerName, Priority priority, boolean unique, boolean needsResponse) {
		this.cmd = cmd;
		this.listenerName = listenerName;
		this.priority = priority;
		this.unique = unique;
		this.needsResponse = needsResponse;
	}

	public String getCmd() {
		return cmd;
	}

	public String getListenerName() {
		return listenerName;
	}

	public Priority getPriority() {
		return priority;
	}

	public boolean isUnique() {
		return unique;
	}

	public boolean needsResponse() {
		return needsResponse;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(cmd);
		out.writeString(listenerName);
		// priority must be non-null, because name() is called on it.
		out.writeString(priority.name());
		// Booleans travel as 1 or 0, and any nonzero int reads back as true.
		out.writeInt(unique ? 1 : 0);
		out.writeInt(needsResponse ? 1 : 0);
		out.writeString(sourceId);
		out.writeString(requestId);
	}

	public static final Parcelable.Creator<SkyCmdHeader> CREATOR = new Parcelable.Creator<SkyCmdHeader>() {
		@Override
		public SkyCmdHeader createFromParcel(Parcel in) {
			// Java evaluates arguments from left to right, so the reads follow the write order:
			// cmd, listenerName, priority, unique, needsResponse.
			SkyCmdHeader header = new SkyCmdHeader(in.readString(), in.readString(),
					Priority.valueOf(in.readString()), in.readInt() != 0, in.readInt() != 0);
			// The two ids are read after the constructor fields, as writeToParcel writes them.
			header.setSourceId(in.readString());
			header.setRequestId(in.readString());
			return header;
		}

		@Override
		public SkyCmdHeader[] newArray(int size) {
			return new SkyCmdHeader[size];
		}
	};
}
