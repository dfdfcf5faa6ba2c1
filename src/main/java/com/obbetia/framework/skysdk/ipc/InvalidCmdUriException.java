/*
 * Thrown when SkyCmdUri validation fails; keeps the parser that rejected the URI.
 */
package com.obbetia.framework.skysdk.ipc;

public class InvalidCmdUriException extends Exception{
	final SkyCmdUri parser;
	public InvalidCmdUriException(SkyCmdUri parser){
		super("Unsupported Sky Cmd Path");
		this.parser = parser;
	}
}
