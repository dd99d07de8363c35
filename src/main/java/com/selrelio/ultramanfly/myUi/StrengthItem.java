/*
 * Drives one upgrade row on the upgrade screen: a frame image with a focus overlay, a grid whose
 * point markers show how many levels are owned, and one level icon per level. create positions
 * these actors and draws the current level, and setListener forwards touches on the frame to the
 * caller's callbacks. setLevel(int) buys levels by summing costs from the shared static money
 * table, deducting crystals, updating the item's GUpgradeData entry and writing the record.
 * setMoney must have filled money before any purchase, and create or setId must run before getId,
 * which reads the id back from the frame's name.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.StrengthScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

/**
 * 强化Item（灵技）
 */
public class StrengthItem {
	private Image imgFrame;
	private Drawable frameDrawable;
	private Drawable focusDrawable;
	private Image imgFocus;
	private Image imgNotFocus;
	private Actor imgGrid;
	/**
	 * There is one marker per level, and marker j is shown when j is less than level.
	 */
	private Image[] imgPoints;
	private float x, y;
	/**
	 * id selects the cost row in money and the GUpgradeData entry; level is the owned level, and
	 * level 0 shows no markers.
	 */
	private int id,level;

	/**
	 * item
	 * 
	 * @param imgFrame
	 *            未聚焦图片
	 * @param imgFocus
	 *            聚焦图片
	 * @param bar
	 *            网格
	 * @param points
	 *            选择项（选择到第几级）
	 * @param lv
	 *            等级图标
	 * @param x
	 * @param y
	 * @param id
	 *            自己的id
	 * @param level
	 *            当前等级
	 */
	public StrengthItem(Image imgFrame, Image imgFocus, Image brohen, Image noBrokenImage, Image bar, Image[] points,
			Image[] lv, float x, float y, int id, int level) {
		// The constructor only stores references; nothing is positioned or added to the stage
		// until create runs.
		this.imgFrame = imgFrame;
		this.frameDrawable = imgFrame.getDrawable();
		this.focusDrawable = imgFocus.getDrawable();
		this.imgFocus = imgFocus;
		this.imgNotFocus = imgFrame;
		this.imgGrid = bar;
		this.imgPoints = points;
		this.x = x;
		this.y = y;
		this.id = id;
		this.level = level;
		this.imgLevels = lv;
		
		/**获取初始还未升级时候的灵技*/
		this.data = GUpgradeData.getData(id);
	}

	private boolean isFocus;
	private Image[] imgLevels;

	/**
	 * 聚焦效果
	 * 
	 * @param focus
	 * @return
	 */
	public StrengthItem setFocus(boolean focus) {
		// Only the overlay's visibility changes, and the frame stays visible under it.
		isFocus = focus;
		imgFocus.setVisible(focus);
		return this;
	}

	/**
	 * 设置id
	 * 
	 * @param id
	 * @return
	 */
	public StrengthItem setId(int id) {
		this.id = id;
		// The id is also written as the frame's name, and getId parses it back from there, so
		// getId returns whatever the last setId wrote.
		imgFrame.setName("" + id);
		return this;
	}

	/**
	 * 回调函数确定点击事件
	 * 
	 * @param down
	 * @param up
	 * @return
	 */
	public StrengthItem setListener(final DownListener down, final UpListener up) {
		// The listener sits on imgFrame only, so callbacks fire only while the frame is touchable;
		// each callback gets this item, and then the default gesture handling runs.
		imgFrame.addListener(new ActorGestureListener() {

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				down.onDown(event, StrengthItem.this);
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				up.onUp(event, StrengthItem.this);
				super.touchUp(event, x, y, pointer, button);
			}

		});

