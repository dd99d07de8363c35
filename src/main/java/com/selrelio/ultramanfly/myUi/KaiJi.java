/*
 * Shows the title screen that follows the startup load: init builds its particle effects,
 * resources, background image and menu music in a fixed order. On a first start, when the GameMain
 * condition holds, it also pops up a gift-pack offer. Any touch release leaves for MainMenu, and
 * dispose releases every atlas queued through DisposeTools, including this screen's own pack.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.scene.GetName;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

public class KaiJi extends CommonScreen implements UIFrame {
	private Image imgBase;
	private Image name;
	private TextureAtlas kaiji;
	/**
	 * Set to true at the very end of init, so it only reads true once the whole screen, including
	 * any gift offer, has been built.
	 */
	public static boolean downBack=false;
	
	public static boolean isCanTanLiBao = false;
	public static boolean isCanKaiJi = false;
	
	@Override
	public void init() {
		super.init();
		
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initListener();
		initAction();
		
		//判断是否新进游戏，刚开始时
		if(GameMain.isFA_NewCondition() && GameMain.is_startgame == 0) {
			if(GameMain.startgame == 0) {
				GameMain.is_startgame = 1;
				
				// Success and failure clear the same two JiFei flags, so play goes on the same way
				// whatever the purchase result.
				new TanDaLibao(0, 0, "all").setOnBuyEndListener(new Message.OnBuyEndListener() { 
					@Override
					public void onBuySuccess() {
						super.onBuySuccess();
						JiFei.isTanChuJiFei = false;
						JiFei.isDiStory = false;
					}
					
					@Override
					public void onBuyFail() {
						super.onBuyFail();
						JiFei.isTanChuJiFei = false;
						JiFei.isDiStory = false;
					}
				});
			}			
		}
		
		downBack=true;
	}

	@Override
	public void run() {
		super.run();
	}
	@Override
	public void gTouchUp(int screenX, int screenY, int pointer, int button) {
		// Every release, wherever it lands, clears the offer flag and moves to the main menu;
		// gTouchDown returning true claims every press.
		isCanTanLiBao = false;
		setScreen(new MainMenu());
		super.gTouchUp(screenX, screenY, pointer, button);
	}
	@Override
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		return true;
	}

	@Override
	public void dispose() {
		DisposeTools.disposeAllAltas();
	}

	@Override
	public void initData() {
		// Adds a looping prompt effect 30 px below the top of the screen and a second effect at
		// (245, 410) on the ui layer.
		com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem ps1 = GScene.getParticleSystem("ui_touchcontinue");
		ps1.create(240, GMain.screenHeight - 30).setLoop(true);
		GParticleSystem p2 = new GParticleSystem(0, 1, 1);
		GameParticle quan = p2.create(160 + 85, 410);
		GStage.addToLayer(GLayer.ui, quan);
		GameMain.initABCDE();
		// Only an empty stored user name is replaced with a generated one, so an existing name is
		// kept.
		if ("".equals(GPlayData.getUserName())) {
			GPlayData.setUserName(GetName.getUserName());
		}
	}

	@Override
	public void initRes() {
		kaiji = GAssetsManager.getTextureAtlas("myui/kaijime.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/kaijime.pack");
		MainMenuScreen.publicAtlas=GAssetsManager.getTextureAtlas("ui/public.pack");
	}

	@Override
	public void initBackground() {
		// Music is restarted only when nothing is playing or a different track is playing, so
		// coming back with menu music already on does not restart it.
		if (GSound.getCurMusic() == null || !GSound.getCurMusic().equals("bgm_menu.mp3")) {
			GSound.initMusic("bgm_menu.mp3");
			GSound.playMusic();
		}
		// The texture is loaded before its region is fetched, so the region is ready when the
		// Image is built.
		GAssetsManager.loadTexture("kaiji.jpg");
		imgBase = new Image(GAssetsManager.getTextureRegion("kaiji.jpg"));
		imgBase.setPosition(0, 0);
		GStage.addToLayer(GLayer.bottom, imgBase);

	}

	@Override
	public void initFrame() {
		 
	}

	@Override
	public void initButton() {
		 
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initAction() {

	}
	SimpleButton starSimpleButton;
	int index = 0;

}
