// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a listener interface.
package com.yunos.tv.exdeviceservice.client;

/** Listener for keys from a device. */
public interface e {
    void onDKey(com.yunos.tv.exdeviceservice.keyboard.DKeyEvent event);

    void onCombKey(com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent event);
}
