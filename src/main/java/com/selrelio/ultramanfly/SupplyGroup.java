/*
 * Builds and runs a modal gift-purchase popup in scene2d: a dimming mask plus a centred panel (the
 * static supplyGroup) whose background, price art, goods image, particles and buy/close buttons
 * are chosen from the static giftId and the ChargingConfig flags. A caller constructs it, sets the
 * gift id, calls create(), then show(). create() runs initData, initRes, initBackground,
 * initFrame, initButton, initListener and initAction in that order, and each relies on fields the
 * earlier ones set. Buying goes through sendCodes, which pauses play, requests the gift and
 * shrinks the panel away; this can come from the buy button, the optional tap-anywhere actor or
 * the canren dialog. The close button pauses play, reports failure to GMessage and sets isMyUI.
 * Because giftId, supplyGroup, buttonCancel, mask and publicAtlas are static, only one popup's
 * state exists at a time, and static helpers also build a revive popup and a frame-counted reveal
 * action for the close button.
 */
package com.selrelio.ultramanfly;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.core.action.exAction.GSimpleAction;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

/**
 * 超级大礼包界面
 */
public class SupplyGroup extends Group implements UIFrame {

	private GScreen screen;

	/**
	 * Shared across instances; initRes, selectPay and selectPayXiaomi load it from ui/public.pack,
	 * and canren reads its tishibg, qdx and canren regions, so one of those must have run before
	 * canren.
	 */
	private static TextureAtlas publicAtlas = null;
	// 关闭按钮
	private static SimpleButton buttonCancel;
	// 界面属性
	private Image priceImage;// 普通价格显示
	private Image infoImage;// 普通礼包信息
	private Image goodsImage;// 礼包内容
	private Image backgroundImage;// 背景图
	private Image imageTuhaoTop;
	private Image chaozhibiaoti;
	private Image lijifuhuo;
	private GParticleSprite pIcon;
	private GParticleSprite pBtn;
	private TextureAtlas supplyAtlas = null;// 图片资源包
	private TextureAtlas qita = null;// 图片资源包
	/**
	 * Set to true by the close button, the enlarged close area and canren's button at (50, 340);
	 * nothing in this class sets it back.
	 */
	public static boolean isMyUI = false;
	/**
	 * Enlarged hit area around the close button, rebuilt by addclse and only created when
	 * isJDrequest holds.
	 */
	public Group add;
	// 二次确认 true 有 false 没有
	private boolean secondConfg = ChargingConfig.second_charging;
	/**
	 * Holds everything except the mask; because it is static and every constructor replaces it,
	 * building a second SupplyGroup points the first one's methods at the new panel.
	 */
	private static Group supplyGroup;
	public Group selectGroup;
	/**
	 * Static, so it must be set through setGiftId before create() and stays set for later
	 * instances until changed.
	 */
	private static GiftID giftId;
	private static GShapeSprite mask;
	/**
	 * True for the four alternate-art gifts when ChargingConfig.isChaozhiTuhaoBian is on; computed
	 * in initFrame.
	 */
	public boolean isBian1;
	/**
	 * Computed by jdbian in initFrame and read afterwards by initButton.
	 */
	public boolean isJDrequest;

	private SimpleButton sureButton;

	/**
	 * Sizes this group to the whole game area so the mask added in initBackground covers it, and
	 * starts a fresh panel.
	 */
	public SupplyGroup(GScreen s) {
		this.screen = s;
		supplyGroup = new Group();
		setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
	}

	private boolean addOtherPaybutton(GiftID giftID) {
		if (giftID != GiftID.JINGZI_GIFT && ChargingConfig.addParty)
			return false;
		return false;
	}

