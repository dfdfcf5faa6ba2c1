package cn.tellanor.client.activities;

import android.content.Context;

import cn.tellanor.client.payment.SingleGameFragment;

/**
 * Entry that starts the packaged game straight away; this client only logs its launch tag.
 */
public class StartGameActivity extends BaseActivity {

    /** The game this package starts: the manifest's GAMEID meta-data. */
    public static String getLaunchTag(Context context) {
        // Delegating keeps this entry and SingleGameFragment reading the game id from one place.
        return SingleGameFragment.getGameId(context);
    }
}
