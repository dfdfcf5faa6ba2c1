/*
 * Processes the change-password reply. An empty or "null" body shows error 998, a JSON failure
 * shows 997, and a nonzero ret shows the server's msg. On ret 0 it toasts success, copies the
 * user_info fields into the UserSettings store, and updates the login token only when device_info
 * carries one. It then finishes the hosting activity, so context must be an Activity.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.tellanor.qipo14.R;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordCallback implements StringCallback {
	final Context context;
	final UserSettings userStore;

	ChangePasswordCallback(final Context context, UserSettings userStore) {
		this.context = context;
		this.userStore = userStore;
	}

	@Override
	public void onResult(String result) {
		DebugLog.log("返回值。。。。" + result);
		if (result == null || "null".equals(result) ||"".equals(result)) {
			new ErrorDialog(context, 998);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				MessageToast.makeText(context, R.string.change_pwd_success,
						Toast.LENGTH_LONG).show();
				// 更新用户信息
				JSONObject obj = json.getJSONObject("user_info");
				// A missing user_info key makes getString or getInt throw JSONException, so the
				// reply lands in the 997 branch with the fields before it already written.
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
				// login_token is optional here; when it is absent, neither token setter is called.
				if(deviceInfo.has("login_token")){
					userStore.setLoginToken(deviceInfo.getString("login_token"));
					userStore.saveLoginToken(deviceInfo.getString("login_token"));
				}
				((Activity)context).finish();
				// Returning here means the ErrorDialog below is reached only for a nonzero ret.
				return;
			}
			new ErrorDialog(context, ret, json.getString("msg"));
		}catch (JSONException e) {
			new ErrorDialog(context, 997);
			e.printStackTrace();
		}
	}

}
