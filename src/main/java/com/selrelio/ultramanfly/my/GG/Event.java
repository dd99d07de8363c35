/*
 * Carries the inputs for a Controller's Execute call: a name, a goods string, one or two integers,
 * and links to an actor, group, screen, controller or second actor. Each constructor fills only
 * its own subset and leaves the rest at their defaults, so the sender must use one that sets what
 * the receiver reads.
 */
package com.selrelio.ultramanfly.my.GG;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.ultramanfly.core.util.GScreen;

/***
 * 一个触发事件
 *
 */
public class Event {
	public String EventName = "";          //事件名称
	/**
	 * Empty rather than null by default, so splitting it still yields one empty part.
	 */
	String GoodsData = "";                 //物品信息
	int EventValue;                        //事件值
	int EventValue_Double;                 //第二个事件值

	Actor actor = null;
	Group group;
	/**
	 * No constructor sets this; the sender assigns it, and Time, OpenTimeBox and
	 * OpenTimeBoxController cast it to TimeBox.
	 */
	Controller controller;
	GScreen screen = null;
	Actor tspine = null;
	
	
	/***
	 * 获得物品信息
	 */
	public Event(String e_Name, String goodsData) {
		EventName = e_Name;
		GoodsData = goodsData;
	}
	
	/***
	 * 获得物品信息
	 */
	public <T extends Actor>Event(String e_Name, String goodsData, T actor, T spine) {
		EventName = e_Name;
		GoodsData = goodsData;
		this.actor = actor;
		this.tspine = spine;
	}
	
	
	public Event(String e_Name) {
		EventName = e_Name;
	}
	
	public Event(String e_Name,Group group) {
		EventName = e_Name;
		this.group = group;
	}
	
	public Event(String e_Name,int val) {
		EventName = e_Name;
		EventValue = val;
	}
	
	public Event(String e_Name,GScreen screen) {
		EventName = e_Name;
		this.screen = screen;
	}
	
	public Event(int value) {
		EventValue = value;
	}
	
	public Event(int value , int Value_Double) {
		EventValue = value;
		EventValue_Double = Value_Double;
	}
	
	
	public <T extends Actor> Event(int value, T actor) {
		EventValue = value;
		this.actor = actor;
	}
	
	
	
	public <T extends Actor> Event(int value , int Value_Double ,T actor) {
		EventValue = value;
		EventValue_Double = Value_Double;
		this.actor = actor;
	}
	
	
	public <T extends Actor> Event(int value ,T actor , GScreen screen) {
		EventValue = value;
		this.actor = actor;
		this.screen = screen;
	}
	
	
}
