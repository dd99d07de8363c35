/*
 * Builds the achievement screen on top of the shared UI frame: a top board shows kill count, total
 * crystals and score, and below it a scrolling list has one row per achievement entry. initRes
 * loads the achievement atlas, and initFrame reads it, so initFrame depends on initRes having run
 * first. initFrame places the top board before anything else because the number sprites and the
 * list are positioned relative to it. Pressing a row's claim button grants that entry's award,
 * switches the row to its claimed look, writes the record and rebuilds the numbers. The per-row
 * arrays are all indexed by achievement index, and each claim button's actor name carries that
 * index back to the listener.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrameImpl;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.ScrollListView;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

/**
 * 荣誉变单
 *
 */
public class AchievementScreen extends UIFrameImpl {

	private TextureAtlas achievementAltas;

	private Image imgTopBoard;
	private Image imgTopMask;
	private Image imgBottomMask;

	private GNumSprite numScore;
	private GNumSprite numEnemy;
	private GNumSprite numCrystal;

	private ScrollListView listView;
	/**
	 * Read once when the class is first loaded, so every instance sizes its row arrays from that
	 * single count.
	 */
	private static int ACHIEVEMENT_NUM = GAchieveData.getDataLength();
	private Image[] imgBgs = new Image[ACHIEVEMENT_NUM];
	private SimpleButton[] imgBtnGets = new SimpleButton[ACHIEVEMENT_NUM];
	private Actor[] imgTitle1s = new Actor[ACHIEVEMENT_NUM];
	private Actor[] imgTitle2s = new Actor[ACHIEVEMENT_NUM];
	private Image[] imgHasGets = new Image[ACHIEVEMENT_NUM];

	/**
	 * Removes the earlier number sprites before making new ones, so calling this again after a
	 * claim replaces the displays instead of stacking them. The null checks cover the first call,
	 * when no sprites exist yet.
	 */
	private void initInfo() {
		if (numEnemy != null)
			numEnemy.remove();
		if (numCrystal != null)
			numCrystal.remove();
		if (numScore != null)
			numScore.remove();

		numEnemy = new GNumSprite(achievementAltas.findRegion("06"), GPlayData.getKillNum(), -4);
		numCrystal = new GNumSprite(achievementAltas.findRegion("06"), GPlayData.getTotalCrystal(), -4);
		numScore = new GNumSprite(achievementAltas.findRegion("06"), GPlayData.getScore(), -4);

		// All three numbers sit 130 in from the board's left edge, at 66, 89 and 110 down from its
		// top: kills, then crystals, then score.
		CoordTools.MarginInnerLeftTo(imgTopBoard, numEnemy, 130);
		CoordTools.MarginInnerTopTo(imgTopBoard, numEnemy, 66);

		CoordTools.MarginInnerLeftTo(imgTopBoard, numCrystal, 130);
		CoordTools.MarginInnerTopTo(imgTopBoard, numCrystal, 89);

		CoordTools.MarginInnerLeftTo(imgTopBoard, numScore, 130);
		CoordTools.MarginInnerTopTo(imgTopBoard, numScore, 110);

		GStage.addToLayer(GLayer.ui, numEnemy);
		GStage.addToLayer(GLayer.ui, numCrystal);
		GStage.addToLayer(GLayer.ui, numScore);
	}

