/*
 * Runs one level: initRank queues the atlases, spawn list, bonus data and decoration file chosen
 * from rank, mode and difficulty, and init then builds the scrolling background and decoration
 * actors on the map layer and reads the spawn list. run is called each frame to count down the
 * intro, spawn enemies as map time passes and drive the timed end-of-level sequence in
 * checkRankPass. destroy unloads what initRank queued. Nearly all state is static and reached
 * through the single instance me, so the order initRank, loading done, init, run each frame,
 * destroy must hold. The decoration loader fills the static mapDec, which init needs before it can
 * configure it.
 */
package com.selrelio.ultramanfly.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.animation.GAnimationManager;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GRes;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.PEffectGroup;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Boss;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.GroupPlane;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Plane;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.PlaneEnum;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GBonusData;
import com.selrelio.ultramanfly.gameLogic.game.GData;
import com.selrelio.ultramanfly.gameLogic.game.GEnemyData;
import com.selrelio.ultramanfly.gameLogic.game.GMapPlaneData;
import com.selrelio.ultramanfly.gameLogic.game.GStrRes;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.EndCGScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.WorldRankList;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.TeachGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.gouGuanJiangLi;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.selrelio.ultramanfly.myUi.RankCountScreen;
import com.selrelio.ultramanfly.myUi.RankSelectScreen;
import com.selrelio.ultramanfly.myUi.RankUpScreen;

public class GMap {
	/**
	 * Numerically equals PLAY_WIDTH / BG_WIDTH (680 / 520); runMap multiplies a single enemy's
	 * map-data x by it before placing the plane.
	 */
	public static final float RATE = 1.3076923F;
	public static final int PLAY_WIDTH = 680;
	
	public static final int BG_WIDTH = 520;
	public static GMap me;
	/**
	 * Ranks in one round: reaching rank TOTLE_RANK + 1 wraps to rank 1 and adds a round, and
	 * destroy checks this many boss animation slots.
	 */
	public static int TOTLE_RANK = 24;
	/**
	 * Set in runMap when a boss entry spawns; runMap then keeps its transform flag in step with
	 * whether the user plane may shoot.
	 */
	public static Boss boss;
	private TextureAtlas bgAtlas, bgAtlas2, decAtlas;
	/**
	 * Created in init; bg2 exists only for map ids 2 and 3, and the bonus layers stay hidden until
	 * toBonusBG shows them.
	 */
	private static MapBg bg, bg2,bg_bonus,bg_bonus1,bg_bonus2,bg_bonus1_1;
	private static MapBg bg_bonus2_1;
	static {
		me = new GMap();
	}
	
	public static final byte MODE_RANK = 0;
	public static final byte MODE_BOSS = 1;
	
	/**
	 * Chooses the map file naming in initRank, how a cleared level is handled in checkRankPass and
	 * which achievements are checked.
	 */
	private static byte gameMode;
	
	public static final byte DIFF_EASY = 0;
	public static final byte DIFF_NOMAL = 1;
	public static final byte DIFF_HARD = 2;
	/**
	 * Used as an index into the difficulty names in initRank, so in boss mode it must be 0..2 or
	 * building the map name throws.
	 */
	private static byte difficult;
	
	Group decGroup;
	
	/**
	 * Built by decAssetLoad when the decoration file loads; init then gives it its atlas and loop
	 * height.
	 */
	private static MapDec mapDec;
	/**
	 * Spawn position in 1/60 s steps, recomputed each frame from mapTime.
	 */
	private int mapPos;
	/**
	 * Loop height of the decoration pattern per map id; getMap returns 0..4, matching the five
	 * entries.
	 */
	int[] mapLoop = { 2400, 2400, 2400, 2400, 2400 };
	private static String bonusMapName;
	/**
	 * planeData is the current spawn list, read in order through dataIndex; bonusPlaneData is only
	 * fetched when bonusType is 1 and replaces planeData at the bonus stage of checkRankPass.
	 */
	private static GMapPlaneData[] planeData,bonusPlaneData;
	/**
	 * 0 shows the bonus background during the end-of-level sequence; any other value restarts
	 * spawning from bonusPlaneData instead.
	 */
	private static byte bonusType;
	
	/**
	 * Seconds of play; it stops advancing while a wait-for-previous entry holds back spawning.
	 */
	private static float mapTime;
	private static float POS_TIME = 1/60f;
	/**
	 * Index of the next unspawned entry; once it reaches planeData.length and no enemies remain,
	 * the level counts as cleared.
	 */
	private static int dataIndex = 0;
	/**
	 * Seconds counted by run toward the purchase prompt; set to -9999 after the prompt, so the
	 * next one needs that much more time.
	 */
	public static float time = 0;
	
	public static int emenyActorCount = 0;
	static boolean rankPass;
	/**
	 * maxNum sums the num of every spawned entry and killNum counts addKillNum calls; equal values
	 * at level end complete achievement 4.
	 */
	private static int maxNum,killNum;
	
	/**
	 * 游戏等待时间
	 */
	public static float waitTime;
	private static int rank;
	private static String mapName;
	private static GScreen screen;

