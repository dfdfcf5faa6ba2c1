/*
 * Calls the listener's start hook on the UI thread, then downloads on a background thread into
 * client.apk under the app's external files directory, replacing any earlier copy. Percent
 * progress goes back through publishProgress. onPostExecute always ends the page first; it then
 * reports failure for a null file or, when install is set, starts the package installer on the
 * file.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a client package into the app's external files, reporting its progress in percent to the
 * listener, then opens the installer on it or reports a failed load.
 */
class ApkDownloadTask extends AsyncTask<Void, Integer, File> {
	final Context context;
	final ErrorDialogListener listener;
	final String url;
	final boolean install;

	ApkDownloadTask(Context context, ErrorDialogListener listener, String url, boolean install) {
		this.context = context;
		this.listener = listener;
		this.url = url;
		this.install = install;
	}

	@Override
	protected void onPreExecute() {
		listener.onPageStart();
	}

	@Override
	protected File doInBackground(Void... args) {
		File file = new File(context.getExternalFilesDir(null), "client.apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200, including redirects, counts as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				done += n;
				// getContentLength gives -1 when the length is unknown, and then no progress is
				// published.
				if (length > 0) {
					// Multiplying as a long before dividing avoids int overflow, so 4096 of 8192
					// bytes gives 50.
					publishProgress((int) (done * 100L / length));
				}
			}
			out.close();
			in.close();
			return file;
		} catch (IOException e) {
			DebugLog.log("ApkDownloadTask", url + " failed: " + e);
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		listener.onPageLoaded(url, progress[0]);
	}

	@Override
	protected void onPostExecute(File file) {
		listener.onPageEnd();
		if (file == null) {
			listener.onLoadFailed();
		} else if (install) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// NEW_TASK lets the installer start even when the context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
