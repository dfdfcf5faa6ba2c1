package cn.tellanor.client.utils;

/** Receives the password (letters A, B, X, Y) finished in the set-room-password dialog. */
public interface RoomPwdCallback {
	/**
	 * In SetRoomPwdClickListener, the receiver closes the password dialog itself.
	 */
	void onPassword(String pwd);
}
