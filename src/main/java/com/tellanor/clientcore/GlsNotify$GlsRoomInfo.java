package com.tellanor.clientcore;

/**
 * Answer to a room info query: the room and its password ("" when none).
 */
public final class GlsNotify$GlsRoomInfo
{
	public String					s_RoomPasswd	= "";
	public GlsNotify.GlsRoomList.Room	s_RoomInfo;

	@Override
	public String toString()
	{
		// Throws NullPointerException if s_RoomInfo was never set; unlike s_RoomPasswd it has no
		// default.
		return "GlsRoomInfo [s_RoomID=" + s_RoomInfo.s_RoomBaseInfo.s_RoomID + ", s_RoomName=" + s_RoomInfo.s_RoomBaseInfo.s_RoomName + "]";
	}
}
