/*
 * Shows a dimmed full-screen overlay with a box sprite and a counter of the InGameOpenBoxNum boxes
 * left. Each tap while boxes remain grants a random item to GPlayData. A tap, or the automatic
 * close after the last box, clears the group and calls RankCountScreen.Execute. A per-frame Action
 * on gnum drives the timing through three flags set in randomReward. openBoxload blocks new draws
 * for 1 second, clickBox shows the reward labels after 0.8 seconds, and automatic_Close hides them
 * once the sprite reports status 1.
 */
package com.selrelio.ultramanfly.my.GG;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GameSprite;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.core.util.GUI;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.gouGuanJiangLi;
import com.selrelio.ultramanfly.my.GameRandom;
import com.selrelio.ultramanfly.myUi.RankCountScreen;

public class WinBox extends Controller {
	Group group;
	GameSprite spineActor;
	/**
	 * Static count shared across instances; each draw in randomReward lowers it by one.
	 */
	public static int InGameOpenBoxNum = 0;
	GNumSprite gnum,goodsnum;
	Image chenghao,red;
	int num = 0;
	Button mengban;
	boolean openBoxload = false;
	boolean clickBox = false;
	boolean automatic_Close = false;
	@Override
	public void Execute(Event event) {
		gouGuanJiangLi.num = 1;
		group = new Group();
		// 遮罩层
		mengban = GUI.creatButton(JiFei.di_TextureAtlas.findRegion("back"));
		// The overlay is a button, so at twice the width and 1.5 times the height it catches taps
		// across the whole screen.
		mengban.setSize(GMain.GAME_WIDTH * 2, GMain.GAME_HEIGHT * 1.5f);
		mengban.getColor().a = 0.84f;
		group.addActor(mengban);
		mengban.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(InGameOpenBoxNum<=0){
					group.clear();
					RankCountScreen.Execute(new Event("banner"));
				}else{
					randomReward();
				}
			}
		});
		initBox();
		red=new Image(MenuBox.ggNewAtlas.findRegion("ggnew7"));
		red.setPosition(spineActor.getX()+80, spineActor.getY()+120);
		group.addActor(red);
		
		gnum=new GNumSprite(MenuBox.ggNewAtlas.findRegion("ggnew8"), InGameOpenBoxNum, -2);
		gnum.setPosition(red.getX()+10,red.getY()+6);
		group.addActor(gnum);
		
		// The Action returns false, so it never finishes and runs every frame while gnum is on the
		// stage.
		gnum.addAction(new Action(){
			float time=0,time_openBoxload=0;
			@Override
			public boolean act(float delta) {
				if(openBoxload){
					time_openBoxload+=delta;
					if(time_openBoxload>=1){
						openBoxload=false;
						time_openBoxload=0;
					}
				}
				if(clickBox){
					time+=delta;
					if(time>=0.8f){
						chenghao.setVisible(true);
						goodsnum.setVisible(true);
						clickBox=false;
						time=0;
					}
				}
				// randomReward leaves the sprite at status 5, 8, 9 or 10, so this check passes
				// only once the sprite reports status 1 again.
				if(automatic_Close && spineActor.getStatus()==1){
					chenghao.setVisible(false);
					goodsnum.setVisible(false);
					automatic_Close=false;
					if(InGameOpenBoxNum<=0){
						group.clear();
						RankCountScreen.Execute(new Event("banner"));
					}
				}
				return false;
			}
			
		});
		
		// The labels are created after the Action is added; the Action touches them only after
		// randomReward has set its flags.
		chenghao = new Image(MenuBox.ggNewAtlas.findRegion("ggnew9x"));
		chenghao.setPosition(spineActor.getX()+32, spineActor.getY()-85);
		group.addActor(chenghao);
		
		goodsnum=new GNumSprite(MenuBox.ggNewAtlas.findRegion("ggnew9"), 0, -2);
		goodsnum.setPosition(spineActor.getX()+52, spineActor.getY()-85);
		group.addActor(goodsnum);
		
		chenghao.setVisible(false);
		goodsnum.setVisible(false);
		GStage.addToLayer(GLayer.top1, group);
	}
	public void initBox() {
		spineActor = new GameSprite(8);
		spineActor.setPosition(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
		spineActor.setTouchable(Touchable.disabled);
		group.addActor(spineActor);
	}
	//随机发放一种道具奖励
	public void randomReward(){
		// Taps within 1 second of the last draw are ignored until the Action clears openBoxload.
		if(!openBoxload){
			openBoxload = true;
			clickBox = true;
			automatic_Close=true;
			chenghao.setVisible(false);
			goodsnum.setVisible(false);
			//前四次随机结果不使用
			GameRandom.result(4);
			GameRandom.result(1,2);
			GameRandom.result(1,2);
			GameRandom.result(4);
			int randomItem = GameRandom.result(4);
			int randomNum = GameRandom.result(1,2);
			spineActor.setStatus(1);
			// Item 0 grants crystals, 1 shield, 2 bomb and 3 life, each by randomNum; any other
			// value grants nothing but still uses up a box.
			switch(randomItem){
			case 0:
				spineActor.setStatus(5);
				GPlayData.addCrystal(randomNum);
				break;
			case 3:
				spineActor.setStatus(10);
				GPlayData.setLife(GPlayData.getLife() + randomNum);
				break;
			case 2:
				spineActor.setStatus(9);
				GPlayData.setBomb(GPlayData.getBomb() + randomNum);
				break;
			case 1:
				spineActor.setStatus(8);
				GPlayData.setShield(GPlayData.getShield() + randomNum);
				break;
			}
			
			InGameOpenBoxNum--;
			gnum.setNum(InGameOpenBoxNum);
			goodsnum.setNum(randomNum);
			
			// Once the count reaches 0, the badge and counter are hidden, and the next tap or the
			// automatic close leaves the screen.
			if(InGameOpenBoxNum<=0){
				red.setVisible(false);
				gnum.setVisible(false);
			}
			
		}
	}
}
