/*
 * Processes the logout reply: an empty body shows error 998, bad JSON 997, and a nonzero ret the
 * server's msg. On ret 0 it toasts, refreshes the GLS connection, clears the stored identity
 * fields, and opens LoginActivity. It then finishes this activity and every other tracked activity
 * except the one registered under LoginActivity's class name, and empties the registry.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.tellanor.client.activities.TellanorApplication;
import cn.tellanor.client.activities.LoginActivity;
import cn.tellanor.qipo14.R;

import org.json.JSONException;
import org.json.JSONObject;

final class LogoutCallback implements StringCallback {
	final Activity activity;
	final UserSettings userStore;

	LogoutCallback(Activity activity, UserSettings userStore) {
		this.activity = activity;
		this.userStore = userStore;
	}

	@Override
	public void onResult(String result) {
		if (result == null || "".equals(result)
				|| "null".equals(result)) {
			new ErrorDialog(activity, 998);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			switch (ret) {
			case 0:
				MessageToast.makeText(activity,
						R.string.exit_success,
						Toast.LENGTH_LONG)
						.show();
				GlsConnectionManager.getInstance()
						.refreshConnection();
				userStore.setPhone("");
				userStore.setEmail("");
				userStore.setAvatar("");
				userStore.setUserId("");
				userStore.setVipLevel(0);
				userStore.setLoginToken("");
				userStore.setVipValidTime(0L);// vip过期时间
				userStore.setVipExpire(true);
				Intent intent = new Intent(activity,
						LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
				// 关闭除登录页之外的activity
				for (String key : TellanorApplication.activityMap
						.keySet()) {
					Activity ac = TellanorApplication.activityMap
							.get(key);
					// Activities that are already finishing are skipped.
					if (ac.isFinishing()) {
						// 说明这个Activity已经关闭了
						continue;
					}
					// Keys are activity class names; an existing LoginActivity is left running.
					if (key
							.equals(LoginActivity.class
									.getName())) {
						continue;
					}
					ac.finish();
				}
				// Clearing drops every entry, including the LoginActivity one that was kept
				// running.
				TellanorApplication.activityMap.clear();
				break;
			default:
				new ErrorDialog(activity, ret, json.getString("msg"));
				break;
			}
		} catch (JSONException e) {
			new ErrorDialog(activity, 997);
			e.printStackTrace();
		}
	}
}
