/*
 * An abstract base screen that builds a shared UI frame with a two-panel scrolling starry
 * background, top and bottom frame pieces that slide in and out, back and attack buttons, two gift
 * buttons and several looping particles. init runs its steps in a fixed order, and later steps
 * read fields set by earlier ones: the atlases from initRes feed initBackground and initFrame, and
 * initParticle places effects against imgTop and xsGiftBtn. run is called every frame to scroll
 * the background layers by delta time and keep two particles pinned to widgets. Scroll positions
 * carry across screens through the static BackgroundData fields, which setBgPosition reads and
 * dispose writes. btnBack, btnAttack and imgText are created only by setButton and setTitle, so
 * both must have run before initAction.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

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
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

/***
 * UI基类 后面要用到的功能组件
 */
public abstract class UIFrameImpl extends CommonScreen implements UIFrame {

	/**
	 * Two screens wide, holding backGroup at x 0 and backGroup2 at x GAME_WIDTH, each clipped to
	 * its own screen-sized area.
	 */
	private Group backGroupAll;
	/** 重疆场景 背景 */
	private Image imgBg1;
	/**
	 * Second copy of the same sky region; moveBg leapfrogs it with imgBg1 so the sky scrolls with
	 * no gap.
	 */
	private Image imgBg2;
	/** 游戏上方流星，因为相对速度过快的问题。所以单独分离出来控制 */
	private Image imgMeteorolite;
	/** 重疆场景天空上方的光效 */
	private GParticleSprite pMapHalo;
	/** 星球的前景*/
	private Image imgPlant1;
	/** 星球的背景*/
    private Image imgPlant2;
    /** 星球的背景*/
    private Image imgPlant3;
	
	/** 天空背景 */
	private GClipGroup backGroup;
	/** 天空背景 */
	private GClipGroup backGroup2;
	
	/** 背景图集 */
	private TextureAtlas nightSkyBgAtlas, planetAtlas, RankMoreBgAtlas, uiFrameAtlas;

	/** 斜角屏幕图合集 */
	private Image imgScreen;

	/** 屏幕图 */
	private GClipGroup screenGroup = new GClipGroup();

	/** 顶部旋转光效 */
	private GParticleSprite pCicle;
	/** 土豪金动画 */
	private GParticleSprite pTuhao, pXinshou;
	/** 顶部土豪金图片 */
	private Image imgTuhaoTop;
	/** 斜角屏幕图合集的容器 */
	private Group screenG;

	/** 遮罩图片 */
	private GShapeSprite mask,mask2;

	/** 底部两侧叶子*/
	private Image imgLeft;
	/**
	 * Placed against the bottom and right edges of groupBottom in initFrame; imgLeft gets no
	 * alignment and stays at the group's origin.
	 */
	private Image imgRight;

	/** 顶部背景 */
	private Image imgTop;

	/** 列表标题  */
	private Image imgText;


	/** 底部两侧护甲 */
	private Image imgLeftbottom;
	/**
	 * Placed against the bottom and right edges of groupBottom in initFrame.
	 */
	private Image imgRightBottom;

	/** 底部背景 */
	private Group groupBottom;
	
	/**
	 * Starts below the screen and slides up in initAction, then slides back out in
	 * setActionOutWhileEnd.
	 */
	private Image imgBottomBase;
	/**
	 * Starts above the screen and slides down to topActionDis in initAction.
	 */
	private Image imgTopBase;
	
	/**
	 * On-screen y that imgTopBase slides to; initFrame computes it while the image is still
	 * off-screen.
	 */
	private float topActionDis;
	
	/** 两侧按钮 */
	private SimpleButton btnBack, btnAttack, btnTuhaojin;

	/**
	 * Extra offsets added to the back button's slide-in target in initAction.
	 */
	private float deltaBackX, deltaBackY;
	/**
	 * Extra offsets added to the attack button's slide-in target, on top of its fixed 13 px x
	 * shift.
	 */
	private float deltax, deltay;

	/**
	 * Called once, after setScreen, when the exit animation on imgTop finishes.
	 */
	private onExitEndListener listener;
	/**
	 * Forwarded to on back-button clicks; read at click time, so setListener may run after
	 * setButton.
	 */
	private BtnClickListener listener1;
	/**
	 * Forwarded to on attack-button clicks, read at click time like listener1.
	 */
	private BtnClickListener listener2;
	
