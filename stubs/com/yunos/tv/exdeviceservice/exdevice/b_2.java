// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a device state.
package com.yunos.tv.exdeviceservice.exdevice;

/** State a of a device: 0 disconnected, 2 connected. */
public class b_2 {
    public final int a;

    public b_2(int state) {
        a = state;
    }
}
