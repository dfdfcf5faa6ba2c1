package cn.tellanor.client.utils;

import cn.tellanor.client.entity.ServerEntity;

/** Tests one server in the background, showing the progress in the dialog's bar and passing it on. */
class ServerSpeedTestThread extends Thread implements SpeedProgressCallback {
	final GameDialog dialog;
	final ServerEntity server;
	final SpeedProgressCallback callback;

	ServerSpeedTestThread(GameDialog dialog, ServerEntity server, SpeedProgressCallback callback) {
		this.dialog = dialog;
		this.server = server;
		this.callback = callback;
	}

	@Override
	public void run() {
		// test blocks on network requests, so it runs here, off the UI thread.
		ServerSpeedTester.getInstance(dialog.getContext()).test(server, this);
	}

	@Override
	public void onProgress(ServerEntity server, int progress) {
		// Called on this test thread, not the UI thread, for both the bar and the callback.
		dialog.progressBar.setProgress(progress);
		callback.onProgress(server, progress);
	}
}
