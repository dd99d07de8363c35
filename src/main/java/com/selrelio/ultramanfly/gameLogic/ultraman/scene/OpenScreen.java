/*
 * Builds the opening screen and then waits for a tap. init first copies channel values from
 * GMain.dialog into static ChargingConfig fields. It then loads atlases, starts the menu music and
 * places the background, logo group, touch particle, an optional hidden overlay and the logo
 * particles on GStage layers. Releasing a touch either shows that hidden overlay, when item 19 is
 * not bought and ChargingConfig.shuangdan_gift is set, or moves to MainMenuScreen. dispose frees
 * the sprite that drawLogo creates, so drawLogo must have run before dispose.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.transitions.GTransitionRotationScale;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GLayerGroup;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GRes;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.core.util.GUI;
import com.selrelio.ultramanfly.gameLogic.game.GStrRes;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.myUi.RankUpScreen;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OpenScreen extends GScreen {
	/**
	 * Raw strings from GMain.dialog.initSGManager(), stored only when ChargingConfig.isJudgeAB is
	 * set; if isABCDEF comes back null, no ChargingConfig field is touched.
	 */
	static String isMMorJD;
	static String isABCDEF;
	/** 是否签名 */
	static String isQianMing;

	/** 本地数据songgeChannel（类型String） */
	public static String getSonggeChannel() {
		// Reads songgeChannel.txt as a Properties file. Returns null if loading throws IOException
		// or the key is absent, and closes the stream in finally either way, ignoring close
		// errors.
		InputStream inputStream = GRes.openFileHandle("songgeChannel.txt").read();
		String channel = null;
		Properties properties = new Properties();
		try {
			properties.load(inputStream);
		} catch (IOException e) {
			return channel;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
		channel = properties.getProperty("songgeChannel");
		return channel;
	}

	/**
	 * Background image; initGameLogo hangs its timed actions on it, so it must be created before
	 * initGameLogo runs.
	 */
	private Image bg;
	private GLayerGroup logGroup;
	private TextureAtlas openBgAtlas;
	private TextureAtlas payAtlas;
	private TextureAtlas shuangdan;

	private void initGameLogo() {
		final GParticleSystem pLogo1 = new GParticleSystem("game_logo/logo.p", 1, 1);
		final GParticleSystem pLogo2 = new GParticleSystem("game_logo/logo0.p", 1, 1);
		final GParticleSprite p = pLogo2.create(GMain.GAME_WIDTH / 2, 110);
		p.setVisible(false);

		// On the first frame bg acts, logo.p is spawned once. After a further 4.2 s the logo0.p
		// sprite, which was created hidden above, is shown and set to loop.
		bg.addAction(Actions.sequence(new Action() {
			boolean first = true;

			@Override
			public boolean act(float delta) {
				if (this.first) {
					pLogo1.create(GMain.GAME_WIDTH / 2, 110);
					this.first = false;
				}
				return true;
			}
		}, Actions.delay(4.2f), new Action() {
			@Override
			public boolean act(float delta) {
				p.setLoop(true);
				p.setVisible(true);
				return true;
			}
		}));
	}

	/**
	 * Two looping cover effects at fixed coordinates, added through GScene's particle systems.
	 */
	private void initParticle() {
		GParticleSprite sprite = GScene.getParticleSystem("ui_fengmian1").create(171, 446);
		GParticleSprite sprite2 = GScene.getParticleSystem("ui_fengmian2").create(70, 307);
		sprite.setLoop(true);
		sprite2.setLoop(true);
	}

	/**
	 * Touch-to-continue particle, created in drawLogo and freed and nulled in dispose.
	 */
	private GParticleSprite sprite;

	@Override
	public void dispose() {

		// Clears the effect pool before the ui layer is emptied and the background atlas is
		// unloaded; the pay atlas is unloaded only if one was loaded.
		GScene.getParticleSystem("ui_touchcontinue").clear();
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/ultraman_bg.pack");
		if (payAtlas != null)
			GAssetsManager.unloadTextureAtlas("ui/pay.pack");
		sprite.free();
		sprite = null;
		System.out.println("sprite:" + sprite);

		GMain.setScreenId(-1);
	}

	void drawLogo() {
		logGroup.setPosition(25, 27);
		logGroup.setPause(false);

		// Looping prompt placed 150 units below screenHeight at x = 240, then added to the ui
		// layer before logGroup.
		sprite = GScene.getParticleSystem("ui_touchcontinue").create(240, GMain.screenHeight -150);
		sprite.setLoop(true);
		GStage.addToLayer(GLayer.ui, sprite);
		GStage.addToLayer(GLayer.ui, logGroup);
	}

	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		// Returns true, reporting every touch-down as handled.
		return true;
	}

	@Override
	public void gTouchUp(int x, int y, int pointer, int button) {
		GSound.playSound("button.ogg");
		GTransitionRotationScale transitionRotationScale = GTransitionRotationScale.init(0.2f, 0);
		// Same condition as the overlay setup in init. When it holds, the tap only reveals the
		// overlay, and leaving the screen is left to the overlay's button; otherwise the screen
		// switches with a 0.2 rotation-scale transition.
		if(!GMessage.getIsBuyed(19) && ChargingConfig.shuangdan_gift){
			group.setVisible(true);
		}else{
			this.setScreen(new MainMenuScreen(),transitionRotationScale);
		}
		super.gTouchUp(x, y, pointer, button);
	}

	@Override
	public void init() {
		// 判断是否需要ABCD策略
		System.out.println("ChargingConfig.isJudgeAB--" + ChargingConfig.isJudgeAB);
		// Every value that initSGManager returns for isMMorJD and isABCDEF goes through
		// Integer.parseInt, which throws NumberFormatException on non-numeric text.
		if (ChargingConfig.isJudgeAB) {
			isABCDEF = GMain.dialog.initSGManager()[0];
			isMMorJD = GMain.dialog.initSGManager()[1];
			isQianMing = GMain.dialog.initSGManager()[2];
			if(isABCDEF!=null){
				ChargingConfig.isABCD = Integer.parseInt(isABCDEF);
				ChargingConfig.isPayWay = Integer.parseInt(isMMorJD);
				// Maps isABCD to isCaseA as follows: 0 gives 0; 1 and 3 give 2 with isB; 2 gives
				// 2; 4 gives 4. Any other value, e.g. "7", gives isCaseA 2 with isB and rewrites
				// isABCD to 2.
				switch (ChargingConfig.isABCD) {
				case 0:
					ChargingConfig.isCaseA = 0;
					break;
				case 1:
					ChargingConfig.isCaseA = 2;
					ChargingConfig.isB = true;
					break;
				case 2:
					ChargingConfig.isCaseA = 2;
					break;
				case 3:
					ChargingConfig.isCaseA = 2;
					ChargingConfig.isB = true;
					break;
				case 4:
					ChargingConfig.isCaseA = 4;
					break;
				default:
					ChargingConfig.isCaseA = 2;
					ChargingConfig.isB = true;
					ChargingConfig.isABCD = 2;
					break;

				}
				// Runs after the switch, so a value rewritten by the default case never sets
				// isCase9.
				if (ChargingConfig.isABCD == 1 || ChargingConfig.isABCD == 3) {
					ChargingConfig.isCase9 = true;
				}

				if (ChargingConfig.isPayWay == 2 && ChargingConfig.isWaLi) {

					ChargingConfig.xinshou_gift = true;
					ChargingConfig.my_Baidu = true;

				}

				// isMyjd is cleared when the pay way is 2 or ChargingConfig.simid is -1.
				if (ChargingConfig.isPayWay == 2 || ChargingConfig.simid == -1) {
					GMessage.isMyjd = false;
				}
				System.out.println("策略channel：" + ChargingConfig.isCaseA);
				System.out.println("计费方式PayWay：" + ChargingConfig.isPayWay);

			}
		} else {// 不需要策略的情况下
			// Without the strategy, isCaseA and isABCD are zeroed. isMyjd is cleared only when
			// isAibei also holds.
			ChargingConfig.isCaseA = 0;
			ChargingConfig.isABCD = 0;
			ChargingConfig.isCaseA = 0;

			if (ChargingConfig.isPayWay == 2||ChargingConfig.simid == -1) {
				if (ChargingConfig.isAibei) {
					GMessage.isMyjd = false;
				}
			}

			if (ChargingConfig.isABCD == 1 || ChargingConfig.isABCD == 3) {
				ChargingConfig.isCase9 = true;
			}
		}

		// Loading ends only after the charging flags above are settled.
		GMain.dialog.endLoading();

		// The shared public atlas is stored statically on MainMenuScreen for the screens that
		// follow.
		MainMenuScreen.publicAtlas = GAssetsManager.getTextureAtlas("ui/public.pack");
		openBgAtlas = GAssetsManager.getTextureAtlas("ui/ultraman_bg.pack");
		// The id from WorldRankList is copied into GPlayData and into RankUpScreen.currentRank.
		GPlayData.setUserId(WorldRankList.getUserId());
		RankUpScreen.currentRank = GPlayData.getUserId();
		GPlayData.isEveryDayComeSecond++;

		// initAchGroup runs here, while addAchtolayer runs later, after the background and logo
		// group are on the ui layer.
		GUITools.initAchGroup();

		GSound.initMusic("bgm_menu.mp3");
		GSound.playMusic();
		// When sound control is enabled, the music, sound and saved silence flags all take the
		// inverse of dialog.sound().
		if (ChargingConfig.sound_ctrl) {
			GSound.setSilence(!GMain.dialog.sound());
			GSound.setSoundSilence(!GMain.dialog.sound());
			GPlayData.setIsSilence(!GMain.dialog.sound());
		}

		bg = new Image(openBgAtlas.findRegion("002"));
		GStage.addToLayer(GLayer.ui, bg);

		logGroup = new GLayerGroup();
		drawLogo();
		// The overlay is built hidden here; gTouchUp makes it visible.
		if (!GMessage.getIsBuyed(19) && ChargingConfig.shuangdan_gift) {
			System.out.println(!GMessage.getIsBuyed(19));
			initShuangDan();
		}
		System.out.println("双蛋是：" + !GMessage.getIsBuyed(19));
		GUITools.addAchtolayer();
		initParticle();
		initGameLogo();
	}

	/**
	 * Builds a modal reward group that is separate from the field group, because the local group
	 * shadows it. Clicking the button removes the group, unloads 360gift.pack, grants 4888 crystal
	 * plus a bomb, shield and life, sets the 360-gift flag and unpauses logGroup.
	 */
	public void initGift() {
				Image image;
				Button getButton;

				if(payAtlas == null)
					payAtlas = GAssetsManager.getTextureAtlas("ui/360gift.pack");
				
				GShapeSprite ss = new GShapeSprite();
				Group group = new Group();
				ss.setColor(0, 0, 0, 0.9f);
				ss.setPosition(0, 0);
				// The 1000×1000 rectangle starts at (-300, -200) relative to the group, so the 0.9
				// alpha dim reaches past the group's 440-high bounds.
				ss.createRectangle(true, -300, -200, 1000, 1000);

				group.addActor(ss);
				group.setWidth(GMain.GAME_WIDTH);
				group.setHeight(440);
				// x comes out as 0 because the width equals GAME_WIDTH; y is screenHeight/2 - 220,
				// e.g. 180 for a screenHeight of 800.
				group.setPosition(GMain.GAME_WIDTH/2-group.getWidth()/2, GMain.screenHeight/2-group.getHeight()/2);

				image=new Image(payAtlas.findRegion("004"));
				image.setPosition(1, -130);
				group.addActor(image);
				
				getButton=GUI.creatButton(payAtlas.findRegion("005"));
				getButton.setPosition(group.getWidth()/2-getButton.getWidth()/2, group.getHeight());
				getButton.addListener(new ClickListener(){
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						// Greys the button while pressed; touchUp restores white.
						getButton.setColor(Color.GRAY);
						return super.touchDown(event, x, y, pointer, button);
					}
					
					@Override
					public void clicked(InputEvent event, float x, float y) {
						group.remove();
						payAtlas = null;
						GAssetsManager.unloadTextureAtlas("ui/360gift.pack");
						GPlayData.addCrystal(4888);
						GPlayData.addBomb();
						GPlayData.addShield();
						GPlayData.addLife();
						GUITools.addToast(GStrRes.gift6.get());
						GPlayData.setIsGot360Gifts(true);
						logGroup.setPause(false);
						super.clicked(event, x, y);
					}
					
					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						getButton.setColor(Color.WHITE);
						super.touchUp(event, x, y, pointer, button);
					}
				});
				group.addActor(getButton);
				GScene.addParticle("ui_shanguanggift", group, GMain.GAME_WIDTH/2, GMain.screenHeight/2 -200, true);
				
				GStage.addToLayer(GLayer.ui, group);
	}
	


	/**
	 * Overlay parts created with the screen; initShuangDan fills them and gTouchUp shows the
	 * group.
	 */
	GShapeSprite shapeSprite = new GShapeSprite();
	Group group = new Group();

	public void initShuangDan() {
		shuangdan = GAssetsManager.getTextureAtlas("ui/shuangdan.pack");

		shapeSprite.setColor(0, 0, 0, 0.9f);
		shapeSprite.setPosition(0, 0);
		shapeSprite.createRectangle(true, -300, -200, 1000, 1000);

		group.addActor(shapeSprite);
		group.setWidth(GMain.GAME_WIDTH);
		group.setHeight(440);
		group.setPosition(GMain.GAME_WIDTH / 2 - group.getWidth() / 2, GMain.screenHeight / 2 - group.getHeight() / 2);

		Image image = new Image(shuangdan.findRegion("004"));
		group.addActor(image);
		image.setPosition(30, 0);
		Button getButton = GUI.creatButton(shuangdan.findRegion("005"));
		// Centred horizontally at y = 440 - 130 = 310 within the group.
		getButton.setPosition(group.getWidth() / 2 - getButton.getWidth() / 2, group.getHeight() - 130);
		getButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				getButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				getButton.setColor(Color.WHITE);
				// The action runs in touchUp rather than clicked. Once a press starts on the
				// button, releasing it sends message 19 and switches to MainMenuScreen even if the
				// pointer has moved off.
				GMessage.sendWithoutSDK(19);
				setScreen(new MainMenuScreen());
				super.touchUp(event, x, y, pointer, button);
			}
		});
		group.addActor(getButton);
		group.setVisible(false);
		// Added hidden to the top layer.
		GStage.addToLayer(GLayer.top, group);
	}

	@Override
	public void run() {

	}

	/**
	 * Builds a sequence that waits, then eases to (x, y) with exp5In; for example, (0.5, 1, 10,
	 * 20) waits 0.5 s and then moves over 1 s.
	 */
	Action setImageAction(float delay, float time, float x, float y) {
		return Actions.sequence(Actions.delay(delay), Actions.moveTo(x, y, time, Interpolation.exp5In));
	}
}
