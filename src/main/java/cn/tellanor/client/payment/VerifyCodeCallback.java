/*
 * Handles the get_verify_code reply for BindInfoFragment. On ret 0 it reads is_set_password from
 * user_info, where a missing key counts as false and only 1 counts as true, and asks the hosting
 * RegisterActivity to show the set-password step, passing whether the bind is by phone, the
 * account and that flag. Any other ret shows the server's msg; JSON that cannot be parsed shows
 * error 997, and an empty, null or "null" reply shows error 998.
 */
package cn.tellanor.client.payment;

import cn.tellanor.client.activities.RegisterActivity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback implements StringCallback {
	VerifyCodeCallback(BindInfoFragment fragment, String account) {
		this.fragment = fragment;
		this.account = account;
	}

	@Override
	public void onResult(String response) {
		DebugLog.log("获取验证码返回值  .."+response);
		if (response != null && !"null".equals(response) && !"".equals(response)) {
			try {
				JSONObject rootJo = new JSONObject(response);
				int ret = rootJo.getInt("ret");
				switch (ret) {
				case 0:
					JSONObject userJson = rootJo.getJSONObject("user_info");
					boolean isSetPwd = false;
					if(userJson.has("is_set_password")){
						isSetPwd = 1==userJson.getInt("is_set_password");
					}
					((RegisterActivity)fragment.getActivity()).showSetPassword(fragment.bindType==1,account,isSetPwd);
					break;

				default:
					new ErrorDialog(fragment.getActivity(), ret, rootJo.getString("msg"));
					break;
				}
			} catch (JSONException e) {
				new ErrorDialog(fragment.getActivity(), 997);
				e.printStackTrace();
			}
		} else {
			new ErrorDialog(fragment.getActivity(), 998);
		}
	}

	final BindInfoFragment fragment;
	final String account;
}
