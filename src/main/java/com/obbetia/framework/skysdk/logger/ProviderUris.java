package com.obbetia.framework.skysdk.logger;

import android.net.Uri;

/**
 * The alternative URIs hold the same strings as the primary ones.
 */
public class ProviderUris {
	//app log info
	public static final Uri appLoginInfoUri = Uri.parse(new StringBuilder("content://com.tianci.logcatcher.ProviderAuth/apploginfo").toString());
    public static final Uri crashLoginInfoUri = Uri.parse(new StringBuilder("content://com.tianci.logcatcher.ProviderAuth/crashloginfo").toString());
    public static final Uri appLoginInfoAltUri = Uri.parse( new StringBuilder("content://com.tianci.logcatcher.ProviderAuth/apploginfo").toString());
    public static final Uri crashLoginInfoAltUri = Uri.parse( new StringBuilder("content://com.tianci.logcatcher.ProviderAuth/crashloginfo").toString());
    //crash check md5
    public static final Uri crashCheckMd5Uri = Uri.parse(new StringBuilder("content://com.tianci.logcatcher.ProviderAuth/crashcheckmd5").toString());
    //anchor log info
    public static final Uri anchorLoginInfoUri = Uri.parse(new StringBuilder("content://com.tianci.logcatcher.ProviderAuth/anchorloginfo").toString());
    public static final Uri anchorLogCheckSubUri = Uri.parse(new StringBuilder("content://com.tianci.logcatcher.ProviderAuth/anchorlogchecksub").toString());
    public static final Uri anchorLoginInfoAltUri = Uri.parse(new StringBuilder("content://com.tianci.logcatcher.ProviderAuth/anchorloginfo").toString());
}
