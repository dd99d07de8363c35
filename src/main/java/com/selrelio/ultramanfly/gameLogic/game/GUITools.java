/*
 * Static helpers that build scene2d popups and effects and place them on GStage layers: short
 * toasts, a pay-way chooser, a notice that closes itself after a countdown, confirm dialogs, a
 * queued achievement banner, a supply panel, looping particles and typewriter text. Most popups
 * are kept in static fields, so building one first removes or clears the previous instance of the
 * same kind. Some calls must come in order. initAchGroup must run before drawAch or addAchtolayer,
 * and initpulicImage must run before drawTishi. MainMenuScreen.publicAtlas must be loaded before
 * any helper that reads regions from it. getCountAction writes to the shared lifeTimeNum, so that
 * sprite is assigned before the countdown action is attached.
 */
package com.selrelio.ultramanfly.gameLogic.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.action.exAction.GSimpleAction;
import com.selrelio.ultramanfly.core.action.exAction.GSimpleAction.ActInterface;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GMessage.OnBuyEndListener;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.core.util.GUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.ShopGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.myUi.SimpleDialog;

public class GUITools {
	public static int comeInDiff;
	/**
	 * State codes passed to drawTishi; its switch has cases only for the first three, and the
	 * others go to a default that does nothing.
	 */
	public static final byte TS_OPENRANK = 0, TS_OPENMAGIC = 1, TS_FAILOPENRANK = 2, TS_FAILREBORN = 3, TS_FALIOPENRETURN = 4;
	/**
	 * Both fonts load when the class is first initialised; getText draws with bitFont and getText1
	 * with bitFont1.
	 */
	public static BitmapFont bitFont = GAssetsManager.getBitmapFont("zx.fnt");// 普通
	public static BitmapFont bitFont1 = GAssetsManager.getBitmapFont("zx1.fnt");// 提示
	static String bImages[] = { "002", "005", "008" };
	static String nameImages[] = { "001", "006", "007" };
	static Label label;
	/**
	 * Built once by initpulicImage and reused by every drawTishi call; adding them to a new group
	 * detaches them from the previous one, as scene2d does.
	 */
	static Image girlImage, bgKuang, weibaImage;
	/**
	 * Each holds the popup currently shown, so the next build of the same kind can remove the old
	 * one first.
	 */
	static Group toastGroup, tishiGroup, judgePayGroup, dialogGroup;
	/**
	 * achGroup, achAction, achLabel and achGou are built by initAchGroup; achAction is the running
	 * sequence that drawAch appends banners to.
	 */
	static Group achGroup;
	static Group payGroup;
	/**
	 * Loaded by drawPayCG, then set to null and unloaded when its back button is pressed.
	 */
	static TextureAtlas payAtlas;
	static byte payIndex;
	static int index;
	static SequenceAction achAction;
	static Label achLabel;
	static Image achGou;

	/**
	 * Needs initAchGroup first; otherwise a null group is passed to the layer.
	 */
	public static void addAchtolayer() {
		GStage.addToLayer(GLayer.top, achGroup);
	}