	/**
	 * Seconds the background fade takes, and the offset subtracted from each stage time in
	 * checkRankPass.
	 */
	private static int fadetime = 3;
	
	/**
	 * Counts down the end-of-level sequence: 19 s in rank mode, 8 s in boss mode.
	 */
	static float rankPassWait;
	
	/**
	 * 本局游戏中通关关卡，已获得的金币数
	 */
	public static int curRankTotCrystal;
	public static float timeShowBanner;
	
	/**
	 * The parsed decorations go into the static mapDec rather than into the returned value.
	 */
	private static GAssetsManager.GDataAssetLoad decAssetLoad = new GAssetsManager.GDataAssetLoad() {
		
		@Override
		public Object load(String path, FileHandle fileHandle) {
			loadDecData(fileHandle);
			return true;
		}
	};
	
	/**
	 * Private so the static instance me is the only one.
	 */
	private GMap(){}
	
	public static void addKillNum(){
		killNum ++;
	}
	/**
	 * In rank mode this runs at the 14 s stage, before rankUp, so the switch sees the rank just
	 * cleared.
	 */
	public static void checkRankAchieve(){
	
		if (gameMode == MODE_RANK) {
			if(killNum==maxNum) GAchieveData.complete(4);
			switch (GPlayData.getRank()) {
			case 1:
				GAchieveData.complete(0);
				break;
			case 3:
				GAchieveData.complete(5);
				break;
			case 6:
				GAchieveData.complete(2);
				break;
			case 12:
				GAchieveData.complete(3);
				break;
			case 18:
				GAchieveData.complete(43);
				break;
			}
		}else if (gameMode == MODE_BOSS) {
			// The three boss achievements need boss rank 12 and the stored difficulty of slot 11
			// equal to the one played; this runs before checkRankPass raises that stored value.
			if (difficult==0&&GPlayData.getBossDiff(11)==0&&GPlayData.getBossRank()==12)	GAchieveData.complete(27);
			System.out.println("----------------------------"+GPlayData.getBossDiff(11)+","+difficult+","+GPlayData.getBossRank());
			if (difficult==1&&GPlayData.getBossDiff(11)==1&&GPlayData.getBossRank()==12)	GAchieveData.complete(28);
			if (difficult==2&&GPlayData.getBossDiff(11)==2&&GPlayData.getBossRank()==12)	GAchieveData.complete(29);
		// Only boss mode sets the wait here. Boss clears call this at once, so from 8 s the stages
		// at 14, 11 and 10 s never fire and only the fade at 3 s and the finish at 0 run.
		rankPassWait = 8;
	}
	}
	/**
	 * Called each frame from runMap: until clear it watches for the end of spawns, then counts
	 * rankPassWait down through timed stages and finally saves progress and switches screens.
	 */
	public static void checkRankPass(){
		
		UserPlane userPlane = GScene.getUserPlane();
		if (rankPass) {
			
			/**
			 * 通关特效
			 */
			PEffectGroup pEffectFS = GScene.getPEffectFS();

			float x = GMain.GAME_WIDTH / 2;
			float y = GMain.screenHeight / 2;

			// Keeping the previous value lets each stage fire only on the frame where the
			// countdown crosses its time; the else-if chain runs at most one stage per frame.
			float tempWait = rankPassWait;
			rankPassWait -= Gdx.graphics.getDeltaTime();
			
			if (rankPassWait <=0 ) {
				WorldRankList.isUserRankChanged = true;
				if (gameMode == MODE_BOSS) {
					GPlayUI.setCanBomb(true);
					GPlayUI.setCanShield(true);
					System.out.println("GPlayData.getBossDiff(GPlayData.getBossRank() - 1)::::"+GPlayData.getBossDiff(GPlayData.getBossRank() - 1));
					System.out.println("difficult::::"+difficult);
					// Raises the stored difficulty for this boss only when it is below 4 and
					// equals the difficulty just played: stored 0 and easy played gives 1, while
					// easy played again with stored 1 changes nothing.
					if(GPlayData.getBossDiff(GPlayData.getBossRank() - 1)<4 &&GPlayData.getBossDiff(GPlayData.getBossRank() - 1)==difficult ){
						GPlayData.setBossDiff(GPlayData.getBossRank()-1, GPlayData.getBossDiff(GPlayData.getBossRank()-1)+1);
					}
					System.out.println("GPlayData.getBossDiff(GPlayData.getBossRank() - 1)::::"+GPlayData.getBossDiff(GPlayData.getBossRank() - 1));
					GRecord.writeRecord(0, null);
					screen.setScreen(new RankSelectScreen());
					MyLog.Log("=====（BOSS关卡）挑战模式胜利：直接返回关卡选择界面==");
				}else {
					// Uses the rank just cleared, before rankUp, as the boss slot to set to 0.
					if (GPlayData.getTimes()==0) {
						GPlayData.setBossDiff(GPlayData.getRank()-1, 0);
						System.out.println("open____BossMode_______"+(GPlayData.getRank()-1));
					}
					if(ChargingConfig.sdk_360){
						GMain.dialog.finishLevel();
					}
					GPlayData.rankUp(); // 进入下一关
					
					GScene.setBonusMode(false);
					GPlayUI.setCanBomb(true);
					GPlayUI.setCanShield(true);
					
					// After the last rank, play wraps to rank 1 with the round count raised;
					// chenRankUp then sees rounds of at least 1 with rank 1.
					if (GPlayData.getRank() >= TOTLE_RANK + 1) {
						GPlayData.setRank(1);
						GPlayData.setTimes(GPlayData.getTimes() + 1);// 周目数加1
						System.out.println("GPlayData.getTimes()"+GPlayData.getTimes());
					}
					
					System.out.println(GPlayData.getRank()+"_______________"+GPlayData.getTimes());
					GRecord.writeRecord(0, null);
					// Keyed on the new rank after rankUp: reaching rank 2, 7 or 11 sets the teach
					// id for the next screen.
					switch (GPlayData.getRank()) {
						case 2:
							RankCountScreen.teachId = 6;
							break;
						case 7:
							RankCountScreen.teachId = 15;
							break;
						case 11:
							RankCountScreen.teachId = 16;
							break;
						default:
							break;
					}
					for (int i = 0; i < 4; i++) {
						if (GPlayData.roleIsLocked[i]) {
							CommonUtils.openRole(i);
						}
					}
					chenRankUp();
					
				}

			} else if (tempWait > fadetime && rankPassWait <= fadetime ) {
				userPlane.moveToNextRank();
				fadeBonusBG(); // 淡出背景
			}else if(tempWait >13- fadetime && rankPassWait <=13- fadetime){
				/**
				 * 飞机冲线
				 */
				if(bonusType==0){
					GScene.setUserCtrl(true);
					GSound.playSound("rush.ogg");
				}
			} else if (tempWait >14- fadetime && rankPassWait <=14-fadetime) {

				// 改变背景
				if(bonusType==0){
					toBonusBG();
					GScene.initBonus();
					GScene.addParticle("super3", pEffectFS, x, y, true); // 特效SUPER
					
					GScene.getUserPlane().finishTransform(); // 增加玩家火力强化
				}else {
					// Resetting mapTime and dataIndex makes runMap spawn the bonus list from its
					// start; it needs bonusPlaneData from init, which is fetched only when
					// bonusType is 1.
					planeData = bonusPlaneData;
					mapTime = 0;
					dataIndex = 0;
					userPlane.setCanShoot(true);
					userPlane.startShoot();
				}

			} else if (tempWait > 17-fadetime && rankPassWait <=17-fadetime) {
				GSound.stopMusic();
				GScene.addParticle("victory", GLayer.ui.getGroup(), x, y, false); // 闪烁Mission
																				// Complete
				GSound.playSound("mission_complete.mp3");
				checkRankAchieve();
				if (!GMessage.isBuyed[0]&&ChargingConfig.force_charging) {
					System.out.println("开启高级功能11111111");
					GPlayUI.pauseGame();
				}

			}else if (tempWait > 17.5f-fadetime && rankPassWait <=17.5f-fadetime && gameMode == MODE_RANK) {
			}
		}else {
			// Cleared means every entry has been consumed and the enemy group has no children.
			if (dataIndex >= planeData.length && GScene.getEnemyPlanes().getChildren().size == 0) {
				rankPass = true;
				if (gameMode == MODE_RANK) {
					// 22 - 3 = 19 s, so the stages at 14, 11, 10, 3 and 0 s left come 5, 8, 9, 16
					// and 19 s after the clear.
					rankPassWait = 22-fadetime; //通关等待时间
				}else {
					checkRankAchieve();
				}
				userPlane.setCanShoot(false); //无法射击
				userPlane.setBurstTime(0);   //清除不死时间
				GPlayUI.setCanBomb(false);
				GPlayUI.setCanShield(false);
			}
		}
		
	}
	private static  Action fadeAction() {
		return Actions.alpha(0, 3);
	}

