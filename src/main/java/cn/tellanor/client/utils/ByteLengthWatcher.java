/*
 * Limits an EditText by its GB18030 byte length. After each edit the text is measured, and when it
 * is longer than maxBytes it is cut back through ClientHelper.truncateToBytes and a tip toast is
 * shown.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import cn.tellanor.qipo14.R;

import java.io.UnsupportedEncodingException;

final class ByteLengthWatcher implements TextWatcher {
	final EditText editText;
	final int maxBytes;
	final Context context;
	
	ByteLengthWatcher(EditText editText, int maxBytes, Context context)
	{
		this.editText = editText;
		this.maxBytes = maxBytes;
		this.context = context;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String editable = editText.getText().toString();
		String str = "";
		try {
			// Decoding the GB18030 bytes as ISO-8859-1 gives one char per byte, so str.length() is
			// the byte count; e.g. two Chinese characters at 2 bytes each plus "ab" gives 6.
			str = new String(editable.getBytes("GB18030"), "iso-8859-1");
			if(str.length()>maxBytes){
				editable = ClientHelper.truncateToBytes(editText.getText().toString(), maxBytes, "GB18030");
				// setText fires this watcher again; that second pass changes nothing once the text
				// fits within maxBytes.
				editText.setText(editable);
				MessageToast.makeText(context, R.string.chat_msg_tips, Toast.LENGTH_LONG).show();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
