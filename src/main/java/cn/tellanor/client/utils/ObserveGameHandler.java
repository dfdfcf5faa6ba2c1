package cn.tellanor.client.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsNotify.GlsObservableGameList;

/**
 * Receives the lobby's list of games that can be watched (msg.obj), picks the next one after the
 * game watched last and starts watching it; with showDialog set, tells the user when it cannot.
 */
final class ObserveGameHandler extends Handler {
	final Context context;
	final boolean showDialog;
	final GlsConnectionManager manager;

	ObserveGameHandler(boolean showDialog, Context context, UserSettings settings, GlsConnectionManager manager) {
		// Bound to the main looper, so the toast and the manager calls run on the UI thread
		// whichever thread sends.
		super(Looper.getMainLooper());
		this.context = context;
		this.showDialog = showDialog;
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a GlsObservableGameList, or the cast throws.
		GlsObservableGameList.ObservableGame game = ClientHelper.pickObservableGame(((GlsObservableGameList) msg.obj).s_Games);
		// Starts non-zero, so finding no game to watch counts as a failure and shows the toast.
		int rc = 1;
		if (game != null) {
			// Recorded before observeGame, so it stays set even when that call fails.
			ClientHelper.currentGameId = game.s_GSID;
			manager.setContext(context);
			rc = manager.observeGame(game.s_GSID);
		}
		if (rc != 0 && showDialog) {
			MessageToast.makeText(context, R.string.request_onlooker_list_error, Toast.LENGTH_LONG).show();
		}
	}
}
