// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a motion-sensor event.
package com.yunos.tv.exdeviceservice.sensor;

/** A reading of a device's motion sensor. */
public class MSensorEvent {
}
