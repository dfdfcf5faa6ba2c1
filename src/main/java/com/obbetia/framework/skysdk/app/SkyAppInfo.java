/*
 * Mutable holder of one package's details, filled by AppInfoProvider; equals and hashCode identify
 * it by package name alone.
 */
package com.obbetia.framework.skysdk.app;

import android.graphics.drawable.Drawable;

public class SkyAppInfo {
	public String label = "";
	public String packageName = "";
	public Drawable icon = null;
	public String appClass = "";
	public String versionName = "";
	public int versionCode = 0;
	public String description = "";
	public int flags = 0;
	public int state = 0;
	public long firstInstallTime = 0;
	public long lastUpdateTime = 0;
	public boolean isSystemApp = false;

	@Override
	public boolean equals(Object o) {
		// Only packageName is compared, and hashCode matches it.
		return o instanceof SkyAppInfo && this.packageName.equals(((SkyAppInfo) o).packageName);
	}

	@Override
	public int hashCode() {
		return this.packageName.hashCode();
	}

	@Override
	public String toString() {
		// Example: label Foo, package a.b, versionCode 3 and versionName 1.0 give "SkyAppInfo: Foo
		// pkg:a.b vercode:3 vername:1.0".
		return "SkyAppInfo: " + this.label + " pkg:" + this.packageName
				+ " vercode:" + this.versionCode + " vername:" + this.versionName;
	}
}