	/**
	 * Picks the next screen: after rankUp, rounds of at least 1 with rank 1 shows EndCGScreen,
	 * otherwise a count screen, or RankUpScreen when isShowRankUpScreen reports a change.
	 */
	public static void chenRankUp(){
		if (ChargingConfig.wdj_leaderboard) {
			if (GPlayData.getTimes() >= 1 && GPlayData.getRank() == 1) {
				screen.setScreen(new EndCGScreen());
			} else {
				screen.setScreen(new RankCountScreen());
			}
		}else {
			if (GPlayData.getTimes() >= 1 && GPlayData.getRank() == 1) {
				screen.setScreen(new EndCGScreen());
			} else {
				MyLog.Log("===游戏胜利====");
				gouGuanJiangLi.num = 0;
				if (isShowRankUpScreen()) {
					screen.setScreen(new RankUpScreen());
				} else {
					screen.setScreen(new RankCountScreen());
				}
			}
		}
		
	}
	
	/**
	 * Each layer fades to alpha 0 over 3 s; null checks let it run for layers that were never
	 * built.
	 */
	private static void fadeBonusBG(){
		if (bg != null) {
			bg.addAction(fadeAction());
		}
		if (bg2 != null) {
			bg2.addAction(fadeAction());
		}
		if (bg_bonus1 != null) {
			bg_bonus1.addAction(fadeAction());
		}
		if (bg_bonus1_1 != null) {
			bg_bonus1_1.addAction(fadeAction());
		}
		if (bg_bonus2 != null) {
			bg_bonus2.addAction(fadeAction());
		}
		if (bg_bonus2_1 != null) {
			bg_bonus2_1.addAction(fadeAction());
		}
		if (bg_bonus != null) {
			bg_bonus.addAction(fadeAction());
		}
		
	}
	
