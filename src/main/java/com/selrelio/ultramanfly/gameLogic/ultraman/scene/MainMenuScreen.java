/*
 * Builds and drives the game's main menu. init() loads the atlases and menu music, then lays out a
 * column of large mode buttons and an arc of small icon buttons, adds particle effects and a
 * shared dimming mask, and may open a login reward, an announcement or a gift purchase popup
 * depending on ChargingConfig and GPlayData flags. Button handlers either call setScreen, open an
 * overlay group on the top layer with the mask shown, or ask for text through
 * Gdx.input.getTextInput. Each call to run() re-pins particles and lock icons to buttons that may
 * be moving. Static fields carry state across instances and out to other classes.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameSprite;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.animation.GSimpleAnimation;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GSecretUtil;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.AboutGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.BroadcastGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.BroadcastGroup2;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.BroadcastGroup3;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.CGGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.LandRewardGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.PauseGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.ShopGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.TeachGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.TipGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.ActionTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.Constant;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DebugTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class MainMenuScreen extends CommonScreen implements UIFrame {

	/**
	 * Set at the start of init() and cleared in dispose(). The beginner gift popup passes it as
	 * its owner.
	 */
	public static MainMenuScreen me;
	/**
	 * Stays true until the first init() of the process finishes. It gates the login reward and the
	 * automatic announcement so they appear once per run.
	 */
	public static boolean first = true;
	
	/**
	 * Both atlases are registered with DisposeTools in initRes and released together in dispose().
	 */
	private TextureAtlas mainMenuAtlas, backgroundAtlas;
	/**
	 * Static so other code can draw from it. Unlike the two atlases above, initRes does not
	 * register it for disposal.
	 */
	public static TextureAtlas publicAtlas;
	
	private Image imgBg, imgBase;
	private SimpleButton closeSimpleButton;
	private SimpleButton starSimpleButton, challengeSimpleButton, strengthSimpleButton, shopBtn;
	private Group leaderboardButton;
	private SimpleButton activeButton, soundButton, achievementSimpleButton, helpSimpleButton, broadcastButton;

	/**
	 * The activity form overlay, rebuilt on each getWonderful() call.
	 */
	Group wodergrop;
	private SimpleButton xsGiftBtn;
	private SimpleButton wonderfulActivityButton;
	/**
	 * Static, but initButton() replaces it on every init(). initParticle and setAction dereference
	 * it even when it was never added to the stage.
	 */
	static GSimpleAnimation kefuBtn;

	/**
	 * Negative vertical gap chosen in initData. Passing it to MarginBottomTo makes each column
	 * button overlap the one above.
	 */
	private int padding;
	
	/**
	 * Effect sprites created in initParticle. pXinshou stays null when gift index 16 is already
	 * bought, so every use of it checks for null.
	 */
	private GParticleSprite pLight3, pBtn, pStart, pXinshou, pSC, pSCBtn, pKefu;
	
	private Image lock1, lock2, lock3;//关卡解锁
	
	/**
	 * One dimming layer shared by all overlays through setMask. It must exist, which initMask
	 * ensures, before any popup calls setMask.
	 */
	private static Actor mask;
	
	private AboutGroup aboutScreen;
	
	private BroadcastGroup broadScreen;
	private BroadcastGroup2 broadScreen2;
	private BroadcastGroup3 broadScreen3;
	private PauseGroup pauseScreen;
	private LandRewardGroup landReward;
	/**
	 * Static so setTipGroup, which is itself static, can store the group it creates.
	 */
	public static TipGroup tipScreen;
	
	public static String version="1.0.0";//游戏版本号
	private GNumSprite imgNum;
	private Image circleBg;
	/**
	 * Badge showing the achievement award count. It is created only when that count is nonzero, so
	 * all three fields can stay null.
	 */
	private Group numGroup;
	
	/**
	 * Consecutive login day handed to LandRewardGroup.setDayNum. When it is zero, setLandBoard
	 * shows nothing and init() starts the game logo right away.
	 */
	private int hasContinuous;
	
	
	public static boolean isTankefu = false;//是否弹客服
	/**
	 * Counts init() calls over the process lifetime. The isCaseA == 5 gift popup fires only while
	 * it is still 0.
	 */
	private static int count = 0;
	
	@Override
	public void init() {
		super.init();
		GPlayData.isPlay = false;
		me = this;
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initListener();
		initAction();
		initMask();
		
		// Automatic gift popup after a recorded failure. Clearing isFialGift first means it shows
		// only once for each time that flag is set.
		if (ChargingConfig.isCaseA!=0&&ChargingConfig.isFialGift&&ChargingConfig.iszhudongSendGift) {
			ChargingConfig.isFialGift=false;
			new SupplyGroup(null).setGiftId(GiftID.TUHAOJIN_GIFT).setSecondConfg(false).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener(){
			@Override
			public void onBuyFail() {
				super.onBuyFail();
			}

			@Override
			public void onBuySuccess() {
				super.onBuySuccess();
			}
				
			});
		}
		
		// Only the first menu of the process offers the login reward, and the announcement appears
		// only when isEveryDayComeSecond exceeds 1.
		if(first){
			setLandBoard();
			if(GPlayData.isEveryDayComeSecond>1){
				isTankefu=true;
				setBroadcastGroup();
			}
			first = false;
		}
		if(GPlayData.dayPay>=50){
			System.out.println("不弹设置");
			System.out.println("没有每日领奖判断弹");
		}
		
		initParticle();
		// With no login reward the logo plays now. Otherwise it starts from the reward's follow-up
		// dialog when that dialog is removed.
		if (hasContinuous == 0) {
			initGameLogo();
		}
		lock();
		initAchivevmentnum();
		supplyWithDie();
		
		pKefu.setVisible(true);
		// When the beginner gift is switched off, both the button and its particle are hidden. The
		// null checks cover the case where the gift was already bought and they were never added
		// or created.
		if (!ChargingConfig.xinshou_gift) {
			if (xsGiftBtn != null) {
				xsGiftBtn.setVisible(false);
			}
			if (pXinshou != null) {
				pXinshou.setVisible(false);
			}
		}
		
		// Checked before count++ below, so this popup only appears on the very first init() of the
		// process.
		if (ChargingConfig.isCaseA==5 && count==0) {
			new SupplyGroup(null).setGiftId(GiftID.TUHAOJIN_GIFT).setSecondConfg(false).create().show(GLayer.ui).setOnBuyEndListener(new GMessage.OnBuyEndListener(){
				@Override
				public void onBuyFail() {
					super.onBuyFail();
				}
				
				@Override
				public void onBuySuccess() {
					super.onBuySuccess();
				}
				
			});
		}
		count++;
		System.err.println("main init");
		// Adds a fresh GameSprite of type 0 at (200, 200) on the top layer every time the menu
		// initialises.
		GameSprite t = new GameSprite(0);
		t.setPosition(200, 200);
		GStage.addToLayer(GLayer.top, t);
		
	}
	
	/**
	 * A player at rank 1 with zero times counts as new. They get lock icons for the challenge and
	 * strength buttons, which run() keeps aligned to those buttons each call.
	 */
	private void lock(){
		if(GPlayData.getRank()==1&&GPlayData.getTimes()==0){
			lock1 = new Image(mainMenuAtlas.findRegion("014"));
			lock2 = new Image(mainMenuAtlas.findRegion("014"));
			GStage.addToLayer(GLayer.ui, lock1);
			GStage.addToLayer(GLayer.ui, lock2);
		}
	}
	
 

	/**
	 * Uses starSimpleButton only as the host for an action sequence. The sequence plays logo.p at
	 * once, waits 4.2 seconds, then reveals the looping logo0 effect at (GAME_WIDTH/2, 110), which
	 * was created hidden.
	 */
	private void initGameLogo() {
		final GParticleSystem pLogo1 = new GParticleSystem("game_logo/logo.p", 1, 1);
		final GParticleSprite logo = new GParticleSystem("game_logo/logo0.p", 1, 1).create(GMain.GAME_WIDTH / 2, 110);
		logo.setVisible(false);
		starSimpleButton.addAction(Actions.sequence(new Action() {
			boolean b = true;
			public boolean act(float delta) {
				// The flag makes the create call happen at most once, even if act is invoked more
				// than once.
				if (b) {
					pLogo1.create(GMain.GAME_WIDTH / 2, 110);
					b = false;
				}
				return true;
			}
		}, Actions.delay(4.2f), new Action() {
			
			@Override
			public boolean act(float delta) {
				logo.setLoop(true);
				logo.setVisible(true);
				return true;
			}
		}));
	}

	/**
	 * Effects are created at (0, 0). run() repositions the five tied to moving buttons on each
	 * call. pKefu and pXinshou are centred once because kefuBtn and xsGiftBtn keep fixed
	 * positions.
	 */
	private void initParticle() {
		pLight3 = GScene.getParticleSystem("ui_zhujiemianzuixia").create(0, 0);
		pLight3.setLoop(true);
		pBtn = GScene.getParticleSystem("ui_zhujiemianPaihang").create(0, 0);
		pBtn.setLoop(true);
		pStart = GScene.getParticleSystem("ui_zhujiemianKaishi").create(0, 0);
		pStart.setLoop(true);
		pSCBtn = GScene.getParticleSystem("shangcheng93").create(0, 0);

		pSC = GScene.getParticleSystem("shangcheng92AnNiu").create(0, 0);
		pKefu = GScene.getParticleSystem("UI_kefu2").create(0, 0);
		CoordTools.setParticleToCenter(kefuBtn, pKefu, -50, -50);
		// The beginner gift effect exists only while isBuyed[16] is false, the same test that
		// decides whether xsGiftBtn is added in initButton.
		if (!GMessage.isBuyed[16]) {
			pXinshou = GScene.getParticleSystem("xinsholibaoLL").create(0, 0);
			CoordTools.setParticleToCenter(xsGiftBtn, pXinshou, 0, 8);
		}
		
	}

	@Override
	public void initAction() {
		setAction();
	}
	
	/**
	 * xsGiftBtn was made fully transparent in initButton, and kefuBtn's start alpha comes from its
	 * own setup; both fade to opaque over 0.5 s. The column buttons start hidden, become visible,
	 * then slide in from alternating sides. The five icon buttons, left half size and transparent
	 * by setButtonPosition, each get ActionTools.buttonAction with its own offset.
	 */
	private void setAction(){
		xsGiftBtn.addAction(Actions.alpha(1, 0.5f));
		kefuBtn.addAction(Actions.alpha(1, 0.5f));
		starSimpleButton.addAction(Actions.sequence(Actions.visible(true), ActionTools.toRightAction(starSimpleButton, 0.4f, 0)));
		challengeSimpleButton.addAction(Actions.sequence(Actions.visible(true), ActionTools.toLeftAction(challengeSimpleButton, 0.4f, 0)));
		strengthSimpleButton.addAction(Actions.sequence(Actions.visible(true), ActionTools.toRightAction(strengthSimpleButton, 0.4f, 0)));
		leaderboardButton.addAction(Actions.sequence(Actions.visible(true), ActionTools.toLeftAction(leaderboardButton, 0.5f, 0)));
		shopBtn.addAction(Actions.sequence(Actions.visible(true), ActionTools.toRightAction(shopBtn, 0.4f, 0)));
		activeButton.addAction(ActionTools.buttonAction(-20, 20));
		soundButton.addAction(ActionTools.buttonAction(-5, 20));
		broadcastButton.addAction(ActionTools.buttonAction(20, 20));
		helpSimpleButton.addAction(ActionTools.buttonAction(5, 20));
		achievementSimpleButton.addAction(ActionTools.buttonAction(0, 20));
	}

	@Override
	public void initBackground() {
		// Restarts only when the current track is not the menu music, so returning from a
		// sub-screen keeps the track playing without a restart.
		if(GSound.getCurMusic() == null || !GSound.getCurMusic().equals("bgm_menu.mp3")){
			GSound.initMusic("bgm_menu.mp3");
			GSound.playMusic();
		}
		imgBg = new Image(backgroundAtlas.findRegion("002"));
		// Tints the background to a dim, half-transparent blue.
		imgBg.setColor(new Color(0.2f, 0.2f, 0.6f, 0.5f));
		
		GStage.addToLayer(GLayer.bottom, imgBg);

		imgBase = new Image(mainMenuAtlas.findRegion("009"));
		// The base image starts below the screen at double scale about its own centre, and
		// baseAction1 animates it from there.
		CoordTools.setOutScreenBottom(imgBase);
		imgBase.setScale(2);
		imgBase.setOrigin(CoordTools.getActorCenterSelfX(imgBase), CoordTools.getActorCenterSelfY(imgBase));
		imgBase.addAction(ActionTools.baseAction1(imgBase));
		
		GStage.addToLayer(GLayer.bottom, imgBase);
		
		
	}
	
	@Override
	public void initButton() {
		// kefuBtn is always created but is put on the stage only when is_XMPS is false. Clicking
		// it opens the tip group unless sgdm_about is set.
		kefuBtn = new GSimpleAnimation("kefu", "g_0");
		kefuBtn.setPosition(70, 600);
		kefuBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("点击客服！！！");
				if (!ChargingConfig.sgdm_about) {
					setTipGroup();	
				}
				
				super.clicked(event, x, y);
			}
		});
		if (!GMessage.is_XMPS) {
			GStage.addToLayer(GLayer.ui, kefuBtn);
		}
		// Three outcomes. If already submitted, it shows a toast. If rank is below 4 with zero
		// times, it plays the disabled sound and shows a toast. Otherwise it plays the confirm
		// sound and hands control to the platform dialog's showAlter.
		wonderfulActivityButton = new SimpleButton(publicAtlas.findRegion("jchd")).create(10, 430).
				addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				
				if (GPlayData.isActivitySubmit) {
					GUITools.addToast("重复提交");
				}else if(GPlayData.getRank()<4&&GPlayData.getTimes()==0){
					GUITools.addToast("第三关后开启");
					GSound.playSound("disable.ogg");

				}
				else{
					GSound.playSound("sure.ogg");
					System.out.println("精彩活动");
					GMain.dialog.showAlter();
				}
			}
		});
		lock3 = new Image(mainMenuAtlas.findRegion("014"));
		lock3.setPosition(60, 410);
		// The activity button is only put on screen when ChargingConfig.isActivity is set.
		if (ChargingConfig.isActivity) {
			GStage.addToLayer(GLayer.ui, wonderfulActivityButton);
			if (GPlayData.getRank()<3) {
			}
		}
		
		System.out.println("********GMessage.isMyjd::"+GMessage.isMyjd);
		// The texture region for the button depends on GMessage.isMyjd.
		xsGiftBtn = new SimpleButton(publicAtlas.findRegion(GMessage.isMyjd ? "11" : "11a")).create(360, 490).
				addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				
				// After a successful purchase the button and its particle are removed, so the gift
				// cannot be offered again on this menu.
				new SupplyGroup(me).setGiftId(GiftID.XINSHOU_GIFT).create().show(GLayer.top)
				.setOnBuyEndListener(new GMessage.OnBuyEndListener() {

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
		// Starts invisible so the alpha action in setAction can fade it in.
		CommonUtils.setAlpha(xsGiftBtn, 0);
		if (!GMessage.isBuyed[16]) {
			GStage.addToLayer(GLayer.ui, xsGiftBtn);
		}
		
		// Opens the exit dialog through initExit, bumps the static exitcount, and with the same
		// flags as the popup in init() also offers the gift.
		closeSimpleButton = new SimpleButton(mainMenuAtlas.findRegion("013")).create().
				addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						initExit();
						exitcount++;
						GSound.playSound("sure.ogg");
						if(ChargingConfig.isCaseA!=0&&ChargingConfig.iszhudongSendGift){
							new SupplyGroup(null).setGiftId(GiftID.TUHAOJIN_GIFT).setSecondConfg(false).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener(){
								@Override
								public void onBuyFail() {
									super.onBuyFail();
								}

								@Override
								public void onBuySuccess() {
									super.onBuySuccess();
								}
									
								});
						}
					}
				});
		GStage.addToLayer(GLayer.ui, closeSimpleButton);
		
		// Sets game mode 0. Players who have not seen the story (teach flag 1) get a CGGroup;
		// everyone else goes to RoleSelectScreen.
		starSimpleButton = new SimpleButton(mainMenuAtlas.findRegion("001")).create().
				addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						GSound.playSound("sure.ogg");
						GMap.setGameMode((byte)0);
						if(!GPlayData.getIsTeached(1))//判断是否进行过剧情
							new CGGroup();
						else
							setScreen(new RoleSelectScreen());
						Constant.MODE = 0;
					}
				});
		// Hidden until setAction runs Actions.visible(true). The other column buttons below follow
		// the same pattern.
		starSimpleButton.setVisible(false);
		GStage.addToLayer(GLayer.ui, starSimpleButton);
		challengeSimpleButton = new SimpleButton(mainMenuAtlas.findRegion("002")).create().
				addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						// Locked while rank is at most 1 with zero times. This covers rank 0 as
						// well as rank 1, the case where lock() draws the icon.
						if(GPlayData.getRank()<=1&&GPlayData.getTimes()==0){
							GUITools.addToast("暂未开启");
							GSound.playSound("disable.ogg");
						}
						else{
							GSound.playSound("sure.ogg");
							setAdvancedGroup();
						}
						
						
					}
				});
		GStage.addToLayer(GLayer.ui, challengeSimpleButton);
		challengeSimpleButton.setVisible(false);
		strengthSimpleButton = new SimpleButton(mainMenuAtlas.findRegion("003")).create().
				addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						if(GPlayData.getRank()<=1&&GPlayData.getTimes()==0){
							GUITools.addToast("暂未开启");
							GSound.playSound("disable.ogg");
						}
						else{
							GSound.playSound("sure.ogg");
							// The static screen selector is set before the screen is constructed,
							// so StrengthScreen can read it when it builds.
							StrengthScreen.screen = 0;
							setScreen(new StrengthScreen());
						}
					}
				});
		GStage.addToLayer(GLayer.ui, strengthSimpleButton);
		strengthSimpleButton.setVisible(false);
		
		// A plain Group wrapping one image. Its bounds are copied from the image so the touch area
		// matches what is drawn.
		leaderboardButton = new Group();
		leaderboardButton.addActor(new Image(mainMenuAtlas.findRegion("010")));
		leaderboardButton.setBounds(0, 0, leaderboardButton.getChildren().get(0).getWidth(), 
				leaderboardButton.getChildren().get(0).getHeight());
		GStage.addToLayer(GLayer.ui, leaderboardButton);
		leaderboardButton.setVisible(false);
		// Greys the image while pressed and restores white on release, to give press feedback the
		// Group lacks.
		leaderboardButton.addListener(new ActorGestureListener(){
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				GSound.playSound("sure.ogg");
				leaderboardButton.getChildren().get(0).setColor(Color.GRAY);
				super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				leaderboardButton.getChildren().get(0).setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		leaderboardButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				WorldRankList.isEvaluation = false;
				// When wdj_leaderboard is set, the click only plays the sound and changes nothing.
				if (!ChargingConfig.wdj_leaderboard) {
					setScreen(new WorldRankList(), ActionTools.changeScreenAnim1());
				}
				
				super.clicked(event, x, y);
			}
		});
		
		shopBtn = new SimpleButton(mainMenuAtlas.findRegion("015")).create()
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						System.out.println("9999ChargingConfig.notpayIndex:::"+ChargingConfig.notpayIndex);
						// The shop opens only when isUC is set or notpayIndex is clear; otherwise
						// the click is ignored. Here notpayIndex can only be true on UC, which is
						// when the beginner gift replaces the premium gift in the popup.
						if(ChargingConfig.isUC||!ChargingConfig.notpayIndex){
							ShopGroup shopGroup = new ShopGroup(MainMenuScreen.this);
							GStage.addToLayer(GLayer.ui, shopGroup);
							System.out.println("****ChargingConfig.isCaseA:"+ChargingConfig.isCaseA);
							System.out.println("****ChargingConfig.iszhudongSendGift:"+ChargingConfig.iszhudongSendGift);
							if(ChargingConfig.isCaseA!=0&&ChargingConfig.iszhudongSendGift){
								ChargingConfig.isChaoZhiNoBack = true;
								// The popup is stored in GPlayUI.supplyGroup and owned by
								// GPlayUI.screen rather than this menu, and isChaoZhiNoBack is set
								// before it is shown.
								GPlayUI.supplyGroup = new SupplyGroup(GPlayUI.screen).setGiftId(ChargingConfig.notpayIndex ? GiftID.XINSHOU_GIFT : GiftID.TUHAOJIN_GIFT).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener(){

									@Override
									public void onBuyFail() {
										super.onBuyFail();
									}

									@Override
									public void onBuySuccess() {
										super.onBuySuccess();
									}
										
								});
							}
							GSound.playSound("sure.ogg");
							super.onClick(event);
						}
						
					}
				});
		shopBtn.setVisible(false);
		GStage.addToLayer(GLayer.ui, shopBtn);
		
		activeButton = new SimpleButton(mainMenuAtlas.findRegion("004")).create().
				addListener(new BtnClickListener() {
					
					@Override
					public void onClick(InputEvent event) {
						GSound.playSound("sure.ogg");
						// In debug builds this button prompts for a rank number; otherwise it
						// prompts for an activation code.
						if(DebugTools.isDebug){
							selectRank();
						}else{
							getActiveSecret();
						}
						
					}
				});
		GStage.addToLayer(GLayer.ui, activeButton);
		
		// Mode 2 makes this a two-state button that uses the 005-2 region for its second look. Its
		// state is true when sound is on.
		soundButton = new SimpleButton(mainMenuAtlas.findRegion("005")).setMode(2).setDownImage(mainMenuAtlas.findRegion("005-2"))
				.setState(!GPlayData.getIsSilence()).create().
				addListener(new BtnClickListener() {
					
					@Override
					public void onClick(InputEvent event) {
						GSound.playSound("sure.ogg");
						// The stored silence flag is flipped first, then applied to both music and
						// sound effects, and finally the button state is resynced from it, so
						// display and data cannot drift apart.
						GPlayData.setIsSilence(!GPlayData.getIsSilence());
						GSound.setMusicSilence(GPlayData.getIsSilence());
						GSound.setSoundSilence(GPlayData.getIsSilence());
						System.out.println((soundButton.getState() ? "静音":"有声音"));
						soundButton.setState(!GPlayData.getIsSilence());;
					}
				});
		GStage.addToLayer(GLayer.ui, soundButton);
		
		
		achievementSimpleButton = new SimpleButton(mainMenuAtlas.findRegion("006")).create().
				addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						GSound.playSound("sure.ogg");
						setScreen(new AchievementScreen());
					}
				});
		GStage.addToLayer(GLayer.ui, achievementSimpleButton);
		
		helpSimpleButton = new SimpleButton(mainMenuAtlas.findRegion("007")).create().
				addListener(new BtnClickListener() {
				
				@Override
				public void onClick(InputEvent event) {
					GSound.playSound("sure.ogg");
					System.out.println("帮助");
					setAboutGroup();
				}
				});
		GStage.addToLayer(GLayer.ui, helpSimpleButton);
		
		broadcastButton = new SimpleButton(mainMenuAtlas.findRegion("008")).create().
				addListener(new BtnClickListener() {
				
				@Override
				public void onClick(InputEvent event) {
					GSound.playSound("sure.ogg");
					// custom_cast hands the announcement to the platform dialog instead of the
					// game's own BroadcastGroup.
					if (ChargingConfig.custom_cast) {
						GMain.dialog.cast();
					}else{
						System.out.println("MainMenuScreen.initButton().new BtnClickListener() {...}.onClick()");
						setBroadcastGroup();
					}
					
				}
				});
		GStage.addToLayer(GLayer.ui, broadcastButton);
		
		
		// Must follow the creation of every button above, since it positions them relative to each
		// other.
		setButtonPosition();
		
		if(ChargingConfig.more_game) setMoreGameBtn();
	}
	/**
	 * Creates the badge only when the award count is nonzero. It stays invisible and transparent
	 * for 0.6 s, is then placed at the achievement button's top-right corner using that button's
	 * position at that moment, fades in over 0.5 s, and pulses between scales 1.1 and 0.9, one
	 * second each way, forever.
	 */
	private void initAchivevmentnum() {
		int i=GAchieveData.getAwardCount();
		if(i!=0){
		numGroup=new Group();
		
		circleBg=new Image(mainMenuAtlas.findRegion("1"));
		imgNum=new GNumSprite(mainMenuAtlas.findRegion("2"), i, 0);
		numGroup.addActor(circleBg);
		numGroup.addActor(imgNum);
		CoordTools.centerTo(imgNum, circleBg);
		numGroup.setBounds(0, 0, circleBg.getWidth(), circleBg.getHeight());
		
		GStage.addToLayer(GLayer.ui, numGroup);
		numGroup.setVisible(false);
		numGroup.setOrigin(numGroup.getWidth()/2, numGroup.getHeight()/2);
		CommonUtils.setAlpha(numGroup, 0);
		numGroup.addAction(Actions.sequence(Actions.delay(0.6f), Actions.visible(true),new Action(){//奖杯数字动画
			@Override
			public boolean act(float delta) {
				CoordTools.MarginTopTo(achievementSimpleButton, numGroup, -34);
				CoordTools.MarginRightTo(achievementSimpleButton, numGroup, -23);
				return true;
			}
		},Actions.alpha(1, 0.5f),Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 1), Actions.scaleTo(0.9f, 0.9f, 1)))));
		
		}
	}
	
	/**
	 * The column is chained downward: the start button sits 210 from the top and each later button
	 * sits under the previous one with the negative padding. The icon row centres the achievement
	 * button at GAME_HEIGHT - 160, then places neighbours outward. If the achievement button's y
	 * is Y, sound and help sit at Y + 5, and active and broadcast at Y + 40, which makes an arc.
	 */
	private void setButtonPosition(){
		
		CoordTools.MarginScreenLeft(closeSimpleButton, 10);
		CoordTools.MarginScreenTop(closeSimpleButton, 10);
		
		CoordTools.MarginScreenTop(starSimpleButton, 210);//主界面按钮布局
		CoordTools.MarginBottomTo(starSimpleButton, challengeSimpleButton, padding);
		CoordTools.MarginBottomTo(challengeSimpleButton, strengthSimpleButton, padding);
		CoordTools.MarginBottomTo(strengthSimpleButton, leaderboardButton, padding);
		CoordTools.MarginBottomTo(leaderboardButton, shopBtn, padding);

		CoordTools.setPositionByCenter(achievementSimpleButton, GMain.GAME_WIDTH/2, GMain.GAME_HEIGHT - 200 + 40);
		CoordTools.MarginLeftTo(achievementSimpleButton, soundButton, -8);
		soundButton.setY(achievementSimpleButton.getY() + 5);
		CoordTools.MarginLeftTo(soundButton, activeButton, -17);
		activeButton.setY(soundButton.getY() + 35);
		CoordTools.MarginRightTo(achievementSimpleButton, helpSimpleButton, -2);
		helpSimpleButton.setY(achievementSimpleButton.getY() + 5);
		CoordTools.MarginRightTo(helpSimpleButton, broadcastButton, -15);
		broadcastButton.setY(soundButton.getY() + 35);
		
		// Each icon is left at half scale, pivoting at its bottom centre, with alpha 0. This is
		// the state setAction's buttonAction starts from.
		achievementSimpleButton.setScale(0.5f);
		achievementSimpleButton.setOrigin(CoordTools.getActorCenterSelfX(achievementSimpleButton),
				CoordTools.getInnerScreenBottom(achievementSimpleButton).y);
		achievementSimpleButton.setColor(1, 1, 1, 0);
		soundButton.setScale(0.5f);
		soundButton.setOrigin(CoordTools.getActorCenterSelfX(soundButton),
				CoordTools.getInnerScreenBottom(soundButton).y);
		soundButton.setColor(1, 1, 1, 0);
		activeButton.setScale(0.5f);
		activeButton.setOrigin(CoordTools.getActorCenterSelfX(activeButton),
				CoordTools.getInnerScreenBottom(activeButton).y);
		activeButton.setColor(1, 1, 1, 0);
		helpSimpleButton.setScale(0.5f);
		helpSimpleButton.setOrigin(CoordTools.getActorCenterSelfX(helpSimpleButton),
				CoordTools.getInnerScreenBottom(helpSimpleButton).y);
		helpSimpleButton.setColor(1, 1, 1, 0);
		broadcastButton.setScale(0.5f);
		broadcastButton.setOrigin(CoordTools.getActorCenterSelfX(broadcastButton),
				CoordTools.getInnerScreenBottom(broadcastButton).y);
		broadcastButton.setColor(1, 1, 1, 0);
	}

	@Override
	public void initListener() {
		
	}

	/**
	 * Static so overlays elsewhere can show or hide the dimming layer. It requires initMask to
	 * have run in this or an earlier init().
	 */
	public static void setMask(boolean b){
		if(b){
			mask.setVisible(true);
		}
		else {
			mask.setVisible(false);
		}
	}
	
	/**
	 * Added to the top layer before any popup. Popups added to the same layer later draw above the
	 * 0.8-alpha dimming layer, while the rest of the menu stays under it.
	 */
	private void initMask(){
		mask = CommonUtils.createMask(0.8f);
		GStage.addToLayer(GLayer.top, mask);
		mask.setVisible(false);
	}
	
	private void setPauseGroup() {
		
		setMask(true);
		pauseScreen = new PauseGroup();
		GStage.addToLayer(GLayer.top, pauseScreen);
		// Scaled about the screen centre, so the group pops from 20% to full size in 0.3 s.
		pauseScreen.setOrigin(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT/2);
		pauseScreen.addAction(Actions.sequence(
				Actions.scaleTo(0.2f, 0.2f), Actions.scaleTo(1, 1, 0.3f)));
		
	}
	
	/**
	 * Unlike the pause and reward groups, this overlay appears at full size with no scale
	 * animation.
	 */
	private void setAboutGroup(){
		setMask(true);
		aboutScreen = new AboutGroup();
		GStage.addToLayer(GLayer.top, aboutScreen);
		aboutScreen.setOrigin(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT/2);
	}
	
	@Override
	public void initFrame() {
		// Orange version label pinned 10 px from the right edge and 8 px from the top.
		Label text=GUITools.getText("Ver:"+version, Color.ORANGE, 0.6f);
		CoordTools.MarginScreenRight(text, 10);
		CoordTools.MarginScreenTop(text, 8);
		GStage.addToLayer(GLayer.ui, text);
	}

	@Override
	public void initData() {
		// Screens at most 800 tall use -25 so the five column buttons overlap more and fit; taller
		// screens use -10.
		if(GMain.GAME_HEIGHT <= 800){
			padding = -25;
		}else {
			padding = -10;
		}
	}

	@Override
	public void initRes() {
		// Only the menu and background packs are queued for release when the screen ends. The
		// public pack stays loaded for other screens that use publicAtlas.
		mainMenuAtlas = GAssetsManager.getTextureAtlas("ui/mainmenu.pack");
		backgroundAtlas = GAssetsManager.getTextureAtlas("ui/ultraman_bg.pack");
		publicAtlas = GAssetsManager.getTextureAtlas("ui/public.pack");
			
		DisposeTools.addAltasToDisposeWhileEnd("ui/mainmenu.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ultraman_bg.pack");
	}

	@Override
	public void show() {
		// The global screen id reads 1 while this menu is shown and is reset to -1 in hide().
		GMain.screenId = 1;//设置当前界面为主菜单界面
		super.show();
	}
	
	@Override
	public void hide() {
		GMain.screenId = -1;//等于切换界面得时候重置为-1
		super.hide();
	}
	
	@Override
	public void dispose() {
		// Releases every atlas queued through DisposeTools, then drops the static self reference
		// so stale handlers cannot reach this screen through me.
		DisposeTools.disposeAllAltas();
		me = null;
	}
	
	@Override
	public void run() {
		// Buttons and the base image move under actions, so the effects and lock icons are
		// re-pinned on every call rather than placed once.
		CoordTools.setParticleToCenter(imgBase, pLight3, 0, 0);//将特效置于指定位置
		CoordTools.setParticleToCenter(leaderboardButton, pBtn, 5, -10);
		CoordTools.setParticleToCenter(starSimpleButton, pStart, 0, 8);
		CoordTools.setParticleToCenter(shopBtn, pSC, 0, 0);
		CoordTools.setParticleToCenter(shopBtn, pSCBtn, -70, -10);

		if(lock1!=null){
		CoordTools.MarginInnerTopTo(challengeSimpleButton, lock1 , -10);
		CoordTools.MarginInnerLeftTo(challengeSimpleButton, lock1, 10);
		}
		
		if (lock2!=null) {
			CoordTools.MarginInnerTopTo(strengthSimpleButton, lock2, -10);
			CoordTools.MarginInnerLeftTo(strengthSimpleButton, lock2, 10);
		}
		
		// Covers a purchase of gift 16 made after this menu was built: the button and its effect
		// are hidden on the next run() without rebuilding the screen.
		if (GMessage.isBuyed[16]) {
			if (xsGiftBtn != null) {
				xsGiftBtn.setVisible(false);
			}
			if (pXinshou != null) {
				pXinshou.setVisible(false);
			}
		}
		
	
	}
	
	static int exitcount=0;
	/**
	 * GMessage.DIALOG_EXIT picks the platform dialog's exit prompt; otherwise GUITools shows the
	 * game's own exit dialog of type 0.
	 */
	public void initExit() {
		if(GMessage.DIALOG_EXIT){
			GMain.dialog.exit();
		}else{
			GUITools.exitDialog(0);
		}
	}
	
	/**
	 * The prompt is asynchronous, so the listener runs later, after this method has returned.
	 * GSecretUtil.checkNum maps the text to a gift index, and any negative value means an invalid
	 * code.
	 */
	void getActiveSecret(){
		Input.TextInputListener listener = new Input.TextInputListener() {
			@Override		
			public void input(String text) {	   
				int gift = GSecretUtil.checkNum(text);
				if(gift < 0){
					GUITools.addToast("激活码不正确");
				}else if(GSecretUtil.isGiftGet(gift)){
					GUITools.addToast("激活码已兑换");
				}else {
					// Ranges share rewards. For example, 0 and 10..28 both give the gold gift, 1
					// and 50..68 the super value gift, and a code resolving to 72 falls in 70..74
					// and gets gift 6. An index matching no branch gets no reward but is still
					// marked as used below.
					if(gift == 0 || (gift >= 10 && gift < 29)){
						getGoldGifts();
					}else if(gift == 1 || (gift >= 50 && gift < 69)){
						getSuperValueGift();
					}else if(gift == 2){
						getDuihuanLibao2();
					}else if(gift == 3){
						getDuihuanLibao3();
					}else if(gift == 4){
						getDuihuanLibao4();
					}else if(gift == 5){
						getDuihuanLibao5();
					}else if(gift >= 70 && gift < 75){
						getDuihuanLibao6();
					}else if(gift >= 75 && gift < 80){
						getDuihuanLibao7();
					}else if(gift >= 80 && gift < 85){
						getDuihuanLibao8();
					}else if(gift == 85){
						getDuihuanLibao9();
					}else if(gift == 86){
						get6RMB();
					}else if(gift == 87){
						get15RMB();
					}else if(gift == 88){
						get30RMB();
					}else if(gift == 89){
						get60RMB();
					}
					// Marking the index and writing the record makes each code redeemable only
					// once, including after a restart.
					GSecretUtil.setGiftGet(gift);
					GRecord.writeRecord(0, null);
				}
			}
			
			@Override
			public void canceled() {
				
			}
		};
		
		Gdx.input.getTextInput(listener, "请输入激活码", "", "");
		
	}
	
	/**
	 * Fixed bundle: 1888 crystals plus one bomb and one shield, then a toast listing what was
	 * granted. The sibling grant methods below follow the same pattern with their own amounts.
	 */
	private void get6RMB(){
		GPlayData.addCrystal(1888);
		GPlayData.setBomb(GPlayData.getBomb() + 1);
		GPlayData.setShield(GPlayData.getShield() + 1);
		GUITools.addToast("获得宝石x1888,必杀x1,护盾x1");
	}
	
	private void get15RMB(){
		GPlayData.addCrystal(2888);
		GPlayData.setLife(GPlayData.getLife() + 1);
		GPlayData.setShield(GPlayData.getShield() + 2);
		GUITools.addToast("获得宝石x2888,生命x1,护盾x2");
	}
	
	private void get30RMB(){
		GPlayData.addCrystal(4888);
		GPlayData.setBomb(GPlayData.getBomb() + 2);
		GPlayData.setShield(GPlayData.getShield() + 2);
		GUITools.addToast("获得宝石x4888,必杀x2,护盾x2");
	}
	
	private void get60RMB(){
		GPlayData.addCrystal(10000);
		GPlayData.setLife(GPlayData.getLife() + 3);
		GPlayData.setShield(GPlayData.getShield() + 3);
		GUITools.addToast("获得宝石x10000,生命x3,护盾x3");
	}
	
	/**
	 * The largest regular bundle: 15 bombs, 15 shields, 150000 crystals and 3 lives.
	 */
	private void getGoldGifts(){
		GPlayData.setBomb(GPlayData.getBomb() + 15);
		GPlayData.setShield(GPlayData.getShield() + 15);
		GPlayData.addCrystal(150000);
		GPlayData.setLife(GPlayData.getLife() + 3);
		GUITools.addToast("获得宝石x15W,必杀x15,护盾x15,生命x3");
	}
	
	private void getSuperValueGift(){
		GPlayData.setLife(GPlayData.getLife() + 1);
		GPlayData.setBomb(GPlayData.getBomb() + 10);
		GPlayData.setShield(GPlayData.getShield() + 10);
		GPlayData.addCrystal(50000);
		GUITools.addToast("获得宝石x5W,必杀x10,护盾x10,生命x1");
	}
	
	private void getDuihuanLibao(){
		GPlayData.setBomb(GPlayData.getBomb() + 1);
		GPlayData.setShield(GPlayData.getShield() + 1);
		GPlayData.addCrystal(4888);
		GUITools.addToast("获得宝石x4888,必杀x1,护盾x1");
	}
	
	private void getDuihuanLibao2(){
		GPlayData.setShield(GPlayData.getShield() + 1);
		GPlayData.addCrystal(2888);
		GUITools.addToast("获得宝石x2888,护盾x1");
	}
	
	private void getDuihuanLibao3(){
		GPlayData.setBomb(GPlayData.getBomb() + 1);
		GPlayData.setShield(GPlayData.getShield() + 2);
		GPlayData.addCrystal(8888);
		GUITools.addToast("获得宝石x8888,必杀x1,护盾x2");
	}
	
	/**
	 * Adds 999999 crystals and 99 each of bombs, lives and shields.
	 */
	private void getDuihuanLibao4(){
		GPlayData.addCrystal(999999);
		GPlayData.setBomb(GPlayData.getBomb() + 99);
		GPlayData.setLife(GPlayData.getLife() + 99);
		GPlayData.setShield(GPlayData.getShield() + 99);
		GUITools.addToast("获得宝石x999999,必杀x99,护盾x99,生命x99");
	}
	
	/**
	 * Instead of granting items, this reports two payment successes. The first uses pay index 1;
	 * two seconds later a second uses index 0. The delay is carried by an action on the ui layer's
	 * group.
	 */
	private void getDuihuanLibao5(){
		GLayer.ui.getGroup().addAction(Actions.sequence(new Action(){

			@Override
			public boolean act(float delta) {
				GMessage.setPayIndex(1);
				GMessage.success();
				return true;
			}
			
		}, Actions.delay(2), new Action(){

			@Override
			public boolean act(float delta) {
				GMessage.setPayIndex(0);
				GMessage.success();
				return true;
			}
			
		}));
		
		
	}
	
	private void getDuihuanLibao6(){
		GPlayData.addCrystal(6666);
		GPlayData.setBomb(GPlayData.getBomb() + 1);
		GPlayData.setShield(GPlayData.getShield() + 1);
		GUITools.addToast("获得宝石x6666,必杀x1,护盾x1");
	}
	
	private void getDuihuanLibao7(){
		GPlayData.addCrystal(11111);
		GPlayData.setBomb(GPlayData.getBomb() + 1);
		GPlayData.setShield(GPlayData.getShield() + 1);
		GUITools.addToast("获得宝石x11111,必杀x1,护盾x1");
	}
	
	private void getDuihuanLibao8(){

		GPlayData.addCrystal(5888);
		GPlayData.setBomb(GPlayData.getBomb() + 2);
		GPlayData.setShield(GPlayData.getShield() + 1);
		GUITools.addToast("获得宝石x5888,必杀x2,护盾x1");
	}
	
	/**
	 * Reports a single payment success for pay index 0 straight away.
	 */
	private void getDuihuanLibao9(){
		GMessage.setPayIndex(0);
		GMessage.success();
	}
	
	/**
	 * The entered phone number is stored in callString and shown in label2, so getWonderful must
	 * have built label2 before this prompt returns.
	 */
	void getNum(){
		Input.TextInputListener listener = new Input.TextInputListener() {
			@Override		
			public void input(String text) {	   
				 callString = text;
				 label2.setText(callString);
			}
			
			@Override
			public void canceled() {
				
			}
		};
		
		Gdx.input.getTextInput(listener, "请输入手机号码", "", "");
	}
	
	/**
	 * Same as getNum but for the name, which goes into activityName and label1.
	 */
	void getName(){
		Input.TextInputListener listener = new Input.TextInputListener() {
			@Override		
			public void input(String text) {	   
				 activityName = text;
				 label1.setText(activityName);
			}
			
			@Override
			public void canceled() {
				
			}
		};
		
		Gdx.input.getTextInput(listener, "请输入姓名", "", "");
	}
	
	/**
	 * Form values keep their last entries between openings of the form, and the labels are created
	 * from them, so the fields start as null until something is typed.
	 */
	String activityName;
	String callString;
	Label label1,label2;
	
	/**
	 * Builds the activity form: a full-screen black rectangle at 0.8 alpha, a background, name and
	 * phone input boxes that open text prompts, a close button and a submit button. Everything is
	 * gathered in wodergrop, and that group alone is added to the ui layer.
	 */
	void getWonderful(){
		wodergrop = new Group();
		GShapeSprite s = new GShapeSprite();
		s.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.screenHeight);
		s.setColor(0, 0, 0, 0.8f);
		wodergrop.addActor(s);
		
		Image bg=new Image(publicAtlas.findRegion("activity"));
		bg.setPosition(GMain.GAME_WIDTH/2-140, GMain.GAME_HEIGHT/2-130);
		SimpleButton btn01=new SimpleButton(publicAtlas.findRegion("inputblank")).create(142, 360).addListener(new BtnClickListener(){

			@Override
			public void onClick(InputEvent event) {
				System.out.println("shuru1");
				getName();
				
				
			}
		});
		SimpleButton btn02=new SimpleButton(publicAtlas.findRegion("inputblank")).create(142, 435).addListener(new BtnClickListener(){
			
			@Override
			public void onClick(InputEvent event) {
				System.out.println("shuru2");
				getNum();
			}
		});
		label1=GUITools.getText(activityName, Color.WHITE, 1);
		label1.setPosition(147,380);
		label2=GUITools.getText(callString, Color.WHITE, 1);
		label2.setPosition(147,455);
		SimpleButton btn00=new SimpleButton(publicAtlas.findRegion("04")).create(350, 320).addListener(new BtnClickListener(){
			
			@Override
			public void onClick(InputEvent event) {
				
				// Clears and detaches both the shape and the group, which closes the form and
				// drops its listeners.
				s.clear();
				s.remove();
				wodergrop.clear();
				wodergrop.remove();
			}
		});
		SimpleButton btn03=new SimpleButton(publicAtlas.findRegion("tijiao")).create(190, 500).addListener(new BtnClickListener(){
			
			@Override
			public void onClick(InputEvent event) {
				System.out.println("isActivitySubmit:"+GPlayData.isActivitySubmit());
				// Uses the stored activity flag so a player can submit only once.
				if (GPlayData.isActivitySubmit()) {
					GUITools.addToast("您已提交过，无需提交");
				}else{
					String str ="";
					String str2="";
					str=GSecretUtil.checkName(activityName);
					str2=GSecretUtil.checkPhoneNum(callString);
					// The && stops early, so if the name fails, the phone is not checked and only
					// the name toast appears.
					if(checkbackN(str)==true&&checkbackC(str2)==true){
						System.out.println("tijiao");
						GPlayData.setActivitySubmit(true);
						
					}else{
						System.out.println("error");
					}
				}
			}
		});
		
		wodergrop.addActor(bg);
		wodergrop.addActor(btn01);
		wodergrop.addActor(btn02);
		wodergrop.addActor(label1);
		wodergrop.addActor(label2);
		wodergrop.addActor(btn00);
		wodergrop.addActor(btn03);
		GStage.addToLayer(GLayer.ui, wodergrop);
	}
	
	/**
	 * Turns GSecretUtil's code into a toast. "1" means no phone number, "2" an invalid one and "3"
	 * a wrong length; any other string passes. A null argument would throw on equals.
	 */
	public boolean checkbackC(String back){
		String str1 = back;
		boolean boo = false;
		if(str1.equals("1")){
		GUITools.addToast("请输入手机号码");
		
		}
		else if(str1.equals("2")){
		GUITools.addToast("手机号码不合法");
		
		}
		else if(str1.equals("3")){
			GUITools.addToast("手机位数不合法");
		}
		else{
			
			boo = true;
		}
		return boo;
	}
	
	/**
	 * Same mapping for the name: "1" empty, "2" invalid, "3" too long, anything else passes.
	 */
	public boolean checkbackN(String back){
		String str2 = back;
		boolean boo = false;
		if(str2.equals("1")){
			GUITools.addToast("请输入名称");
		}
		else if(str2.equals("2")){
			GUITools.addToast("名称不合法");
		}
		else if(str2.equals("3")){
			GUITools.addToast("名称过长");
		}
		else{
			
			boo = true;
		}
		return boo;
	}
	
	/**
	 * Debug rank setter with a prefilled value of "1". Input that is not a number is dropped
	 * silently, and a valid number is saved right away.
	 */
	void selectRank(){
		Input.TextInputListener listener = new Input.TextInputListener() {
			@Override		
			public void input(String text) {	   
				try {
					GPlayData.setRank(Integer.parseInt(text));
					GRecord.writeRecord(0, null);
				} catch (NumberFormatException e) {
				}
			}
			
			@Override
			public void canceled() {
				
			}
		};
		
		Gdx.input.getTextInput(listener, "关卡:", "1", "");
	}
	
	/**
	 * Runs only when hasContinuous is nonzero. An isEveryDayComeSecond of 1 or more is reset to 1
	 * and saved, then the reward group pops up over the mask, scaling from 0.2 to 1 in 0.3 s.
	 */
	public void setLandBoard(){
		if(hasContinuous!=0){
		
			if(GPlayData.isEveryDayComeSecond>=1){
				GPlayData.setIsEveryDayComeSecond(1);
				GRecord.writeRecord(0, null);
			}
		
			setMask(true);
			landReward = new LandRewardGroup();
			GStage.addToLayer(GLayer.top, landReward);
			landReward.setBtnListener(new BtnClickListener() {
				
				private GiftID tmpId;

				@Override
				public void onClick(InputEvent event) {
					// GiftUtils.getGift is indexed from 0, so day 1 claims gift 0.
					GiftUtils.getGift(landReward.getDayNum() - 1);
					landReward.remove();
					setMask(false);
					System.out.println("landReward.getDayNum::"+landReward.getDayNum());
					// Day 1 with dayPay of at least 50 turns off the automatic gift popups. Days 2
					// to 7 reset dayPay and save. Any day past 7 reuses the day-7 gift id.
					switch (landReward.getDayNum()) {
					case 1:
						tmpId = GiftID.LAND_GIFT_1;
						System.out.println("GPlayData.dayPay::"+GPlayData.dayPay);
						if (GPlayData.dayPay>=50) {
							System.out.println("不弹设置");
							ChargingConfig.iszhudongSendGift=false;		
						}
						break;
					case 2:
						tmpId = GiftID.LAND_GIFT_2;
						System.out.println("清零");
						GPlayData.dayPay=0;
						GRecord.writeRecord(0, null);
						break;
					case 3:
						tmpId = GiftID.LAND_GIFT_3;
						System.out.println("清零");
						GPlayData.dayPay=0;
						GRecord.writeRecord(0, null);
						break;
					case 4:
						tmpId = GiftID.LAND_GIFT_4;
						System.out.println("清零");
						GPlayData.dayPay=0;
						GRecord.writeRecord(0, null);
						break;
					case 5:
						tmpId = GiftID.LAND_GIFT_5;
						System.out.println("清零");
						GPlayData.dayPay=0;
						GRecord.writeRecord(0, null);
						break;
					case 6:
						tmpId = GiftID.LAND_GIFT_6;
						System.out.println("清零");
						GPlayData.dayPay=0;
						GRecord.writeRecord(0, null);
						break;
					case 7:
						tmpId = GiftID.LAND_GIFT_7;
						System.out.println("清零");
						GPlayData.dayPay=0;
						GRecord.writeRecord(0, null);
						break;
					default:
						break;
					}
					if (landReward.getDayNum()>7) {
						tmpId = GiftID.LAND_GIFT_7;
						
					}
					// Runs for every day, so dayPay ends at 0 and is saved however the switch
					// went.
					System.out.println("清零");
					GPlayData.dayPay=0;
					GRecord.writeRecord(0, null);
					final TeachGroup teach = new TeachGroup(new String[]{ GiftUtils.getGiftInfo(tmpId) }, true);
					teach.setRemoveListener(new TeachGroup.TouchListener() {
						
						@Override
						public void touch() {
						}
						
						// Only when the info dialog closes does the sequence continue: save, start
						// the logo, mark isTankefu and show the announcement. This is why init()
						// skips the logo when a reward is pending.
						@Override
						public void remove() {
								GRecord.writeRecord(0, null);
								initGameLogo();
								isTankefu = true;
								setBroadcastGroup();
							
						}
					});
				}
			});
			// The day is set after the click listener is attached; the listener reads getDayNum at
			// click time, so it sees this value.
			landReward.setDayNum(hasContinuous);
			landReward.setOrigin(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
			landReward.addAction(Actions.sequence(
					Actions.scaleTo(0.2f, 0.2f), Actions.scaleTo(1, 1, 0.3f)));
		}
	}

	/**
	 * Static, so it works without an instance but needs the static mask to exist. When is_XMPS is
	 * set, the group is still created and stored but is not added to the stage, while the mask is
	 * still shown.
	 */
	public static void setTipGroup(){
		setMask(true);
		tipScreen = new TipGroup();
		if (!GMessage.is_XMPS) {
			GStage.addToLayer(GLayer.top, tipScreen);
		}
		tipScreen.setOrigin(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
		
	}
	
	/**
	 * Does nothing when sgdm_about is set. Otherwise it shows the mask and opens the second
	 * announcement variant when gonggao2 is set, or the first variant when it is not.
	 */
	private void setBroadcastGroup() {
		if (!ChargingConfig.sgdm_about) {
			setMask(true);
			if (!ChargingConfig.gonggao2) {
				System.out.println("公告1");
				broadScreen = new BroadcastGroup();
				GStage.addToLayer(GLayer.top, broadScreen);
				broadScreen.setOrigin(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT/2);
			} else {
				System.out.println("公告2");
				broadScreen2 = new BroadcastGroup2();
				GStage.addToLayer(GLayer.top, broadScreen2);
				broadScreen2.setOrigin(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT/2);
			}
		}
	}
	/**
	 * When isBuyed[0] is set, this goes straight to mode 1 and RankSelectScreen. Otherwise it
	 * shows a purchase popup and takes the same route only after a successful buy. The popup
	 * offers the beginner gift when notpayIndex is set.
	 */
	private void setAdvancedGroup() {
		if(!GMessage.isBuyed[0]){
			
			new SupplyGroup(this).setGiftId(ChargingConfig.notpayIndex ? GiftID.XINSHOU_GIFT : GiftID.OPEN_ADVANCED_FUNCTION).setSecondConfg(true).create().show(GLayer.top)
			.setOnBuyEndListener(new GMessage.OnBuyEndListener() {

				@Override
				public void onBuyFail() {
					super.onBuyFail();
				}

				@Override
				public void onBuySuccess() {
					GMap.setGameMode((byte)1);
					setScreen(new RankSelectScreen());//进入选关界面
					super.onBuySuccess();
				}
				
			});
		}else{
			GMap.setGameMode((byte)1);
			setScreen(new RankSelectScreen());//进入选关界面
		}

	}
	/**
	 * Added only when ChargingConfig.more_game is set. It is placed relative to the help button,
	 * so it must run after setButtonPosition.
	 */
	private void setMoreGameBtn(){
		SimpleButton moreGameBtn = new SimpleButton(mainMenuAtlas.findRegion("100")).create().
				addListener(new BtnClickListener() {
				
				@Override
				public void onClick(InputEvent event) {
					GMain.dialog.moreGame();
					super.onClick(event);
				}
				});
		GStage.addToLayer(GLayer.ui, moreGameBtn);
		CoordTools.MarginInnerRightTo(helpSimpleButton, moreGameBtn, -50);
		CoordTools.MarginTopTo(helpSimpleButton, moreGameBtn, 130);
	}
	
	/**
	 * Hands the die-supply offer to the platform dialog; init() calls this each time the menu is
	 * built.
	 */
	private void supplyWithDie(){
		GMain.dialog.supplyWithDie();
	}
	
}
