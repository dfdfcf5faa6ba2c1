// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a device connect/disconnect event.
package com.yunos.tv.exdeviceservice.exdevice;

/** The new state (c()) of the device with id a(). */
public class EXDeviceEvent {
    private final int deviceId;
    private final b_2 state;

    public EXDeviceEvent(int deviceId, b_2 state) {
        this.deviceId = deviceId;
        this.state = state;
    }

    public int a() {
        return deviceId;
    }

    public b_2 c() {
        return state;
    }
}
