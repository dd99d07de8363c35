/*
 * Shows a dimmed frame with up to three role portraits and a central figure, plays a timed
 * image-and-particle sequence whose stage is chosen by the static openNum, and then moves to
 * another screen. init lays everything out through create() and, unless openNum is 1, starts
 * startChange() at once. For openNum 1, run() first walks three tutorial tips through teach(false,
 * n), driven by the time field and the isFirst/isSecond/isThird flags, and startChange() follows
 * the last tip. After four seconds of animation the sequence either opens RoleSelectScreen
 * (openNum 1) or calls teach(true, 0), which may show a final tip, writes a record, opens
 * RankCountScreen and resets openNum to -1. Because init reads openNum, setRoleOpen must be called
 * before the screen initializes.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GStrRes;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.TeachGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrameImpl;
import com.selrelio.ultramanfly.myUi.RankCountScreen;

public class YHActiveScreen extends UIFrameImpl {
	private TextureAtlas yhAtlas;
	private Image imgUltaman1;
	private Image imgUltaman2;
	private Image imgUltaman3;
	private Image imgYh;
	private Image imgArm;
	private Image imgBall1;
	private Image imgBall2;
	private Image imgYhBefore;

	private static GScreen beforeScreen;
	/**
	 * Static stage selector read by init, create, startChange, run and teach. Values 1 to 4 pick
	 * the animation stage, and teach(true, ...) sets it to -1 after leaving.
	 */
	public static int openNum = 0;
	/**
	 * True from show() until hide().
	 */
	public static boolean isFront = false;
	private GParticleSprite pYH;
	private GParticleSprite pFireBody;
	private GParticleSprite pFireball1;
	private GParticleSprite pFireball2;
	private GParticleSprite pYHhong1;
	private GParticleSprite pYHlan1;
	private GParticleSprite pYHzi1;
	private GParticleSprite pFireArmOnce;
	private GParticleSprite pFireArm;
	private GParticleSprite pYHjihuo;
	/**
	 * isFirst starts true, so run() shows the first tip one second after the screen starts
	 * running. isSecond and isThird are armed by teach once the previous tip closes or is found
	 * already taught.
	 */
	private boolean isFirst=true;
	private boolean isSecond = false;
	private boolean isThird= false;
	/**
	 * Seconds accumulated by run() and reset to 0 when the next tip is armed. The counter inside
	 * startChange's action is a separate variable with the same name.
	 */
	float time=0;
	/**
	 * Key for the GPlayData taught flags of the tip currently being handled; set to -1 after
	 * leaving for RankCountScreen.
	 */
	private int teachId;
	private String title;

	/**
	 * @param before
	 *            上一个界面
	 */
	public static void beforeScreen(GScreen before) {
		beforeScreen = before;
	}

	/**
	 * @param num 已开放角色数
	 */
	public static void setRoleOpen(int num) {
		openNum = num;
	}

	@Override
	public void initRes() {
		super.initRes();
		yhAtlas = GAssetsManager.getTextureAtlas("ui/yh.pack");
		// Registering the atlas here lets dispose() release it through disposeAllAltas.
		DisposeTools.addAltasToDisposeWhileEnd("ui/yh.pack");
	}

	@Override
	public void setActionOutWhileEnd(GScreen toScreen) {
		super.setActionOutWhileEnd(toScreen);
	}

	@Override
	public void initFrame() {
		super.initFrame();

		super.setTitle(yhAtlas.findRegion("14"));
		super.getImgScreen().remove();
		super.getImgRightBottom().remove();
		super.getImgLeftbottom().remove();
		// An Image's color multiplies its texture, so 0.3 gray darkens each background piece to
		// about 30% brightness behind the figure.
		super.getImgTopBase().setColor(new Color(0.3f, 0.3f, 0.3f, 1));
		super.getImgBottomBase().setColor(0.3f, 0.3f, 0.3f, 1);
		super.getImgBg1().setColor(0.3f, 0.3f, 0.3f, 1);
		super.getImgBg2().setColor(0.3f, 0.3f, 0.3f, 1);
		super.getImgPlant1().setColor(0.3f, 0.3f, 0.3f, 1);
		super.getImgPlant2().setColor(0.3f, 0.3f, 0.3f, 1);
		super.getImgPlant3().setColor(0.3f, 0.3f, 0.3f, 1);
		super.getImgMeteorolite().setColor(0.3f, 0.3f, 0.3f, 1);

		imgYh = new Image(yhAtlas.findRegion("21"));
		imgYhBefore = new Image(yhAtlas.findRegion("06"));
		imgArm = new Image(yhAtlas.findRegion("22"));
		imgBall1 = new Image(yhAtlas.findRegion("23"));
		imgBall2 = new Image(yhAtlas.findRegion("24"));
		// These start hidden and are revealed by startChange; imgYhBefore stays visible as the
		// starting pose until a stage swaps it for imgYh.
		imgArm.setVisible(false);
		imgBall1.setVisible(false);
		imgBall2.setVisible(false);
		imgYh.setVisible(false);

	}

	@Override
	public void initAction() {
		super.initAction();

	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void initButton() {
		super.initButton();
		super.setButton(yhAtlas.findRegion("15"), yhAtlas.findRegion("16"),
				yhAtlas.findRegion("15"), yhAtlas.findRegion("15"));
		super.getBtn2().setVisible(false);
		super.getBtn1().setVisible(false);
		super.getImgRightBottom().setVisible(false);
		CommonUtils.moveBy(super.getBtn1(), 10, -6);
	}

	@Override
	public void init() {
		super.init();
		super.removeFromStack(); // 移除回退
		// create() must run before startChange(), because the animation action is attached to
		// imgYh and only advances once imgYh is in the stage, which create() arranges by adding it
		// to the ui layer.
		initParticle();
		create();
		// For openNum 1 the animation waits until run() has taken the player through the tip
		// chain.
		if (openNum != 1) {
			startChange();
		}
		getBtnTuhaojin().remove();
		getpTuhao().remove();

	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initData() {
		super.initData();
	}

	private void initParticle() {

	}

	private void startChange() {
		// After a one-second delay, a custom action runs each frame. Blocks keyed by openNum fire
		// once each, because an isRan flag guards every block.
		imgYh.addAction(Actions.sequence(Actions.delay(1), new Action() {
			// This counter shadows the field time, so resets made by run() or teach never affect
			// the animation timing.
			float time = 0;
			boolean isRan[] = { false, false, false, false, false, false, false,
					false, false, false, false, false };

			@Override
			public boolean act(float delta) {
				if (time >= 0 && !isRan[0]&&openNum==1) {
					pYHhong1 = GScene.getParticleSystem("ui_YHhong1").create(
							GLayer.top.getGroup(), 0, 0);
					pYHhong1.setPosition(97, 668);
					isRan[0] = true;
					GSound.playSound("jiefeng.ogg");
				}
				// Because time is advanced only after the checks, a 1.6 s block fires on the first
				// frame after the total reaches 1.6. For example, with 0.5 s frames the checks see
				// 0, 0.5, 1.0, 1.5 and then 2.0, where it fires.
				if (time >= 1.6f && !isRan[1]&&openNum==1) {
					imgYh.setVisible(true);
					imgYhBefore.setVisible(false);
					pFireBody = GScene.getParticleSystem("gingafire1").create(
							GLayer.top.getGroup(), 0, 0);
					pFireBody.setPosition(255, 313);
					isRan[1] = true;
				}

				// Stage 2 begins where stage 1 ended (figure shown with its body fire) and adds
				// the arm at 1.6 s.
				if (time >= 0 && !isRan[2]&&openNum==2) {
					imgYh.setVisible(true);
					imgYhBefore.setVisible(false);
					GSound.playSound("jiefeng.ogg");
					pFireBody = GScene.getParticleSystem("gingafire1").create(
							GLayer.top.getGroup(), 0, 0);
					pFireBody.setPosition(255, 313);
					pYHlan1 = GScene.getParticleSystem("ui_YHlan1").create(
							GLayer.top.getGroup(), 0, 0);
					pYHlan1.setPosition(239, 675);
					isRan[2] = true;
				}
				if (time >= 1.6f && !isRan[3]&&openNum==2) {
					imgArm.setVisible(true);
					pFireArmOnce = GScene.getParticleSystem("gingafire4")
							.create(GLayer.top.getGroup(), 0, 0);
					pFireArmOnce.setPosition(200, 324);
					// The lasting arm effect gingafire2 is created 0.9 s after the one-shot
					// gingafire4, both at (200, 324).
					pFireArmOnce.addAction(Actions.sequence(
							Actions.delay(0.9f), new Action() {

								@Override
								public boolean act(float delta) {
									pFireArm = GScene
											.getParticleSystem("gingafire2")
											.create(GLayer.top.getGroup(), 0, 0);
									pFireArm.setPosition(200, 324);
									return true;
								}
							}));
					isRan[3] = true;
				}

				// Stage 3 shows the results of stages 1 and 2 at once, then adds the two balls at
				// 1.6 s.
				if (time >= 0 && !isRan[4]&&openNum==3) {
					imgYh.setVisible(true);
					imgYhBefore.setVisible(false);
					GSound.playSound("jiefeng.ogg");
					imgArm.setVisible(true);
					pFireBody = GScene.getParticleSystem("gingafire1").create(
							GLayer.top.getGroup(), 0, 0);
					pFireBody.setPosition(255, 313);
					pFireArmOnce = GScene.getParticleSystem("gingafire4")
							.create(GLayer.top.getGroup(), 0, 0);
					pFireArmOnce.setPosition(200, 324);
					pFireArmOnce.addAction(Actions.sequence(
							Actions.delay(0.9f), new Action() {

								@Override
								public boolean act(float delta) {
									pFireArm = GScene
											.getParticleSystem("gingafire2")
											.create(GLayer.top.getGroup(), 0, 0);
									pFireArm.setPosition(200, 324);
									return true;
								}
							}));
					pYHzi1 = GScene.getParticleSystem("ui_YHzi1").create(
							GLayer.top.getGroup(), 0, 0);
					pYHzi1.setPosition(396, 679);
					isRan[4] = true;
				}

				if (time >= 1.6f && !isRan[5]&&openNum==3) {
					imgBall1.setVisible(true);
					imgBall2.setVisible(true);
					pFireball1 = GScene.getParticleSystem("gingafire3").create(
							GLayer.top.getGroup(), 0, 0);
					pFireball2 = GScene.getParticleSystem("gingafire3").create(
							GLayer.top.getGroup(), 0, 0);
					pFireball1.setPosition(133, 247);
					pFireball2.setPosition(381, 382);
					// imgBall1 rises 20 px over 1.5 s and returns, a 3 s cycle, and imgBall2 does
					// the mirror, so the two move in opposite directions. The fire particles swing
					// 30 px on a 5 s cycle, so they do not stay locked to their ball images.
					imgBall1.addAction(Actions.forever(Actions.sequence(Actions
							.moveBy(0, 20, 1.5f), Actions.moveBy(0, -20, 1.5f))));
					imgBall2.addAction(Actions.forever(Actions.sequence(Actions
							.moveBy(0, -20, 1.5f), Actions.moveBy(0, 20, 1.5f))));
					pFireball1.addAction(Actions.forever(Actions.sequence(Actions
							.moveBy(0, 30, 2.5f), Actions.moveBy(0, -30, 2.5f))));
					pFireball2.addAction(Actions.forever(Actions.sequence(Actions
							.moveBy(0, -30, 2.5f), Actions.moveBy(0, 30, 2.5f))));
					isRan[5] = true;
				}
				// Stage 4 puts everything on screen in one block at time 0, with a different sound
				// and the ui_YHjihuo effect; it has no 1.6 s step.
				if (time >= 0 && !isRan[6]&&openNum==4) {
					imgYh.setVisible(true);
					imgYhBefore.setVisible(false);
					GSound.playSound("jiefengover.ogg");
					imgArm.setVisible(true);
					pFireBody = GScene.getParticleSystem("gingafire1").create(
							GLayer.top.getGroup(), 0, 0);
					pFireBody.setPosition(255, 313);
					pFireArmOnce = GScene.getParticleSystem("gingafire4")
							.create(GLayer.top.getGroup(), 0, 0);
					pFireArmOnce.setPosition(200, 324);
					pFireArmOnce.addAction(Actions.sequence(
							Actions.delay(0.9f), new Action() {
								
								@Override
								public boolean act(float delta) {
									pFireArm = GScene
											.getParticleSystem("gingafire2")
											.create(GLayer.top.getGroup(), 0, 0);
									pFireArm.setPosition(200, 324);
									return true;
								}
							}));
					pYHjihuo = GScene.getParticleSystem("ui_YHjihuo").create(
							GLayer.top.getGroup(), 0, 0);
					pYHjihuo.setPosition(255, 313);
				

				
					imgBall1.setVisible(true);
					imgBall2.setVisible(true);
					pFireball1 = GScene.getParticleSystem("gingafire3").create(
							GLayer.top.getGroup(), 0, 0);
					pFireball2 = GScene.getParticleSystem("gingafire3").create(
							GLayer.top.getGroup(), 0, 0);
					pFireball1.setPosition(133, 247);
					pFireball2.setPosition(381, 382);
					imgBall1.addAction(Actions.forever(Actions.sequence(Actions
							.moveBy(0, 20, 1.5f), Actions.moveBy(0, -20, 1.5f))));
					imgBall2.addAction(Actions.forever(Actions.sequence(Actions
							.moveBy(0, -20, 1.5f), Actions.moveBy(0, 20, 1.5f))));
					pFireball1.addAction(Actions.forever(Actions.sequence(Actions
							.moveBy(0, 30, 2.5f), Actions.moveBy(0, -30, 2.5f))));
					pFireball2.addAction(Actions.forever(Actions.sequence(Actions
							.moveBy(0, -30, 2.5f), Actions.moveBy(0, 30, 2.5f))));
					isRan[6] = true;
				}
				// Advancing time after the checks means the first call runs the time-0 blocks with
				// time exactly 0.
				time += delta;

				// 4秒后移除

				boolean isOk = false;
				// The end comes 4 s into the action, which is 5 s after startChange because of the
				// one-second delay.
				if (time >= 4) {

					if (openNum == 1) {
						setActionOutWhileEnd(new RoleSelectScreen());
					}
					else {
						teach(true, 0);
					}
					isOk = true;

				}
				// Returning true ends the action, so the screen change runs only once; returning
				// false keeps it ticking.
				return isOk;
			}

		}));
	}

	public void create() {
		// Called from init and again from teach's remove handlers. Each call makes new button,
		// light and portrait images and a new pYH particle, and repositions the shared figure, arm
		// and ball images.
		Image imgBtn[] = { new Image(yhAtlas.findRegion("17")),
				new Image(yhAtlas.findRegion("18")),
				new Image(yhAtlas.findRegion("19")),
				new Image(yhAtlas.findRegion("07")) };
		Image imgLights[] = { new Image(yhAtlas.findRegion("11")),
				new Image(yhAtlas.findRegion("12")),
				new Image(yhAtlas.findRegion("13")) };
		for (int i = 0; i < imgBtn.length; i++) {

			// The four button images and the first light ignore touches, so input is not caught by
			// these decorations.
			imgBtn[i].setTouchable(Touchable.disabled);
		}
		imgLights[0].setTouchable(Touchable.disabled);

		CoordTools.center(imgYh);
		CommonUtils.moveBy(imgYh, 22, -120);
		// Keeps the current x plus 6 but replaces y with 142, so only the horizontal part of the
		// preceding nudge survives.
		imgYh.setPosition(imgYh.getX() + 6, 142);
		CoordTools.center(imgYhBefore);
		imgYhBefore.setPosition(imgYhBefore.getX() + 23, 153);

		imgUltaman1 = new Image(yhAtlas.findRegion("08"));
		imgUltaman2 = new Image(yhAtlas.findRegion("09"));
		imgUltaman3 = new Image(yhAtlas.findRegion("10"));
		Image imgUltaman[] = { imgUltaman1, imgUltaman2, imgUltaman3 };
		// With the origin at the bottom middle, any scaling or rotation of a portrait pivots at
		// its base.
		imgUltaman1.setOrigin(imgUltaman1.getWidth() / 2,
				imgUltaman1.getHeight());
		imgUltaman2.setOrigin(imgUltaman2.getWidth() / 2,
				imgUltaman2.getHeight());
		imgUltaman3.setOrigin(imgUltaman3.getWidth() / 2,
				imgUltaman3.getHeight());

		// 辅助布局（水平居中,上下居中）
		imgArm.setPosition(15, 124);
		imgBall1.setPosition(100, 200);
		imgBall2.setPosition(340, 320);
		// Portrait 2 anchors the row; portraits 1 and 3 are placed relative to it, so moving it
		// moves the whole row.
		CoordTools.horizontalCenter(imgUltaman2);
		CoordTools.MarginScreenBottom(imgUltaman2, 80);

		// 底部对齐
		CoordTools.MarginInnerBottomTo(imgUltaman2, imgUltaman1, 0);
		CoordTools.MarginInnerBottomTo(imgUltaman2, imgUltaman3, 0);

		// 左右间隔
		CoordTools.MarginLeftTo(imgUltaman2, imgUltaman1, 20);
		CoordTools.MarginRightTo(imgUltaman2, imgUltaman3, 20);

		// Each button image is centered on its portrait and then given a -40 bottom offset against
		// it.
		CoordTools.centerTo(imgUltaman1, imgBtn[0]);
		CoordTools.centerTo(imgUltaman2, imgBtn[1]);
		CoordTools.centerTo(imgUltaman3, imgBtn[2]);
		CoordTools.MarginInnerBottomTo(imgUltaman1, imgBtn[0], -40);
		CoordTools.MarginInnerBottomTo(imgUltaman2, imgBtn[1], -40);
		CoordTools.MarginInnerBottomTo(imgUltaman3, imgBtn[2], -40);

		CommonUtils.moveBy(imgBtn[0], -12, 0);
		CommonUtils.moveBy(imgBtn[2], 12, 0);

		CoordTools.centerTo(imgYh, imgBtn[3]);
		CommonUtils.moveBy(imgBtn[3], 0, 15);

		// 围绕角色的光环布局
		CoordTools.centerTo(imgUltaman1, imgLights[0]);
		CoordTools.centerTo(imgUltaman2, imgLights[1]);
		CoordTools.centerTo(imgUltaman3, imgLights[2]);
		CommonUtils.moveBy(imgLights[0], 0, 18);

		// 粒子效果
		pYH = GScene.getParticleSystem("ui_YH").create(GLayer.top.getGroup(),
				0, 0);
		pYH.setPosition(258, 305);

		GStage.addToLayer(GLayer.ui, imgArm);
		GStage.addToLayer(GLayer.ui, imgYhBefore);
		GStage.addToLayer(GLayer.ui, imgYh);
		GStage.addToLayer(GLayer.ui, imgBall1);
		GStage.addToLayer(GLayer.ui, imgBall2);
		GStage.addToLayer(GLayer.ui, imgLights[2]);
		GStage.addToLayer(GLayer.ui, imgLights[1]);
		GStage.addToLayer(GLayer.ui, imgLights[0]);
		GStage.addToLayer(GLayer.ui, imgUltaman1);
		GStage.addToLayer(GLayer.ui, imgUltaman2);
		GStage.addToLayer(GLayer.ui, imgUltaman3);
		GStage.addToLayer(GLayer.ui, imgBtn[0]);
		GStage.addToLayer(GLayer.ui, imgBtn[1]);
		GStage.addToLayer(GLayer.ui, imgBtn[2]);
		GStage.addToLayer(GLayer.ui, imgBtn[3]);

		// Portrait i is shown only when i < openNum. For example, openNum 2 shows the first two,
		// and openNum -1 hides all three.
		for (int i = 0; i < imgUltaman.length; i++) {
			if (i >= openNum) {
				imgUltaman[i].setVisible(false);
			}
			else {
				imgUltaman[i].setVisible(true);
			}
		}

	}

	@Override
	public void show() {
		isFront = true;
		// GMain.screenId is 5 while this screen is shown and -1 after hide().
		GMain.screenId = 5;
		super.show();
	}

	@Override
	public void hide() {
		isFront = false;
		GMain.screenId = -1;
		super.hide();
	}

	@Override
	public void run() {
		  time= time + Gdx.graphics.getDeltaTime(); 
		 
		  // The first tip does not reset time; the later ones are armed with time already reset to
		  // 0 by teach, so each appears about one second after the previous tip closes.
		  if (time>=1&&openNum==1&&isFirst) { 
			  teach(false, 1);
			  isFirst = false;
			  }
		  if(time>=1&&openNum==1&&isSecond){ teach(false, 2); isSecond = false;
		  time = 0; } 
		  if(time>=1&&openNum==1&&isThird){ 
		  teach(false, 3); isThird = false; time = 0; }


		super.run();

	}

	@Override
	public void dispose() {
		// Releases the atlases registered through addAltasToDisposeWhileEnd, including ui/yh.pack
		// from initRes.
		DisposeTools.disposeAllAltas();
		super.dispose();
	}

	/**
	 * With isAfter false this runs the intro tip chain for openNum 1; with isAfter true it handles
	 * the closing tip and the exit after the animation for openNum 2 to 4.
	 */
	public void teach(boolean isAfter, int num) {
		if (!isAfter) {

			if (openNum == 1 && num == 1) {
				teachId = 1;
				title = GStrRes.teach3.get();
			}
			if (openNum == 1 && num == 2) {
				teachId = 17;
				title = GStrRes.teach4_1.get();
			}
			if (openNum == 1 && num == 3) {
				teachId = 18;
				title = GStrRes.teach4_2.get();
			}
			// The chain below only proceeds when openNum is not 2, 3 or 4.
			if (openNum != 2 && openNum != 3 && openNum != 4) {
				// If this tip is already marked taught, no TeachGroup is created and the chain
				// moves on to the next step directly.
				if (!GPlayData.getIsTeached(teachId)) {
					new TeachGroup(
							new String[] { title },
							true).setRemoveListener(new TeachGroup.TouchListener() {

						@Override
						public void touch() {

						}

						@Override
						public void remove() {
							// Marking the tip as taught before anything else keeps it from
							// appearing on later visits.
							GPlayData.setIsTeached(teachId, true);
							// Id 18 is the last tip in the chain; closing it rebuilds the layout
							// and starts the animation.
							if (teachId == 18) {
								create();
								startChange();
							}
							// Setting the flag and resetting time arms the next tip, so run()
							// shows it about one second later.
							if (openNum == 1 && num == 1) {
								teachId = 17;
								isSecond = true;
								time = 0;
							}

							if (openNum == 1 && num == 2) {
								teachId = 18;
								isThird = true;
								time = 0;
							}
						}
					});
				} else if (openNum == 1 && num == 1) {
					teachId = 17;
					isSecond = true;
					time = 0;
				} else if (openNum == 1 && num == 2) {
					teachId = 18;
					isThird = true;
					time = 0;
				} else if (openNum == 1 && num == 3) {
					startChange();
				}

			}
		} else {
			// The tip ids map as openNum 2 → 6, 3 → 15 and 4 → 16.
			if (openNum == 2) {
				teachId = 6;
				title = GStrRes.teach1.get();
			}
			if (openNum == 3) {
				teachId = 15;
				title = GStrRes.rank6.get();

			}
			if (openNum == 4) {
				teachId = 16;
				title = GStrRes.rank10.get();
			}
			// Prints the id and whether the tip still needs showing.
			System.out.println("teachId" + teachId + ","
					+ !GPlayData.getIsTeached(teachId));
			if (!GPlayData.getIsTeached(teachId)) {
				new TeachGroup(new String[] {title },
						true).setRemoveListener(new TeachGroup.TouchListener() {

					@Override
					public void touch() {

					}

					@Override
					public void remove() {
						GPlayData.setIsTeached(teachId, true);
						create();
						// The record is written before leaving, once the tip has been marked as
						// taught and the layout rebuilt.
						GRecord.writeRecord(0, null);
						if (openNum == 2 || openNum == 3 || openNum == 4) {
							// RankCountScreen.teachId is set before the new screen is constructed.
							RankCountScreen.teachId = 7;
							setActionOutWhileEnd(new RankCountScreen());
						} else if (openNum == 1) {
							setActionOutWhileEnd(new RoleSelectScreen());
						}

						teachId = -1;
						// With openNum at -1, a later create() hides every portrait, and no stage
						// block in startChange matches.
						openNum = -1;
					}
				});
			} else if (openNum == 2 || openNum == 3 || openNum == 4) {
				// Already-taught path: the same exit without a TeachGroup or a create() call.
				GRecord.writeRecord(0, null);
				RankCountScreen.teachId = 7;
				setActionOutWhileEnd(new RankCountScreen());
				teachId = -1;
				openNum = -1;
			}
		}
	}

}
