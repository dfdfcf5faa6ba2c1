/*
 * Drops each message whose level bit is clear in levelMask and wraps the rest, with the given
 * prefix flags, in a LogMessage for the printer.
 */
package com.obbetia.framework.skysdk.logger;

public class FilteredLogger {
    protected int flags = -1;
    protected int levelMask = -1;
    protected LogPrinter printer = null; 

    public FilteredLogger(LogPrinter writer, int levelMask, int flags) {
        this.levelMask = levelMask;
        this.printer = writer;
        this.flags = flags;
    }

    public void error(String tag, String msg) {
    	// Bit 2 is never tested here, so a mask of 3 lets only errors through.
    	if ((levelMask & 1) > 0)
            printer.error(new LogMessage(flags, msg, tag));
    }
    
    public void info(String tag, String msg) {
    	if ((levelMask & 4) > 0)
            printer.info(new LogMessage(flags, msg, tag));
    }
    
    public void debug(String tag, String msg) {
    	if ((levelMask & 8) > 0)
            printer.debug(new LogMessage(flags, msg, tag));
    }
}
