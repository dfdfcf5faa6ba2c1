// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a listener interface.
package com.yunos.tv.exdeviceservice.client;

/** Listener for joystick motion. */
public interface f {
    void onJMotion(com.yunos.tv.exdeviceservice.motion.JMotionEvent event);
}
