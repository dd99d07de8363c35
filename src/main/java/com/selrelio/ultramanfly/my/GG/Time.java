/*
 * Keeps three shared countdowns in timeNum as hours, minutes and seconds and draws one of them.
 * upDateTime, fed frame time, takes one second off every countdown each time the running total
 * crosses a whole second and raises isCanUpdateTime for that frame. Execute builds a digit display
 * for the row picked by the event name and attaches an action that redraws it on ticking frames
 * and, once the row reaches zero, tells the TimeBox in e.controller and empties the display.
 */
package com.selrelio.ultramanfly.my.GG;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;

/*****
 * 功能描述:  倒计时控制器类
 **/
public class Time extends Controller{
	/*************************************************************
	 * 初始倒计时时间数值
	 *  0.小时   .分钟     .秒
	 ****************************************************/
	public static final int[][] init_timeNum = {{2,0,0},
												{5,0,0},
		                                        {12,0,0},};  
	public static  float[][] timeNum = {  {0,0,1},
											{5,0,0},
		                                    {12,0,0},};
	public static  boolean isCanUpdateTime = false;// 本帧是否更新了时间
	public static  int lasttime = 0;
	public static float time = 0;
	/***********************************************************************************************
	 * 
	 *                                         时间方法
	 *                                       
	 ***********************************************************************************************/
	/** 检测时间是否结束 
	 ****/
	public static boolean isTimeEnd(int ii){
		// The cast drops fractions, so an all-zero row, or any total under one second, counts as
		// ended.
		float timeNum2 = (timeNum[ii][0] * 60 + timeNum[ii][1]) * 60 + timeNum[ii][2];
		if((int)timeNum2 == 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**  秒数转换为时分秒
	 ****/
	public static void miaoToTime(int miao, int ii){
		if(miao <= 0){
			timeNum[ii][0] = 0;
			timeNum[ii][1] = 0;
			timeNum[ii][2] = 0;
		}else{
			// Example: 3725 seconds gives 1 hour, 62 % 60 = 2 minutes and 5 seconds; hours are not
			// wrapped at 24.
			timeNum[ii][0] = miao / 3600;   // 计算从剩余总秒数 得到剩余的时
			timeNum[ii][1] = (miao / 60) % 60;            // 把剩余的时分成 得到剩余分
			timeNum[ii][2] = miao % 60; 
		}
	}
	
	/**  时分秒转换为秒数
	 ****/
	public static int timeToMiao(float[] ii){
		float timenum = (ii[0] * 60 + ii[1]) * 60 + ii[2];
		return (int) timenum;
	}
	
	
	/** 
	 * 更新倒计时
	 ****/
	public static void upDateTime(float dt){  //累加 dt，一秒更新一次
		time += dt;
		// Example: time going from 0.9 to 1.1 changes the whole part from 0 to 1, so each row
		// loses one second; a single call takes off only one second even when dt spans several.
		if(lasttime != (int) (time)){
			lasttime = (int) (time);
			for(int i = 0; i < Time.timeNum.length; i++){//更新所有倒计时时间
				miaoToTime(timeToMiao(Time.timeNum[i]) - 1, i);//动态减少
				isCanUpdateTime = true;
			}
		}else{
			isCanUpdateTime = false;
		}
	}
	
	
	Group group;
	GNumSprite shi,shi_0, fen, fen_0, miao, miao_0; 
	int id;
	@Override
	public void Execute(final Event e) {
		final String timeName = e.EventName;
		
		group = new Group();
		// Disabling touch on the group keeps the digits from catching clicks meant for actors
		// beneath.
		group.setTouchable(Touchable.disabled);
		
		
		// Any other name leaves id at its last value, 0 on a new instance.
		if(timeName.equals("menuTime") || timeName.equals("TimeBox2")){ //主界面和2小时宝箱取值time[0]里的值
			id = 0;
		}else if(timeName.equals("TimeBox5")){
			id = 1;
		}else if(timeName.equals("TimeBox12")){
			id = 2;
		}
		
		//小时
		shi_0 = new GNumSprite(MenuBox.ggNewAtlas.findRegion("main_no"), 0, -2);
	    group.addActor(shi_0);
	    // Each unit has a leading-zero sprite and a value sprite; timePoint shows the zero and
	    // shifts the value 8 pixels right below 10, so 5 minutes reads as 05.
	    shi = new GNumSprite(MenuBox.ggNewAtlas.findRegion("main_no"), (int)timeNum[id][0], -2);
	    group.addActor(shi);
	    Image shiName = new Image(MenuBox.ggNewAtlas.findRegion("main_no2"));
	    shiName.setPosition(shi_0.getX() + 15.0f, shi.getY());
	    group.addActor(shiName);
	    
	    //分钟
	    fen_0 = new GNumSprite(MenuBox.ggNewAtlas.findRegion("main_no"), 0, -2);
	    fen_0.setPosition(shiName.getX() + 8.0f, shi.getY());
	    group.addActor(fen_0);
	    fen = new GNumSprite(MenuBox.ggNewAtlas.findRegion("main_no"), (int)timeNum[id][1], -2);
	    fen.setPosition(shiName.getX() + 8.0f, shi.getY());
	    group.addActor(fen);
	    Image fenName = new Image(MenuBox.ggNewAtlas.findRegion("main_no2"));
	    fenName.setPosition(fen_0.getX() + 15.0f, shi.getY());
	    group.addActor(fenName);
	    
	    //秒数
	    miao_0 = new GNumSprite(MenuBox.ggNewAtlas.findRegion("main_no"), 0, -2);
	    miao_0.setPosition(fenName.getX() + 8.0f, shi.getY());
	    group.addActor(miao_0);
	    miao = new GNumSprite(MenuBox.ggNewAtlas.findRegion("main_no"), (int)timeNum[id][2], -2);
	    miao.setPosition(fenName.getX() + 8.0f,shi.getY());
	    group.addActor(miao);
	    
	    timePoint();
		
		// The TimeBox2, TimeBox5 and TimeBox12 layouts read controller's image fields, so those
		// events need a TimeBox in e.controller; menuTime positions from e.actor instead.
		TimeBox controller = null;
		if(e.controller!=null){
			controller=(TimeBox)e.controller;
		}
		//设置显示位置
		if(id == 0){
			if(timeName.equals("TimeBox2")){
				group.scaleBy(0.8f);
				group.setPosition(controller.img_2.getX() + 100.0f, controller.img_2.getY() + 120.0f);
			}else{
				group.setPosition(e.actor.getX() + 6.0f, e.actor.getY() + 52.0f);
			}
		}else if(id == 1){
			group.scaleBy(0.8f);
			group.setPosition(controller.img_5.getX() + 100.0f, controller.img_5.getY() + 140.0f);
		}else if(id == 2){
			group.scaleBy(0.8f);
			group.setPosition(controller.img_12.getX() + 100.0f, controller.img_12.getY() + 144.0f);
		}
	    
	    e.group.addActor(group);
	    
		group.addAction(new Action() {// 每帧检测倒计时
			@Override
			public boolean act(float arg0) {
				// 根据时间检测哪些显示
				if(Time.timeToMiao(timeNum[id]) <= 0){// 倒计时结束
					TimeBox controller=(TimeBox)e.controller;
					//进行相应控制器更新
					if(id == 0 && timeName.equals("TimeBox2")){
						controller.Update2(1);
					}else if(id == 1){
						controller.Update5(1);
					}else if(id == 2){
						controller.Update12(1);
					}
					group.clear();
				}else{
					if(isCanUpdateTime){
						timePoint();//小时分钟换算
						shi.setNum((int)timeNum[id][0]);//小时分别的时间更新
						fen.setNum((int)timeNum[id][1]);
						miao.setNum((int)timeNum[id][2]);
					}
					return false;
				}
				return true;
			}
		});
	}
	
	/***
	 * 更新显示时间点
	 */
	public void timePoint(){
		// 根据时间检测哪些显示
		if(timeNum[id][0] >= 10){
			// At 10 hours or more shi holds both digits at x 0 with no leading zero; below 10 it
			// moves to x 8 beside the zero.
			shi_0.setVisible(false);
			shi.setX(0);
		}else{
			shi_0.setVisible(true);
			shi.setX(8.0f);
		}
		if(timeNum[id][1] >= 10){
			fen_0.setVisible(false);
			fen.setX(fen_0.getX());
		}else{
			fen_0.setVisible(true);
			fen.setX(fen_0.getX() + 8.0f);
		}
		if(timeNum[id][2] >= 10){
			miao_0.setVisible(false);
			miao.setX(miao_0.getX());
		}else{
			miao_0.setVisible(true);
			miao.setX(miao_0.getX() + 8.0f);
		}
	}
}
