/*
 * Shows a help popup in the main menu: the constructor loads the tip atlas, places a background
 * image, a return button with a looping particle effect and a second button, then plays a grow-in
 * scale animation. The init steps need this order because the background and buttons read tipAltas
 * and the return button is positioned against imgBg. Both buttons end in dismiss, which clears the
 * menu mask, plays a sound and removes the group.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class TipGroup extends CommonGroup implements UIFrame {
	private TextureAtlas tipAltas;

	private Image imgBg;

	private SimpleButton btnReturn;
	private SimpleButton keFuButton;

	private GParticleSystem sys;
	private GParticleSprite pBtn;

	public TipGroup() {
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initListener();
		initAction();
		// Returns false so it never completes: each frame it recentres the particle on the return
		// button, keeping the two together while the group scales.
		addAction(new Action() {

			@Override
			public boolean act(float delta) {
				CoordTools.setParticleToCenter(btnReturn, pBtn, 4, 2);
				return false;
			}
		});
	}

	@Override
	public void initAction() {

		// From scale 1 this drops to 0.2, then animates to 1 horizontally and 1.05 vertically over
		// 0.3 s.
		scaleBy(-0.8f);
		addAction(Actions.scaleTo(1f, 1.05f, 0.3f));
	}

	@Override
	public void initBackground() {
		imgBg = new Image(tipAltas.findRegion("2"));
		addActor(imgBg);
		imgBg.setScaleX(1.1f);
		CoordTools.center(imgBg);
	}

	@Override
	public void initButton() {
	
		
		btnReturn = new SimpleButton(tipAltas.findRegion("1")).addListener(new BtnClickListener() {

			private void addAction(SequenceAction action) {
			}

			@Override
			public void onClick(InputEvent event) {
				
				System.out.println("返回");
				MainMenuScreen.setMask(false);
				MoveByAction mby = Actions.moveBy(-200, 160, 0.2f,
						Interpolation.pow3Out);
				ScaleToAction scalto = Actions.scaleTo(0.1f, 0.1f, 0.3f,
						Interpolation.pow3Out);

				RunnableAction run = Actions.run(new Runnable() {

					@Override
					public void run() {
						TipGroup.this.dismiss();

					}
				});
				// Shrinks to 0.1 first, then moves by (-200, 160), then dismisses; the sequence
				// runs on MainMenuScreen.tipScreen rather than on this group.
				MainMenuScreen.tipScreen.addAction(Actions.sequence(scalto,mby, run));
			}
		}).create();
		CoordTools.MarginInnerBottomTo(imgBg, btnReturn, 40);
		CoordTools.MarginInnerRightTo(imgBg, btnReturn, 140);

		addActor(btnReturn);
		
		 // The effect loops; the sprite's position set at creation is overwritten every frame by
		 // the action added in the constructor.
		 sys = GScene.getParticleSystem("ui_bangzhuFanhui");
	 		sys.setLoop(true);
	 		 pBtn = sys.create(100, 100);
	 		addActor(pBtn);
	 		
	 		// Clears the mask and dismisses at once, without the shrink animation the return
	 		// button plays.
	 		keFuButton=new SimpleButton(tipAltas.findRegion("lianxi")).addListener(new BtnClickListener() {
				
				@Override
				public void onClick(InputEvent event) {
					System.out.println("返回");
					GMain.dialog.wdjLeaderBoard( 8);
					MainMenuScreen.setMask(false);
					TipGroup.this.dismiss();
				}
			}).create(90, 550);
	 		addActor(keFuButton);

	}

	@Override
	public void dismiss() {
		// Reached from both buttons, so each of them plays back.ogg.
		super.dismiss();
		MainMenuScreen.setMask(false);
		GSound.playSound("back.ogg");
		remove();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initFrame() {
		// Only children receive touches; the group's own area outside them ignores input.
		this.setTouchable(Touchable.childrenOnly);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initRes() {
		// The atlas is registered with DisposeTools under the same path so it can be released
		// later.
		tipAltas = GAssetsManager.getTextureAtlas("ui/ui_tip.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_tip.pack");

	}

}
