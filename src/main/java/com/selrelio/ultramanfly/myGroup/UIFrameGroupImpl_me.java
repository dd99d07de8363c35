/*
 * Builds an animated menu frame: two scrolling background copies, a top bar, a central clipped
 * panel, a bottom strip, two corner buttons, a starter-gift button and two looping particle
 * effects. init() runs the steps in a fixed order: initFrame and setButton create the pieces
 * outside the screen, and initAction slides them in over 0.5 s, while run() keeps the particles
 * pinned to btn1 and imgTop every frame. setActionOutWhileEnd reverses the slide, and when the top
 * bar finishes it switches to the next screen and fires onExitEndListener. setButton and setTitle
 * read groupBottom and imgTop, while initParticle and initAction use btn1, btn2 and imgText, so
 * both must run after initFrame and before initParticle.
 */
package com.selrelio.ultramanfly.myGroup;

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
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BackgroundData;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class UIFrameGroupImpl_me extends CommonGroup implements UIFrame{

	private Image imgBg1;		//背景
	private Image imgBg2;
	private Image imgTop;		//顶部图片
	private Image imgTopBase;
	private Image imgText;		//标题
	private Image imgLeft;	//下面的内容
	private Image imgRight;
	private Image imgLeftbottom;
	private Image imgRightBottom;
	private SimpleButton btn1;
	private SimpleButton btn2;
	private GScreen screen;
	private BtnClickListener listener1;
	private BtnClickListener listener2;
	private GShapeSprite mask;
	private TextureAtlas planetAtlas;
	private GParticleSprite pCicle;
	private GParticleSprite pBtn1;
	
	/**
	 * Target y of imgTopBase's slide-in. initFrame sets it from the on-screen top position, and
	 * setTopActionDis can change it before initAction reads it.
	 */
	private float topActionDis;
	/**
	 * Extra x and y added to btn2's slide-in target in initAction; both default to 0.
	 */
	private float deltax;
	private float deltay;
	private Image imgScreen;
	private Group screenG;
	/**
	 * Clip area inside screenG, given bounds of 397 by 289 in initFrame.
	 */
	private GClipGroup screenGroup = new GClipGroup();
	/**
	 * Called when the exit sequence in setActionOutWhileEnd completes; may stay null.
	 */
	private onExitEndListener listener;
	private Image imgBottomBase;
	private Group groupBottom;
	
	
	private TextureAtlas achievementAltas;
	private TextureAtlas shop;
	private TextureAtlas chengjiu;
	//新手礼包
	private SimpleButton xsGiftBtn;
	
	public UIFrameGroupImpl_me(GScreen screen) {
		this.screen = screen;
	}
	
	private void initParticle(){
		// The ring effect is offset (-15, -98) from imgTop, the same offset run() reapplies each
		// frame.
		pCicle = GScene.getParticleSystem("ui_tongyongHuan").create(this, 225, 39);
		pCicle.setLoop(true);
		CoordTools.setParticleToCenter(imgTop, pCicle, -15, -98);
		
		// Hidden at start; run() keeps it aligned with btn1.
		pBtn1 = GScene.getParticleSystem("ui_xuanrenFanhui").create(this, 0, 0);
		pBtn1.setLoop(true);
		CoordTools.setParticleToCenter(btn1, pBtn1, 0, 0);
		pBtn1.setVisible(false);
	}

	/**
	 * Wraps a background copy to the right end of the other once it lies fully left of x 0. With
	 * width 800, bg1 at x -800 and bg2 at 0, bg1 moves to x 800. It is called once from run(), so
	 * the check happens a single time.
	 */
	private void moveBg(){
		if(imgBg1.getX() + imgBg1.getWidth() <= 0){
			imgBg1.setX(imgBg2.getX() + imgBg2.getWidth());
		}
		if (imgBg2.getX() + imgBg2.getWidth() <= 0) {
			imgBg2.setX(imgBg1.getX() + imgBg1.getWidth());
		}		
	}
	
	/**
	 * Starting positions come from static BackgroundData fields, so every frame built this way
	 * reuses them.
	 */
	private void setBgPosition(){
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
	/**
	 * Order matters here. The atlases load before any image is built, the frame exists before the
	 * particles and buttons are positioned against it, and initAction comes last so its targets
	 * exist.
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
		// The gift button was already hidden in initButton, and it only appears through
		// showXinshouGift.
		if(!ChargingConfig.xinshou_gift && xsGiftBtn != null){
			xsGiftBtn.setVisible(false);
		}
	}
	
	@Override
	public void initAction() {
		// Fades the gift button from the alpha 0 set in initButton to full over 1.5 s; its
		// visibility is still controlled separately.
		xsGiftBtn.addAction(Actions.alpha(1.0f, 1.5f));
		imgTop.addAction(Actions.moveTo(CoordTools.getInnerScreenLeft(imgTop).x, 
				CoordTools.getInnerScreenTop(imgTop).y, 0.5f));
		imgText.addAction(Actions.moveTo(CoordTools.getPositionByCenter(imgText, 128, 64).x, 
				CoordTools.getPositionByCenter(imgText, 128, 64).y, 0.5f));
		
		groupBottom.addAction(Actions.moveTo(CoordTools.getInnerScreenBottom(groupBottom).x, 
				CoordTools.getInnerScreenBottom(groupBottom).y, 0.5f));
		
		// btn1 ends 2 left of its x and 3 above its 7-margin bottom position; btn2 uses margin 6
		// plus deltax and deltay.
		btn1.addAction(Actions.moveTo(btn1.getX()-2, CoordTools.getMarginScreenBottom(btn1, 7).y+3, 0.5f));
		btn2.addAction(Actions.moveTo(btn2.getX()+deltax, CoordTools.getMarginScreenBottom(btn2, 6).y+deltay, 0.5f));
	
		imgBottomBase.addAction(Actions.moveTo(CoordTools.getInnerScreenBottom(imgBottomBase).x, 
				CoordTools.getInnerScreenBottom(imgBottomBase).y, 0.5f));
		
		// Uses the precomputed topActionDis instead of recomputing the top position, so a value
		// set through setTopActionDis takes effect.
		imgTopBase.addAction(Actions.moveTo(CoordTools.getInnerScreenTop(imgTopBase).x, 
				topActionDis, 0.5f));
		
		// The panel keeps its horizontal centre and moves to y 70.
		screenG.addAction(Actions.moveTo(screenG.getX(), 70, 0.5f));
	}

	@Override
	public void initBackground() {
		// Two copies of the same region feed the wrap in moveBg.
		imgBg1 = new Image(achievementAltas.findRegion("03"));
		addActor(imgBg1);
		
		imgBg2 = new Image(achievementAltas.findRegion("03"));
		addActor(imgBg2);
		
		setBgPosition();
		
		// Added after the scrolling copies, so bg and the overlay draw on top of them; the overlay
		// is stretched by 1% on y.
		Image bg = new Image(chengjiu.findRegion("bg"));
		bg.setPosition(0, 0);
		addActor(bg);
		
		Image up = new Image(chengjiu.findRegion("chengjiu004"));
		up.setPosition(0, 0);
		up.setScaleY(1.01f);
		addActor(up);
	}

	@Override
	public void initButton() {
		//新手礼包按钮
		xsGiftBtn = new SimpleButton(achievementAltas.findRegion("03")).create(260,-40).addListener(new BtnClickListener() {
			
			@Override
			public void onClick(InputEvent event) {
				new SupplyGroup(screen)
				.setGiftId(GiftID.XINSHOU_GIFT).create().show(GLayer.top)
				.setOnBuyEndListener(new GMessage.OnBuyEndListener() {
					
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}
					
					@Override
					public void onBuySuccess() {
						xsGiftBtn.remove();
						super.onBuySuccess();
					}
				});				
				GSound.playSound("sure.ogg");
			}
		});
		// Starts hidden and transparent, so initAction can fade it in once showXinshouGift makes
		// it visible.
		xsGiftBtn.setVisible(false);
		CommonUtils.setAlpha(xsGiftBtn, 0);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initFrame() {
		imgTopBase = new Image(achievementAltas.findRegion("03"));
		// Each piece starts outside the screen so initAction can slide it to its on-screen spot.
		CoordTools.setOutScreenTop(imgTopBase);
		
		imgTop = new Image(shop.findRegion("shangcheng001"));
		CoordTools.setOutScreenTop(imgTop);
		
		imgScreen = new Image(achievementAltas.findRegion("03"));
		screenG = new Group();
		
		// The clip group and its holder get the same 397 by 289 bounds, so the origin set below is
		// their centre, 198.5 by 144.5.
		screenGroup.setBounds(0, 0, 397, 289);
		screenG.setBounds(0, 0, 397, 289);
		screenG.addActor(imgScreen);
		screenG.addActor(screenGroup);
		
		CoordTools.horizontalCenter(screenG);
		CoordTools.setOutScreenTop(screenG);
		screenG.setOrigin(screenGroup.getWidth() / 2, screenGroup.getHeight() / 2);
		
		imgBottomBase = new Image(achievementAltas.findRegion("03"));
		CoordTools.setOutScreenBottom(imgBottomBase);
		
		groupBottom = new Group();
		imgLeft = new Image(achievementAltas.findRegion("03"));
		
		imgRight = new Image(achievementAltas.findRegion("03"));
		
		imgLeftbottom = new Image(achievementAltas.findRegion("03"));
		
		imgRightBottom = new Image(achievementAltas.findRegion("03"));
		
		groupBottom.addActor(imgLeft);
		groupBottom.addActor(imgRight);
		groupBottom.addActor(imgLeftbottom);
		groupBottom.addActor(imgRightBottom);
		
		// The strip spans the game width and takes imgLeft's height. imgLeft itself gets no margin
		// calls and stays at the group's origin.
		groupBottom.setWidth(GMain.GAME_WIDTH);
		groupBottom.setHeight(imgLeft.getHeight());
		
		CoordTools.MarginInnerBottomTo(groupBottom, imgRight, 0);
		CoordTools.MarginInnerRightTo(groupBottom, imgRight, 0);
		
		CoordTools.MarginInnerBottomTo(groupBottom, imgLeftbottom, 0);
		CoordTools.MarginInnerLeftTo(groupBottom, imgLeftbottom, 0);
		
		CoordTools.MarginInnerBottomTo(groupBottom, imgRightBottom, 0);
		CoordTools.MarginInnerRightTo(groupBottom, imgRightBottom, 0);
		
		CoordTools.setOutScreenBottom(groupBottom);
		
		// Neither the strip nor its images take touch events, so they do not swallow clicks meant
		// for the buttons.
		groupBottom.setTouchable(Touchable.disabled);
		
		// Read while imgTopBase is still above the screen, giving the resting y that initAction
		// uses later.
		topActionDis = CoordTools.getInnerScreenTop(imgTopBase).y;
		
		addActor(imgTopBase);
		addActor(imgTop);
		addActor(screenG);
		addActor(imgBottomBase);
		addActor(groupBottom);
		
		// Added last in this method, so it covers everything built so far. Actors added later,
		// such as the buttons from setButton and the title from setTitle, draw above it.
		mask = CommonUtils.createMask(0.8f);
		addActor(mask);
		showMask(false);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initRes() {
		// Only the achievement atlas is registered for disposal when the screen ends; the other
		// three are only loaded.
		achievementAltas = GAssetsManager.getTextureAtlas("ui/ui_achievement.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_achievement.pack");
		
		planetAtlas = GAssetsManager.getTextureAtlas("ui/ui_planet.pack");
		
		shop = GAssetsManager.getTextureAtlas("myui/shop.pack");
		chengjiu = GAssetsManager.getTextureAtlas("myui/chengjiu.pack");
	}

	public void run(){
		moveBg();
		
		// Returning false keeps this action alive, so every frame it re-centres both particle
		// effects on btn1 and imgTop while they slide.
		addAction(new Action() {
			@Override
			public boolean act(float delta) {
				CoordTools.setParticleToCenter(btn1, pBtn1, 0, 0);
				CoordTools.setParticleToCenter(imgTop, pCicle, -15, -98);
				return false;
			}
		});
	}
	
	public void setActionOutWhileEnd(final GScreen nextScreen){
		
		   // Removed first, so the gift button takes no part in the exit animation.
		   if(xsGiftBtn != null){
			   xsGiftBtn.remove(); 
		   }

		// Only imgTop's sequence carries the callback. It runs after the 0.5 s move, switches the
		// screen, notifies the listener, and returns true so it fires once.
		imgTop.addAction(Actions.sequence(Actions.moveBy(-imgTop.getWidth(), -imgTop.getHeight(), 0.5f), new Action() {
			
			@Override
			public boolean act(float delta) {
				System.out.println("act");
				screen.setScreen(nextScreen);
				if(listener != null){
					listener.onExitEnd();
				}
				return true;
			}
		}));
		
		// Moves by imgTop's size rather than its own, so the title leaves together with the top
		// bar.
		imgText.addAction(Actions.moveBy(-imgTop.getWidth(), -imgTop.getHeight(), 0.5f));
		
		// groupBottom, both buttons and imgBottomBase shift up by a height, while imgTopBase
		// shifts down by its own height.
		groupBottom.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));
		
		btn1.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));
		btn2.addAction(Actions.moveBy(0, groupBottom.getHeight(), 0.5f));
		
		imgBottomBase.addAction(Actions.moveBy(0, imgBottomBase.getHeight(), 0.5f));
		
		imgTopBase.addAction(Actions.moveBy(0, -imgTopBase.getHeight(), 0.5f));
		System.out.println("setActionOutWhileEnd");
		
		// Unlike the others, this is an absolute move back to the out-of-screen top position,
		// computed at call time.
		screenG.addAction(Actions.moveTo(screenG.getX(), CoordTools.getOutScreenTop(screenG).y, 0.5f));
	}
	
	public void setBtn1(SimpleButton btn1) {
		this.btn1 = btn1;
	}
	public void setBtn2(SimpleButton btn2) {
		this.btn2 = btn2;
	}
	/**
	 * btn1 plays back.ogg and btn2 plays sure.ogg; each then forwards the click to listener1 or
	 * listener2 if set, and otherwise only prints. Both buttons start at GAME_HEIGHT plus
	 * groupBottom's height and get their final y in initAction, so groupBottom must already exist.
	 */
	protected void setButton(TextureRegion up1, TextureRegion down1, TextureRegion up2, TextureRegion down2){
		btn1 = new SimpleButton(up1).setListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				System.out.println("click1");
				GSound.playSound("back.ogg");
				if(listener1 != null){
					listener1.onClick(event);
				}else{
					System.out.println("setListener");
				}
			}
		}).setMode(1).setDownImage(down1).create();
		btn2 = new SimpleButton(up2).setListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				System.out.println("click2");
				GSound.playSound("sure.ogg");
				if(listener2 != null){
					listener2.onClick(event);
				}else{
					System.out.println("setListener");
				}
			}
		}).setMode(1).setDownImage(down2).create();		
	
		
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
	public void setImgBottom(Group group) {
		this.groupBottom = group;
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
	 * Either listener may be null, in which case that button only plays its sound.
	 */
	protected void setListener(BtnClickListener listener1, BtnClickListener listener2){
		this.listener1 = listener1;
		this.listener2 = listener2;
	}
	public void setMask(GShapeSprite mask) {
		this.mask = mask;
	}
	
	public void setOnExitEndListener(onExitEndListener listener){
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
	 * The title starts offset (30, 15) from imgTop's out-of-screen position so it enters beside
	 * the top bar; imgTop must already exist.
	 */
	public void setTitle(TextureAtlas.AtlasRegion atlasRegion){
		imgText = new Image(atlasRegion);
		imgText.setPosition(CoordTools.getOutScreenLeft(imgTop).x + 30, CoordTools.getOutScreenTop(imgTop).y + 15);
		addActor(imgText);
	}

	public void setTopActionDis(float topActionDis) {
		this.topActionDis = topActionDis;
	}
	/**
	 * Needs the mask from initFrame or setMask; with a null mask this throws a
	 * NullPointerException.
	 */
	public void showMask(boolean show){
		if(show){
			mask.setVisible(true);
		}else{
			mask.setVisible(false);
		}
	}
	
	/**
	 * Shows the gift button only while ChargingConfig.xinshou_gift is set and the button exists.
	 */
	public void showXinshouGift(){
		if(ChargingConfig.xinshou_gift&& xsGiftBtn!=null){
			xsGiftBtn.setVisible(true);
		}
	}
	
	//////////////////////////////////////////Inner Class and Inter-face./////////////////////////////////
	
	public interface onExitEndListener{
		/**
		 * Called from the exit sequence after imgTop's slide-out and the screen switch.
		 */
		public void onExitEnd();
	}

}
