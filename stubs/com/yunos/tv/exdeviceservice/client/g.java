// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a listener interface.
package com.yunos.tv.exdeviceservice.client;

/** Listener for air-mouse events. */
public interface g {
    void onAMouse(com.yunos.tv.exdeviceservice.amouse.AMouseEvent event);
}
