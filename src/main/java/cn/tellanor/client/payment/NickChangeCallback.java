/*
 * Handles the server reply to a nickname change sent by NickSubmitListener. A JSON reply with ret
 * 0 stores the new nickname in the user session, shows a toast and redraws the user header. Any
 * other ret value shows the server's msg text in an error dialog.
 */
package cn.tellanor.client.payment;

import android.widget.Toast;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.qipo14.R;

import org.json.JSONException;
import org.json.JSONObject;

class NickChangeCallback implements StringCallback {
	final NickSubmitListener submitListener;
	final String nick;

	NickChangeCallback(NickSubmitListener listener, String newNick) {
		submitListener = listener;
		nick = newNick;
	}

	@Override
	public void onResult(String result) {
		// A null, empty or literal "null" reply skips parsing and shows the error dialog with code
		// 998.
		if (result != null && !"null".equals(result) && !"".equals(result)) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				int code = json.getInt("ret");
				switch (code) {
				case 0:
					submitListener.fragment.userSession.setNickname(nick);
					MessageToast.makeText(submitListener.fragment.getActivity(), R.string.change_success, Toast.LENGTH_LONG).show();
					submitListener.fragment.refreshUserInfo();
					break;
				default:
					new ErrorDialog(submitListener.fragment.getActivity(), code, json.getString("msg"));
					break;
				}
			} catch (JSONException e) {
				// Unparsable JSON, or a missing ret or msg key, ends here with code 997.
				new ErrorDialog(submitListener.fragment.getActivity(), 997);
				e.printStackTrace();
			}
		} else {
			new ErrorDialog(submitListener.fragment.getActivity(), 998);
		}
	}
}
