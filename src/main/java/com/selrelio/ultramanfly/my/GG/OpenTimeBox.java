/*
 * Decides how a timed box is opened, using the shared per-box counter timeInfo indexed 0, 1, 2 for
 * the 2, 5 and 12 hour boxes. With the counter at 0 or at 100 or more the player pays crystals; at
 * 1 an ad unlocks the full opening in OpenTimeBoxController; at 2 an ad only advances the counter
 * and refreshes the TimeBox; any other value does nothing.
 */
package com.selrelio.ultramanfly.my.GG;

import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.my.GuangGao;
import com.selrelio.ultramanfly.my.Message;

/***
 * 开启时间宝箱控制器
 *
 */
public class OpenTimeBox extends Controller {
	
	/***********************************************************************************
	 *   三种礼包次数
	 * ***********************************************************************************/
	public static int[] timeInfo = {0, 0, 0};
	/***********************************************************************************
	 *   宝石购买价格
	 * ***********************************************************************************/
	final int[] openPaice = {500,3000,10000};
	
	
	OpenTimeBox openTimeBox;
	
	
	String EventName = "";//事件名称
	int id = 0;
	
	@Override
	public void Execute(final Event event) {
		String eventName = event.EventName;
		openTimeBox = this;
		EventName = eventName;
		
		// An unmatched name leaves id as it was, 0 on a fresh instance.
		if(EventName.equals("TimeBox2")){//2小时宝箱
			id = 0;
		}else if(EventName.equals("TimeBox5")){//5小时宝箱
			id = 1;
		}else if(EventName.equals("TimeBox12")){//12小时宝箱
			id = 2;
		}

		// Example: TimeBox5 with 3500 crystals gives id 1, costs 3000 and leaves 500; since
		// OpenTimeBoxController raises timeInfo on collection, the next open of that box goes
		// through the ad branch.
		if(timeInfo[id] == 0 || timeInfo[id] >= 100){//使用宝石解锁
			//开启需要多少宝石
			if(GPlayData.getCrystal() >= openPaice[id]){
				//扣除宝石
				GPlayData.setCrystal(GPlayData.getCrystal() - openPaice[id]);
				new OpenTimeBoxController().Execute(event);
			}else{
				//宝石不足
				openTimeBox = null;
				GUITools.addToast("宝石不足");
			}
		}else{//通过观看广告来开启
			if(timeInfo[id] == 1){
				Message.removeOnBuyEndListener();
				GuangGao.me.sendGuangGao(30, 1, "guoguan").setOnBuyEndListener(new Message.OnBuyEndListener() {
					@Override
					public void onBuySuccess() {
						super.onBuySuccess();
						new OpenTimeBoxController().Execute(event);
					}
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}
				});
			}else if(timeInfo[id] == 2){
				Message.removeOnBuyEndListener();
				GuangGao.me.sendGuangGao(30, 1, "guoguan").setOnBuyEndListener(new Message.OnBuyEndListener() {
					@Override
					public void onBuySuccess() {
						super.onBuySuccess();
						
						// The callback reads the id field when it fires, and event.controller must
						// be a TimeBox.
						TimeBox controller=(TimeBox)event.controller;
						timeInfo[id] += 1;
						if(id == 0){
							controller.Update2(2);
						}else if(id == 1){
							controller.Update5(2);
						}else if(id == 2){
							controller.Update12(2);
						}
					}
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}
				});
			}
		}
	}
}
