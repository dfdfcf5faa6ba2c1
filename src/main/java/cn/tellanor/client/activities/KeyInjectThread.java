/*
 * Injects one synthetic joystick key event into the activity through Instrumentation on a thread
 * of its own, since sendKeySync may not be called from the main thread.
 */
package cn.tellanor.client.activities;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

class KeyInjectThread extends Thread {
    final GameBaseActivity activity;
    final int action;
    final int keyCode;
    final int deviceId;

    KeyInjectThread(GameBaseActivity gameBaseActivity, int action, int keyCode, int deviceId) {
        this.activity = gameBaseActivity;
        this.action = action;
        this.keyCode = keyCode;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        try {
            // Down time and event time are both now, and the device id is the given id minus
            // 12345; any failure is printed and dropped.
            this.activity.mInstrumentation.sendKeySync(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), this.action, this.keyCode, 0, 0, this.deviceId - 12345, 0, 0, InputDevice.SOURCE_CLASS_JOYSTICK));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.run();
    }
}
