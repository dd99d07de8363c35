/*
 * Plays a timed intro sequence on the top layer: a sound and particle animation over a dimmed
 * background, ending in a switch to YHActiveScreen. The constructor starts cg.ogg, then builds
 * mask, background, particle and skip button; initFrame also adds the group itself to the top
 * layer. The screen switch happens either after 20.5 seconds from initAction or earlier when the
 * skip button is pressed; both paths set YHActiveScreen.openNum to 1 first, and only the skip path
 * stops cg.ogg.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.PEffectGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.YHActiveScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class CGGroup extends PEffectGroup implements UIFrame {

	private TextureAtlas cgAltas;

	private Image imgBg; // 背景

	private Label info1; // 信息1
	private Label info2; // 信息2

	private Image imgCG1;
	private Image imgCG2;

	private GParticleSprite pCG;

	private GShapeSprite mask;

	public CGGroup() {
		GSound.playSound("cg.ogg");
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initListener();
		initAction();

	}

	
	protected void destory() {
		remove();
	}

	@Override
	public void initAction() {
		// One-shot action (returns true) that fires after a 20.5 second delay and replaces the
		// current screen.
		addAction(Actions.sequence(Actions.delay(20.5f), new Action() {

			@Override
			public boolean act(float delta) {
				YHActiveScreen.openNum = 1;
				MainMenuScreen.me.setScreen(new YHActiveScreen());
				return true;
			}
		}));

	}

	@Override
	public void initBackground() {
		// The mask is added before the background so it sits beneath everything else in the group.
		mask = CommonUtils.createMask(1.0f);
		addActor(mask);

		imgBg = new Image(GAssetsManager.getTextureAtlas("ui/ui_nightSkyBg.pack").findRegion("002"));
		// A grey tint of 0.5 on each colour channel halves the background's brightness while
		// leaving it fully opaque.
		imgBg.setColor(0.5f, 0.5f, 0.5f, 1.0f);
		addActor(imgBg);

	}

	@Override
	public void initButton() {
		// initRes must run before this, since the button's region comes from cgAltas.
		SimpleButton button = new SimpleButton(cgAltas.findRegion("003")).setMode(0).setListener(new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				YHActiveScreen.openNum = 1;
				GSound.stopSound("cg.ogg");
				MainMenuScreen.me.setScreen(new YHActiveScreen());
			}
		}).create();
		addActor(button);

		CoordTools.MarginScreenBottom(button, 20);
		CoordTools.MarginScreenRight(button, 20);

	}

	@Override
	public void initData() {

	}

	@Override
	public void initFrame() {
		// On screens 780 or less tall the effect is centred 30 pixels lower, e.g. a height of 720
		// gives y = 360 - 30 = 330 instead of 360.
		if (GMain.GAME_HEIGHT <= 780) {
			pCG = new GParticleSystem("cg/ultramanCG01.p", "ui/ui_cg.pack", 1, 1)
					.create(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2-30);
		} else {
			pCG = new GParticleSystem("cg/ultramanCG01.p", "ui/ui_cg.pack", 1, 1)
					.create(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
		}

		addActor(pCG);

		// The group attaches itself to the top layer during construction, so callers do not add it
		// to a stage.
		GStage.addToLayer(GLayer.top, this);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initRes() {
		cgAltas = GAssetsManager.getTextureAtlas("ui/ui_cg.pack");
		// The atlas is registered for disposal at the end rather than disposed here.
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_cg.pack");
	}

}
