/*
 * Handles the purchase reply for BuyVipFragment, writes the outcome into the hosting
 * BuyVipActivity's resultCode, resultMsg and vipValidTime fields, then switches the activity to
 * fragment 2 to show the result. An empty, null or "null" reply becomes code 998, and JSON that
 * cannot be parsed becomes 997. On ret 0 the returned account fields are copied into the
 * fragment's UserSettings.
 */
package cn.tellanor.client.payment;

import cn.tellanor.client.activities.BuyVipActivity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BuyVipCallback implements StringCallback {
	BuyVipCallback(BuyVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String response) {
		DebugLog.log("\u8D2D\u4E70VIP\u8FD4\u56DE\u503C===="+response);
		if (response == null || "".equals(response) || "null".equals(response)) {
			new ErrorDialog(fragment.getActivity(), 998);
			((BuyVipActivity)fragment.getActivity()).resultCode = 998;
		} else {
			try {
				JSONObject jsonobject = new JSONObject(response);
				// Any nonzero ret is stored as resultCode, and its msg is shown in an error dialog
				// and kept as resultMsg.
				int errInt = jsonobject.getInt("ret");
				((BuyVipActivity)fragment.getActivity()).resultCode = errInt;
				if (0 == errInt) {
					JSONObject json = jsonobject.getJSONObject("account");
					fragment.userInfo.setExp(json.getInt("exp"));
					fragment.userInfo.setNickname(json.getString("nickname"));
					fragment.userInfo.setAvatar(json.getString("avatar"));
					fragment.userInfo.setGold(json.getInt("gold"));
					fragment.userInfo.setGiftCoin(json.getInt("coin"));
					fragment.userInfo.setLevel(json.getInt("level"));
					// vip_valid_time is also copied to the activity, and only on ret 0; a nonzero
					// value there is what BuyVipResultFragment reads as success.
					fragment.userInfo.setVipValidTime(json.getLong("vip_valid_time"));
					fragment.userInfo.setVipLevel(json.getInt("vip_level"));
					fragment.userInfo.setVipExpire(false);
					((BuyVipActivity)fragment.getActivity()).vipValidTime = json.getLong("vip_valid_time");
				} else {
					new ErrorDialog(fragment.getActivity(), errInt,jsonobject.getString("msg"));
					((BuyVipActivity)fragment.getActivity()).resultMsg = jsonobject.getString("msg");
				}
			} catch (JSONException je) {
				// A missing key or a malformed body ends up here even after ret was read, so an
				// earlier stored ret is replaced by 997.
				new ErrorDialog(fragment.getActivity(), 997);
				((BuyVipActivity)fragment.getActivity()).resultCode = 997;
				je.printStackTrace();
			}
		}
		((BuyVipActivity)fragment.getActivity()).showFragment(2);
	}

	final BuyVipFragment fragment;
}
