/*
 * Applies the result code of an SDK initialization to the owning fragment's buy button and shows a
 * toast, and it touches views, so it has to run on the main thread.
 */
package cn.tellanor.client.payment;

import android.widget.Toast;

import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

class InitResultRunnable implements Runnable {
	final SdkInitCallback owner;
	final int resultCode;

	InitResultRunnable(SdkInitCallback callback, int code) {
		owner = callback;
		resultCode = code;
	}

	@Override
	public void run() {
		// Only exactly 0 counts as success; any other code, negative or positive, disables buying
		// and shows the failure toast.
		if (resultCode == 0) {
			owner.fragment.buyButton.setEnabled(true);
			MessageToast.makeText(owner.fragment.getActivity(), R.string.init_success, Toast.LENGTH_LONG)
					.show();
		} else {
			owner.fragment.buyButton.setEnabled(false);
			MessageToast.makeText(owner.fragment.getActivity(), R.string.init_failed, Toast.LENGTH_LONG)
					.show();
		}
	}
}
