/*
 * Holds one log line's text and tag and, for each set flag bit, the time and the calling frame's
 * class, method and line. toString renders these as a bracketed prefix before the text.
 */
package com.obbetia.framework.skysdk.logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogMessage {

    public String timestamp = "";
    public String className = "";
    public String methodName = "";
    public String lineNumber = "";
    public String message = "";
    public String tag = null;
    
    // bits: 1 timestamp, 2 class name, 4 method name, 8 line number
    protected int flags = 0;
    
    public LogMessage() {}

    public LogMessage(int flags, String message, String tag) {
        this.flags = flags;
        
        if ((flags & 1) > 0) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.timestamp += df.format(new Date());
        }

        // When the message is built through FilteredLogger, frame 0 is this constructor, 1 is
        // FilteredLogger and 2 is the static SkyLogger or LogHelper method, so 3 is their caller.
        // The trace is taken even when no flag needs it.
        StackTraceElement ste = new Throwable().getStackTrace()[3];
        if ((flags & 2) > 0) {
            this.className = ste.getClassName();
        }
        if ((flags & 4) > 0) {
            this.methodName = ste.getMethodName();
        }
        if ((flags & 8) > 0) {
            this.lineNumber += ste.getLineNumber();
        }
        
        this.message = message;
        this.tag = tag;
    }

    @Override
    public String toString() {
        if (this.flags == 0) {
            return this.message;
        }

        // Example: flags 6, class a.B, method run and message hi give "[ a.B:run]hi"; the space is
        // added even without a timestamp.
        String prefix = "";
        prefix += "[";
        if ((flags & 1) > 0) {
            prefix += this.timestamp;
        }
        if ((flags & 2) > 0) {
            prefix += " " + this.className;
        }
        if ((flags & 4) > 0) {
            prefix += ":" + this.methodName;
        }
        if ((flags & 8) > 0) {
            prefix += " " + this.lineNumber;
        }
        prefix += "]";
        
        prefix += this.message;
        
        return prefix;
    }
}
