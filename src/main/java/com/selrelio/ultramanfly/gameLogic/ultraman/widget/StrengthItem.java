/*
 * One row of the upgrade screen: a frame with a hidden focus image, a grid, a column of level
 * points and a level picture per level, all added straight to stage layers rather than grouped.
 * create places the parts relative to the given x and y and shows the current level. setLevel(int)
 * charges crystals from the shared money table, raises the level, updates the upgrade data and
 * calls GRecord.writeRecord, while setLevelByPay goes to the maximum level without charging.
 * Touches reach the screen through the DownListener and UpListener given to setListener, and the
 * id travels on the frame's name.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.StrengthScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;

/**
 * 
 * 单项升级 {@link StrengthScreen} 包含一个grid，以及显示等级的点和等级图
 * 
 */
public class StrengthItem {
	/**
	 * Crystal cost table indexed [id][level], where money[id][i] is the price of going from level
	 * i to i+1; it is shared by all items and must be set with setMoney before any paid upgrade.
	 */
	public static int[][] money;
	private Drawable frameDrawable;
	private Drawable focusDrawable;
	private Image imgFrame;
	private Image imgFocus;// 焦点图
	private Image imgNotFocus;// 非焦点图
	private Actor imgGrid;

	private int level;
	/**
	 * Upgrade data for this item's id, looked up once in the constructor and updated on each level
	 * change.
	 */
	private GUpgradeData data;

	private float x;
	private float y;
	private boolean isFocus;
	private Image[] imgPoints;
	private Image[] imgLevels;
	private int id;

	public StrengthItem(Image imgFrame, Image imgFocus, Image imgFocus1,
			Image imgNotFocus, Image imgGrid, Image[] imgPoints,
			Image[] imgLevels, float x, float y, int id, int level) {
		this.imgFrame = imgFrame;
		this.frameDrawable = imgFrame.getDrawable();
		this.focusDrawable = imgFocus.getDrawable();
		this.imgFocus = imgFocus;
		// imgNotFocus refers to the frame image; the imgFocus1 and imgNotFocus arguments are not
		// kept.
		this.imgNotFocus = imgFrame;
		this.imgGrid = imgGrid;
		this.imgPoints = imgPoints;

		this.x = x;
		this.y = y;
		this.id = id;
		this.level = level;
		this.imgLevels = imgLevels;
		data = GUpgradeData.getData(id);
	}

	public static int[][] getMoney() {
		return money;
	}

	private void initParticle() {
		GScene.getParticleSystem("ui_qianghuaZuo").create(
				CoordTools.getActorCenterX(imgFrame) + 12,
				CoordTools.getActorCenterY(imgFrame) + 2);
	}

	/** 设置等级（显示） **/
	private StrengthItem setLevel() {
		// Shows the first level points and only the level picture at index level-1; e.g. level 3
		// shows points 0 to 2 and imgLevels[2], and level 0 shows none. imgLevels is indexed by
		// point index, so it needs at least as many entries as imgPoints.
		for (int i = 0; i < imgPoints.length; i++) {
			if (i < level) {
				imgPoints[i].setVisible(true);
			} else {
				imgPoints[i].setVisible(false);
			}
			if (level - 1 == 0) {
				imgLevels[i].setVisible(false);
			}
			if (i == level - 1) {

				imgLevels[i].setVisible(true);
			} else {
				System.out.println(level + "," + i);
				imgLevels[i].setVisible(false);
			}

		}
		return this;
	}

	public static void setMoney(int[][] money) {
		StrengthItem.money = money;
	}

	/** 切换到指定的层 **/
	public void changeGroup(GLayer group) {
		// Covers every part that create adds, so the whole row moves layers together.
		GStage.addToLayer(group, imgFrame);
		GStage.addToLayer(group, imgFocus);
		GStage.addToLayer(group, imgGrid);

		for (int i = 0; i < imgPoints.length; i++) {
			GStage.addToLayer(group, imgPoints[i]);
		}

		for (int i = 0; i < imgLevels.length; i++) {
			GStage.addToLayer(group, imgLevels[i]);
		}
	}

	/** 创建 **/
	public StrengthItem create() {
		// Names the frame with the id so that getId can read it back.
		this.setId(id);
		GStage.addToLayer(GLayer.ui, imgFocus);
		// The focus image stays hidden until setFocus(true).
		imgFocus.setVisible(false);
		GStage.addToLayer(GLayer.ui, imgFrame);
		imgFocus.setPosition(x, y);
		imgFrame.setPosition(x, y);
		imgFrame.setTouchable(Touchable.enabled);
		// The grid sits at a fixed offset of 184, 55 from the row's origin.
		imgGrid.setPosition(x + 184, y + 55);
		GStage.addToLayer(GLayer.ui, imgGrid);
		for (int i = 0; i < imgPoints.length; i++) {
			imgPoints[i].setVisible(false);
			GStage.addToLayer(GLayer.ui, imgPoints[i]);
			GStage.addToLayer(GLayer.ui, imgLevels[i]);
			// Point 0 is anchored to the grid's inner bottom-right corner with a margin of -2;
			// each later point is stacked directly above the previous one with the same right
			// edge, so the points form a column rising from the grid.
			if (i == 0) {
				CoordTools.MarginInnerBottomTo(imgGrid, imgPoints[0], -2);
				CoordTools.MarginInnerRightTo(imgGrid, imgPoints[0], -2);
				System.out.println(imgPoints[0].getX() + ",,,,"
						+ imgPoints[0].getY());
			} else {
				CoordTools.MarginTopTo(imgPoints[i - 1], imgPoints[i], 0);
				CoordTools
						.MarginInnerRightTo(imgPoints[i - 1], imgPoints[i], 0);
			}
			imgPoints[i].setTouchable(Touchable.disabled);
		}
		// Every level picture takes the same spot, 15 above point 4, since only one is visible at
		// a time; this needs at least five points.
		for (Image img : imgLevels) {
			CoordTools.MarginTopTo(imgPoints[4], img, 15);
			CoordTools.MarginInnerRightTo(imgPoints[4], img, 0);
		}
		this.setLevel();

		initParticle();
		return this;

	}

