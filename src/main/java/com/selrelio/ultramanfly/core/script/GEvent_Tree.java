/*
 * Runs one scripted event as a tree of nested blocks built from its order lines. initTree turns
 * the flat command list into SNode blocks. Each run call walks from the root down to the current
 * line, and setEnd marks an order finished and advances its block through getOrderEnd. A command
 * the parser takes over via setProxy is parked in the static proxyList by sender and completed
 * later by finishProxy.
 */
package com.selrelio.ultramanfly.core.script;

import java.util.HashMap;

public class GEvent_Tree extends GEvent {
	public static final int BLOCK_STEP = 1;
	public static final int BLOCK_SYNC = 0;	
	private static HashMap<Object,Object[]> proxyList=new HashMap<Object, Object[]>();
	/**
	 * Completes the order parked for this user and drops the entry, so the event moves past it on
	 * its next run; an unknown proxy is ignored.
	 */
	public static void finishProxy(Object proxy){
		Object[] obs=proxyList.get(proxy);
		if(obs!=null){
			((GEvent)obs[0]).setEnd((SOrder)obs[1]);
			proxyList.remove(proxy);
		}
	}
	private String getCommand(String[] str){
		return str[0];
	}
	/**
	 * Searches only the block's direct orders, so an else belonging to a nested if, which sits in
	 * a child node, is never found here.
	 */
	private int getElseIndex(SNode node){
		for(int i=0; i<node.getSize(); i++){
			if(!node.isNode(i) && ((SOrder)node.getOrder(i)).getCommand().equals("else")){
				return i;
			}
		}
		return -1;
	}
	/**
	 * Returns the index of the closer matching the opener at i, or the last index if unbalanced. orders[i]
	 * should be the opener. Example: from 0 over if, if, endIf, endIf the count goes 1,2,1,0 and 3
	 * is returned.
	 */
	private int getEndIndex(String[][] orders, int i, String flag_in, String flag_out){
		int n=0;
		for(; i<orders.length; i++){
			String cmd=getCommand(orders[i]);
			if(cmd.equals(flag_in) || (cmd.equals(flag_in+"_ex") && (flag_in.equals("if") || flag_in.equals("loop")))){
				n++;
			}else if(cmd.equals(flag_out)){
				n--;
				if(n==0){
					return i;
				}
			}
		}
		return orders.length-1;
	}
	/**
	 * Returns 2 when the finish cascaded up through the root, 0 otherwise. A step block moves
	 * curLine by one, or ends and advances its parent if it was on its last line; a sync block
	 * ends only when every child has status 2.
	 */
	private int getOrderEnd(SNode node){
		int ret=2;
		switch(node.type){
		case BLOCK_SYNC:
			for(int i=0; i<node.getSize(); i++){
				if(node.getOrder(i).status!=2){
					return 0;
				}
			}
			node.status=2;
			if(node.parent!=null){
				ret=getOrderEnd(node.parent);
			}
			break;
		case BLOCK_STEP:
			if(node.curLine==node.lastLine()){
				node.status=2;
				if(node.parent!=null){
					ret=getOrderEnd(node.parent);
				}
			}else{
				node.curLine++;
				ret=0;
			}
			break;
		}
		return ret;
	}
	private void initNode(SNode node){
		node.init();
	}
	/**
	 * Each child block gets its opener (orders[start-1]) as its first entry and, since the range
	 * runs to temp+1, its closer as its last, so runNode finds loop, if and end commands by
	 * position.
	 */
	private SNode initTree(String[][] orders, int start, int end, SNode parent, int type){
		SNode node=new SNode(parent);
		node.type=type;
		node.status=0;
		node.curLine=0;
		if(start>0){
			node.addOrder(0, orders[start-1]);
		}
		for(int i=start; i<end; i++){
			String str=orders[i][0];
			if(str.equals("{")){
				int temp=getEndIndex(orders,i,"{","}");
				node.addOrder(initTree(orders,i+1,temp+1,node,BLOCK_STEP));
				i=temp;
			}else if(str.equals("if") || str.equals("if_ex")){
				int temp=getEndIndex(orders,i,"if","endIf");
				node.addOrder(initTree(orders,i+1,temp+1,node,BLOCK_STEP));
				i=temp;
			}else if(str.equals("loop") || str.equals("loop_ex")){
				int temp=getEndIndex(orders,i,"loop","endLoop");
				node.addOrder(initTree(orders,i+1,temp+1,node,BLOCK_STEP));
				i=temp;
			}else if(str.equals("sync")){
				int temp=getEndIndex(orders,i,"sync","endSync");
				node.addOrder(initTree(orders,i+1,temp+1,node,BLOCK_SYNC));
				i=temp;
			}else{
				node.addOrder(0, orders[i]);
			}
		}
		return node;
	}
	/**
	 * Status 1 marks the order dispatched, so it runs only once. If the parser called setProxy
	 * during parse, the order stays open until finishProxy; otherwise it ends at once, and
	 * continueRun during parse makes the event resume immediately.
	 */
	private void parseOrder(SOrder order){
		if(order.status==0){
			order.status=1;
			script.parse(this, order);			
			if(user==null){
				setEnd(order);
			}else{
				sender(user,this,order);
			}
			if(isContinue){
				run(null);				
			}			
			isContinue=false;
			user=null;			
		}
	}
	/**
	 * Most branches that end an order re-enter through run(null), so one call keeps going until a
	 * parsed command returns without continueRun, a break is hit, or the tree finishes.
	 */
	private void runNode(SNode node){
		if(node.isEmpty()){
			return;
		}
		if(node.status==2){
			return;
		}
		switch(node.type){
		case BLOCK_SYNC:
			// Every child is visited on each pass; parseOrder skips those already dispatched.
			for(int i=0; i<node.getSize(); i++){
				if(node.isNode(i)){
					runNode((SNode)node.getOrder(i));
				}else{
					parseOrder((SOrder)node.getOrder(i));
				}
			}
			break;
		case BLOCK_STEP:
			int n=node.curLine;
			if(node.isNode(n)){
				runNode((SNode)node.getOrder(n));
			}else{
				SOrder order=(SOrder)node.getOrder(n);
				String command=order.getCommand();
				if(command.equals("loop") || command.equals("loop_ex")){
					boolean bool;
					if(command.equals("loop")){
						bool=order.getBool(0);
					}else{
						bool=order.getBoolEX(0,1);
					}
					if(bool){
						// Resetting the block clears the previous pass; endLoop later sets curLine
						// to 0 so the condition is tested again.
						initNode(node);
						node.curLine=n+1;
						runNode(node);
					}else{
						node.curLine=node.lastLine();
						setEnd(order);
					}					
				}else if(command.equals("if") || command.equals("if_ex")){
					boolean bool;
					if(command.equals("if")){
						bool=order.getBool(0);
					}else{
						bool=order.getBoolEX(0,1);
					}
					if(bool){
						n+=1;
					}else{
						n=getElseIndex(node);
						if(n==-1){
							node.curLine=node.lastLine();
							setEnd(order);
							break;
						}
						n+=1;
					}
					node.curLine=n;
					runNode(node);	
				}else if(command.equals("sync") || command.equals("{")){
					node.curLine+=1;
					runNode(node);
				}else if(command.equals("else")){
					// Reached only after the true branch ran; jumping to the last line lets setEnd
					// end the block and skip the else branch.
					node.curLine=node.lastLine();
					setEnd(order);
					run(null);
				}else if(command.equals("endSync") || command.equals("endIf") || command.equals("}")){
					setEnd(order);
					run(null);
				}else if(command.equals("endLoop")){
					node.curLine=0;
					runNode(node);
				}else if(command.equals("setResult")){
					result=order.getString(0);
					setEnd(order);
					run(null);					
				}else if(command.equals("setInt")){
					GParser.setInt(order.getString(0));
					setEnd(order);
					run(null);
				}else if(command.equals("setBool")){
					GParser.setBool(order.getString(0));
					setEnd(order);
					run(null);
				}else if(command.equals("setString")){
					GParser.setString(order.getString(0));
					setEnd(order);
					run(null);
				}else if(command.equals("break")){
					result=order.getString(0);
					// Ends the whole event wherever the current line is; getStatus then reports 2.
					root.status=2;
				}else{
					parseOrder(order);
				}				
			}
			break;
		}
	}
	static void sender(Object user,GEvent event,SOrder order){
		Object[] obs={event,order};
		proxyList.put(user, obs);
	}
	/**
	 * Returns false when the proxy is a tree event and now records user, which makes parseOrder
	 * park the current order; returns true otherwise, including for null arguments.
	 */
	public static boolean setProxy(Object proxy, Object user){
		boolean ret=true;
		if(proxy==null || user==null){
			return ret;
		}
		if(proxy.getClass()==GEvent_Tree.class){
			((GEvent_Tree)proxy).user=user;
			ret=false;
		}
		return ret;
	}	
	boolean isContinue=false;	
	public void continueRun(Object proxy){
		if(proxy==null || proxy.getClass()!=GEvent_Tree.class){
			return;
		}
		((GEvent_Tree)proxy).isContinue=true;
	}
	private Object user;
	@Override
	public int getStatus() {
		return root.status;
	}
	@Override
	public void init(GScript script, Data data) {
		this.script=script;
		this.data=data;
		root=initTree(data.getOrders(),0,data.getOrderSize(),root,BLOCK_STEP);
	}
	@Override
	public void reset() {
		initNode(root);
	}
	@Override
	public void run(Object user) {
		runNode(root);
	}
	@Override
	public void setEnd(SOrder order) {
		order.status=2;
		getOrderEnd(order.parent);
	}
	@Override
	public void setStatus(int status) {
		root.status=status;
	}
}
