/*
 * Entry point of the game. create installs a back-key listener, then runs init to publish the
 * instance in me and set up a 480 by 848 stage with black border bars, then shows the
 * CpScreenmyzhonggao screen. render advances global timers each frame before the active screen
 * draws. dispose saves pool and particle state before the base class shuts down.
 */
package com.selrelio.ultramanfly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GDevice;
import com.selrelio.ultramanfly.core.util.GDirectedGame;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GShapeTools;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GPool;
import com.selrelio.ultramanfly.gameLogic.scene.GMainScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.YHActiveScreen;
import com.selrelio.ultramanfly.my.GG.Time;
import com.selrelio.ultramanfly.my.GuangGao;
import com.selrelio.ultramanfly.myUi.CpScreenmyzhonggao;
import com.selrelio.ultramanfly.myUi.LoadScreen;

/**
 * 主游戏类，用来设置游戏显示内容，以及分辨率
 *
 */

public class GMain extends GDirectedGame{

	/**
	 *
	 * Description:游戏分辨率宽
	 */
	public static int GAME_WIDTH = 480;
	/**
	 *
	 * Description:游戏分辨率高
	 */
	public static int GAME_HEIGHT = 848;
	
	public static int screenHeight;

	public static GMain me;
	public static DialogIntereface dialog;

	public static final boolean isTest = false;

	public static final byte ACHIVEMENT_ID 		= 0;

	/**
	 * Starts at -1, which matches none of the ids below. SELECT_RANK_ID and SELECT_BOSS_ID share
	 * the value 4, so screenId alone cannot tell those two apart.
	 */
	public static int screenId = -1;
	public static final byte MENU_ID 			= 1;
	public static final byte SELECT_PLANE_ID 	= 2;
	public static final byte SELECT_RANK_ID 	= 4;
	public static final byte SELECT_BOSS_ID 	= 4;
	public static final byte MAGIC_PALNE_ID 	= 5;
	public static final byte STRENGHTEN_PLANE_ID = 6;
	public static final byte PLAYUI_ID = 7;
	public static final byte EVALUATION_ID = 8;

	public static boolean isDebug = false;

	@Override
	public	void create(){

		GDevice.setDeviceKeyListener(new GDevice.GDeviceKeyListener(false, true) {

			@Override
			public void runMenuKey() {

			}

			@Override
			public void runBackKey() {
				// While isChaoZhiNoBack is set, presses only count: the first three raise
				// backPressCount to 1, 2 and 3, and the fourth clears the flag and resets the
				// count. From the fifth press on, the other branch runs. That branch returns early
				// during play, while YHActiveScreen is in front or while LoadScreen shows, and
				// otherwise only logs.
				if (ChargingConfig.isChaoZhiNoBack) {
					// 第4次按返回键后解除不可返回
					if (backPressCounting) {
						backPressCount++;
						System.out.println("I:::" + backPressCount);
						if (backPressCount == 4) {
							ChargingConfig.isChaoZhiNoBack = false;
							backPressCount = 0;
						}
					}
					System.out.println("不弹");
				} else {
					System.out.println("弹");
					if (GMainScene.gaming) {
						return;
					}
					if(YHActiveScreen.isFront)
					{
						return;
					}
					if(LoadScreen.isShow)
					{
						return;
					}
					System.out.println("back");
				}

			}
		});



		// init runs before the first screen is built, so GMain.me and the stage size are already
		// set when that screen is constructed.
		init();

        CpScreenmyzhonggao cpScreenLogo

		= new CpScreenmyzhonggao();
		setScreen(cpScreenLogo);

	}
	public static final int TEST_SHOOTER = 0;
	public static final int TEST_PARTICLE = 1;
	public static final int TEST_MAP = 2;
	public static final int testType = 2;
	public static GScreen shooterTestScreen;
	public static GScreen mapEditorScreen ;
	private void init(){
		System.out.println("xxxxxxxxxxxxxxxxxx----:70120");
		me = this;
		if(GMain.GAME_WIDTH/GMain.GAME_HEIGHT > 1){
			
		}
		float ratio = (float)Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
		screenHeight = GAME_HEIGHT;
		
		GStage.init(
				GAME_WIDTH, 
				GAME_HEIGHT,
				0, 
				0, 
				new GStage.StageBorder() {

					@Override
					public void drawHorizontalBorder(Batch batch, float width, float border) {
						GShapeTools.drawRectangle(batch, Color.BLACK, 0, border , width, -border, true);
						GShapeTools.drawRectangle(batch, Color.BLACK, 0, GAME_HEIGHT , width, -border, true);
					}

					@Override
					public void drawVerticalBorder(Batch batch, float height, float border) {
						GShapeTools.drawRectangle(batch, Color.BLACK, border , 0 , -border, height , true);
						GShapeTools.drawRectangle(batch, Color.BLACK, GAME_WIDTH , 0 , -border, height , true);
					}
				});
	}

	public static void setScreenId(int screenId) {
		GMain.screenId = screenId;
	}

	/**
	 * Back presses counted across the listener; it returns to 0 on the fourth press.
	 */
	static int backPressCount = 0;
	


	boolean backPressCounting = true;




	@Override
	public void render() {
		// delta is read once so both timers advance by the same frame time; GuangGao.me is
		// null-checked because it may not be set yet.
		float delta = Gdx.graphics.getDeltaTime();
		// The box countdowns and the shop's ad timer run on every screen.
		Time.upDateTime(delta);
		if (GuangGao.me != null) {
			GuangGao.me.updateTime(delta);
		}
		super.render();
	}

	@Override
	public void dispose() {
		System.out.println("############## gmain dispose");

		GPool.saveAllFreeMin();
		GParticleSystem.saveAllFreeMin();

		super.dispose();
	}
}