	public int getId() {
		// Reads the id back from the frame name set by setId, so it works only after create or
		// setId; a name that is not a number makes parseInt throw.
		return Integer.parseInt(imgFrame.getName());
	}

	public Image getImgFocus() {
		return imgFocus;
	}

	public Image getImgFrame() {
		return imgFrame;
	}

	public Actor getImgGrid() {
		return imgGrid;
	}

	public Image[] getImgPoints() {
		return imgPoints;
	}

	public int getLevel() {
		return level;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isFocus() {
		return isFocus;
	}

	/** 设置焦点 **/
	public StrengthItem setFocus(boolean isFocus) {
		this.isFocus = isFocus;
		imgFocus.setVisible(isFocus);
		return this;
	}

	public StrengthItem setId(int id) {
		this.id = id;
		imgFrame.setName(id + "");
		return this;
	}

	public void setImgFocus(Image imgFocus) {
		this.imgFocus = imgFocus;
	}

	public void setImgFrame(Image imgFrame) {
		this.imgFrame = imgFrame;
	}

	public void setImgGrid(Actor imgGrid) {
		this.imgGrid = imgGrid;
	}

	public void setImgPoints(Image[] imgPoints) {
		this.imgPoints = imgPoints;
	}

	/** 设置等级，并扣除水晶*/
	public boolean setLevel(int level) {
		boolean isSucced = false;
		int gems = GPlayData.getCrystal();
		int cost = 0;
		// Sums the price of each step from the current level up to the target; e.g. from 1 to 3
		// the cost is money[id][1] + money[id][2]. A target at or below the current level costs
		// nothing and still succeeds.
		for (int i = this.level; i < level; i++) {
			System.out.println(i + "," + this.level + "," + level);
			cost = cost + money[id][i];
		}
		// When crystals are short, nothing changes and false is returned.
		if (gems < cost) {
			System.out.println("水晶不足");
		} else {
			GPlayData.setCrystal(gems - cost);
			// Compared by reference: only the item whose data is the id 3 entry also calls
			// GPlayData.addShield.
			if (data == GUpgradeData.getData(3)) {
				GPlayData.addShield();
			}
			// The display and the data follow the new level before the record is written.
			this.level = level;
			this.setLevel();
			data.setLevel(this.level);
			GRecord.writeRecord(0, null);
			System.out.println("level:" + data.getLevel());
			isSucced = true;
		}
		return isSucced;
	}
	
	
	public boolean setLevelByPay(){
		// Jumps straight to MAX_LEVEL with no crystal check or charge, and without the shield call
		// that setLevel(int) makes for the id 3 item.
		level=StrengthScreen.MAX_LEVEL;
		setLevel();
		data.setLevel(level);
		GRecord.writeRecord(0, null);
		System.out.println("level:" + data.getLevel());
		return true;
	}

	/*************************************************************************
	 * 设置按下监听 传入按下和抬起接口@Interface{@link DownListener},{@link UpListener}
	 *************************************************************************/
	public StrengthItem setListener(final DownListener down, final UpListener up) {
		// Only the frame gets the listener; the callbacks run first, and the super calls keep the
		// gesture listener's own handling going.
		imgFrame.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				down.onDown(event, StrengthItem.this);
				
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				up.onUp(event, StrengthItem.this);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		return this;
	}

	/**
	 * 设置是否可被触摸
	 */
	public void setTouchable(boolean touchable) {
		// Applies to every part, including the points that create made untouchable.
		if (touchable) {
			imgFrame.setTouchable(Touchable.enabled);
			imgFocus.setTouchable(Touchable.enabled);
			imgGrid.setTouchable(Touchable.enabled);
			for (int i = 0; i < imgPoints.length; i++) {
				imgPoints[i].setTouchable(Touchable.enabled);
			}
			for (int i = 0; i < imgLevels.length; i++) {
				imgLevels[i].setTouchable(Touchable.enabled);
			}
		} else {
			imgFrame.setTouchable(Touchable.disabled);
			imgFocus.setTouchable(Touchable.disabled);
			imgGrid.setTouchable(Touchable.disabled);
			for (int i = 0; i < imgPoints.length; i++) {
				imgPoints[i].setTouchable(Touchable.disabled);
			}
			for (int i = 0; i < imgLevels.length; i++) {
				imgLevels[i].setTouchable(Touchable.disabled);
			}
		}
	}

	public StrengthItem setX(float x) {
		// Moves only the frame and the stored x; the focus, grid, points and level pictures stay
		// where create put them.
		this.x = x;
		imgFrame.setX(x);
		return this;
	}

	public StrengthItem setY(float y) {
		this.y = y;
		imgFrame.setY(y);
		return this;
	}

	/**
	 * 
	 * 点击按下接口
	 * 
	 */
	public interface DownListener {
		/**
		 * Called on touchDown on the frame, with the item that was touched.
		 */
		public void onDown(InputEvent e, StrengthItem item);
	}

	/**
	 * 
	 * 点击抬起接口
	 * 
	 */
	public interface UpListener {
		/**
		 * Called on touchUp on the frame, with the item that was touched.
		 */
		public void onUp(InputEvent e, StrengthItem item);
	}
}
