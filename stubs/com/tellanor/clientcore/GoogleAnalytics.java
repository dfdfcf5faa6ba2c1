/*
 * Stand-in for the native client core's Google Analytics reporter: nothing is sent anywhere; the
 * events are kept in memory.
 */
package com.tellanor.clientcore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collects the app's analytics events. */
public final class GoogleAnalytics
{
	/** Every event reported, oldest first: "clientId category/action/label/value". */
	public static final List<String>	events		= Collections.synchronizedList(new ArrayList<String>());
	private static volatile String		clientId	= "";

	public static void Init(String protocolVersion, String trackingId, String clientId, String userId, String userAgent,
			String screenSize, String language, String appVersion, String appId, String appVersionCode, String channel)
	{
		GoogleAnalytics.clientId = clientId;
	}

	public static void SendEvent(String category, String action, String label, int value)
	{
		events.add(clientId + " " + category + "/" + action + "/" + label + "/" + value);
	}
}
