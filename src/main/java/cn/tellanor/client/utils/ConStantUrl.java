/*
 * Builds one instance lazily from the server_url resource on the first call. getInstance is
 * synchronized, so concurrent first calls still create only one instance. Every accessor returns
 * that same string.
 */
package cn.tellanor.client.utils;

import android.content.Context;

import cn.tellanor.qipo14.R;

/** The address of the client API server, read from the string resource server_url. */
public class ConStantUrl {
	private static ConStantUrl instance;
	private final String url;

	private ConStantUrl(String url) {
		this.url = url;
	}

	public static synchronized ConStantUrl getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is read, and contexts passed later are ignored.
			instance = new ConStantUrl(context.getString(R.string.server_url));
		}
		return instance;
	}

	public static ConStantUrl get(Context context) {
		return getInstance(context);
	}

	public String getUrl() {
		return url;
	}

	public String getApiUrl() {
		return getUrl();
	}

	public String getBaseUrl() {
		return getUrl();
	}

	public String getServerUrl() {
		return getUrl();
	}
}
