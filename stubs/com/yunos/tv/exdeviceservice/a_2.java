// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): its debug log.
package com.yunos.tv.exdeviceservice;

import android.util.Log;

/** Debug switch (a) and the log line writer of the device service. */
public class a_2 {
    public static boolean a;

    public static void a(String msg) {
        Log.d("EXDeviceService", msg);
    }
}
