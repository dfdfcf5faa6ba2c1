/*
 * Runs one queued command through the router's processor on the worker's executor. When the header
 * asks for a response and the processor returns one, it copies the request id onto the reply and
 * sends it to the source recorded in sourceIds.
 */
package com.obbetia.framework.skysdk.ipc;

import com.obbetia.framework.skysdk.schema.SkyCmdHeader;

import java.util.concurrent.Callable;

public class CmdTask implements Callable<String> {
	CmdMessage cmd;
	final CmdWorker worker;
	
	public CmdTask(CmdWorker worker, CmdMessage cmd){
		this.worker = worker;
		this.cmd = cmd;
	}
	
	public String processCmd(){
		CmdMessage rcmd = worker.dispatcher.processor.process(cmd);

		//send response
		if(cmd.getHeader().needsResponse() && rcmd != null){
			SkyCmdHeader header = rcmd.getHeader();
			header.setRequestId(cmd.getHeader().getRequestId());
			rcmd.setHeader(header);
			
			int source = worker.dispatcher.sourceIds.remove(cmd);
			worker.dispatcher.sendCmd(source, rcmd);
		}

		// The command name becomes the Future's value, which the worker logs.
		return cmd.getHeader().getCmd().toString();
	}

	@Override
	public String call() {
		return processCmd();
	}

}
