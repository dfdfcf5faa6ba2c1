/*
 * Reads an installed package's label, icon and versions from PackageManager into a SkyAppInfo.
 * When the package is missing, it returns null and logs through LogHelper. getInstance shares one
 * instance built from the first context it is given.
 */
package com.obbetia.framework.skysdk.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obbetia.framework.skysdk.logger.LogHelper;

public class AppInfoProvider {
	private Context context = null;
	private AppInfoCallback callback = null;
	/**
	 * Set by the first getInstance call; the context argument of later calls is ignored.
	 */
	static AppInfoProvider instance = null;
	static Context appContext;
	public AppInfoProvider(Context context){
		this.context = context;
		appContext = context;
	}
	public static AppInfoProvider getInstance(Context context){
		if (instance == null)
			instance = new AppInfoProvider(context);
		return instance;
	}
	/**
	 * Returns app info of app: packageName.	
	 * 
	 * @param	packageName	
	 *                  app id
	 *                  
	 * Return         	AppInfo, or null if the package is not found
	 */
	public SkyAppInfo getAppInfo(String packageName){
		SkyAppInfo info = null;
		PackageInfo pi = null;
		try{
			 pi = this.context.getPackageManager().getPackageInfo(packageName, 0);
		}
		catch (PackageManager.NameNotFoundException e){
			LogHelper.error("No package found:" + packageName);
		}
		// Only label, packageName, icon and the two version fields are filled in; the other
		// SkyAppInfo fields keep their defaults.
		if (pi != null){
			info = new SkyAppInfo();
			info.label = pi.applicationInfo.loadLabel(this.context.getPackageManager()).toString();
			info.packageName = packageName;
			info.icon = pi.applicationInfo.loadIcon(this.context.getPackageManager());
			info.versionCode = pi.versionCode;
			info.versionName = pi.versionName;
		}
		
		return info;
	}
}