	public static byte getDifficult() {
		return difficult;
	}

	public static byte getGameMode() {
		return gameMode;
	}
	public static int getKillNum() {
		return killNum;
	}
	/**
	 * 通过关卡数，获取地图Id
	 * 
	 * @param rankNum
	 * @return
	 */
	public static int getMap(int rankNum) {
		// Ranks 1..12 cycle through ids 0..3 (1 gives 0, 4 gives 3, 5 gives 0, 12 gives 3); rank
		// 13 and above gives 4.
		return rankNum <= TOTLE_RANK && rankNum < 13 ? (rankNum + 3) % 4 : 4;
	}

	/**
	 * 获取单例地图对象
	 * 
	 * @return
	 */
	public static GMap getMap() {
		return me;
	}
	
	public static int getMapPos() {
		return me.mapPos;
	}

	/**
	 * 预加载关卡
	 */
	public static void initRank() {
		// Sets rank and mapName, which init and destroy later reuse to find the same assets.
		mapName = "";
		// MathUtils.random(3) is inclusive, so the name is bonus0.map to bonus3.map.
		bonusMapName = "bonus"+MathUtils.random(3)+".map";
		if (gameMode == MODE_RANK) {
			rank = GPlayData.getRank();
			if (rank > TOTLE_RANK) {
				rank = 1;
				GPlayData.setRank(rank);
			}
			mapName = rank + ".map";
		}else {
			rank = GPlayData.getBossRank();
			String[] difArr = {"easy","normal","hard"};
			
			// Boss rank 3 on easy gives "3easy.map", then "03easy.map" after the zero padding
			// below.
			mapName = rank+difArr[difficult]+".map";
			GData.loadAnimation(GData.bossAnimation[rank-1]);
		}
		if (rank<10&&gameMode == MODE_BOSS) {
			mapName = "0"+mapName;
		}
		int map = getMap(rank);

		bonusType = 0;
		// Map 3 shares the bg2 atlas; maps 2 and 3 also load a second layer atlas.
		GAssetsManager.loadTextureAtlas("scene/bg"
				+ (map == 3 ? 2 : map) + ".pack");
		if (map == 2||map==3) GAssetsManager.loadTextureAtlas("scene/bg" + map + "_2.pack");
		GAssetsManager.loadTextureAtlas("scene/dec" + map + ".pack");

		GAssetsManager.loadGameData(GRes.getMapPath(mapName),
				GMapPlaneData.mapAssetLoad);
	
		if (bonusType==0) {
			// rank % 3 picks one of three bonus data sets, for example rank 7 gives id 1;
			// GBonusData keeps the id so destroy can rebuild the path.
			String bonusId = rank%3+"";
			String bonusMapPath = GRes.getBonusPath(bonusId);
			GAssetsManager.loadTextureAtlas("scene/bg_bonus.pack");
			GAssetsManager.loadTextureAtlas("scene/bg_bonus_dec.pack");
			
			GBonusData.setCurId(rank%3);
			GAssetsManager.loadGameData(bonusMapPath, GBonusData.bonusAssetLoad);
		}else {
			GAssetsManager.loadGameData(GRes.getMapPath(bonusMapName),
					GMapPlaneData.mapAssetLoad);
		}
		
		GAssetsManager.loadGameData(GRes.getDecPath(map + ""), decAssetLoad);

		//加载Boss音乐
		GAssetsManager.loadMusic("bgm_boss.ogg");
	}

	/**
	 * 玩家排名变化时返回true
	 * 
	 * @return
	 */
	public static boolean isShowRankUpScreen(){
		// Copies the user id from WorldRankList into GPlayData and compares it with the value last
		// stored in RankUpScreen.currentRank, which is updated either way, so a second call with
		// no change returns false.
		boolean isShow;
		GPlayData.setUserId(WorldRankList.getUserId());
		int currentId=GPlayData.getUserId();
		if (currentId==RankUpScreen.currentRank) {
			RankUpScreen.currentRank=currentId;
			isShow=false;
		}else {
			RankUpScreen.currentRank=currentId;
			isShow=true;
		}
		return isShow;
	}
	
	private static void loadDecData(FileHandle fileHandle) {
		mapDec = new MapDec();
		mapDec.loadDecData(fileHandle);
	}

