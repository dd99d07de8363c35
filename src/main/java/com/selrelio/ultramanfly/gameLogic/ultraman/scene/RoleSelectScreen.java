/*
 * Runs a five-slot character selection screen. initUltamans builds one Group per slot (base,
 * figure and name images), and the left/right buttons or a horizontal fling call selectUltraman.
 * selectUltraman slides the old and new groups, moves the navigation point, rebuilds the plane
 * preview, plays a voice clip and may open SupplyGroup offers. The static numUltraman holds the
 * chosen slot across instances, and canMove blocks new switches while a slide runs. attack() runs
 * from the second frame button: it checks rank, play count, lock and purchase flags, then shows an
 * offer or leaves for RankSelectScreen or loading group 1. initButton needs the groups from
 * initFrame, and init needs the buttons as well.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.WingPlane;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.ActionTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DebugTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrameImpl;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.myUi.LoadScreen;

/**
 * 角色选择处理
 */
public class RoleSelectScreen extends UIFrameImpl {

	/** 奥特曼X偏移数组 **/
	private int[] offsetXs;
	/** 图片集合 **/
	public Image ultamans[];
	/** 奥特曼组 **/
	private Group[] ultamanGroups;
	/** 上边粒子集合 **/
	private GParticleSprite[] pTops;
	/** 下边粒子集合 **/
	private GParticleSprite[] pBottoms;
	/** 基座集合 **/
	private Image[] imgBases;
	/** 奥特曼名字 **/
	private Image[] ultamansName;
	/** 当前选中的奥特曼 **/
	public static int numUltraman = 0;
	/** 预览界面飞机 **/
	private UserPlane user;
	/** 是否能左右采取按钮 **/
	private boolean canMove = true;
	/** user动作集合 **/
	private ParallelAction userAction;
	/** 向左按钮 **/
	private SimpleButton btnLeft;
	/** 向右按钮 **/
	private SimpleButton btnRight;
	/** 操作区等级 **/
	private Image level;
	/** 奥特曼图集 **/
	private TextureAtlas ultramanAtlas;
	/** 选择奥特曼数量 **/
	private int uNum = 5;
	/** 银河爆炸多个粒子 **/
	private GParticleSprite pFireBody;
	/** 银河爆炸一次爆发 **/
	private GParticleSprite pFireArmOnce;
	/** 银河炮的火球1 **/
	private GParticleSprite pFireball1;
	/** 银河炮的火球2 **/
	private GParticleSprite pFireball2;
	/**
	 * Arm and two ball images attached to slot 3's group by initYH; they are grayed at 0.1 while
	 * role 3 is locked, and a successful OPEN_YH purchase resets them with setGray 1.
	 */
	private Image imgBall1;
	private Image imgBall2;
	private Image imgArm;
	/**
	 * Atlas loaded in initRes and registered for disposal; initYH takes the arm and ball images
	 * from it.
	 */
	private TextureAtlas yhAtlas;
	/**
	 * Looping particles centred on the arrow buttons; selectUltraman shows and hides them together
	 * with their buttons.
	 */
	private GParticleSprite pBtnRight;
	private GParticleSprite pBtnLeft;
	/**
	 * Looping particles on the two frame buttons; run() re-centres them every frame so they follow
	 * the buttons if those move.
	 */
	private GParticleSprite pBtn1;
	private GParticleSprite pBtn2;
	/**
	 * Set to the current instance in initData, so it refers to whichever RoleSelectScreen ran
	 * initData most recently.
	 */
	public static RoleSelectScreen screen;
	/**
	 * Navigation bar and its point; setNavigation moves the point 20 px per slot index.
	 */
	private Image imgNavigation;
	private Image imgNavigationPoint;
	/**
	 * Particle on slot 4's figure, visible only while role 4 is unlocked or after its gift is
	 * bought.
	 */
	private GParticleSprite pJingzi;

	/**
	 * Only allocates the per-slot arrays with uNum (5) entries; initUltamans and initParticle fill
	 * them later, and offsetXs stays null until initUltamans runs.
	 */
	public RoleSelectScreen() {

		imgBases = new Image[uNum];
		ultamans = new Image[uNum];
		ultamanGroups = new Group[uNum];

		pTops = new GParticleSprite[uNum];
		pBottoms = new GParticleSprite[uNum];
		ultamansName = new Image[uNum];
	}

