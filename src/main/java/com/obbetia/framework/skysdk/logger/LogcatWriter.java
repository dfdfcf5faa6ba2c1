/*
 * Sends each LogMessage to Android's Log at the matching level. It uses the message's own tag when
 * one is set and otherwise a tag cut from the captured class name.
 */
package com.obbetia.framework.skysdk.logger;

import android.util.Log;

import java.util.Hashtable;

public class LogcatWriter implements LogPrinter {

    /**
     * Caches each full name's short tag so the cut is computed only once per name.
     */
    private Hashtable<String, String> tagCache = new Hashtable<String, String>();

    private String shortTag(String tag) {
        String shorty = tagCache.get(tag);
        if (shorty == null) {
            int pos = tag.lastIndexOf('.');
            // pos > 0 leaves a name unchanged when its only dot comes first: "a.b.Foo" becomes
            // "Foo", while ".Foo" stays ".Foo" and "Foo" stays "Foo".
            if (pos > 0) {
                shorty = tag.substring(pos+1);
            } else {
            	shorty = tag;
            }
            tagCache.put(tag, shorty);
        }

        return shorty;
    }

    @Override
    public void debug(LogMessage msg) {
        if (msg.tag != null) {
            android.util.Log.d(msg.tag, msg.toString());
        } else {
            android.util.Log.d(shortTag(msg.className), msg.toString());
        }
    }
    
    @Override
    public void error(LogMessage msg) {
        if (msg.tag != null) {
            android.util.Log.e(msg.tag, msg.toString());
        } else {
            android.util.Log.e(shortTag(msg.className), msg.toString());
        }
    }

    @Override
    public void info(LogMessage msg) {
        if (msg.tag != null) {
            android.util.Log.i(msg.tag, msg.toString());
        } else {
            android.util.Log.i(shortTag(msg.className), msg.toString());
        }
    }
}
