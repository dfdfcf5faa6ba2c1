/*
 * Installs itself as the process-wide default uncaught exception handler. For each crash it turns
 * the stack trace into a "crashmsg" entry and hands it to ServerLogSubmitter, then passes the
 * crash on to the handler that was installed before. activate must run before any crash is
 * recorded, and deactivate restores the saved handler. The activated flag makes repeated calls to
 * either method return early, and a non-null context marks that the handler was really installed.
 */
package com.obbetia.framework.skysdk.crash;

import android.content.Context;

import com.obbetia.framework.skysdk.logger.LogType;
import com.obbetia.framework.skysdk.logger.ServerLogSubmitter;
import com.obbetia.framework.skysdk.logger.SkyLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.HashMap;
import java.util.Map;

public class LogCrashHandler implements UncaughtExceptionHandler {

	private final String tag = "TCLogCrash";
	private boolean activated = false;
	private Context context = null;
	/**
	 * The default handler when activate ran; if it is null, a crash goes no further than the log.
	 */
	private UncaughtExceptionHandler defaultHandler = null;

	public LogCrashHandler() {
		SkyLogger.info(this.tag, "new LogCrashHandler");
	}

	public void deactivate()
	{
		if (!activated) {
			return;
		}
		this.activated = false;
		
		if (defaultHandler != null) {
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		}
		
		this.context = null;
	}
	
	// activate on Context
	public void activate(Context context) {
		if (activated) {
			return;
		}
		
		// The flag is set even for a null context, which installs nothing; a later activate then
		// returns early until deactivate runs.
		this.activated = true;
		
		if (context != null) {
			this.context = context;
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}
	
	// Log the crash info
	private void saveCrash(Throwable ex)
	{
		if (context == null) {
			SkyLogger.info(tag, "an error accurs: TCLogCrashHandler not activate!");
			return;
		}
		
		try {
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			String crashLog = writer.toString();
			// Replaces "@" and the text after it up to a delimiter (kept), so object hash suffixes
			// such as "Foo@1a2b3c" become "Foo@Address@".
			crashLog = crashLog.replaceAll("@[^\\s)\\]}>]+", "@Address@");
			
			Map<String,String> logmessage = new HashMap <String,String>();
			logmessage.put("crashmsg", crashLog);
			ServerLogSubmitter.submit(this.context, null, LogType.Error, "crash", 0, logmessage, false);
		} catch (Exception e) {
			SkyLogger.info(tag, "an error accurs when save SkyLogger : " + e.toString());
			e.printStackTrace();
		}
	}
	
	// handle exception
	private boolean handleException(Thread thread, Throwable ex)
	{
		if (thread == null || ex == null) {
			SkyLogger.info(tag, "handleException but. thread == null || ex == null, retutn false");
			return false;
		}
		
		// do save crash log
		saveCrash(ex);
		
		return true;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		SkyLogger.info(tag, "accurs uncaughtException");
		
		// Both outcomes of handleException forward to the previous handler, so logging is added on
		// top of the default crash behaviour rather than replacing it.
		if (activated) {
			if (handleException(thread, ex) == false) {
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, ex);
				}
			} else {
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, ex);
				}
			}
		} else {
			SkyLogger.info(tag, "isActived is false.");
		}
	}
}
