/*
 * Keeps one shared list as a back stack, storing screens by class and groups as instances.
 * AddToStack pushes an entry, or cuts the list back to one already present. backToBefore shows the
 * exit dialog when at most one entry remains; otherwise it pops and rebuilds the previous screen,
 * or dismisses the top group.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下文返回处理
 */
public class ContextStackTools {
	private List<Object> listScreen = new ArrayList<Object>();
	private static ContextStackTools instance = new ContextStackTools();
	
	private ContextStackTools(){
	}
	
	public static ContextStackTools getNewInstance(){
		return instance;
	}
	
	private boolean isClass(Object obj){
		return obj instanceof Class;
	}
	
	private boolean isGroup(Object obj){
		return obj instanceof CommonGroup;
	}
	
	public void AddToStack(Object obj){
		//1添加到列表
		if(obj instanceof CommonScreen){
			// Screens become their Class, so repeats match in contains and can be rebuilt with
			// newInstance.
			obj = obj.getClass();
		}
		
		//判断重复，如果当前添加到列表有该类型，舍弃多余的，取前部分
		if(listScreen.contains(obj)){
			System.out.println("包含："+listScreen.contains(obj)+":"+listScreen.indexOf(obj));
			// Keeps entries through the first match and drops the rest without re-adding; for
			// example, [A, B, C] plus B gives [A, B].
			listScreen = listScreen.subList(0, listScreen.indexOf(obj)+1);
		}else{
			listScreen.add(obj);
		}
		
		//输出
		if(isClass(obj)){
			System.out.println("添加到栈:"+((Class)obj).getName());
		}else{
			System.out.println("添加到栈:"+obj.getClass().getName());
		}
		if(DebugTools.isDebug){
			prtInfo();
		}
	}
	
	public void backToBefore(){
		// With one entry or none there is nothing to go back to, so the exit dialog is shown
		// instead.
		if(listScreen.size() <= 1 ){
			if(GMessage.DIALOG_EXIT){
				GMain.dialog.exit();
			}else{
				GUITools.exitDialog(0);
			}
			// giftShown lives in the singleton, so this offer appears at most once.
			if(ChargingConfig.isCaseA!=0&&giftShown==0&&ChargingConfig.iszhudongSendGift){
				giftShown++;
				new SupplyGroup(
						null).setGiftId(GiftID.TUHAOJIN_GIFT).setSecondConfg(false).create().show(GLayer.top)
						.setOnBuyEndListener(new GMessage.OnBuyEndListener() {
					
					@Override
					public void onBuySuccess() {
						super.onBuySuccess();
					}
					
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}
					
				});
			}
			return;
		}
		
		//2返回
		try {
			if(isClass(listScreen.get(listScreen.size()-1))){
				System.out.println(GMain.me);
				// Pops first so the new top is the screen to restore; that class needs an
				// accessible no-arg constructor, and a failed instantiation leaves the pop in
				// place.
				removeLast();
				System.out.println("返回1："+listScreen.get(listScreen.size()-1));
				GMain.me.setScreen((GScreen)((Class)listScreen.get(listScreen.size()-1)).newInstance());
			}else if(isGroup(listScreen.get(listScreen.size()-1))){
				// CommonGroup.dismiss pops the group; the entry at size-2 exists because size is
				// above one.
				System.out.println("返回2："+listScreen.get(listScreen.size()-2));
				((CommonGroup)listScreen.get(listScreen.size()-1)).dismiss();
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On an empty list this throws IndexOutOfBoundsException.
	 */
	public void removeLast(){
		listScreen.remove(listScreen.size()-1);
	}
	
	public void  prtInfo() {
		System.out.println("栈中元素:"+listScreen.size());
		for (Object cls : listScreen) {
			if(isClass(cls))
			System.out.println(((Class)cls).getName());
			else
				System.out.println(cls.getClass().getName());
		}
	}
	int giftShown=0;
}
