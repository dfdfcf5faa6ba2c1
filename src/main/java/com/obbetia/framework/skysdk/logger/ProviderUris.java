/*
 * Fixed content URIs under one provider authority, used as targets for log rows;
 * ServerLogSubmitter writes to crashLogInfoUri and appLogInfoUri.
 */
package com.obbetia.framework.skysdk.logger;

import android.net.Uri;

public class ProviderUris {
	//app log info
	public static final Uri appLogInfoUri = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/apploginfo");
    /**
     * Target of every row written through ServerLogSubmitter.submit.
     */
    public static final Uri crashLogInfoUri = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/crashloginfo");
    /**
     * Parses the same text as appLogInfoUri, so both constants name one table; the same holds for
     * crashLogInfoAltUri and anchorLogInfoAltUri.
     */
    public static final Uri appLogInfoAltUri = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/apploginfo");
    public static final Uri crashLogInfoAltUri = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/crashloginfo");
    //crash check md5
    public static final Uri crashCheckMd5Uri = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/crashcheckmd5");
    //anchor log info
    public static final Uri anchorLogInfoUri = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/anchorloginfo");
    public static final Uri anchorLogCheckSubUri = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/anchorlogchecksub");
    public static final Uri anchorLogInfoAltUri = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/anchorloginfo");
}
