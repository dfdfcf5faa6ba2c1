package cn.tellanor.client.activities;

import net.tsz.afinal.FinalActivity;

/**
 * Base of the app's screens: afinal view injection, and key input that stops once the screen is
 * closing.
 */
public class BaseActivity extends FinalActivity {

    /**
     * True once finish() was called; key input stops from then on.
     */
    public boolean isInputBlocked() {
        return isFinishing();
    }
}
