/*
 * Image-load listener that reacts only to failure. LoadBitmapFail shows the QR-code load error
 * toast through the owner's fragment; Loading and Complete do nothing.
 */
package cn.tellanor.client.payment;

import android.widget.Toast;

import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig.LoadImageComplete;

class QrCodeLoadCallback implements LoadImageComplete
{
	final AlipayQrCodeLoader owner;
	
	QrCodeLoadCallback(AlipayQrCodeLoader loader){
		owner=loader;
	}

	@Override
	public void Loading() {
	}

	@Override
	public void LoadBitmapFail(String reason) {
		// Any exception from showing the toast is caught and printed rather than passed back to
		// the image loader.
		try{
			MessageToast.makeText(owner.fragment.getActivity(),R.string.get_alipay_qrcode_faile, Toast.LENGTH_LONG).show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void Complete() {
	}

}
