/*
 * Runs one HTTP request as an AsyncTask. The loading dialog opens on the UI thread before the work
 * starts, the request runs on a worker thread, and the dialog is closed before the callback gets
 * the result. The execute arguments are ignored; the URL, params and timeout all come from the
 * constructor.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxParams;

/**
 * Sends one request to the server off the UI thread: POSTs the params form-encoded, or GETs the
 * URL when there are none, and hands the answer's body (null on failure) to the callback on the
 * UI thread. A user-started request shows a loading dialog meanwhile.
 */
public class HttpTask extends AsyncTask<String, Void, String> {
	private final Context context;
	private final String url;
	private final AjaxParams params;
	private final boolean showLoading;
	private final StringCallback callback;
	/**
	 * Used for both the connect timeout and the read timeout; the shorter constructor sets it to
	 * 10000 ms.
	 */
	private final int timeoutMillis;
	/**
	 * Set only when showLoading is true, so onPostExecute checks it for null.
	 */
	private GameDialog loadingDialog;

	public HttpTask(Context context, String url, AjaxParams params, boolean showLoading, StringCallback callback) {
		this(context, url, params, showLoading, callback, 10000);
	}

	public HttpTask(Context context, String url, AjaxParams params, boolean showLoading, StringCallback callback, int timeoutMillis) {
		this.context = context;
		this.url = url;
		this.params = params;
		this.showLoading = showLoading;
		this.callback = callback;
		this.timeoutMillis = timeoutMillis;
	}

	@Override
	protected void onPreExecute() {
		if (showLoading) {
			loadingDialog = new GameDialog(context);
			loadingDialog.showLoadingMessage(null);
			loadingDialog.showLoading();
		}
	}

	@Override
	protected String doInBackground(String... args) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeoutMillis);
			conn.setReadTimeout(timeoutMillis);
			// Enabling output with params turns the request into a POST; without params the
			// connection stays on GET.
			if (params != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(params.getParamString().getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, including other 2xx codes, gives null, the same as a
			// network failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The collected bytes are decoded as UTF-8 once at the end, so a character split
			// between 4 KB chunks stays intact.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			DebugLog.log("HttpTask", url + " failed: " + e);
			// The failure is logged only while DebugLog.enabled is set, and the callback receives
			// null.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (loadingDialog != null) {
			loadingDialog.hideLoading();
		}
		callback.onResult(result);
	}
}
