/*
 * Shows a prize wheel dialog on the top layer and animates its pointer with a per-frame action
 * that only runs while the static flag iszhuan is set by the spin button. The spin goes through
 * three phases: it speeds up, then holds its speed for a while, then slows down until it reaches
 * stopRotation. runTiQianEnd works out stopRotation in advance when the slowdown begins. StopIndex
 * then maps the final angle to one of six 60-degree sectors, grants that reward, saves the record
 * and sets isDalibao. A second action on the group sees isDalibao, waits half a second, opens the
 * gift offer and closes the dialog.
 */
package com.selrelio.ultramanfly.myGroup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.selrelio.ultramanfly.myUi.MainMenu;

public class ZhuanPan{
	/**
	 * Every image in the dialog comes from this atlas, and the constructor registers it to be
	 * disposed at the end.
	 */
	private TextureAtlas title = GAssetsManager.getTextureAtlas("myui/title.pack");
	Group group;
	Image zhizhen;
	/**
	 * Static, so it carries over to later wheels: while it is true the exit button starts hidden,
	 * and StopID clears it.
	 */
	public static boolean firstInGame = true;
	/**
	 * Gives the sector index that runTiQianEnd aims the pointer at. It also clears firstInGame
	 * each time a stop is computed.
	 */
	public int StopID() {
		firstInGame = false;
		return 4;
	}
	/**
	 * Absolute rotation in degrees, including whole turns. Phase 2 snaps the pointer to it and
	 * stops there.
	 */
	public int stopRotation  = 0;
	/**
	 * Static, so every instance shares it. The spin button sets it and the stop in phase 2 clears
	 * it; the exit button ignores clicks while it is true.
	 */
	static boolean iszhuan = false;
	Actor touchArea;
	public ZhuanPan() {
		DisposeTools.addAltasToDisposeWhileEnd("myui/title.pack");
		group = new Group();
		
		Image zhuanpanImage = new Image(title.findRegion("choujiang02"));
		zhuanpanImage.setPosition((GMain.GAME_WIDTH-462)/2, 88);
		group.addActor(zhuanpanImage);
		SimpleButton btn_exit = new SimpleButton(title.findRegion("dialog_close")).create()
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						if(!iszhuan){
							dispose();
						}
						
					}
				});
		btn_exit.setPosition(zhuanpanImage.getX()+zhuanpanImage.getWidth()-btn_exit.getWidth(), zhuanpanImage.getY());
		group.addActor(btn_exit);
		if (firstInGame) {
			btn_exit.setVisible(false);
		} 
	
		zhizhen = new Image(title.findRegion("choujiang01"));
		zhizhen.setPosition(zhuanpanImage.getX()+215-zhizhen.getWidth()/2+10, zhuanpanImage.getY()+215-zhizhen.getHeight()/2-5);
		// The pivot sits at the horizontal middle of the pointer, 100 px up, so setRotation swings
		// it around the wheel hub.
		zhizhen.setOrigin(zhizhen.getWidth()/2, 100);
		
		group.addActor(zhizhen);
		// act always returns false, so the action never finishes and keeps ticking each frame
		// until group.clear removes it.
		zhizhen.addAction(Actions.sequence(new Action() {
			
			float time;
			final float acceleration = 500;
			float distance = 0;
			final float initialSpeed = 400;
			float tailVelocity = 0;
			float slowDuration = 1;
			float spinDuration = 1;
			float velocity = 0;
			
			int phase=0;
			int frameCount=0;
			float frameDelta = 0;
			int lastRotation = 0;
			@Override
			public boolean act(float delta) {
				// This is read on every frame, so phase 1 lasts as long as the current
				// GameMain.dialTime says.
				spinDuration = GameMain.dialTime;
				if (iszhuan) {
				if (phase == 0) {
					time+=delta;
					// Distance grows with constant acceleration: for example, at time 1 s it is
					// 400 + 250 = 650 degrees.
					distance = initialSpeed * time
							+ acceleration * time * time / 2;
					if (distance > 800+lastRotation) {
						// The last frame's step plus 10 becomes the fixed speed for phase 1. At 60
						// fps near 800 degrees that is about (400 + 500·1.2)/60 + 10 ≈ 27 degrees
						// per frame.
						tailVelocity = distance
								- (initialSpeed * (time - delta)
										+ acceleration * (time - delta)
										* (time - delta) / 2)+ 10;
					
						phase = 1;
						time = 0;
					}
					zhizhen.setRotation(lastRotation+distance);
				} else if (phase == 1) {
					time += delta;
					// Both limits are measured from the same reset of time. If dialTime is 1 or
					// less, the 20-degrees-per-frame stage is skipped.
					if (time <= slowDuration) {
						zhizhen.setRotation(zhizhen.getRotation()+tailVelocity);
					} else if (time<=spinDuration) {
						zhizhen.setRotation(zhizhen.getRotation()+20);
					}else {
						phase = 2;
						time=0;
						frameDelta = delta;
						
						runTiQianEnd(tailVelocity, delta);
					}
				}
				else if (phase==2) {
					// The slowdown only grows on frames 0, 4, 8 and so on, so the pointer eases
					// out over more frames.
					if (frameCount++%4==0) {
						velocity+=frameDelta;
						tailVelocity-=velocity;
						// The floor of 3 degrees keeps the pointer moving until it reaches
						// stopRotation, so the stop check always fires.
						if (tailVelocity<=3) {
							tailVelocity = 3;
						}
					}
					
					zhizhen.setRotation(zhizhen.getRotation()+tailVelocity);
					if (zhizhen.getRotation()>=stopRotation) {
						zhizhen.setRotation(stopRotation);
						StopIndex(stopRotation);
		
						iszhuan = false;
						frameDelta = 0;
						phase = 0;
						velocity = 0;
						tailVelocity = 0;
						frameCount=0;
						time=0;
						distance = 0;
					
						// Only the angle within one turn is kept, so the next spin's phase 0
						// starts from where the pointer rests.
						lastRotation = (int) (zhizhen.getRotation()%360);
						if (!isDalibao) {
							btn_exit.setVisible(true);
						}
					}
				}
			}

				return false;
			}
		}));
		
		SimpleButton btn_zhuan = new SimpleButton(title.findRegion("choujiang05")).create()
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
					// Spins are refused once a reward has been granted and the dialog is about to
					// close.
					if (!isDalibao) {
						if (!iszhuan) {
							iszhuan = true;
						}
					}
						
					}
				});
		btn_zhuan.setPosition((GMain.GAME_WIDTH-btn_zhuan.getWidth())/2, 605);
		group.addActor(btn_zhuan);
		// Also never finishes. The 0.5 s countdown only builds up after StopIndex sets isDalibao.
		group.addAction(Actions.sequence(new Action() {
			
			float time;
			@Override
			public boolean act(float delta) {
				if (isDalibao) {
					time+=delta;
					if (time>=0.5f) {
						firstLiBao();
						dispose();
						isDalibao = false;
					}
				}
				return false;
			}
		}));
		GStage.addToLayer(GLayer.top, group);
	}
	public void StopIndex(float isstoper) {
		if (zhizhen != null) {
			String item = "\u62a4\u76fe*2";
			// The angle within one turn is split into 60-degree sectors 0–5; for example, 990 %
			// 360 = 270, and 270 / 60 gives sector 4.
			int position = (int) (isstoper%360) / 60;
			
			switch (position) {
			case 0:{
				GPlayData.addCrystal(ChargingConfig.advance*500); 
				item = "\u5b9d\u77f3*500";
				
				break;
				}
			case 1:{
			GPlayData.setBomb(GPlayData.getBomb()+ChargingConfig.advance*2);
			item = "\u5927\u62db*2";
			
				break;
				}
			case 2:{ 
				GPlayData.addCrystal(ChargingConfig.advance*300); 
				 item = "\u5b9d\u77f3*300";
				
				break;
				}
			case 3:{
				GPlayData.setLife(GPlayData.getLife()+ChargingConfig.advance*2); 
				item = "\u751f\u547d*2";

				
				break;
				}
			case 4:{ 
				item = "";
			break;
			
			}
			case 5:{ GPlayData.setShield(GPlayData.getShield()+ChargingConfig.advance*2);
			item = "\u62a4\u76fe*2";
			
				break;}
			}
			// Sector 4 grants nothing, so it shows no toast.
			if (position!=4) {
				GUITools.addToast(item);
			}
			// Saves the reward before the dialog closes.
			GRecord.writeRecord(0,null);
			isDalibao = true;
		}
	}
	public void dispose() {
		GSound.playSound("sure.ogg");
		MainMenu.setMask(false);
		// libGDX Group.clear removes the children and the actions, which stops both per-frame
		// actions.
		group.clear();
	}
	boolean isDalibao = false;
	/**
	 * Sets the JiFei flag to 1. The gift offer only opens when GameMain.isFA_NewCondition() holds,
	 * and both listener callbacks just defer to the base class.
	 */
	public void firstLiBao() {
		JiFei.isBJiFeiChengGong = 1;
		if (GameMain.isFA_NewCondition()) {
			new TanDaLibao(0, 0, "").setOnBuyEndListener(new Message.OnBuyEndListener() {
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
	}
	/**
	 * Runs the phase 2 slowdown ahead of time from the current angle. For example, with
	 * tailVelocity 5 and frameDelta 1, the steps are 5, 4, 4, 4, 4, 2, 2, 2, 2, which adds up to
	 * 29 degrees before the speed drops to −1.
	 */
	public void runTiQianEnd(float tailVelocity,float frameDelta) {
		float velocity = 0;
		int run = (int) zhizhen.getRotation();
		int frameCount=0;
		while (true) {
			// The compound assignment truncates each step into the int run.
			run+=tailVelocity;
			if (frameCount++%4==0) {
				velocity+=frameDelta;
				tailVelocity-=velocity;
			}
			// This loop ends once the speed reaches 0, while the real phase 2 keeps a floor of 3.
			if (tailVelocity>0) {

			}else {
				break;
			}
		}
		int quan = run/360;
		int index = run%360/60;
		// Keeps the whole turns of the simulated end and aims at the middle of the chosen sector:
		// with run 1000, 2·360 + 4·60 + 30 = 990.
		stopRotation = quan*360+this.StopID()*60+30;
	}

}
