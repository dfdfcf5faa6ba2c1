/*
 * Parses the server's JSON answer to the verify code request and branches on its ret value. An
 * empty, blank or literal "null" answer shows error 998. Unparsable JSON, or a missing ret or msg,
 * shows error 997. A zero ret hands the account to RegisterActivity's password page. For -108 and
 * -106, a two-button GameDialog is built whose listeners receive this callback and the dialog. Any
 * other code shows the server's msg.
 */
package cn.tellanor.client.payment;

import cn.tellanor.client.activities.RegisterActivity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.qipo14.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to RegisterFragment's verify code request: on success the password page; for a name that
 * is already registered (-108) an offer to log in with it; for an unknown one (-106) an offer to
 * register it.
 */
class RegisterVerifyCodeCallback implements StringCallback {
	final RegisterFragment fragment;
	/**
	 * This is the text sent as username, with spaces removed, and it names the account on the
	 * password page and in the prompts.
	 */
	final String accountId;

	RegisterVerifyCodeCallback(RegisterFragment fragment, String accountId) {
		this.fragment = fragment;
		this.accountId = accountId;
	}

	@Override
	public void onResult(String result) {
		if (result == null || "".equals(result) || "null".equals(result)) {
			new ErrorDialog(fragment.getActivity(), 998);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				((RegisterActivity) fragment.getActivity()).showSetPassword(ClientHelper.isPhoneNumber(accountId), accountId, true);
			} else if (ret == -108) {
				GameDialog dialog = new GameDialog(fragment.getActivity());
				dialog.showConfirm(json.getString("msg"), new AccountLoginClickListener(this, dialog), "登录",
						new DismissClickListener(this, dialog), fragment.getString(R.string.dialog_cancel));
				dialog.show();
			} else if (ret == -106) {
				GameDialog dialog = new GameDialog(fragment.getActivity());
				// An account containing @ is named as an email in the prompt; anything else is
				// named as a phone number.
				String kind = fragment.getString(accountId.contains("@") ? R.string.mail : R.string.phone_number);
				// The format string receives the kind first and then the account twice.
				dialog.showConfirm(String.format(fragment.getString(R.string.login_account_not_found), kind, accountId, accountId),
						new RegisterClickListener(this, dialog), fragment.getString(R.string.new_use_register_title),
						new CancelClickListener(this, dialog), fragment.getString(R.string.dialog_cancel));
				dialog.show();
			} else {
				new ErrorDialog(fragment.getActivity(), ret, json.getString("msg"));
			}
		} catch (JSONException e) {
			new ErrorDialog(fragment.getActivity(), 997);
			e.printStackTrace();
		}
	}
}
