// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): the axis checks.
package com.yunos.tv.exdeviceservice.motion;

/** Checks an axis value (a number in [-1, 1]) and an axis code (0..5). */
public class b_2 {
    public static boolean a(float value) {
        return value >= -1 && value <= 1;
    }

    public static boolean a(int axis) {
        return axis >= 0 && axis < 6;
    }
}
