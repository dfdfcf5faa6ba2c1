// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a listener interface.
package com.yunos.tv.exdeviceservice.client;

/** Listener for connection to the device service. */
public interface d {
    void onSuccess();

    void onFailed();
}
