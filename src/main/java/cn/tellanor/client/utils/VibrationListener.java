package cn.tellanor.client.utils;

/** Receives the game server's rumble requests for one gamepad. */
public interface VibrationListener {
	/**
	 * Called for each rumble request with the gamepad index and the left and right rumble values
	 * for that pad.
	 */
	void Vibration(int index, int left, int right);
}
