package cn.tellanor.client.activities;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves focus from the login button right to the visitor button; other keys go on as usual.
 */
class LoginKeyListener implements View.OnKeyListener {
    final WelcomeBaseActivity activity;

    LoginKeyListener(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Returns whether focus moved; if the visitor button cannot take focus, the key falls
            // through to default handling.
            return activity.visitorButton.requestFocus();
        }
        return false;
    }
}
