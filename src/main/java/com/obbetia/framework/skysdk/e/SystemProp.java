/*
 * Reads an Android system property by name through the platform SystemProperties class.
 */
package com.obbetia.framework.skysdk.e;

import android.os.SystemProperties;

/**
 * 系统属性
 */
public class SystemProp {
	
	/**
	 * 读取系统属性值
	 */
	public static String getProperty(String name) {
		return SystemProperties.get(name);
	}

}
