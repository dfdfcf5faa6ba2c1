/*
 * Pairs a deserialized command header with its raw body; the header can be replaced, as when a
 * reply gets its request id.
 */
package com.obbetia.framework.skysdk.ipc;

import com.obbetia.framework.skysdk.schema.SkyCmdHeader;

public class CmdMessage {
	private SkyCmdHeader header;
	private byte[] body;
	
	public CmdMessage(SkyCmdHeader header, byte[] body) {
		this.header = header;
		this.body = body;
	}
	
	public SkyCmdHeader getHeader(){
		return header;
	}
	
	public void setHeader(SkyCmdHeader header){
		this.header = header;
	}
	
	public byte[] getBody(){
		return body;
	}
}