	/**
	 * Restarts the current level in place: resets position and spawn index, hides the three main
	 * bonus layers, restores shooting and clears the clear flag, then rebuilds the particle
	 * systems.
	 */
	public static void resetRank() {
		me.mapPos = 0;
		dataIndex = 0;
		GScene.setBonusMode(false);
		bg_bonus.setVisible(false);
		bg_bonus1.setVisible(false);
		bg_bonus2.setVisible(false);
		UserPlane userPlane = GScene.getUserPlane();
		userPlane.setCanShoot(true);
		userPlane.startShoot();
		userPlane.setRushEffect(false);
		rankPass = false;
		// The heap is read around disposing particles, with collections on either side, to print
		// the KB freed.
		System.gc();
		long memUse = Gdx.app.getJavaHeap();
		GParticleSystem.disposeAll();
		System.gc();
		memUse = memUse - Gdx.app.getJavaHeap();
		System.out.println("________________heap : " + (memUse) / 1024);
		GScene.initLoadingPartical();
		GScene.initParticles();
	}

	public static void setDifficult(byte difficult) {
		GMap.difficult = difficult;
	}

	public static void setGameMode(byte gameMode) {
		GMap.gameMode = gameMode;
	}
	/**
	 * Needs init to have run, since bg and mapDec are used without null checks.
	 */
	public static void setMapVisible(boolean visible){
		bg.setVisible(visible);
		if (bg2!=null) {
			bg2.setVisible(visible);
		}
		mapDec.setVisible(visible);
	}
	/**
	 * Pauses and, when the condition holds, offers the purchase; both outcomes unpause and restart
	 * the boss music.
	 */
	private void supply(){
		System.out.println("GPlayUI.getAction.act()==waring字样前会弹出购买护盾计费点。");
		GPlayUI.pauseGame();
		if (GameMain.isFA_NewCondition()) {
			new TanDaLibao(0, 0, "all")
					.setOnBuyEndListener(new Message.OnBuyEndListener() {
						@Override
						public void onBuyFail() {
							super.onBuyFail();
							GScene.pauseGame(false);
							GSound.initMusic("bgm_boss.ogg");
							GSound.playMusic();
						}

						@Override
						public void onBuySuccess() {
							super.onBuySuccess();
							GScene.pauseGame(false);
							GSound.initMusic("bgm_boss.ogg");
							GSound.playMusic();
						}
					});
        
		}
   

	}

	public static void toBonusBG() {
		
		GSound.stopMusic();
		
		// The map layer group may be shifted, so its negated x is the layer-local x of the visible
		// left edge.
		float screenX = -GLayer.map.getGroup().getX();
		bg_bonus.setPosition(screenX, 0);
		bg_bonus.setVisible(true);
		bg_bonus.setColor(1, 1, 1, 0);
		bg_bonus.addAction(Actions.fadeIn(1));
		
		// These two are right-aligned to the play width; their mirrored copies below sit at the
		// left edge.
		bg_bonus1.setPosition(GMain.GAME_WIDTH + screenX - bg_bonus1.getWidth(), 0);
		bg_bonus2.setPosition(GMain.GAME_WIDTH + screenX - bg_bonus2.getWidth(), 0);
		// Faster than the default MapBg speed of 100.
		bg_bonus1.setSpeed(500);
		bg_bonus2.setSpeed(1000);
		bg_bonus1.setVisible(true);
		bg_bonus2.setVisible(true);
		bg_bonus1.setColor(1, 1, 1, 0);
		bg_bonus1.addAction(Actions.fadeIn(1));
		bg_bonus2.setColor(1, 1, 1, 0);
		bg_bonus2.addAction(Actions.fadeIn(1));
		
		bg_bonus1_1.setPosition(screenX, 0);
		bg_bonus2_1.setPosition(screenX, 0);
		bg_bonus1_1.setSpeed(500);
		bg_bonus2_1.setSpeed(1000);
		bg_bonus1_1.setVisible(true);
		bg_bonus2_1.setVisible(true);
		bg_bonus1_1.setColor(1, 1, 1, 0);
		bg_bonus1_1.addAction(Actions.fadeIn(1));
		bg_bonus2_1.setColor(1, 1, 1, 0);
		bg_bonus2_1.addAction(Actions.fadeIn(1));
		
	}

	/**
	 * Mirrors initRank: the atlas and data names are rebuilt from rank, mapName, bonusMapName and
	 * the stored bonus id.
	 */
	public void destroy() {
		GStage.clearLayer(GLayer.map);
		GLayer.map.getGroup().setPosition(0, 0);

		int map = getMap(rank);

		GAssetsManager.unloadTextureAtlas("scene/bg" + (map == 3 ? 2 : map)
				+ ".pack");

		GAssetsManager.unloadTextureAtlas("scene/dec" + map + ".pack");
		if(bg2 != null)
		bg2 = null;
		if (map == 2 ||map == 3 ) {
			GAssetsManager.unloadTextureAtlas("scene/bg" + map + "_2.pack");
		}
		GAssetsManager.unload(GRes.getMapPath(mapName));
		if(bonusType==0){
			GAssetsManager.unloadTextureAtlas("scene/bg_bonus.pack");
			GAssetsManager.unloadTextureAtlas("scene/bg_bonus_dec.pack");
			GAssetsManager.unload(GRes.getBonusPath(GBonusData.getCurId()+""));
		}else {
			GAssetsManager.unload(GRes.getMapPath(bonusMapName));
		}
		GAssetsManager.unload(GRes.getDecPath(map + ""));
		
		// Boss animations are unloaded by scanning every slot, since the loaded one is not
		// recorded.
		for (int i = 0; i < TOTLE_RANK; i++) {
			if (GAnimationManager.isExist(GData.bossAnimation[i])) {
				GAnimationManager.unload(GData.bossAnimation[i]);
			}
		}
		GAssetsManager.finishLoading();
		GParticleSystem.freeAll();
		planeData = null;
		bonusPlaneData = null;
	}

