/*
 * Resumes a dropped game by putting the saved GlobalInfo back into GameActivity's static field and
 * starting GameActivity with the restart flag, server bandwidth and room id as extras. The
 * reconnect screen then closes.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;

/**
 * Goes back into the game with the saved session settings and closes the reconnect screen.
 */
class ContinueClickListener implements View.OnClickListener {
    final ReconnectGsActivity activity;
    final boolean restartGame;
    final int serverBandKbs;
    final int roomId;
    final GlobalInfo gameInfo;

    ContinueClickListener(ReconnectGsActivity activity, boolean restartGame, int serverBandKbs, int roomId, GlobalInfo gameInfo) {
        this.activity = activity;
        this.restartGame = restartGame;
        this.serverBandKbs = serverBandKbs;
        this.roomId = roomId;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View view) {
        // A null gameInfo leaves GameActivity.m_GameInfo as it already is instead of clearing it.
        if (gameInfo != null) {
            GameActivity.m_GameInfo = gameInfo;
        }
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("from_room_activity", restartGame);
        intent.putExtra("server_band_kbs", serverBandKbs);
        intent.putExtra("room_id", roomId);
        activity.startActivity(intent);
        activity.finish();
    }
}
