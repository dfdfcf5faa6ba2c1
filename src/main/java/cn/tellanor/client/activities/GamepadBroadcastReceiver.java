package cn.tellanor.client.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.tellanor.client.utils.DebugLog;

/**
 * Turns gamepad broadcasts into per-pad button and stick calls on the activity.
 */
class GamepadBroadcastReceiver extends BroadcastReceiver {
    final GameBaseActivity activity;

    GamepadBroadcastReceiver(GameBaseActivity gameBaseActivity) {
        this.activity = gameBaseActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts arriving while the activity is paused are dropped entirely.
        if (!this.activity.isPause) {
            boolean booleanExtra = intent.getBooleanExtra("is_joystick", false);
            // Pad index defaults to 0, so a broadcast without it drives the first pad.
            int intExtra = intent.getIntExtra("gamepad_index", 0);
            DebugLog.log("收到广播。。。。" + booleanExtra);
            int intExtra2;
            // Button events take this branch; joystick motion falls through to the stick handling.
            if (!booleanExtra) {
                // Missing keycode or action read as -1; an unknown code matches no case and is
                // ignored.
                int intExtra3 = intent.getIntExtra("keycode", -1);
                int intExtra4 = intent.getIntExtra("keyaction", -1);
                // Action 0 is KeyEvent.ACTION_DOWN; any other value, including a missing -1, is
                // treated as release.
                if (intExtra4 == 0) {
                    // Codes are Android KEYCODE values: 19 to 22 D-pad, 96 to 109 gamepad buttons
                    // (A, B, X, Y, L1, R1, L2, R2, thumb clicks, Start, Select).
                    switch (intExtra3) {
                        case 19:
                            this.activity.onDpadUpDown(intExtra);
                            return;
                        case 20:
                            this.activity.onDpadDownDown(intExtra);
                            return;
                        case 21:
                            this.activity.onDpadLeftDown(intExtra);
                            return;
                        case 22:
                            this.activity.onDpadRightDown(intExtra);
                            return;
                        case 96:
                            this.activity.onADown(intExtra);
                            return;
                        case 97:
                            this.activity.onBDown(intExtra);
                            return;
                        case 99:
                            this.activity.onXDown(intExtra);
                            return;
                        case 100:
                            this.activity.onYDown(intExtra);
                            return;
                        case 102:
                            this.activity.onLbDown(intExtra);
                            return;
                        case 103:
                            this.activity.onRbDown(intExtra);
                            return;
                        case 104:
                            this.activity.onLtDown(intExtra);
                            return;
                        case 105:
                            this.activity.onRtdown(intExtra);
                            return;
                        // Left thumb click goes to the left stick listener with 0 for press; no
                        // listener means it is dropped.
                        case 106:
                            if (this.activity.LeftJoyStickListener(intExtra) != null) {
                                this.activity.LeftJoyStickListener(intExtra).onBarClick(0);
                                return;
                            }
                            return;
                        // Right thumb click, same rule as the left.
                        case 107:
                            if (this.activity.RightJoyStickListener(intExtra) != null) {
                                this.activity.RightJoyStickListener(intExtra).onBarClick(0);
                                return;
                            }
                            return;
                        case 108:
                            this.activity.onStartDown(intExtra);
                            return;
                        case 109:
                            this.activity.onBackDown(intExtra);
                            return;
                        default:
                            return;
                    }
                }
                // Release path mirrors the press table one for one.
                switch (intExtra3) {
                    case 19:
                        this.activity.onDpadUpUp(intExtra);
                        return;
                    case 20:
                        this.activity.onDpadDownUp(intExtra);
                        return;
                    case 21:
                        this.activity.onDpadLeftUp(intExtra);
                        return;
                    case 22:
                        this.activity.onDpadRightUp(intExtra);
                        return;
                    case 96:
                        this.activity.onAUp(intExtra);
                        return;
                    case 97:
                        this.activity.onBUp(intExtra);
                        return;
                    case 99:
                        this.activity.onXUp(intExtra);
                        return;
                    case 100:
                        this.activity.onYUp(intExtra);
                        return;
                    case 102:
                        this.activity.onLbUp(intExtra);
                        return;
                    case 103:
                        this.activity.onRbUp(intExtra);
                        return;
                    case 104:
                        this.activity.onLtUp(intExtra);
                        return;
                    case 105:
                        this.activity.onRtUp(intExtra);
                        return;
                    // Thumb release passes 1 to onBarClick, pairing with the 0 on press.
                    case 106:
                        if (this.activity.LeftJoyStickListener(intExtra) != null) {
                            this.activity.LeftJoyStickListener(intExtra).onBarClick(1);
                            return;
                        }
                        return;
                    case 107:
                        if (this.activity.RightJoyStickListener(intExtra) != null) {
                            this.activity.RightJoyStickListener(intExtra).onBarClick(1);
                            return;
                        }
                        return;
                    case 108:
                        this.activity.onStartUp(intExtra);
                        return;
                    case 109:
                        this.activity.onBackUp(intExtra);
                        return;
                    default:
                        return;
                }
            }
            // Missing side flag defaults to right stick.
            boolean booleanExtra2 = intent.getBooleanExtra("is_left_joystick", false);
            // Angle, power and direction default to 0 when absent and are passed unchanged.
            intExtra2 = intent.getIntExtra("joystick_angle", 0);
            int intExtra5 = intent.getIntExtra("joystick_power", 0);
            int intExtra6 = intent.getIntExtra("joystick_direction", 0);
            if (booleanExtra2) {
                // Motion for a pad with no stick listener is dropped.
                if (this.activity.LeftJoyStickListener(intExtra) != null) {
                    this.activity.LeftJoyStickListener(intExtra).onValueChanged(intExtra2, intExtra5, intExtra6);
                    DebugLog.log("左摇杆---" + intExtra2 + "--" + intExtra5 + "---" + intExtra6);
                }
            } else if (this.activity.RightJoyStickListener(intExtra) != null) {
                this.activity.RightJoyStickListener(intExtra).onValueChanged(intExtra2, intExtra5, intExtra6);
                DebugLog.log("右摇杆---" + intExtra2 + "--" + intExtra5 + "---" + intExtra6);
            }
        }
    }
}
