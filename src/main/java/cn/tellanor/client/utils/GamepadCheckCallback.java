package cn.tellanor.client.utils;

/** Told when the gamepad check dialog is closed, with OK or by pressing A on a gamepad. */
public interface GamepadCheckCallback {
	/**
	 * Reached from the OK button or the A key listener, each time after the dialog is dismissed.
	 */
	void onGamepadChecked();
}
