package cn.tellanor.client.utils;

/** Called when a background report has been answered. */
public interface Callback {
	/**
	 * Takes no arguments; it only signals that the answer came.
	 */
	void onAction();
}
