package cn.tellanor.client.utils;

import cn.tellanor.client.entity.ServerEntity;

/**
 * Follows a server speed test on its thread; at 100 the server's delay and bandwidth hold the
 * results.
 */
public interface SpeedProgressCallback {
	/**
	 * Called on the thread that runs the test; progress goes from 0 to 100.
	 */
	void onProgress(ServerEntity server, int progress);
}
