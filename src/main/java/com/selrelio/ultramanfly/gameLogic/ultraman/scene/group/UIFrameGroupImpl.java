/*
 * Builds a reusable screen frame as a scene2d group: two background images, top and bottom frame
 * pieces, a clipped central content area, two corner buttons, a gift button, a dimming mask and
 * looping particles. init loads three atlases, creates the actors in a fixed order, then queues
 * 0.5-second move actions that slide the frame pieces from off-screen into place. btn1 and btn2
 * must exist, through setButton (which reads groupBottom, so it comes after initFrame), before
 * initParticle and initAction run. Click handlers come through setListener. setActionOutWhileEnd
 * slides the pieces back out, and when imgTop finishes it switches to the next screen and calls
 * the exit listener.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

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
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BackgroundData;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

/**
 * 
 * 通用框架
 * 
 *
 */
public class UIFrameGroupImpl extends CommonGroup implements UIFrame {
	/**
	 * Title image. Until setTitle replaces it, it shows the same region as imgTop, and initAction
	 * slides it to the position whose centre is (123, 37).
	 */
	private Image imgText;
	private TextureAtlas uiFrameAtlas;
	private TextureAtlas planetAtlas;
	// ---------------------------------------------------
	// 背景相关
	// ---------------------------------------------------
	private TextureAtlas nightSkyBgAtlas;
	private Image imgBg1;// 滚动背景

	private Image imgBg2;// 滚动背景

	private Image imgTopBase;
	private Image imgTop;
	/**
	 * Clip group sized to imgScreen and stacked above it inside screenG, so content for the
	 * central area is added here and clipped to that frame.
	 */
	private GClipGroup screenGroup = new GClipGroup();
	private Group screenG;
	private Image imgScreen;
	private Group groupBottom;
	private Image imgLeft;
	private Image imgRight;
	private Image imgLeftbottom;
	private Image imgRightBottom;
	private Image imgBottomBase;
	private SimpleButton btn1;
	private SimpleButton btn2;

	/**
	 * Used to switch to the next screen when the exit animation ends, and passed to the
	 * SupplyGroup opened by the gift button.
	 */
	private GScreen screen;
	/**
	 * Target y for imgTopBase in initAction, captured in initFrame before any action moves it;
	 * setTopActionDis only matters if called before initAction.
	 */
	private float topActionDis;
	private BtnClickListener listener1;
	private BtnClickListener listener2;
	/**
	 * Dimming layer created with 0.8f and hidden at start; toggled through showMask.
	 */
	private GShapeSprite mask;

	// ---------------------------------------------------
	// 粒子相关
	// ---------------------------------------------------
	private GParticleSprite pCicle, pBtn1, pXinshou;

	public UIFrameGroupImpl(GScreen screen) {
		this.screen = screen;
	}

	/**
	 * Depends on imgTop, xsGiftBtn and btn1 already existing. pXinshou is created only under the
	 * same isBuyed[16] check that makes initButton add xsGiftBtn, so pXinshou may stay null and
	 * other methods test for that.
	 */
	private void initParticle() {
		pCicle = GScene.getParticleSystem("ui_tongyongHuan").create(this,
				225, 39);
		pCicle.setLoop(true);
		// Offsets (-15, -98) are relative to imgTop's centre. run re-applies them every frame
		// because imgTop is still moving.
		CoordTools.setParticleToCenter(imgTop, pCicle, -15, -98);

		if (!GMessage.isBuyed[16]) {
			pXinshou = GScene.getParticleSystem("xinsholibaoLL").create(this,
					0, 0);
			CoordTools.setParticleToCenter(xsGiftBtn, pXinshou, 0, 8);
			pXinshou.setVisible(false);
		}
		pBtn1 = GScene.getParticleSystem("ui_xuanrenFanhui").create(this,
				0, 0);
		pBtn1.setLoop(true);
		CoordTools.setParticleToCenter(btn1, pBtn1, 0, 0);

	}

