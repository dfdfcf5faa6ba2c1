/*
 * Handles the login reply and reports through LoadListener: 999 for an empty body, 1000 for bad
 * JSON, the server's ret and msg on failure, and onFinish after success. When listener is null a
 * well-formed reply is ignored entirely, so nothing is stored. On success the user_info fields go
 * to UserSettings, the login token is broadcast to apps holding the EXIT_CLIENT permission, and
 * the GLS connection is opened.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tellanor.clientcore.GoogleAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback implements StringCallback {
	final LoadListener listener;
	final Context context;
	final UserSettings userStore;

	LoginCallback(final LoadListener listener, Context context,
			UserSettings userStore) {
		this.listener = listener;
		this.context = context;
		this.userStore = userStore;
	}

	@Override
	public void onResult(String result) {
		DebugLog.log("登录返回值....." + result);
		if (result == null || "".equals(result) || "null".equals(result)) {
			if (listener != null) {
				listener.onError(999, null);
			}
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (listener != null) {
				if (ret != 0) {
					// The analytics event casts context to Activity and uses its class name as the
					// label.
					GoogleAnalytics.SendEvent("Login", "Login Faile Code:" + ret,
							((Activity) context).getClass().getName(), 1);
				} else {
					GoogleAnalytics.SendEvent("Login", "Old Login Success",
							((Activity) context).getClass().getName(), 1);
				}
				if (ret == 0) {
					// A missing user_info or device_info key throws JSONException, which is
					// reported as 1000 after the earlier fields are already stored.
					JSONObject obj = json.getJSONObject("user_info");
					userStore.setUserId(obj.getString("id"));
					userStore.setPhone(obj.getString("bind_phone"));
					userStore.setEmail(obj.getString("bind_email"));
					userStore.setBean(obj.getInt("bean"));
					userStore.setGold(obj.getInt("gold"));
					userStore.setGiftCoin(obj.getInt("coin"));
					userStore.setVipLevel(obj.getInt("vip_level"));
					userStore.setNickname(obj.getString("nickname"));
					userStore.setAvatar(obj.getString("avatar"));
					userStore.setCurrExp(obj.getInt("curr_lvl_exp"));
					userStore.setExt(obj.getInt("next_lvl_exp"));
					userStore.setVipExpire(obj.getInt("is_vip_expire") == 1);
					userStore.setSetPwd(obj.getInt("is_set_password") == 1);
					userStore.setVipLevel(obj.getInt("vip_level"));
					userStore.setLevel(obj.getInt("level"));
					userStore.setVipValidTime(obj.getLong("vip_valid_time"));// vip过期时间
					userStore.setExp(obj.getInt("exp"));
					JSONObject deviceInfo = obj.getJSONObject("device_info");
					// Unlike the password-change reply, login_token is required here.
					userStore.setLoginToken(deviceInfo.getString("login_token"));
					userStore.saveLoginToken(deviceInfo.getString("login_token"));
					userStore.setDeviceId(deviceInfo.getInt("id"));
					Intent intent = new Intent("exit_client.cn.tellanor.client");
					intent.putExtra("package_name", context.getPackageName());
					intent.putExtra("logintoken",
							userStore.getLoginTokenAfterSync());
					// Only the family's clients (signed alike, holding the permission) may read the token.
					context.sendBroadcast(intent, "cn.tellanor.client.permission.EXIT_CLIENT");
					GlsConnectionManager.getInstance().connect(context);
					com.umeng.a.a.a_2.a(userStore.getLevel());
					// onFinish comes last, after the profile is stored and connect has been
					// called.
					listener.onFinish();
				} else {
					listener.onError(ret, json.getString("msg"));
				}
			}
		} catch (JSONException e) {
			if (listener != null) {
				listener.onError(1000, "error");
			}
			e.printStackTrace();
		}
	}

}
