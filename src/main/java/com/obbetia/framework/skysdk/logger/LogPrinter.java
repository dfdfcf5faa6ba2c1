/*
 * Output sink that FilteredLogger hands each accepted LogMessage to, one method per level.
 */
package com.obbetia.framework.skysdk.logger;

public interface LogPrinter { 
    public abstract void debug(LogMessage msg);
    public abstract void error(LogMessage msg);
    public abstract void info(LogMessage msg);
}
