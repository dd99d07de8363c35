/*
 * Builds the frame shared by the screens that extend this class: a scrolling space backdrop in two
 * side-by-side clipped groups, a top bar with a title, a camera panel, a bottom frame, two corner
 * buttons, two gift buttons, dimming masks and looping particles. init runs the set-up steps in a
 * fixed order, because later steps read atlases, images and buttons that earlier steps create. run
 * moves the backdrop layers and re-anchors two particles on each call. dispose saves the backdrop
 * positions into the BackgroundData statics, and setBgPosition reads them back, so the next screen
 * resumes the scroll where this one stopped. setActionOutWhileEnd slides the frame off screen and
 * switches to the next screen once the top bar's move ends.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BackgroundData;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public abstract class UIFrameImpl_me extends CommonScreen implements UIFrame {
	/**
	 * Outer group for the camera panel. The entry and exit actions move this group; its origin is
	 * set to the centre of screenGroup.
	 */
	private Group screenG;
	/**
	 * Clipped inner area of the camera panel, sized 397 by 289 in initFrame.
	 */
	private GClipGroup screenGroup = new GClipGroup();
	/**
	 * Both masks are created in initFrame and start hidden; showMask toggles only mask.
	 */
	private GShapeSprite mask,mask2;
	private Image imgTop;
	private Image imgText;
	private TextureAtlas achievementAltas;
	private TextureAtlas planetAtlas;
	private GClipGroup backGroup;
	private GClipGroup backGroup2;
	private Group groupBottom;
	private Image  imgBottomBase,imgScreen;
	private Image imgLeft, imgRight, imgLeftbottom, imgRightBottom;
	private Image imgTopBase;
	private Image imgPlant1, imgPlant2, imgPlant3, imgMeteorolite;
	
	private BtnClickListener listener1,listener2;
	private GParticleSprite pMapHalo,pCicle,pHole,pTuhao,pXinshou,pLX;
	/**
	 * Scroll speeds in units per second, since moveBg multiplies them by the frame time: speed0
	 * moves the two wide tiles and the hole particle, speed1 to speed3 the three plant layers,
	 * speed4 the meteorite.
	 */
	private float speed0=4,speed1=10,speed2=10,speed3=10,speed4=20;
	private float plantsMoveLength=1200;
	private Image imgMoreBg1,imgMoreBg2,imgTuhaoTop;
	private float topActionDis;
	private SimpleButton xsGiftBtn;

	private Group backGroupAll;
	private SimpleButton btnBack;
	private SimpleButton btnAttack;
	/**
	 * Offsets that initAction adds to the attack button's target position; deltaBack* do the same
	 * for the back button.
	 */
	private float deltax;
	private float deltay;
	private float deltaBackX;
	private float deltaBackY;
	
	/**
	 * Static, so it is shared by every instance; the back button's click handler resets it to
	 * false.
	 */
	public static boolean isMode1SelectATM;
	private SimpleButton btnTuhaojin;
	/**
	 * Called after the exit sequence has switched to the next screen.
	 */
	private onExitEndListener listener;

	/**
	 * Must run after initFrame and initButton, because it anchors pCicle to imgTop and pXinshou to
	 * xsGiftBtn. pXinshou is created only when GMessage.isBuyed[16] is false, so it can stay null,
	 * and every later use checks for that. pTuhao starts at the origin; run then positions it on
	 * btnTuhaojin.
	 */
	private void initParticle() {
		pCicle=GScene.getParticleSystem("ui_tongyongHuan").create(225, 39);
		pCicle.setLoop(true);
		CoordTools.setParticleToCenter(imgTop, pCicle, -15, -98);

		pTuhao=GScene.getParticleSystem("ui_tuhaojin").create(0, 0);
		pTuhao.setLoop(true);
		if (!GMessage.isBuyed[16]) {
			pXinshou=GScene.getParticleSystem("xinsholibaoLL").create(0, 0);
			CoordTools.setParticleToCenter(xsGiftBtn, pXinshou, 0, 8);
			pXinshou.setVisible(false);
		}
		
	}

	/**
	 * Each layer moves left by frame time times its speed; at 60 fps with speed1 = 10 a plant
	 * moves about 0.17 units a frame, or 10 units a second.
	 */
	private void moveBg() {
		imgPlant1.setX(imgPlant1.getX() - Gdx.graphics.getDeltaTime()
				* speed1);
		imgPlant2.setX(imgPlant2.getX() - Gdx.graphics.getDeltaTime()
				* speed2);
		imgPlant3.setX(imgPlant3.getX() - Gdx.graphics.getDeltaTime()
				* speed3);
		// Once a plant's right edge reaches 0 it jumps so that its right edge sits at GAME_WIDTH +
		// 400; with a width of 300 and a game width of 800, it lands at x = 900.
		if (imgPlant1.getX() + imgPlant1.getWidth() <= 0) {
			imgPlant1.setX(GMain.GAME_WIDTH +400 - imgPlant1.getWidth());
		}
		if (imgPlant2.getX() + imgPlant2.getWidth() <= 0) {
			imgPlant2.setX(GMain.GAME_WIDTH +400 - imgPlant2.getWidth());
		}
		if (imgPlant3.getX() + imgPlant3.getWidth() <= 0) {
			imgPlant3.setX(GMain.GAME_WIDTH +400 - imgPlant3.getWidth());
		}
		imgMeteorolite.setX(imgMeteorolite.getX() - Gdx.graphics.getDeltaTime()* speed4);
		if (imgMeteorolite.getX() + imgMeteorolite.getWidth() <= 0) {
			// The meteorite re-enters with its left edge on the right border of the screen.
			imgMeteorolite.setX(GMain.GAME_WIDTH);
		}
		// The two wide tiles leapfrog: when one has fully left the screen,
		// CoordTools.MarginRightTo places it against the other. The check uses the previous
		// frame's positions, because the move comes after it.
		if (imgMoreBg1.getX() + imgMoreBg1.getWidth()< 0) {
			CoordTools.MarginRightTo(imgMoreBg2, imgMoreBg1, 0);
		}
		if (imgMoreBg2.getX() + imgMoreBg2.getWidth()< 0) {
			CoordTools.MarginRightTo(imgMoreBg1, imgMoreBg2, 0);
		}
		imgMoreBg1.setX(imgMoreBg1.getX()- Gdx.graphics.getDeltaTime() * speed0);
		imgMoreBg2.setX(imgMoreBg2.getX()- Gdx.graphics.getDeltaTime() * speed0);
		pHole.setX(pHole.getX()-Gdx.graphics.getDeltaTime() * speed0);
		// The hole particle wraps back to 30 units short of the first tile's width once it passes
		// x = -30.
		if (pHole.getX()<-30) {
			pHole.setX(imgMoreBg1.getWidth()+-30);
		}
	}

	
	/**
	 * Restores the layers from BackgroundData. The halo's y is fixed at 418 here, even though
	 * initBackground created it at the stored y.
	 */
	private void setBgPosition() {
		imgPlant1.setPosition(BackgroundData.plant1x, BackgroundData.plant1y);
		imgPlant2.setPosition(BackgroundData.plant2x, BackgroundData.plant2y);
		imgPlant3.setPosition(BackgroundData.plant3x, BackgroundData.plant3y);
		imgMeteorolite.setPosition(BackgroundData.meteorolitex, BackgroundData.meteorolitey);
		pMapHalo.setPosition(BackgroundData.pHalox, 418);
		imgMoreBg1.setPosition(BackgroundData.bgm1X, BackgroundData.bgm1Y);
		imgMoreBg2.setPosition(BackgroundData.bgm2X, BackgroundData.bgm2Y);
	}

	
	

	/**
	 * Only the plant, meteorite and halo positions are stored; setBgPosition reads them back when
	 * the next frame is built.
	 */
	@Override
	public void dispose() {
		BackgroundData.plant1x=imgPlant1.getX();
		BackgroundData.plant1y=imgPlant1.getY();
		BackgroundData.plant2x=imgPlant2.getX();
		BackgroundData.plant2y=imgPlant2.getY();
		BackgroundData.plant3x=imgPlant3.getX();
		BackgroundData.plant3y=imgPlant3.getY();
		BackgroundData.meteorolitex=imgMeteorolite.getX();
		BackgroundData.meteorolitey=imgMeteorolite.getY();


		BackgroundData.pHalox=pMapHalo.getX();
		BackgroundData.pHaloy=pMapHalo.getY();
	}

	public Group getBackGroup() {
		return backGroup;
	}

	public Group getBackGroup2() {
		return backGroup2;
	}
	
	public Group getBackGroupAll() {
		return backGroupAll;
	}

	public SimpleButton getBtn1() {
		return btnBack;
	}
	public SimpleButton getBtn2() {
		return btnAttack;
	}
	public SimpleButton getBtnTuhaojin() {
		return btnTuhaojin;
	}

	public float getDeltaBackX() {
		return deltaBackX;
	}

	public float getDeltaBackY() {
		return deltaBackY;
	}

	public float getDeltax() {
		return deltax;
	}

	public float getDeltay() {
		return deltay;
	}


	public Group getImgBottom() {
		return groupBottom;
	}


	public Image getImgBottomBase() {
		return imgBottomBase;
	}


	public Image getImgLeft() {
		return imgLeft;
	}


	public Image getImgLeftbottom() {
		return imgLeftbottom;
	}


	public Image getImgMeteorolite() {
		return imgMeteorolite;
	}

	public Image getImgPlant1() {
		return imgPlant1;
	}


	public Image getImgPlant2() {
		return imgPlant2;
	}


	public Image getImgPlant3() {
		return imgPlant3;
	}


	public Image getImgRight() {
		return imgRight;
	}


	public Image getImgRightBottom() {
		return imgRightBottom;
	}


	public Image getImgScreen() {
		return imgScreen;
	}


	public Image getImgText() {
		return imgText;
	}


	public Image getImgTop() {
		return imgTop;
	}


	public Image getImgTopBase() {
		return imgTopBase;
	}


	public Image getImgTuhaoTop() {
		return imgTuhaoTop;
	}

	public GShapeSprite getMask() {
		return mask;
	}
	
	public GShapeSprite getMask2() {
		return mask2;
	}

	public TextureAtlas getPlanetAtlas() {
		return planetAtlas;
	}

	public float getPlantsMoveLength() {
		return plantsMoveLength;
	}

	

	public Group getScreenG() {
		return screenG;
	}


	public GClipGroup getScreenGroup() {
		return screenGroup;
	}

	public float getSpeed0() {
		return speed0;
	}
	public float getSpeed1() {
		return speed1;
	}
	public float getSpeed2() {
		return speed2;
	}
	public float getSpeed3() {
		return speed3;
	}

	

	public float getTopActionDis() {
		return topActionDis;
	}
	

	public GParticleSprite getpMapHalo() {
		return pMapHalo;
	}

	public GParticleSprite getpTuhao() {
		return pTuhao;
	}

	@Override
	public void init() {
		super.init();
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initParticle();
		initListener();
		initAction();
		if (!ChargingConfig.xinshou_gift) {
			if (xsGiftBtn!=null)xsGiftBtn.setVisible(false);
			if (pXinshou!=null)pXinshou.setVisible(false);
		}
	}

	@Override
	public void initAction() {
		// 整个界面的进入动作
		xsGiftBtn.addAction(Actions.alpha(1, 1.5f));
		imgTop.addAction(Actions.moveTo(CoordTools.getInnerScreenLeft(imgTop).x, CoordTools.getInnerScreenTop(imgTop).y, 0.5f));
		imgText.addAction(Actions.moveTo(CoordTools.getPositionByCenter(imgText, 128, 64).x, CoordTools.getPositionByCenter(imgText, 128, 64).y, 0.5f));
		groupBottom.addAction(Actions.moveTo(CoordTools.getInnerScreenBottom(groupBottom).x, CoordTools.getInnerScreenBottom(groupBottom).y, 0.5f));
		// Target x is the button's current x plus deltaBackX; target y is its bottom-margin
		// position (margin -4) plus deltaBackY, minus 10.
		btnBack.addAction(Actions.moveTo(btnBack.getX()+deltaBackX, CoordTools.getMarginScreenBottom(btnBack, -4).y+deltaBackY-10, 0.5f)); // 左下角摁钮动作
		btnAttack.addAction(Actions.moveTo(btnAttack.getX()+deltax+13, CoordTools.getMarginScreenBottom(btnAttack, -3).y+deltay-10, 0.5f)); // 右下角摁钮动作
		// Drops the camera panel from its out-of-screen-top start to y = 70.
		screenG.addAction(Actions.moveTo(screenG.getX(), 70, 0.5f)); // 相机背景动作
		btnTuhaojin.addAction(Actions.moveTo(btnTuhaojin.getX(), CoordTools.getMarginScreenBottom(btnTuhaojin, 0).y , 0.5f)); // 超值礼包摁钮动作
	}

	@Override
	public void initBackground() {
		// 背景组(总)
		backGroupAll = new Group();
		backGroupAll.setTransform(false);
		backGroupAll.setTouchable(Touchable.childrenOnly);
		// Spans two game widths. It passes touches only to its children.
		backGroupAll.setBounds(0, 0, GMain.GAME_WIDTH * 2, GMain.GAME_HEIGHT);
		
		// 背景组
		backGroup = new GClipGroup();
		backGroup.setTransform(false);
		backGroup.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		backGroup.setClipArea(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		
		// 背景组
		backGroup2 = new GClipGroup();
		backGroup2.setTransform(false);
		backGroup2.setBounds(GMain.GAME_WIDTH, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		backGroup2.setClipArea(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		
		imgPlant1 = new Image(planetAtlas.findRegion("011"));    // 背景星球树
		backGroup.addActor(imgPlant1);
		
		imgPlant2 = new Image(planetAtlas.findRegion("012"));    // 背景湖雾
		backGroup.addActor(imgPlant2);
		
		imgPlant3 = new Image(planetAtlas.findRegion("013"));     // 背景浮冰
		backGroup.addActor(imgPlant3);
		
		imgMeteorolite = new Image(planetAtlas.findRegion("004"));     // 背景流星
		backGroup.addActor(imgMeteorolite);
		// setBgPosition runs at the end and overwrites this centred position with the stored one.
		CoordTools.center(imgMeteorolite);
		System.out.println(imgMeteorolite.getX()+","+imgMeteorolite.getY());
		
		// Created inside backGroup at the stored halo coordinates.
		pMapHalo=GScene.getParticleSystem("ui_maphalo").create(backGroup, BackgroundData.pHalox, BackgroundData.pHaloy);
		pMapHalo.setLoop(true);
		
		// Both tiles use the same region, so they have equal widths, which the leapfrog in moveBg
		// depends on.
		imgMoreBg1 = new Image(achievementAltas.findRegion("03"));
		imgMoreBg2=new Image(achievementAltas.findRegion("03"));
		backGroup2.addActor(imgMoreBg1);
		backGroup2.addActor(imgMoreBg2);
		
		pHole=GScene.getParticleSystem("YZXuanWo").create(backGroup2, BackgroundData.pHolex, BackgroundData.pHoley);
		pHole.setLoop(true);
		
		pLX=GScene.getParticleSystem("ui_liuxing").create(backGroup2,  200, 400);
		pLX.setLoop(true);
		
		// Runs last, so the stored positions win over any placement made above.
		setBgPosition();		
	}

	@Override
	public void initButton() {
	xsGiftBtn=new SimpleButton(achievementAltas.findRegion("03")).create(260, -40).addListener(new BtnClickListener() {
		
		@Override
		public void onClick(InputEvent event) {
			// Opens the gift panel on the top layer; a successful purchase removes both the button
			// and its particle from the stage.
			new SupplyGroup(UIFrameImpl_me.this).setGiftId(GiftID.XINSHOU_GIFT).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener(){
				@Override
				public void onBuyFail() {
					super.onBuyFail();
				}

				@Override
				public void onBuySuccess() {

					xsGiftBtn.remove();
					pXinshou.remove();
					super.onBuySuccess();
				}
				
			});

			
			GSound.playSound("sure.ogg");
		}
		
	});
	xsGiftBtn.setVisible(false);
	CommonUtils.setAlpha(xsGiftBtn, 0);
	if (!GMessage.isBuyed[16]) {
		GStage.addToLayer(GLayer.ui, xsGiftBtn);
	}
	
	
	//超值进摁钮
	btnTuhaojin = new SimpleButton(achievementAltas.findRegion("03"))
		.create()
		.setListener(new BtnClickListener(){
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				// A successful purchase removes imgTuhaoTop, but only if initIsFirstPay created
				// it.
				new SupplyGroup(UIFrameImpl_me.this).setGiftId(GiftID.TUHAOJIN_GIFT).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener(){
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}

					@Override
					public void onBuySuccess() {
						if (getImgTuhaoTop()!=null) {
							getImgTuhaoTop().remove();
						}
						super.onBuySuccess();
					}
					
				});
			}
		});
	// Centred horizontally and parked below the screen, where initAction later moves it into view;
	// it stays hidden until a caller makes it visible.
	CoordTools.horizontalCenter(btnTuhaojin);
	CoordTools.setOutScreenBottom(btnTuhaojin);
	GStage.addToLayer(GLayer.ui, btnTuhaojin);
	btnTuhaojin.setVisible(false);
	}

	

	@Override
	public void initData() {
		// 此处初始化所有本页面的数据


	}

	@Override
	public void initFrame() {
		// 上框
		imgTop = new Image(achievementAltas.findRegion("03")); // top
		CoordTools.setOutScreenTop(imgTop);
				
		
		// 相机背景
		imgScreen = new Image(achievementAltas.findRegion("03"));
		screenG=new Group();
		// 8 + 389 gives a 397-wide panel; the outer and inner groups share these bounds.
		screenGroup.setBounds(0, 0, 8+389, 289);
		screenG.setBounds(0, 0, 8+389, 289);
		screenG.addActor(screenGroup);
		
		CoordTools.horizontalCenter(screenG);
		CoordTools.setOutScreenTop(screenG);
		GStage.addToLayer(GLayer.ui, screenG);
		screenG.setOrigin(screenGroup.getWidth()/2, screenGroup.getHeight()/2);

		mask2 = CommonUtils.createMask( 0.8f);
		mask = CommonUtils.createMask( 0.8f);
		mask2.setVisible(false);
		// mask2 is added before mask, so mask draws above it on the top layer.
		GStage.addToLayer(GLayer.top, mask2);
		GStage.addToLayer(GLayer.top, mask);
		// 下框
		groupBottom = new Group();
		imgLeft = new Image(achievementAltas.findRegion("03")); // bottomLeft
		imgRight=new Image(achievementAltas.findRegion("03"));  // bottomRight
		imgLeftbottom=new Image(achievementAltas.findRegion("03"));  // bottom bottomLeft
		imgRightBottom=new Image(achievementAltas.findRegion("03"));  // bottom bottomRight
		groupBottom.addActor(imgLeft);
		groupBottom.addActor(imgRight);
		groupBottom.addActor(imgLeftbottom);
		groupBottom.addActor(imgRightBottom);
		
		// The bottom frame is as wide as the game and as tall as imgLeft. imgLeft stays at the
		// group's origin; the other three pieces are pinned to the bottom-right, bottom-left and
		// bottom-right corners.
		groupBottom.setWidth(GMain.GAME_WIDTH);
		groupBottom.setHeight(imgLeft.getHeight());
		CoordTools.MarginInnerBottomTo(groupBottom, imgRight, 0);
		CoordTools.MarginInnerRightTo(groupBottom, imgRight, 0);
		CoordTools.MarginInnerBottomTo(groupBottom, imgLeftbottom, 0);
		CoordTools.MarginInnerLeftTo(groupBottom, imgLeftbottom, 0);
		CoordTools.MarginInnerBottomTo(groupBottom, imgRightBottom, 0);
		CoordTools.MarginInnerRightTo(groupBottom, imgRightBottom, 0);  // 左右下框以及转角
		CoordTools.setOutScreenBottom(groupBottom);
		// The frame ignores touches, so clicks reach the buttons placed over it.
		groupBottom.setTouchable(Touchable.disabled);

		showMask(false);
	}

	/**
	 * Not called from init; subclasses call it when they need it. The fade action is added before
	 * alpha is set to 0, but the action reads its start alpha on its first act, so it still fades
	 * from 0 to 1 over 0.5 s.
	 */
	public void initIsFirstPay() {
		if (GPlayData.isFirstPay) {
			imgTuhaoTop = new Image(achievementAltas.findRegion("03"));
			imgTuhaoTop.addAction(Actions.fadeIn(0.5f));
			imgTuhaoTop.setColor(1, 1, 1, 0);
			CoordTools.center(imgTuhaoTop);
			CoordTools.MarginScreenBottom(imgTuhaoTop, 50);
			GStage.addToLayer(GLayer.ui, imgTuhaoTop);
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initRes() {
		achievementAltas = GAssetsManager.getTextureAtlas("ui/ui_achievement.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_achievement.pack");
		planetAtlas = GAssetsManager.getTextureAtlas("ui/ui_planet.pack");
	}

	@Override
	public void run() {
		moveBg();
		CoordTools.setParticleToCenter(imgTop, pCicle, -15, -98);
		CoordTools.setParticleToCenter(btnTuhaojin, pTuhao, 0, 0);
	}

	@Override
	public void setActionOutWhileEnd(final GScreen nextScreen) {
		super.setActionOutWhileEnd(nextScreen);
		
		if (xsGiftBtn!=null) {
			xsGiftBtn.remove();
		}
		if (pXinshou!=null) {
			pXinshou.remove();
		}
		
		// Only this sequence triggers the switch: once imgTop has moved out by its own width and
		// height, the custom action calls setScreen and then the exit listener. It returns true,
		// so it finishes after a single call.
		imgTop.addAction(Actions.sequence(Actions.moveBy(-imgTop.getWidth(), -imgTop.getHeight(), 0.5f), new Action() {
			
			@Override
			public boolean act(float delta) {
				System.out.println("act");
				setScreen(nextScreen);
				if (listener!= null) {
					listener.onExitEnd();
				}
				return true;
			}
		}));

		imgText.addAction(Actions.moveBy(-imgTop.getWidth(), -imgTop.getHeight(), 0.5f));
		// The bottom frame, the corner buttons and btnTuhaojin move by the frame's height, the
		// same direction setButton uses to park the buttons off screen.
		groupBottom.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));	
		btnBack.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));
		btnAttack.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));
		System.out.println("setActionOutWhileEnd");
		screenG.addAction(Actions.moveTo(screenG.getX(), CoordTools.getOutScreenTop(screenG).y, 0.5f)); // 相机背景动作
		btnTuhaojin.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));
	}


	public void setBtn1(SimpleButton btn1) {
		this.btnBack = btn1;
	}

	public void setBtn2(SimpleButton btn2) {
		this.btnAttack = btn2;
	}
	
	public void setBtnTuhaojin(SimpleButton btnTuhaojin) {
		this.btnTuhaojin = btnTuhaojin;
	}

	protected void setButton(TextureRegion regionBack, TextureRegion regionBackDown,
			TextureRegion regionAttack, TextureRegion regionAttackDown) {
		// 左下角摁钮
		btnBack = new SimpleButton(regionBack).setListener(
				new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						System.out.println("click1");
						GSound.playSound("back.ogg");
						// The back button clears the shared static flag before it calls listener1.
						isMode1SelectATM=false;
						if (listener1!= null) {
							listener1.onClick(event);
						}else {
							System.out.println("setListener!!!!");
						}
					}
				})
				.setMode(1)
				.setDownImage(regionBackDown)
				.create();

		// 右下角摁钮
		btnAttack = new SimpleButton(regionAttack).setListener(
		new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				System.out.println("click2");
				GSound.playSound("sure.ogg");
				if (listener2 != null) {
					listener2.onClick(event);
				} else {
					System.out.println("setListener");
				}
			}
		}).setMode(1).setDownImage(regionAttackDown).create();

		CoordTools.MarginScreenLeft(btnBack, 7);
		// Both buttons start at GAME_HEIGHT plus the bottom frame's height, outside the view,
		// until initAction moves them in.
		btnBack.setY(GMain.GAME_HEIGHT+groupBottom.getHeight());
		CoordTools.MarginScreenRight(btnAttack, 20);
		btnAttack.setY(GMain.GAME_HEIGHT+groupBottom.getHeight());
		GStage.addToLayer(GLayer.ui, btnBack);
		GStage.addToLayer(GLayer.ui, btnAttack);

	}

	
	public void setDeltaBackX(float deltaBackX) {
		this.deltaBackX = deltaBackX;
	}

	public void setDeltaBackY(float deltaBackY) {
		this.deltaBackY = deltaBackY;
	}

	public void setDeltax(float deltax) {
		this.deltax = deltax;
	}

	public void setDeltay(float deltay) {
		this.deltay = deltay;
	}

	public void setImgBottom(Group groupBottom) {
		this.groupBottom = groupBottom;
	}


	public void setImgBottomBase(Image imgBottomBase) {
		this.imgBottomBase = imgBottomBase;
	}


	public void setImgLeft(Image imgLeft) {
		this.imgLeft = imgLeft;
	}


	public void setImgLeftbottom(Image imgLeftbottom) {
		this.imgLeftbottom = imgLeftbottom;
	}

	
	public void setImgMeteorolite(Image imgMeteorolite) {
		this.imgMeteorolite = imgMeteorolite;
	}


	public void setImgPlant1(Image imgPlant1) {
		this.imgPlant1 = imgPlant1;
	}


	public void setImgPlant2(Image imgPlant2) {
		this.imgPlant2 = imgPlant2;
	}


	public void setImgPlant3(Image imgPlant3) {
		this.imgPlant3 = imgPlant3;
	}


	public void setImgRight(Image imgRight) {
		this.imgRight = imgRight;
	}


	public void setImgRightBottom(Image imgRightBottom) {
		this.imgRightBottom = imgRightBottom;
	}


	public void setImgScreen(Image imgScreen) {
		this.imgScreen = imgScreen;
	}


	public void setImgText(Image imgText) {
		this.imgText = imgText;
	}


	public void setImgTop(Image imgTop) {
		this.imgTop = imgTop;
	}


	public void setImgTopBase(Image imgTopBase) {
		this.imgTopBase = imgTopBase;
	}
	
	/**
	 * The handlers made in setButton read these fields on each click.
	 */
	protected void setListener(BtnClickListener listener1, BtnClickListener listener2){
		this.listener1=listener1;
		this.listener2=listener2;
	}

	public void setMask(GShapeSprite mask) {
		this.mask = mask;
	}
	
	public void setMask2(GShapeSprite mask2) {
		this.mask2 = mask2;
	}

	/**
	 * Only one exit listener is kept; a later call replaces the earlier one.
	 */
	public void setOnExitEndListener(onExitEndListener listener) {
		this.listener = listener;
	}
	
	

	public void setPlanetAtlas(TextureAtlas planetAtlas) {
		this.planetAtlas = planetAtlas;
	}


	public void setPlantsMoveLength(float plantsMoveLength) {
		this.plantsMoveLength = plantsMoveLength;
	}



	public void setScreenG(Group screenG) {
		this.screenG = screenG;
	}

	
	public void setScreenGroup(GClipGroup screenGroup) {
		this.screenGroup = screenGroup;
	}


	public void setSpeed0(float speed0) {
		this.speed0 = speed0;
	}
	/**
	 * 设置第一层背景移动速度
	 * @param speed1
	 */
	public void setSpeed1(float speed1) {
		this.speed1 = speed1;
	}
	/**
	 * 设置第二层背景移动速度
	 * @param speed2
	 */
	public void setSpeed2(float speed2) {
		this.speed2 = speed2;
	}
	/**
	 * 设置第三层背景移动速度
	 * @param speed3
	 */
	public void setSpeed3(float speed3) {
		this.speed3 = speed3;
	}

	/**
	 * Called once by the exit sequence, after setScreen(nextScreen).
	 */
	public interface onExitEndListener{
		/**
		 * 退出界面最后一个动作结束
		 */
		public void onExitEnd();
	}
	
	/**
	 * Needs imgTop from initFrame. The title starts at imgTop's out-of-screen position shifted by
	 * (30, 15), and initAction then moves it to the position CoordTools.getPositionByCenter gives
	 * for (128, 64).
	 */
	public void setTitle(TextureAtlas.AtlasRegion region) {
		imgText = new Image(region);
		imgText.setPosition(CoordTools.getOutScreenLeft(imgTop).x + 30, CoordTools.getOutScreenTop(imgTop).y + 15);
		GStage.addToLayer(GLayer.ui, imgText);
	}

	public void setTopActionDis(float topActionDis) {
		this.topActionDis = topActionDis;
	}
	
	public void setpMapHalo(GParticleSprite pMapHalo) {
		this.pMapHalo = pMapHalo;
	}

	public void setpTuhao(GParticleSprite pTuhao) {
		this.pTuhao = pTuhao;
	}

	/**
	 * Only mask is toggled here; mask2 keeps the visibility it already has.
	 */
	public void showMask(boolean showMask) {
		if (showMask) {
			mask.setVisible(true);
		}else {
			mask.setVisible(false);
		}
	}
	
	/**
	 * Makes the starter-gift button and its particle visible only when the config allows it; each
	 * is null-checked, because pXinshou is made only when the gift is unbought. The alpha fade
	 * from initAction may still be running.
	 */
	public void showXinshouGift() {
		if (ChargingConfig.xinshou_gift) {
			if (xsGiftBtn!=null)xsGiftBtn.setVisible(true);
			if (pXinshou!=null)pXinshou.setVisible(true);
		}
		
	}
}
