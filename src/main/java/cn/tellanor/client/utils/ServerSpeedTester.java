package cn.tellanor.client.utils;

import android.content.Context;

import cn.tellanor.client.entity.ServerEntity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures a server region from its speed-test address over HTTP: the delay as the mean time of
 * four HEAD requests, then the bandwidth from one download, and reports a finished test.
 */
public class ServerSpeedTester {
	private static final int PINGS = 4;
	private static final int TIMEOUT_MILLIS = 5000;
	private static ServerSpeedTester instance;
	private final Context context;

	private ServerSpeedTester(Context context) {
		this.context = context;
	}

	public static synchronized ServerSpeedTester getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Kept per application context, so an activity context passed in is never held.
		if (instance == null || instance.context != app) {
			instance = new ServerSpeedTester(app);
		}
		return instance;
	}

	/**
	 * Runs the test on the calling thread, setting the server's progress, delay (0 when it is not
	 * reached) and bandwidth and telling the callback after each step.
	 */
	public void test(ServerEntity server, SpeedProgressCallback callback) {
		// The same address is used for the HEAD pings and the GET download.
		String url = "http://" + server.getConnectHoast() + ":" + server.getSpeed_test_port() + "/speedtest";
		int delay = 0;
		int kbps = 0;
		try {
			long total = 0;
			for (int i = 1; i <= PINGS; i++) {
				long start = System.currentTimeMillis();
				fetch(url, "HEAD");
				total += System.currentTimeMillis() - start;
				// Five steps of progress: the pings give 20, 40, 60 and 80, and the end gives 100.
				progress(server, callback, i * 100 / (PINGS + 1));
			}
			// At least 1, because a delay of 0 marks a server that was not reached.
			delay = (int) Math.max(1, total / PINGS);
			long start = System.currentTimeMillis();
			// Example: 500,000 bytes in 400 ms give 4,000,000 bits / 400 = 10,000 kbps. Math.max
			// guards against dividing by zero.
			long bytes = fetch(url, "GET");
			// bits per millisecond are kilobits per second
			kbps = (int) (bytes * 8 / Math.max(1, System.currentTimeMillis() - start));
		} catch (IOException e) {
			// A failed ping leaves both delay and kbps at 0; a failed download keeps the delay and
			// leaves kbps at 0.
			DebugLog.log("ServerSpeedTester", url + " failed: " + e);
		}
		server.setDelay(delay);
		server.setBandKbps(kbps);
		// Units of 1024 kbps with one decimal: 10,000 kbps / 102.4 = 97.66, rounded to 98, then
		// divided by 10 gives 9.8.
		server.setBandwidth(Math.round(kbps / 102.4f) / 10f);
		// 100 is sent even after a failure, so callers always see the test end.
		progress(server, callback, 100);
		// Only servers that answered the pings are reported.
		if (delay > 0) {
			ClientHelper.reportSpeedTestDefault(context, server);
		}
	}

	private void progress(ServerEntity server, SpeedProgressCallback callback, int progress) {
		server.setTestProgress(progress);
		if (callback != null) {
			callback.onProgress(server, progress);
		}
	}

	/** Makes one request and returns the length of the body read. */
	private long fetch(String url, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The connect and each read wait up to 5 s, so an unreachable server adds up to 5 s to
		// every request.
		conn.setConnectTimeout(TIMEOUT_MILLIS);
		conn.setReadTimeout(TIMEOUT_MILLIS);
		conn.setRequestMethod(method);
		// An HTTP error status throws here, and the test counts as failed.
		InputStream in = conn.getInputStream();
		long bytes = 0;
		byte[] buffer = new byte[8192];
		// A HEAD answer has no body, so it returns 0.
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes += n;
		}
		in.close();
		conn.disconnect();
		return bytes;
	}
}
