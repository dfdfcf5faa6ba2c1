/*
 * Turns gamepad input that arrives as broadcast intents into calls on the game activity, and does
 * nothing while the activity's isPause flag is set. An intent carries either a button (keycode
 * plus keyaction) or, when is_joystick is true, a stick reading (angle, power, direction) for the
 * left or right stick. In both cases gamepad_index picks which pad's handlers get it, defaulting
 * to pad 0. ACTION_DOWN goes to the matching Down method, and every other action goes to the Up
 * method.
 */
package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import cn.tellanor.client.utils.DebugLog;

class GamepadBroadcastReceiver extends BroadcastReceiver {
    final GameBaseActivity activity;

    GamepadBroadcastReceiver(GameBaseActivity gameBaseActivity) {
        this.activity = gameBaseActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Events that arrive while paused are dropped, not queued, so a button released during a
        // pause never gets its Up call.
        if (!this.activity.isPause) {
            // When is_joystick is absent or false, the intent is handled as a button event and the
            // stick path at the end is never reached.
            boolean isJoystick = intent.getBooleanExtra("is_joystick", false);
            int padIndex = intent.getIntExtra("gamepad_index", 0);
            DebugLog.log("收到广播。。。。" + isJoystick);
            if (!isJoystick) {
                // Both extras default to -1; an intent without keyaction is not ACTION_DOWN and so
                // falls through to the release table below.
                int keyCode = intent.getIntExtra("keycode", -1);
                int action = intent.getIntExtra("keyaction", -1);
                // Every case returns at once, so exactly one handler runs per intent, and a key
                // code not listed does nothing.
                if (action == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            this.activity.onDpadUpDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            this.activity.onDpadDownDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            this.activity.onDpadLeftDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            this.activity.onDpadRightDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_BUTTON_A:
                            this.activity.onADown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_BUTTON_B:
                            this.activity.onBDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_BUTTON_X:
                            this.activity.onXDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_BUTTON_Y:
                            this.activity.onYDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_BUTTON_L1:
                            this.activity.onLbDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_BUTTON_R1:
                            this.activity.onRbDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_BUTTON_L2:
                            this.activity.onLtDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_BUTTON_R2:
                            this.activity.onRtdown(padIndex);
                            return;
                        // Stick clicks go to the stick listener as onBarClick(0) on press; a pad
                        // with no listener for that stick ignores them.
                        case KeyEvent.KEYCODE_BUTTON_THUMBL:
                            if (this.activity.LeftJoyStickListener(padIndex) != null) {
                                this.activity.LeftJoyStickListener(padIndex).onBarClick(0);
                                return;
                            }
                            return;
                        case KeyEvent.KEYCODE_BUTTON_THUMBR:
                            if (this.activity.RightJoyStickListener(padIndex) != null) {
                                this.activity.RightJoyStickListener(padIndex).onBarClick(0);
                                return;
                            }
                            return;
                        // START maps to onStartDown and SELECT to onBackDown, so SELECT acts as
                        // the back key.
                        case KeyEvent.KEYCODE_BUTTON_START:
                            this.activity.onStartDown(padIndex);
                            return;
                        case KeyEvent.KEYCODE_BUTTON_SELECT:
                            this.activity.onBackDown(padIndex);
                            return;
                        default:
                            return;
                    }
                }
                // Reached for ACTION_UP and for every other action value, including the -1
                // default; the mapping mirrors the press table with the Up handlers.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        this.activity.onDpadUpUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        this.activity.onDpadDownUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        this.activity.onDpadLeftUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        this.activity.onDpadRightUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_BUTTON_A:
                        this.activity.onAUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_BUTTON_B:
                        this.activity.onBUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_BUTTON_X:
                        this.activity.onXUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_BUTTON_Y:
                        this.activity.onYUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_BUTTON_L1:
                        this.activity.onLbUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_BUTTON_R1:
                        this.activity.onRbUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_BUTTON_L2:
                        this.activity.onLtUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_BUTTON_R2:
                        this.activity.onRtUp(padIndex);
                        return;
                    // Releasing a stick click sends onBarClick(1), the counterpart of the 0 sent
                    // on press.
                    case KeyEvent.KEYCODE_BUTTON_THUMBL:
                        if (this.activity.LeftJoyStickListener(padIndex) != null) {
                            this.activity.LeftJoyStickListener(padIndex).onBarClick(1);
                            return;
                        }
                        return;
                    case KeyEvent.KEYCODE_BUTTON_THUMBR:
                        if (this.activity.RightJoyStickListener(padIndex) != null) {
                            this.activity.RightJoyStickListener(padIndex).onBarClick(1);
                            return;
                        }
                        return;
                    case KeyEvent.KEYCODE_BUTTON_START:
                        this.activity.onStartUp(padIndex);
                        return;
                    case KeyEvent.KEYCODE_BUTTON_SELECT:
                        this.activity.onBackUp(padIndex);
                        return;
                    default:
                        return;
                }
            }
            // Stick values default to 0 when an extra is missing, and a false or missing
            // is_left_joystick sends the reading to the right stick.
            boolean isLeftStick = intent.getBooleanExtra("is_left_joystick", false);
            int angle = intent.getIntExtra("joystick_angle", 0);
            int power = intent.getIntExtra("joystick_power", 0);
            int direction = intent.getIntExtra("joystick_direction", 0);
            // The listener is looked up twice, once for the null check and once for the call; a
            // pad without a listener for that stick drops the reading.
            if (isLeftStick) {
                if (this.activity.LeftJoyStickListener(padIndex) != null) {
                    this.activity.LeftJoyStickListener(padIndex).onValueChanged(angle, power, direction);
                    DebugLog.log("左摇杆---" + angle + "--" + power + "---" + direction);
                }
            } else if (this.activity.RightJoyStickListener(padIndex) != null) {
                this.activity.RightJoyStickListener(padIndex).onValueChanged(angle, power, direction);
                DebugLog.log("右摇杆---" + angle + "--" + power + "---" + direction);
            }
        }
    }
}