	/**
	 * Needs initRank's assets loaded and mapDec built; resets counters and builds all map actors
	 * on the map layer.
	 */
	public void init(GScreen screen) {
		GMap.screen = screen;
		mapPos = 0;
		mapTime = 0;
		dataIndex = 0;
		rankPass = false;
		maxNum = 0;
		killNum = 0;
		int map = getMap(rank);
		bgAtlas = GAssetsManager
				.getTextureAtlas("scene/bg" + (map == 3 ? 2 : map) + ".pack");
		decAtlas = GAssetsManager.getTextureAtlas("scene/dec" + map + ".pack");

		bg = new MapBg(bgAtlas.findRegion("bg"));
		if (map == 2 || map == 3) {
			bgAtlas2 = GAssetsManager.getTextureAtlas("scene/bg" + map
					+ "_2.pack");
			bg2 = new MapBg(bgAtlas2.findRegion("bg"));
			bg2.setSpeed(130);
		}
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("scene/bg_bonus.pack");
		TextureAtlas atlas_dec =  GAssetsManager.getTextureAtlas("scene/bg_bonus_dec.pack");
		// All bonus layers come from the bonus atlases that initRank queues on the bonusType 0
		// path, and start hidden.
		bg_bonus = new MapBg(atlas.findRegion("0"));
		bg_bonus1 = new MapBg(atlas_dec.findRegion("002"));
		bg_bonus2 = new MapBg(atlas_dec.findRegion("003"));
		bg_bonus1_1 = new MapBg(atlas_dec.findRegion("002"));
		bg_bonus2_1 = new MapBg(atlas_dec.findRegion("003"));
		
		bg_bonus.setVisible(false);
		bg_bonus1_1.setVisible(false);
		bg_bonus2_1.setVisible(false);
		bg_bonus1.setVisible(false);
		bg_bonus2.setVisible(false);
		
		// Flipping scaleX about the centre mirrors these copies in place.
		bg_bonus1_1.setOrigin(bg_bonus1_1.getWidth()/2, bg_bonus1_1.getHeight()/2);
		bg_bonus2_1.setOrigin(bg_bonus2_1.getWidth()/2, bg_bonus2_1.getHeight()/2);
		bg_bonus1_1.setScaleX(-1);
		bg_bonus2_1.setScaleX(-1);
		
		planeData = (GMapPlaneData[]) GAssetsManager.getGameData(GRes
				.getMapPath(mapName), GMapPlaneData.mapAssetLoad);
		if(bonusType == 1){
			bonusPlaneData = (GMapPlaneData[]) GAssetsManager.getGameData(GRes
					.getMapPath(bonusMapName), GMapPlaneData.mapAssetLoad);
		}
	
		
		
		System.out.println();
		// The atlas and loop height must be set before initRegion, which resolves each
		// decoration's region by name.
		mapDec.setAtlas(decAtlas);
		mapDec.setLoopH(mapLoop[map]);
		mapDec.initRegion();

		// Added in this order, so each later layer draws over the earlier ones.
		GStage.addToLayer(GLayer.map, bg);
		if (bg2 != null)
			GStage.addToLayer(GLayer.map, bg2);
		GStage.addToLayer(GLayer.map, mapDec);
		GStage.addToLayer(GLayer.map, bg_bonus);
		GStage.addToLayer(GLayer.map, bg_bonus1);
		GStage.addToLayer(GLayer.map, bg_bonus2);
		GStage.addToLayer(GLayer.map, bg_bonus1_1);
		GStage.addToLayer(GLayer.map, bg_bonus2_1);
		// Intro countdown; spawning waits until it is no longer positive.
		waitTime = 6;
		if (GPlayData.getRank()%2 == 1) {
			GSound.initMusic("bgm_rank.mp3");
		}else {
			GSound.initMusic("bgm_rank.mp3");
		}
		GSound.playMusic();
		
		timeShowBanner = 0;
	}

	/**
	 * Per-frame entry: advances the map, then counts toward the purchase prompt while the game is
	 * not paused and no other prompt is open.
	 */
	public void run() {
		runMap();
		if(!GScene.isGamePause()&&!JiFei.isTanChuJiFei&&GameMain.isD()){
			if (	(time += Gdx.graphics.getDeltaTime()) >= 20	//进入关卡20s后提示
					&& GameMain.isD_NewCondition())  {	//条件满足时购买
				GScene.pauseGame(true);
				// Pushes the timer far below 20 so the prompt is not reopened right away.
				time = -9999;
				new TanDaLibao(0, 0, "all")
				.setOnBuyEndListener(new Message.OnBuyEndListener() {
					@Override
					public void onBuyFail() {
						GScene.pauseGame(false);
						if (JiFei.isTanChuJiFei) {
							JiFei.isDiStory = true;
						}
						super.onBuyFail();
					}

					@Override
					public void onBuySuccess() {
						GScene.pauseGame(false);
						if (JiFei.isTanChuJiFei) {
							JiFei.isDiStory = true;
						}
						super.onBuySuccess();
					}
				});
	      
			}
	      
		}
	}

