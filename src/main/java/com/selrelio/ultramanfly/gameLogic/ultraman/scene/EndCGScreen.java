/*
 * Shows the end-of-game picture with a continue button, both starting invisible and fading in. It
 * then leaves for the rank-up screen or the rank-count screen, depending on
 * GMap.isShowRankUpScreen(). init calls initRes, initBackground and initAction in that order
 * because each step uses what the previous one created. Releasing a touch anywhere and pressing
 * the button both make the same choice of next screen.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.myUi.RankCountScreen;
import com.selrelio.ultramanfly.myUi.RankUpScreen;

/**
 * 游戏通关CG
 *
 */
public class EndCGScreen extends GScreen implements UIFrame {

	private TextureAtlas endCgAltas;
	private TextureAtlas continueAltas;

	private Image imgBg;
	private SimpleButton btnContinue;

	@Override
	public void dispose() {
		// Releases the atlases registered in initRes and does not call a base dispose.
		DisposeTools.disposeAllAltas();
	}

	/**
	 * Reports every touch down as handled.
	 */
	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		return true;
	}

	@Override
	public void gTouchUp(int x, int y, int pointer, int button) {
		System.out.println("touch");
		// Same branch as the continue button, so a tap anywhere also ends the scene.
		if(GMap.isShowRankUpScreen()) {
			this.setScreen(new RankUpScreen());
		} else {
			this.setScreen(new RankCountScreen());
		}
		super.gTouchUp(x, y, pointer, button);
	}

	@Override
	public void init() {
		initRes();
		initBackground();
		initAction();
	}

	@Override
	public void initAction() {
		// The background starts fading at 0.3s and is opaque at 0.8s. The button starts at 0.5s
		// and is opaque at 1.0s.
		imgBg.addAction(Actions.sequence(Actions.delay(0.3f), Actions.alpha(1.0f, 0.5f)));
		btnContinue.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(1.0f, 0.5f)));
	}

	@Override
	public void initBackground() {
		imgBg = new Image(endCgAltas.findRegion("001"));

		btnContinue = new SimpleButton(continueAltas.findRegion("003")).addListener(new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				if(GMap.isShowRankUpScreen()) {
					EndCGScreen.this.setScreen(new RankUpScreen());
				} else {
					EndCGScreen.this.setScreen(new RankCountScreen());
				}
				super.onClick(event);
			}

		}).create();

		CoordTools.MarginScreenBottom(btnContinue, 20);
		CoordTools.MarginScreenRight(btnContinue, 20);

		GStage.addToLayer(GLayer.bottom, imgBg);
		GStage.addToLayer(GLayer.ui, btnContinue);

		// Aligns the picture to the screen's bottom edge.
		CoordTools.MarginScreenBottom(imgBg, 0);

		// Both actors start fully transparent, so the alpha actions in initAction fade them in
		// from nothing.
		CommonUtils.setAlpha(imgBg, 0.0f);
		CommonUtils.setAlpha(btnContinue, 0.0f);
	}

	@Override
	public void initButton() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initFrame() {
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initRes() {
		// Both packs are registered for disposal right after loading, so dispose() releases them
		// when the screen ends.
		endCgAltas = GAssetsManager.getTextureAtlas("ui/the_end.pack");
		continueAltas = GAssetsManager.getTextureAtlas("ui/ui_continue.pack");

		DisposeTools.addAltasToDisposeWhileEnd("ui/the_end.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_continue.pack");
	}

	@Override
	public void run() {
	}
}
