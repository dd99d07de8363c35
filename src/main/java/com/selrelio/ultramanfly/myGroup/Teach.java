/*
 * Runs a step-based tutorial whose progress lives in the static teachIndex, saved and restored as
 * one int through writeTeach and readTeach. TeachUpDate builds a fresh group for the current step,
 * with an ActorMask2 highlight and a TeachGroup_Me hint, and adds it to the top layer. Steps 0, 2,
 * 3 and 4 advance through eveButtonDown; step 1 advances itself once isEventDowm is set. Each
 * advance calls diStory to remove the group and write the record. Callers then call TeachUpDate
 * again to show the next step.
 */
package com.selrelio.ultramanfly.myGroup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.selrelio.ultramanfly.ActorMask2;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GStrRes;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.my.MyTime;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Teach {

	/**
	 * The values used are 0 to 4 and 20; any other value makes TeachUpDate add an empty group.
	 */
	public static int teachIndex = 0;

	Group group;
	/**
	 * Set by setIsEventDowm, or by a mask built with trackTouch set, and cleared by diStory.
	 */
	private boolean isEventDowm = false;
	Actor mask;

	private void drawRect() {
		final Actor actor = new Actor();
		actor.setDebug(true);
		actor.setBounds(408 - 80, 273, 91, 41);
		actor.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {

				super.touchUp(event, x, y, pointer, button);

			}
		});
		group.addActor(actor);

	}

	/**
	 * 添加透明遮罩
	 * 
	 * @param alpha
	 *            遮罩透明度
	 * @param trackTouch
	 *            是否记录遮罩上的点击
	 */
	private void initMask(GLayer layer, float alpha, boolean trackTouch) {
		// The mask spans the whole game area and is touchable, so it swallows input for the layer
		// beneath it.
		mask = CommonUtils.createMask(alpha);
		mask.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		mask.setTouchable(Touchable.enabled);
		if (trackTouch) {
			mask.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					Teach.this.isEventDowm = true;
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}

		GStage.addToLayer(layer, mask);
	}

	/**
	 * Reads the same single int that writeTeach writes, so both must stay in the same order within
	 * the record stream.
	 */
	public static void readTeach(DataInputStream dis) throws IOException {
		teachIndex = dis.readInt();
	}

	public static void writeTeach(DataOutputStream dos) throws IOException {
		dos.writeInt(teachIndex);
	}

	/**
	 * 按当前教学步骤显示对应的遮罩和提示
	 */
	public void TeachUpDate() {
		// The previous group is not removed here, so diStory must run before a rebuild or the old
		// step stays on screen.
		group = new Group();

		if (teachIndex == 0) {
			// An invisible full-screen mask blocks touches for one second while the hint stays
			// hidden; after that the mask is removed and the hint appears.
			initMask(GLayer.top, 0, false);
			new ActorMask2(new int[] { 0, GMain.GAME_HEIGHT - 95, 190, 97 },
					group, 0.8f);
			new TeachGroup_Me(new String[] { GStrRes.teach2.get() }, group, 0,
					0);

			group.setVisible(false);
			group.addAction(Actions.sequence(Actions.delay(1), new Action() {
				@Override
				public boolean act(float delta) {
					mask.remove();
					mask.clear();
					group.setVisible(true);
					return true;
				}
			}));

		}
		// 准备界面
		else if (teachIndex == 1) {

			new ActorMask2(new int[] { 50, 248, 391, 97 }, group, 0.8f);
			new TeachGroup_Me(new String[] { GStrRes.teach12.get() }, group,
					-220);
			// After a two-second delay this polls every frame until isEventDowm is true; it then
			// jumps to step 3 in ad mode or 20 otherwise, tears down this step and builds the
			// next.
			group.addAction(Actions.sequence(Actions.delay(2), new Action() {
				@Override
				public boolean act(float delta) {

					if(isEventDowm){
						if(GameMain.getBestirAd()){
							teachIndex = 3;
						}
						else{
							teachIndex = 20;
						}	
						diStory();
						
						TeachUpDate();
						
						return true;
					}	
					
					return false;
				}
			}));

		}
		// 升级界面
		else if (teachIndex == 2) {
			new ActorMask2(new int[] { 0, GMain.GAME_HEIGHT - 95, 190, 97 },
					group, 0.8f);
			new TeachGroup_Me(new String[] { "升级完毕" }, group, 0, 0);
		}
		// 引导点击商城
		else if (teachIndex == 3) {
			new ActorMask2(new int[] { 297, 5, 190, 80 }, group, 0.8f);
			new TeachGroup_Me(new String[] { "点击商城" }, group, 0, 120, 0);
		}
		
		else if (teachIndex == 4) {
			
			// Sets the shop ad timer to 3600, so the ad slot outlined below at (41, 314) is the
			// focus of this step.
			MyTime.shopTime = 1 * 60 * 60; // 商城广告计时设为一小时
			
			new ActorMask2(new int[] { 41, 314, 400, 145 }, group, 0.8f);
			new TeachGroup_Me(new String[] { "点击广告得好礼" }, group, 0, 120, 0);
		}

		GStage.addToLayer(GLayer.top, group);
	}

	/**
	 * The flag is cleared first so the next step's polling does not see a stale touch.
	 */
	void diStory() {
		isEventDowm = false;
		group.clearActions();
		group.remove();
		GRecord.writeRecord(0, null);
	}

	/**
	 * Step 1 has no branch here because it advances itself in TeachUpDate; step 4 moves to 20,
	 * which ends the shown steps.
	 */
	public void eveButtonDown() {
		if (teachIndex == 0) {
			teachIndex = 1;
			diStory();
		} else if (teachIndex == 2) {
			teachIndex = 3;
			diStory();
		} else if (teachIndex == 3) {
			teachIndex = 4;
			diStory();
		} else if (teachIndex == 4) {
			teachIndex = 20;
			diStory();
		}
	}

	public void setIsEventDowm(boolean flag) {
		isEventDowm = flag;
	}
}
