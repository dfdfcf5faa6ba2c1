package cn.tellanor.client.utils;

/** Called once the user has accepted a prompt. */
public interface DoneCallback {
	/**
	 * Takes no arguments; the implementing object holds what the next step needs, as
	 * FlagSetCallback holds activity and gameId.
	 */
	void onDone();
}