	/**
	 * Counts down the intro, then while the user plane has hp spawns every entry whose position
	 * has been reached and checks for level clear.
	 */
	public void runMap() {
		// The boss transform flag follows the user's shooting flag: on when the user cannot shoot.
		if (GScene.getUserPlane().getCanShoot()) {
			if (boss != null)
				boss.setTransform(false);
		} else {
			if (boss != null)
				boss.setTransform(true);
		}
		if (waitTime > 0) {
			float temp = waitTime;
			waitTime -= Gdx.graphics.getDeltaTime();
			// Each stage fires on the frame waitTime crosses it; the 0.1 s check comes first.
			if (temp >= 0.1f & waitTime < 0.1f) {
				if (gameMode == MODE_RANK) {
					final TeachGroup teach = new TeachGroup(
							new String[] { GStrRes.valueOf("storyBegin"
									+ GPlayData.getRank()).get() },
							false);
					teach.setPosition(teach.getX(), ChargingConfig.isJinLi? teach.getY() : teach.getY());
					if (GPlayData.getRank() == 1) {
						teach.setIcon(0);
					}
					// Removing the story panel unpauses the game and sets teach flag 3.
					teach.setRemoveListener(new TeachGroup.TouchListener() {

						@Override
						public void remove() {
							GScene.pauseGame(false);
							teach.remove();
							GPlayData.setIsTeached(3, true);
						}

						@Override
						public void touch() {

						}
					});
				}

			} else if (temp >= 3f & waitTime < 3f) {
				GPlayUI.missionStart();
				GSound.playSound("mission_start.mp3");

				if (gameMode == MODE_RANK && GPlayData.getRank() == 2) {
					GAchieveData.complete(1);
				}
			}

		} else if (GScene.getUserPlane().getHp() > 0) {
			boolean planesWait = false;
			// mapTime 2.5 s divided by 1/60 gives position 150.
			mapPos = (int) (mapTime / POS_TIME);
			// Stops at the first entry beyond mapPos, so planeData must be sorted ascending by
			// position, as sortData does.
			while (dataIndex < planeData.length
					&& planeData[dataIndex].getPos() <= mapPos) {
				GMapPlaneData planeData = GMap.planeData[dataIndex];
				// An entry that waits for the previous wave stops the loop without advancing
				// dataIndex while any enemy remains, and planesWait then freezes mapTime and skips
				// the clear check.
				if (planeData.isWaitPrev()
						&& GScene.getEnemyPlanes().getChildren().size > 0) {
					planesWait = true;
					break;
				}
				int model = planeData.getModel();
				GEnemyData ed = GEnemyData.getData(model);
				PlaneEnum pe = null;
				Plane plane = null;
				if (ed.isBoss()) {
					pe = PlaneEnum.boss;
				} else {
					pe = PlaneEnum.enemy;
				}
				maxNum +=planeData.getNum();
				// Entries with num above 1 spawn as a GroupPlane; single planes get scaled x, map
				// y, and a delayed scripted action.
				if (planeData.getNum() > 1) {
					GroupPlane gp = new GroupPlane();
					gp.init(pe, planeData);
				} else {
					plane = (Plane) Flyer.createFlyer(pe);
					plane.init(model);
					plane.setX(planeData.getX() * RATE);
					plane.setY(planeData.getY());
					plane.addAction(Actions.sequence(
									Actions.delay(planeData.getDelay()),
									GData.getAction(planeData.getAction())));
					GScene.addPlane(plane);

				}

				if (ed.isBoss()) {
					GScene.addParticle("warning", GScene.getPEffectFS(),
							GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2 - 150,
							false);
					GSound.playSound("warning.ogg");
					GSound.initMusic("bgm_boss.ogg");
					GSound.playMusic();
					// For a group the boss is taken as the last child of the enemy group, which
					// peek returns.
					boss = plane != null ? (Boss) plane : (Boss) GScene.getEnemyPlanes().getChildren().peek();
					// The user plane stops shooting at the boss's arrival and this action turns
					// shooting back on 5 s later.
					GMap.boss.addAction(Actions.sequence(Actions.delay(5), new Action() {
						
						@Override
						public boolean act(float delta) {
							GScene.getUserPlane().setCanShoot(true);
							GScene.getUserPlane().startShoot();
							return true;
						}
					}));
					GScene.getUserPlane().setCanShoot(false);
				}
				dataIndex++;
			}
			if (!planesWait) {
				mapTime += Gdx.graphics.getDeltaTime();
				checkRankPass();
				curRankTotCrystal =GPlayData.getCrystal();
			}
		}
	}

	
	/**
	 * Exchange sort of the shared spawn list by ascending position in place, then prints the
	 * positions.
	 */
	public void sortData() {
		
		for (int i = 0; i < planeData.length; i++) {
			for (int j = i + 1; j < planeData.length; j++) {
				if (planeData[i].getPos() > planeData[j].getPos()) {
					GMapPlaneData temp = planeData[i];
					planeData[i] = planeData[j];
					planeData[j] = temp;
				}
			}
		}
		for (int i = 0; i < planeData.length; i++) {
			System.out.println(planeData[i].getPos());
		}
	}
	/**
	 * One decoration placement; transMode bit 0 mirrors x and bit 1 mirrors y when drawn.
	 */
	public static class DecData {
		int id;
		TextureAtlas.AtlasRegion region;
		int x;
		int y;
		int rotation;
		int transMode;
		String exData;

