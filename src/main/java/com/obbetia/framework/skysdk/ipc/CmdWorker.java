/*
 * Background loop that polls the router's queue and runs each command as a CmdTask on a
 * single-thread executor. It waits at most five seconds for each task, so commands are processed
 * one at a time in queue order. An empty queue is rechecked every 50 ms.
 */
package com.obbetia.framework.skysdk.ipc;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CmdWorker implements Runnable{
	final CmdRouter dispatcher;
	Thread thread;
	ExecutorService executor;
	 
	public CmdWorker(CmdRouter dispatcher){
		this.dispatcher = dispatcher;
		executor = Executors.newSingleThreadExecutor();
		thread = new Thread(this);
	}
	 
	public void start(){
		thread.start();
	}
	
	@Override
	public void run() {
		while(true){
			try{
				CmdMessage cmd = dispatcher.queue.poll();
				if(cmd != null){
					Future<String> fs = executor.submit(new CmdTask(this, cmd));
					// On timeout the loop moves on, but the timed-out task keeps the single
					// executor thread, so the next submitted task starts only after it finishes.
					String s = fs.get(5, TimeUnit.SECONDS);
					System.out.println("process cmd ==" + s);
				}
					
				else{
					Thread.sleep(50);
				}
			}catch(InterruptedException ie){
				System.out.println("skycmdhandler bad news ! cmd handler on received catch interrupt exception!");
				ie.printStackTrace();
			} catch (ExecutionException e) {
				System.out.println("skycmdhandler bad news ! cmd handler on received catch excution exception!");
				e.printStackTrace();
			} catch (TimeoutException e) {
				System.out.println("skycmdhandler bad news ! cmd handler on received cmd time out!");
				e.printStackTrace();
			}
		}
	}

}
