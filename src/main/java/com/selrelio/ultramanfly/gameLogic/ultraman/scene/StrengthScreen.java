/*
 * Runs the upgrade screen. It shows six upgrade items with five level points each, a dialog with
 * the cost and effect of the selected item, a crystal counter, a shop button and purchase popups.
 * init copies each item's level from GUpgradeData into levels, then builds the items, the dialog
 * and the particles in that order, because the dialog and setDialog index items and levels. The
 * item tap listener, the dialog's upgrade button and the tutorial all share levels, currentItemNum
 * and dialog. Each run call refreshes the crystal count and checks achievements.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GStrRes;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.ShopGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.TeachGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.ActionTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrameImpl;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.StrengthDialog;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.StrengthItem;
import com.selrelio.ultramanfly.myUi.RankCountScreen;

public class StrengthScreen extends UIFrameImpl {// 强化主界面

	/**
	 * Static, so the value is shared by every instance; the back listener in initListener reads it
	 * when leaving.
	 */
	public static int screen = 0; // 返回目标: 0 主菜单, 其他 结算界面
	/**
	 * Tutorial step id. init starts teach only when it is 8 and GPlayData has not marked step 8
	 * taught. teach moves it to 9, then 12, then -1. run skips showCrystal while it is 8, 9 or 12.
	 */
	public static int teachId = -1;
	/**
	 * Each row is filled in initStrengthItem and handed to one StrengthItem; teach reuses row 1
	 * for its copy of item 1.
	 */
	private Image[][] imgPoints = new Image[6][]; // 6个强化属性 5个等级点
	private StrengthItem[] items;
	/**
	 * Index 0..5 into items and levels. The tap listener sets it from the touched actor's name,
	 * and the upgrade button reads it.
	 */
	private int currentItemNum = 0; // 当前选中物品项
	/**
	 * The upgrade button raises an entry only while it is below MAX_LEVEL, and lowers it again
	 * when the item rejects the new level.
	 */
	private int[] levels = new int[6]; // 六种升级道具的当前等级 从GUpgradeData读取
	private TextureAtlas strengthAtlas;
	private GNumSprite crystalCount; // 宝石数量
	private StrengthDialog dialog;
	private Image[][] imgLevels = new Image[6][];
	private Image imgIconBase;
	/**
	 * Public and not final. The upgrade button and the tutorial stop at it, and checkAchievement
	 * counts an item as full when its level is at or above it.
	 */
	public static int MAX_LEVEL = 5;
	/**
	 * Six rows, one per item, each with five costs; set by initDialogMoney.
	 */
	private int[][] money;
	private GParticleSprite pBtn;
	/**
	 * Copy of item 1 that the tutorial lifts to the top layer.
	 */
	private StrengthItem sTmp; // 临时
	/**
	 * Set in initData to -10 when GAME_HEIGHT is 800 or less, otherwise 0; multiples of it shift
	 * item rows and the dialog vertically.
	 */
	private int padding = 0;
	private GParticleSprite pShop;
	private SimpleButton shopBtn;

	/**
	 * 检测成就
	 *
	 */
	private void checkAchievement() {
		// Runs on every run call, so ids already reached are passed to GAchieveData.complete again
		// on later calls.
		int count = 0;
		for (int i = 0; i < 6; i++) {
			// 任一项等级达1
			if (GUpgradeData.getData(i).getLevel() == 1) {
				GAchieveData.complete(19);
			}
			// 检测每个升满没有
			if (GUpgradeData.getData(i).getLevel() >= MAX_LEVEL) {
				// Items 3 and 4 swap ids, so items 0, 1, 2, 3, 4 and 5 map to 20, 21, 22, 24, 23
				// and 25.
				if (i == 3) {
					GAchieveData.complete(24);
				} else if (i == 4) {
					GAchieveData.complete(23);
				} else {
					GAchieveData.complete(20 + i);
				}
				count++;
			}
		}
		// count reaches 6 only when all six items are at or above MAX_LEVEL.
		if (count == 6) {
			GAchieveData.complete(26); // 完成成就 全部升满
		}
		// This does not depend on upgrades: it needs role 3 unlocked and either purchase flag 0 or
		// 1 set.
		if (!GPlayData.roleIsLocked[3] && (GMessage.isBuyed[1] || GMessage.isBuyed[0])) {
			GAchieveData.complete(8);
		}
	}

	/**
	 * Digit sprites for the effect values in the dialog titles; createNumYellow builds the cost
	 * digits from another region.
	 */
	private GNumSprite createNum(int n) {
		return new GNumSprite(strengthAtlas.findRegion("038"), n, -7);
	}

	private GNumSprite createNumYellow(int n) {
		return new GNumSprite(strengthAtlas.findRegion("008"), n, 0);
	}

	/**
	 * 初始化强化Dialog
	 */
	private void initDialog() {
		// Drops the earlier dialog from its parent before the field is replaced, so calling this
		// again leaves one dialog.
		if (dialog != null) {
			dialog.remove();
		}
		// The Y position is 960 - 390 + padding * 6: 570 with padding 0 and 510 with padding -10.
		// The dialog opens on currentItemNum at its stored level.
		dialog = StrengthDialog
				.newInstances(
						new Image(strengthAtlas.findRegion("006")),
						new Image(strengthAtlas.findRegion("007")),
						money,
						initDialogMoney(),
						initDialogTitle(),
						0,
						960 - 390 + padding * 6,
						currentItemNum,
						levels[currentItemNum],
						new SimpleButton(strengthAtlas.findRegion("009")).setListener(
								new BtnClickListener() {
									@Override
									public void onClick(InputEvent event) {
										// The sound plays even when the item is already at
										// MAX_LEVEL.
										GSound.playSound("lvup.ogg");
										// At MAX_LEVEL the click only redraws the dialog below.
										if (levels[currentItemNum] < MAX_LEVEL) {
											// The shared level is raised first and the item is
											// asked to apply it; a false result is undone by the
											// decrement that follows.
											if (!items[currentItemNum]
													.setLevel(++levels[currentItemNum])) {
												levels[currentItemNum]--;
												// When isCaseA is neither 0 nor 4, a rejected
												// upgrade opens a gift popup; in every other case
												// GUITools.buyDialog is shown instead.
												if (ChargingConfig.isCaseA != 0
														&& ChargingConfig.isCaseA != 4) {
													GiftUtils.notEoughtCrystalToMarket = true;
													GPlayUI.supplyGroup = new SupplyGroup(
															GPlayUI.screen)
															.setGiftId(
																	GiftID.TUHAOJIN_GIFT)
															.create()
															.show(GLayer.top)
															.setOnBuyEndListener(
																	new GMessage.OnBuyEndListener() {

																		@Override
																		public void onBuyFail() {
																			super.onBuyFail();
																			System.out
																					.println("GMessage.isYDdouble::"
																							+ GMessage.isYDdouble);
																			System.out
																					.println("GMessage.isYDHTJBBZ::"
																							+ GMessage.isYDHTJBBZ);
																			// After the popup's purchase fails: with both flags
																			// true, the shop opens and an optional second gift
																			// may follow; with isYDdouble false, the same
																			// happens under a looser condition; with only
																			// isYDdouble true, nothing else opens.
																			if (GMessage.isYDdouble
																					&& GMessage.isYDHTJBBZ) {
																				System.out
																						.println("强化里面点击升级 宝石不足0000");
																				System.out
																						.println("强化里面点击升级 宝石不足");
																				ShopGroup shopGroup = new ShopGroup(
																						GPlayUI.screen);
																				GStage.addToLayer(
																						GLayer.top,
																						shopGroup);
																				if (ChargingConfig.isCaseA != 0
																						&& ChargingConfig.isCaseA != 4
																						&& GMessage.isYDHTJBBZ
																						&& ChargingConfig.iszhudongSendGift) {
																					GPlayUI.supplyGroup = new SupplyGroup(
																							GPlayUI.screen)
																							.setGiftId(
																									GiftID.OVERFLOW_GIFT)
																							.create()
																							.show(GLayer.top)
																							.setOnBuyEndListener(
																									new GMessage.OnBuyEndListener() {

																										@Override
																										public void onBuyFail() {
																											super.onBuyFail();
																										}

																										public void onBuySuccess() {
																											super.onBuySuccess();
																											super.onBuyFail();
																										};

																									});
																				}
																			} else if (!GMessage.isYDdouble) {
																				System.out
																						.println("强化里面点击升级 宝石不足1111");
																				System.out
																						.println("强化里面点击升级 宝石不足");
																				ShopGroup shopGroup = new ShopGroup(
																						GPlayUI.screen);
																				GStage.addToLayer(
																						GLayer.top,
																						shopGroup);
																				if (ChargingConfig.isCaseA != 0
																						&& ChargingConfig.isCaseA != 4
																						&& ChargingConfig.iszhudongSendGift) {
																					GPlayUI.supplyGroup = new SupplyGroup(
																							GPlayUI.screen)
																							.setGiftId(
																									GiftID.OVERFLOW_GIFT)
																							.create()
																							.show(GLayer.top)
																							.setOnBuyEndListener(
																									new GMessage.OnBuyEndListener() {

																										@Override
																										public void onBuyFail() {
																											super.onBuyFail();
																										}

																										public void onBuySuccess() {
																											super.onBuySuccess();
																											super.onBuyFail();
																										};

																									});
																				}
																			}
																		}

																		public void onBuySuccess() {
																			super.onBuySuccess();
																		}
																	});
												} else {
													GUITools.buyDialog();
												}
											}
											// Redraws the counter after every attempt below max,
											// whether it succeeded or not.
											showCrystal();
										}
										// Redraws the dialog for the level now held and replays
										// the bounce.
										setDialog(currentItemNum,
												levels[currentItemNum]);
									}
								}).create(),
						new Image(strengthAtlas.findRegion("011"))).create();
		// The origin is set before addDialogAction so the bounce scales around this point.
		dialog.setOrigin(dialog.getWidth() / 2 + 20, 700);

		addDialogAction();
	}

	private Actor[][] initDialogMoney() {
		// Rows follow the item index and hold one cost per level step; for example, row 2 runs
		// 1000 to 20000. A new table is built on each call.
		money = new int[][] { { 300, 500, 1200, 2400, 3600 },
				{ 500, 1500, 2500, 3500, 5000 },
				{ 1000, 2500, 5000, 10000, 20000 },
				{ 2000, 3000, 5000, 10000, 20000 },
				{ 3000, 5000, 10000, 20000, 30000 },
				{ 5000, 10000, 20000, 30000, 50000 }// 每级升级所需花费
		};
		// The table goes to StrengthItem through a static setter, so every item reads the same
		// costs.
		StrengthItem.setMoney(money);
		// These cost sprites repeat the money table by hand, so a price change must be made in
		// both places.
		return new Actor[][] {
				{ createNumYellow(300), createNumYellow(500),
						createNumYellow(1200), createNumYellow(2400),
						createNumYellow(3600) },
				{ createNumYellow(500), createNumYellow(1500),
						createNumYellow(2500), createNumYellow(3500),
						createNumYellow(5000) },
				{ createNumYellow(1000), createNumYellow(2500),
						createNumYellow(5000), createNumYellow(10000),
						createNumYellow(20000) },
				{ createNumYellow(2000), createNumYellow(3000),
						createNumYellow(5000), createNumYellow(10000),
						createNumYellow(20000) },
				{ createNumYellow(3000), createNumYellow(5000),
						createNumYellow(10000), createNumYellow(20000),
						createNumYellow(30000) },
				{ createNumYellow(5000), createNumYellow(10000),
						createNumYellow(20000), createNumYellow(30000),
						createNumYellow(50000) } };
	}

	private Actor[][][] initDialogTitle() {
		// Rows 0 to 2 pair a title image with a value for each level. Rows 1 and 2 alternate two
		// images between even and odd levels, with the values 1, 50, 2, 100 and 3.
		Image img1 = new Image(strengthAtlas.findRegion("039"));
		Actor[] img1num = new Actor[] { createNum(10), createNum(20),
				createNum(30), createNum(40), createNum(50) };
		Image img2 = new Image(strengthAtlas.findRegion("040"));
		Image img3 = new Image(strengthAtlas.findRegion("041"));
		Actor[] img2num = new Actor[] { createNum(1), createNum(50),
				createNum(2), createNum(100), createNum(3) };
		Image img4 = new Image(strengthAtlas.findRegion("042"));
		Image img5 = new Image(strengthAtlas.findRegion("043"));
		Actor[] img3num = new Actor[] { createNum(1), createNum(50),
				createNum(2), createNum(100), createNum(3) };
		Image img6 = new Image(strengthAtlas.findRegion("044"));
		Image img7 = new Image(strengthAtlas.findRegion("045"));
		Image img8 = new Image(strengthAtlas.findRegion("046"));
		// Rows 3 to 5 hold a single inner array of one repeated image, unlike the five-level rows
		// above them.
		return new Actor[][][] {
				{ { img1, img1num[0] }, { img1, img1num[1] },
						{ img1, img1num[2] }, { img1, img1num[3] },
						{ img1, img1num[4] } },

				{ { img4, img3num[0] }, { img5, img3num[1] },
						{ img4, img3num[2] }, { img5, img3num[3] },
						{ img4, img3num[4] } },

				{ { img2, img2num[0] }, { img3, img2num[1] },
						{ img2, img2num[2] }, { img3, img2num[3] },
						{ img2, img2num[4] } },

				{ { img6, img6, img6, img6, img6 } },
				{ { img7, img7, img7, img7, img7 } },
				{ { img8, img8, img8, img8, img8 } } };
	}

	private void initParticle() {
		// Needs imgIconBase, getBtn2 and shopBtn to exist already. Only pBtn and pShop are kept in
		// fields, and run re-centres pBtn on each pass.
		GParticleSprite p1 = GScene.getParticleSystem("ui_qianghuaBaoshi")
				.create(0, 0);
		p1.setLoop(true);
		CoordTools.setParticleToCenter(imgIconBase, p1, 23, 0);

		pBtn = GScene.getParticleSystem("ui_xuanrenYinjie").create(0, 0);
		pBtn.setLoop(true);
		CoordTools.setParticleToCenter(getBtn2(), pBtn, 0, 0);

		pShop = GScene.getParticleSystem("shangcheng93").create(0, 0);
		pShop.setLoop(true);
		CoordTools.setParticleToCenter(shopBtn, pShop, 0, 0);

	}

	/**
	 * 初始化StrengthItem
	 */
	private void initStrengthItem() {
		// Copies the stored levels once; after this, the buttons change only this array and the
		// items.
		for (int i = 0; i < levels.length; i++) {
			levels[i] = GUpgradeData.getData(i).getLevel();
		}
		for (int i = 0; i < 6; i++) {
			imgPoints[i] = new Image[] {
					new Image(strengthAtlas.findRegion("015")),
					new Image(strengthAtlas.findRegion("015")),
					new Image(strengthAtlas.findRegion("015")),
					new Image(strengthAtlas.findRegion("015")),
					new Image(strengthAtlas.findRegion("015")) };
			imgLevels[i] = new Image[] {
					new Image(strengthAtlas.findRegion("lv1")),
					new Image(strengthAtlas.findRegion("lv2")),
					new Image(strengthAtlas.findRegion("lv3")),
					new Image(strengthAtlas.findRegion("lv4")),
					new Image(strengthAtlas.findRegion("max")) };
		}
		// Items sit in two columns at x 20 and 250. The row Y values step up in pairs, offset by
		// padding times 1, 3 and 5. The second to last argument is the item's index.
		items = new StrengthItem[] {
				new StrengthItem(new Image(strengthAtlas.findRegion("047")),
						new Image(strengthAtlas.findRegion("027")), null, null,
						new Image(strengthAtlas.findRegion("030")), imgPoints[0],
						imgLevels[0], 20, 90 + padding, 0, levels[0]),

				new StrengthItem(new Image(strengthAtlas.findRegion("048")),
						new Image(strengthAtlas.findRegion("027")), null, null,
						new Image(strengthAtlas.findRegion("030")), imgPoints[1],
						imgLevels[1], 250, 130 + padding, 1, levels[1]),

				new StrengthItem(new Image(strengthAtlas.findRegion("049")),
						new Image(strengthAtlas.findRegion("027")), null, null,
						new Image(strengthAtlas.findRegion("030")), imgPoints[2],
						imgLevels[2], 20, 235 + padding * 3, 2, levels[2]),

				new StrengthItem(new Image(strengthAtlas.findRegion("050")),
						new Image(strengthAtlas.findRegion("027")), null, null,
						new Image(strengthAtlas.findRegion("030")), imgPoints[3],
						imgLevels[3], 250, 280 + padding * 3, 3, levels[3]),

				new StrengthItem(new Image(strengthAtlas.findRegion("051")),
						new Image(strengthAtlas.findRegion("027")), null, null,
						new Image(strengthAtlas.findRegion("030")), imgPoints[4],
						imgLevels[4], 20, 385 + padding * 5, 4, levels[4]),

				new StrengthItem(new Image(strengthAtlas.findRegion("052")),
						new Image(strengthAtlas.findRegion("027")), null, null,
						new Image(strengthAtlas.findRegion("030")), imgPoints[5],
						imgLevels[5], 250, 430 + padding * 5, 5, levels[5]) };
		// 为每个StrengthItem添加监听
		for (int i = 0; i < items.length; i++) {
			// Only release is handled; the down listener does nothing.
			items[i].create().setListener(new StrengthItem.DownListener() {
				@Override
				public void onDown(InputEvent event, StrengthItem item) {
				}
			}, new StrengthItem.UpListener() {
				@Override
				public void onUp(InputEvent event, StrengthItem item) {
					GSound.playSound("strengthenItem.ogg");
					// Parses the touched actor's name as the item index, focuses that item and
					// unfocuses the others; setDialog runs once, for the matching index.
					for (int j = 0; j < items.length; j++) {
						int curr = Integer.parseInt(event.getListenerActor()
								.getName());
						currentItemNum = curr;
						if (j == curr) {
							items[j].setFocus(true);
							setDialog(currentItemNum,
									levels[currentItemNum]);
						} else {
							items[j].setFocus(false);
							System.out.println("点击到的框子！！！！！");
						}
					}
				}
			});
		}
	}

	/**
	 * 设置对话框显示的物品与等级
	 */
	private void setDialog(int itemID, int level) {
		System.out.println(itemID + "," + levels[itemID]);
		// The dialog takes the item and the level separately; every caller here passes
		// levels[itemID].
		dialog.setItem(itemID);
		dialog.setLevel(level);
		addDialogAction();
	}

	/**
	 * 强化教学
	 *
	 */
	private void teach() {
		// Three TeachGroup steps, each created from the previous step's touch. The first one shows
		// the copy of item 1 on the top layer and blocks touches on it.
		GParticleSprite p = GScene.getParticleSystem("jiaoxue1").create(0, 0);
		p.setLoop(true);
		// Uses the same point and level images as items[1] at 250, 130, without the padding
		// offset.
		sTmp = new StrengthItem(new Image(strengthAtlas.findRegion("048")),
				new Image(strengthAtlas.findRegion("027")), null, null,
				new Image(strengthAtlas.findRegion("030")), imgPoints[1],
				imgLevels[1], 250, 130, 1, levels[1]).create();
		sTmp.changeGroup(GLayer.top);
		sTmp.setTouchable(false);
		new TeachGroup(new String[] { GStrRes.teach12.get() }, true)
				.setTouchLisner(new TeachGroup.TouchListener() {

					@Override
					public void remove() {
					}

					@Override
					public void touch() {
						// Returns the copy to the bottom layer and makes it touchable again before
						// the next step.
						sTmp.changeGroup(GLayer.bottom);
						sTmp.setTouchable(true);
						GParticleSprite p1 = GScene.getParticleSystem(
								"jiaoxue2").create(0, 0);
						p1.setLoop(true);
						// Marks step 8 as taught, then advances to 9.
						GPlayData.setIsTeached(teachId, true);
						GSound.playSound("strengthenItem.ogg");
						teachId = 9;
						items[0].setFocus(false);
						sTmp.setFocus(true);
						setDialog(1, levels[1]);
						// Lifts the dialog's upgrade button for the step that follows.
						TeachGroup.toTop(dialog.getBtn1());
						new TeachGroup(new String[] { GStrRes.teach13.get() },
								false).setTouchLisner(
								new TeachGroup.TouchListener() {
									@Override
									public void remove() {
									}

									@Override
									public void touch() {
										GSound.playSound("lvup.ogg");
										// Same raise-then-rollback logic as the dialog button, but
										// on sTmp and with no purchase popups; reverse runs only
										// below MAX_LEVEL.
										if (levels[1] < MAX_LEVEL) {
											if (!sTmp
													.setLevel(++levels[1])) {
												levels[1]--;
											}
											TeachGroup.reverse(dialog.getBtn1());
										}
										// The touch area for this step is at Y 960 - 272 + padding
										// * 6, which is 688 or 628.
										setDialog(1, levels[1]);
										GPlayData.setIsTeached(teachId, true);
										// Final step: the highlight moves to getBtn1.
										teachId = 12;

										GParticleSprite p2 = GScene
												.getParticleSystem("jiaoxue3")
												.create(0, 0);
										p2.setLoop(true);
										TeachGroup.toTop(getBtn1());
										new TeachGroup(
												new String[] { "强化教学结束" }, false)
												.setTouchLisner(
														new TeachGroup.TouchListener() {
															@Override
															public void remove() {
															}

															@Override
															public void touch() {
																GSound.playSound("back.ogg");
																GPlayData
																		.setIsTeached(
																				teachId,
																				true);
																// Marks step 12 as taught and leaves for
																// RankCountScreen. Resetting to -1 lets run refresh
																// the crystals again and keeps init from restarting
																// the tutorial.
																setActionOutWhileEnd(new RankCountScreen());
																teachId = -1;
																TeachGroup
																		.reverse(getBtn1());
															}
														})
												.setTouchArea(p2, 76,
														GMain.GAME_HEIGHT - 39)
												.setGroup(GLayer.ui);
									}
								}).setTouchArea(p1, 370, 960 - 272 + padding * 6)
								.setGroup(GLayer.ui);
					}
				}).setTouchArea(p, 365, 210).setGroup(GLayer.ui);
	}

	/**
	 * Dialog缩放动作
	 */
	public void addDialogAction() {
		// Four 0.1 s steps, 0.4 s in total: 0.8, 1.1, 0.9, then back to 1.
		dialog.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),
				Actions.scaleTo(1.1f, 1.1f, 0.1f),
				Actions.scaleTo(0.9f, 0.9f, 0.1f),
				Actions.scaleTo(1f, 1f, 0.1f)));
	}

	@Override
	public void dispose() {
		// Frees the atlases registered for end-of-screen disposal, which include the pack loaded
		// in initRes.
		DisposeTools.disposeAllAltas();
		super.dispose();
	}

	@Override
	public void init() {
		// The steps below use strengthAtlas, imgIconBase and shopBtn, which are assigned only in
		// initRes, initFrame and initButton.
		super.init();
		GUITools.addAchtolayer();
		initStrengthItem();
		// Item 0 starts selected; items must exist before initDialog, and the dialog must exist
		// before setDialog.
		currentItemNum = 0;
		initDialog();
		setDialog(0, levels[0]);
		items[0].setFocus(true);
		initParticle();
		showXinshouGift();
		// The tutorial starts only at step 8 and only if that step has not been taught.
		if (teachId == 8 && !GPlayData.getIsTeached(teachId))
			teach();// 强化教学
	}

	@Override
	public void initAction() {
		// initButton sets these to 17 and 9; here they are zeroed just before the base initAction
		// runs.
		super.setDeltax(0);
		super.setDeltay(0);
		super.initAction();
	}

	@Override
	public void initBackground() {
		super.initBackground();
		// A looping background particle is placed at the screen centre on the bottom layer.
		GScene.addParticle("ui_qianghuabeijing", GLayer.bottom.getGroup(),
				GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2, true);
	}

	@Override
	public void initButton() {
		super.initButton();
		// Two regions come from the shared frame atlas and two from this screen's atlas.
		super.setButton(super.getUiFrameAtlas().findRegion("014"), super
				.getUiFrameAtlas().findRegion("016"), strengthAtlas
				.findRegion("005"), strengthAtlas.findRegion("032"));
		super.setDeltax(17);
		super.setDeltay(9);

		// The shop button sits at GAME_WIDTH - 100, 0 on the ui layer.
		shopBtn = new SimpleButton(MainMenuScreen.publicAtlas.findRegion("12"))
				.create(GMain.GAME_WIDTH - 100, 0).addListener(
						new BtnClickListener() {
							@Override
							public void onClick(InputEvent event) {
								// Pauses the game before the shop overlay opens.
								GScene.pauseGame(true);
								ShopGroup shopGroup = new ShopGroup(
										GPlayUI.screen);
								GStage.addToLayer(GLayer.top, shopGroup);
								// When isCaseA is neither 0 nor 4, a gift popup also opens, and
								// either result of its purchase chains a second gift popup.
								if (ChargingConfig.isCaseA != 0
										&& ChargingConfig.isCaseA != 4) {
									GPlayUI.supplyGroup = new SupplyGroup(
											GPlayUI.screen)
											.setGiftId(GiftID.OVERFLOW_GIFT)
											.create()
											.show(GLayer.top)
											.setOnBuyEndListener(
													new GMessage.OnBuyEndListener() {

														@Override
														public void onBuyFail() {
															GPlayUI.supplyGroup = new SupplyGroup(
																	GPlayUI.screen)
																	.setGiftId(
																			GiftID.TUHAOJIN_GIFT)
																	.create()
																	.show(GLayer.top)
																	.setOnBuyEndListener(
																			new GMessage.OnBuyEndListener() {
																				@Override
																				public void onBuyFail() {
																					super.onBuyFail();
																				}

																				public void onBuySuccess() {
																					super.onBuySuccess();
																				};

																			});
															super.onBuyFail();
														}

														@Override
														public void onBuySuccess() {
															super.onBuySuccess();
															GPlayUI.supplyGroup = new SupplyGroup(
																	GPlayUI.screen)
																	.setGiftId(
																			GiftID.TUHAOJIN_GIFT)
																	.create()
																	.show(GLayer.top)
																	.setOnBuyEndListener(
																			new GMessage.OnBuyEndListener() {
																				@Override
																				public void onBuyFail() {
																					super.onBuyFail();
																				}

																				public void onBuySuccess() {
																					super.onBuySuccess();
																				};

																			});
															super.onBuyFail();
														}
													});
								}
								GSound.playSound("sure.ogg");
								// The base listener's click runs after the sound.
								super.onClick(event);
							}
						});
		GStage.addToLayer(GLayer.ui, shopBtn);

	}

	@Override
	public void initData() {
		System.out.println(GMain.GAME_WIDTH + "," + GMain.GAME_HEIGHT);
		super.initData();
		// For example, a height of 800 gives padding -10, and a height of 854 gives 0.
		if (GMain.GAME_HEIGHT <= 800)
			padding = -10;
		else
			padding = 0;
	}

	@Override
	public void initFrame() {
		super.initFrame();
		super.setTitle(strengthAtlas.findRegion("002"));
		// The base frame's decorations are removed; the crystal base is placed 75 from the top and
		// -1 from the right.
		super.getImgScreen().remove();
		imgIconBase = new Image(strengthAtlas.findRegion("004"));
		GStage.addToLayer(GLayer.ui, imgIconBase);
		CoordTools.MarginScreenTop(imgIconBase, 75);
		CoordTools.MarginScreenRight(imgIconBase, -1);
		// Must follow the placement of imgIconBase, because showCrystal positions the counter
		// relative to it.
		showCrystal();

		super.getImgBg1().remove();
		super.getImgBg2().remove();
		super.getImgPlant1().remove();
		super.getImgPlant2().remove();
		super.getImgPlant3().remove();
		super.getImgBottomBase().remove();
		super.getImgTopBase().remove();
		super.getImgMeteorolite().remove();
		super.getpMapHalo().remove();
	}

	@Override
	public void initListener() {
		super.initListener();
		super.setListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				// removeFromStack runs before each setScreen; screen 0 goes to the main menu and
				// any other value goes to the rank count screen.
				if (screen == 0) {
					removeFromStack();
					setScreen(new MainMenuScreen(),
							ActionTools.changeScreenAnim1());
				} else {
					removeFromStack();
					setScreen(new RankCountScreen(),
							ActionTools.changeScreenAnim1());
				}
				GSound.playSound("back.ogg");
			}
		}, new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				System.out.println("获取宝石");
				// The second listener opens the money gift with its second config off; a
				// successful purchase redraws the counter.
				new SupplyGroup(StrengthScreen.this)
						.setGiftId(GiftID.MONEY_GIFT).setSecondConfg(false)
						.create().show(GLayer.top)
						.setOnBuyEndListener(new GMessage.OnBuyEndListener() {

							@Override
							public void onBuyFail() {
								super.onBuyFail();
							}

							@Override
							public void onBuySuccess() {
								showCrystal();
								super.onBuySuccess();
							}
						});
			}
		});
	}

	@Override
	public void initRes() {
		super.initRes();
		// The atlas is registered here so that dispose frees it when the screen ends.
		strengthAtlas = GAssetsManager.getTextureAtlas("ui/ui_strength.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_strength.pack");
	}

	@Override
	public void run() {
		// Crystal refresh is skipped during tutorial steps 8, 9 and 12; pBtn is re-centred on
		// getBtn2 on every pass so it follows the button.
		if (teachId != 8 && teachId != 9 && teachId != 12)
			showCrystal();
		CoordTools.setParticleToCenter(getBtn2(), pBtn, 0, 0);
		super.run();
		checkAchievement();
	}

	/**
	 * 从Data中读取宝石数量显示在强化界面
	 */
	public void showCrystal() {
		// Replaces the sprite instead of updating it; removing the old one first keeps a single
		// counter on the ui layer. The value is read from GPlayData at call time.
		if (crystalCount != null) {
			crystalCount.remove();
		}
		crystalCount = new GNumSprite(strengthAtlas.findRegion("003"),
				GPlayData.getCrystal(), -4);
		// Shrinks the counter horizontally, centres it vertically on imgIconBase and places it 55
		// in from the base's left edge.
		crystalCount.setScaleX(0.85f);
		CoordTools.verticalCenterTo(imgIconBase, crystalCount);
		CoordTools.MarginInnerLeftTo(imgIconBase, crystalCount, 55);
		GStage.addToLayer(GLayer.ui, crystalCount);
	}
}
