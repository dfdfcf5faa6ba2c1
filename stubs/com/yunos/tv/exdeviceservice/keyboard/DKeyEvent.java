// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a key event.
package com.yunos.tv.exdeviceservice.keyboard;

/** Keys pressed or released on the device with id a(); c() holds them. */
public class DKeyEvent {
    private final int deviceId;
    private final a_2 keys;

    public DKeyEvent(int deviceId, a_2 keys) {
        this.deviceId = deviceId;
        this.keys = keys;
    }

    public int a() {
        return deviceId;
    }

    public a_2 c() {
        return keys;
    }
}