		return this;
	}

	/**
	 * 设置等级
	 * 
	 * @param level2
	 *            将要去的升级等级 用于判断是否有充足的钱去强化灵技
	 * @return
	 */
	public boolean setLevel(int level2) {
		// This returns true only when the purchase goes through.
		boolean flag = false;
		//获取现有水晶
		int nowStone = GPlayData.getCrystal();
		int needStone = 0;
		//计算将要花费
		for (int i = level; i < level2; i++) {
			System.out.println(i+","+level+","+level2);
			needStone = needStone+money[id][i];
		}
		//判断是否足够
		if (nowStone < needStone) {
		    // When crystals are short, the crystal count, level and record all stay unchanged.
		    System.out.println("水晶不足");	
		} else {
			GPlayData.setCrystal(nowStone-needStone);
			// This is an identity comparison, so the shield bonus is added only for the item whose
			// data is the same object GUpgradeData returns for 3.
			if (data ==GUpgradeData.getData(3)) {
				GPlayData.addShield();
			}			
			// level must be updated before the private setLevel redraws the markers and before
			// data is saved, since both read it.
			level = level2;
			setLevel();
			data.setLevel(this.level);
			// Persists the new crystal count together with the new level.
			GRecord.writeRecord(0, null);
			System.out.println("level:" + data.getLevel());
			MyLog.Log("强化成功===");
			//添加特效
	        GameParticle p = new GParticleSystem(26,1,1).create(250,id*97+200);
	        GStage.addToLayer(GLayer.top, p);
	        //教学设置
	        MainMenu.teach.setIsEventDowm(true);
			flag = true;
		}

		return flag;
	}

	/**
	 * 直接强制满级
	 * 
	 * @return
	 */
	public boolean setLevelByPay() {
		// There is no crystal check or deduction here; the level jumps to StrengthScreen.MAX_LEVEL
		// and is saved like a purchase, but without the shield, effect or tutorial step.
		level = StrengthScreen.MAX_LEVEL;
		setLevel();
		data.setLevel(level);
		GRecord.writeRecord(0, null);
		System.out.println("level:" + data.getLevel());
		return true;
	}

	private void initParticle() {
	}

	private StrengthItem setLevel() {
		// With level 3, markers 0 to 2 show and only imgLevels[2] shows; with level 0, no marker
		// or icon shows. imgLevels is indexed by marker index, so it needs at least as many
		// entries as imgPoints.
		for (int j = 0; j < imgPoints.length; j++) {
			if (j < level) {
				imgPoints[j].setVisible(true);
			} else {
				imgPoints[j].setVisible(false);
			}
			if(level-1==0){
				imgLevels[j].setVisible(false);
			}
			if (j == level-1) {
				imgLevels[j].setVisible(true);
			} else {
				System.out.println(level+","+j);
				imgLevels[j].setVisible(false);
			}			
		}
		return this;
	}

	/**
	 * 创建显示
	 */
	public StrengthItem create() {
		// Writes the id into the frame's name so getId works.
		setId(id);
		imgFocus.setVisible(false);
		GStage.addToLayer(GLayer.ui, imgFrame);
		imgFocus.setPosition(x, y);
		imgFrame.setPosition(x, y);
		imgFrame.setTouchable(Touchable.enabled);
		// The grid is offset from the row origin and kept hidden; it serves as the anchor for the
		// markers.
		imgGrid.setPosition(x + 184, y + 55);
		// 提供参考点的灵技（网格）
		GStage.addToLayer(GLayer.ui, imgGrid);
		imgGrid.setVisible(false);

		for (int i = 0; i < imgPoints.length; i++) {
			imgPoints[i].setVisible(false);
			if (i == 0) {

				// Marker 0 goes at the grid's bottom-right with a -2 margin, and each later marker
				// is stacked against the one before it, so markers must be placed in index order.
				CoordTools.MarginInnerBottomTo(imgGrid, imgPoints[0], -2);
				CoordTools.MarginInnerRightTo(imgGrid, imgPoints[0], -2);
				System.out.println(imgPoints[0].getX() + ",,,," + imgPoints[0].getY());
			} else {
				CoordTools.MarginTopTo(imgPoints[i - 1], imgPoints[i], 0);
				CoordTools.MarginInnerRightTo(imgPoints[i - 1], imgPoints[i], 0);
			}
			// Markers ignore touches so that taps reach the frame. The level icons are then placed
			// at fixed stage positions 97 apart, independent of x and y: icon 0 at y 158 and icon
			// 2 at y 352.
			imgPoints[i].setTouchable(Touchable.disabled);
			
			//设值等级图标
			imgLevels[i].setPosition(350,158+i*97);
		}

		// Marker and icon visibility is applied last, overriding the hide-all in the loop above.
		setLevel();
		initParticle();

		return this;
	}

	public int getId() {
		// This parses the frame name written by setId, so setId or create must have run first.
		return Integer.parseInt(imgFrame.getName());
	}

	private GUpgradeData data;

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

	/**
	 * The cost table is shared by all items and indexed money[id][level]; setMoney must fill it
	 * before any purchase.
	 */
	public static int[][] money;

	public static int[][] getMoney() {
		return money;
	}

	public static void setMoney(int[][] money) {
		StrengthItem.money = money;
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

	/**
	 * Turns touch handling on or off for every actor in the row together.
	 */
	public void setTouchable(boolean canTouch) {
		if (canTouch) {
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

	/**
	 * Only the frame moves; the stored value places the focus image and grid on the next create.
	 */
	public StrengthItem setX(float x) {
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
	 * 将界面放到图层里面
	 * 
	 * @param layer
	 */
	public void changeGroup(GLayer layer) {
		// Moves every actor of the row, including the markers and level icons, into the given
		// layer.
		GStage.addToLayer(layer, imgFrame);
		GStage.addToLayer(layer, imgFocus);
		GStage.addToLayer(layer, imgGrid);
		for (int i = 0; i < imgPoints.length; i++) {
			GStage.addToLayer(layer, imgPoints[i]);
		}
		for (int i = 0; i < imgLevels.length; i++) {
			GStage.addToLayer(layer, imgLevels[i]);
		}

	}
	

	/**
	 * Callbacks receive the touched item, so one listener can serve every row.
	 */
	public interface DownListener {
		void onDown(InputEvent event, StrengthItem item);
	}

	public interface UpListener {
		void onUp(InputEvent event, StrengthItem item);
	}
}
