// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): the device manager.
package com.yunos.tv.exdeviceservice.client;

import android.util.SparseArray;

/** Knows the devices it was created with, by id; a(id) gives null for an unknown id. */
public class EXDeviceManager {
    private final SparseArray<EXDevice> devices = new SparseArray<EXDevice>();

    public EXDeviceManager(EXDevice... known) {
        for (EXDevice device : known) {
            devices.put(device.id, device);
        }
    }

    public EXDevice a(int id) {
        return devices.get(id);
    }
}
