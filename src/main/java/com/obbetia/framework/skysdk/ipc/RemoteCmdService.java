/*
 * Request, notification and descriptor calls addressed by a URI string and a module name, plus
 * five deprecated request variants with the same signature.
 */
package com.obbetia.framework.skysdk.ipc;

public interface RemoteCmdService {
	byte[] sendRequest(String uri, String module,byte[] data);
	 
	@Deprecated
	byte[] legacyRequest1(String uri, String module,byte[] data);
	@Deprecated
	byte[] legacyRequest2(String uri, String module,byte[] data);
	@Deprecated
	byte[] legacyRequest3(String uri, String module, byte[] data);
	@Deprecated
	byte[] legacyRequest4(String uri, String module, byte[] data);
	@Deprecated
	byte[] legacyRequest5(String uri, String module, byte[] data);
	 
	void sendNotification(String uri, String module, byte[] data);
	String getDescriptor();
}
