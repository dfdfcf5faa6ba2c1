// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): a listener interface.
package com.yunos.tv.exdeviceservice.client;

/** Listener for motion-sensor events. */
public interface h {
    void onMSensor(com.yunos.tv.exdeviceservice.sensor.MSensorEvent event);
}
