/*
 * Binds to the IPC service from the Handler built in the constructor, so it must be created on a
 * thread with a Looper. Each run reschedules itself, after 1000 ms if bindService fails and after
 * 5000 ms otherwise. This repeats until cancel is called.
 */
package com.obbetia.framework.skysdk.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.obbetia.framework.skysdk.logger.SkyLogger;

final class IpcBindTask implements Runnable {
	final SkyApplication app;
	Handler handler;
	int retryDelay;
	int timeout;
	boolean cancelled;

	IpcBindTask(SkyApplication app) {
		this.app = app;
		handler = new Handler();
		retryDelay = 1000;
		timeout = 5000;
		cancelled = false;
	}

	public void start() {
		handler.post(this);
	}

	public void cancel() {
		// The flag stops a run already taken off the queue, and removeCallbacks drops the ones
		// still pending.
		cancelled = true;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!cancelled) {
			Intent intent = new Intent();
			intent.setClassName("com.tianci.ipc",
					"com.obbetia.tvos.ipcservice.SkyIPCService");

			boolean ret = app.bindService(intent, app.serviceConnection,
					Context.BIND_AUTO_CREATE);
			SkyLogger.info("TIANCI", "bind service success? : " + ret);
			if (ret == false) {
				// 绑定失败，稍后重试
				handler.postDelayed(this, retryDelay);
			} else {
				SkyLogger.info("TIANCI", "start bind service timeout watchdog: "+ app.getPackageName());
				// 超时看门狗：到时若仍未连接（未被 cancel），则再次绑定
				handler.postDelayed(this, timeout);
			}
		}
	}
}
