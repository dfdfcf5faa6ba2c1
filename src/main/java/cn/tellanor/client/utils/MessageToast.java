/*
 * Thin wrapper that builds an Android Toast through the static makeText factories and forwards the
 * gravity and show calls to it.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.widget.Toast;

/** A short message shown over the screen (an android.widget.Toast). */
public class MessageToast {
	private final Toast toast;

	/**
	 * Package-private, so callers get instances through makeText.
	 */
	MessageToast(Toast toast) {
		this.toast = toast;
	}

	/**
	 * The duration goes straight to Toast, e.g. Toast.LENGTH_LONG.
	 */
	public static MessageToast makeText(Context context, CharSequence text, int duration) {
		return new MessageToast(Toast.makeText(context, text, duration));
	}

	public static MessageToast makeText(Context context, int resId, int duration) {
		return new MessageToast(Toast.makeText(context, resId, duration));
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		toast.show();
	}
}
