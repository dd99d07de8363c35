/*
 * Shows the stage-select map: 24 rank buttons laid out three per screen width on a horizontally
 * scrolling strip, a slower row of five background images behind them, and a preview panel with
 * the chosen boss animation and its intro image. Swipes and drags change screenNum, and moveTo
 * animates each row to its home x minus screenNum times a per-row distance, while a per-frame
 * action keeps numbers, locks and selection particles on their buttons. In boss mode (game mode
 * 1), tapping a button makes it selectedRank and rebuilds the preview, and the start button opens
 * BossModeGroup to pick a difficulty before loading. In mode 0 the start button loads the current
 * rank directly. The touchable flag turns map gestures off while that popup is open.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.animation.GAnimationManager;
import com.selrelio.ultramanfly.core.animation.GSimpleAnimation;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.ActionTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

public class RankSelectScreen extends UIFrameImpl_me  {

	/**
	 * Set to the newest instance in the constructor, giving other code a static handle to the live
	 * screen.
	 */
	public static RankSelectScreen me;

	/**
	 * 1-based rank whose preview and selection particles are shown. It is static, so it survives
	 * when the screen is rebuilt, and initData resets it each time: to the player's rank in mode
	 * 0, to boosRank in mode 1.
	 */
	private static int selectedRank = 1;
	
	/**
	 * Read once when the instance is created; buttons with an index below it are unlocked. In boss
	 * mode initData lowers it by one, or raises it to RANK_COUNT after at least one finished loop.
	 */
	private int currentRank = GPlayData.getRank();// 当前应该显示的关卡
	
	public static  int RANK_COUNT = 24;
	/**
	 * Computed once at class load as ceil(24 / 3.0) = 8 screens of three ranks; gFling never moves
	 * screenNum past SCREEN_COUNT - 1.
	 */
	public static int SCREEN_COUNT = (int) Math.ceil(RANK_COUNT / 3.0);

	private TextureAtlas rankSelectAtlas;
	private TextureRegionDrawable unLockedRankDraw;
	private TextureRegionDrawable lockedrankDrawnew;
	private TextureRegionDrawable unLockedRankMoreDraw;//新关卡
	private TextureRegionDrawable lockedrankMoreDrawnew;
	
	private TextureAtlas guankaAtlas;
	private TextureAtlas chengjiu;

	/**
	 * Running total of background image widths plus 100-unit gaps, built by initSelectBg; a
	 * quarter of it becomes movLength, the distance the background row shifts per screen.
	 */
	private float bgLength;
	private float movLength;

	/**
	 * Key of the boss animation currently loaded for the preview, unloaded by setBossScreen before
	 * the next one is loaded.
	 */
	private String tmpAnim = null;

	/**
	 * Index of the visible screen, 0 to SCREEN_COUNT - 1; screen n holds ranks 3n+1 to 3n+3, so
	 * rank 8 lives on screen 2.
	 */
	private int screenNum;
	/**
	 * Clips the scrolling strip to the map window set in initRes and holds infoGroup.
	 */
	GClipGroup clipListGroup;
	private Image[] imgConstellations = new Image[5];
	private Image[] imgRanks = new Image[RANK_COUNT];
	private Image[] imgRankLock = new Image[RANK_COUNT];

	/**
	 * Home x of each actor at screen 0. moveTo computes targets from these values rather than from
	 * current positions, so repeated moves never drift.
	 */
	private float[] initSelectBgX = new float[5];
	private float[] initRankX = new float[RANK_COUNT];

	/**
	 * Per-rank vertical nudge added after the alternating 160/350 baseline from the screen bottom;
	 * it needs one entry per rank (24).
	 */
	private float[] offY = new float[] {-30,-25,10,-25,-10,15,15,-10,-25,-10,5,15,-30,-25,10,-25,-10,15,-30,-25,10,-25,-10,15,};
	
	/**
	 * Cleared while the difficulty popup is open, so flings, pans and touch-ups do not scroll the
	 * map behind it.
	 */
	public boolean touchable = true;
	// 第一次进入滑屏

	private boolean firstIn = true;
	
	private Image imgTimesBg;
	private Label numLable;

	/**
	 * Number sprite for each unlocked rank; it stays null for locked ones, and the follower action
	 * in moveTo uses that null to choose between placing the number or the lock.
	 */
	private GNumSprite[] imgNum = new GNumSprite[RANK_COUNT];
	private GParticleSprite pFocuse;
	
	Group infoGroup;

	GameParticle p_guanka;
	GameParticle p_xuanzheguanka;
	/**
	 * Lock particle per rank, created for all 24 and centered on its button but left hidden.
	 */
	private GParticleSprite[] pLock = new GParticleSprite[RANK_COUNT];
	/**
	 * Last boss rank chosen in mode 1, kept across screen instances; initData uses it as the
	 * initial selection.
	 */
	private static int boosRank = 1;

	public RankSelectScreen() {
		me = this;
		MyLog.Log2("从那进来的111......");
		// The GMap timers are reset every time this screen is created.
		GMap.time = 0;
		GMap.timeShowBanner = 0;
	}

	/**
	 * Reverse of showDiffGroup: hides the mask, hands gestures back to the map and closes the
	 * popup.
	 */
	private void dismissDiffGroup() {
		showMask(false);
		touchable = true;
		diffGroup.disMiss();
	}

	/**
	 * Builds the difficulty popup hidden on the top layer at y 340. Tapping the mask behind it
	 * closes the popup, so the player can back out without picking a difficulty.
	 */
	private void initDiffGroup() {
		diffGroup = new BossModeGroup();
		CoordTools.horizontalCenter(diffGroup);
		diffGroup.setY(340);
		GStage.addToLayer(GLayer.top, diffGroup);
		diffGroup.setVisible(false);

		super.getMask().addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				dismissDiffGroup();
				super.clicked(event, x, y);
			}
		});
	}

	private void initLockedRank() {// 在地图上标识锁的图标
		
		// Relies on currentRank as adjusted by initData, and on imgRanks, imgRankLock and
		// infoGroup from initRank. Example: currentRank 5 unlocks indices 0-4 with numbers 1-5;
		// index 5 onward gets the locked look, no touch and a visible lock image.
		for(int i = 0;i < RANK_COUNT;i++){
			if (i >= currentRank) {
				if(i < 12){
					imgRanks[i].setDrawable(lockedrankDrawnew);// 锁定关卡
				}else{
					imgRanks[i].setDrawable(lockedrankMoreDrawnew);
				}
				imgRanks[i].setTouchable(Touchable.disabled);
				imgRankLock[i].setVisible(true);// 锁
			}else{
				if(i < 12){
					// Numbers for the first twelve ranks are not placed here; the follower action
					// in moveTo centers them once setRank has called moveTo.
					imgNum[i] = new GNumSprite(guankaAtlas.findRegion("chuangguan027"), i + 1,-3, true);
					infoGroup.addActor(imgNum[i]);
				}else{
					imgNum[i] = new GNumSprite(guankaAtlas.findRegion("chuangguan026"), i + 1,-3, true);
					CoordTools.centerTo(imgRanks[i], imgNum[i]);
					CommonUtils.moveBy(imgNum[i], 0, -30);
					infoGroup.addActor(imgNum[i]);
				}
			}
		}
		
	}

	private void initParticle() {
		// 闪光
		p_guanka = new GParticleSystem(10,1,1).create(infoGroup, 0, 0); 
		p_xuanzheguanka = new GParticleSystem(11,1,1).create(infoGroup, 0, 0);
		
		// 左右箭头
		GameParticle pArrowLeft = new GParticleSystem(1,1,1).create( 100, 800);
		GStage.addToLayer(GLayer.ui, pArrowLeft);
		GameParticle pArrowRight = new GParticleSystem(3,1,1).create( 382, 800);
		GStage.addToLayer(GLayer.ui, pArrowRight);
		
		// Looping particle aligned to the right edge of the back group, starting at alpha 0.
		pLine = GScene.getParticleSystem("ui_mapline").create( GLayer.bottom.getGroup(),
				0, GMain.GAME_HEIGHT / 2);
		CoordTools.MarginRightTo(super.getBackGroupAll(), pLine, 0);		
		pLine.setLoop(true);
		pLine.addAction(Actions.alpha(0));
		pLine.setScaleY(1.1f);
		pLine.setScaleX(1.1f);
		
		// Made visible only in boss mode on screens 6 and 7, together with the second mask, by
		// gFling.
		pComeSoon = GScene.getParticleSystem("comingsoon")
				.create(GLayer.ui.getGroup(),
						GMain.GAME_WIDTH / 2,
						GMain.GAME_HEIGHT / 2);
		pComeSoon.setLoop(true);
		pComeSoon.setVisible(false);
	}

	/**
	 * Creates every button with its lock image and lock particle, lays them out on the strip, then
	 * applies the lock state.
	 */
	private void initRank() {
		for (int i = 0; i < RANK_COUNT; i++) {
				if (i < 12) {
					imgRanks[i] = new Image(unLockedRankDraw);// 添加可选择关卡
				} else {
					imgRanks[i] = new Image(unLockedRankMoreDraw);
				}

				CommonUtils.setAlpha(imgRanks[i], 0);
				// Mode 0 enables all 24 buttons and mode 1 only the first 18, leaving ranks 19-24
				// (screens 6 and 7) untappable. initLockedRank later disables the locked ones
				// again.
				if(GMap.getGameMode()==0){
					if(i < 24){
						imgRanks[i].setTouchable(Touchable.enabled);
					}else{
						imgRanks[i].setTouchable(Touchable.disabled);
					}
				}else if(GMap.getGameMode()==1){
					if(i < 18){
						imgRanks[i].setTouchable(Touchable.enabled);
					}else{
						imgRanks[i].setTouchable(Touchable.disabled);
					}
				}
			
			// Three buttons per screen width: each index step adds a third of GAME_WIDTH, so index
			// 3 sits one full screen to the right of index 0.
			imgRanks[i].setX(GMain.GAME_WIDTH * i/3 + imgRanks[i].getWidth() /2 - 20);
			// 关卡按钮上下位置
			switch (i % 2) {
			case 0:
				CoordTools.MarginScreenBottom(imgRanks[i], 160);
				break;
			case 1:
				CoordTools.MarginScreenBottom(imgRanks[i], 350);
				break;
			default:
				break;
			}
			CommonUtils.moveBy(imgRanks[i], 0, offY[i]);
			// Recorded after all layout steps so moveTo can compute targets from this home
			// position.
			initRankX[i] = imgRanks[i].getX();
			// The index becomes the name; the click listener parses it back and adds 1 to get the
			// rank.
			imgRanks[i].setName(i + "");
			
			infoGroup.addActor(imgRanks[i]);
			
			imgRankLock[i] = new Image(guankaAtlas.findRegion("cgboss0112"));
			pLock[i] = GScene.getParticleSystem("ui_maplock").create(GLayer.bottom.getGroup(),
					0, 0);
			CoordTools.centerTo(imgRanks[i], imgRankLock[i]);
			CoordTools.setParticleToCenter(imgRanks[i],pLock[i], 0, 0);
			infoGroup.addActor(imgRankLock[i]);
			imgRankLock[i].setVisible(false);
			pLock[i].setVisible(false);
			clipListGroup.addActor(infoGroup);
		}
		
		initLockedRank();
	}

	private void initRankListener() {
		// Only boss mode makes rank buttons selectable; in mode 0 the selection stays at the
		// player's current rank.
		if(GMap.getGameMode()==1){
			System.out.println("initRankListener");
			for (int i = 0; i < RANK_COUNT; i++) {
				imgRanks[i].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Index name plus one: tapping the button named "4" selects rank 5.
						selectedRank = CommonUtils.parseIdFromName(event.getListenerActor()) + 1;
						setRank();
						super.clicked(event, x, y);
					}
				} );
				imgRanks[i].addListener(new ActorGestureListener() {
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// Gray while pressed and white again on release, as press feedback.
						event.getTarget().setColor(Color.GRAY);
						super.touchDown(event, x, y, pointer, button);
					};
					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						event.getTarget().setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					};
				});
				
			}
		}
	}

	/**
	 * Lays out five background images in a row, 100 units apart. Example with widths of 400: the x
	 * positions are 100, 600, 1100 and so on, bgLength ends at 2500 and movLength at 625.
	 */
	private void initSelectBg() {
		for (int i = 0; i < imgConstellations.length; i++) {
				imgConstellations[i] = new Image(guankaAtlas.findRegion("cgbossxian0"
						+ (i + 14)));
				imgConstellations[i].setPosition(bgLength + 100,GMain.GAME_HEIGHT / 2);
				initSelectBgX[i] = imgConstellations[i].getX();
				System.out.println("positionX:"+imgConstellations[i].getX());
				bgLength += imgConstellations[i].getWidth() + 100;// 计算背景图移动距离
				infoGroup.addActor(imgConstellations[i]);
				CommonUtils.setAlpha(imgConstellations[i], 0);
				MyLog.Log("===滑屏===");
		}
		// The background row shifts a quarter of its length per screen, while the rank buttons
		// shift a full GAME_WIDTH.
		movLength = bgLength / 4;// 单屏滑动距离
		System.out.println(bgLength);
	}

	private void initTimes() {
		imgTimesBg = new Image
				(guankaAtlas.findRegion("cgbosszhoumu"));
		imgTimesBg.setPosition(335, 48);
	
		// Shows the loop count as times + 1, so a player with no finished loop sees 1.
		numLable = GUITools.getText(GPlayData.getTimes() + 1 + "", Color.YELLOW, 1.5f);
		CoordTools.centerTo(imgTimesBg,numLable);
		CommonUtils.moveBy(numLable, 50, 0);
		// Starts transparent; initAction fades it in after 0.3 s.
		CommonUtils.setAlpha(numLable, 0);
		GStage.addToLayer(GLayer.ui, imgTimesBg);
		GStage.addToLayer(GLayer.ui, numLable);
		
	}

	/**
	 * Animates each image to initX[i] - screenNum * distance over time seconds; with time 0 it
	 * jumps. Example: screenNum 2 with distance GAME_WIDTH puts every rank button two screens left
	 * of its home, bringing ranks 7-9 into view.
	 */
	private void moveTo(final Image[] images, final float[] initX,
			final float distance, float time) {
		for (int i = 0; i < images.length; i++) {
			images[i].addAction(Actions.parallel(
					Actions.moveTo(initX[i] - screenNum * distance,
							images[i].getY(), time), new Action() {
						@Override
						public boolean act(float delta) {
							setParticlePosition();
							// 数字、锁跟随关卡按钮
							for(int i = 0; i < imgNum.length;i++){
								if(imgNum[i] != null){
									// Both branches center the number and drop it 30 units.
									if(i < 12){
										CoordTools.centerTo(imgRanks[i], imgNum[i]);
										CommonUtils.moveBy(imgNum[i], 0, -30);
									}else {
										CoordTools.centerTo(imgRanks[i], imgNum[i]);
										CommonUtils.moveBy(imgNum[i], 0, -30);
									}
								}else {
									// A null number marks a locked rank, so the lock image and
									// lock particle follow the button instead.
									CoordTools.centerTo(imgRanks[i], imgRankLock[i]);
									CoordTools.setParticleToCenter(imgRanks[i], pLock[i], 0, 0);
								}
							}
							return false;
						}

					}));
		}

	}

	/**
	 * Rebuilds the preview panel for selectedRank. It drops the old contents and the previously
	 * loaded animation, loads the new animation synchronously through finishLoading, and shows it
	 * at half scale beside its intro image.
	 */
	private void setBossScreen() {

		super.getScreenGroup().clear();

		MyLog.Log("===BOSS模式：选择关卡===");

		if (tmpAnim != null) {
			GAnimationManager.unload(tmpAnim);
		}

		// When the player is on rank 12 in mode 0, boss animations 6 to 12 (array indices 5 to 11)
		// are loaded in one batch if they are missing.
		if (GPlayData.getRank() == 12 && GMap.getGameMode() == 0) {
			for (int i = 6; i <= 12; i++) {
				if (!GAnimationManager.isExist(GData.bossAnimation[i - 1])) {
					GData.loadAnimation(GData.bossAnimation[i - 1]);
				}
			}
			GAssetsManager.finishLoading();
		}

		if (!GAnimationManager.isExist(GData.bossAnimation[selectedRank - 1])) {
			GData.loadAnimation(GData.bossAnimation[selectedRank - 1]);
		}
		// Remembered so the next call can unload it.
		tmpAnim = "boss" + selectedRank;
		GAssetsManager.finishLoading();

		GSimpleAnimation animation = new GSimpleAnimation("boss"
				+ selectedRank, "stand1");
		animation.setPosition(105, 130);
		animation.setScale(0.5f);

		Image image = new Image(guankaAtlas.findRegion("cgbossjieshao"+selectedRank));
		image.setPosition(190, 76);

		super.getScreenGroup().addActor(animation);
		super.getScreenGroup().addActor(image);
		// 裁屏
		super.getScreenGroup().setClipArea(20, 20, super.getScreenGroup().getWidth() - 10, super.getScreenGroup().getHeight() - 10);
		
		// Skipped on the first setRank from init, because firstIn is cleared only after that call;
		// later selections play the scale effect on the panel.
		if(!firstIn)
			super.getScreenG().addAction(ActionTools.scaleAction());
		
	}

	/**
	 * Centers both selection particles on button selectedRank - 1; the null checks cover calls
	 * made before initParticle has created them.
	 */
	private void setParticlePosition() {
		if (p_guanka != null) {
			CoordTools.setParticleToCenter(imgRanks[selectedRank - 1], p_guanka, 0, 0);
		}
		if (p_xuanzheguanka != null) {
			CoordTools.setParticleToCenter(imgRanks[selectedRank - 1], p_xuanzheguanka, 0, 0);
		}

	}

	private void showDiffGroup() {
		// Dims the screen with the mask and blocks map gestures while the popup is open.
		showMask(true);
		touchable = false;
		diffGroup.show();
	}

	/**
	 * Difficulty popup for boss mode. Three stacked buttons set GMap's difficulty to 0, 1 or 2 and
	 * then start loading. Each button carries a lock image, shown on buttons above the level
	 * already earned for the selected boss.
	 */
	class BossModeGroup extends Group implements UIFrame {

		private SimpleButton btnSimple = new SimpleButton(guankaAtlas
				.findRegion("cgbossnandu20"))
				.setListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						GMap.setDifficult((byte) 0);
						start();
					}
				}).create();

		private SimpleButton btnNormal = new SimpleButton(guankaAtlas
				.findRegion("cgbossnandu21"))
				.setListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						GMap.setDifficult((byte) 1);
						start();
					}
				}).create();

		private SimpleButton btnDiffcute = new SimpleButton(guankaAtlas
				.findRegion("cgbossnandu22"))
				.setListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						GMap.setDifficult((byte) 2);
						start();

					}
				}).create();

		/**
		 * Alias for this group, used by initFrame.
		 */
		private Group diffGroup = this;

		/**
		 * Runs after every field initializer, including imgLock and btns declared further down, so
		 * both arrays already exist here.
		 */
		public BossModeGroup() {
			imgLock[0] = new Image(guankaAtlas.findRegion("cgbossnandu23"));
			imgLock[1] = new Image(guankaAtlas.findRegion("cgbossnandu23"));
			imgLock[2] = new Image(guankaAtlas.findRegion("cgbossnandu23"));
			initBackground();
			initFrame();

			btns[0] = btnSimple;
			btns[1] = btnSimple;
			btns[2] = btnSimple;
		}

		private Image[] imgLock = new Image[3];
		private SimpleButton[] btns = new SimpleButton[3];

		public void disMiss() {
			setVisible(false);
		}

		@Override
		public void initAction() {

		}

		@Override
		public void initBackground() {

		}

		@Override
		public void initButton() {

		}

		@Override
		public void initData() {

		}

		@Override
		public void initFrame() {
			// 按钮组位置
			diffGroup.setBounds(0, 0, 260, 280);
			diffGroup.addActor(btnSimple);
			diffGroup.addActor(btnNormal);
			diffGroup.addActor(btnDiffcute);
			diffGroup.addActor(imgLock[0]);
			diffGroup.addActor(imgLock[1]);
			diffGroup.addActor(imgLock[2]);
			// Normal is centered in the 260x280 box and the other two are placed relative to it
			// with 10-unit gaps, then all three are centered horizontally.
			CoordTools.centerTo(diffGroup, btnNormal);
			CoordTools.MarginTopTo(btnNormal, btnSimple, 10);
			CoordTools.MarginBottomTo(btnNormal, btnDiffcute, 10);
			// 横向居中
			CoordTools.horizontalCenterTo(diffGroup, btnSimple);
			CoordTools.horizontalCenterTo(diffGroup, btnNormal);
			CoordTools.horizontalCenterTo(diffGroup, btnDiffcute);

			// 锁图标放在按钮右下角
			CoordTools.MarginInnerRightTo(btnSimple, imgLock[0], 0);
			CoordTools.MarginInnerRightTo(btnNormal, imgLock[1], 0);
			CoordTools.MarginInnerRightTo(btnDiffcute, imgLock[2], 0);
			CoordTools.MarginInnerBottomTo(btnSimple, imgLock[0], 2);
			CoordTools.MarginInnerBottomTo(btnNormal, imgLock[1], 2);
			CoordTools.MarginInnerBottomTo(btnDiffcute, imgLock[2], 2);

		}

		@Override
		public void initListener() {

		}

		@Override
		public void initRes() {

		}

		public void show() {
			for(int i = 0; i < 3; i++) {
				// Lock i is hidden when i is at most the stored level for the selected boss.
				// Example: level 1 hides locks 0 and 1 and shows lock 2.
				if(i <= GPlayData.getBossDiff(selectedRank - 1)) {
					imgLock[i].setVisible(false);
				} else {
					imgLock[i].setVisible(true);
				}
			}
			
			// Both buttons are switched back on, then off according to the stored level. Level 0
			// leaves only the easy button; level 1 blocks hard.
			btnNormal.setTouchable(Touchable.enabled);
			btnDiffcute.setTouchable(Touchable.enabled);
			if(GPlayData.getBossDiff(selectedRank - 1) == 0) {
				btnNormal.setTouchable(Touchable.disabled);
				btnDiffcute.setTouchable(Touchable.disabled);
			} 
			if(GPlayData.getBossDiff(selectedRank - 1) == 1) {
				btnDiffcute.setTouchable(Touchable.disabled);
			}
			
			for(byte s : GPlayData.bossDiff) {
				System.out.print("," + s);
			}
			System.out.println("----------------");
			System.out.println(selectedRank + "," + GPlayData.getRank());
			System.out.println(GPlayData.getBossDiff(selectedRank - 1));
			System.out.println( GPlayData.getBossDiff(GPlayData.getRank() - 1));
			setVisible(true);
		}

		protected void start() {
			// Loading group type 1 is used for boss fights; InGame passes type 2 for normal ranks.
			LoadScreen.initLoadingGroup(1, RankSelectScreen.this);
		}

	}

	private BossModeGroup diffGroup;

	public boolean isshowBanner = false;
	private GParticleSprite pLine;

	private GParticleSprite pSelect;

	private GParticleSprite pComeSoon;
	/**
	 * Called by the start button. In boss mode it does nothing on screens 6 and 7 (ranks 19-24).
	 * Otherwise it clears the previous boss and resets the bomb, shield and boom flags, then mode
	 * 0 loads the level right away and mode 1 opens the difficulty popup.
	 */
	public void InGame(){
		if( (GMap.getGameMode()==1) && (screenNum>5) )
		{
			return;
		}
		GMap.boss = null;
		GPlayUI.setCanBomb(true);
		GPlayUI.isBoom = false;
		GPlayUI.setCanShield(true);
		GMap.boss = null;
		GPlayUI.setCanBomb(true);
		GPlayUI.isBoom = false;
		GPlayUI.setCanShield(true);
		if(GMap.getGameMode() == 0){
			MyLog.Log("===普通关卡：直接进入游戏===");
			LoadScreen.initLoadingGroup(2, this);// 关卡页面载入游戏
		}else if( GMap.getGameMode() == 1){
			MyLog.Log("===BOSS关卡：进入难道选择界面===");
			showDiffGroup();
		}
	}
	
	
	@Override
	public void dispose() {
		// Releases every atlas registered through DisposeTools.addAltasToDisposeWhileEnd, which
		// includes the three from initRes.
		DisposeTools.disposeAllAltas();
		super.dispose();
	}

	@Override
	public boolean gFling(float velocityX, float velocityY, int button) {
		if (touchable) {
			GSound.playSound("flip.ogg");
			
			// A positive velocityX is a right swipe and goes back one screen, stopping at 0; any
			// other fling goes forward. Before rank 13 and with no finished loop, going forward
			// stops at screen 3 (ranks 10-12). Only the background row animates here; gTouchUp
			// moves the rank buttons.
			if (velocityX > 0) {
				if (screenNum > 0) {
					screenNum--;
					System.out.println("右：" + screenNum);
					moveTo(imgConstellations, initSelectBgX, movLength, 0.6f);
				}
			} else if (screenNum < SCREEN_COUNT - 1) {
					if(GPlayData.getRank() <13 && GPlayData.getTimes() == 0){
						if (screenNum < 3)
							screenNum++;
						else
							screenNum = 3;
					}else{
						screenNum++;
					}
					System.out.println("左：" + screenNum);
					moveTo(imgConstellations, initSelectBgX, movLength, 0.6f);
			}
			if(GMap.getGameMode() == 0){
				getMask2().setVisible(false);
				pComeSoon.setVisible(false);
			}
			// In boss mode the second mask and the coming-soon effect cover screens 6 and 7, the
			// screens whose ranks initRank leaves untappable.
			if(GMap.getGameMode() == 1){
				if(screenNum > 5){
					getMask2().setVisible(true);
					pComeSoon.setVisible(true);
				}else{
					getMask2().setVisible(false);
					pComeSoon.setVisible(false);
				}
			}
			
		}
		return super.gFling(velocityX, velocityY, button);
	}

	@Override
	public boolean gPan(float x, float y, float deltaX, float deltaY) {
		
		// Dragging is refused on screen 3 until the player reaches rank 13 or finishes a loop, so
		// later ranks cannot be pulled into view.
		if (touchable && (GPlayData.getRank() >= 13 || screenNum != 3
				|| GPlayData.getTimes() != 0)) 
		{
			for (int i = 0; i < imgRanks.length; i++) 
			{
				// Buttons follow the finger directly; gTouchUp later snaps them to the screen's
				// position.
				imgRanks[i].setPosition(imgRanks[i].getX() + deltaX, imgRanks[i].getY());
			}
			// With that unlock, the back group is dragged along when leaving screen 3 to the left
			// or screen 4 to the right. This is the boundary where gTouchUp switches it between x
			// 0 and -GAME_WIDTH.
			if ((GPlayData.getRank() >= 13 || GPlayData.getTimes() >= 1)
					&& screenNum == 3) 
			{
				if (deltaX < 0)				{
					getBackGroupAll().setPosition(getBackGroupAll().getX() + deltaX, getBackGroupAll().getY());
				}
			}
			if ((GPlayData.getRank() >= 13 || GPlayData.getTimes() >= 1)
					&& screenNum == 4) 
			{
				if (deltaX > 0)				{
					getBackGroupAll().setPosition(getBackGroupAll().getX() + deltaX, getBackGroupAll().getY());
				}
			}

			// screenNum is recomputed from where the buttons now sit, so the background row
			// animates toward the screen being dragged into view.
			updateScreenNum();
			if(GMap.getGameMode() == 0){
				getMask2().setVisible(false);
				pComeSoon.setVisible(false);
			}
			if(GMap.getGameMode() == 1)
			{
				getMask2().setVisible(false);
				pComeSoon.setVisible(false);
			}
			moveTo(imgConstellations, initSelectBgX, movLength, 0.6f);
		}
		System.out.println(getBackGroupAll().getX());
		return super.gPan(x, y, deltaX, deltaY);

	}

	@Override
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		// Returns true without calling the base class, reporting every touch-down as handled.
		return true;
	}

	@Override
	public void gTouchUp(int screenX, int screenY, int pointer, int button) {
		// Snaps the buttons to screenNum over 0.3 s after a drag or fling. With the unlock, the
		// back group snaps to x 0 for screens 0-3 and to -GAME_WIDTH for later ones.
		if (touchable) {
			moveTo(imgRanks, initRankX, GMain.GAME_WIDTH, 0.3f);
			if (GPlayData.getRank() >= 13 || GPlayData.getTimes() >= 1) {
				if (screenNum <= 3) {
					getBackGroupAll().addAction(Actions.moveTo(0, 0, 0.3f));
				} else {
					getBackGroupAll().addAction(Actions.moveTo(-GMain.GAME_WIDTH, 0, 0.3f));
				}
			}
		}
		super.gTouchUp(screenX, screenY, pointer, button);
	}

	@Override
	public void hide() {
		// screenId is -1 after hide and 4 after show, marking whether this screen is current.
		GMain.screenId = -1;
		super.hide();
	}

	@Override
	public void init() {
		super.init();
		if(GameMain.kbz1==1){
			//关闭banner
			GMain.dialog.clearBanner();
		}
		getBtnTuhaojin().remove();
		getpTuhao().remove();
		// Particles are created before setRank so that it can place them. setRank runs while
		// firstIn is still true, so the first preview appears without the scale effect.
		initParticle();

		setRank();

		firstIn = false;

		initDiffGroup();

	}

	@Override
	public void initAction() {
		super.initAction();

		// The loop label and its background fade in after 0.3 s over 0.5 s. Background images and
		// rank buttons fade over 1 s from the alpha 0 they were created with. Numbers and lock
		// images were never made transparent, so they show at once.
		imgTimesBg.addAction(Actions.sequence(Actions.delay(0.3f),
				Actions.alpha(1, 0.5f)));
		numLable.addAction(Actions.sequence(Actions.delay(0.3f),
				Actions.alpha(1, 0.5f)));
		for (int i = 0; i < imgConstellations.length; i++) {
			imgConstellations[i].addAction(Actions.alpha(1, 1));
		}
		for (int i = 0; i < imgRanks.length; i++) {
			imgRanks[i].addAction(Actions.alpha(1, 1));
		}


	}

	@Override
	public void initBackground() {
		// Music restarts only when no track or a different track is current, so returning from
		// another menu keeps the menu music playing.
		if (GSound.getCurMusic() == null
				|| !GSound.getCurMusic().equals("bgm_menu.mp3")) {
			GSound.initMusic("bgm_menu.mp3");
			GSound.playMusic();
		}
		super.initBackground();

		Image img = new Image(chengjiu.findRegion("bg"));
		img.setPosition(0, 0);
		GStage.addToLayer(GLayer.bottom, img);
		
		Image img1_black = new Image(chengjiu.findRegion("chengjiu004"));
		img1_black.setPosition(0, 0);
		img1_black.setScaleY(1.01f);
		GStage.addToLayer(GLayer.bottom, img1_black);
		

		// Added after the two full-screen images so the clipped map draws above them.
		GStage.addToLayer(GLayer.bottom, clipListGroup);

		clipListGroup.addActor(getBackGroup());
		Image img1 = new Image
				(guankaAtlas.findRegion("chuangguan023"));
		img1.setPosition(35, 101);
		img1.setScaleY(1.01f);
		img1.setTouchable(Touchable.disabled);
		GStage.addToLayer(GLayer.bottom, img1);

		Image img2 = new Image
				(guankaAtlas.findRegion("chuangguan002"));
		img2.setPosition(41, 105);
		img2.setScaleY(1.4f);
		GStage.addToLayer(GLayer.bottom, img2);
		
		
	}

	@Override
	public void initButton() {
		super.initButton();
		super.setButton(chengjiu.findRegion("chengjiu001"), chengjiu.findRegion("chengjiu002"),
				guankaAtlas.findRegion("chuangguan039"), guankaAtlas.findRegion("chuangguan040"));
	}

	@Override
	public void initData() {
		super.initData();
		// Mode 1 unlocks one rank fewer than GPlayData.getRank(), or all 24 after a finished loop,
		// and restores the last boss chosen. Example: rank 5 with no loop gives currentRank 4, so
		// ranks 1-4 are open.
		if (GMap.getGameMode() == 1) {// 判断此时游戏模式
			currentRank--;
			if (GPlayData.getTimes() >= 1) {// 判断轮回次数
				currentRank = RANK_COUNT;
			}
			selectedRank = boosRank;
		}
		if(GMap.getGameMode() == 0){
			
			// Mode 0 preselects the player's current rank.
			selectedRank = currentRank;
			
		}
		MyLog.Log("=============select:" + selectedRank);

	}

	@Override
	public void initFrame() {
		super.initFrame();

		if (GMap.getGameMode() == 1) {
			super.setTitle(guankaAtlas.findRegion("cgboss002"));
		}else{
			super.setTitle(guankaAtlas.findRegion("cgboss001"));
		}
		
		initTimes();
		
		// initSelectBg adds the background images to infoGroup before initRank adds the buttons,
		// so the buttons draw on top.
		initSelectBg();// 初始化背景
		initRank();// 初始化rank
		
	}

	@Override
	public void initListener() {
		super.initListener();
		super.setListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {

				// 返回主菜单
				MyLog.Log("===返回主菜单===");
				// Unloads all boss animations, leaves the screen stack and opens MainMenu.
				unloadBoss();
				removeFromStack();
				setScreen(new MainMenu());
			}

		}, new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				System.out.println("进击");

				System.out.println("进击");
				// With GameMain.inGame at 0 the gift popup is skipped.
				if(GameMain.inGame==0)
				{
					InGame();
					return ;
				}
				// When GameMain.isFA_NewCondition() holds, a TanDaLibao popup comes first. InGame
				// runs after a successful or a failed purchase, so the level opens in both cases.
				if (GameMain .isFA_NewCondition()) {
					new TanDaLibao(0, 0, "all")
					.setOnBuyEndListener(new Message.OnBuyEndListener() {
						@Override
						public void onBuySuccess() {
							super.onBuySuccess();
							InGame();
						}

						@Override
						public void onBuyFail() {
							super.onBuyFail();
							InGame();
						}
					});
					return;
				}
				InGame();
			}
				

		});
		// Adds rank listeners, which initRankListener does in boss mode only.
		initRankListener();
	}

	@Override
	public void initRes() {

		super.initRes();
		// Loads three atlases and registers each for disposal when the screen ends; the locked
		// drawables of both button styles use the same region.
		rankSelectAtlas = GAssetsManager
				.getTextureAtlas("ui/ui_select_rank.pack");
		guankaAtlas = GAssetsManager
				.getTextureAtlas("myui/chuangguan.pack");
		chengjiu = GAssetsManager.getTextureAtlas("myui/chengjiu.pack");

		unLockedRankDraw = new TextureRegionDrawable(
				guankaAtlas.findRegion("cgboss0111"));
		lockedrankDrawnew = new TextureRegionDrawable(
				guankaAtlas.findRegion("cgboss006"));
		unLockedRankMoreDraw = new TextureRegionDrawable(
				guankaAtlas.findRegion("cgboss005"));
		lockedrankMoreDrawnew = new TextureRegionDrawable(
				guankaAtlas.findRegion("cgboss006"));
		
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_select_rank.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/chuangguan.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/chengjiu.pack");
		
		clipListGroup = new GClipGroup();
		clipListGroup.setPosition(0, 0);
		// Clip window over the map frame; buttons and background images scrolled outside it are
		// not drawn.
		clipListGroup.setClipArea(36, 101, 408, 624);
		infoGroup = new Group();
	}

	@Override
	public void run() {
		super.run();

	}

	@Override
	public void setActionOutWhileEnd(GScreen screenWillTo) {
		super.setActionOutWhileEnd(screenWillTo);
		// Fades out or hides everything this screen added before moving to screenWillTo; the null
		// checks cover ranks that never got a number sprite and effects that were never created.
		for (int i = 0; i < imgConstellations.length; i++) {
			imgConstellations[i].addAction(Actions.alpha(0, 0.5f));
		}
		for (int i = 0; i < imgRanks.length; i++) {
			imgRanks[i].addAction(Actions.alpha(0, 0.5f));
		}
		for (GNumSprite img : imgNum) {
			if (img != null) {
				img.addAction(Actions.alpha(0, 0.5f));
			}
		}
		for (GParticleSprite Lockp : pLock) {
			if (Lockp != null) {
				Lockp.setVisible(false);
			}
		}
		for (Image imgLock : imgRankLock) {
			if (imgLock != null) {
				imgLock.addAction(Actions.alpha(0, 0.5f));
			}
		}
		if(pLine!=null){
			pLine.addAction(Actions.alpha(0, 1));
		}
		if (pSelect != null) {
			pSelect.setVisible(false);
		}
		if (pFocuse != null) {
			pFocuse.setVisible(false);
		}
		imgTimesBg.addAction(Actions.sequence(Actions.alpha(0, 0.1f)));
		numLable.addAction(Actions.sequence(Actions.alpha(0, 0.1f)));
		
		if(super.getImgTuhaoTop()!=null){
		super.getImgTuhaoTop().remove();
		}
	}

	public void setRank() {
		// Integer division: rank 8 gives (8 - 1) / 3 = 2, and rank 3 gives 0.
		screenNum = (selectedRank - 1) / 3;

		if (GMap.getGameMode() == 1) {// 判断此时游戏模式
			// Stored statically, so reopening the screen in boss mode reselects this rank.
			boosRank = selectedRank;
		}

		System.out.println(selectedRank + "," + selectedRank / 3 + ","
				+ screenNum);

		// Time 0 makes both rows jump straight to the selected screen.
		moveTo(imgRanks, initRankX, GMain.GAME_WIDTH, 0);
		moveTo(imgConstellations, initSelectBgX, movLength, 0);
		
		if (GPlayData.getRank() >= 13 || GPlayData.getTimes() >= 1) {// 第4屏滑屏功能放开
			if (screenNum <= 3) {
				getBackGroupAll().addAction(Actions.moveTo(0, 0, 0));
			} else {
				getBackGroupAll().addAction(
						Actions.moveTo(-GMain.GAME_WIDTH, 0, 0));
			}
		}
		
		if (p_xuanzheguanka == null) {
			// Recreated if initParticle has not run yet, so setParticlePosition has something to
			// place.
			p_xuanzheguanka = new GParticleSystem(11,1,1).create(infoGroup, 0, 0);
		}
		setParticlePosition();
		 
		if (GMap.getGameMode() == 1) {
			GPlayData.setBossRank(selectedRank);
		}

		MyLog.Log("GPlayData.getBossRank():" + GPlayData.getBossRank());
		
		MyLog.Log("current:" + selectedRank);
		
		setBossScreen();
	}

	@Override
	public void show() {
		GMain.screenId = 4;
		super.show();

	}

	public void unloadBoss() {
		// Unloads each of the GMap.TOTLE_RANK boss animations that is currently loaded, then lets
		// the asset manager finish.
		for (int i = 0; i < GMap.TOTLE_RANK; i++) {
			if (GAnimationManager.isExist(GData.bossAnimation[i])) {
				GAnimationManager.unload(GData.bossAnimation[i]);
			}
		}
		GAssetsManager.finishLoading();
	}

	private void updateScreenNum() {
		// Checks the middle button of each group of three (indices 1, 4, 7, ... 22). When its
		// center lies strictly between 0 and GAME_WIDTH, screenNum becomes its group; for example,
		// index 7 gives (7 - 1) / 3 = 2. If several match, the last one wins.
		for (int i = 1; i < imgRanks.length; i += 3) {
			if (CoordTools.getActorCenterX(imgRanks[i]) < GMain.GAME_WIDTH
					&& CoordTools.getActorCenterX(imgRanks[i]) > 0) {
				screenNum = (i - 1) / 3;
			}
		}
		System.out.println("sc:" + screenNum);
	}
}
