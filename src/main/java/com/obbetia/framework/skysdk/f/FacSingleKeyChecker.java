/*
 * Reports whether the factory single-key switch is on by reading one system property through
 * SystemProp. Only the value "true", in any letter case, enables it.
 */
package com.obbetia.framework.skysdk.f;

import com.obbetia.framework.skysdk.e.SystemProp;

public class FacSingleKeyChecker {
	
	/** 获取工厂是否启用单键开关 */
	public static boolean isFacSingleKeyEnable(){
		String enableSwitch = SystemProp.getProperty("third.get.facSingleKeyEnable");
		if(null != enableSwitch && enableSwitch.equalsIgnoreCase("true")){
			return true;
		}else{
			return false;
		}
	}
}
