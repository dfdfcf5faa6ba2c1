package cn.tellanor.client.utils;

/** Receives the room name and password confirmed in the room manager dialog. */
public interface RoomInfoCallback {
	/**
	 * pwd is the shared password buffer as it stood when OK was pressed.
	 */
	void onRoomInfo(String name, String pwd);
}