	/**
	 * Added to the stage only while GMessage.isBuyed[16] is false; it starts invisible at alpha 0
	 * and appears only through showXinshouGift.
	 */
	private SimpleButton xsGiftBtn;
	/**
	 * Looping particle in backGroup2 at a fixed 200,400; moveBg never moves it.
	 */
	private GParticleSprite pLX;
	/**
	 * Pair of copies of one region that scroll at speed0 and wrap against each other in moveBg.
	 */
	private Image imgMoreBg1;
	private Image imgMoreBg2;
	/**
	 * Looping particle in backGroup2; it scrolls at speed0 and jumps forward one imgMoreBg1 width
	 * once it passes x -30.
	 */
	private GParticleSprite pHole;
	/**
	 * Second-panel planets, scrolled at speed1 and speed2 and respawned with the same rule as
	 * imgPlant1..3.
	 */
	private Image imgPlant21;
	private Image imgPlant22;
	/** 星球背景速度 */
	private float speed0 = 4f;
	/** 背后星球1移动速度 */
	private float speed1 = 10f;
	/** 背后星球2移动速度 */
	private float speed2 = 10f;
	/** 背后星球3移动速度 */
	private float speed3 = 10f;
	
	/**
	 * Meteor speed in px per second, five times speed0; it has no accessor.
	 */
	private float speed4 = 20f;
	
	/**
	 * Also registered with DisposeTools in initRes, unlike the other atlases.
	 */
	protected TextureAtlas rankMoreAtlas;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private float plantsMoveLength = 1200;
	
	/**
	 * pCicle and pTuhao loop and are repositioned every frame by run, so their creation
	 * coordinates matter only for the first frame; pXinshou can stay null, and every caller here
	 * checks it or runs only when it exists.
	 */
	private void initParticle() {
		pCicle = GScene.getParticleSystem("ui_tongyongHuan").create(225, 39);
		pCicle.setLoop(true);
		CoordTools.setParticleToCenter(imgTop, pCicle, -15, -98);
		
		pTuhao = GScene.getParticleSystem("ui_tuhaojin").create(0, 0);
		pTuhao.setLoop(true);
		// Same condition that decides in initButton whether xsGiftBtn goes on stage, so the
		// particle exists exactly when the button can be shown.
		if (!GMessage.isBuyed[16]) {
			pXinshou = GScene.getParticleSystem("xinsholibaoLL").create(0, 0);
			CoordTools.setParticleToCenter(xsGiftBtn, pXinshou, 0, 8);
			pXinshou.setVisible(false);
		}
	}
	
