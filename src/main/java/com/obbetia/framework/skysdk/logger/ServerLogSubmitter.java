/*
 * Stores a log entry as a row in a content provider. The message map is tagged with the caller's
 * package, serialized to JSON and inserted together with submit-state and metadata columns. The
 * boolean result reports only whether the provider accepted the row. Because submit always sets
 * the crash flag, only the crash branch runs from the public entry.
 */
package com.obbetia.framework.skysdk.logger;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.obbetia.framework.skysdk.f.JsonUtil;
import com.obbetia.framework.skysdk.f.Md5Util;

import java.util.Map;

public class ServerLogSubmitter {
	
	/**
	 * realtime and the crash flag are not passed through: every log goes to the crash
	 * table, marked non-realtime.
	 */
	public static boolean submit(Context context, String productId, LogType logType, String logTypeName, int logLevel, Map<String,String> logMessage, boolean realtime)
	{
		return submitLog(context, productId, logType, logTypeName, logLevel, logMessage, true, false);
	}
	
	private static boolean submitLog(Context context, String productId, LogType logType, String logTypeName, int logLevel, Map<String,String> logMessage,boolean isCrashLog, boolean isAnchorLog)
    {
		boolean bRet =false;
        // A null or empty map, or a null context, returns false before anything is written.
        if (logMessage == null)
        {
        	Log.w("SERVERLOG", "logmessage == null");
        	return bRet;
        }
        if (logMessage.size() == 0)
        {
        	Log.w("SERVERLOG", "logmessage.size() == 0");
        	return bRet;
        }
        if (context == null)
        {
        	return bRet;  
        }
        String packageName = context.getPackageName();
        // Writes into the caller's map, so the added ext_pkgname entry is still there for the
        // caller afterwards; the size check above runs before this entry is added.
        logMessage.put("ext_pkgname", packageName); 
        // A null or empty productId is replaced by a fixed default before it reaches the productid
        // column.
        if (productId == null || productId.equals(""))
		{
			productId = "COOCAAOS_TV";	
		} 
        
        String logmsgjson = JsonUtil.getInstance().toJson(logMessage);
			
	        if (isCrashLog)
	        {
	        	String logmsgmd5 = Md5Util.md5(logmsgjson);
	
				ContentValues cv = new ContentValues();  
				cv.put("issubmit",  0); 
				// Through submit this is always 0, since isAnchorLog is passed as false.
				cv.put("realtime", isAnchorLog ? 1 : 0); 
				cv.put("name", packageName);   
				cv.put("productid", productId);  
				cv.put("logtype", logType.toString());   
				cv.put("logtypename", logTypeName);    
				cv.put("loglevel", String.valueOf(logLevel));
				cv.put("logmessage", logmsgjson); 
				cv.put("logmsgmd5", logmsgmd5);
				// getType returns null when no provider answers the URI; in that case nothing is
				// inserted and false is returned.
				String type = context.getContentResolver().getType(ProviderUris.crashLogInfoUri);
				if (type != null)
				{
					Uri affectUri = ProviderUris.crashLogInfoUri;
					ContentResolver resolver = context.getContentResolver();
					Uri newUri = resolver.insert(affectUri, cv);
					// A null uri means the provider stored nothing.
					Log.v("SERVERLOG", String.valueOf(newUri));
					bRet = newUri != null;
				}	
	        }
	        else
	        { 
			    ContentValues cv = new ContentValues();  
			    cv.put("issubmit",  0);
			    cv.put("realtime", isAnchorLog ? 1 : 0);
			    cv.put("name", packageName);   
			    cv.put("productid", productId);  
			    cv.put("logtype", logType.toString());   
			    cv.put("logtypename", logTypeName);    
			    cv.put("loglevel", String.valueOf(logLevel));
			    cv.put("logmessage", logmsgjson);
			    // Same columns as the crash branch except logmsgmd5, written to appLogInfoUri.
			    String type = context.getContentResolver().getType(ProviderUris.appLogInfoUri);	
			    if (type != null)
			    { 
			    	Uri affectUri =ProviderUris.appLogInfoUri;
			    	ContentResolver resolver = context.getContentResolver();
			    	Uri newUri = resolver.insert(affectUri, cv);
			    	Log.v("SERVERLOG", String.valueOf(newUri));
			    	bRet = newUri != null;
			    }	
	        }    
		return bRet;
    }
	  
}
