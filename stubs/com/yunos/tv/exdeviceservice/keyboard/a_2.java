// Stand-in for the YunOS TV external-device (gamepad) service SDK (com.yunos.tv.exdeviceservice, obfuscated names kept): the key data of a key event.
package com.yunos.tv.exdeviceservice.keyboard;

/** The keys of one event: count a, Android key codes b and actions c (1 is a release). */
public class a_2 {
    public final int a;
    public final int[] b;
    public final int[] c;

    public a_2(int[] codes, int[] actions) {
        a = codes.length;
        b = codes;
        c = actions;
    }
}
