package cn.tellanor.client.activities;

import android.view.View;

/**
 * Gives up reconnecting to the game server and closes the reconnect screen.
 */
class CancelClickListener implements View.OnClickListener {
    final ReconnectGsActivity activity;

    CancelClickListener(ReconnectGsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent to the game server here; the screen just closes.
        activity.finish();
    }
}
