// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a joystick event.
package com.yunos.tv.exdeviceservice.motion;

/** Axis values (c()) from the device with id a(). */
public class JMotionEvent {
    private final int deviceId;
    private final a_2 axes;

    public JMotionEvent(int deviceId, a_2 axes) {
        this.deviceId = deviceId;
        this.axes = axes;
    }

    public int a() {
        return deviceId;
    }

    public a_2 c() {
        return axes;
    }
}
