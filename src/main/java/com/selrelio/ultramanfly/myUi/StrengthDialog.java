/*
 * Builds the upgrade detail popup as one shared Group instance. newInstances loads the frame,
 * icon, price and text actors and the item and level indices into that instance, and create
 * rebuilds its children for the current item and level. create clears the group, adds the actors,
 * places the text with per-item offsets, lays out the icon, price and button against the frame,
 * and attaches a particle effect at the button. setLevel and setItem change an index and call
 * create again, so each change produces a fresh layout; setLevel also switches between the upgrade
 * button and the max-level image.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

/**
 * 强化弹窗-灵技
 *
 */
public class StrengthDialog extends Group {

	/**
	 * All state lives on this one instance, and newInstances returns it rather than building a new
	 * dialog.
	 */
	private static StrengthDialog me = new StrengthDialog();

	private StrengthDialog() {
	}

	/**
	 * Shows either the upgrade button with its particle or the max-level image; it reads pbtn1, so
	 * initParticle must already have run through an earlier create.
	 */
	private void setMax(boolean max) {
		me.btn1.setVisible(!max);
		me.pbtn1.setVisible(!max);
		me.imgMaxLevel.setVisible(max);
	}

	/**
	 * item is the first index and level the second index into moneyActor and imgTexts; for items 3
	 * to 5, imgTexts puts the level in the last index instead (see setText).
	 */
	private int item,level;
	private float x,y;
	private int[][] money;
	private Image imgFrame;
	private Image imgIcon;
	private Image imgMaxLevel;
	private Actor[][] moneyActor;

	private SimpleButton btn1;// 升级
	private Actor[][][] imgTexts;
	private GParticleSprite pbtn1;

	/**
	 * @param imgFrame
	 *            底板
	 * @param imgIcon
	 *            图标
	 * @param money
	 * @param moneyActor
	 * @param imgTexts
	 * @param x
	 * @param y
	 * @param item
	 *            总item
	 * @param level
	 *            item的level
	 * @param btn1
	 * @param imgMaxLevel
	 */
	public static StrengthDialog newInstances(Image imgFrame, Image imgIcon, int[][] money, Actor[][] moneyActor,
			Actor[][][] imgTexts, float x, float y, int item, int level, SimpleButton btn1, Image imgMaxLevel) {
		me.imgFrame = imgFrame;
		me.imgIcon = imgIcon;
		me.moneyActor = moneyActor;
		me.imgTexts = imgTexts;
		me.x = x;
		me.y = y;
		me.item = item;
		// A level of 5 or more is ignored here and the previous level is kept; setLevel is the
		// path that clamps it to 4 and shows the max state.
		if (level < 5)
			me.level = level;
		me.btn1 = btn1;
		me.imgMaxLevel = imgMaxLevel;

		return me;
	}

	public StrengthDialog create() {
		// Removing all children first lets create be called repeatedly without stacking the
		// previous item's price and text actors.
		me.clear();
		me.addActor(imgFrame);
		me.addActor(imgIcon);

		me.addActor(btn1);
		me.addActor(imgMaxLevel);
		me.addActor(moneyActor[item][level]);
		setText();
		// create always resets to the not-max state, and setLevel restores the max state by
		// calling setMax afterwards.
		imgMaxLevel.setVisible(false);
		btn1.setVisible(true);
		// These go through the overridden setX and setY, which move imgFrame and rerun
		// setPosition.
		me.setX(x);
		me.setY(y);
		setPosition();
		initParticle();

		return me;
	}

	/**
	 * 初始化粒子特效
	 */
	private void initParticle() {
		// The particle sits at the button's centre, 5 units lower on Y, and a new one is created
		// and added on every create.
		pbtn1 = GScene.getParticleSystem("ui_qianghuaShengji").create(me, CoordTools.getActorCenterX(btn1),
				CoordTools.getActorCenterY(btn1) - 5);
		me.addActor(pbtn1);
		System.out.println(pbtn1.getX() + "*******" + pbtn1.getY());
		System.out.println(btn1.getX() + "-------" + btn1.getY());

	}

	/**
	 * 设置位置
	 */
	private void setPosition() {
		// setBounds puts the group itself back at 0,0 with the frame's size, so the stored x and y
		// take effect only through imgFrame and the actors aligned to it.
		me.setBounds(0, 0, imgFrame.getWidth(), imgFrame.getHeight());
		// Each placement below is relative to another actor, so imgFrame must already be in its
		// final place before these run.
		CoordTools.MarginInnerTopTo(imgFrame, imgIcon, 100);
		CoordTools.MarginInnerLeftTo(imgFrame, imgIcon, 60);
		// 价格放在图标右边
		CoordTools.MarginRightTo(imgIcon, moneyActor[item][level], 4);
		CoordTools.MarginInnerTopTo(imgIcon, moneyActor[item][level], 8);

		CoordTools.MarginInnerTopTo(imgFrame, btn1, 100);
		CoordTools.MarginInnerRightTo(imgFrame, btn1, 60);
		// 满级图标居中到按钮
		CoordTools.centerTo(btn1, imgMaxLevel);

	}

