package cn.tellanor.client.utils;

import com.tellanor.clientcore.GlsNotify;

/** Receives the lobby's answers about rooms: the join result and the room list. */
public interface RoomListener {
	void onJoinRoomResult(GlsNotify.GlsJoinRoomResult result);

	/**
	 * Called with the lobby's current list of rooms.
	 */
	void onRoomListReceived(GlsNotify.GlsRoomList list);
}
