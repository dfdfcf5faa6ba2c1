// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): an air-mouse event.
package com.yunos.tv.exdeviceservice.amouse;

/** A movement of an air mouse. */
public class AMouseEvent {
}
