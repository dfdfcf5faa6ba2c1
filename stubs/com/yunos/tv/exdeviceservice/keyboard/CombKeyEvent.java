// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a key-combination event.
package com.yunos.tv.exdeviceservice.keyboard;

/** A key combination pressed on a device. */
public class CombKeyEvent {
}