	/**
	 * 设值
	 */
	private void setText() {
		// Items 0 to 2 use two actors at imgTexts[item][level][0] and [1], with the second aligned
		// to the first at an item-specific offset; items 3 to 5 use one actor at
		// imgTexts[item][0][level]; any other item adds no text.
		switch (item) {
		case 0:
			me.addActor(imgTexts[item][level][0]);
			me.addActor(imgTexts[item][level][1]);
			CoordTools.MarginInnerTopTo(imgFrame, imgTexts[item][level][0], 50);
			CoordTools.horizontalCenterTo(imgFrame, imgTexts[item][level][0]);
			CoordTools.MarginInnerTopTo(imgTexts[item][level][0], imgTexts[item][level][1], 0);
			CoordTools.MarginInnerRightTo(imgTexts[item][level][0], imgTexts[item][level][1], 30);
			break;

		case 1:
			me.addActor(imgTexts[item][level][0]);
			me.addActor(imgTexts[item][level][1]);
			CoordTools.MarginInnerTopTo(imgFrame, imgTexts[item][level][0], 50);
			CoordTools.horizontalCenterTo(imgFrame, imgTexts[item][level][0]);
			/* 步进2的特殊处理 */
			if (level == 0 || level == 2 || level == 4 ) {
				// For item 1, even levels 0, 2 and 4 use offset 120 and odd levels use 25; the
				// break skips the odd-level placement.
				CoordTools.MarginInnerTopTo(imgTexts[item][level][0], imgTexts[item][level][1], 0);
				CoordTools.MarginInnerRightTo(imgTexts[item][level][0], imgTexts[item][level][1], 120);
				break;
			}
			CoordTools.MarginInnerTopTo(imgTexts[item][level][0], imgTexts[item][level][1], 0);
			CoordTools.MarginInnerRightTo(imgTexts[item][level][0], imgTexts[item][level][1], 25);
			break;
		case 2:
			me.addActor(imgTexts[item][level][0]);
			me.addActor(imgTexts[item][level][1]);
			CoordTools.MarginInnerTopTo(imgFrame, imgTexts[item][level][0], 50);
			CoordTools.horizontalCenterTo(imgFrame, imgTexts[item][level][0]);
			/* 步进2的特殊处理 */
			if (level == 0 || level == 2 || level == 4 ) {
				// For item 2, even levels use offset -20 and odd levels use 20.
				CoordTools.MarginInnerTopTo(imgTexts[item][level][0], imgTexts[item][level][1], 0);
				CoordTools.MarginInnerRightTo(imgTexts[item][level][0], imgTexts[item][level][1], -20);
				break;
			}
			CoordTools.MarginInnerTopTo(imgTexts[item][level][0], imgTexts[item][level][1], 0);
			CoordTools.MarginInnerRightTo(imgTexts[item][level][0], imgTexts[item][level][1], 20);
			break;
		case 3:
		case 4:
		case 5:
			// The middle index is fixed at 0 and level selects the actor, so imgTexts[item][0]
			// needs at least level+1 entries; for example, item 4 at level 2 reads
			// imgTexts[4][0][2].
			me.addActor(imgTexts[item][0][level]);
			CoordTools.MarginInnerTopTo(imgFrame, imgTexts[item][0][level], 50);
			CoordTools.horizontalCenterTo(imgFrame, imgTexts[item][0][level]);
			break;

		}
	}

	public void setLevel(int level) {
		// For example, setLevel(3) stores 3 and rebuilds, while setLevel(5) stores 4 so the arrays
		// indexed by level stay in range, rebuilds, and then hides the button.
		if (level < 5) {
			// This runs before create and touches the particle from the previous create, so the
			// dialog must have been created at least once.
			setMax(false);
			me.level = level;
			me.create();
		} else {
			me.level = 4;
			me.create();
			// This must follow create, since create shows the button again and hides the max-level
			// image.
			setMax(true);
		}
	}

	public void setImgFrame(Image imgFrame) {
		me.imgFrame = imgFrame;
	}

	/**
	 * 设置灵技
	 */
	public void setItem(int item) {
		me.item = item;
		me.create();
		// create has already added the price actor; adding it again in scene2d removes and re-adds
		// it, leaving it last among the children.
		me.addActor(moneyActor[item][level]);
	}

	public int getItem() {
		return item;
	}

	public int getLevel() {
		return level;
	}

	public void setBtn1(SimpleButton btn1) {
		me.btn1 = btn1;
	}

	public Image getImgFrame() {
		return imgFrame;
	}

	public void setImgIcon(Image imgIcon) {
		me.imgIcon = imgIcon;
	}

	public Image getImgIcon() {
		return imgIcon;
	}

	public void setImgMaxLevel(Image imgMaxLevel) {
		me.imgMaxLevel = imgMaxLevel;
	}

	public Image getImgMaxLevel() {
		return imgMaxLevel;
	}

	public SimpleButton getBtn1() {
		return btn1;
	}

	/**
	 * Image arrays are stored in the Actor[][][] field through Java array covariance.
	 */
	public void setImgTexts(Image[][][] imgTexts) {
		me.imgTexts = imgTexts;
	}

	public Actor[][][] getImgTexts() {
		return imgTexts;
	}

	@Override
	public float getX() {
		// This returns the stored coordinate rather than the group's own position, which
		// setPosition keeps at 0.
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setX(float x) {
		me.x = x;
		// Only imgFrame moves, and setPosition then realigns the icon, price and button to it; the
		// text actors keep the place setText gave them until the next create.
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