	/**
	 * Every layer moves left by deltaTime times its speed, so speeds are px per second: speed0 = 4
	 * at about 0.0167 s per frame moves about 0.067 px per frame.
	 */
	private void moveBg() {
		// 1、移动背景云
		imgBg1.setX(imgBg1.getX() - Gdx.graphics.getDeltaTime() * speed0);
		imgBg2.setX(imgBg2.getX() - Gdx.graphics.getDeltaTime() * speed0);
		// Derived from imgBg2's already-moved x minus one more step, so the halo trails imgBg2
		// instead of keeping its own position.
		pMapHalo.setX(imgBg2.getX() - Gdx.graphics.getDeltaTime() * speed0);
		// Leapfrog wrap: with a width of 800, when imgBg1 reaches x -800 imgBg2 is near 0, and
		// imgBg1 jumps to about 800, right behind it.
		if (imgBg1.getX() + imgBg1.getWidth() <= 0) {
			imgBg1.setX(imgBg2.getX() + imgBg2.getWidth());
		}
		if (imgBg2.getX() + imgBg2.getWidth() <= 0) {
			imgBg2.setX(imgBg1.getX() + imgBg1.getWidth());
		}
		
		// Uses imgBg1's width as the halo's extent when deciding to wrap it.
		if(pMapHalo.getX() + imgBg1.getWidth() <=0){
			pMapHalo.setX(imgBg1.getX() + imgBg1.getWidth());
		}
		
		imgPlant1.setX(imgPlant1.getX() - Gdx.graphics.getDeltaTime() * speed1);
		imgPlant2.setX(imgPlant2.getX() - Gdx.graphics.getDeltaTime() * speed2);
		imgPlant3.setX(imgPlant3.getX() - Gdx.graphics.getDeltaTime() * speed3);

		// Respawns with the right edge 400 px past the screen: a 300 px planet goes to GAME_WIDTH
		// + 100 and, at speed 10, takes 10 s to reach the edge.
		if (imgPlant1.getX() + imgPlant1.getWidth() <= 0) {
			imgPlant1.setX(GMain.GAME_WIDTH + 400 - imgPlant1.getWidth());
		}
		if (imgPlant2.getX() + imgPlant2.getWidth() <= 0) {
			imgPlant2.setX(GMain.GAME_WIDTH + 400 - imgPlant2.getWidth());
		}
		if (imgPlant3.getX() + imgPlant3.getWidth() <= 0) {
			imgPlant3.setX(GMain.GAME_WIDTH + 400 - imgPlant3.getWidth());
		}
		
		imgMeteorolite.setX(imgMeteorolite.getX() - Gdx.graphics.getDeltaTime() * speed4);
		if (imgMeteorolite.getX() + imgMeteorolite.getWidth() <= 0) {
			// Respawns with its left edge on the right border, so it re-enters at once.
			imgMeteorolite.setX(GMain.GAME_WIDTH);
		}
		
		// Unlike the first sky pair, this wrap test runs before the move and uses a strict < 0.
		if (imgMoreBg1.getX() + imgMoreBg1.getWidth() < 0) {
			CoordTools.MarginRightTo(imgMoreBg2,imgMoreBg1, 0);
		}
		if (imgMoreBg2.getX() + imgMoreBg2.getWidth() < 0) {
			CoordTools.MarginRightTo(imgMoreBg1, imgMoreBg2,0);
		}
		imgMoreBg1.setX(imgMoreBg1.getX() - Gdx.graphics.getDeltaTime() * speed0);
		imgMoreBg2.setX(imgMoreBg2.getX() - Gdx.graphics.getDeltaTime() * speed0);
		
		pHole.setX(pHole.getX() - Gdx.graphics.getDeltaTime() * speed0);
		// Moves the vortex forward by one imgMoreBg1 width once it drifts past x -30.
		if(pHole.getX()<-30){
			pHole.setX(-30 + imgMoreBg1.getWidth());
		}
		
		// Reuse speed1 and speed2 and the same 400 px off-screen respawn rule as the first panel's
		// planets.
		imgPlant21.setX(imgPlant21.getX() - Gdx.graphics.getDeltaTime() * speed1);
		imgPlant22.setX(imgPlant22.getX() - Gdx.graphics.getDeltaTime() * speed2);

		if (imgPlant21.getX() + imgPlant21.getWidth() <= 0) {
			imgPlant21.setX(GMain.GAME_WIDTH + 400 - imgPlant21.getWidth());
		}
		if (imgPlant22.getX() + imgPlant22.getWidth() <= 0) {
			imgPlant22.setX(GMain.GAME_WIDTH + 400 - imgPlant22.getWidth());
		}
		
	}

	/**
	 * Restores the layers from BackgroundData so scrolling continues where the previous screen
	 * left off; the halo's y is fixed at 418 here, whatever pHaloy holds.
	 */
	private void setBgPosition(){
		imgBg1.setPosition(BackgroundData.bg1X, BackgroundData.bg1Y);
		imgBg2.setPosition(BackgroundData.bg2X, BackgroundData.bg2Y);
		
		imgPlant1.setPosition(BackgroundData.plant1x, BackgroundData.plant1y);
		imgPlant2.setPosition(BackgroundData.plant2x, BackgroundData.plant2y);
		imgPlant3.setPosition(BackgroundData.plant3x, BackgroundData.plant3y);
		
		imgMeteorolite.setPosition(BackgroundData.meteorolitex, BackgroundData.meteorolitey);
		
		pMapHalo.setPosition(BackgroundData.pHalox, 418);
		
		imgMoreBg1.setPosition(BackgroundData.bgm1X, BackgroundData.bgm1Y);
		imgMoreBg2.setPosition(BackgroundData.bgm2X, BackgroundData.bgm2Y);
		
		imgPlant21.setPosition(BackgroundData.plant21x, BackgroundData.plant21y);
		imgPlant22.setPosition(BackgroundData.plant22x, BackgroundData.plant22y);
	}

