/*
 * Builds the achievements screen on top of the UIFrameImpl_me frame through its init hooks.
 * initRes loads the two atlases that every other hook draws from. initFrame adds a board showing
 * the kill, crystal and score totals and, under it, a scrolling list with one row per achievement.
 * Clicking a row's claim button grants its award, saves the record and rebuilds the totals. The
 * two frame buttons lead back to MainMenu or on to StrengthScreen.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.ScrollListView;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

public class AchievementScreen extends UIFrameImpl_me {
	private Image imgTopBoard;
	/**
	 * These arrays use the static ACHIEVEMENT_NUM below. Static fields are set when the class
	 * loads, before any instance fields, so the arrays get the full size.
	 */
	private Image[] imgBgs = new Image[ACHIEVEMENT_NUM];
	private SimpleButton[] imgBtnGets = new SimpleButton[ACHIEVEMENT_NUM];
	private Actor[] imgTitle1s = new Actor[ACHIEVEMENT_NUM];
	private Actor[] imgTitle2s = new Actor[ACHIEVEMENT_NUM];
	private Image[] imgHasGets = new Image[ACHIEVEMENT_NUM];
	private ScrollListView listView;
	private GNumSprite numEnemy;
	private GNumSprite numCrystal;
	private GNumSprite numScore;
	private static int ACHIEVEMENT_NUM = GAchieveData.getDataLength();
	@Override
	public void dispose() {
		// This disposes every atlas registered through DisposeTools, including the two from
		// initRes, before the base class cleans up.
		DisposeTools.disposeAllAltas();
		super.dispose();
	}
	
	@Override
	public void init() {
		super.init();
		// The base frame's Tuhaojin button and its Tuhao part are taken off the stage on this
		// screen.
		super.getBtnTuhaojin().remove();
		super.getpTuhao().remove();
		// The particle system is created at (100, 800) and added to the ui layer.
		GameParticle particleSystem = new GParticleSystem(1, 1, 1).create(100, 800);
		GStage.addToLayer(GLayer.ui, particleSystem);
		// A gift offer opens on entry only when GameMain.isD_NewCondition() holds. Its callbacks
		// just defer to the base listener.
		if (GameMain.isD_NewCondition()) {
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
	
	@Override
	public void initAction() {
		super.initAction();
	}

	@Override
	public void initBackground() {
		super.initBackground();
		Image imgbg = new Image(chengjiu.findRegion("bg"));
		imgbg.setPosition(0, 0);
		GStage.addToLayer(GLayer.bottom, imgbg);
		Image bg4 = new Image(chengjiu.findRegion("chengjiu004"));
		bg4.setPosition(0, 0);
		bg4.setScaleY(1.01f);
		GStage.addToLayer(GLayer.bottom, bg4);
	}

	
	@Override
	public void initButton() {
		super.initButton();
		super.setButton(	
				chengjiu.findRegion("chengjiu001"),
				chengjiu.findRegion("chengjiu002"),
				chengjiu.findRegion("chengjiu005"),
				chengjiu.findRegion("chengjiu006"));
	}

	@Override
	public void initData() {
		super.initData();
		System.out.println("GAchieveData.getDataLength():" + GAchieveData.getDataLength());
	}

	@Override
	public void initFrame() {
		super.initFrame();
		super.setTitle(chengjiu.findRegion("chengjiu003"));
		super.getImgScreen().remove();
		
		// The base frame's plants and meteorite are grayed at 0.4 so the achievement list stands
		// out.
		CommonUtils.setGray(super.getImgPlant1(), 0.4f);
		CommonUtils.setGray(super.getImgPlant2(), 0.4f);
		CommonUtils.setGray(super.getImgPlant3(), 0.4f);
		CommonUtils.setGray(super.getImgMeteorolite(), 0.4f);
		imgTopBoard = new Image(chengjiu.findRegion("chengjiu010"));
		imgTopBoard.setPosition(59, 110);
		imgTopBoard.setScaleX(0.93f);
		GStage.addToLayer(GLayer.ui, imgTopBoard);
		initInfo();
		initListView();
	}

	private void initInfo() {
		// Removing the old sprites first lets this run again after each claim without stacking
		// copies of the numbers.
		if (numEnemy != null)
			numEnemy.remove();
		if (numCrystal != null)
			numCrystal.remove();
		if (numScore != null)
			numScore.remove();
		numEnemy = new GNumSprite(achievementAltas.findRegion("06"),
				GPlayData.getKillNum(), -4,true);
		numCrystal = new GNumSprite(achievementAltas.findRegion("06"),
				GPlayData.getTotalCrystal(), -4,true);
		numScore = new GNumSprite(achievementAltas.findRegion("06"),
				GPlayData.getScore(), -4,true);
		// All three numbers sit 200 px into the board, with tops at 45, 64 and 82 px, one per
		// line.
		CoordTools.MarginInnerLeftTo(imgTopBoard, numEnemy, 200);
		CoordTools.MarginInnerTopTo(imgTopBoard, numEnemy, 45);
		CoordTools.MarginInnerLeftTo(imgTopBoard, numCrystal, 200);
		CoordTools.MarginInnerTopTo(imgTopBoard, numCrystal, 64);
		CoordTools.MarginInnerLeftTo(imgTopBoard, numScore, 200);
		CoordTools.MarginInnerTopTo(imgTopBoard, numScore, 82);
		GStage.addToLayer(GLayer.ui, numEnemy);
		GStage.addToLayer(GLayer.ui, numCrystal);
		GStage.addToLayer(GLayer.ui, numScore);
	}

	private void initListView() {
		for (int i = 0; i < ACHIEVEMENT_NUM; i++) {
			imgBgs[i] = new Image(chengjiu.findRegion("chengjiu009"));
			imgBtnGets[i] = new SimpleButton(chengjiu.findRegion("chengjiu007"))
					.setListener(new BtnClickListener() {
						@Override
						public void onClick(InputEvent event) {
							GSound.playSound("sure.ogg");
							int index = Integer.parseInt(event.getListenerActor().getName());
							System.out.println("\ufffd\ufffd\u0221:"+index);
							// The listener works through the list view's own arrays. It shows the
							// claimed badge and hides the claim button and its pBtns entry, so an
							// award can't be claimed twice from the screen.
							listView.getImgHasGets()[index].setVisible(true);
							listView.getImgBtnGets()[index].setVisible(false);
							listView.getpBtns()[index].setVisible(false);
							GAchieveData.getData(index).addAward();
							GUITools.addToast("\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd:"+GAchieveData.getData(index).getAwardInfo());
							GRecord.writeRecord(0,null);
							// The award may change the crystal total, so the numbers are rebuilt
							// after the record is saved.
							initInfo();
						}
					}).create();
			// The claim button shows only for an achievement that is completed but not yet
			// awarded; the badge below shows once it is awarded.
			imgBtnGets[i].setVisible(GAchieveData.getData(i).isCompleted()&&!GAchieveData.getData(i).isAward());
			imgTitle1s[i] = GUITools.getText(GAchieveData.getData(i).getName(),
					Color.WHITE, 0.8f);
			imgTitle2s[i] = GUITools.getText(GAchieveData.getData(i).getInfo(),
					Color.WHITE, 0.65f);
			imgHasGets[i] = new Image(achievementAltas.findRegion("03"));
			imgHasGets[i].setVisible(GAchieveData.getData(i).isAward());
			imgBtnGets[i].setName(""+i);
		}
		listView = new ScrollListView(imgBgs, imgBtnGets, imgTitle1s, imgTitle2s,
				imgHasGets);
		// Seven rows are visible at once, and the clip area cuts off the rest at the view's own
		// bounds.
		listView.setShowItemNum(7);
		CoordTools.horizontalCenter(listView);
		CoordTools.MarginBottomTo(imgTopBoard, listView, 0);
		listView.setClipArea(0, 0, listView.getWidth(), listView.getHeight());
		GStage.addToLayer(GLayer.ui, listView);
	}

	@Override
	public void initListener() {
		super.initListener();
		super.getBtn2().setVisible(false);
		super.getImgRightBottom().setVisible(false);
		super.setListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				// The back button drops this screen from the stack before opening MainMenu, while
				// the second button opens StrengthScreen without doing so.
				removeFromStack();
				setScreen(new MainMenu());
			}
		}, new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				setScreen(new StrengthScreen());
			}
		});
	}

	private TextureAtlas achievementAltas;
	private TextureAtlas chengjiu;
	@Override
	public void initRes() {
		achievementAltas = GAssetsManager.getTextureAtlas("ui/ui_achievement.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_achievement.pack");
		chengjiu = GAssetsManager.getTextureAtlas("myui/chengjiu.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/chengjiu.pack");
		super.initRes();
	}
}
