package com.obbetia.framework.skysdk.e;

/** Platform configuration values, read from the TV system's properties ("" or null when unset). */
public final class ConfigStore {

	/**
	 * Reads SystemProp on every call; nothing is cached here.
	 */
	public static String get(String key) {
		return SystemProp.getProperty(key);
	}
}
