/*
 * Builds a full-screen tutorial overlay: a dimming mask plus either an in-game dialog that slides
 * up from below while the game is paused, or a menu-style panel with an animated girl figure and a
 * text box that slides in from the right. Callers chain setters on the new instance to add an
 * icon, a tappable particle hotspot that resumes the game, click-anywhere dismissal, or a
 * different layer. The hotspot calls the listener stored by setTouchLisner, so that must be set
 * before the hotspot can be touched. The static toTop and reverse pair lifts one actor above the
 * overlay and later returns it to its former parent.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.animation.GSimpleAnimation;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;

public class TeachGroup extends Group {
	String[] info;
	private Group teachGroup;
	/**
	 * Parent remembered by toTop for reverse; it is static, so only the parent from the most
	 * recent toTop call is kept, across all instances.
	 */
	private static Group tmpGroup;
	private GSimpleAnimation girlImage;
	private TouchListener touchListener;
	public final static int POWER = 0;
	public final static int SKILL = 1;
	public final static int SHIELD = 2;

	/**
	 * The mask is added first so it sits beneath every later child, and the group joins the top
	 * layer before its content is built.
	 */
	public TeachGroup(String[] info, boolean uiTeach) {
		this.info = info;
		initMask();
		GStage.addToLayer(GLayer.top, this);
		if (uiTeach) {
			initUITeach();
		} else {
			initGameTeach();
		}
	}

	/**
	 * Expects toTop to have run first; before that, tmpGroup holds no parent.
	 */
	public static void reverse(Actor actor) {
		tmpGroup.addActor(actor);
		actor.setTouchable(Touchable.enabled);
	}

	/**
	 * Touch is disabled while the actor is lifted, so it cannot be tapped while shown above the
	 * overlay.
	 */
	public static void toTop(Actor actor) {
		tmpGroup = actor.getParent();
		GStage.addToLayer(GLayer.top, actor);
		actor.setTouchable(Touchable.disabled);
	}

	public void initGameTeach() {
		setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		// The game stays paused until the hotspot from setTouchArea is touched.
		GScene.pauseGame(true);
		teachGroup = new Group();
		Image dilogBg = new Image(MainMenuScreen.publicAtlas.findRegion("003"));
		// Starts one dialog height below the screen bottom and is slid up to y = 0 by the action
		// at the end of this method.
		teachGroup.setBounds(0, -dilogBg.getHeight(), GMain.GAME_WIDTH,
				dilogBg.getHeight());
		teachGroup.addActor(dilogBg);
		CoordTools.center(dilogBg);
		CoordTools.setInnerScreenTop(dilogBg);
		// The base offset shrinks with the line count: 3 lines give 123, so the labels start at
		// 123, 148 and 173 before centring and the 35-unit shift.
		float infoHeight = 138 - info.length * 5;
		for (int i = 0; i < info.length; i++) {
			Label infoLabel = GUITools.getText(info[i], Color.WHITE, 1f);
			infoLabel.setPosition(163, infoHeight + 25 * i);
			CoordTools.verticalCenterTo(dilogBg, infoLabel);
			CommonUtils.moveBy(infoLabel, 0, 35);
			teachGroup.addActor(infoLabel);
		}
		System.out.println("dilogBg.getX():" + dilogBg.getX()
				+ "dilogBg.getY():" + dilogBg.getY());

		addActor(teachGroup);

		teachGroup.addAction(Actions.moveTo(getX(), 0, 0.5f));
	}

	public void initMask() {
		addActor(CommonUtils.createMask(0.8f));
	}

	public void initUITeach() {
		setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);

		Group group = new Group();
		// Starts one screen width to the right and slides to x = 0 in 0.5 s through the action
		// added inside the label loop.
		group.setBounds(GMain.GAME_WIDTH, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		addActor(group);
		GData.loadAnimation("girl");
		girlImage = new GSimpleAnimation("girl", "girl");
		// Offsets of half the figure's size leave it partly beyond the right and bottom screen
		// edges.
		CoordTools.MarginScreenRight(girlImage, -girlImage.getWidth() / 2);
		CoordTools.MarginScreenBottom(girlImage, -girlImage.getHeight() / 2);
		// Screens at most 780 units tall lift the figure 80 units.
		if (GMain.GAME_HEIGHT <= 780) {
			CommonUtils.moveBy(girlImage, 0, 80);
		}
		group.addActor(girlImage);

		Image kuan = new Image(MainMenuScreen.publicAtlas.findRegion("014"));
		kuan.setOrigin(kuan.getWidth(), kuan.getHeight());
		group.addActor(kuan);
		CoordTools.MarginLeftTo(girlImage, kuan, 60);
		CoordTools.MarginTopTo(girlImage, kuan, -80);
		CommonUtils.moveBy(kuan, 0, -girlImage.getHeight() / 2);
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				Label infoLabel = GUITools.getText(info[i], Color.WHITE, 1f);
				group.addActor(infoLabel);
				// Each line sits 30 units above the previous one, then is centred on the box and
				// lowered 20.
				infoLabel.setPosition(kuan.getX() + 20, kuan.getY() + 60 + i
						* 30);

				System.out.println("infoLabel.getX():" + infoLabel.getX());
				System.out.println("infoLabel.getY():" + infoLabel.getY());

				infoLabel.setColor(1, 1, 1, 1);
				CoordTools.verticalCenterTo(kuan, infoLabel);
				CommonUtils.moveBy(infoLabel, 0, -20);
				group.addAction(Actions.moveTo(0, 0, 0.5f));
			}
		}
	}

	public TeachGroup setTouchLisner(TouchListener touch) {

		this.touchListener = touch;
		return this;
	}

	public abstract static class TouchListener {
		public abstract void touch();

		public abstract void remove();
	}

	public void run() {
	}

	/**
	 * Values other than the three constants add no icon but still return this for chaining.
	 */
	public TeachGroup setIcon(int type) {
		Image iconImage = null;
		switch (type) {
		case POWER:
			iconImage = new Image(MainMenuScreen.publicAtlas.findRegion("9"));

			break;
		case SKILL:
			iconImage = new Image(MainMenuScreen.publicAtlas.findRegion("8"));
			break;
		case SHIELD:
			iconImage = new Image(MainMenuScreen.publicAtlas.findRegion("10"));
			break;
		}
		if (iconImage != null) {
			addActor(iconImage);
			CoordTools.centerTo(this, iconImage);
		}
		return this;
	}

	public TeachGroup setRemoveListener(final TouchListener touchListener) {
		// The listener is on the whole group, so a click anywhere on it calls the given listener's
		// remove and then closes the overlay.
		addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				touchListener.remove();
				remove();
				super.clicked(event, x, y);
			}
		});
		return this;
	}

	/**
	 * The invisible hit actor is a 140-by-140 square centred on (x, y): for (300, 200) it spans x
	 * 230–370 and y 130–270.
	 */
	public TeachGroup setTouchArea(GParticleSprite pBtn, float x, float y) {
		Group group = new Group();

		group.addActor(pBtn);
		pBtn.setPosition(x, y);
		Actor btn = new Actor();
		btn.setBounds(x - 70f, y - 70f, 140, 140);
		group.addActor(btn);

		btn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Uses the field set by setTouchLisner, not a parameter; the overlay is then
				// removed and the game unpaused.
				touchListener.touch();
				remove();
				GScene.pauseGame(false);

				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(group);
		return this;
	}

	public TeachGroup setGroup(GLayer layer) {

		GStage.addToLayer(layer, this);
		return this;
	}
}
