/*
 * Parses the device-info reply into the UserSettings singleton and reports the outcome through the
 * LoadListener. Success calls onLoadStart. Otherwise onWarning gets 998 for an empty body, 997 for
 * bad JSON, -106 when user_info has no id, or the server's ret and msg.
 */
package cn.tellanor.client.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoCallback implements StringCallback {
	final LoadListener listener;
	final Context context;

	DeviceInfoCallback(Context context, final LoadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(String result) {
		DebugLog.log("获取设备信息接口返回值==>" + result);
		if(result == null || "".equals(result) || "null".equals(result)){
			if(listener!=null){
				listener.onWarning(998, null);
			}
			return;
		}
		try{
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				JSONObject info = json.getJSONObject("user_info");
				UserSettings settings = UserSettings.getInstance(context);
				JSONObject deviceInfo = info.getJSONObject("device_info");
				settings.setIpAddress(deviceInfo.getString("ip"));
				// The IP, GLS host and port, and password flag are stored before the id check, so
				// they stay set even when the -106 warning follows.
				JSONObject gls = info.getJSONObject("gls");
				settings.setGls(gls.getString("host"));
				settings.setGlsPort(gls.getInt("port"));
				settings.setSetPwd(info.getInt("is_set_password") == 1);
				if(!info.has("id")){
					listener.onWarning(-106, "");
					return;
				}
				settings.setEmail(info.getString("bind_email"));
				settings.setPhone(info.getString("bind_phone"));
				// The device id comes from device_info, not user_info; e.g. device_info
				// {"ip":"…","id":42} stores 42.
				settings.setDeviceId(deviceInfo.getInt("id"));
				if(listener!=null){
					listener.onLoadStart();
				}
				return;
			}
			// This branch and the fallthrough below both pass ret and msg to onWarning.
			if(ret == -106){
				if(listener!=null){
					listener.onWarning(ret, json.getString("msg"));
				}	
				return;
			}
			if(listener!=null){
				listener.onWarning(ret, json.getString("msg"));
			}	
		}catch (JSONException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onWarning(997, null);
			}	
		} 
	}

}
