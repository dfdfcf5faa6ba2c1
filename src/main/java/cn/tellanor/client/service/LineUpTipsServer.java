package cn.tellanor.client.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.Html;
import android.widget.Toast;

import cn.tellanor.client.activities.LineUpActivity;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

/**
 * Runs while the user waits in a queue away from the queue screen: keeps the queued server and
 * shows the queue position whenever it changes.
 */
public class LineUpTipsServer extends Service {

	/** Server the user is queued on; -1 when the service is not running. */
	public static int serverId = -1;

	private final BroadcastReceiver queueReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// queueRank counts from zero and is shown from one: rank 0 reads as 1.
			String tips = String.format(getString(R.string.lineup_normal_user_tips), LineUpActivity.queueRank + 1, LineUpActivity.vipQueueCount);
			MessageToast.makeText(LineUpTipsServer.this, Html.fromHtml(tips).toString(), Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Copies the queue screen's server at start. Later changes there are not picked up.
		serverId = LineUpActivity.serverId;
		registerReceiver(queueReceiver, new IntentFilter("update_queue_status"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(queueReceiver);
		// Back to -1, so others can tell the service has stopped.
		serverId = -1;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Only started, never bound.
		return null;
	}
}
