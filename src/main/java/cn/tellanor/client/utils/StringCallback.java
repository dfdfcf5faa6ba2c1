package cn.tellanor.client.utils;

/** Receives the body of an HTTP answer, or null when the request failed. */
public interface StringCallback {
	/**
	 * UpdateChecker also treats "" and the text "null" as a failed request.
	 */
	void onResult(String result);
}
