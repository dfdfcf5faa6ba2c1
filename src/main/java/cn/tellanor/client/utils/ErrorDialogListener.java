package cn.tellanor.client.utils;

/**
 * Follows UpdateChecker: the download pages, and for the start-up check an error, a failed load,
 * or the go-ahead to look up the IP info; screens that only download keep those three empty.
 */
public interface ErrorDialogListener {
	void onPageStart();

	void onPageLoaded(String url, int progress);

	void onPageEnd();

	/**
	 * These do nothing by default, so download-only screens implement only the page callbacks.
	 */
	default void onErrorDialog(String msg, int code) {
	}

	default void requestIpInfo() {
	}

	default void onLoadFailed() {
	}
}
