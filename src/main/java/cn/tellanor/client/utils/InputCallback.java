package cn.tellanor.client.utils;

/** Receives the name and password typed into a room dialog. */
public interface InputCallback {
	/**
	 * From CreateRoomClickListener: the room name field's text and the chosen password, either of
	 * which may be empty.
	 */
	void onInput(String name, String pwd);
}
