/*
 * Connects the shared transport to a CmdProcessor. One-way commands go either straight to a named
 * CmdListener or into the queue drained by the CmdWorker thread started in the constructor.
 * Synchronous requests are processed inline by handleRequest. For queued commands that need a
 * reply, the sender's source is kept in sourceIds until CmdTask removes it and calls sendCmd.
 * Until setProcessor is called, onReceive drops everything and handleRequest returns null.
 */
package com.obbetia.framework.skysdk.ipc;

import com.obbetia.framework.skysdk.schema.CmdSerializer;
import com.obbetia.framework.skysdk.schema.SkyCmdByte;
import com.obbetia.framework.skysdk.schema.SkyCmdHeader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Hashtable;

public class CmdRouter implements TransportReceiver{
	private IpcTransport transport;
	CmdQueue queue;
	CmdProcessor processor;
	
	/**
	 * CmdMessage does not override equals, so entries are keyed by object identity.
	 */
	Hashtable<CmdMessage, Integer> sourceIds;//sourceid of request
	
	private Hashtable<String, CmdListener> listeners;
	
	public CmdRouter(int id) {
		// The factory returns the one shared BroadcastTransport, so each new router overwrites its
		// id and receiver, and the last router constructed receives everything.
		transport = IpcTransportFactory.create(id);
		transport.setReceiver(this);
		
		queue = new CmdQueue();
		sourceIds = new Hashtable<>();
		listeners = new Hashtable<>();
		
		startWorker();
	}
	
	final void sendCmd(int source, CmdMessage m){
		SkyCmdHeader header = m.getHeader();
		// Stamps this side's transport id as sender so the peer can address replies; the source
		// argument becomes the first argument of transport.send.
		header.setSourceId(String.valueOf(transport.getId()));
		m.setHeader(header);
		
		transport.send(source, CmdSerializer.serialize(header), m.getBody());
	}
	
	private void startWorker(){
		CmdWorker worker = new CmdWorker(this);
		worker.start();
	}
	
	public int getSourceId(){
		return transport.getId();
	}

	@Override
	public void onReceive(int source, byte[] headerBytes, byte[] body) {
		SkyCmdHeader header = CmdSerializer.deserialize(headerBytes, SkyCmdHeader.CREATOR);
		
		// Messages arriving before a processor is set are discarded, listener-bound ones included.
		if(processor != null){
			// A non-empty listener name bypasses the queue; if no listener is registered under
			// that name, the command is dropped.
			if(header.getListenerName().length()>0){
				CmdListener listener = listeners.get(header.getListenerName());
				CmdMessage cmd;
				if(body != null && body.length > 0)
					cmd = new CmdMessage(header, body);
				else
					cmd = new CmdMessage(header, null);
				
				if(listener != null)
					listener.onCommand(cmd);
			}
			else{
				CmdMessage cmd;
				if(body != null && body.length > 0)
					cmd = new CmdMessage(header, body);
				else
					cmd = new CmdMessage(header, null);
				
				// Pending entries with the same command are purged first, so a unique command
				// supersedes queued duplicates instead of joining them.
				if(header.isUnique()){
					String s = header.getCmd().toString();
					queue.removeByCmd(s);
				}
					
				// Recorded before enqueue so the source is already present when the worker polls
				// the message.
				if(header.needsResponse()){
					sourceIds.put(cmd, source);
				}
					
				queue.enqueue(cmd);
			}
		}
	}
	
	public void setProcessor(CmdProcessor processor){
		this.processor = processor;
	}
	
	public void addListener(String name, CmdListener listener){
		listeners.put(name, listener);
	}

	@Override
	public SkyCmdByte handleRequest(int source, byte[] headerBytes, byte[] body) {
		SkyCmdHeader header = CmdSerializer.deserialize(headerBytes, SkyCmdHeader.CREATOR);
		CmdMessage cmd = new CmdMessage(header, body);
		if(processor == null)
			return null;
		// Runs synchronously on the caller's thread, outside the queue and without the worker's
		// timeout.
		cmd = processor.process(cmd);
		if(cmd == null)
			return null;
		byte[] hbytes = CmdSerializer.serialize(cmd.getHeader());
		// Each buffer is allocated to the exact source length, so array() after put and flip holds
		// exactly the serialized header and body.
		ByteBuffer hb = ByteBuffer.allocate(hbytes.length);
		hb.put(hbytes);
		
		body = cmd.getBody();
		if(body == null)
			body = new byte[0];
		ByteBuffer bb = ByteBuffer.allocate(body.length);
		bb.put(body);
		
		((Buffer) hb).flip();
		((Buffer) bb).flip();
		
		return new SkyCmdByte(hb.array(), bb.array());
	}
	
	
}
