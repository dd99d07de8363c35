package com.selrelio.ultramanfly.core.script;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.selrelio.ultramanfly.core.util.GRes;

import java.util.Iterator;

/**
 * 脚本工具类。</br>
 * 通过本类可以加载脚本文件,并为脚本中的每个事件创建一个事件实例存入事件表。</br>
 * @see GEvent
 * @see GParser
 * */
public final class GScript {
	/** 事件表 */
	ObjectMap<String, GEvent> eventTable=new ObjectMap<String, GEvent>();
	/** 脚本包 */
	private String packName;
	/** 事件类型 */
	private int eventType;
	/** 脚本解析器 */
	private GParser parser;

	/**
	 * 创建一个脚本实例
	 * @param packName 脚本所在包名
	 * @param mode 模式
	 * @param parser 脚本解析器
	 * @see GEvent
	 * @see GParser
	 * */
	public GScript(String packName,int mode,GParser parser) {
		// parser is assigned only after load returns.
		this.eventType=mode;
		this.packName=packName;
		load(packName);
		this.parser=parser;
	}
	/**
	 * 执行单个事件
	 * @param proxy 事件代理者,作为参数传递给<code>GParser</code>下的方法
	 * @param event 要执行的事件
	 * */
	private void runEvent(Object proxy,GEvent event){
		if (event==null || event.getStatus()==2) {
			return;
		}
		//判断该事件是否允许通过
		if(event.getStatus()==0){
			if(!parser.checkIn(proxy, this, event)){
				return;
			}
			event.setStatus(1);
		}		
		//事件开始执行
		if(event.getStatus()==1){
			event.run(proxy);
			//报告事件结束,进行事件收尾工作
			if(event.getStatus()==2){
				// Reached in the call where run takes the event to status 2. Later calls return at
				// the first check unless reset changes the status.
				parser.checkOut(proxy, this, event);
				//如果设置了事件自动重置,则重置当前事件
				if(event.isAutoReset()){
					event.reset();
				}
			}		
		}
	}
	/**
	 * 检查一个事件的状态是否和输入值相同
	 * @param id
	 * 事件id
	 * @param status
	 * 事件状态
	 * @return
	 * 1.id对应的事件状态和传入的event.status相同则返回true else false
	 * 2.如果事件id未初始化则返回false
	 */
	public boolean checkEventStatus(String id,int status){
		GEvent event=getEvent(id);
		if(event==null)
			return false;
		return event.getStatus()==status;
	}
	/**
	 * 根据ID获取事件
	 * @param id
	 * 事件id
	 * @return 
	 * 获取id相应事件
	 */
	public GEvent getEvent(String id){
		return eventTable.get(id);
	}
	public int getEventSize(){
		return eventTable.size;
	}
	protected int getEventType(){
		return eventType;
	}
	public String getPackName() {
		return packName;
	}
	
	/**
	 * 加载脚本
	 * @param packName 脚本包名
	 * */
	public void load(String packName) {
		// Only the top-level "event" array is read. Each element becomes one event keyed by its
		// "eventID" header, and a repeated ID replaces the earlier event.
		String s=GRes.getScriptPath(packName);
		String s2=GRes.readTextFile(s);
		JsonValue root=new JsonReader().parse(s2);
		for(int i=0; i<root.size; i++){
			String key=root.get(i).name;
			System.out.println("key name : "+key);
			if(key.equals("event")){
				JsonValue jsonArray=root.get(i);
				for(int j=0; j<jsonArray.size; j++){
					GEvent.Data data=new GEvent.Data(jsonArray.get(j));
					//建立事件
					GEvent event=GEvent.newInstance(this, data);
					eventTable.put(data.getHeader("eventID"), event);
					System.out.println("put id : "+data.getHeader("eventID"));
				}
			}			
		}
	}
	protected void parse(Object proxy,GEvent.SOrder order){
		parser.parse(proxy, this, order);
	}
	/**
	 * 开始执行事件</br>
	 * 脚本执行的过程即对事件的赋值或修改</br>
	 * 因此我们可以通过该方法调用对事件的执行
	 * @param proxy 事件代理者</br>
	 * 该值是作为参数传递给了<code>GParser</code>下的方法
	 * @param eventID 事件ID，如值为null 则将获取该脚本包下的所有事件并执行
	 * */
	public void run(Object proxy,String eventID){
		// Events run in the map's iteration order, not the order they appear in the file.
		if(eventID==null){
			//逐一获取所有事件并执行
			Iterator<GEvent> it=eventTable.values().iterator();
			while (it.hasNext()) {
				runEvent(proxy, it.next());
			}
		}else{
			//获取对应事件名称的事件并执行
			runEvent(proxy, getEvent(eventID));
		}		
	}
	
	/**
	 * 设置事件自动重置
	 * @param eventID 事件ID,如果为null,则遍历全部事件
	 * @param reset 是否自动重置
	 * */
	public void setEventAutoReset(String eventID,boolean reset){
		if(eventID==null){
			Iterator<GEvent> it=eventTable.values().iterator();
			while(it.hasNext()){
				GEvent event=it.next();
				event.setAutoReset(reset);
			}
		}else{
			GEvent event=getEvent(eventID);
			if(event!=null){
				event.setAutoReset(reset);
			}
		}
	}
}
