/*
 * Turns objects into JSON text through a lazily created singleton that hands the work to
 * com.a.a.JSON. A failure is logged and gives null.
 */
package com.obbetia.framework.skysdk.f;

import com.obbetia.framework.skysdk.logger.SkyLogger;

public class JsonUtil {
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile JsonUtil instance = null;

	private JsonUtil() {
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
	}

	public static JsonUtil getInstance() {
		if (instance == null) {
			synchronized (JsonUtil.class) {
				if (instance == null) {
					instance = new JsonUtil();
				}
			}
		}
		return instance;
	}

	public String toJson(Object obj) {
		// Set again on every call because the constructor only set it on the thread that created
		// the instance.
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
		String jsonString = null;
		try {
			jsonString = com.a.a.JSON.toJSONString(obj);
		} catch (Exception e) {
			SkyLogger.error("SkyJSONUtil", "compile json string error:"+e.toString());
		}
		return jsonString;
	}
}
