/*
 * Runs loading screens as per-frame state machines, each registered under the name "loadService"
 * as a stage update service. The no-argument initLoadingGroup drives startup: it builds the
 * background, the percentage number and a 20-piece progress bar, queues every atlas, sound and
 * data file, and ends by switching to KaiJi. The overload taking an id drives entry into a stage
 * and reuses the mask, number and bar built at startup, so the startup loader must have run first;
 * it ends through loadingComplete, which opens GMainScene. All of them share the static
 * loadingGroup, and the instance stored in me by the constructor is the one used to switch
 * screens.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.StreamUtils;
import com.selrelio.ultramanfly.AssetName;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.GameSprite;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.action.GActionScript;
import com.selrelio.ultramanfly.core.animation.GAnimationManager;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GRes;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.flyer.goods.GoodsEnum;
import com.selrelio.ultramanfly.gameLogic.game.GData;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.GMainScene;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DebugTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.LandTimeUtils;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.JiFeiMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class LoadScreen extends GScreen {

	/**
	 * Full-screen rectangle whose alpha is changed each frame to fade the loading view in and out.
	 */
	static GShapeSprite loadingMask;
	/**
	 * Set by the constructor and cleared in dispose; loadingComplete and the startup loader call
	 * setScreen on it, so a LoadScreen must exist when they run.
	 */
	private static LoadScreen me;
	static GStage.GUpdateService loadService;
	public static boolean isShow; // 是否显示
	static boolean showLogo = false; // 是否显示Logo
	static Color color = Color.BLACK; // 遮罩颜色
	static float LOGO1_TIME = 0.1f; // LOGO1显示的时间
	public final static int RANKMODE = 0;
	/** boss模式 */
	public final static int BOSSMODE = 1;
	/** 从选关到排行榜界面 */
	public final static int MENU2RANK = 2;

	// 背景
	public static TextureAtlas myloadAtlas;
	// 滚动条
	public static TextureAtlas loadAtlas;

	static GNumSprite processNum;// 出现的百分比
	static Group processBar;// 进度条，由20个图片组成

	static Group loadingGroup = new Group();

	/**
	 * Starts true and is cleared after the first stage load, so shooter data, roles and shooters
	 * are built only on the first stage entry.
	 */
	static boolean isFirstInGame = true;

	static private GParticleSystem logo1;
	static private GParticleSystem logo2;

	public LoadScreen() {
		me = this;
	}

	Label loadLabel;
	GNumSprite numSprite;

	@Override
	public void init() {
		// Puts the shared group on the ui layer; the stage loader relies on this when it creates a
		// new LoadScreen after removing the group.
		GStage.addToLayer(GLayer.ui, loadingGroup);
	}

	/**
	 * Reads the songgeChannel key from a properties file; returns null when the key is absent or
	 * loading fails, and the stream is closed in every case.
	 */
	public static String getSonggeChannel() {
		InputStream in = GRes.openFileHandle("songgeChannel.txt").read();
		Properties p = new Properties();
		String channelId = null;
		try {
			p.load(in);
			channelId = p.getProperty("songgeChannel");
		} catch (IOException e) {
		} finally {
			StreamUtils.closeQuietly(in);
		}
		return channelId;
	}

	/**
	 * The channel flags can set the mask colour to white and the logo time to 3 s, but showLogo is
	 * forced to false at the end, so after this call the logo branch in the startup loader is
	 * skipped while the colour setting still applies.
	 */
	private static void initConfig() {
		if (ChargingConfig.dianxin_logo) {
			showLogo = true;
			color = Color.WHITE;
			LOGO1_TIME = 3;

		}
		if (GMessage.isXiaoMi) {
			showLogo = true;
			LOGO1_TIME = 3;
		}
		
		// 健康公告已关闭，始终不显示Logo
		MyLog.Log("===关闭健康公告===");
		showLogo = false;
	}

	private static void initLoading(int id) {
		MyLog.Log("===加载各个模式资源===");
		// All three ids queue the same map and play-UI resources.
		switch (id) {
		case RANKMODE:
			GMap.initRank();
			GPlayUI.initRes();
			break;
		case BOSSMODE:
			GMap.initRank();
			GPlayUI.initRes();
			
			break;
		case MENU2RANK:
			GMap.initRank();
			GPlayUI.initRes();
			break;
		}
	}

	/**
	 * Shared by the startup loader: progress1 is the shown percentage, and timeLoad is the time
	 * left for the final third of the bar.
	 */
	static float progress1 = 0;
	static float timeLoad = 0;

	/**
	 * 花屏加载
	 */
	public static Group initLoadingGroup() {
		initConfig(); // 优先加载配置

		GSound.playSound("sg.ogg");
		final int x = (GMain.GAME_WIDTH / 2);
		final int y = (GMain.screenHeight / 2);
		// The mask is created once and reused; both loaders reset it to fully transparent before
		// adding it to the group.
		if (loadingMask == null) {
			loadingMask = new GShapeSprite();
			loadingMask.createRectangle(true, 0, 0, GMain.GAME_WIDTH,
					GMain.screenHeight);
		}
		loadingMask.setColor(0, 0, 0, 0);
		loadingGroup.addActor(loadingMask);

		// Startup order: BEGIN, LOGO2, TO_LOAD, LOADING, LOADING1, LOADING2, LOAD_OVER; each state
		// waits on elapsed time, loading progress or the sprite's status before moving on.
		loadService = new GStage.GUpdateService() {
			static private final byte LOGO1 = -2;
			static private final byte LOGO2 = -1;
			static private final byte TO_LOAD = 0;
			static private final byte LOADING = 1;
			static private final byte LOAD_OVER = 2;
			static private final byte BEGIN = -3;

			static private final byte LOADING1 = 4;
			static private final byte LOADING2 = 5;

			private byte loadStatus = BEGIN;
			float time = 0;
			private Actor load;

			// Every state change restarts the timer; update adds delta after the switch, so the
			// first frame of a new state already counts one frame.
			private void setLoadStatus(byte loadStatus) {
				this.loadStatus = loadStatus;
				time = 0;

			}

			private Image logo;
			GameSprite spineActor;
			Image image;

			@Override
			public boolean update(float delta) {
				switch (loadStatus) {
				case BEGIN: {
					// 添加背景页面
					image = new Image(
							myloadAtlas.findRegion("bg"));
					loadingGroup.addActor(image);

					spineActor = new GameSprite(7);
					spineActor.setPosition(GMain.GAME_WIDTH / 2,
							GMain.GAME_HEIGHT / 2);
					loadingGroup.addActor(spineActor);

					if (showLogo) {
						System.out.println("开机闪屏！！！！！");
						logo = new Image(GAssetsManager.getTextureRegion("sp.jpg"));
						logo.setPosition(x - logo.getWidth() / 2, y
								- logo.getHeight() / 2);
						loadingGroup.addActor(logo);
					}
					
					GMain.dialog.startLoading();

					// 图标
					GScene.initLoadingPartical();

					// 百分比数字
					processNum = new GNumSprite(
							myloadAtlas.findRegion("shuzi"), "0%",
							"%", 0, 4);

					GAnimationManager.load("loadingZ");

					GAssetsManager.finishLoading();

					// 进度条
					processBar = new Group();
					// Each piece is 12 px right of the previous one, from x = -231.5 for i = 0 to
					// -3.5 for i = 19; all start hidden and are revealed as progress rises.
					for (int i = 0; i < 20; i++) {
						Image barImage = new Image(
								loadAtlas.findRegion("" + (i + 12)));
						processBar.addActor(barImage);
						barImage.setPosition(i * 12 - 231.5f, -36
								- barImage.getHeight());
						barImage.setVisible(false);
					}

					// 两个Logo
					if (ChargingConfig.sg_logo) {
						logo1 = new GParticleSystem(
								"logo/logoNS.p", 1, 1);
						logo2 = new GParticleSystem(
								"logo/ui_songge_logo2.p", 1, 1);

					}
					// Everything is only queued here; the actual loading is spread over the
					// LOADING frames by GAssetsManager.update.
					for (String path : AssetName.textureName) {
						GAssetsManager.loadTextureAtlas(path + ".pack");
					}
					for (String sound : AssetName.soundName) {
						GAssetsManager.loadSound(sound);
					}

					setLoadStatus(LOGO2);
					// With the default colour the mask turns opaque black here; TO_LOAD then sets
					// its alpha from 0.
					loadingMask.setColor(color);
				}
					break;
				case TO_LOAD:
					if (time >= 1) {
						setLoadStatus(LOADING);
						loadingMask.setColor(Color.BLACK);
					} else {
						// Alpha rises linearly: for example 0.5 s into this state the mask is half
						// opaque, and it is fully black after 1 s.
						loadingMask.setColor(0, 0, 0, time / 1);
					}
					break;
				case LOGO2:
					setLoadStatus(TO_LOAD);
					processNum.setPosition(GMain.GAME_WIDTH - 40,
							GMain.GAME_HEIGHT - 28);
					loadingGroup.addActor(processBar);
					loadingGroup.addActor(processNum);
					// Logo完成之后开加载
					GAssetsManager.loadBitmapFont("zx.fnt");  //加载字体
					GAssetsManager.loadGameData(
							GRes.getActionPath("eScript.json"), actionAssetLoad);
					GScene.loadParticles();
					GAssetsManager.loadGameData(GRes.getDataPath("db"),
							dbAssetLoad);
					GData.loadAnimation("girl");
					GData.loadAnimation("mebius");
					// 调试模式下立即加载完成
					if (DebugTools.isDebug) {
						GAssetsManager.finishLoading();
					}

					break;
				case LOADING:

					GAssetsManager.update();
					// Integer division maps the loader's progress onto the first two thirds of the
					// bar; 99 or 100 gives 66 (99 * 2 / 3 = 66), which starts the timed final
					// third, and 66 lights 66 / 5 = 13 pieces.
					int progress = ((int) GAssetsManager.getProgress()) * 2 / 3;
					for (int i = 0; i < progress / 5; i++) {
						processBar.getChildren().get(i).setVisible(true);
					}
					if (progress >= 66) {
						// 资源加载完后，剩余进度按时间补齐
						if (timeLoad <= 0) {
							progress1 += 33 * delta;
							if (progress1 >= 100 && GAssetsManager.isFinished()) {
								progress1 = 100;
								setLoadStatus(LOADING1);
								time = 0;
							}
						} else {
							if (time > timeLoad) {
								if (GAssetsManager.isFinished()) {
									progress1 = 100;
									setLoadStatus(LOADING1);
									time = 0;
								}
							} else {
								// The remaining 33 points are spread over timeLoad seconds; for
								// example with timeLoad = 2 the value rises 16.5 per second, and
								// it is set to 100 once the time has passed and loading has
								// finished.
								progress1 += 33 / timeLoad * delta;
							}
						}
					} else {
						progress1 = progress;
						// While loading is below two thirds, the budget is recomputed every frame
						// from GameMain.loadTime and the timer is held at 0, so the budget is
						// counted from the moment 66 is reached.
						timeLoad = (float) (GameMain.loadTime - GStage.gameTime);
						time = 0;
					}
					if (progress1 >= 100) {
						progress1 = 100;
					}
					processNum.setNum((int) progress1 + "%");

					break;
				case LOAD_OVER:
					// Entered with time = 0.5, so this waits another 0.4 s and also for the sprite
					// to return to status 0, while the mask fades from half to fully clear.
					if (time >= 0.9f && spineActor.getStatus() == 0) {
						GameMain.initABCDE();
						JiFei.jifei_TextureAtlas = GAssetsManager.getTextureAtlas("myui/jifei.pack");
						JiFei.di_TextureAtlas = GAssetsManager.getTextureAtlas("myui/heidai.pack");
						
						GScene.initParticles();
						GData.initActionScript("eScript.json");
						GRecord.readRecord(0, null);
						GPlayData.updatePlayData();
						LoadScreen.initSound();
						// The rest of startup needs the loaded atlases, particles, script and
						// records, so the next screen is opened only after they are set up.
						MainMenu.hasContinuous = LandTimeUtils.getNumContinuousLand();
						MyLog.Log("===进入开机界面===");
						me.setScreen(new KaiJi()); // 开机界面
						GoodsEnum.goods.getClass(); // 触发物品枚举初始化
						GUITools.initAchGroup(); // 初始化成就组
						image.remove();
						spineActor.remove();
						System.out.println("=====GameMain.isHuaWei == "+GameMain.isHuaWei);
						if(GameMain.isHuaWei) { // 华为新增对本地存储信息的补发
							Map<String, String> map = GMain.dialog.getSharedPreferences();
							// Each stored entry is resent with its value read as an integer and is
							// then deleted, even when reading or sending throws.
							for(String key : map.keySet()) {
								System.out.println("key====="+key);
								try {
									JiFeiMessage.sendSuccess_huaWei(Integer.valueOf(map.get(key)));
								}catch (Exception e) {
								}
								GMain.dialog.delete(key);
							}
						}
						// The only path in this service that returns true; every other frame
						// returns false.
						return true;
					} else {
						loadingMask.setColor(0, 0, 0, 1 - time / 1);
					}
					break;
				case LOADING1:
					// Half a second after 100%, the number and bar are each scheduled for
					// removal after a 0.8 s delay.
					if (time > 0.5f) {
						// Half a second after reaching 100%, the number and bar are each set to
						// remove themselves after a further 0.8 s.
						SequenceAction action = Actions.sequence();
						action.addAction(Actions.delay(.8f));
						action.addAction(Actions.removeActor());
						processNum.addAction(action);
						processBar.addAction(Actions.sequence(Actions.delay(.8f), Actions.removeActor()));

						setLoadStatus(LOADING2);

						time = 0;

					}
					break;
				case LOADING2:
					if (time >= 0.5f) {
						spineActor.setStatus(3);
						setLoadStatus(LOAD_OVER);
						// Overrides the reset from setLoadStatus so that LOAD_OVER starts 0.5 s
						// into its timing.
						time = 0.5f;
					}
					break;
				}
				time += delta;
				return false;
			}

			GAssetsManager.GDataAssetLoad dbAssetLoad = new GAssetsManager.GDataAssetLoad() {

				@Override
				public Object load(String fileName, FileHandle file) {
					// The file handle is not read here; GData.loadDB does the work and true is
					// stored as the loaded result.
					GData.loadDB();
					// 数据
					return true;
				}
			};

			GAssetsManager.GDataAssetLoad actionAssetLoad = new GAssetsManager.GDataAssetLoad() {

				@Override
				public Object load(String fileName, FileHandle file) {
					// The script file is wrapped in a GActionScript, which becomes the stored
					// asset for eScript.json.
					return new GActionScript(file);
				}
			};
		};
		GStage.registerUpdateService("loadService", loadService);
		return loadingGroup;
	}

	/**
	 * 精灵界面加载
	 */
	public static Group initLoadingGroup(final int id, final GScreen screen) {
		final int x = (GMain.GAME_WIDTH / 2);
		final int y = (GMain.screenHeight / 2);

		// Stage order: TO_LOAD, LOADING, LOADING1, LOADING2, LOAD_OVER.
		loadService = new GStage.GUpdateService() {
			static private final byte TO_LOAD = 0;
			static private final byte LOADING = 1;
			static private final byte LOADING1 = 2;
			static private final byte LOADING2 = 3;
			static private final byte LOAD_OVER = 4;
			private byte loadStatus = TO_LOAD;
			float time = 0;

			private void setLoadStatus(byte loadStatus) {
				this.loadStatus = loadStatus;
				time = 0;
			}

			GameSprite spineActor;
			Image image;

			@Override
			public boolean update(float delta) {
				switch (loadStatus) {
				case TO_LOAD:
					// 首次进入游戏时加载发射器和动画
					if (isFirstInGame) {
						GShooterData.loadEnemyShooter();
						GData.loadAnimation(GData.animation); // 动画
						GShooterData.loadUserShooter();
					}
					// 添加背景页面
					image = new Image(
							myloadAtlas.findRegion("bg"));
					loadingGroup.addActor(image);

					spineActor = new GameSprite(7);
					spineActor.setPosition(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
					loadingGroup.addActor(spineActor);
					processNum.setNum("0%");
					setLoadStatus(LOADING);
					break;
				case LOADING:
					// Waits for the sprite to reach status 2, then switches to a new LoadScreen
					// behind an opaque mask; the bar is put back and fully hidden because it may
					// have been removed or filled by an earlier load.
					if (spineActor.getStatus() == 2) {
						setLoadStatus(LOADING1);
						loadingMask.setColor(Color.BLACK);
						loadingGroup.remove();
						screen.setScreen(new LoadScreen()); // 移除之后开始加载
						loadingGroup.addActor(processBar); // 进度条添加勿忘。。。
						for(int i=0;i<processBar.getChildren().size;i++) {
							processBar.getChildren().get(i).setVisible(false);
						}
					}
					break;
				case LOADING1:
					// The group is added to the top layer again each frame so it stays in front of
					// what the new screen adds.
					GStage.addToLayer(GLayer.top, loadingGroup);

					GAssetsManager.update();
					// Unlike startup, the full 0 to 100 range goes straight to the bar and number;
					// 100 lights all 20 pieces.
					int progress = (int) GAssetsManager.getProgress();
					loadingGroup.addActor(processNum);
					for (int i = 0; i < progress / 5; i++) {
						processBar.getChildren().get(i).setVisible(true);
					}
					processNum.setNum(progress + "%");
					if (GAssetsManager.isFinished()) {
						if (isFirstInGame) {
							GShooterData.initUserShooter();
							GScene.createRoles();

							GShooterData.initEnemyShooter();

							isFirstInGame = false;
						}
						// 创建特效之后的加载方法
						GScene.getUserPlane().setPointEffect();
						setLoadStatus(LOADING2);
						SequenceAction action = Actions.sequence();
						action.addAction(Actions.delay(.8f));
						action.addAction(Actions.removeActor());
						processNum.addAction(action);
						processBar.addAction(Actions.sequence(Actions.delay(.8f), Actions.removeActor()));

						// The game scene is opened while the loading view is still shown, and the
						// group is then put on top of it again.
						loadingComplete(id);
						GStage.addToLayer(GLayer.top, loadingGroup);
					}

					break;
				case LOADING2:
					if (time >= 0.9f) {
						spineActor.setStatus(3);
						setLoadStatus(LOAD_OVER);
						// Starts LOAD_OVER at 0.9 s, so the 1.2 s check there adds 0.3 s on top of
						// waiting for the sprite status.
						time = 0.9f;
					}
					break;
				case LOAD_OVER:
					if (time >= 1.2f &&spineActor.getStatus() == 0) {
						GameMain.initABCDE();
						image.remove();
						spineActor.remove();
						loadingGroup.remove();

						return true;
					} else {

						loadingMask.setColor(0, 0, 0, 1 - time / 1);
					}

					break;
				}
				time += delta;

				return false;
			}

		};
		// Clears the mask and places the group on the top layer before any stage resources are
		// queued.
		loadingMask.setColor(0, 0, 0, 0);
		loadingGroup.addActor(loadingMask);
		GStage.addToLayer(GLayer.top, loadingGroup);
		initLoading(id);
		GStage.registerUpdateService("loadService", loadService);
		return loadingGroup;
	}

	private static void initSound() {
		for (String sound : AssetName.soundName) {
			GSound.initSound(sound);
		}
	}

	private static void loadingComplete(int loadingId) {
		switch (loadingId) {
		case RANKMODE:
			me.setScreen(new GMainScene());
			break;
		case BOSSMODE:
			me.setScreen(new GMainScene());
			break;
		case MENU2RANK:
			me.setScreen(new GMainScene());
			break;
		}
		// All three ids open the same scene; a garbage collection is then requested after the
		// loading objects are released.
		System.gc();
	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		// Clears the static reference so a disposed screen is not used for later screen switches.
		me = null; // 置空
	}

	@Override
	public void run() {

	}

	@Override
	public void hide() {
		// isShow mirrors the screen's visibility: cleared on hide and set on show.
		isShow = false;
		super.hide();
	}

	@Override
	public void show() {
		isShow = true;
		super.show();
	}
}
