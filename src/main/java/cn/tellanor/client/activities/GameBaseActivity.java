/*
 * Each Down or Up method maps one pad button to an Android key code and hands it, with the pad
 * index, to a new KeyInjectThread. The gamepad receiver is registered in onCreate and unregistered
 * in onDestroy, so it lives as long as the activity. Both joystick getters return null unless a
 * subclass overrides them.
 */
package cn.tellanor.client.activities;

import android.app.Instrumentation;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.tellanor.client.view.OnJoystickMoveListener;

/**
 * Base of the game screen: turns pad buttons pressed on the on-screen pad or on a phone (TV
 * assistant broadcasts {@value #GAMEPAD_ACTION}) into key events of that pad, which reach the
 * activity's key handling like those of a real gamepad.
 */
public class GameBaseActivity extends BaseActivity {

    /** Broadcast of a phone gamepad; extras as read by GamepadBroadcastReceiver. */
    public static final String GAMEPAD_ACTION = "cn.tellanor.gamepad";

    /**
     * Cleared by onResume and set by onPause, so it is true only while the activity is paused.
     */
    boolean isPause;
    /**
     * Created once in onCreate and package-visible; Instrumentation's synchronous key sending may
     * not be called on the main thread.
     */
    Instrumentation mInstrumentation;
    private GamepadBroadcastReceiver gamepadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstrumentation = new Instrumentation();
        gamepadReceiver = new GamepadBroadcastReceiver(this);
        // Listens only for GAMEPAD_ACTION broadcasts.
        registerReceiver(gamepadReceiver, new IntentFilter(GAMEPAD_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        // Set before super.onPause, so the flag already reads true while the pause runs.
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate before super.onDestroy, so broadcasts stop
        // reaching the destroyed activity.
        unregisterReceiver(gamepadReceiver);
        super.onDestroy();
    }

    /** Sends the key as pressed on pad {@code index}; the key handling reads the pad back from the device id. */
    private void inject(int action, int keyCode, int index) {
        // Each press and each release starts its own thread with the action, key code and pad
        // index, so the caller returns at once.
        new KeyInjectThread(this, action, keyCode, index).start();
    }

    /**
     * Null here; an overriding subclass supplies the left-stick listener for pad index.
     */
    public OnJoystickMoveListener LeftJoyStickListener(int index) {
        return null;
    }

    public OnJoystickMoveListener RightJoyStickListener(int index) {
        return null;
    }

    /**
     * Each button has a Down and an Up method that differ only in the action, so a full press
     * needs both calls. A, B, X and Y map to the matching BUTTON key codes.
     */
    public void onADown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, index); }
    public void onAUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, index); }
    public void onBDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, index); }
    public void onBUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B, index); }
    public void onXDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X, index); }
    public void onXUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X, index); }
    public void onYDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y, index); }
    public void onYUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y, index); }
    /**
     * LB and RB become L1 and R1, and LT and RT below become L2 and R2, which are digital key
     * codes, not axis values.
     */
    public void onLbDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L1, index); }
    public void onLbUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_L1, index); }
    public void onRbDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1, index); }
    public void onRbUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R1, index); }
    public void onLtDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2, index); }
    public void onLtUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_L2, index); }
    public void onRtdown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R2, index); }
    public void onRtUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R2, index); }
    public void onStartDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START, index); }
    public void onStartUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START, index); }
    /**
     * The pad's Back button is sent as BUTTON_SELECT, not KEYCODE_BACK, so it does not reach
     * back-key handling.
     */
    public void onBackDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_SELECT, index); }
    public void onBackUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_SELECT, index); }
    /**
     * Each d-pad name is a direction plus an action: onDpadUpDown is up pressed and onDpadUpUp is
     * up released.
     */
    public void onDpadUpDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, index); }
    public void onDpadUpUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, index); }
    public void onDpadDownDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, index); }
    public void onDpadDownUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN, index); }
    public void onDpadLeftDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, index); }
    public void onDpadLeftUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, index); }
    public void onDpadRightDown(int index) { inject(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, index); }
    public void onDpadRightUp(int index) { inject(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, index); }
}
