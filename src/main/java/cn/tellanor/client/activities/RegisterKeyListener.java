package cn.tellanor.client.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves focus from the register button left to the visitor button; other keys go on as usual.
 */
class RegisterKeyListener implements View.OnKeyListener {
    final WelcomeBaseActivity activity;

    RegisterKeyListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Only DPAD_LEFT on key-down is taken, and only if the visitor button takes focus;
        // everything else returns false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return activity.visitorButton.requestFocus();
        }
        return false;
    }
}