	/**
	 * 进击进入游戏哟
	 */
	private void attack() {
		System.out.println("进击");

		// Global gate ahead of every slot: without purchase 0, past rank 1 and with force_charging
		// set, an offer opens on GPlayUI.screen and the screen is not left. A failed buy resets
		// the slot to 0 through rombSecondYD. A successful buy does not call attack again, unlike
		// the per-slot offers below.
		if (!GMessage.isBuyed[0]&&GPlayData.getRank()>1&&ChargingConfig.force_charging) {
			new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.OPEN_ADVANCED_FUNCTION).create().setSecondConfg(true).show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
				@Override
				public void onBuyFail() {
					System.out.println("selectUltraman(0)");
					numUltraman = 0;
					rombSecondYD();
					super.onBuyFail();
				}

				@Override
				public void onBuySuccess() {
					super.onBuySuccess();
				}

			});
			return;
		}

		// Branches on the static slot index that selectUltraman last committed.
		switch (numUltraman) {
		case 0:
			// Game mode 0 goes on to rank selection; every other mode jumps straight to loading
			// group 1.
			if (GMap.getGameMode() == 0)
				setActionOutWhileEnd(new RankSelectScreen());
			else LoadScreen.initLoadingGroup(1, this);
			break;
		case 1:
				// The empty branch stands in for a negated test: slot 1 needs rank 2 or more, or
				// at least one earlier play. For example, rank 1 with 0 plays shows the toast and
				// stays on this screen.
				if(GPlayData.getRank() >= 2 || GPlayData.getTimes() > 0){
					;
				}else{
					GUITools.addToast("第一关后开启");
					break;
				}

				// Even after the rank test passes, a role still flagged locked is refused with the
				// same toast.
				if(GPlayData.roleIsLocked[1]){
					GUITools.addToast("第一关后开启");
					break;
				}
				// Without purchase 0 the offer opens and the method returns. On success attack()
				// runs again, so every gate above is checked again before leaving.
				if (!GMessage.isBuyed[0]) {
					new SupplyGroup(this).setGiftId(GiftID.OPEN_ADVANCED_FUNCTION).setSecondConfg(true).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
						@Override
						public void onBuyFail() {
							System.out.println("selectUltraman(0)");
							rombSecondYD();
							super.onBuyFail();
						}

						@Override
						public void onBuySuccess() {
							super.onBuySuccess();
							attack();
						}

					});
					return;
				}
			// Blocks slot switching and stops the preview's level-cycling action before the exit
			// animation starts.
			canMove = false;
			user.removeAction(userAction);
			if (GMap.getGameMode() == 0)
				setActionOutWhileEnd(new RankSelectScreen());
			else LoadScreen.initLoadingGroup(1, this);
			break;
		case 2:
				// Same pattern as slot 1, but the rank threshold is 6.
				if(GPlayData.getRank() >= 6 || GPlayData.getTimes() > 0 ){
					;
				}else{
					GUITools.addToast("第六关后开启，需要所有强化满2级");
					break;
				}
				if(GPlayData.roleIsLocked[2]){
					GUITools.addToast("第六关后开启，需要所有强化满2级");
					break;
				}
				if(!GMessage.isBuyed[0]){
					new SupplyGroup(this).setSecondConfg(true).setGiftId(GiftID.OPEN_ADVANCED_FUNCTION).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
						@Override
						public void onBuyFail() {
							System.out.println("selectUltraman(0)");
							rombSecondYD();
							super.onBuyFail();
						}

						@Override
					  	public void onBuySuccess() {
							super.onBuySuccess();
							attack();
						}

					});
					return;
				}
			canMove = false;
			user.removeAction(userAction);
			if (GMap.getGameMode() == 0)
				setActionOutWhileEnd(new RankSelectScreen());
			else LoadScreen.initLoadingGroup(1, this);
			break;
		case 3:
				// When purchase 1 is set, all of slot 3's rank, lock and purchase-0 checks are
				// skipped and the code goes straight to leaving.
				if(!GMessage.isBuyed[1]){
				if(GPlayData.getRank() >= 10 || GPlayData.getTimes() > 0 ){
					;
				}else{
					GUITools.addToast("第十关后开启，需要所有强化满3级");
					break;
				}

				if(GPlayData.roleIsLocked[3]){
					GUITools.addToast("第十关后开启，需要所有强化满3级");
					break;
				}
				if(!GMessage.isBuyed[0]){
					new SupplyGroup(this).setSecondConfg(true).setGiftId(GiftID.OPEN_ADVANCED_FUNCTION).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
						@Override
						public void onBuyFail() {
							System.out.println("selectUltraman(0)");
							rombSecondYD();
							super.onBuyFail();
						}

						@Override
						public void onBuySuccess() {
							super.onBuySuccess();
							attack();
						}

					});
					return;
				}
			}
			canMove = false;
			user.removeAction(userAction);
			if (GMap.getGameMode() == 0)
				setActionOutWhileEnd(new RankSelectScreen());
			else LoadScreen.initLoadingGroup(1, this);
			break;
		case 4:
			// userAction is removed before the lock test, so the preview stops cycling even when
			// only the offer opens. This branch does not clear canMove.
			user.removeAction(userAction);
			if(GPlayData.roleIsLocked[4]){
				SupplyGroup supplyGroup = new SupplyGroup(this).setGiftId(GiftID.JINGZI_GIFT).setSecondConfg(true).create();
				supplyGroup.show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}

					@Override
					public void onBuySuccess() {
						// On purchase, the figure is un-grayed and its particle shown, then
						// attack() runs again to re-check the lock.
						CommonUtils.setGray(ultamans[4], 1);
						pJingzi.setVisible(true);
						attack();
						super.onBuySuccess();
					}
				});
				break;
			} else {
				if (GMap.getGameMode() == 0) {
					setActionOutWhileEnd(new RankSelectScreen());
				} else {
					LoadScreen.initLoadingGroup(1, this);
				}
				break;
			}
		default:
			break;
		}
	}

	/**
	 * Creates the bar and point from ultramanAtlas, centres the bar at y 360 and fades both to
	 * alpha 0 so initAction can fade them in. The point's y is forced to 352 after the margin
	 * placement sets its x, and setNavigation then moves it to slot 0's place.
	 */
	private void initNavigation() {

		imgNavigation = new Image(ultramanAtlas.findRegion("01"));
		imgNavigationPoint = new Image(ultramanAtlas.findRegion("02"));

		imgNavigation.setPosition(0, 360);
		CoordTools.horizontalCenter(imgNavigation);
		GStage.addToLayer(GLayer.ui, imgNavigation);

		CoordTools.MarginInnerLeftTo(imgNavigation, imgNavigationPoint, 25);
		GStage.addToLayer(GLayer.ui, imgNavigationPoint);

		CommonUtils.setAlpha(imgNavigation, 0);
		imgNavigationPoint.setPosition(0, 352);
		CommonUtils.setAlpha(imgNavigationPoint, 0);
		setNavigation();
	}

	/**
	 * 初始化粒子
	 */
	private void initParticle() {
		// Four looping particles, one per button; btnLeft, btnRight and the frame buttons must
		// already exist.
		pBtnLeft = GScene.getParticleSystem("ui_tongyongZuo").create(0, 0);
		pBtnLeft.setLoop(true);
		CoordTools.setParticleToCenter(btnLeft, pBtnLeft, 0, 0);

		pBtnRight = GScene.getParticleSystem("ui_tongyongYou").create(0, 0);
		pBtnRight.setLoop(true);
		CoordTools.setParticleToCenter(btnRight, pBtnRight, 0, 0);

		pBtn1 = GScene.getParticleSystem("ui_xuanrenFanhui").create(0, 0);
		pBtn1.setLoop(true);
		CoordTools.setParticleToCenter(super.getBtn1(), pBtn1, 0, 0);

		pBtn2 = GScene.getParticleSystem("ui_xuanrenYinjie").create(0, 0);
		pBtn2.setLoop(true);
		CoordTools.setParticleToCenter(super.getBtn2(), pBtn2, 0, 0);

		// One top and one bottom platform particle per slot, added inside the slot's group so they
		// move with its slide; this needs the groups and bases from initUltamans.
		for (int i = 0; i < pTops.length; i++) {
			pBottoms[i] = GScene.getParticleSystem("ui_xuanrenPingtaiXia").create(0, 0);
			pBottoms[i].setLoop(true);
			pTops[i] = GScene.getParticleSystem("ui_xuanrenPingtaiShang").create(0, 0);
			pTops[i].setLoop(true);

			ultamanGroups[i].addActor(pTops[i]);
			ultamanGroups[i].addActor(pBottoms[i]);

			// The top particle is placed above the base, then nudged 140 right and 10 up. The
			// bottom one is centred on the base, offset by -2, 40.
			CoordTools.MarginTopTo(imgBases[i], pTops[i], 0);
			CommonUtils.moveBy(pTops[i], 140, 10);

			CoordTools.setParticleToCenter(imgBases[i], pBottoms[i], -2, 40);
		}
	}

	/**
	 * 切换奥特曼
	 * @param offsetX 切换方向
	 * @param numUltraman 要切换的奥特曼号
	 */
	private void selectUltraman(int offsetX, final int numUltraman) {

		// Every group is hidden first; the outgoing and incoming groups turn themselves visible
		// again through their own action sequences. The parameter numUltraman shadows the static
		// field, so this.numUltraman still means the old slot until the assignment below.
		for (int i = 0; i < ultamans.length; i++) {
			ultamanGroups[i].setVisible(false);
		}
		// Moving right (offsetX > 0): the old group slides left by half the screen plus half its
		// width and fades out, while the new one starts at GAME_WIDTH and moves by the same
		// amount. For example, with GAME_WIDTH 480 and width 300 it starts at 480 and moves by
		// -390 to 90, which is (480-300)/2, the centred position. An offsetX of 0 queues no slide.
		if (offsetX > 0 && numUltraman != 0) {
			ultamanGroups[this.numUltraman].addAction(Actions.sequence(
					Actions.visible(true),
					new Action() {
						@Override
						public boolean act(float delta) {
							// canMove turns false when a sequence reaches this step and true at
							// its end. Both groups run 0.3 s sequences, so switching stays blocked
							// until they finish.
							canMove = false;
							return true;
						}
					},
					Actions.moveTo(ultamanGroups[this.numUltraman].getX(), ultamanGroups[this.numUltraman].getY()),
					Actions.alpha(1.f),
					Actions.parallel(
							Actions.alpha(0, 0.3f),
							Actions.moveBy(-GMain.GAME_WIDTH/2-ultamanGroups[this.numUltraman].getWidth()/2, 0, 0.3f)
					),
					Actions.visible(false),
					new Action() {
						@Override
						public boolean act(float delta) {
							canMove = true;
							return true;
						}
					}
			));
			ultamanGroups[numUltraman].addAction(Actions.sequence(
					Actions.visible(false),
					new Action() {
						@Override
						public boolean act(float delta) {
							canMove = false;
							return true;
						}
					},
					Actions.moveTo(GMain.GAME_WIDTH, ultamanGroups[numUltraman].getY()),
					Actions.alpha(0),
					Actions.visible(true),
					Actions.parallel(
							Actions.alpha(1.f, 0.3f),
							Actions.moveBy(-GMain.GAME_WIDTH/2-ultamanGroups[numUltraman].getWidth()/2, 0, 0.3f)
							),
					new Action() {
						
						@Override
						public boolean act(float delta) {
							canMove = true;
							return true;
						}
					}
			));
		}
		// Mirror case for moving left: the old group exits to the right, and the new one starts
		// just off the left edge and moves right by the same half-screen-plus-half-width distance.
		if (offsetX < 0 && numUltraman != ultamans.length - 1) {
			ultamanGroups[this.numUltraman].addAction(Actions.sequence(
					Actions.visible(true),
					new Action() {
						@Override
						public boolean act(float delta) {
							canMove = false;
							return true;
						}
					},
					Actions.moveTo(ultamanGroups[this.numUltraman].getX(), ultamanGroups[this.numUltraman].getY()),
					Actions.alpha(1),
					Actions.parallel(
							Actions.alpha(0, 0.3f),
							Actions.moveBy(GMain.GAME_WIDTH/2+ultamanGroups[this.numUltraman].getWidth()/2, 0, 0.3f)
							),
					Actions.visible(false),
					new Action() {
						@Override
						public boolean act(float delta) {
							canMove = true;
							return true;
						}
					}
			));
			
			ultamanGroups[numUltraman].addAction(Actions.sequence(
					Actions.visible(false),
					new Action() {
						@Override
						public boolean act(float delta) {
							canMove = false;
							return true;
						}
					},
					Actions.moveTo(CoordTools.getOutScreenLeft(ultamanGroups[numUltraman]).x, ultamanGroups[numUltraman].getY()),
					Actions.alpha(0),
					Actions.visible(true),
					Actions.parallel(
							Actions.alpha(1, 0.3f),
							Actions.moveBy(GMain.GAME_WIDTH/2+ultamanGroups[numUltraman].getWidth()/2, 0, 0.3f)
					),
					new Action() {
						@Override
						public boolean act(float delta) {
							canMove = true;
							return true;
						}
					}
			));
		}
		// Commits the new index. From here on, this.numUltraman is the new slot.
		RoleSelectScreen.numUltraman = numUltraman;
 		// For slot 3, rank above 10, an unlocked role or rank 1 or below leads only to an optional
 		// OVERFLOW_GIFT offer when isCaseA is non-zero. A locked role at rank 2 to 10 gets the
 		// OPEN_YH offer, whose success un-grays the images and rebuilds the slot 3 extras through
 		// initYH.
 		if(numUltraman==3) {
			if(GPlayData.getRank() > 10||!GPlayData.roleIsLocked[3]||GPlayData.getRank()<=1) {
				if(ChargingConfig.isCaseA!=0){
					new SupplyGroup(this).setGiftId(GiftID.OVERFLOW_GIFT).setSecondConfg(true).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
						@Override
						public void onBuyFail() {
							super.onBuyFail();
						}

						@Override
						public void onBuySuccess() {
							super.onBuySuccess();
						}

					});
				}
			} else {
				System.out.println("提前开启银河！！！1");
				new SupplyGroup(this).setGiftId(GiftID.OPEN_YH).setSecondConfg(true).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
					@Override
					public void onBuyFail() {
						System.out.println("selectUltraman(0)");
						super.onBuyFail();
					}

					@Override
					public void onBuySuccess() {
						CommonUtils.setGray(ultamans[3], 1);
						CommonUtils.setGray(imgBall1, 1);
						CommonUtils.setGray(imgBall2, 1);
						CommonUtils.setGray(imgArm, 1);
						initYH();
						if (getImgTuhaoTop() != null) {
							getImgTuhaoTop().remove();
						}
						super.onBuySuccess();
					}
				});
			}
		}

 		// A locked slot 4 gets the JINGZI_GIFT offer, whose success re-enters attack(). When
 		// unlocked, the overflow offer needs both isCaseA and iszhudongSendGift.
 		if (numUltraman == 4 ) {
 			if(GPlayData.roleIsLocked[4]){
				new SupplyGroup(this).setGiftId(GiftID.JINGZI_GIFT).setSecondConfg(true).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}

					@Override
					public void onBuySuccess() {
						CommonUtils.setGray(ultamans[4], 1);
						pJingzi.setVisible(true);
						attack();
						super.onBuySuccess();
					}
				});
			 } else if (ChargingConfig.isCaseA!=0&&ChargingConfig.iszhudongSendGift) {
				new SupplyGroup(this).setGiftId(GiftID.OVERFLOW_GIFT).setSecondConfg(true).create().show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}

					@Override
					public void onBuySuccess() {
						super.onBuySuccess();
					}
				});
			 }
 		}


		// A new choose-text particle is created on the group at each selection of an unlocked
		// slot.
		if (!GPlayData.roleIsLocked[this.numUltraman]){
			GScene.getParticleSystem("ui_choose_text").create(ultamanGroups[this.numUltraman], 135, 320);
		}

		// Arrows and their particles are hidden at the ends, slot 0 and slot 4, so the player
		// cannot step past the range.
		if(this.numUltraman==0){
			btnLeft.setVisible(false);
			pBtnLeft.setVisible(false);
		} else {
			btnLeft.setVisible(true);
			pBtnLeft.setVisible(true);
		}
		
		if(this.numUltraman==4){
			btnRight.setVisible(false);
			pBtnRight.setVisible(false);
		}else{
			btnRight.setVisible(true);
			pBtnRight.setVisible(true);
		}

		GSound.stopSound();

		// Slots 0 to 2 use a voice clip named from index+1 and a random suffix from 1 to 3
		// inclusive. For example, slot 1 picks one of chuchang2_1.mp3 to chuchang2_3.mp3. Slots 3
		// and 4 share chuchang4.mp3.
		if (this.numUltraman + 1 <= 3) {
			GSound.playSound("chuchang" + (this.numUltraman + 1) + "_" + MathUtils.random(1, 3) + ".mp3");
		} else {
			GSound.playSound("chuchang" + 4 + ".mp3");
		}

		// Makes the chosen group visible even when no slide was queued, such as the first call
		// from init with offsetX 0.
		ultamanGroups[this.numUltraman].setVisible(true);

		setNavigation();

		setPerviewScreen();
		
		showInfo();
	}
	
	/**
	 * Slot 0 sits at the bar's inner-left margin -8. Any other slot sits at that x plus 20 per
	 * index; for example, slot 3 is 60 px further right.
	 */
	private void setNavigation() {

		if (numUltraman == 0) {
			CoordTools.MarginInnerLeftTo(imgNavigation, imgNavigationPoint, -8);
		} else {
			CommonUtils.moveTo(imgNavigationPoint,
					CoordTools.getMarginInnerLeftTo(imgNavigation, imgNavigationPoint, -8).x + numUltraman * 20,
					imgNavigationPoint.getY());
		}
	}

	/**
	 * Rebuilds the clipped preview for the current slot. It re-adds the shared GScene layers,
	 * writes the slot, level 0 and wing level 3 into GPlayData, configures the reused user plane
	 * and starts userAction. That action both cycles the level and bobs the plane.
	 */
	private void setPerviewScreen() {
		GScene.getUserPlane().clear();

		final GClipGroup screenGroup = super.getScreenGroup();

		if (level != null)
			level.remove();
		level = new Image(ultramanAtlas.findRegion("l1"));
		level.setPosition(300, 20);
		screenGroup.addActor(level);

		screenGroup.addActor(GScene.getUserBullets());
		screenGroup.addActor(GScene.getPEffectBG());
		screenGroup.addActor(GScene.getEffectBG());
		screenGroup.addActor(GScene.getRolePlanes());

		// Writes to shared play data, so the previewed slot becomes the current plane outside this
		// screen as well.
		GPlayData.setCurPlane(numUltraman);
		GPlayData.setLevel(0);
		GPlayData.setWingLevel(3);
		user = GScene.getUserPlane();
		user.changeModel(numUltraman);
		user.setUnbeatbleTime(0);
		user.setPosition(200, 185);
		user.setCanShoot(true);
		user.setHp(1000);
		user.startShoot();
		GScene.clearUserBullet();

		// Wing planes bob 10 px down and back up, 2 s each way, forever.
		WingPlane[] wingPlane = user.getWingPlane();
		for (int i = 0; i < wingPlane.length; i++) {
			wingPlane[i].addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -10, 2), Actions.moveBy(0, 10, 2))));
		}

		// Every time more than 2 s has built up, lv rises, the shooter is rebuilt and the badge is
		// swapped for "l"+(level+1). Trace: at t≈2 lv becomes 1 and l2 shows, and so on up to lv
		// 4, which loads l5. lv is then reset to -1 and the level to 0, so the next tick shows l1
		// again. act returns false, so the action never finishes.
		userAction = Actions.parallel(new Action() {
			int lv = 0;
			float time = 0;

			@Override
			public boolean act(float delta) {
				time += delta;
				if (time > 2) {
					lv++;
					GPlayData.setLevel(lv);
					user.changeShooter();
					user.startShoot();
					GScene.clearUserBullet();
					if (level != null)
						level.remove();
					level = new Image(ultramanAtlas.findRegion("l" + (GPlayData.getLevel() + 1)));
					level.setPosition(300, 20);
					screenGroup.addActor(level);

					time = 0;
				}

				if (lv > 3) {
					lv = -1;
					GPlayData.setLevel(0);
				}
				return false;
			}
		}, Actions.forever(Actions.sequence(Actions.moveBy(0, -10, 1), Actions.moveBy(0, 10, 1))));
		user.addAction(userAction);
		
		// Clips drawing to the group's area inset by 20 px on each side.
		screenGroup.setClipArea(20, 20, screenGroup.getWidth() - 40, screenGroup.getHeight() - 40);
	}
	
	/**
	 * Shows the same lock toasts as attack() when the selected slot's gate is not met. Here &&
	 * binds tighter than ||, so the toast shows either when rank and play count both fall short,
	 * or whenever the role is locked. For slot 3, purchase 1 suppresses the toast.
	 */
	private void showInfo() {
		
		switch (numUltraman) {
		
		case 1:
			if(GPlayData.getRank() < 2 && GPlayData.getTimes() <= 0 || GPlayData.roleIsLocked[1]) {
				GUITools.addToast("第一关后开启");
			}
			break;
		case 2:
			if(GPlayData.getRank() < 6 && GPlayData.getTimes() <= 0 || GPlayData.roleIsLocked[2]) {
				GUITools.addToast("第六关后开启，需要所有强化满2级");
			}
			break;
		case 3:
			if(!GMessage.isBuyed[1]
					&& (GPlayData.getRank() < 10 && GPlayData.getTimes() <= 0 || GPlayData.roleIsLocked[3])) {
				GUITools.addToast("第十关后开启，需要所有强化满3级");
			}
			break;
		default :break;
		}
	}

	@Override
	public void dispose() {
		// Releases the atlases that initRes registered before the base class tears down.
		DisposeTools.disposeAllAltas();
		super.dispose();
	}

	public Image getImgArm() {
		return imgArm;
	}

	public Image getImgBall1() {
		return imgBall1;
	}

	public Image getImgBall2() {
		return imgBall2;
	}

	public Image[] getUltamans() {
		return ultamans;
	}

	/**
	 * initParticle must come before selectUltraman, because selectUltraman toggles the arrow
	 * particles. selectUltraman(0, …) only shows the stored slot and builds its preview, with no
	 * slide.
	 */
	@Override
	public void init() {
		super.init();
		GUITools.addAchtolayer();
		initParticle();
		
		selectUltraman(0, numUltraman);
		
		showXinshouGift();
	}

	@Override
	public void initAction() {
		super.initAction();
		// Arrows and navigation fade in from the alpha 0 that initButton and initNavigation set.
		// Each group's entry action gets its current x and the value 410.
		ultamanGroups[0].addAction(Actions.alpha(1, 1));

		btnLeft.addAction(Actions.alpha(1, 1));
		btnRight.addAction(Actions.alpha(1, 1));

		for (int i = 0; i < ultamans.length; i++) {
			ultamanGroups[i].addAction(ActionTools.baseAction2(ultamanGroups[i].getX(), 410));
		}

		imgNavigation.addAction(Actions.alpha(1, 0.5f));
		imgNavigationPoint.addAction(Actions.alpha(1, 0.5f));
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initButton() {
		super.initButton();
		// 初始化按钮
		super.setButton(super.getUiFrameAtlas().findRegion("014"), super
				.getUiFrameAtlas().findRegion("016"), super.getUiFrameAtlas()
				.findRegion("015"), super.getUiFrameAtlas().findRegion("017"));

		// The click sound plays on every press, but the slot changes only when a lower index
		// exists and no slide is running.
		btnLeft = new SimpleButton(super.getUiFrameAtlas().findRegion("005"))
		.addListener(new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				System.out.println("left");
				DebugTools.log(3, canMove + "," + numUltraman);
				GSound.playSound("roleselect.ogg");
				if (numUltraman > 0) {
					if (canMove) {
						selectUltraman(-1, numUltraman - 1);
					}
				}
			}
		}).create();

		btnRight = new SimpleButton(super.getUiFrameAtlas().findRegion("006"))
		.addListener(new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				System.out.println("right");
				DebugTools.log(2, canMove + "," + numUltraman);
				GSound.playSound("roleselect.ogg");
				if (numUltraman < 4) {
					if (canMove) {
						selectUltraman(1, numUltraman + 1);
					}
				}
			}
		}).create();

		CommonUtils.setAlpha(btnLeft, 0);
		CommonUtils.setAlpha(btnRight, 0);
		// Both arrows are placed relative to slot 0's group and 60 px from the screen edges, so
		// initUltamans must already have built the groups.
		CoordTools.MarginTopTo(ultamanGroups[0], CoordTools.MarginScreenLeft(btnLeft, 60), 220);
		GStage.addToLayer(GLayer.ui, btnLeft);
		CoordTools.MarginTopTo(ultamanGroups[0], CoordTools.MarginScreenRight(btnRight, 60), 220);
		GStage.addToLayer(GLayer.ui, btnRight);
		
		// Starts hidden because the first selection is usually slot 0. selectUltraman recomputes
		// this visibility afterwards.
		btnLeft.setVisible(false);
	}

	
	@Override
	public void initData() {
		// This inherited flag is set before super.initData runs.
		isMode1SelectATM = true;
		super.initData();
		this.screen = this;
 
		for(int i=0;i<uNum;i++){
			System.out.println("GPlayData.roleIsLocked[i]:"+GPlayData.roleIsLocked[i]);
			if(GPlayData.roleIsLocked[i]) {
				CommonUtils.openRole(i);
			}
		}

		// Achievement 8 completes when role 3 is unlocked and either purchase flag is set.
		if (!GPlayData.roleIsLocked[3]&&(GMessage.isBuyed[1]||GMessage.isBuyed[0])) {
			GAchieveData.complete(8);
		}

		System.out.println("第一关结束之后 会默认第二个奥特曼");
		// Picks the starting slot. lt_wucaozuo forces 0. Otherwise, with 0 plays: rank 1 or below
		// → 0, up to 6 → 1, up to 10 → 2; with any plays → 3. For example, rank 4 with 0 plays
		// starts on slot 1. Rank above 10 with 0 plays keeps the previous static value.
		if(ChargingConfig.lt_wucaozuo){
			numUltraman=0;
		}else if (GPlayData.getRank()<=1&&GPlayData.getTimes()==0){
			numUltraman=0;
		} else if (GPlayData.getRank()<=6&&GPlayData.getTimes()==0) {
			numUltraman = 1;
		} else if (GPlayData.getRank()<=10&&GPlayData.getTimes()==0) {
			numUltraman = 2;
		} else if (GPlayData.getTimes()>0) {
			numUltraman = 3;
		}
	}
	
	@Override
	public void initFrame() {
		super.initFrame();
		
		// Navigation is built before the slot groups; setTitle uses region 004.
		initNavigation();
		
		super.setTitle(super.getUiFrameAtlas().findRegion("004"));
		
		initUltamans();
	}

	@Override
	public void initListener() {
		super.initListener();

		// A swipe to the left (negative velocityX) moves to the next slot, and a swipe to the
		// right moves back. The flip sound plays whenever canMove is true, even at either end.
		GStage.getLayer(GLayer.ui).addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				if (canMove) {
					GSound.playSound("flip.ogg");
					if (velocityX < 0 && numUltraman < 4) {
						selectUltraman(1, numUltraman + 1);
					} else if (velocityX > 0 && numUltraman > 0) {
						selectUltraman(-1, numUltraman - 1);
					}
					System.out.println("num:" + numUltraman);
				}

				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				System.out.println("sssss____________");
				super.touchUp(event, x, y, pointer, button);
			}
		});

		super.setListener(new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				// The back button returns to the main menu in game mode 0 and to rank selection
				// otherwise. Both paths drop this screen from the stack first.
				if (GMap.getGameMode() == 0) {
					System.out.println("返回");
					removeFromStack();
					setScreen(new MainMenuScreen(), ActionTools.changeScreenAnim1());
				} else {
					removeFromStack();
					setActionOutWhileEnd(new RankSelectScreen());
				}
					
			}
		}, new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				attack();
			}
		});

		// Switching is enabled again once the exit animation ends.
		setOnExitEndListener(new onExitEndListener() {
			@Override
			public void onExitEnd() {
				canMove = true;
			}
		});
	}
	
	@Override
	public void initRes() {
		super.initRes();
		// Both atlases are registered so that dispose() releases them together.
		ultramanAtlas = GAssetsManager.getTextureAtlas("ui/ui_ultramans.pack");
		yhAtlas = GAssetsManager.getTextureAtlas("ui/yh.pack");
		
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_ultramans.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/yh.pack");
	}

	/**
	 * For each slot: a base image at y 250, the figure above it shifted by offsetXs, and the name
	 * 85 px below the base, all in one Group. The group's bounds are the base width by the figure
	 * height, and it starts below the screen, centred. Locked slots are grayed at 0.1 afterwards.
	 * This loop expects roleIsLocked to have no more entries than the five slots.
	 */
	public void initUltamans() {
		ultamans[0] = new Image(ultramanAtlas.findRegion("010"));
		ultamans[1] = new Image(ultramanAtlas.findRegion("009"));
		ultamans[2] = new Image(ultramanAtlas.findRegion("008"));
		ultamans[3] = new Image(ultramanAtlas.findRegion("011"));
		ultamans[4] = new Image(ultramanAtlas.findRegion("jingziqishi"));

		ultamansName[0] = new Image(ultramanAtlas.findRegion("022"));
		ultamansName[1] = new Image(ultramanAtlas.findRegion("023"));
		ultamansName[2] = new Image(ultramanAtlas.findRegion("024"));
		ultamansName[3] = new Image(ultramanAtlas.findRegion("025"));
		ultamansName[4] = new Image(ultramanAtlas.findRegion("026"));

		offsetXs = new int[] { 30, 30, -5, 0, 0 };
		for (int i = 0; i < ultamans.length; i++) {
			ultamanGroups[i] = new Group();
			GStage.addToLayer(GLayer.ui, ultamanGroups[i]);

			imgBases[i] = new Image(super.getUiFrameAtlas().findRegion("007"));

			ultamanGroups[i].addActor(imgBases[i]);
			ultamanGroups[i].addActor(ultamans[i]);
			ultamanGroups[i].addActor(ultamansName[i]);

			imgBases[i].setPosition(0, 250);
			CoordTools.horizontalCenterTo(imgBases[i], ultamans[i]);
			
			CoordTools.MarginTopTo(imgBases[i], ultamans[i], -10);
			
			CommonUtils.moveBy(ultamans[i], offsetXs[i], 15);
			
			CoordTools.horizontalCenterTo(imgBases[i], ultamansName[i]);
			CoordTools.MarginBottomTo(imgBases[i], ultamansName[i], -85);

			ultamanGroups[i].setVisible(false);
			ultamanGroups[i].setBounds(0, 0, imgBases[i].getWidth(), ultamans[i].getHeight());
			CoordTools.setOutScreenBottom(ultamanGroups[i]);
			CoordTools.horizontalCenter(ultamanGroups[i]);
			System.out.println("xxx:"+ultamanGroups[i].getX()+","+ultamanGroups[i].getY());
		}

		initYH();

		pJingzi = GScene.getParticleSystem("jingziqishi").create(ultamanGroups[4],0,0);
		pJingzi.setVisible(!GPlayData.roleIsLocked[4]);
		CoordTools.setParticleToCenter(ultamans[4], pJingzi, 0, 0);

		ultamanGroups[0].setVisible(true);

		for(int i=0;i<GPlayData.roleIsLocked.length;i++){
			if(GPlayData.roleIsLocked[i]){
				CommonUtils.setGray(ultamans[i], 0.1f);
				CommonUtils.setGray(imgBases[i], 0.1f);
				CommonUtils.setGray(ultamansName[i], 0.1f);
			}
		}
	}

	/**
	 * Adds the arm and two ball images plus the fire particles to slot 3's group at fixed offsets.
	 * The balls bob 20 px every 1.5 s in opposite phase, and the fireballs bob 30 px every 2.5 s.
	 * When role 3 is locked, the particles are hidden and the images grayed.
	 */
	public void initYH() {
		imgArm = new Image(yhAtlas.findRegion("22"));
		imgBall1 = new Image(yhAtlas.findRegion("23"));
		imgBall2 = new Image(yhAtlas.findRegion("24"));
		imgArm.setPosition(-114, -63);
		imgBall1.setPosition(-24, 10);
		imgBall2.setPosition(216, 130);

		ultamanGroups[3].addActor(imgArm);
		ultamanGroups[3].addActor(imgBall1);
		ultamanGroups[3].addActor(imgBall2);
		pFireBody = GScene.getParticleSystem("gingafire1").create(ultamanGroups[3], 0, 0);
		pFireBody.setPosition(131, 123);

		pFireArmOnce = GScene.getParticleSystem("gingafire4").create(ultamanGroups[3], 0, 0);
		pFireArmOnce.setPosition(76, 134);
		// After 0.9 s a lasting arm particle is spawned, but only if role 3 is unlocked at that
		// moment.
		pFireArmOnce.addAction(Actions.sequence(Actions.delay(0.9f), new Action() {

			
			private GParticleSprite pFireArm;

			@Override
			public boolean act(float delta) {
				if(!GPlayData.roleIsLocked[3] ){
					pFireArm = GScene.getParticleSystem("gingafire2").create(ultamanGroups[3], 0, 0);
					pFireArm.setPosition(76, 134);
				}

				return true;
			}
		}));

		pFireball1 = GScene.getParticleSystem("gingafire3").create(ultamanGroups[3], 0, 0);
		pFireball2 = GScene.getParticleSystem("gingafire3").create(ultamanGroups[3], 0, 0);
		pFireball1.setPosition(9, 57);
		pFireball2.setPosition(257, 192);

		imgBall1.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 20, 1.5f), Actions.moveBy(0, -20, 1.5f))));
		imgBall2.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -20, 1.5f), Actions.moveBy(0, +20, 1.5f))));

		pFireball1.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 30, 2.5f), Actions.moveBy(0, -30, 2.5f))));
		pFireball2.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -30, 2.5f), Actions.moveBy(0, +30, 2.5f))));

		if(GPlayData.roleIsLocked[3]){
			pFireBody.setVisible(false);
			pFireArmOnce.setVisible(false);
			pFireball1.setVisible(false);
			pFireball2.setVisible(false);
			
			CommonUtils.setGray(imgBall1, 0.1f);
			CommonUtils.setGray(imgBall2, 0.1f);
			CommonUtils.setGray(imgArm, 0.1f);
		} else {
			pFireBody.setVisible(true);
			pFireArmOnce.setVisible(true);
			pFireball1.setVisible(true);
			pFireball2.setVisible(true);
		}
	}

	/**
	 * 是否二次YD计费
	 */
	boolean secondBuyPending =false;
	/**
	 * Called when an offer fails. When every flag matches and no second attempt is already
	 * pending, buyFirst becomes 2, the pending flag is set and the selection is kept. Otherwise,
	 * which includes a second failure in a row, the flags are reset, buyFirst returns to 0 and the
	 * view jumps back to slot 0 with a leftward slide.
	 */
	public void rombSecondYD() {

		if(!SupplyGroup.isMyUI&&GMessage.isYDdouble&&GMessage.buyFirst==1&&!secondBuyPending&&((ChargingConfig.isABCD==1||ChargingConfig.isABCD==3)&&ChargingConfig.isPayWay==1)){

			GMessage.buyFirst=2;
			System.out.println("二次购买");
			SupplyGroup.isMyUI=false;
			secondBuyPending=true;
		}else{
			secondBuyPending=false;
			SupplyGroup.isMyUI = false;
			GMessage.buyFirst=0;
			selectUltraman(-1, 0);
		}

	}

	/**
	 * Each frame, keeps the preview plane's unbeatable time at 0, steps the planes and bullets,
	 * and keeps the button particles on the frame buttons.
	 */
	@Override
	public void run() {
		super.run();
		GScene.getUserPlane().setUnbeatbleTime(0);
		GScene.runPlane();
		GScene.runBullets();
		CoordTools.setParticleToCenter(super.getBtn1(), pBtn1, 0, 0);
		CoordTools.setParticleToCenter(super.getBtn2(), pBtn2, 0, 0);
	}
	
	@Override
	public void setActionOutWhileEnd(GScreen screen) {
		super.setActionOutWhileEnd(screen);
		
		GScene.clearUserBullet();
		
		// Clears every listener on the ui layer, including the fling listener, so no slot switch
		// can start during the exit.
		GStage.getLayer(GLayer.ui).clearListeners();
		for (int i = 0; i < ultamanGroups.length; i++) {
			ultamanGroups[i].clearActions();
			// Each group's pending slides are dropped, and each group then rises above the top
			// edge (GAME_HEIGHT+20) over 0.5 s.
			ultamanGroups[i].addAction(Actions.moveTo(ultamanGroups[i].getX(), GMain.GAME_HEIGHT + 20, 0.5f));
		}

		btnLeft.addAction(Actions.alpha(0, 0.5f));
		pBtnLeft.setVisible(false);
		imgNavigation.addAction(Actions.alpha(0, 0.5f));
		imgNavigationPoint.addAction(Actions.alpha(0, 0.5f));
		btnRight.addAction(Actions.alpha(0, 0.5f));
		pBtnRight.setVisible(false);
		if (super.getImgTuhaoTop() != null) {
			super.getImgTuhaoTop().remove();
		}
	}

	public void setImgArm(Image imgArm) {
		this.imgArm = imgArm;
	}

	public void setImgBall1(Image imgBall1) {
		this.imgBall1 = imgBall1;
	}

	public void setImgBall2(Image imgBall2) {
		this.imgBall2 = imgBall2;
	}

	public void setUltamans(Image[] ultamans) {
		this.ultamans = ultamans;
	}

}
