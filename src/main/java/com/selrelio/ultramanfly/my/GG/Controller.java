package com.selrelio.ultramanfly.my.GG;

/***
 * 一个命令接口
 *
 */
public abstract  class Controller {
	/***
	 * 处理事件
	 * @param e
	 */
	public abstract void Execute(Event e);
}
