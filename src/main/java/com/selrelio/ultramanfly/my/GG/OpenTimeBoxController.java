/*
 * Plays the opening of a timed box and pays its reward. Execute maps the event name to box id 0, 1
 * or 2, then builds a group with a dimmed backdrop and a box sprite, starts a poll that sets end
 * once the sprite's status moves on, and adds the group to the top1 layer. A click on the group is
 * ignored until end is set; after that it advances OpenTimeBox.timeInfo, grants items, refreshes
 * the TimeBox in event.controller and saves.
 */
package com.selrelio.ultramanfly.my.GG;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameSprite;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.kbz.GameConstant;

/***
 * 开启定时宝箱获取物品或者复活币接口
 *
 */
public class OpenTimeBoxController extends Controller implements GameConstant {
	Group group;
	String strGoods = "0";
	GameSprite spineActor;
	int id = 0;
	boolean end = false;
	@Override
	public void Execute(final Event event) {
		if(event.EventName.equals("TimeBox2")){//2小时宝箱
			id = 0;
		}else if(event.EventName.equals("TimeBox5")){//5小时宝箱
			id = 1;
		}else if(event.EventName.equals("TimeBox12")){//12小时宝箱
			id = 2;
		}
		
		System.out.println("得到物品:" + strGoods);

		group = new Group();
		// The backdrop is added first so it draws beneath the box sprite.
		bg();//背景
		initBox(id);//打开宝箱
		run();//等待开箱动画结束
		
		GStage.addToLayer(GLayer.top1, group);
		
		//群组点击事件
		group.addListener(new ClickListener(){
			public void clicked(InputEvent inputEvent, float x, float y){
				if(end){
					TimeBox controller=(TimeBox)event.controller;
					
					OpenTimeBox.timeInfo[id] += 1;
					
					// Rewards scale with id and ChargingConfig.advance: with advance at 2, the 5
					// hour box (id 1) adds 4 bombs, 4 shields, 4 lives and 4000 crystals.
					if(id == 0){
						GPlayData.setBomb(GPlayData.getBomb() + 1 * ChargingConfig.advance);
						GPlayData.setShield(GPlayData.getShield() + 1 * ChargingConfig.advance);
						GPlayData.addCrystal(1000 * ChargingConfig.advance);
						GPlayData.setLife(GPlayData.getLife() + 1 * ChargingConfig.advance);
						controller.Update2(2);
					}else if(id == 1){
						GPlayData.setBomb(GPlayData.getBomb() + 2 * ChargingConfig.advance);
						GPlayData.setShield(GPlayData.getShield() + 2 * ChargingConfig.advance);
						GPlayData.addCrystal(2000 * ChargingConfig.advance);
						GPlayData.setLife(GPlayData.getLife() + 2 * ChargingConfig.advance);
						controller.Update5(2);
					}else if(id == 2){
						GPlayData.setBomb(GPlayData.getBomb() + 3 * ChargingConfig.advance);
						GPlayData.setShield(GPlayData.getShield() + 3 * ChargingConfig.advance);
						GPlayData.addCrystal(3000 * ChargingConfig.advance);
						GPlayData.setLife(GPlayData.getLife() + 3 * ChargingConfig.advance);
						controller.Update12(2);
					}
					
					// Group.clear also drops the group's listeners, so this click cannot pay the
					// reward a second time; the emptied group stays on the layer.
					group.clear();
					// 存档
					GRecord.writeRecord(0, null);
				}
			}
		});
	}
	
	public void bg() {
		Image bg = new Image(JiFei.di_TextureAtlas.findRegion("back"));
		bg.setSize(GMain.GAME_WIDTH * 2, GMain.GAME_HEIGHT * 1.5f);
		bg.getColor().a = .84f;
		group.addActor(bg);
	}
	
	public void initBox(int id) {
		spineActor = new GameSprite(9);
		if (id == 0) {
			spineActor.setStatus(4);
		}else if (id == 1) {
			spineActor.setStatus(7);
		}else if (id == 2) {
			spineActor.setStatus(10);
		}
		spineActor.setPosition(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
		group.addActor(spineActor);
	}
	
	public void run() {
		spineActor.addAction(Actions.sequence(new Action() {
			public boolean act(float delta) {
				// The sprite starts in status 4, 7 or 10 and this poll waits for 5, 8 or 11;
				// returning true then ends the action.
				if (spineActor != null && (spineActor.getStatus() == 5 || spineActor.getStatus() == 8 || spineActor.getStatus() == 11)) {
					end = true;
					return true;
				}
				return false;
			}
		}));
	}
}