	/**
	 * Saves the first panel's layer positions for the next screen's setBgPosition; the second
	 * panel's layers are not written back, so they restart from whatever BackgroundData holds.
	 */
	@Override
	public void dispose() {
		BackgroundData.bg1X = imgBg1.getX();
		BackgroundData.bg1Y = imgBg1.getY();
		BackgroundData.bg2X = imgBg2.getX();
		BackgroundData.bg2Y = imgBg2.getY();
		BackgroundData.plant1x = imgPlant1.getX();
		BackgroundData.plant1y = imgPlant1.getY();
		BackgroundData.plant2x = imgPlant2.getX();
		BackgroundData.plant2y = imgPlant2.getY();
		BackgroundData.plant3x = imgPlant3.getX();
		BackgroundData.plant3y = imgPlant3.getY();
		BackgroundData.meteorolitex = imgMeteorolite.getX();
		BackgroundData.meteorolitey = imgMeteorolite.getY();
		BackgroundData.pHalox = pMapHalo.getX();
		BackgroundData.pHaloy = pMapHalo.getY();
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

	public Image getImgBg1() {
		return imgBg1;
	}
	public Image getImgBg2() {
		return imgBg2;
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

	public TextureAtlas getNightSkyBgAtlas() {
		return nightSkyBgAtlas;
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

	public TextureAtlas getUiFrameAtlas() {
		return uiFrameAtlas;
	}

	public GParticleSprite getpMapHalo() {
		return pMapHalo;
	}

	public GParticleSprite getpTuhao() {
		return pTuhao;
	}

	/**
	 * The order matters: atlases before the actors that use them, the frame before the particles
	 * placed against imgTop, and the buttons before initAction animates them.
	 */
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
		
		// Hides the gift button and its particle when gifts are turned off; showXinshouGift checks
		// the same flag, so they stay hidden.
		if (!ChargingConfig.xinshou_gift) {
			if (xsGiftBtn != null)
				xsGiftBtn.setVisible(false);
			if (pXinshou != null)
				pXinshou.setVisible(false);
		}
    }

	/**
	 * 初始化UI出场动画
	 */
	@Override
	public void initAction() {
		// The button was made transparent in initButton; this fades it in over 1.5 s, though it
		// stays invisible until showXinshouGift.
		xsGiftBtn.addAction(Actions.alpha( 1, 1.5f));
		
		// All slide-ins last 0.5 s and go from the off-screen positions set in initFrame,
		// setButton and setTitle to their on-screen spots.
		imgTop.addAction(Actions.moveTo(CoordTools.getInnerScreenLeft(imgTop).x,
				CoordTools.getInnerScreenTop(imgTop).y, 0.5f));
		
		imgText.addAction(Actions.moveTo(CoordTools.getPositionByCenter(imgText, 123, 37).x,
				CoordTools.getPositionByCenter(imgText, 123, 37).y, 0.5f));

		groupBottom.addAction(Actions.moveTo(CoordTools
				.getInnerScreenBottom(groupBottom).x, CoordTools
				.getInnerScreenBottom(groupBottom).y, 0.5f));

		// Target x is the button's current x plus the subclass-set delta, and target y sits 4 px
		// off the bottom edge.
		btnBack.addAction(Actions.moveTo(btnBack.getX() + deltaBackX,  CoordTools.getMarginScreenBottom(btnBack, -4).y + deltaBackY, 0.5f));
		btnAttack.addAction(Actions.moveTo(btnAttack.getX() + deltax + 13, CoordTools.getMarginScreenBottom(btnAttack, -3).y + deltay, 0.5f));

		imgBottomBase.addAction(Actions.moveTo( CoordTools.getInnerScreenBottom(imgBottomBase).x, CoordTools.getInnerScreenBottom(imgBottomBase).y, 0.5f));
		imgTopBase.addAction(Actions.moveTo(CoordTools.getInnerScreenTop(imgTopBase).x,  topActionDis, 0.5f));
		
		// The screen group slides to the fixed y 70.
		screenG.addAction(Actions.moveTo(screenG.getX(), 70, 0.5f));
		btnTuhaojin.addAction(Actions.moveTo(btnTuhaojin.getX(),  CoordTools.getMarginScreenBottom(btnTuhaojin, 0).y, 0.5f));
	}


	/**
	 * 初始化背景图片
	 */
	@Override
	public void initBackground() {
		// transform(false) skips matrix pushes for this non-scaled container, and childrenOnly
		// stops the group from taking touches while its children still can.
		backGroupAll = new Group();
		backGroupAll.setTransform(false);
		backGroupAll.setTouchable(Touchable.childrenOnly);
		backGroupAll.setBounds(0f, 0f,GMain.GAME_WIDTH*2,GMain.GAME_HEIGHT);

		backGroup = new GClipGroup();
		backGroup.setTransform(false);
		backGroup.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		backGroup.setClipArea(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		
		backGroup2 = new GClipGroup();
		// Children are drawn in the order they are added, so the sky images go in first and sit
		// behind the planets and effects.
		backGroupAll.addActor(backGroup);
		backGroupAll.addActor(backGroup2);
		backGroup2.setTransform(false);
		backGroup2.setBounds(GMain.GAME_WIDTH, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		GStage.addToLayer(GLayer.bottom, backGroupAll);
		backGroup2.setClipArea(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		imgBg1 = new Image(nightSkyBgAtlas.findRegion("002"));
		backGroup.addActor(imgBg1);
		imgBg2 = new Image(nightSkyBgAtlas.findRegion("002"));
		backGroup.addActor(imgBg2);
		imgPlant1 = new Image(planetAtlas.findRegion("011"));
		backGroup.addActor(imgPlant1);
		imgPlant2 = new Image(planetAtlas.findRegion("012"));
		backGroup.addActor(imgPlant2);
		imgPlant3 = new Image(planetAtlas.findRegion("013"));
        backGroup.addActor(imgPlant3);
        imgMeteorolite = new Image(planetAtlas.findRegion("004"));
		backGroup.addActor(imgMeteorolite);
		// Created as a child of backGroup at the saved halo coordinates; setBgPosition then resets
		// its x and y.
		pMapHalo = GScene.getParticleSystem("ui_maphalo").create(backGroup, BackgroundData.pHalox, BackgroundData.pHaloy);
		pMapHalo.setLoop(true);
		
		imgMoreBg1 = new Image(RankMoreBgAtlas.findRegion("020"));
		imgMoreBg2 = new Image(RankMoreBgAtlas.findRegion("020"));
		backGroup2.addActor(imgMoreBg1);
		backGroup2.addActor(imgMoreBg2);
		pHole = GScene.getParticleSystem("YZXuanWo").create(backGroup2, BackgroundData.pHolex, BackgroundData.pHoley);
		pHole.setLoop(true);
		
		imgPlant21 = new Image(rankMoreAtlas.findRegion("022"));
		backGroup2.addActor(imgPlant21);
		imgPlant22 = new Image(rankMoreAtlas.findRegion("023"));
		backGroup2.addActor(imgPlant22);
		
		pLX = GScene.getParticleSystem("ui_liuxing").create(backGroup2, 200, 400);
		pLX.setLoop(true);
		// Runs last so the restored positions replace any defaults the actors were created with.
		setBgPosition();
	}

	/**
	 * 初始化礼包按钮
	 */
	@Override
	public void initButton() {
		// The icon region is chosen by GMessage.isMyjd; a click opens the starter gift purchase
		// panel on the top layer, and a successful buy removes the button and its particle.
		xsGiftBtn = new SimpleButton(MainMenuScreen.publicAtlas.findRegion(GMessage.isMyjd ? "11" : "11a")).create(260, -40).addListener(new BtnClickListener() {
			
			@Override
			public void onClick(InputEvent event) {
				new SupplyGroup(UIFrameImpl.this).setGiftId(GiftID.XINSHOU_GIFT).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
					
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}
					
					@Override
					public void onBuySuccess() {
						xsGiftBtn.remove();
						// Not null here: the button is on stage only when isBuyed[16] is false,
						// which is also when initParticle creates pXinshou.
						pXinshou.remove();
						super.onBuySuccess();
					}
				});
				GSound.playSound("sure.ogg");
			}
		});
		
		// Kept hidden at alpha 0 so initAction's fade and showXinshouGift decide when it appears.
		xsGiftBtn.setVisible(false);
		CommonUtils.setAlpha(xsGiftBtn, 0);
		if (!GMessage.isBuyed[16]) {
			GStage.addToLayer(GLayer.ui, xsGiftBtn);
		}
		
		// A successful buy removes imgTuhaoTop, which exists only if initIsFirstPay created it.
		btnTuhaojin = new SimpleButton(uiFrameAtlas.findRegion("1")).create().setListener(new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				new SupplyGroup(UIFrameImpl.this).setGiftId(GiftID.TUHAOJIN_GIFT).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}
					
					@Override
					public void onBuySuccess() {
						if (getImgTuhaoTop() != null) {
							getImgTuhaoTop().remove();
						}
						super.onBuySuccess();
					}
				});
			}
		});
		// Centred and parked below the screen; initAction slides it up and run keeps pTuhao on it.
		CoordTools.horizontalCenter(btnTuhaojin);
		CoordTools.setOutScreenBottom(btnTuhaojin);
		GStage.addToLayer(GLayer.ui, btnTuhaojin);
	}

	/**
	 * Toggles only mask; mask2 is shown or hidden only by code outside this class.
	 */
	public void showMask(boolean show) {
		if(show){
			mask.setVisible(true);
		}else{
			mask.setVisible(false);
		}
		
	}

	@Override
	public void initData() {
		
	}

	/**
	 * 初始化边框
	 */
	@Override
	public void initFrame() {
		// Each frame piece starts off-screen and is added to the ui layer in stacking order:
		// imgTopBase, screenG, both masks, then imgTop above them, then the bottom pieces.
		imgTopBase = new Image(uiFrameAtlas.findRegion("012"));
		CoordTools.setOutScreenTop(imgTopBase);
		GStage.addToLayer(GLayer.ui, imgTopBase);
		
		imgTop = new Image(uiFrameAtlas.findRegion("001"));
		CoordTools.setOutScreenTop(imgTop);

		imgScreen = new Image(uiFrameAtlas.findRegion("003"));
		screenG = new Group();
		// screenGroup gets imgScreen's size and sits on top of it at the same origin, giving a
		// clipped area for screen content.
		screenGroup.setBounds(0, 0, imgScreen.getWidth(),
				imgScreen.getHeight());
		screenG.setBounds(0, 0, imgScreen.getWidth(),
				imgScreen.getHeight());
		screenG.addActor(imgScreen);
		screenG.addActor(screenGroup);
		CoordTools.horizontalCenter(screenG);
		CoordTools.setOutScreenTop(screenG);
		GStage.addToLayer(GLayer.ui, screenG);
		// Centres the origin so scale or rotation actions on screenG pivot around its middle.
		screenG.setOrigin(screenGroup.getWidth() / 2,
				screenGroup.getHeight() / 2);
		//遮罩
		mask2 = CommonUtils.createMask(0.8f);
		mask = CommonUtils.createMask(0.8f);
		mask2.setVisible(false);
		GStage.addToLayer(GLayer.ui, mask2);
		GStage.addToLayer(GLayer.ui, mask);
		GStage.addToLayer(GLayer.ui, imgTop);
		
		imgBottomBase = new Image(uiFrameAtlas.findRegion("013"));
		CoordTools.setOutScreenBottom(imgBottomBase);
		GStage.addToLayer(GLayer.ui, imgBottomBase);

		
		groupBottom = new Group();
		imgLeft = new Image(uiFrameAtlas.findRegion("018"));
		imgRight = new Image(uiFrameAtlas.findRegion("019"));
		imgLeftbottom = new Image(uiFrameAtlas.findRegion("020"));
		imgRightBottom = new Image(uiFrameAtlas.findRegion("021"));
		groupBottom.addActor(imgLeft);
		groupBottom.addActor(imgRight);
		groupBottom.addActor(imgLeftbottom);
		groupBottom.addActor(imgRightBottom);
		// The bottom group spans the game width and takes imgLeft's height, so the edge pieces are
		// aligned inside that box.
		groupBottom.setWidth(GMain.GAME_WIDTH);
		groupBottom.setHeight(imgLeft.getHeight());
		CoordTools.MarginInnerBottomTo(groupBottom, imgRight, 0);
		CoordTools.MarginInnerRightTo(groupBottom, imgRight, 0);
		CoordTools.MarginInnerBottomTo(groupBottom, imgLeftbottom, 0);
		CoordTools.MarginInnerLeftTo(groupBottom, imgLeftbottom, 0);
		CoordTools.MarginInnerBottomTo(groupBottom, imgRightBottom, 0);
		CoordTools.MarginInnerRightTo(groupBottom, imgRightBottom, 0);
		CoordTools.setOutScreenBottom(groupBottom);
		groupBottom.setTouchable(Touchable.disabled);
		GStage.addToLayer(GLayer.ui, groupBottom);
		// Works out the on-screen top y while imgTopBase is still off-screen, for initAction to
		// use later.
		topActionDis = CoordTools.getInnerScreenTop(imgTopBase).y;
		showMask(false);
	}
	
	/**
	 * Not called from init; it adds the first-pay image only when GPlayData.isFirstPay is set.
	 */
	public void initIsFirstPay() {
		if (GPlayData.isFirstPay) {
			imgTuhaoTop = new Image(uiFrameAtlas.findRegion("2"));
			
			imgTuhaoTop.addAction(Actions.fadeIn(0.5f));
			// The alpha is set to 0 after the fade action is queued; the action runs on a later
			// frame, so it still fades from 0 to 1 over 0.5 s.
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
		// Atlases come from the shared asset manager; only the rankmore pack is registered to be
		// disposed when the screen ends.
		uiFrameAtlas = GAssetsManager
				.getTextureAtlas("ui/ui_frame.pack");
		
		nightSkyBgAtlas = GAssetsManager
				.getTextureAtlas("ui/ui_nightSkyBg.pack");
		RankMoreBgAtlas = GAssetsManager
				.getTextureAtlas("ui/ui_rankmore_bg.pack");
		planetAtlas = GAssetsManager
				.getTextureAtlas("ui/ui_planet.pack");
		rankMoreAtlas = GAssetsManager.getTextureAtlas("ui/ui_rankmore.pack");
		
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_rankmore.pack");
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

		if (xsGiftBtn != null) {
			xsGiftBtn.remove();
		}
		
		if (pXinshou != null) {
			pXinshou.remove();
		}

		// The extra Action runs after imgTop's move, switches to nextScreen, notifies the listener
		// and returns true so it runs only once.
		imgTop.addAction(Actions.sequence(Actions.moveBy(-imgTop.getWidth(), -imgTop.getHeight(), 0.5f), new Action() {
					
					@Override
					public boolean act(float delta) {
						System.out.println("act");
						setScreen(nextScreen);
						if (listener != null) {
							listener.onExitEnd();
						}
						return true;
					}
				}));
		// Moves by imgTop's size so the title leaves along with the top frame.
		imgText.addAction(Actions.moveBy(-imgTop.getWidth(), -imgTop.getHeight(), 0.5f));
		// The bottom pieces shift by their height back toward the bottom edge they came in from.
		groupBottom.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));
		
		btnBack.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));
		btnAttack.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));
		
		imgBottomBase.addAction(Actions.moveBy(0, imgBottomBase.getHeight(), 0.5f));
		imgTopBase.addAction(Actions.moveBy(0, -imgTopBase.getHeight(), 0.5f));
		System.out.println("setActionOutWhileEnd");
		
		// Unlike the relative moves, screenG goes back to its computed off-screen-top y.
		screenG.addAction(Actions.moveTo(screenG.getX(), CoordTools.getOutScreenTop(screenG).y, 0.5f));
		btnTuhaojin.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));
	}

	public void setBtn1(SimpleButton btnBack) {
		this.btnBack = btnBack;
	}

	public void setBtn2(SimpleButton btnAttack) {
		this.btnAttack = btnAttack;
	}

	public void setBtnTuhaojin(SimpleButton btnTuhaojin) {
		this.btnTuhaojin = btnTuhaojin;
	}

	/**
	 * Builds both corner buttons in mode 1 with pressed images; clicks play a sound and forward to
	 * listener1 or listener2, and the back click also clears isMode1SelectATM.
	 */
	protected void setButton(TextureRegion backRegion,
			TextureRegion backDownRegion, TextureRegion attackRegion,
			TextureRegion attackDownRegion) {

		btnBack = new SimpleButton(backRegion).setListener(new BtnClickListener() {
			@Override
            public void onClick(InputEvent event) {
				System.out.println("click1");
				GSound.playSound("back.ogg");
				isMode1SelectATM = false;
				if (listener1 != null) {
					listener1.onClick(event);
				}else{
					System.out.println("setListener!!!!");
				}
			}
		}).setMode(1).setDownImage(backDownRegion).create();
		
		btnAttack = new SimpleButton(attackRegion).setListener(
				new BtnClickListener() {
					@Override
                    public void onClick(InputEvent event) {
						System.out.println("click2");
						GSound.playSound("sure.ogg");
						if (listener2 != null) {
							listener2.onClick(event);
						}else{
							System.out.println("setListener");
						}
					}
				}).setMode(1).setDownImage(attackDownRegion).create();
		// Needs groupBottom from initFrame: the buttons sit 10 and 12 px from the sides and below
		// the screen at GAME_HEIGHT plus the bottom group's height, ready for initAction.
		CoordTools.MarginScreenLeft(btnBack, 10);
		btnBack.setY(GMain.GAME_HEIGHT + groupBottom.getHeight());
		CoordTools.MarginScreenRight(btnAttack, 12);
		btnAttack.setY(GMain.GAME_HEIGHT + groupBottom.getHeight());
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

	public void setImgBg1(Image imgBg1) {
		this.imgBg1 = imgBg1;
	}

	public void setImgBg2(Image imgBg2) {
		this.imgBg2 = imgBg2;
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
	 * Stored for the click handlers built in setButton, which read the fields on each click.
	 */
	protected void setListener(BtnClickListener listener1,
			BtnClickListener listener2) {
		this.listener1 = listener1;
		this.listener2 = listener2;
	}

	public void setMask(GShapeSprite mask) {
		this.mask = mask;
	}

	public void setMask2(GShapeSprite mask2) {
		this.mask2 = mask2;
	}

	public void setNightSkyBgAtlas(TextureAtlas nightSkyBgAtlas) {
		this.nightSkyBgAtlas = nightSkyBgAtlas;
	}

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

	public void setSpeed1(float speed1) {
		this.speed1 = speed1;
	}

	public void setSpeed2(float speed2) {
		this.speed2 = speed2;
	}

	public void setSpeed3(float speed3) {
		this.speed3 = speed3;
	}

	/**
	 * Needs imgTop from initFrame; the title starts 30 px right of and 15 px below imgTop's
	 * off-screen-top-left position, and initAction slides it in.
	 */
	public void setTitle(TextureAtlas.AtlasRegion region){
		imgText = new Image(region);
		imgText.setPosition(CoordTools.getOutScreenLeft(imgTop).x + 30,  CoordTools.getOutScreenTop(imgTop).y + 15);
		GStage.addToLayer(GLayer.ui, imgText);
	}

	public void setTopActionDis(float topActionDis) {
		this.topActionDis = topActionDis;
	}

	public void setUiFrameAtlas(TextureAtlas uiFrameAtlas) {
		this.uiFrameAtlas = uiFrameAtlas;
	}

	public void setpMapHalo(GParticleSprite pMapHalo) {
		this.pMapHalo = pMapHalo;
	}

	public void setpTuhao(GParticleSprite pTuhao) {
		this.pTuhao = pTuhao;
	}

	/**
	 * 新手礼包图标
	 */
	public void showXinshouGift() {
		// Shows the starter gift icon and effect only when gifts are enabled; both may be null if
		// the gift was already bought.
		if (ChargingConfig.xinshou_gift) {
			if (xsGiftBtn != null)
				xsGiftBtn.setVisible(true);
			if (pXinshou != null)
				pXinshou.setVisible(true);
		}
	}

	/**
	 * Callback fired once when setActionOutWhileEnd's exit animation ends, after the screen
	 * switch.
	 */
	public interface onExitEndListener {
		public void onExitEnd();
	}
	
	/**
	 * Static, so it is shared by every instance; here it is only reset to false, by the
	 * back-button click.
	 */
	public static boolean isMode1SelectATM = false;
	
}
