// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a listener interface.
package com.yunos.tv.exdeviceservice.client;

/** Listener for devices connecting and disconnecting. */
public interface i {
    void onEXDevice(com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent event);
}
