// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): the axis values of a joystick event.
package com.yunos.tv.exdeviceservice.motion;

/** Axis values in [-1, 1] by axis code (0..5: LX, LY, RX, RY, L2, R2). */
public class a_2 {
    private final float[] values;

    public a_2(float[] values) {
        this.values = values;
    }

    public float b(int axis) {
        return values[axis];
    }
}
