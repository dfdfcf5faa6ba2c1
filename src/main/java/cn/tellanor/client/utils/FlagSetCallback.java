package cn.tellanor.client.utils;

import android.app.Activity;

/** Mobile data accepted (the 3G dialog has set the flag): goes on queueing for the game. */
final class FlagSetCallback implements DoneCallback {
	final Activity activity;
	final String gameId;

	FlagSetCallback(Activity activity, String gameId) {
		this.activity = activity;
		this.gameId = gameId;
	}

	@Override
	public void onDone() {
		// Resumes the step the mobile-data prompt interrupted, with the same game id.
		ClientHelper.joinLineUpOrSelectServer(activity, gameId);
	}
}
