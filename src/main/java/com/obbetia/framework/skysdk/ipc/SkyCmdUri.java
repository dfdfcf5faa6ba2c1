/*
 * Parses a command URI and accepts it only with scheme tianci and a non-null authority, throwing
 * InvalidCmdUriException otherwise. Its query is split into key/value parameters, and getCmd
 * exposes the cmd entry.
 */
package com.obbetia.framework.skysdk.ipc;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class SkyCmdUri {
	private URI uri;
	private HashMap<String, String> params;
	
	public SkyCmdUri(String uriText) throws InvalidCmdUriException, URISyntaxException {
		params = new HashMap<>();
		
		uri = new URI(uriText);
		if(!isValid()){
			throw new InvalidCmdUriException(this);
		}
		String query = uri.getQuery();
		if(query != null){
			// Both branches parse pairs the same way: cmd=play&vol gives cmd→play and vol→"", a
			// repeated key keeps its last value, and k=x=y keeps only x.
			if(query.contains("&")){
				String[] kvs = query.split("&");
				for(String kv : kvs){
					String[] p = kv.split("=");
					params.put(p[0], p.length > 1 ? p[1] : "");
				}
			}else{
				String[] p = query.split("=");
				params.put(p[0], p.length > 1 ? p[1] : "");
			}
		}
	}
	
	public boolean isSkyBroadcast(){
		return "com.skytvos.servicebroadcast".equals(getAuthority()) && "broadcast".equals(getPath());
	}
	
	public boolean isValid(){
		return "tianci".equals(uri.getScheme()) && getAuthority()!=null && getPath()!= null;
	}
	
	public String getAuthority(){
		return uri.getAuthority();
	}
	
	public String getPath(){
		// Only the first slash is stripped: /broadcast becomes broadcast, /a/b becomes a/b.
		return uri.getPath().replaceFirst("/", "");
	}
	
	public String getCmd(){
		return params.get("cmd");
	}
}
