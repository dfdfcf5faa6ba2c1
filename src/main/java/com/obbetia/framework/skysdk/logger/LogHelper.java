/*
 * Static error logging through one lazily built FilteredLogger that passes every level and adds no
 * prefix to messages.
 */
package com.obbetia.framework.skysdk.logger;

public class LogHelper {

	private static FilteredLogger logger = null;
    
    private static void ensureLogger() {
        if (logger == null) {
        	logger = new FilteredLogger(new LogcatWriter(), -1, 0);
        }
    }
    
    public static void error(String msg) {
    	ensureLogger();
        logger.error(null, msg);
    }
}