	/**
	 * 移动天空背景图，使其循环滚动
	 */
	private void moveBg() {
		// An image counts as off-screen once its right edge (x + width) is at or left of 0, and it
		// is then placed right after the other image. For example, bg1 at x = -800 with width 800
		// moves to bg2.x + bg2.width.
		if (imgBg1.getX() + imgBg1.getWidth() <= 0)
			imgBg1.setX(imgBg2.getX() + imgBg2.getWidth());
		if (imgBg2.getX() + imgBg2.getWidth() <= 0)
			imgBg2.setX(imgBg1.getX() + imgBg1.getWidth());
	}

	/**
	 * @category 设置背景2张图的位置
	 */
	private void setBgPosition() {
		imgBg1.setPosition(BackgroundData.bg1X, BackgroundData.bg1Y);
		imgBg2.setPosition(BackgroundData.bg2X, BackgroundData.bg2Y);
	}

	public SimpleButton getBtn1() {
		return btn1;
	}

	public SimpleButton getBtn2() {
		return btn2;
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

	public GShapeSprite getMask() {
		return mask;
	}

	public TextureAtlas getNightSkyBgAtlas() {
		return nightSkyBgAtlas;
	}

	public TextureAtlas getPlanetAtlas() {
		return planetAtlas;
	}

	public Group getScreenG() {
		return screenG;
	}

	public GClipGroup getScreenGroup() {
		return screenGroup;
	}

	public float getTopActionDis() {
		return topActionDis;
	}

	public TextureAtlas getUiFrameAtlas() {
		return uiFrameAtlas;
	}

	/**
	 * Order matters: atlases must load before the actors that use them, the particles need the
	 * frame and buttons, and the actions need every actor in place. The gift button and its
	 * particle already start invisible; the final block keeps them hidden when the config flag is
	 * off, and showXinshouGift refuses to show them in that case.
	 */
	public void init() {
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initParticle();
		initListener();
		initAction();
		run();
		if (!ChargingConfig.xinshou_gift) {
			if (xsGiftBtn != null) {
				xsGiftBtn.setVisible(false);
			}
			if (pXinshou != null) {
				pXinshou.setVisible(false);
			}
		}
	}

	/**
	 * 初始化动画
	 */
	@Override
	public void initAction() {
		// initButton set this button's alpha to 0, so it fades in over 1.5 s, though it stays
		// invisible until showXinshouGift.
		xsGiftBtn.addAction(Actions.alpha(1, 1.5f));
		imgTop.addAction(Actions.moveTo(CoordTools.getInnerScreenLeft(imgTop).x,
				CoordTools.getInnerScreenTop(imgTop).y, 0.5f));
		imgText.addAction(Actions.moveTo(CoordTools.getPositionByCenter(imgText,
				123, 37).x,
				CoordTools.getPositionByCenter(imgText, 123, 37).y, 0.5f));
		groupBottom.addAction(Actions.moveTo(
				CoordTools.getInnerScreenBottom(groupBottom).x,
				CoordTools.getInnerScreenBottom(groupBottom).y, 0.5f));
		// btn1 keeps its x and slides from the y set in setButton to a 7-pixel bottom margin,
		// raised by 15.
		btn1.addAction(Actions.moveTo(btn1.getX(),
				CoordTools.getMarginScreenBottom(btn1, 7).y+15,
				0.5f));
		// deltax and deltay are 0 unless set before init, and they shift btn2's target only.
		btn2.addAction(Actions.moveTo(btn2.getX() + deltax, CoordTools
				.getMarginScreenBottom(btn2, 6).y
				+ deltay, 0.5f));

		imgBottomBase.addAction(Actions.moveTo(
				CoordTools.getInnerScreenBottom(imgBottomBase).x,
				CoordTools.getInnerScreenBottom(imgBottomBase).y, 0.5f));

		imgTopBase.addAction(Actions.moveTo(
				CoordTools.getInnerScreenTop(imgTopBase).x, topActionDis, 0.5f));
		// screenG slides down to a fixed y of 70, whatever the screen size.
		screenG.addAction(Actions.moveTo(screenG.getX(), 70, 0.5f));
	}


	@Override
	public void initBackground() {
		// Both images use the same region so they can sit side by side, and moveBg chains them by
		// their widths.
		imgBg1 = new Image(nightSkyBgAtlas.findRegion("002"));
		addActor(imgBg1);
		imgBg2 = new Image(nightSkyBgAtlas.findRegion("002"));
		addActor(imgBg2);
		setBgPosition();
	}

	private SimpleButton xsGiftBtn;

	@Override
	public void initButton() {
		// The region is chosen by GMessage.isMyjd, and the button is placed at (260, -40).
		xsGiftBtn = new SimpleButton(MainMenuScreen.publicAtlas
				.findRegion(GMessage.isMyjd ? "11" : "11a"))
				.create(260, -40)
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						new SupplyGroup(screen).setGiftId(
								GiftID.XINSHOU_GIFT).create()
								.show(GLayer.top).setOnBuyEndListener(
								new GMessage.OnBuyEndListener() {
									@Override
									public void onBuyFail() {
										super.onBuyFail();
									}

									@Override
									public void onBuySuccess() {
										// After a successful purchase, the gift button and its
										// particle leave the stage for good.
										xsGiftBtn.remove();
										pXinshou.remove();
										super.onBuySuccess();
									}
								});
						GSound.playSound("sure.ogg");
					}
				});
		// Starts invisible and at alpha 0, so initAction's fade and showXinshouGift together
		// control when it appears.
		xsGiftBtn.setVisible(false);
		CommonUtils.setAlpha(xsGiftBtn, 0);
		// The field is always set, but the actor is only added when isBuyed[16] is false, so
		// remove() elsewhere may run on an actor with no parent.
		if (!GMessage.isBuyed[16]) {
			addActor(xsGiftBtn);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initFrame() {
		// imgTopBase is added before imgTop so it draws beneath it.
		imgTopBase = new Image(uiFrameAtlas.findRegion("012"));
		CoordTools.setOutScreenTop(imgTopBase);
		addActor(imgTopBase);
		imgTop = new Image(uiFrameAtlas.findRegion("001"));
		CoordTools.setOutScreenTop(imgTop);
		addActor(imgTop);

		imgScreen = new Image(uiFrameAtlas.findRegion("003"));
		screenG = new Group();
		screenGroup.setBounds(0, 0, imgScreen.getWidth(),
				imgScreen.getHeight());
		screenG.setBounds(0, 0, imgScreen.getWidth(),
				imgScreen.getHeight());
		screenG.addActor(imgScreen);
		screenG.addActor(screenGroup);

		CoordTools.horizontalCenter(screenG);
		CoordTools.setOutScreenTop(screenG);
		addActor(screenG);
		// Centres the origin so any scale or rotation applied to screenG pivots around its middle.
		screenG.setOrigin(screenGroup.getWidth() / 2, screenGroup.getHeight()
				/ 2);

		imgBottomBase = new Image(uiFrameAtlas.findRegion("013"));
		CoordTools.setOutScreenBottom(imgBottomBase);
		addActor(imgBottomBase);

		groupBottom = new Group();
		imgLeft = new Image(uiFrameAtlas.findRegion("018"));
		imgRight = new Image(uiFrameAtlas.findRegion("019"));
		imgLeftbottom = new Image(uiFrameAtlas.findRegion("020"));
		imgRightBottom = new Image(uiFrameAtlas.findRegion("021"));

		groupBottom.addActor(imgLeft);
		groupBottom.addActor(imgRight);
		groupBottom.addActor(imgLeftbottom);
		groupBottom.addActor(imgRightBottom);
		// The strip spans GAME_WIDTH at imgLeft's height. imgLeft stays at the group's (0,0), the
		// two right images are pinned bottom-right and imgLeftbottom bottom-left.
		groupBottom.setWidth(GMain.GAME_WIDTH);
		groupBottom.setHeight(imgLeft.getHeight());
		CoordTools.MarginInnerBottomTo(groupBottom, imgRight, 0);
		CoordTools.MarginInnerRightTo(groupBottom, imgRight, 0);
		CoordTools.MarginInnerBottomTo(groupBottom, imgLeftbottom, 0);
		CoordTools.MarginInnerLeftTo(groupBottom, imgLeftbottom, 0);
		CoordTools.MarginInnerBottomTo(groupBottom, imgRightBottom, 0);
		CoordTools.MarginInnerRightTo(groupBottom, imgRightBottom, 0);
		CoordTools.setOutScreenBottom(groupBottom);

		// Disabled touch keeps this decorative strip and its children from taking input, so
		// touches go to other actors.
		groupBottom.setTouchable(Touchable.disabled);
		addActor(groupBottom);

		topActionDis = CoordTools.getInnerScreenTop(imgTopBase).y;

		// Added at this point, so imgText, the gift button and the setButton buttons, which are
		// added later, draw above the mask.
		mask = CommonUtils.createMask(0.8f);
		addActor(mask);
		showMask(false);

		imgText = new Image(uiFrameAtlas.findRegion("001"));
		// Starts 30 right and 15 above imgTop's off-screen top-left position, so it slides in from
		// the same corner as imgTop.
		imgText.setPosition(
				CoordTools.getOutScreenLeft(imgTop).x + 30, CoordTools
						.getOutScreenTop(imgTop).y + 15);
		addActor(imgText);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initRes() {
		// Must run before initBackground and initFrame, which look up regions in these atlases.
		uiFrameAtlas = GAssetsManager.getTextureAtlas("ui/ui_frame.pack");
		nightSkyBgAtlas = GAssetsManager
				.getTextureAtlas("ui/ui_nightSkyBg.pack");
		planetAtlas = GAssetsManager.getTextureAtlas("ui/ui_planet.pack");
	}

	/**
	 * move background
	 */
	public void run() {
		moveBg();

		// Returning false means this action never completes, so it runs every frame and keeps both
		// looping particles centred on btn1 and imgTop as they move.
		addAction(new Action() {
			@Override
			public boolean act(float delta) {
				CoordTools.setParticleToCenter(btn1, pBtn1, 0, 0);
				CoordTools.setParticleToCenter(imgTop, pCicle, -15, -98);
				return false;
			}
		});
	}


	public void setActionOutWhileEnd(final GScreen nextScreen) {
		float time = 0.5f;
		if (xsGiftBtn != null) {
			xsGiftBtn.remove();
		}
		if (pXinshou != null) {
			pXinshou.remove();
		}
		// The custom action runs only after imgTop has moved down-left by its own size. Returning
		// true lets it finish in one call, so the screen switch and onExitEnd happen once.
		imgTop.addAction(Actions.sequence(Actions.moveBy(-imgTop.getWidth(),
				-imgTop.getHeight(), time), new Action() {
			@Override
			public boolean act(float delta) {
				System.out.println("act");
				screen.setScreen(nextScreen);
				if (listener != null) {
					listener.onExitEnd();
				}
				return true;
			}
		}));
		// Moved by imgTop's size, not its own, so the title travels with imgTop.
		imgText.addAction(Actions.moveBy(-imgTop.getWidth(),
				-imgTop.getHeight(), time));
		// The bottom strip and both buttons rise by the strip's height over the same 0.5 s.
		groupBottom.addAction(Actions.moveBy(0, groupBottom.getHeight(), time));
		btn1.addAction(Actions.moveBy(0, groupBottom.getHeight(), time));
		btn2.addAction(Actions.moveBy(0, groupBottom.getHeight(), time));
		imgBottomBase.addAction(Actions.moveBy(0, imgBottomBase.getHeight(),
				time));
		imgTopBase.addAction(Actions.moveBy(0, -imgTopBase.getHeight(), time));
		System.out.println("setActionOutWhileEnd");
		// screenG returns to its off-screen top position.
		screenG.addAction(Actions.moveTo(screenG.getX(),
				CoordTools.getOutScreenTop(screenG).y, 0.5f));

	}

	public void setBtn1(SimpleButton btn1) {
		this.btn1 = btn1;
	}

	public void setBtn2(SimpleButton btn2) {
		this.btn2 = btn2;
	}

	/**
	 * Needs groupBottom from initFrame for the start height. Each click plays its sound, then
	 * forwards to listener1 or listener2, which are read at click time, so setListener may be
	 * called before or after this.
	 */
	protected void setButton(TextureRegion btn1UpRegion,
			TextureRegion btn1DownRegion, TextureRegion btn2UpRegion,
			TextureRegion btn2DownRegion) {
		btn1 = new SimpleButton(btn1UpRegion).setListener(
				new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						System.out.println("click1");
						GSound.playSound("back.ogg");
						if (listener1 != null) {
							listener1.onClick(event);
						} else {
							System.out.println("setListener");
						}
					}
				}).setMode(1)
				.setDownImage(btn1DownRegion).create();

		btn2 = new SimpleButton(btn2UpRegion).setListener(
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
				}).setMode(1)
				.setDownImage(btn2DownRegion).create();

		// btn1 sits 10 pixels from the left edge and btn2 12 from the right, both starting at
		// GAME_HEIGHT plus the strip's height.
		CoordTools.MarginScreenLeft(btn1, 10);
		btn1.setY(GMain.GAME_HEIGHT + groupBottom.getHeight());
		CoordTools.MarginScreenRight(btn2, 12);
		btn2.setY(GMain.GAME_HEIGHT + groupBottom.getHeight());
		addActor(btn1);
		addActor(btn2);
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
	 * 设置点击事件
	 */
	protected void setListener(BtnClickListener listener1,
			BtnClickListener listener2) {
		this.listener1 = listener1;
		this.listener2 = listener2;
	}

	public void setMask(GShapeSprite mask) {
		this.mask = mask;
	}

	public void setNightSkyBgAtlas(TextureAtlas nightSkyBgAtlas) {
		this.nightSkyBgAtlas = nightSkyBgAtlas;
	}

	/**
	 * Called once, at the end of setActionOutWhileEnd, after the screen switch; it may be null.
	 */
	private onExitEndListener listener;

	public void setOnExitEndListener(onExitEndListener listener) {
		this.listener = listener;
	}

	public void setPlanetAtlas(TextureAtlas planetAtlas) {
		this.planetAtlas = planetAtlas;
	}

	public void setScreenG(Group screenG) {
		this.screenG = screenG;
	}

	public void setScreenGroup(GClipGroup screenGroup) {
		this.screenGroup = screenGroup;
	}

	/**
	 * Uses the same start position as initFrame. Only the image held when initAction runs gets the
	 * slide-in action.
	 */
	public void setTitle(TextureAtlas.AtlasRegion region) {
		this.imgText = new Image(region);
		imgText.setPosition(
				CoordTools.getOutScreenLeft(imgTop).x + 30, CoordTools
						.getOutScreenTop(imgTop).y + 15);
		addActor(imgText);
	}

	public void setTopActionDis(float topActionDis) {
		this.topActionDis = topActionDis;
	}

	public void setUiFrameAtlas(TextureAtlas uiFrameAtlas) {
		this.uiFrameAtlas = uiFrameAtlas;
	}

	/**
	 * 显示遮罩
	 */
	public void showMask(boolean visible) {
		if (visible) {
			mask.setVisible(true);
		} else {
			mask.setVisible(false);
		}
	}

	/**
	 * Does nothing when ChargingConfig.xinshou_gift is off, so the hiding done in init holds.
	 */
	public void showXinshouGift() {
		if (ChargingConfig.xinshou_gift) {
			if (xsGiftBtn != null) {
				xsGiftBtn.setVisible(true);
			}
			if (pXinshou != null) {
				pXinshou.setVisible(true);
			}
		}
	}

	/**
	 * 退出完成事件监听器
	 * 
	 * 
	 */
	public static interface onExitEndListener {
		/**
		 * 退出完成事件
		 */
		public void onExitEnd();
	}

	/**
	 * Both default to 0f and are read only by initAction as an offset to btn2's target.
	 */
	private float deltax;
	private float deltay;

}
