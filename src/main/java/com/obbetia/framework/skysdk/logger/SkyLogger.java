/*
 * Static info, error and debug logging through one FilteredLogger. The logger is built on first
 * use with a level mask taken from a key check or a config value. getLogLevel runs only at that
 * point, so later config changes are not picked up.
 */
package com.obbetia.framework.skysdk.logger;

import com.obbetia.framework.skysdk.e.ConfigStore;
import com.obbetia.framework.skysdk.f.FacSingleKeyChecker;

public class SkyLogger {
	
    private static FilteredLogger logger = null;
    
    // level mask for FilteredLogger: 1 error, 4 info, 8 debug; -1 enables all
    public static int getLogLevel()
    {
    	int r = -1;
    	
    	// When the key check is on, all four low bits are set whatever the config says.
    	if (FacSingleKeyChecker.isFacSingleKeyEnable())
    	{
    		r = 15;
    	}
    	else
    	{
	    	String logLevelText = ConfigStore.get("LOG_APPENDER");
	
	    	if (logLevelText == null || logLevelText.equals("")) {
	    		r = -1;
	    	} else {
		    	// Mapping: debug gives 15 and info gives 7, so error and info pass. Warning gives
		    	// 3 and error gives 1, both passing errors only, since FilteredLogger ignores bit
		    	// 2. None gives 0, and any other text keeps -1, which passes everything.
		    	if (!"debug".equalsIgnoreCase(logLevelText)) {
					if ("info".equalsIgnoreCase(logLevelText)) {
						r = 7;
					}
					else if ("warning".equalsIgnoreCase(logLevelText)) {
						r = 3;
					}
					else if ("error".equalsIgnoreCase(logLevelText)) {
						r = 1;
					} 
					else if ("none".equalsIgnoreCase(logLevelText)) {
				        r = 0;
				    }
					
		    	} else {
		    		r = 15;
		    	}
	    	}
    	}
		
    	return r;
    }
    
    private static void ensureLogger() {
        if (logger == null) {
        	logger = new FilteredLogger(new LogcatWriter(), getLogLevel(), 0);
        }
    }
    
    public static void info(String tag, String msg) {
    	ensureLogger();
        logger.info(tag, msg);
    }
    
    public static void error(String tag, String msg) {
    	ensureLogger();
        logger.error(tag, msg);
    }
    
    public static void debug(String tag, String msg) {
    	ensureLogger();
        logger.debug(tag, msg);
    }
    
    public static void debugDetailed(String tag, String msg) {
    	ensureLogger();
        logger.debug(tag, msg);
    }

}
