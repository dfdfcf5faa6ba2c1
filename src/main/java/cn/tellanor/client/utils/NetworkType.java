package cn.tellanor.client.utils;

/** The kind of network the device is connected through. */
public enum NetworkType {
	/**
	 * NONE when the device has no connection.
	 */
	NONE, WIFI, MOBILE, ETHERNET
}
