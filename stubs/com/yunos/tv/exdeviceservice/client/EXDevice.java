// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): an external device.
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

/** A connected external device: its id, its type (b(); 1 is a gamepad) and its name (d()). */
public class EXDevice {
    final int id;
    private final int type;
    private final String name;

    public EXDevice(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int b() {
        return type;
    }

    public String d() {
        return name;
    }

    /** Passes the key on as a system key; there is no YunOS system here, so nothing is sent and it answers false. */
    public boolean a(DKeyEvent event) {
        return false;
    }
}
