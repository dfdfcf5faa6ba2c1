/*
 * Thread-safe command queue ordered by priority ordinal, lowest first, and first-in-first-out
 * within equal priority.
 */
package com.obbetia.framework.skysdk.ipc;

import java.util.Iterator;
import java.util.LinkedList;

public class CmdQueue{
	private LinkedList<CmdMessage> items;
	
	public CmdQueue(){
		this.items = new LinkedList<>();
	}
	
	public synchronized CmdMessage poll(){
		return items.size() > 0 ? items.poll() : null;
	}

	public synchronized void enqueue(CmdMessage cmd){
		if(items.size() == 0){
			items.add(cmd);
			return ;
		}else{
			boolean inserted = false;
			for(int i=0; i<items.size(); i++){
				// A unique command replaces the first entry with the same command in place, but
				// only if it meets that entry before reaching a lower-priority one.
				if(cmd.getHeader().isUnique()){
					if(cmd.getHeader().getCmd().equals(items.get(i).getHeader().getCmd())){
						items.remove(i);
						items.add(i, cmd);
						inserted = true;
						break;
					}
				}
				// Strictly smaller ordinal goes first: with ordinals [0,1,1], a new 0 lands at
				// index 1, while a new 1 is appended after both 1s.
				if(cmd.getHeader().getPriority().ordinal()<items.get(i).getHeader().getPriority().ordinal()){
					items.add(i, cmd);
					inserted = true;
					break;
				}
			}
			if(!inserted)
				items.addLast(cmd);
		}
	}
	
	public synchronized void removeByCmd(String cmd){
		Iterator<CmdMessage> it = items.iterator();
		while(it.hasNext()){
			if(it.next().getHeader().getCmd().equals(cmd))
				it.remove();
		}
	}
}
