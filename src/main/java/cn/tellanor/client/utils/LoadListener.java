package cn.tellanor.client.utils;

/** Follows a login or device-info request: started, failed, warned and finished. */
public interface LoadListener {
	void onLoadStart();

	void onError(int code, String message);

	void onWarning(int code, String message);

	/**
	 * Ends a request that onLoadStart began.
	 */
	void onFinish();
}
