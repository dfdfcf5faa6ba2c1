/*
 * When the dialog it is attached to closes, resets the activity timestamp and sends one left click
 * at (0,0) to the game input.
 */
package cn.tellanor.client.activities;

import android.content.DialogInterface;

import com.tellanor.clientcore.InputDev$Action;
import com.tellanor.clientcore.InputDev$Mouse;

class InputResumeDismissListener implements DialogInterface.OnDismissListener {
    final GameActivity activity;

    InputResumeDismissListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Resetting mActivityTime restarts the idle window that IdleCheckTask measures from this
        // field.
        this.activity.mActivityTime = System.currentTimeMillis();
        this.activity.mStartGameUtils1.sendMousePos(0, 0);
        // The button goes DOWN and then UP at the same point, making one full left click after the
        // pointer has been moved there.
        this.activity.mStartGameUtils1.sendMouseClick(0, 0, InputDev$Mouse.MOUSE_LEFT, InputDev$Action.DOWN);
        this.activity.mStartGameUtils1.sendMouseClick(0, 0, InputDev$Mouse.MOUSE_LEFT, InputDev$Action.UP);
    }
}
