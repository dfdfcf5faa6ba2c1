/*
 * Logging calls implemented natively in the ClientCore library, which the static block loads when
 * the class initializes.
 */
package com.tellanor.clientcore.util;

public class MyLog
{
	public static final native void i(String msg);

	public static final native void e(String msg);

	public static final native void w(String msg);

	static
	{
        System.loadLibrary("ClientCore");
    }

	public static final native void setEnable(boolean enable);

	public static final native void setFileSaver(String fileName);
}
