// Stand-in for the Umeng analytics SDK (com.umeng.a.a.a_2, obfuscated): records nothing, since no analytics service exists here.
package com.umeng.a.a;

import android.content.Context;

/** Analytics calls (page start/end, resume/pause, init, player level, purchase); all do nothing. */
public class a_2 {
    /** Page (or channel) start. */
    public static void a(String page) {
    }

    /** Page end. */
    public static void b(String page) {
    }

    /** Activity paused. */
    public static void a(Context context) {
    }

    /** Activity resumed. */
    public static void b(Context context) {
    }

    /** Init. */
    public static void c(Context context) {
    }

    /** Player level. */
    public static void a(int level) {
    }

    /** Purchase of number items at price. */
    public static void a(String item, int number, double price) {
    }
}
