/*
 * Submits the nickname typed in the dialog. It closes the dialog, strips the spaces and posts a
 * modify request with the device ID and login token to the API URL. The reply is handed to
 * NickChangeCallback together with the nickname that was sent.
 */
package cn.tellanor.client.payment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

import net.tsz.afinal.http.AjaxParams;

class NickSubmitListener implements OnClickListener {
	final UserCenterFragment fragment;
	final EditText nickEdit;

	NickSubmitListener(UserCenterFragment owner, EditText editText) {
		fragment = owner;
		nickEdit = editText;
	}

	@Override
	public void onClick(View v) {
		fragment.nickDialog.dismiss();
		// Every space is removed, not just the ones at the ends. For example, "a b" is sent as
		// "ab", and an entry of only spaces becomes empty.
		String nick = nickEdit.getText().toString().replace(" ", "");
		// Empty input sends nothing and only shows a short toast. The dialog is already closed in
		// either case.
		if (!"".equals(nick)) {
			AjaxParams params = new AjaxParams();
			params.put("a", "modify_nick_name");
			params.put("m", "Client");
			params.put("deviceid", fragment.userSession.getUuid());
			params.put("nick_name", nick);
			params.put("logintoken", fragment.userSession.getLoginTokenAfterSync());
			HttpTask task = new HttpTask(fragment.getActivity(), ConStantUrl.getInstance(
					fragment.getActivity()).getApiUrl(), params, true, new NickChangeCallback(this, nick));
			task.execute();
		} else {
			MessageToast.makeText(fragment.getActivity(),
					R.string.new_nick_not_empty, Toast.LENGTH_SHORT).show();
		}
	}
}
