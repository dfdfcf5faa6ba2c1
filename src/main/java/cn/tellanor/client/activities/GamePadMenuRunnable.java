package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.utils.MessageToast;

/**
 * Switches to the next picture quality (LT + BACK on a gamepad) and shows its name.
 */
class GamePadMenuRunnable implements Runnable {
    final GameActivity activity;

    GamePadMenuRunnable(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageToast.makeText(activity, activity.SwitchDisplay(), Toast.LENGTH_SHORT).show();
    }
}
