package cn.tellanor.client.utils;

import android.content.Context;

import cn.tellanor.qipo14.R;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server (m=Client, a=check_update) whether a newer client exists and downloads it, or
 * lets the start-up go on; download progress and failures go to the listener.
 */
public class UpdateChecker implements StringCallback {
	private final Context context;
	private final ErrorDialogListener listener;
	/**
	 * Kept for onResult, because the answer arrives after checkUpdate returns; a second check
	 * before the first answer overwrites it.
	 */
	private boolean startup;

	public UpdateChecker(Context context, ErrorDialogListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** With startup set, an up-to-date client goes on to the IP info lookup. */
	public void checkUpdate(boolean startup) {
		this.startup = startup;
		AjaxParams params = new AjaxParams();
		params.put("m", "Client");
		params.put("a", "check_update");
		params.put("deviceid", UserSettings.getInstance(context).getUuid());
		params.put("pid", ClientHelper.getChannel(context));
		params.put("version", "" + AppInfo2.getVersionCode(context));
		new HttpTask(context, ConStantUrl.getInstance(context).getUrl(), params, false, this).execute();
	}

	@Override
	public void onResult(String result) {
		// An empty answer, a null answer or the text "null" counts as a failed load, not as a
		// parse error.
		if (result == null || "".equals(result) || "null".equals(result)) {
			listener.onLoadFailed();
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret != 0) {
				// A non-zero ret shows the server's msg, with ret as the code.
				listener.onErrorDialog(json.getString("msg"), ret);
			} else if (json.getInt("version_code") > AppInfo2.getVersionCode(context)) {
				startDownload(json.getString("url"), true);
			} else if (startup) {
				listener.requestIpInfo();
			}
		} catch (JSONException e) {
			// Bad JSON and a missing field both give the resolve-fail dialog with code 997.
			listener.onErrorDialog(context.getString(R.string.resolve_fail), 997);
		}
	}

	/** Downloads the client package at url, and with install set opens the installer on it. */
	public void startDownload(String url, boolean install) {
		new ApkDownloadTask(context, listener, url, install).execute();
	}
}