	/**
	 * Builds the revive popup but does not attach it; only the mask goes onto the top layer here,
	 * so the caller must add the returned group, and each of the two buttons removes both. The
	 * hint art is m1 when rebonLife is exactly 1 and m2 otherwise.
	 */
	public static Group freeLife(){		
		final Group lifeGroup=new Group();
		
		final GShapeSprite  mask = CommonUtils.createMask(0.8f);
		GStage.addToLayer(GLayer.top, mask);
		int bonus = 0;
		if(GPlayData.rebonLife == 1){
			bonus=1;
		}
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/supply.pack");

		Image bg = new Image(atlas.findRegion("010"));
		lifeGroup.addActor(bg);
		Image mIma = new Image(atlas.findRegion("m"));
		CoordTools.horizontalCenterTo(bg, mIma);
		mIma.setPosition(mIma.getWidth() / 2 + mIma.getWidth() / 2 -18, 24);
		lifeGroup.addActor(mIma);
		Image tishi = new Image(atlas.findRegion(bonus==1 ? "m1" : "m2"));
		// A Group has no size of its own, so it takes the background's size before being centred.
		lifeGroup.setBounds(0, 0, bg.getWidth(), bg.getHeight());
		CoordTools.center(lifeGroup);
		CoordTools.centerTo(bg, tishi);
		lifeGroup.addActor(tishi);
		
		// 确定按钮
		final Image sureButton = new Image(atlas.findRegion("06"));
		sureButton.setPosition(208, 281);
		sureButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Turns gray while pressed and back to white in touchUp, giving the plain Image a
				// pressed look.
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Confirms the revive: sets two lives, redraws the life display, revives and
				// shields the player plane, completes achievement 7, counts the revive in
				// rebonLife and saves the record before dropping the mask.
				GSound.playSound("shield.ogg");
				lifeGroup.remove();
				GUITools.addToast("成功获得生命X2");
				GPlayData.setLife(2);
				GPlayUI.getUI();
				GPlayUI.drawPlaneLives();
				GScene.getUserPlane().reborn();
				GScene.getUserPlane().resetShield1(GiftID.REBORN);
				GAchieveData.complete(7);
				GPlayUI.gShapeMask.setVisible(false);
				GSound.playMusic();
				GPlayData.rebonLife+=1;
				GPlayUI.isFirstReborn=1;
				GRecord.writeRecord(0, null);
				mask.remove();
				super.clicked(event, x, y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		lifeGroup.addActor(sureButton);

		// 关闭按钮
		final Image  backMenu= new Image(atlas.findRegion("020"));
		backMenu.setPosition(16, 285);
		backMenu.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				backMenu.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Declining ends the run: a failure toast, then the screen switches to the main
				// menu.
				GSound.playSound("shield.ogg");
				GUITools.addToast("挑战关卡失败！");
				lifeGroup.remove();
				GPlayUI.screen.setScreen(new MainMenuScreen());
				mask.remove();
				super.clicked(event, x, y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backMenu.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		lifeGroup.addActor(backMenu);
		
		return lifeGroup;
	}
	/**
	 * Keeps buttonCancel hidden for a number of frames, not seconds: repeat starts at time*100 and
	 * drops by 2 on each act call, ignoring delta. For time 3 it goes 300, 298, … and on the 101st
	 * call reaches 98, where 98/100 is 0, so the button is shown and the action ends. Time 0 shows
	 * it on the first call, because -2/100 is 0 in Java. It reads the static buttonCancel each
	 * frame, so it acts on the most recently built close button.
	 */
	public static GSimpleAction getCountAction(final int time, final Group group) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
					int repeat = time*100;
					@Override
					public boolean act(float delta, Actor actor) {
						boolean isRemove = true;
						buttonCancel.setVisible(false);
						repeat-=2;
						if ((int) (repeat / 100) == 0) {
							buttonCancel.setVisible(true);
							System.out.println("显示X");
						}else{
							isRemove = false;
						}
						return isRemove;
					}
				});
	}
	/**
	 * Called first in initBackground, so the mask is this group's first child and draws under the
	 * panel.
	 */
	private void setMask(){
		mask = CommonUtils.createMask(0.8f);
		addActor(mask);
	}
	/**
	 * Replaces any earlier area with a group four times the button's size, offset from the given
	 * point by half the button plus 20 toward the lower left. For a 40x40 button at (308, 40) that
	 * is a 160x160 area starting at (268, 0). Its touchDown closes the popup at once and calls
	 * GiftUtils.cancleGift rather than GMessage.fail; returning true keeps the touch for this
	 * area.
	 */
	public void addclse(SimpleButton close,float x,float y){
		if(add!=null){
			add.remove();
			add.clear();
		}
		add=new Group();
		add.setPosition(x-close.getWidth()/2-20, y-close.getHeight()/2-20);
		add.setSize(buttonCancel.getWidth()*4, buttonCancel.getHeight()*4);
		System.out.println("close.getX"+buttonCancel.getX()+"close.getY"+buttonCancel.getY());
		System.out.println("add.getX"+add.getX()+"add.getY"+add.getY());
		System.out.println("add.getW"+add.getWidth()+"add.getH"+add.getHeight());
		add.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (CommonUtils.isInGameScreen()
						&& !GScene.isGamePause()) {
					GScene.pauseGame(true);
				}
				System.out.println("SupplyGroup.in超值礼包控件..}.onClick()");
				SupplyGroup.this.remove();
				GiftUtils.cancleGift(giftId);
				GSound.playSound("back.ogg");
				isMyUI = true;
				return true;
				
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				System.out.println("bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
			}

		});
	}
	/**
	 * Also stores the result in isBian1; the same four gifts and flag choose the alternate
	 * backgrounds in initBackground.
	 */
	public boolean bian(){
		isBian1=(giftId == GiftID.TUHAOJIN_GIFT
				|| giftId == GiftID.OVERFLOW_GIFT
				|| giftId ==GiftID.REBORN_FIRST
				|| giftId ==GiftID.REBORN_THIRD)
			&& ChargingConfig.isChaozhiTuhaoBian? true
				:false;
		return isBian1;
	}
	/**
	 * Dialog placed on the top layer when the close button is tapped on a TUHAOJIN_GIFT popup. The
	 * button at (270, 340) removes the dialog and buys through sendCodes; the one at (50, 340)
	 * removes it, pauses play and detaches the popup. It reads publicAtlas, so initRes must have
	 * run.
	 */
	public void canren(){
		final Group canrenjujue=new Group();
		GShapeSprite sp =new GShapeSprite();
		sp.createRectangle(true, 0,0, GMain.GAME_WIDTH, GMain.screenHeight);
		sp.setColor(0, 0, 0, 0.8f);
		canrenjujue.addActor(sp);
		Image bg= new Image(publicAtlas.findRegion("tishibg"));
		bg.setPosition(20, 300);
		Label content=GUITools.getText("该礼包超值优惠，只此一次", Color.WHITE, 1);
		content.setPosition(170, 308);
		TextureAtlas.AtlasRegion qxa= publicAtlas.findRegion("qdx"),
				qxb= publicAtlas.findRegion("qdx"),
				qda= publicAtlas.findRegion("canren"),
				qdb= publicAtlas.findRegion("canren");
		SimpleButton q = new SimpleButton(qxa)
		.setMode(0)
		.setDownImage(qxb)
		.addListener(new BtnClickListener()
		{
			@Override
			public void onClick(InputEvent event)
			{
				canrenjujue.remove();
				canrenjujue.clear();
				sendCodes();
				GSound.playSound("button.ogg");
			}
		})
		.create(270, 340);
		SimpleButton qq = new SimpleButton(qda)
		.setMode(0)
		.setDownImage(qdb)
		.addListener(new BtnClickListener()
		{
			@Override
			public void onClick(InputEvent event)
			{
				canrenjujue.remove();
				canrenjujue.clear();
				if (CommonUtils.isInGameScreen()
						&& !GScene.isGamePause()) {
					GScene.pauseGame(true);
				}
				System.out.println("SupplyGroup.in超值礼包控件..}.onClick()");
				SupplyGroup.this.remove();
				GSound.playSound("back.ogg");
				isMyUI = true;
			}
		})
		.create(50, 340);
		canrenjujue.addActor(bg);
		canrenjujue.addActor(content);
		canrenjujue.addActor(q);
		canrenjujue.addActor(qq);
		GStage.addToLayer(GLayer.top, canrenjujue);
	}

	/**
	 * Order matters: initRes loads supplyAtlas before any region lookup, and initBackground sets
	 * backgroundImage and the panel size that initFrame and initButton place against. initFrame
	 * computes isJDrequest and zero-scales the panel before initButton and initAction use them.
	 */
	public SupplyGroup create() 
	{
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initListener();
		initAction();
		return this;
	}
	
	public GiftID getGiftId() {
		return giftId;
	}

	@Override
	public void initListener() {

	}

	/**
	 * A pointer hand that bobs forever, up 10 over 0.5s and down 10 over 0.1s, so each cycle ends
	 * where it started. Rotated 180 degrees about its default (0,0) origin, the image lies left of
	 * and below the group's position. It also reassigns supplyAtlas to ui/supply.pack, so later
	 * lookups use that atlas even for OPEN_ADVANCED_FUNCTION.
	 */
	public Group handGroup() {
		supplyAtlas= GAssetsManager.getTextureAtlas("ui/supply.pack");
		Group handGroup = new Group();
		Image iShou = new Image(supplyAtlas.findRegion("shou"));
		MoveByAction moveUp=Actions.moveBy(0, 10, 0.5f);
		MoveByAction moveDown=Actions.moveBy(0, -10, 0.1f);
		iShou.setRotation(180);
		iShou.addAction(Actions.repeat(-1, Actions.sequence(moveUp, moveDown)));
		handGroup.addActor(iShou);
		return handGroup;
	}

	@Override
	public void initAction() {
		// Grows the panel from the zero scale set at the end of initFrame to full size over 0.3s;
		// swingOut overshoots slightly before settling.
		supplyGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
	}

	@Override
	public void initBackground() 
	{

		setMask();
		// The first matching branch wins: OPEN_ADVANCED_FUNCTION uses region 3 from its own atlas,
		// and the four alternate gifts use their art only when isChaozhiTuhaoBian is on. Every
		// other case falls to 01 when isCaseA is 0, else 01b.
		if(giftId == GiftID.OPEN_ADVANCED_FUNCTION){
			System.out.println("开启高级功能22222222");
			TextureAtlas.AtlasRegion bga= supplyAtlas.findRegion("3");	
			backgroundImage=new Image(bga);
		}else if(giftId == GiftID.TUHAOJIN_GIFT && ChargingConfig.isChaozhiTuhaoBian){
			TextureAtlas.AtlasRegion bga= supplyAtlas.findRegion("bgtuhao");
			backgroundImage=new Image(bga);
		}else if(giftId == GiftID.OVERFLOW_GIFT && ChargingConfig.isChaozhiTuhaoBian){
			TextureAtlas.AtlasRegion bga= supplyAtlas.findRegion("bgchaozhi");
			backgroundImage=new Image(bga);
		}else if(giftId ==GiftID.REBORN_FIRST && ChargingConfig.isChaozhiTuhaoBian){
			TextureAtlas.AtlasRegion bga= supplyAtlas.findRegion("rebornfirst");
			backgroundImage=new Image(bga);
		}else if(giftId ==GiftID.REBORN_THIRD && ChargingConfig.isChaozhiTuhaoBian){
			TextureAtlas.AtlasRegion bga= supplyAtlas.findRegion("rebornthird");
			backgroundImage=new Image(bga);
		}else if(ChargingConfig.isCaseA == 0){
			TextureAtlas.AtlasRegion bga= supplyAtlas.findRegion("01");
			backgroundImage=new Image(bga);
		}else{
			TextureAtlas.AtlasRegion bga= supplyAtlas.findRegion("01b");
			backgroundImage=new Image(bga);
		}
		if(giftId ==GiftID.TUHAOJIN_GIFT){
			System.out.println("tuhaojin00");
			TextureAtlas.AtlasRegion ima=supplyAtlas.findRegion(GPlayData.isFirstPay ? "0b" : "0b");
			imageTuhaoTop=new Image(ima);
			CoordTools.MarginTopTo(backgroundImage, imageTuhaoTop, -30);
		}
		if(giftId ==GiftID.OVERFLOW_GIFT){
			TextureAtlas.AtlasRegion imb=supplyAtlas.findRegion("0b");
			imageTuhaoTop=new Image(imb);
			CoordTools.MarginTopTo(backgroundImage, imageTuhaoTop, -30);
		}

		// The panel takes the background's size so that centring and the later origin at half
		// width and height use real dimensions; it is added after the mask so it draws above it.
		supplyGroup.setBounds(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight());
		supplyGroup.addActor(backgroundImage);
		CoordTools.center(supplyGroup);
		addActor(supplyGroup);
	}
	@Override
	public void initButton() 
	{
		// 界面布局坐标

		float xSure = 0, ySure = 0, xCancle = 0, yCancle = 0;
		TextureAtlas.AtlasRegion sureSra = null,   
				sureSrb = null, 
				cancleSra = null,    
				cancleSrb = null; 
		// Passed as the mode of each button built below: 0 on the OPEN_ADVANCED_FUNCTION path, 1
		// otherwise.
		int flag = 1;
		if (giftId == GiftID.OPEN_ADVANCED_FUNCTION) {
			if (ChargingConfig.isCaseA == 0) {
				sureSra = supplyAtlas.findRegion("2");
				sureSrb = supplyAtlas.findRegion("2");
				cancleSra = supplyAtlas.findRegion("1");
				cancleSrb = supplyAtlas.findRegion("1");
				flag = 0;
				xSure = 30;
				// backgroundImage was added at (0,0) and never moved, so these values come to the
				// background height minus 110, and minus 724 for the cancel position in the else
				// branch.
				ySure = backgroundImage.getX() + backgroundImage.getHeight()- 110;
				xCancle = 250;
				yCancle = backgroundImage.getX() + backgroundImage.getHeight()- 110;
			} else {
				sureSra = supplyAtlas.findRegion("2b");
				sureSrb = supplyAtlas.findRegion("2b");
				cancleSra = supplyAtlas.findRegion("public1");
				cancleSrb = supplyAtlas.findRegion("public1");
				// isCaseA 2 swaps the sure art back to 2, or keeps 2b when isB is set.
				if (ChargingConfig.isCaseA == 2) {
					sureSra = supplyAtlas.findRegion("2");
					sureSrb = supplyAtlas.findRegion("2");
					if (ChargingConfig.isB) {
						sureSra = supplyAtlas.findRegion("2b");
						sureSrb = supplyAtlas.findRegion("2b");
					}
					cancleSra = supplyAtlas.findRegion("public1");
					cancleSrb = supplyAtlas.findRegion("public1");
				}
				flag = 0;
				xSure = 130;
				ySure = backgroundImage.getX() + backgroundImage.getHeight()- 110;
				xCancle = 17;
				yCancle = backgroundImage.getX() + backgroundImage.getHeight()- 724;
			}
			// Checked after the if/else, so isCaseA 4 overrides only the sure art and position;
			// the cancel art stays public1 from the else branch.
			if (ChargingConfig.isCaseA == 4) {
				sureSra = supplyAtlas.findRegion("2");
				sureSrb = supplyAtlas.findRegion("2");
				flag = 0;
				xSure = 130;
				ySure = backgroundImage.getX() + backgroundImage.getHeight()- 110;
			}

			// isABCD 2 or 4 moves cancel to (385, 48), the same spot buttonSure2 takes for this
			// gift.
			if (ChargingConfig.isABCD == 2 || ChargingConfig.isABCD == 4) {
				xCancle = 385;
				yCancle = 48;
			}

		} else {
			// isCaseA values other than 0, 2, 4 and 5 leave the art null here unless the
			// alternate-gift block below sets it.
			if (ChargingConfig.isCaseA == 0) {
				sureSra = supplyAtlas.findRegion("04");
				sureSrb = supplyAtlas.findRegion("05");
				cancleSra = supplyAtlas.findRegion("02");
				cancleSrb = supplyAtlas.findRegion("03");
			} else if(ChargingConfig.isCaseA == 2) {
				sureSra = supplyAtlas.findRegion("02c");
				sureSrb = supplyAtlas.findRegion("02c");
				if (ChargingConfig.isB) {
					sureSra = supplyAtlas.findRegion("02b");
					sureSrb = supplyAtlas.findRegion("02b");
				}
				cancleSra = supplyAtlas.findRegion("public1");	
				cancleSrb = supplyAtlas.findRegion("public1");	

			}else if(ChargingConfig.isCaseA == 4){
				sureSra = supplyAtlas.findRegion("02c");
				sureSrb = supplyAtlas.findRegion("02c");
				cancleSra= supplyAtlas.findRegion("public1");
				cancleSrb= supplyAtlas.findRegion("public1");

			}else if(ChargingConfig.isCaseA == 5){
				sureSra = supplyAtlas.findRegion("02b");
				sureSrb = supplyAtlas.findRegion("02b");
				cancleSra= supplyAtlas.findRegion("public1");
				cancleSrb= supplyAtlas.findRegion("public1");
			}
			// These checks run one after another and the last match wins. With isCaseA 2 and isB
			// set, the sure art ends as ctlq and the cancel art as public1; isCaseA 2 alone gives
			// ctgm with the public1 cancel set above.
			if(giftId == GiftID.TUHAOJIN_GIFT
					|| giftId == GiftID.OVERFLOW_GIFT
					|| giftId ==GiftID.REBORN_FIRST
					|| giftId ==GiftID.REBORN_THIRD){
				if(ChargingConfig.isCaseA == 2){
					sureSra=supplyAtlas.findRegion("ctgm");
					sureSrb=supplyAtlas.findRegion("ctgm");
				}else if(ChargingConfig.isCaseA == 2 && ChargingConfig.isB){
					sureSra=supplyAtlas.findRegion("ctlq");
					sureSrb=supplyAtlas.findRegion("ctlq");
				}
				if(ChargingConfig.isCaseA == 0){
					sureSra=supplyAtlas.findRegion("ctgm");
					sureSrb=supplyAtlas.findRegion("ctgm");
					cancleSra=supplyAtlas.findRegion("ctqx");
					cancleSrb=supplyAtlas.findRegion("ctqx");
				}
				if(ChargingConfig.isCaseA == 2 && ChargingConfig.isB){
					sureSra=supplyAtlas.findRegion("ctlq");
					sureSrb=supplyAtlas.findRegion("ctlq");
					cancleSra=supplyAtlas.findRegion("public1");
					cancleSrb=supplyAtlas.findRegion("public1");
				}
				if(ChargingConfig.isCaseA == 4){
					sureSra=supplyAtlas.findRegion("ctgm");
					sureSrb=supplyAtlas.findRegion("ctgm");
					cancleSra=supplyAtlas.findRegion("public1");
					cancleSrb=supplyAtlas.findRegion("public1");
				}
				if(ChargingConfig.isCaseA == 5){
					sureSra=supplyAtlas.findRegion("ctlq");
					sureSrb=supplyAtlas.findRegion("ctlq");
					cancleSra= supplyAtlas.findRegion("public1");
					cancleSrb= supplyAtlas.findRegion("public1");
				}
			}
			flag = 1;
			// With isCaseA 0 both buttons share a row at y 285; otherwise cancel drops to (308,
			// 40), or to x 7 when isABCD is 1 or 3.
			if (ChargingConfig.isCaseA == 0) {
				xSure = 12;
				ySure = 285;
				xCancle = 223;
				yCancle = 285;
			}
			else {
				xSure = 100;
				ySure = 292;
				xCancle = 308;
				yCancle = 40;
				if(ChargingConfig.isABCD == 1
						|| ChargingConfig.isABCD == 3){
					xCancle=7;
					yCancle=40;
				}
			}
		}
		// 添加确定按钮
		SimpleButton buttonSure2=null;
		// An extra buy button with public2 art at (308, 40), or (385, 48) for
		// OPEN_ADVANCED_FUNCTION, added only when isCaseA is not 0. Hit testing goes from the
		// last-added child backward, so the tap-anywhere actor and the main buttons added later
		// are checked before it where they overlap.
		if(ChargingConfig.isCase9)
		{
			TextureAtlas.AtlasRegion sra2= supplyAtlas.findRegion("public2");
			TextureAtlas.AtlasRegion srb2= supplyAtlas.findRegion("public2");
			buttonSure2= new SimpleButton(sra2).setMode(0).setDownImage(srb2)
					.addListener(new BtnClickListener() {						
						@Override
						public void onClick(InputEvent event) {
							sendCodes();
							GSound.playSound("button.ogg");
						}
					})
					.create(308, 40);
			
			if (giftId == GiftID.OPEN_ADVANCED_FUNCTION) {
			
				buttonSure2.setPosition(385, 48);
			}
			if(ChargingConfig.isCaseA != 0)supplyGroup.addActor(buttonSure2);
		} 
		// Overrides the positions chosen above. isCaseA 0 gives a row at y 310; otherwise sure
		// goes to (250, 300) and cancel to (415, 5), or (5, 2) when isABCD is 1 or 3, and
		// buttonSure2 moves to (415, 5) as well.
		if(giftId == GiftID.TUHAOJIN_GIFT
				|| giftId == GiftID.OVERFLOW_GIFT
				|| giftId ==GiftID.REBORN_FIRST
				|| giftId ==GiftID.REBORN_THIRD){
			if (ChargingConfig.isCaseA == 0) {
				xSure = 50;
				ySure = 310;
				xCancle = 250;
				yCancle = 310;
			}else
			{
				xSure = 250;
				ySure = 300;
				xCancle = 415;
				yCancle = 5;
				if(ChargingConfig.isABCD == 1
						|| ChargingConfig.isABCD == 3){
					xCancle=5;
					yCancle=2;
				}
				
			}
			
			if(ChargingConfig.isCase9){
				if(buttonSure2!=null){buttonSure2.setPosition(415, 5);}
			}
		}
		// Built from whatever art and coordinates survived the branches above; a tap buys through
		// sendCodes.
		sureButton = new SimpleButton(sureSra).setMode(flag).setDownImage(sureSrb).addListener(new BtnClickListener() 
		{  
			@Override
			public void onClick(InputEvent event) {
				
				System.out.println("send33");
				sendCodes();
				GSound.playSound("button.ogg");
			}
		}).create(xSure, ySure);
		
		SimpleButton partypay = new SimpleButton(qita.findRegion("partypay")).setMode(flag).setDownImage(qita.findRegion("partypay")).addListener(new BtnClickListener() 
		{  
			@Override
			public void onClick(InputEvent event) {
				GPlayData.setPartPay(true);
				GSound.playSound("button.ogg");
			}
		}).create(xSure, ySure+66);
		System.out.println("返回值1："+ giftId);
		//任意位置购买
		if(ChargingConfig.isABCD==1){
			ChargingConfig.isTouchAnyWhere=true;
		}
		System.out.println("isTouchAnyWhere:" + ChargingConfig.isTouchAnyWhere);
		// A transparent actor the size of the game area at (-15, -250) in panel coordinates turns
		// taps across that area into a purchase; JINGZI_GIFT never gets it. sureButton and
		// buttonCancel are added after it, so they still receive their own taps.
		if(ChargingConfig.isTouchAnyWhere && (giftId != GiftID.JINGZI_GIFT))
		{
			Actor actor = new Actor();
			
			actor.setBounds(-15, -250, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
			actor.addListener(new ClickListener() 
			{  
				@Override
				public void clicked(InputEvent event, float x, float y) 
				{
					
					System.out.println("send11");
					sendCodes();
					super.clicked(event, x, y);
				}
			});
			supplyGroup.addActor(actor);
		}

		System.out.println("*******xCancle:"+xCancle);  
		System.out.println("*******yCancle:"+yCancle);  

		// Pauses a running game, detaches the whole popup and reports failure through GMessage. It
		// opens canren for TUHAOJIN_GIFT outside isCaseA 0 when buyTHJNum is 1; initFrame raises
		// that count on each showing, so the test holds only on the showing where it reaches 1.
		buttonCancel = new SimpleButton(cancleSra).setMode(flag).setDownImage(cancleSrb).addListener(new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				if (CommonUtils.isInGameScreen()
						&& !GScene.isGamePause()) {
					GScene.pauseGame(true);
				}
				System.out.println("SupplyGroup.in超值礼包控件..}.onClick()");
				SupplyGroup.this.remove();
				GMessage.fail();
				GSound.playSound("back.ogg");
				isMyUI = true;
				System.out.println("**GPlayData.buyTHJNum:" + GPlayData.buyTHJNum);
				if(giftId == GiftID.TUHAOJIN_GIFT
						&& ChargingConfig.isCaseA != 0
						&& GPlayData.buyTHJNum == 1){
					canren();
				}
			}
		}).create(xCancle, yCancle);
		
		// isABCD 3 hides the close button for about a hundred frames; see getCountAction.
		if(ChargingConfig.isABCD == 3)buttonCancel.addAction(getCountAction(3, supplyGroup));
		// 添加确定取消按钮
		supplyGroup.addActor(sureButton);
		// Shown for every isCaseA other than 0, offset 100 up and right from the sure button's
		// corner so the rotated image reaches back toward it.
		if (ChargingConfig.isCaseA!=0) {
			Group handGroup = handGroup();
			handGroup.setPosition(xSure+100, ySure+100);
			supplyGroup.addActor(handGroup);
		}
		
		supplyGroup.addActor(buttonCancel);
		
		// OPEN_ADVANCED_FUNCTION gets a visible looping highlight on the sure button; other gifts
		// get one that is built and placed but left hidden.
		if (giftId == GiftID.OPEN_ADVANCED_FUNCTION) {
			pBtn = GScene.getParticleSystem("ui_fufeiYES").create(0, 0);
			pBtn.setLoop(true);
			supplyGroup.addActor(pBtn);
			CoordTools.setParticleToCenter(sureButton, pBtn, 2, 0);
		}else{
			pBtn = GScene.getParticleSystem("ui_bujiYES").create(0, 0);
			pBtn.setLoop(true);
			supplyGroup.addActor(pBtn);
			pBtn.setVisible(false);
			CoordTools.setParticleToCenter(sureButton, pBtn, -2, -2);
		}
		// When jdbian held, the enlarged close area is added last, so within its rectangle it is
		// hit before every other panel child.
		if (isJDrequest){
		final TextureAtlas.AtlasRegion sra= supplyAtlas.findRegion("04");
		final TextureAtlas.AtlasRegion	srb= supplyAtlas.findRegion("04");
		System.out.println("基地X扩大");
		
			addclse(buttonCancel,buttonCancel.getX(),buttonCancel.getY());
		supplyGroup.addActor(add);}
	}

	@Override
	public void initData() {
	}
	@Override
	public void initFrame() 
	{
		// Each build of a TUHAOJIN_GIFT popup counts one more showing and saves the record right
		// away; the close button's canren check depends on this count.
		if (giftId == GiftID.TUHAOJIN_GIFT) {
			System.out.println("diaotu0 GPlayData.buyTHJNum:" + GPlayData.buyTHJNum);
			GPlayData.buyTHJNum++;
			System.out.println("diaotu1 GPlayData.buyTHJNum:" + GPlayData.buyTHJNum);
			GRecord.writeRecord(0, null);
		}
		
		// Both flags must be set here because initButton, which runs next, reads isJDrequest.
		isBian1=bian();
        isJDrequest=jdbian();
        System.out.println("giftId11111:"+giftId);
        System.out.println("22222222"+ChargingConfig.isChaozhiTuhaoBian);
        System.out.println("isBian1111111::"+isBian1);
		if (giftId == GiftID.OPEN_ADVANCED_FUNCTION) {
			
		} if (isBian1) {
			System.out.println("giftId222:" + giftId);
			// Alternate-art gifts get their own price art, with positions split between the
			// isCaseA groups 0/4 and 2/5. TUHAOJIN_GIFT and OVERFLOW_GIFT get no price image for
			// other isCaseA values, while the two reborn gifts fall to their c variants.
			if (giftId == GiftID.TUHAOJIN_GIFT && (ChargingConfig.isCaseA == 0||ChargingConfig.isCaseA == 4)) {
				priceImage = new Image(supplyAtlas.findRegion("tuhao29"));
				priceImage.setPosition(204, 30);

				supplyGroup.addActor(priceImage);

			}else if(giftId == GiftID.TUHAOJIN_GIFT && (ChargingConfig.isCaseA == 2||ChargingConfig.isCaseA == 5)){
				priceImage = new Image(supplyAtlas.findRegion("tuhao29bc"));
				priceImage.setPosition(204, 64);

				supplyGroup.addActor(priceImage);

			
			}else if(giftId == GiftID.OVERFLOW_GIFT && (ChargingConfig.isCaseA == 0||ChargingConfig.isCaseA == 4)){
				System.out.println("超值礼包");
				priceImage = new Image(supplyAtlas.findRegion("chaozhi15"));
				priceImage.setPosition(215, 30);
				supplyGroup.addActor(priceImage);
				chaozhibiaoti=new Image(supplyAtlas.findRegion("chaozhibt"));
				chaozhibiaoti.setPosition(30, -45);
				supplyGroup.addActor(chaozhibiaoti);
			}else if(giftId == GiftID.OVERFLOW_GIFT && (ChargingConfig.isCaseA==2||ChargingConfig.isCaseA==5)){
		        priceImage = new Image(supplyAtlas.findRegion("chaozhi15bc"));
		        priceImage.setPosition(215, 65);
				supplyGroup.addActor(priceImage);
				chaozhibiaoti=new Image(supplyAtlas.findRegion("chaozhibt"));
				chaozhibiaoti.setPosition(30, -45);
				supplyGroup.addActor(chaozhibiaoti);
			}else if(giftId ==GiftID.REBORN_FIRST){
				if(ChargingConfig.isCaseA==0||ChargingConfig.isCaseA==4){
				priceImage = new Image(supplyAtlas.findRegion("fh01yuan"));
				priceImage.setPosition(300, 15);
				}else{
					priceImage = new Image(supplyAtlas.findRegion("fh01yuanc"));
					priceImage.setPosition(215, 65);
				}
				supplyGroup.addActor(priceImage);
				chaozhibiaoti=new Image(supplyAtlas.findRegion("fhbt1"));
				chaozhibiaoti.setPosition(30, -45);
				supplyGroup.addActor(chaozhibiaoti);				
			}else if(giftId ==GiftID.REBORN_THIRD){
				if(ChargingConfig.isCaseA==0||ChargingConfig.isCaseA==4){
					priceImage = new Image(supplyAtlas.findRegion("fh8yuan"));
					// For REBORN_THIRD, isCaseA 4 moves the price to (170, 40); isCaseA 0 uses
					// (320, 10).
					if(ChargingConfig.isCaseA==4){
					priceImage.setPosition(170,40);
					}else{
					priceImage.setPosition(320, 10);
					}
				}else{
					priceImage = new Image(supplyAtlas.findRegion("fh8yuanc"));
					priceImage.setPosition(215, 65);
				}
				supplyGroup.addActor(priceImage);
				chaozhibiaoti=new Image(supplyAtlas.findRegion("fhbt2"));
				chaozhibiaoti.setPosition(30, -45);
				supplyGroup.addActor(chaozhibiaoti);
			}

            
			
		}else if(giftId != GiftID.OPEN_ADVANCED_FUNCTION){ 
			// Regular gifts take art names from GiftUtils.getGiftUIInfos: index 2 for the info
			// strip, 3 for the goods picture, 4 for an optional particle name and 5 for the price
			// art below.
			System.out.println("洽谈");
			infoImage = new Image(supplyAtlas.findRegion(GiftUtils.getGiftUIInfos(giftId)[2]));
			// Centred on the panel width set in initBackground; y is 24 for isCaseA 0 and 20
			// otherwise.
			infoImage.setPosition(supplyGroup.getWidth() / 2 - infoImage.getWidth() / 2,ChargingConfig.isCaseA == 0? 24: 20);
			supplyGroup.addActor(infoImage);
			
			System.out.println("图片1：：："+giftId);
			goodsImage = new Image(supplyAtlas.findRegion(GiftUtils.getGiftUIInfos(giftId)[3]));
			CoordTools.centerTo(backgroundImage, goodsImage);
            
			// OPEN_YH replaces the centred goods position with a fixed offset from the background
			// under isCaseA 2 or 4.
			if(ChargingConfig.isCaseA==2&&giftId == GiftID.OPEN_YH){
				goodsImage.setPosition(backgroundImage.getX()+26, backgroundImage.getY()+39);
	
			}
			if(giftId == GiftID.OPEN_YH &&ChargingConfig.isCaseA==4){
				goodsImage.setPosition(backgroundImage.getX()+37, backgroundImage.getY()+40);
			}
			supplyGroup.addActor(goodsImage);

			if (GiftUtils.getGiftUIInfos(giftId)[4] != null) {
				System.out.println(GiftUtils.getGiftUIInfos(giftId)[4]);
				pIcon = GScene.getParticleSystem(GiftUtils.getGiftUIInfos(giftId)[4]).create(0, 0);
				pIcon.setLoop(true);
				supplyGroup.addActor(pIcon);
				// isABCD 0 and 4 pass offsets (0, 50) for SKILL_GIFT or (0, 40) for other gifts;
				// any other isABCD passes (0, 0).
				if (ChargingConfig.isABCD == 0
						|| ChargingConfig.isABCD == 4) {
					if (giftId == GiftID.SKILL_GIFT) {
						CoordTools.setParticleToCenter(goodsImage, pIcon,0, 50);
					} else {
						CoordTools.setParticleToCenter(goodsImage, pIcon,0, 40);
					}
				} else {
					CoordTools.setParticleToCenter(goodsImage, pIcon, 0, 0);
				}
			}
		}

		System.out.println("isBian1::"+isBian1);
		System.out.println("giftId::"+giftId);
		
		// Shown for regular gifts when isCaseA is 0, and whenever isCaseA is 4; the early return
		// drops alternate-art gifts and JINGZI_GIFT. That return also skips the origin and zero
		// scale below, so in those cases the panel keeps scale 1 and initAction shows no growth.
		if((!isBian1 && ChargingConfig.isCaseA == 0) || ChargingConfig.isCaseA == 4)
			{
				if(isBian1 || giftId == GiftID.JINGZI_GIFT)return;
				priceImage = new Image(supplyAtlas.findRegion(GiftUtils.getGiftUIInfos(giftId)[5]));
				if (giftId== GiftID.OPEN_ADVANCED_FUNCTION) {
					priceImage.setPosition(30, 500);			
				} else {
					priceImage.setPosition(90, 60);
				}

				supplyGroup.addActor(priceImage);
			}
		
		// 界面动画效果
		supplyGroup.setOrigin(supplyGroup.getWidth() / 2, supplyGroup.getHeight() / 2);
		supplyGroup.setScale(0, 0);
	}
	@Override
	public void initRes() {
		// OPEN_ADVANCED_FUNCTION draws its panel from its own atlas, and every other gift from
		// ui/supply.pack. qita always points at ui/supply.pack for the partypay art, and each
		// loaded pack is registered with DisposeTools.
		if (giftId == GiftID.OPEN_ADVANCED_FUNCTION) {
			supplyAtlas = GAssetsManager.getTextureAtlas("ui/ui_advaced_function.pack");
			DisposeTools.addAltasToDisposeWhileEnd("ui/ui_advaced_function.pack");
		}else{
			supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
			DisposeTools.addAltasToDisposeWhileEnd("ui/supply.pack");
		}
		qita= GAssetsManager.getTextureAtlas("ui/supply.pack");
		publicAtlas = GAssetsManager.getTextureAtlas("ui/public.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/supply.pack");
	}
	public boolean isSecondConfg() {
		return secondConfg;
	}
	
	/**
	 * True only when isABCD is 1, 3 or 5, isPayWay is 1 and simid is 0. The result is also stored
	 * in isJDrequest, which makes initButton add the enlarged close area.
	 */
	public boolean jdbian(){
		isJDrequest=(ChargingConfig.isABCD == 1 || ChargingConfig.isABCD == 3 || ChargingConfig.isABCD == 5)&& ChargingConfig.isPayWay == 1
				&& ChargingConfig.simid == 0? true
						: false;
		return isJDrequest;
	}

	/**
	 * 选择支付方式
	 */
	public void selectPay(final int id){
		// Payment-method picker that works without create(): it reloads both atlases and stacks a
		// dark overlay, background and buttons in one group on the top layer. Each pay button
		// stores the choice in ChargingConfig.jinli_WEIXIN (true for the first, false for the
		// second) and passes id to GMain.dialog.sendMessage. The close button reports failure,
		// first setting GMessage.buyFirst to 1 when id is 21 or 22.
		System.out.println("金立选择k");
		// The listeners read this field, not a local, so after a second call the buttons of either
		// picker remove the newest group.
		selectGroup=new Group();
		System.out.println("选择支付方式ID："+id);
		publicAtlas = GAssetsManager.getTextureAtlas("ui/public.pack");
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		Image bg=new Image(publicAtlas.findRegion("selectbg"));
		bg.setPosition(GMain.GAME_WIDTH/2-170, GMain.GAME_HEIGHT/2-80);
		
		
		final GShapeSprite sp= new GShapeSprite();
		sp.createRectangle(true, 0,0, GMain.GAME_WIDTH, GMain.screenHeight);
		sp.setColor(0, 0, 0, 0.8f);
		selectGroup.addActor(sp);
		//微信支付
		SimpleButton paywx=new SimpleButton(publicAtlas.findRegion("ico_weixin"))
		.setMode(1)
		.setDownImage(publicAtlas.findRegion("ico_weixin"))
		.addListener(new BtnClickListener() 
		{

			@Override
			public void onClick(InputEvent event) 
			{	

				ChargingConfig.jinli_WEIXIN=true;
				GMain.dialog.sendMessage(id);
				sp.remove();
				sp.clear();
				selectGroup.remove();
				selectGroup.clear();
				GSound.playSound("button.ogg");

			}
		})
		.create(140, GMain.GAME_HEIGHT/2-5);
		Image weixin=new Image(publicAtlas.findRegion("ico_weixin2"));
		weixin.setPosition(130,GMain.GAME_HEIGHT/2+75);

		SimpleButton payzfb=new SimpleButton(publicAtlas.findRegion("ico_zhifubao"))
		.setMode(1)
		.setDownImage(publicAtlas.findRegion("ico_zhifubao"))
		.addListener(new BtnClickListener() 
		{

			@Override
			public void onClick(InputEvent event) 
			{
				ChargingConfig.jinli_WEIXIN=false;
				GMain.dialog.sendMessage(id);
				sp.remove();
				sp.clear();
				selectGroup.remove();
				selectGroup.clear();
				GSound.playSound("button.ogg");
			}
		})
		.create(270, GMain.GAME_HEIGHT/2-5);
		Image zhifubao=new Image(publicAtlas.findRegion("ico_zhifubao2"));
		zhifubao.setPosition(270,GMain.GAME_HEIGHT/2+75);
				
        SimpleButton buttonclose =new SimpleButton(supplyAtlas.findRegion("7"))
		.setMode(1)
		.setDownImage(supplyAtlas.findRegion("7"))
		.addListener(new BtnClickListener() 
		{
			@Override
			public void onClick(InputEvent event) 
			{
				if(id == 21 || id == 22)
				{
					GMessage.buyFirst = 1;
				}
				GMessage.fail();
				sp.remove();
				sp.clear();
				selectGroup.remove();
				selectGroup.clear();
				GSound.playSound("button.ogg");
			}
		}).create(GMain.GAME_WIDTH/2 + 150, GMain.GAME_HEIGHT / 2 - 70);
		
		selectGroup.addActor(bg);
		selectGroup.addActor(payzfb);
		selectGroup.addActor(paywx);
		selectGroup.addActor(weixin);
		selectGroup.addActor(zhifubao);
		selectGroup.addActor(buttonclose);
		
		GStage.addToLayer(GLayer.top, selectGroup);
		}
	
	
	
	public void selectPayXiaomi(final int id){
		// Same picker layout with partypay and sms art from ui/supply.pack. The first button also
		// sets GMessage.buyFirst to 1 before sending id, and the close button sets it for any id
		// before GMessage.fail.
		System.out.println("小米选择");
		selectGroup=new Group();
		System.out.println("选择支付方式ID："+id);
		publicAtlas = GAssetsManager.getTextureAtlas("ui/public.pack");
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		Image bg=new Image(supplyAtlas.findRegion("tishibg"));
		bg.setPosition(GMain.GAME_WIDTH/2-170, GMain.GAME_HEIGHT/2-80);
		
		
		final GShapeSprite sp= new GShapeSprite();
		sp.createRectangle(true, 0,0, GMain.GAME_WIDTH, GMain.screenHeight);
		sp.setColor(0, 0, 0, 0.8f);
		selectGroup.addActor(sp);
		
		SimpleButton paywx=new SimpleButton(supplyAtlas.findRegion("partypay"))
		.setMode(1)
		.setDownImage(supplyAtlas.findRegion("partypay"))
		.addListener(new BtnClickListener() 
		{

			@Override
			public void onClick(InputEvent event) 
			{	

				ChargingConfig.jinli_WEIXIN=true;
				GMessage.buyFirst=1; 
				GMain.dialog.sendMessage(id);
				sp.remove();
				sp.clear();
				selectGroup.remove();
				selectGroup.clear();
				GSound.playSound("button.ogg");

			}
		})
		.create(90, GMain.GAME_HEIGHT/2-5+20);
		
		SimpleButton payzfb=new SimpleButton(supplyAtlas.findRegion("sms"))
		.setMode(1)
		.setDownImage(supplyAtlas.findRegion("sms"))
		.addListener(new BtnClickListener() 
		{

			@Override
			public void onClick(InputEvent event) 
			{
				ChargingConfig.jinli_WEIXIN=false;
				GMain.dialog.sendMessage(id);
				sp.remove();
				sp.clear();
				selectGroup.remove();
				selectGroup.clear();
				GSound.playSound("button.ogg");
			}
		})
		.create(260, GMain.GAME_HEIGHT/2-5+20);
	
        SimpleButton buttonclose =new SimpleButton(supplyAtlas.findRegion("7"))
		.setMode(1)
		.setDownImage(supplyAtlas.findRegion("7"))
		.addListener(new BtnClickListener() 
		{
			@Override
			public void onClick(InputEvent event) 
			{
				GMessage.buyFirst = 1;
				GMessage.fail();
				sp.remove();
				sp.clear();
				selectGroup.remove();
				selectGroup.clear();
				GSound.playSound("button.ogg");
			}
		}).create(GMain.GAME_WIDTH/2 + 150, GMain.GAME_HEIGHT / 2 - 70);
		
		selectGroup.addActor(bg);
		selectGroup.addActor(payzfb);
		selectGroup.addActor(paywx);
		selectGroup.addActor(buttonclose);
		GStage.addToLayer(GLayer.top, selectGroup);
		}

	// 领取礼包后缩小并移除界面
	public void sendCodes(){
		// Pauses a running game and requests the gift, then shrinks the panel to zero over 0.1s
		// and detaches this whole popup in the action that follows, which returns true so it runs
		// once.
		if (CommonUtils.isInGameScreen() && !GScene.isGamePause()) {
			GScene.pauseGame(true);
		}
		GiftUtils.getGift(giftId);
		System.out.println("$$$%%%%");
		  System.out.println("giftId++"+giftId);
		supplyGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.1f), new Action() {

			@Override
			public boolean act(float delta) {
				SupplyGroup.this.remove();
				return true;
			}
		}));
		
	}

	/**
	 * Maps an ordinal to its GiftID, so 0 gives the first constant; an unmatched number leaves the
	 * previous static value in place. Unlike the GiftID overload, it does not call
	 * GiftUtils.setMessageIndex.
	 */
	public  SupplyGroup setGiftId(int giftId) {
		for (GiftID g : GiftID.values()) {
			if ((g.ordinal()) == giftId) {
				SupplyGroup.giftId = g;
			}
		}
		return this;
	}
	public  SupplyGroup setGiftId(GiftID gId) {
		SupplyGroup.giftId = gId;
		System.out.println("GiftID:" + giftId);
		GiftUtils.setMessageIndex(giftId);
		return this;
	}

	public SupplyGroup setOnBuyEndListener(GMessage.OnBuyEndListener l) 
	{
		// Registers the listener on GMessage itself, so it is shared rather than held per popup.
		GMessage.setOnBuyEndListener(l);
		return this;
	}

	public SupplyGroup setSecondConfg(boolean secondConfg){
		return this;
	}
	

	/**
	 * With second confirmation on, the popup goes onto the given layer and waits for a tap. With
	 * it off, nothing is shown: this is detached and sendCodes requests the gift straight away.
	 */
	public SupplyGroup show(GLayer layer) {
		System.out.println("::"+secondConfg);
		if (secondConfg) {
			GStage.addToLayer(layer, this);
		} else {
			System.out.println("2--");
			remove();
			System.out.println("send22");
			sendCodes();
		}
		return this;
	}
}