	/**
	 * Spawns the particle at the actor's centre in the actor's parent coordinates, so it lines up
	 * when gro is that parent; the particle loops and is scaled by setx and sety.
	 */
	public static void addActorPaticle(Actor actor,String particleName,Group gro,float setx,float sety) {
		GParticleSystem paticle = GScene.getParticleSystem(particleName);
		GParticleSprite btnPartitle = paticle.create(gro, actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
		btnPartitle.setLoop(true);
		btnPartitle.setScaleX(setx);
		btnPartitle.setScaleY(sety);
		gro.addActor(btnPartitle);
	}

	/**
	 * Same as the scaled overload with scale 1 on both axes.
	 */
	public static void addBigButtonPaticle(Button btn, Group gro) {
		addBigButtonPaticle(btn,gro,1,1);
	}

	/** 大按钮的粒子效果 */
	public static void addBigButtonPaticle(Button btn, Group gro,float setx,float sety) {
		GParticleSystem paticle1 = GScene.getParticleSystem("ui_bigbutton");
		GParticleSprite btnPartitle = paticle1.create(gro, btn.getX() + btn.getWidth() / 2, btn.getY() + btn.getHeight() / 2);
		btnPartitle.setLoop(true);
		btnPartitle.setScaleX(setx);
		btnPartitle.setScaleY(sety);
		gro.addActor(btnPartitle);
	}

	public static void addButtonPaticle(Actor actor,String particleName,Group gro) {
		addActorPaticle(actor, particleName, gro, 1, 1);
	}

	/**
	 * Returns true on its first act, so the sound plays once and the action ends; inside a
	 * sequence this times a sound between other steps.
	 */
	public static Action addMusicAction(final String name) {
		return GSimpleAction.simpleAction(new ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GSound.playSound(name);
				return true;
			}
		});
	}

	public static void addSuccessToast(String string) {
		addToastSuccess(string);
	}

	public static void addToast(String string) {
		addToast(string, 2f);
	}

	/**
	 * Any earlier toast is removed before the empty check, so a null or empty string only clears
	 * the current toast. The background is stretched for strings longer than 10 characters: 25
	 * characters gives w = 2.5. setX shifts it left by half its scaled width, so it stays centred
	 * on the group origin. The toast fades in for 0.2 s, holds for time, fades out for 0.2 s and
	 * removes itself, so it lasts time + 0.4 s.
	 */
	public static void addToast(String string, float time) {
		if (toastGroup != null) {
			toastGroup.remove();
		}

		if (string == null || string.equals("")) {
			return;
		}
		Actor toastText;
		float w = 1f;
		if (string.length() > 10) {
			w = string.length() / 10f;
		}
		toastGroup = new Group();
		toastGroup.setPosition(GMain.GAME_WIDTH / 2, GMain.screenHeight * 5 / 6);
		Image bgImage = new Image(MainMenuScreen.publicAtlas.findRegion("7"));
		bgImage.setScaleX(w);
		bgImage.setX(-bgImage.getWidth() * w / 2);
		toastGroup.addActor(bgImage);
		toastGroup.setColor(1, 1, 1, 0);
		toastText = getText(string, Color.WHITE, 1);
		// Centres the text over the background and lifts it 5 units.
		toastText.setPosition(-toastText.getWidth() / 2, 5);
		toastGroup.addActor(toastText);
		SequenceAction toastAction = Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(time), Actions.fadeOut(0.2f), Actions.removeActor());
		toastGroup.addAction(toastAction);
		GStage.addToLayer(GLayer.top, toastGroup);
	}

	/**
	 * Dims the screen behind a 360x200 panel with two image buttons. Each button sets the SMS flag
	 * its own way, then sends message 15 and closes the panel. The panel sits horizontally centred
	 * and 210 units below the screen top.
	 */
	public static void addToastPayWay(boolean isWeibaFree, boolean isYellowTips) {
		// Any earlier chooser is detached and emptied before a new one is built.
		if (judgePayGroup != null) {
			judgePayGroup.remove();
			judgePayGroup.clear();
		}
		TextureAtlas ts = GAssetsManager.getTextureAtlas("ui/supply.pack");
		System.out.println("第三方提示框");
		judgePayGroup = new Group();
		judgePayGroup.setPosition(GMain.GAME_WIDTH / 2 - 180, GMain.screenHeight - 210);
		judgePayGroup.setSize(360, 200);
		GShapeSprite shap = new GShapeSprite();
		shap.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		shap.setColor(new Color(0, 0, 0, 0.8f));
		// This offset cancels the group position exactly, so the dimming rectangle starts at the
		// stage origin and covers the whole game area.
		shap.setPosition(-(GMain.GAME_WIDTH / 2 - 180), -(GMain.screenHeight - 210));
		judgePayGroup.addActor(shap);

		Image tishiIm = new Image(ts.findRegion("tishibg"));
		tishiIm.setX(0);
		judgePayGroup.addActor(tishiIm);
		Image WYBtn = new Image(ts.findRegion("partypay"));
		WYBtn.setPosition(196, 120);
		judgePayGroup.addActor(WYBtn);
		WYBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				GPlayData.setSMSPay(false);
				GMessage.send(15);
				GStage.removeActor(GLayer.top, judgePayGroup);

			};
		});
		Image smsBtn = new Image(ts.findRegion("sms"));
		smsBtn.setPosition(16, 120);
		judgePayGroup.addActor(smsBtn);
		smsBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				GPlayData.setSMSPay(true);
				GMessage.send(15);
				GStage.removeActor(GLayer.top, judgePayGroup);

			};
		});

		GStage.addToLayer(GLayer.top, judgePayGroup);
	}

	/**
	 * Shows a 440x110 notice: the given message, three fixed contact lines, a 6-second countdown
	 * and a confirm image. The notice closes when the countdown ends or when the confirm image is
	 * clicked.
	 */
	public static void addToastSuccess(String string) {
		if (tishiGroup != null) {
			tishiGroup.remove();
			tishiGroup.clear();
		}
		System.out.println("提示框");
		tishiGroup = new Group();
		tishiGroup.setPosition(GMain.GAME_WIDTH / 2 - 220, GMain.screenHeight - 110);
		// sizeBy adds to the new group's zero size, so the result is 440x110.
		tishiGroup.sizeBy(440, 110);
		Image tishiIm = new Image(MainMenuScreen.publicAtlas.findRegion("tishibg"));
		tishiIm.setX(0);
		tishiGroup.addActor(tishiIm);
		Actor toastText;
		toastText = getText(string, Color.WHITE, 0.95f);
		toastText.setPosition(130, 14);
		tishiGroup.addActor(toastText);

		toastText = getText1("如有任何疑问请联系客服", Color.ORANGE, 0.94f);
		toastText.setPosition(20, 36);
		tishiGroup.addActor(toastText);
		toastText = getText1("客服电话：000-00000000", Color.ORANGE, 0.94f);
		toastText.setPosition(20, 56);
		tishiGroup.addActor(toastText);
		toastText = getText1("详见主菜单客服", Color.ORANGE, 0.94f);
		toastText.setPosition(20, 76);
		tishiGroup.addActor(toastText);

		// Must be assigned before getCountAction runs, because that action writes its count into
		// this static field rather than into a parameter.
		lifeTimeNum = new GNumSprite(GAssetsManager.getTextureAtlas("myui/playui.pack").findRegion("12"), 6, -3);
		lifeTimeNum.setPosition(242, 82);
		// The countdown action carries this notice group, so it removes this notice when it
		// reaches zero after 6 seconds.
		lifeTimeNum.addAction(getCountAction(6, tishiGroup));
		tishiGroup.addActor(lifeTimeNum);
		toastText = getText1("秒后消失", Color.WHITE, 0.75f);
		toastText.setPosition(260, 85);
		tishiGroup.addActor(toastText);

		// The confirm image reuses the toastText variable; clicking it removes the notice from the
		// top layer before the countdown ends.
		toastText = new Image(MainMenuScreen.publicAtlas.findRegion("qd"));
		toastText.setPosition(336, 64);
		tishiGroup.addActor(toastText);
		toastText.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GStage.removeActor(GLayer.top, tishiGroup);
			}
		});
		GStage.addToLayer(GLayer.top, tishiGroup);
	}

	/**
	 * The number sprite that getCountAction updates; it holds the one created by the latest
	 * addToastSuccess.
	 */
	private static GNumSprite lifeTimeNum;
	long time = 10;

	/**
	 * Adds a looping particle at (x, y) in gro, with an invisible 120x80 actor centred on that
	 * point as its touch area. Clicking the area plays a sound and opens the supply panel in state
	 * 0.
	 */
	public static void addTuhaojin(int x, int y, Group gro) {
		Actor actor = new Actor();
		actor.setBounds(x - 60, y - 40, 120, 80);
		GScene.addParticle("ui_tuhaojin", gro, x, y, true);
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (GMain.screenId == 2) {
				}
				GSound.playSound("button.ogg");
				initSupply(0);
				super.clicked(event, x, y);
			}
		});
		gro.addActor(actor);
	}

	/**
	 * Shared by buyDialog and exitDialog; each clears the previous dialog before building a new
	 * one into this field.
	 */
	static SimpleDialog exitDialog = null;

	/**
	 * Two-button dialog. The first button closes it with a back sound. The second opens a
	 * ShopGroup on the top layer, plays a confirm sound and closes the dialog.
	 */
	public static void buyDialog() {
		if (exitDialog != null) {
			exitDialog.clear();
		}
		exitDialog = new SimpleDialog(

				new Image(MainMenuScreen.publicAtlas.findRegion("88")), new Image(MainMenuScreen.publicAtlas.findRegion("6")),
				new SimpleButton(MainMenuScreen.publicAtlas.findRegion("006")).setListener(new BtnClickListener() {
					public void onClick(InputEvent event) {
						GSound.playSound("back.ogg");
						exitDialog.destory();
					}
				}).create(), new SimpleButton(MainMenuScreen.publicAtlas.findRegion("007")).setListener(new BtnClickListener() {
					public void onClick(InputEvent event) {
						ShopGroup shopgro = new ShopGroup(GPlayUI.screen);
						GStage.addToLayer(GLayer.top, shopgro);
						// Also shows the overflow-gift SupplyGroup on the top layer unless isCaseA
						// is 0 or 4.
						if (ChargingConfig.isCaseA != 0 && ChargingConfig.isCaseA != 4) {
							GPlayUI.supplyGroup = new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.OVERFLOW_GIFT).create().show(GLayer.top).setOnBuyEndListener(new OnBuyEndListener() {
								public void onBuySuccess() {
									super.onBuySuccess();
									super.onBuyFail();
								}

								public void onBuyFail() {
									super.onBuyFail();
								}
							});
						}
						GSound.playSound("sure.ogg");
						exitDialog.destory();
						super.onClick(event);
					}
				}).create()).create();
		GStage.addToLayer(GLayer.top, exitDialog);
	}

	/**
	 * Queues one banner per call. A finished sequence is dropped from the group, so an empty
	 * action list means a fresh sequence is started. Later calls append to the running one, so
	 * banners show in order. Each entry sets the name, slides to y = 5 over 0.5 s, holds for 1.5 s
	 * and slides back to y = -90: 2.5 s per achievement. Nothing happens while achGroup is null.
	 */
	public static void drawAch(final int id) {
		if (achGroup != null) {
			if (achGroup.getActions().size == 0) {
				achAction = Actions.sequence();
				achGroup.addAction(achAction);
			}
			Action act = GUITools.actionSetLabel(achLabel, id);

			if (ChargingConfig.isJinLi) {
			}

			achAction.addAction(Actions.sequence(act, Actions.moveTo(37, 5, 0.5f), Actions.delay(1.5f), Actions.moveTo(37, -90, 0.5f)));
		}
	}

	/**
	 * Builds a full-screen pay panel on the ui layer: a 0.9-alpha backdrop, a background, buy and
	 * back buttons, and two particle effects. It grows from scale 0 and alpha 0 to full size over
	 * 0.3 s. The atlas loads on every call, because the back button unloads it.
	 */
	public static void drawPayCG(int x, int y) {
		payAtlas = GAssetsManager.getTextureAtlas("ui/pay.pack");
		payGroup = new Group();
		GShapeSprite sp = new GShapeSprite();
		sp.setColor(0, 0, 0, 0.9f);
		sp.setPosition(0, 0);
		// The rectangle starts at (-300, -200) and is 1000x1100, reaching past the group's edges
		// so the backdrop covers the area around the panel.
		sp.createRectangle(true, -300, -200, 1000, 1100);
		payGroup.addActor(sp);
		payGroup.setPosition(5, 17);
		// Pivot at the screen centre, so the scale-up grows from there.
		payGroup.setOrigin(GMain.GAME_WIDTH / 2, GMain.screenHeight / 2);

		Image bg = new Image(payAtlas.findRegion("001"));
		payGroup.addActor(bg);

		final Button btn = GUI.creatButton(payAtlas.findRegion("003"));// 购买
		btn.setPosition(55, 690);

		GParticleSystem paticle = GScene.getParticleSystem("ui_payscan");
		GParticleSprite payscan = paticle.create(payGroup, GMain.GAME_WIDTH / 2, GMain.screenHeight / 2 - 90);
		payscan.setLoop(true);

		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				GSound.playSound("button.ogg");
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Greys the button while it is held; touchUp restores white.
				btn.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				btn.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		Button btn0 = GUI.creatButton(payAtlas.findRegion("002"));// 返回
		// The back button starts at the horizontal middle of the background.
		btn0.setPosition(bg.getWidth() / 2, 690);
		btn0.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				// The group is removed before the atlas is unloaded, so no actor drawing from that
				// atlas stays on stage.
				payGroup.remove();
				payAtlas = null;
				payGroup = null;
				GAssetsManager.unloadTextureAtlas("ui/pay.pack");
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				btn0.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				btn0.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		payGroup.addActor(btn0);
		payGroup.addActor(btn);

		// Children draw in the order they were added, so the particles show above both buttons.
		payGroup.addActor(payscan);
		addBigButtonPaticle(btn, payGroup,1,0.9f);
		payGroup.setScale(0);
		payGroup.setColor(1, 1, 1, 0);
		payGroup.addAction(Actions.scaleTo(1, 1, 0.3f));
		payGroup.addAction(Actions.fadeIn(0.3f));
		GStage.addToLayer(GLayer.ui, payGroup);

	}

	/**
	 * Slides a prompt in from the right edge over 0.3 s. The box and tail images grow after 0.1 s
	 * and the text fades in at 0.3 s. A click anywhere removes the prompt and may set
	 * GMessage.buyID. A null or empty string shows nothing.
	 */
	public static void drawTishi(final String str, final byte state) {
		if (str == null || str.equals("")) {
			return;
		}
		final Group tishiGroup = new Group();
		GShapeSprite sp = new GShapeSprite();
		sp.createRectangle(true, -480, -400, 1000, 1500);
		sp.setColor(0, 0, 0, .8f);
		tishiGroup.addActor(sp);

		// An invisible screen-sized actor gives the group something to hit, so taps anywhere reach
		// the group's click listener.
		Actor act = new Actor();
		act.setWidth(GMain.GAME_WIDTH);
		act.setHeight(GMain.screenHeight);
		act.setPosition(0, -200);

		tishiGroup.addActor(act);

		tishiGroup.setPosition(GMain.GAME_WIDTH, GMain.screenHeight - 300);

		// The pivot is the top-right corner, so the box grows out from that corner.
		bgKuang.setOrigin(bgKuang.getWidth(), bgKuang.getHeight());
		bgKuang.setScale(0);
		bgKuang.addAction(Actions.sequence(Actions.delay(.1f), Actions.scaleTo(1, 1, .2f)));

		weibaImage.setPosition(bgKuang.getWidth() - 2, 135);
		weibaImage.setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
		weibaImage.setScale(0);
		weibaImage.addAction(Actions.sequence(Actions.delay(.1f), Actions.scaleTo(1, 1, .2f)));
		girlImage.setPosition(170, 0);
		tishiGroup.addActor(girlImage);
		tishiGroup.addActor(bgKuang);

		Label tubiaoText = getText(str, Color.WHITE, 1f);
		tubiaoText.setPosition(25, 48);

		tubiaoText.setColor(1, 1, 1, 0);
		tubiaoText.addAction(Actions.sequence(Actions.delay(.3f), Actions.fadeIn(0.1f)));

		tishiGroup.addActor(tubiaoText);
		// Added last so the tail draws above the box and the text.
		tishiGroup.addActor(weibaImage);

		tishiGroup.addAction(Actions.sequence(Actions.moveTo(15, GMain.screenHeight - 600, .3f)));
		GStage.addToLayer(GLayer.ui, tishiGroup);
		tishiGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				tishiGroup.remove();
				GSound.playSound("button.ogg");
				// TS_OPENRANK sets buyID to 0, or to 1 when screenId is 5. TS_FAILOPENRANK sets 1
				// on every screen. The other states leave buyID unchanged.
				switch (state) {
				case TS_OPENRANK:
					if (GMain.screenId != 5) {
						GMessage.buyID = 0;
					} else {
						GMessage.buyID = 1;
					}
					break;

				case TS_OPENMAGIC:
					if (GMap.getGameMode() == 1) {
					}
					break;

				case TS_FAILOPENRANK:
					if (GMain.screenId != 5) {
						GMessage.buyID = 1;
					} else {
						GMessage.buyID = 1;
					}
					break;

				default:
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Warning 1 shows image "5" and leads back to the main menu; any other value shows image "4"
	 * and leads out of the application.
	 */
	public static void exitDialog(final int warning) {
		String imageName = warning == 1 ? "5" : "4";
		if (exitDialog != null) {
			exitDialog.clear();
		}
		exitDialog = new SimpleDialog(
				new Image(MainMenuScreen.publicAtlas.findRegion(imageName)), new Image(MainMenuScreen.publicAtlas.findRegion("6")),
				new SimpleButton(MainMenuScreen.publicAtlas.findRegion("006")).setListener(new BtnClickListener() {
					public void onClick(InputEvent event) {

						GSound.playSound("back.ogg");
						exitDialog.destory();
					}
				}).create(), new SimpleButton(MainMenuScreen.publicAtlas.findRegion("007")).setListener(new BtnClickListener() {
					public void onClick(InputEvent event) {
						// The dialog is destroyed before the screen changes or the process exits.
						exitDialog.destory();
						if (warning == 1) {
							GSound.playSound("sure.ogg");
							// With warning 1: reads record 0, clears the pause flag and switches
							// to a new MainMenuScreen.
							GRecord.readRecord(0, null);
							GPlayUI.inPauseScreen = false;
							GPlayUI.screen.setScreen(new MainMenuScreen());
						} else {
							if (GameMain.isjidi) {
								GMain.dialog.exit();
							} else {
								// System.exit does not return, so exitAlwaysDo below runs only on
								// the isjidi branch.
								System.exit(0);
							}
							GMain.dialog.exitAlwaysDo();
						}
					}
				}).create()).create();
		GStage.addToLayer(GLayer.top, exitDialog);
	}

	/**
	 * @param pt
	 *            粒子
	 * @param x
	 *            --x坐标
	 * @param y
	 *            --y坐标
	 * @param sx
	 *            --缩放 ，1为原大小
	 * @param gro
	 *            --null 直接添加到ui层
	 * @param time
	 *            --动作持续时间
	 */
	public static GSimpleAction getAction(final GParticleSystem pt, final float x, final float y, final float sx, final float sy, final Group gro, final float time) {
		return GSimpleAction.simpleAction(new ActInterface() {
			float repeat = 0;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean finish = false;
				if (repeat == 0) {
					GParticleSprite pp = null;
					if (gro == null) {
						pp = pt.create(GStage.getLayer(GLayer.ui), x, y);
					} else
						pp = pt.create(gro, x, y);
					if (sx == 1 && sy == 1) {
						pp.setScale(1, 1);
					} else {
						pp.setScale(sx, sy);
					}
				}
				if (repeat >= time) {
					finish = true;
				} else
					repeat += delta;

				return finish;
			}
		});
	}

	/**
	 * Unscaled form of the action above.
	 */
	public static GSimpleAction getAction(final GParticleSystem pt, final float x, final float y, final Group gro, final float time) {
		return getAction(pt, x, y, 1, 1, gro, time);
	}

	/**
	 * 倒计时，结束时移除 g
	 * 
	 * @param second
	 *            时间（秒）
	 */
	public static GSimpleAction getCountAction(final int second, final Group g) {
		// Counts elapsed time from delta. The shown number is the whole seconds left, rounded up,
		// and reaches 0 when second seconds have passed. The shown number goes to the shared
		// lifeTimeNum, so it must be set before this action runs.
		return GSimpleAction.simpleAction(new ActInterface() {
			float repeat = second;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean finish = false;

				repeat -= delta;
				// With second = 6: after 0.3 s repeat is 5.7 and 6 shows; after 5.1 s repeat is
				// 0.9 and 1 shows. At 6 s the count reaches 0 and the group is removed.
				int count = Math.max(0, (int) Math.ceil(repeat));
				lifeTimeNum.setNum(count);
				// Returning true ends the action, so g is removed once.
				if (count == 0) {
					finish = true;
					if (g != null) {
						g.remove();
						GStage.removeActor(GLayer.top, g);
					}
				}
				return finish;
			}
		});
	}

	/**
	 * A new Label is sized for scale 1, so its width and height are multiplied by scale to match
	 * the scaled glyphs: a 200x30 label at 1.2 becomes 240x36.
	 */
	public static Label getText(String word, Color color, float scale) {

		LabelStyle style = new Label.LabelStyle(bitFont, color);
		Label text = new Label(word, style);
		text.setFontScale(scale);
		text.setWidth(text.getWidth() * scale);
		text.setHeight(text.getHeight() * scale);

		return text;
	}

	/**
	 * Same as getText, but draws with bitFont1.
	 */
	public static Label getText1(String word, Color color, float scale) {
		LabelStyle style = new Label.LabelStyle(bitFont1, color);
		Label text = new Label(word, style);
		text.setFontScale(scale);
		text.setWidth(text.getWidth() * scale);
		text.setHeight(text.getHeight() * scale);
		return text;
	}

	/**
	 * Typewriter action. Each time the accumulated time passes eachTime, one more character shows,
	 * a sound plays and eachTime is subtracted. The check runs before this frame's delta is added.
	 * The loop lets a long frame reveal several characters: with eachTime 0.1 and repeat 0.25, two
	 * characters appear and 0.05 is left. The comparison is strict, so exactly eachTime waits one
	 * more frame. An empty string finishes on the first call.
	 */
	public static Action getWordAction(final String texts, final float eachTime, final Label label) {
		return GSimpleAction.simpleAction(new ActInterface() {
			int d = 0;
			float repeat = 0;

			@Override
			public boolean act(float delta, Actor actor) {
				boolean finish = false;
				for (int i = 0; i < texts.length(); i++) {
					if (repeat > eachTime) {
						d++;
						d = Math.min(d, texts.length());
						label.setText(texts.substring(0, d));
						GSound.playSound("word.ogg");
						repeat -= eachTime;
					}
				}
				repeat += delta;
				if (d >= texts.length()) {
					finish = true;
				}

				return finish;
			}
		});
	}

	/**
	 * 文字对话
	 * 
	 * @param texts
	 * @param color
	 * @param eachTime
	 * @param gro
	 */
	public static void getWordAction(String[] texts, Color color, float eachTime, Group gro, int startx, int starty, int dis, float waitTime) {
		SequenceAction action = Actions.sequence();
		for (int i = 0; i < texts.length; i++) {
			Label text = getText("", color, 1.2f);
			text.setPosition(startx, i * dis + starty);
			action.addAction(getWordAction(texts[i], eachTime, text));
			gro.addActor(text);
		}
		gro.addAction(action);
	}

	/**
	 * Reads the achievement name when the action runs in its sequence, not when it is queued, then
	 * finishes at once.
	 */
	static Action actionSetLabel(final Label label, final int id) {
		return GSimpleAction.simpleAction(new ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				label.setText(GAchieveData.getData(id).getName());
				return true;
			}
		});
	}

	/**
	 * The banner starts at y = -90, the hidden position drawAch slides it back to. Calling this
	 * again replaces the group, the label and the check image.
	 */
	public static void initAchGroup() {
		achGroup = new Group();
		Image background = new Image(MainMenuScreen.publicAtlas.findRegion("1"));
		achGou = new Image(MainMenuScreen.publicAtlas.findRegion("2"));
		achGou.setPosition(350, 18);
		achGroup.addActor(background);
		achGroup.addActor(achGou);
		achGroup.setPosition(37, -90);
		achLabel = getText("", Color.WHITE, 1);
		achLabel.setPosition(90, 40);
		achGroup.addActor(achLabel);
	}

	/**
	 * State 0 selects one set of regions plus a background particle; any other state selects
	 * another set. The dim rectangle goes onto the ui layer separately from the panel, so each
	 * button removes both. The panel pops from scale 0 with exp10Out over 0.2 s.
	 */
	public static void initSupply(int state) {// 0:土豪金礼包
												// 1:充能补给
		TextureAtlas ms = GAssetsManager.getTextureAtlas("ui/supply.pack");
		final Group group = new Group();
		final GShapeSprite gs = new GShapeSprite();
		gs.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.screenHeight);
		gs.setColor(0, 0, 0, 0.8f);
		GStage.addToLayer(GLayer.ui, gs);

		Image mbg = new Image(ms.findRegion("001"));
		group.setHeight(mbg.getHeight());
		group.setWidth(mbg.getWidth());
		group.setPosition(GMain.GAME_WIDTH / 2 - group.getWidth() / 2, GMain.screenHeight / 2 - group.getHeight() / 2);
		group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);
		group.setScale(0);
		group.addActor(mbg);
		Image tex = new Image(ms.findRegion(state == 0 ? "011" : "010"));
		tex.setPosition(group.getWidth() / 2 - tex.getWidth() / 2, 22);
		group.addActor(tex);
		Image bg = new Image(ms.findRegion(state == 0 ? "013" : "015"));
		if (state == 0) {
			bg.setPosition(30, 68);
			GScene.getParticleSystem("ui_tuhaojinbg").create(group, group.getWidth() / 2, group.getHeight() / 2);
		} else {
			bg.setPosition(46, 90);
		}
		group.addActor(bg);

		final Button mbtn0 = GUI.creatButton(ms.findRegion("003"));
		mbtn0.setPosition(92, 287);
		mbtn0.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mbtn0.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("shield.ogg");
				group.remove();
				gs.setVisible(false);
				// The get button sends message 15 for state 0 and message 1 for any other state.
				if (state == 0) {
					GMessage.send(15);
				} else {
					GMessage.send(1);
				}
				GStage.removeActor(GLayer.ui, gs);
				super.clicked(event, x, y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				mbtn0.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		group.addActor(mbtn0);
		addButtonPaticle(mbtn0, "ui_get", group);
		Button mbtn1 = GUI.creatButton(ms.findRegion("004"));
		mbtn1.setPosition(308, 20);
		mbtn1.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				mbtn1.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				group.remove();
				gs.setVisible(false);
				GStage.removeActor(GLayer.ui, gs);
				// On screen 7, closing the panel also unpauses the game and resumes sound.
				if (GMain.screenId == 7) {
					GScene.pauseGame(false);
					GSound.resume();
				}
				super.clicked(event, x, y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				mbtn1.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		group.addActor(mbtn1);

		group.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
		GStage.addToLayer(GLayer.ui, group);
	}

	Label drawText(final String text, final int lines, Color color, float size) {
		LabelStyle ls = new Label.LabelStyle(bitFont, color);
		String[] textt = new String[text.length() / lines + 1];
		Label tex = new Label("", ls);
		String all = "";
		for (int i = 0; i < textt.length; i++) {
			textt[i] = text.substring(lines * i, text.length() < lines * (i + 1) ? text.length() : lines * (i + 1));
			if (textt[i].length() > 0) {
				all += (i == 0 ? "" : "\n") + textt[i];
			}
			tex.setText(all);
		}
		return tex;
	}

	public Label getLabel() {
		return label;
	}

	/**
	 * Uses the actor's unscaled width and height, so the centre is exact only at scale 1.
	 */
	public static void setCenterPostion(Actor act, int x, int y) {
		act.setX(x - act.getWidth() / 2);
		act.setY(y - act.getHeight() / 2);
	}

	/**
	 * Sizes the group to act, centres it on screen and puts its origin at its middle, so scale
	 * actions pivot there; initSupply does the same layout inline.
	 */
	public static void setGroupPropety(Group group, Actor act) {
		group.setWidth(act.getWidth());
		group.setHeight(act.getHeight());
		group.setPosition(GMain.GAME_WIDTH / 2 - group.getWidth() / 2, GMain.screenHeight / 2 - group.getHeight() / 2);
		group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);
	}

	/**
	 * Needs MainMenuScreen.publicAtlas loaded, and must run before drawTishi, which uses these
	 * images.
	 */
	public static void initpulicImage() {
		girlImage = new Image(MainMenuScreen.publicAtlas.findRegion("003-2"));
		bgKuang = new Image(MainMenuScreen.publicAtlas.findRegion("014"));
		weibaImage = new Image(MainMenuScreen.publicAtlas.findRegion("001"));
	}

	/**
	 * Forwards both flags to addToastPayWay.
	 */
	public static void judgePayWay(boolean isWeibaFree, boolean isYellowTips) {
			addToastPayWay(isWeibaFree, isYellowTips);
	}

	
}