	private void initListView() {


		for (int i = 0; i < ACHIEVEMENT_NUM; i++) {
			imgBgs[i] = new Image(achievementAltas.findRegion("01"));
			// The listener does not capture i. It reads the row index from the clicked actor's
			// name and reaches the row's widgets through listView's arrays.
			imgBtnGets[i] = new SimpleButton(achievementAltas.findRegion("04")).setListener(new BtnClickListener() {
				@Override
				public void onClick(InputEvent event) {
					GSound.playSound("sure.ogg");
					// The name was set from the row index (setName(i + "")), so row 3's button
					// parses back to 3.
					int index = Integer.parseInt(event.getListenerActor().getName());
					System.out.println("获取:" + index);
					// Hides the claim button and shows the claimed badge so the same award cannot
					// be claimed twice from this view.
					listView.getImgHasGets()[index].setVisible(true);
					listView.getImgBtnGets()[index].setVisible(false);
					listView.getpBtns()[index].setVisible(false);

					// 添加奖励
					GAchieveData.getData(index).addAward();
					GUITools.addToast("领取奖励:" + GAchieveData.getData(index).getAwardInfo());

					// Runs after addAward, so the record write sees the updated award state.
					GRecord.writeRecord(0, null);

					// Rebuilds the three number sprites so the totals include the reward just
					// granted.
					initInfo();
				}
			}).create();

			// 设置是否可领取
			imgBtnGets[i].setVisible(GAchieveData.getData(i).isCompleted() && !GAchieveData.getData(i).isAward());

			imgTitle1s[i] = GUITools.getText(GAchieveData.getData(i).getName(), Color.WHITE, 0.8f);
			imgTitle2s[i] = GUITools.getText(GAchieveData.getData(i).getInfo(), Color.WHITE, 0.65f);
			imgHasGets[i] = new Image(achievementAltas.findRegion("03"));

			// The badge shows when the award flag is set, and the button only when the entry is
			// completed and not yet awarded, so no row starts with both visible.
			imgHasGets[i].setVisible(GAchieveData.getData(i).isAward());

			imgBtnGets[i].setName(i + "");
		}

		// The list takes the parallel arrays and shows 6 rows at a time.
		listView = new ScrollListView(imgBgs, imgBtnGets, imgTitle1s, imgTitle2s, imgHasGets);
		listView.setShowItemNum(6);

		CoordTools.horizontalCenter(listView);
		// Placed 10 below the top board, which is why initFrame creates the board before calling
		// this.
		CoordTools.MarginBottomTo(imgTopBoard, listView, 10);

		// The clip area covers the list's own width and height, starting at its origin.
		listView.setClipArea(0, 0, listView.getWidth(), listView.getHeight());

		GStage.addToLayer(GLayer.ui, listView);

		// The masks go on the ui layer after the list, one aligned to the list's top and one to
		// its bottom with a -6 offset.
		imgTopMask = new Image(achievementAltas.findRegion("009"));
		imgBottomMask = new Image(achievementAltas.findRegion("010"));

		CoordTools.horizontalCenter(imgTopMask);
		CoordTools.horizontalCenter(imgBottomMask);

		CoordTools.MarginInnerTopTo(listView, imgTopMask, 0);
		CoordTools.MarginInnerBottomTo(listView, imgBottomMask, -6);

		GStage.addToLayer(GLayer.ui, imgTopMask);
		GStage.addToLayer(GLayer.ui, imgBottomMask);

	}

	@Override
	public void dispose() {
		// Disposes every atlas registered through addAltasToDisposeWhileEnd, including the
		// achievement pack registered in initRes.
		DisposeTools.disposeAllAltas();
		super.dispose();
	}

	@Override
	public void init() {
		super.init();
		// Runs after super.init(), so the base frame has already built these two widgets before
		// this screen removes them.
		this.getBtnTuhaojin().remove();
		this.getpTuhao().remove();
	}

	@Override
	public void initAction() {
		super.initAction();
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initButton() {
		super.initButton();
		super.setButton(super.getUiFrameAtlas().findRegion("014"),
				super.getUiFrameAtlas().findRegion(("016")),
				super.getUiFrameAtlas().findRegion("015"),
				super.getUiFrameAtlas().findRegion("017"));
	}

	@Override
	public void initData() {
		super.initData();
		System.out.println("GAchieveData.getDataLength():"
				+ GAchieveData.getDataLength());
	}

	@Override
	public void initFrame() {
		super.initFrame();
		super.setTitle(achievementAltas.findRegion("07"));
		super.getImgScreen().remove();
		// Dims every backdrop piece of the frame by the same 0.4 factor so the board and list
		// stand out.
		CommonUtils.setGray(super.getImgBg1(), 0.4f);
		CommonUtils.setGray(super.getImgBg2(), 0.4f);
		CommonUtils.setGray(super.getImgBottomBase(), 0.4f);
		CommonUtils.setGray(super.getImgTopBase(), 0.4f);
		CommonUtils.setGray(super.getImgPlant1(), 0.4f);
		CommonUtils.setGray(super.getImgPlant2(), 0.4f);
		CommonUtils.setGray(super.getImgPlant3(), 0.4f);
		CommonUtils.setGray(super.getImgMeteorolite(), 0.4f);

		imgTopBoard = new Image(achievementAltas.findRegion("05"));
		CoordTools.MarginScreenTop(imgTopBoard, 90);
		CoordTools.horizontalCenter(imgTopBoard);
		GStage.addToLayer(GLayer.ui, imgTopBoard);

		initInfo();

		initListView();
	}

	@Override
	public void initListener() {
		super.initListener();
		super.getBtn2().setVisible(false);
		super.getImgRightBottom().setVisible(false);

		// The first listener pops this screen off the stack before opening the main menu. The
		// second opens RankSelectScreen and leaves the stack as it is.
		super.setListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				removeFromStack();
				setScreen(new MainMenuScreen());
			}
		}, new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				setScreen(new RankSelectScreen());
			}
		});
	}

	@Override
	public void initRes() {
		// Loaded and registered for disposal before super.initRes(), so the atlas is ready before
		// the frame's later setup reads it.
		achievementAltas = GAssetsManager.getTextureAtlas("ui/ui_achievement.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_achievement.pack");
		super.initRes();
	}
}
