package cn.tellanor.client.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves focus from the visitor button left to login or right to register; other keys go on as usual.
 */
class VisitorKeyListener implements View.OnKeyListener {
    final WelcomeBaseActivity activity;

    VisitorKeyListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key-ups are not consumed, so other handlers still receive them.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // This returns whether focus actually moved. If it did not, the key goes on to the
            // default focus search.
            return activity.loginButton.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return activity.registerButton.requestFocus();
        }
        return false;
    }
}