		public String getExData() {
			return exData;
		}

		public int getId() {
			return id;
		}

		public TextureAtlas.AtlasRegion getRegion() {
			return region;
		}

		public int getRotation() {
			return rotation;
		}

		public int getTransMode() {
			return transMode;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public void setExData(String exData) {
			this.exData = exData;
		}

		public void setId(int id) {
			this.id = id;
		}

		/**
		 * The region is found by the id as text, so the atlas must hold a region named for each
		 * id.
		 */
		public void setRegion(TextureAtlas atlas) {
			this.region = atlas.findRegion(id + "");
		}

		public void setRotation(int rotation) {
			this.rotation = rotation;
		}

		public void setTransMode(int transMode) {
			this.transMode = transMode;
		}

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}

	}

	/**
	 * Draws the decoration layout repeated every loopH pixels, shifted by the scroll offset.
	 */
	public static class MapDec extends Actor {
		DecData[] decData;
		TextureAtlas atlas;
		int speed = 200;
		int decIndex;
		float decOffset;
		int loopH = 800;

		/**
		 * Reads the JSON "data" array; each entry needs id, x, y, transMode, rotation and exDat.
		 */
		private void loadDecData(FileHandle fileHandle) {
			JsonValue jv = new JsonReader().parse(fileHandle);
			jv = jv.get("data");
			decData = new DecData[jv.size];

			for (int i = 0; i < jv.size; i++) {
				decData[i] = new DecData();
				JsonValue data = jv.get(i);
				decData[i].setId(data.getInt("id"));
				decData[i].setX(data.getInt("x"));
				decData[i].setY(data.getInt("y"));
				decData[i].setTransMode(data.getInt("transMode"));
				decData[i].setRotation(data.getInt("rotation"));
				decData[i].setExData(data.getString("exDat"));
			}

		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// The offset is kept as a float so fractional steps add up across frames; decIndex
			// is its whole-pixel part. The modulo keeps decIndex in 0..loopH-1.
			decOffset = (decOffset + speed * delta) % loopH;
			decIndex = (int) decOffset;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			
			// Starts one loop below the offset: loopH 2400 and decIndex 100 draws copies at y
			// -2300 and 100, then stops once y reaches the screen height.
			for (int y = decIndex - loopH; y < GMain.screenHeight; y += loopH) {
				for (int i = 0; i < decData.length; i++) {
					TextureAtlas.AtlasRegion region = decData[i].getRegion();
					int x = decData[i].getX();
					int decY = y + decData[i].getY();
					int width = region.getRegionWidth();
					int height = region.getRegionHeight();
					int rotation = decData[i].getRotation();
					int mirrorX = (decData[i].getTransMode() & 0x1) != 0 ? -1
							: 1;
					int mirrorY = (decData[i].getTransMode() & 0x2) != 0 ? -1
							: 1;
					

					// Skips decorations wholly above or below the screen.
					if (decY + height < 0 || decY > GMain.screenHeight)
						continue;
					// Rotation and mirroring are applied about the region's centre.
					batch.draw(region, x, decY, width / 2, height / 2, width,
							height, mirrorX, mirrorY, rotation);
					
				}
			}
			super.draw(batch, parentAlpha);
		}

		public void initRegion() {
			for (DecData temp : decData) {
				temp.setRegion(atlas);
			}
		}

		public void setAtlas(TextureAtlas atlas) {
			this.atlas = atlas;
		}

		public void setLoopH(int loopH) {
			this.loopH = loopH;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}

	}

	/**
	 * Image that tiles its region vertically and scrolls it, with the loop height taken from the
	 * region.
	 */
	public class MapBg extends Image {
		int loopH;
		int speed = 100;
		int bgIndex;
		float bgOffset;

		public MapBg(TextureRegion region) {
			super(region);
			loopH = region.getRegionHeight();
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Also accumulated as a float, so sub-pixel steps are not lost at high frame rates.
			bgOffset = (bgOffset + speed * delta) % loopH;
			bgIndex = (int) bgOffset;

		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			float y = getY();
			// With loopH 1200, bgIndex 300 and y 0, copies draw at -900 and 300, then 1500 if that
			// is below the game height.
			for (float drawY = y - loopH + bgIndex; drawY < GMain.GAME_HEIGHT; drawY += loopH) {
				setY(drawY);
				batch.setColor(Color.WHITE);
				super.draw(batch, parentAlpha);

			}
			// Restores the actor's y so later layout and actions see its real position.
			setY(y);
		}

		public void setLoopH(int loopH) {
			this.loopH = loopH;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}

	}
	
}
