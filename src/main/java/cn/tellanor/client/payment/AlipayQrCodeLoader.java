package cn.tellanor.client.payment;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

/**
 * Loads the Alipay payment QR code image into a view of the fragment; QrCodeLoadCallback reports a
 * failed load.
 */
class AlipayQrCodeLoader {
	final Fragment fragment;

	AlipayQrCodeLoader(Fragment fragment) {
		this.fragment = fragment;
	}

	void load(ImageView view, String url) {
		// Needs the fragment attached, since getActivity() is null once it is detached.
		FinalBitmap.create(fragment.getActivity()).display(view, url, new QrCodeLoadCallback(this));
	}
}
