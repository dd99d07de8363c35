/*
 * A single shared scene2d group builds the upgrade dialog for one item at one level. newInstances
 * loads the frame, icon, button, max-level image and the per-item, per-level money and text actors
 * into the one static instance. create then rebuilds the group from them: it clears the children,
 * adds the parts, picks the text actors in setText, lays everything out against the frame in
 * setPosition, starts a particle on the button and puts the group on the sprite layer. setItem and
 * setLevel change the selection and call create again, so each change rebuilds the whole dialog.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;

public class StrengthDialog extends Group {
	/**
	 * Every static and instance method writes through this one instance, so newInstances and the
	 * setters reconfigure the same dialog rather than making a new one.
	 */
	private static StrengthDialog me = new StrengthDialog();
	private Image imgFrame;
	private Image imgIcon;
	private Image imgMaxLevel;
	private SimpleButton btn1;
	private Actor[][] moneyActor;
	private Actor[][][] imgTexts;
	private int item;
	private int level;
	private float x;
	private float y;
	private int[][] money;
	private GParticleSprite pbtn1;

	private StrengthDialog() {
	}

	/**
	 * Called from create after setPosition, so the button already has its place when the effect is
	 * centred on it, 5 units below its centre; create clears the group first, so the previous
	 * effect is removed from it on each rebuild.
	 */
	private void initParticle() {
		pbtn1 = GScene
				.getParticleSystem("ui_qianghuaShengji")
				.create(me, CoordTools.getActorCenterX(btn1),
						CoordTools.getActorCenterY(btn1) - 5);
		me.addActor(pbtn1);
		System.out.println(pbtn1.getX() + "*******" + pbtn1.getY());
		System.out.println(btn1.getX() + "-------" + btn1.getY());
	}

	public static StrengthDialog newInstances(Image imgFrame, Image imgIcon,
			int[][] money, Actor[][] moneyActor, Actor[][][] imgTexts, float x,
			float y, int item, int level, SimpleButton btn1, Image imgMaxLevel) {
		me.imgFrame = imgFrame;
		me.imgIcon = imgIcon;
		me.moneyActor = moneyActor;
		me.imgTexts = imgTexts;
		me.x = x;
		me.y = y;
		me.item = item;
		// Levels of 5 or more are not stored here, so the previous level stays; setLevel handles
		// the top level by clamping to 4.
		if (level < 5) {
			me.level = level;
		}
		me.btn1 = btn1;
		me.imgMaxLevel = imgMaxLevel;
		return me;
	}

	/**
	 * Uses pbtn1, so it needs an earlier create to have made the particle.
	 */
	private void setMax(boolean isMax) {
		me.btn1.setVisible(!isMax);
		me.pbtn1.setVisible(!isMax);
		me.imgMaxLevel.setVisible(isMax);
	}

	private void setPosition() {
		// Sizes the group to the frame and puts it at 0,0; the caller's x and y are carried by the
		// frame through the overridden setX and setY, and every other part is placed relative to
		// the frame.
		me.setBounds(0, 0, imgFrame.getWidth(), imgFrame.getHeight());
		// 加载图片之间的位置
		CoordTools.MarginInnerTopTo(imgFrame, imgIcon, 100);
		CoordTools.MarginInnerLeftTo(imgFrame, imgIcon, 60);
		// The money actor sits 4 to the right of the icon and 8 inside its top, so it follows
		// wherever the icon goes.
		CoordTools.MarginRightTo(imgIcon, moneyActor[item][level], 4);
		CoordTools.MarginInnerTopTo(imgIcon, moneyActor[item][level], 8);
		CoordTools.MarginInnerTopTo(imgFrame, btn1, 100);
		CoordTools.MarginInnerRightTo(imgFrame, btn1, 60);
		// The max-level image takes the button's centre, since setMax shows one in place of the
		// other.
		CoordTools.centerTo(btn1, imgMaxLevel);

	}

	/**
	 * Items 0 to 2 have two text actors per level, [item][level][0] and [1]: the first is centred
	 * 50 below the frame top and the second shares its top, set in from its right edge by an
	 * offset that for items 1 and 2 depends on whether the level is even. Items 3 to 5 use one
	 * actor per level stored at [item][0][level]; any other item adds no text.
	 */
	private void setText() {
		switch (item) {
		case 0:
			me.addActor(imgTexts[item][level][0]);
			me.addActor(imgTexts[item][level][1]);
			CoordTools.MarginInnerTopTo(imgFrame, imgTexts[item][level][0], 50);
			CoordTools.horizontalCenterTo(imgFrame, imgTexts[item][level][0]);
			CoordTools.MarginInnerTopTo(imgTexts[item][level][0],
					imgTexts[item][level][1], 0);
			CoordTools.MarginInnerRightTo(imgTexts[item][level][0],
					imgTexts[item][level][1], 30);
			break;

		case 1:
			me.addActor(imgTexts[item][level][0]);
			me.addActor(imgTexts[item][level][1]);
			CoordTools.MarginInnerTopTo(imgFrame, imgTexts[item][level][0], 50);
			CoordTools.horizontalCenterTo(imgFrame, imgTexts[item][level][0]);
			if (level == 0 || level == 2 || level == 4) {
				CoordTools.MarginInnerTopTo(imgTexts[item][level][0],
						imgTexts[item][level][1], 0);
				CoordTools.MarginInnerRightTo(imgTexts[item][level][0],
						imgTexts[item][level][1], 120);
			} else {
				CoordTools.MarginInnerTopTo(imgTexts[item][level][0],
						imgTexts[item][level][1], 0);
				CoordTools.MarginInnerRightTo(imgTexts[item][level][0],
						imgTexts[item][level][1], 25);
			}
			break;

		case 2:
			me.addActor(imgTexts[item][level][0]);
			me.addActor(imgTexts[item][level][1]);
			CoordTools.MarginInnerTopTo(imgFrame, imgTexts[item][level][0], 50);
			CoordTools.horizontalCenterTo(imgFrame, imgTexts[item][level][0]);
			if (level == 0 || level == 2 || level == 4) {
				CoordTools.MarginInnerTopTo(imgTexts[item][level][0],
						imgTexts[item][level][1], 0);
				CoordTools.MarginInnerRightTo(imgTexts[item][level][0],
						imgTexts[item][level][1], -20);
			} else {
				CoordTools.MarginInnerTopTo(imgTexts[item][level][0],
						imgTexts[item][level][1], 0);
				CoordTools.MarginInnerRightTo(imgTexts[item][level][0],
						imgTexts[item][level][1], 20);
			}
			break;
		case 3:
		case 4:
		case 5:
			me.addActor(imgTexts[item][0][level]);
			CoordTools.MarginInnerTopTo(imgFrame, imgTexts[item][0][level], 50);
			CoordTools.horizontalCenterTo(imgFrame, imgTexts[item][0][level]);
			break;
		default:
			break;
		}
	}

	public StrengthDialog create() {
		// The rebuild starts from an empty group, and the order below matters: setText and
		// setPosition need the actors added, and the particle needs the button placed.
		me.clear();
		me.addActor(imgFrame);
		me.addActor(imgIcon);
		me.addActor(btn1);
		me.addActor(imgMaxLevel);
		me.addActor(moneyActor[item][level]);
		setText();
		// Resets to the non-max state; setLevel calls setMax(true) after create when the top level
		// is reached.
		imgMaxLevel.setVisible(false);
		btn1.setVisible(true);
		// These calls go to the overridden setX and setY, which store the values and move the
		// frame.
		me.setX(x);
		me.setY(y);
		setPosition();
		initParticle();
		GStage.addToLayer(GLayer.sprite, me);
		return me;
	}

	public SimpleButton getBtn1() {
		return btn1;
	}

	public Image getImgFrame() {
		return imgFrame;
	}

	public Image getImgIcon() {
		return imgIcon;
	}

	public Image getImgMaxLevel() {
		return imgMaxLevel;
	}

	public Actor[][][] getImgTexts() {
		return imgTexts;
	}

	public int getItem() {
		return item;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Returns the stored x, which is the frame's offset, not the group's own position that
	 * setPosition sets to 0.
	 */
	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	public void setBtn1(SimpleButton btn1) {
		me.btn1 = btn1;
	}

	public void setImgFrame(Image imgFrame) {
		me.imgFrame = imgFrame;
	}

	public void setImgIcon(Image imgIcon) {
		me.imgIcon = imgIcon;
	}

	public void setImgMaxLevel(Image imgMaxLevel) {
		me.imgMaxLevel = imgMaxLevel;
	}

	public void setImgTexts(Image[][][] imgTexts) {
		me.imgTexts = imgTexts;
	}

	/**
	 * Rebuilds the dialog for the new item at the current level, so that level must be a valid
	 * index in the new item's arrays.
	 */
	public void setItem(int item) {
		me.item = item;
		this.create();
		me.addActor(moneyActor[item][level]);
	}

	/**
	 * Below 5 the button state is reset before the rebuild; at 5 or more the level is clamped to 4
	 * and setMax(true) runs after create, because create turns the button back on and hides the
	 * max image. Example: setLevel(5) shows level 4's texts and money with the max image in place
	 * of the button.
	 */
	public void setLevel(int level) {
		if (level < 5) {
			this.setMax(false);

			me.level = level;
			this.create();
		} else {
			me.level = 4;
			this.create();
			this.setMax(true);
		}

	}

	@Override
	public void setX(float x) {
		// Moves only the frame and lays the parts out again against it; the group itself stays
		// where setPosition put it.
		me.x = x;
		imgFrame.setX(x);
		setPosition();
	}

	@Override
	public void setY(float y) {
		me.y = y;
		imgFrame.setY(y);
		setPosition();
	}

}
