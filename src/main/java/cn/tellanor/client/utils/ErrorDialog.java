package cn.tellanor.client.utils;

import android.content.Context;
import android.view.View;

import cn.tellanor.qipo14.R;

/**
 * Shows a failed server request at once: the server's message, or for 997 (unreadable answer)
 * and 998 (no answer) a fixed text, with the code and an OK button that closes it.
 */
public class ErrorDialog extends GameDialog implements View.OnClickListener {

	public ErrorDialog(Context context, int code) {
		// Any code other than 997 gets the network error text, not only 998.
		this(context, code, context.getString(code == 997 ? R.string.resolve_fail : R.string.net_error));
	}

	public ErrorDialog(Context context, int code, String msg) {
		super(context);
		showMessage(String.format(context.getString(R.string.error_tips), msg, code), this, context.getString(R.string.ok));
		// Shown from the constructor, so creating one is enough to display it.
		show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
