package cn.tellanor.client.activities;

import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Injects one key event off the UI thread, since synchronous injection must not run on the main
 * thread.
 */
class KeyInjectThread extends Thread {
    final GameBaseActivity activity;
    final int action;
    final int keyCode;
    final int deviceId;

    KeyInjectThread(GameBaseActivity gameBaseActivity, int i, int i2, int i3) {
        this.activity = gameBaseActivity;
        this.action = i;
        this.keyCode = i2;
        this.deviceId = i3;
    }

    /**
     * Both times use the current uptime, marking a fresh event rather than a repeat.
     */
    @Override
    public void run() {
        try {
            // source 16 is InputDevice.SOURCE_CLASS_JOYSTICK
            this.activity.mInstrumentation.sendKeySync(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), this.action, this.keyCode, 0, 0, this.deviceId - 12345, 0, 0, 16));
        } catch (Exception e) {
            // Injection failures are only logged; the key is dropped.
            e.printStackTrace();
        }
        super.run();
    }
}
