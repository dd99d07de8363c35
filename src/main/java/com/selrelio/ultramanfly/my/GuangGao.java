/*
 * Builds the full-screen reward popups, their close and reward buttons and the countdown gift
 * badge, and sends each reward request through GMain.dialog.sendGuangGao. Each popup stacks a
 * touch-blocking mask, a background image and its buttons in a Group, then adds the Group to a
 * GStage layer. Reward outcomes come back through a single listener held by Message, which callers
 * first clear with removeOnBuyEndListener and then replace by chaining setOnBuyEndListener onto
 * the value sendGuangGao returns. Most popups hide their close button for Cha_yanshiTime seconds.
 * Gift counters, box timers and the shop timer are saved and restored in one fixed int order by
 * writeShopLibao and readShopLibao.
 */
package com.selrelio.ultramanfly.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.core.util.GUI;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.JiFeiMessage;
import com.selrelio.ultramanfly.kbz.GameAction;
import com.selrelio.ultramanfly.my.GG.OpenTimeBox;
import com.selrelio.ultramanfly.my.GG.Time;
import com.selrelio.ultramanfly.myGroup.ShopGroup;
import com.selrelio.ultramanfly.myGroup.Teach;
import com.selrelio.ultramanfly.myUi.KaiJi;
import com.selrelio.ultramanfly.myUi.MainMenu;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Static fields hold state shared by every instance and by the save routines; instance fields hold
 * the popup built most recently and the shop timer.
 */
public class GuangGao {
	public static boolean is10Mis = false;
	/**
	 * freeLiBao and freeLiBaoButton send their requests through me rather than this, so me must be
	 * non-null before those buttons are clicked.
	 */
	public static GuangGao me;
	public static TextureAtlas guanggaoAtlas;
	public static Image tuhao;
	public static GNumSprite numEnemy;
	public static GNumSprite numEnemy1;
	/**
	 * Set by sendGuangGao before each request: 0 while CommonUtils.isInGameScreen() is true,
	 * otherwise 1, and passed on to the dialog as its second argument.
	 */
	public static int gdt = 0;
	/**
	 * Seconds yanShiCha waits before it shows a popup's close button; at 60 frames per second the
	 * default of 2 is about 120 frames.
	 */
	public static float Cha_yanshiTime = 2;//出现叉的时间

	/**
	 * Digit pairs that Num draws; numID picks the row, and row 0 draws as 0 and 1. All four rows
	 * are saved and loaded, but InitShopLibaoData resets only the first three.
	 */
	public static int[][] num = { { 0, 1 }, { 0, 3 }, { 0, 5 }, { 0, 0 } };

	public static int numID = 0;

	/**
	 * Countdown lengths for the successive timed gifts, indexed by timeID; once timeID reaches the
	 * array length, no further badge is created.
	 */
	public static int time[] = { 10, 30, 60 };// 秒

	public static int timeID = 0;

	public static GNumSprite time0;
	public static GNumSprite timefen;
	public static Image maohao;
	public static GNumSprite timeMin0;
	public static GNumSprite timeMin;
	public static Group groupLibao;
	/**
	 * Countdown state shared by timeLibaoButton and its per-frame action: haomin holds the
	 * remaining seconds, fen the minutes derived from it and min the seconds within the minute.
	 */
	public static float fen = 0;
	public static float min = 0;
	public static float haomin = 0;
	public Group group;

	public Actor mask;
	public MyTime myTime;

	/**
	 * Restores numID, the first three digit pairs and the three OpenTimeBox timers to their
	 * starting values; Time.timeNum and MyTime.shopTime are not touched.
	 */
	public static void InitShopLibaoData() {
		numID = 0;

		num[0][0] = 0;
		num[0][1] = 1;

		num[1][0] = 0;
		num[1][1] = 3;

		num[2][0] = 0;
		num[2][1] = 5;

		OpenTimeBox.timeInfo[0] = 0;
		OpenTimeBox.timeInfo[1] = 0;
		OpenTimeBox.timeInfo[2] = 0;

	}

	/**
	 * Places two digit sprites with a separator image between them, offset from
	 * ShopGroup.btnpoint[1]. The digits come from num[numID], so numID must index a row of num.
	 */
	public static void Num(Group group) {
		numEnemy = new GNumSprite(guanggaoAtlas.findRegion("shuzi"),
				num[numID][0], -2);
		numEnemy.setPosition(ShopGroup.btnpoint[1][0] + 36 + 5,
				ShopGroup.btnpoint[1][1] + 24);
		// 将精灵对象放在Actor舞台中。
		numEnemy.setTouchable(Touchable.disabled);
		group.addActor(numEnemy);

		tuhao = new Image(guanggaoAtlas.findRegion("gang"));
		tuhao.setPosition(ShopGroup.btnpoint[1][0] + 52 + 5,
				ShopGroup.btnpoint[1][1] + 24);
		group.addActor(tuhao);

		numEnemy1 = new GNumSprite(guanggaoAtlas.findRegion("shuzi"),
				num[numID][1], -2);
		numEnemy1.setPosition(ShopGroup.btnpoint[1][0] + 66 + 5,
				ShopGroup.btnpoint[1][1] + 24);
		// 将精灵对象放在Actor舞台中。
		numEnemy1.setTouchable(Touchable.disabled);
		group.addActor(numEnemy1);

	}

	/**
	 * Tick state for the toggle built by qianDaoVoid; building the toggle sets it back to true.
	 */
	public static boolean isgou = false;

	/**
	 * Builds a check box out of two stacked buttons. Both share one listener, so a tap on the box
	 * or on the tick flips isgou and shows the tick only while isgou is true.
	 */
	public static void qianDaoVoid(Group group) {
		isgou = true;
		final Group toggleGroup = new Group();
		SimpleButton button1 = new SimpleButton(GAssetsManager.getTextureRegion("gg_tilps2.png"));
		button1.setPosition(5,7);
		toggleGroup.addActor(button1);
		final SimpleButton gou  = new SimpleButton(GAssetsManager.getTextureRegion("gg_tilps1.png"));
		toggleGroup.addActor(gou);
		ClickListener clickListener = new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (isgou) {
					isgou = false;
					gou.setVisible(false);
				} else {
					isgou = true;
					gou.setVisible(true);
				}

			}
		};
		button1.addListener(clickListener);
		gou.addListener(clickListener);
		
		
		toggleGroup.setPosition(185,655);
		group.addActor(toggleGroup);
		
		
	
	}

	/**
	 * Reads fields in exactly the order writeShopLibao writes them: numID, 4×2 digit ints, the
	 * OpenTimeBox timers, the Time.timeNum grid, then the shop time. The array lengths must match
	 * the ones used at save time, or every later field is read out of place.
	 */
	public static void readShopLibao(DataInputStream dis) throws IOException {
		numID = dis.readInt();
		for (int i = 0; i < num.length; i++)
			for (int j = 0; j < 2; j++)
				num[i][j] = dis.readInt();

		for (int i = 0; i < OpenTimeBox.timeInfo.length; i++)
			OpenTimeBox.timeInfo[i] = dis.readInt();

		for (int i = 0; i < Time.timeNum.length; i++)
			for (int j = 0; j < Time.timeNum[0].length; j++)
				Time.timeNum[i][j] = dis.readInt();
		
		// The shop time is stored as an int, so any fraction of a second saved earlier comes back
		// as zero.
		MyTime.shopTime = dis.readInt();
	}

	public static Image shopFreeLibaoImage() {
		return new Image(guanggaoAtlas.findRegion("shangcheng011"));
	}

	/**
	 * Each value is written as a 4-byte int. The timeNum cells and shopTime are cast to int, which
	 * drops their fractional part.
	 */
	public static void writeShopLibao(DataOutputStream dos) throws IOException {
		dos.writeInt(numID);
		for (int i = 0; i < num.length; i++)
			for (int j = 0; j < 2; j++)
				dos.writeInt(num[i][j]);

		for (int i = 0; i < OpenTimeBox.timeInfo.length; i++)
			dos.writeInt(OpenTimeBox.timeInfo[i]);

		for (int i = 0; i < Time.timeNum.length; i++)
			for (int j = 0; j < Time.timeNum[0].length; j++)
				dos.writeInt((int) Time.timeNum[i][j]);
		
		dos.writeInt((int) MyTime.shopTime);

	}

	public GuangGao() {
	}

	/**
	 * Builds the revive popup, sent with message 9 and placement "fuhuo". Any earlier popup group
	 * held by this instance is cleared first, so each instance shows at most one of them.
	 */
	public GuangGao FuHuoLiBao() {
		if (group != null) {
			group.clear();
			group = null;
		}

		group = new Group();

		mask = CommonUtils.createMask(0.9f);
		mask.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		// Making the full-screen mask touchable lets it catch taps, so actors under the popup do
		// not get them.
		mask.setTouchable(Touchable.enabled);

		group.addActor(mask);
		Image di1 = new Image(JiFei.jifei_TextureAtlas.findRegion("shengmin2"));
		group.addActor(di1);
		di1.setPosition(GMain.GAME_WIDTH / 2 - di1.getWidth() / 2, GMain.GAME_HEIGHT / 2
				- di1.getHeight() / 2 - 60);
		di1.setTouchable(Touchable.disabled);

		Button button = GUI.creatButton(JiFei.jifei_TextureAtlas
				.findRegion("020"));
		button.setPosition(di1.getX() + 345, di1.getY() + 55);
		group.addActor(button);
		// Close handler, shared by the close button and the small help20 button. When isVido()
		// returns true, closing starts the same revive request as the reward button; otherwise it
		// clears the popup and switches the screen to a new MainMenu.
		ClickListener clicklistener  = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (isVido()) {
					Message.removeOnBuyEndListener();
					sendGuangGao(9, 1, "fuhuo")
							.setOnBuyEndListener(new Message.OnBuyEndListener() {
								@Override
								public void onBuyFail() {
									super.onBuyFail();
								}

								@Override
								public void onBuySuccess() {
									super.onBuySuccess();
									group.clear();
									Message.removeOnBuyEndListener();
								}
							});
				} else {
					group.clear();
					GPlayUI.screen.setScreen(new MainMenu());
					
				}
				
			}
		};
		button.addListener(clicklistener);

		SimpleButton btn = new SimpleButton(GAssetsManager.getTextureRegion("gglq2.png"));
		btn.setPosition(di1.getX()+di1.getWidth()-btn.getWidth()-5,di1.getY()+di1.getHeight()+10);
		group.addActor(btn);
		btn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clears any listener left by another popup so that only this popup's callbacks
				// handle the result.
				Message.removeOnBuyEndListener();
				sendGuangGao(9, 1, "fuhuo").setOnBuyEndListener(new Message.OnBuyEndListener() {
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}

					@Override
					public void onBuySuccess() {
						super.onBuySuccess();
						group.clear();
						Message.removeOnBuyEndListener();
					}
				});
			}
		});
		btn.setPosition(di1.getX()+di1.getWidth()-btn.getWidth()-5,di1.getY()+di1.getHeight()+10);
		group.addActor(btn);
		// The close button starts hidden; yanShiCha shows it after Cha_yanshiTime seconds.
		yanShiCha(button, group);
		
		SimpleButton btn1 = new SimpleButton(GuangGao.guanggaoAtlas.findRegion("help20"));
		group.addActor(btn1);
		// The help button sits 20 px right of the reward button and 4 px above its top, and is
		// scaled to 70%.
		btn1.setPosition((int)btn.getX()+20, (int) (btn.getY()+btn.getHeight())+4);
		btn1.addListener(clicklistener);
		btn1.setScale(0.7f);
		yanShiCha(btn1, group);
		GStage.addToLayer(GLayer.top, group);
		return this;
	}
	
	/**
	 * Shop gift claim. It does nothing unless shopGuangGao has created myTime and its timer
	 * reports finished. On success it grants 1 bomb, 1 shield and 10 crystals, picks the toast
	 * style from ChargingConfig.isCaseA, then calls myTime.getReadw().
	 */
	public void OnClick(){
		if (myTime != null && myTime.isFinish()) {
			Message.removeOnBuyEndListener();
			sendGuangGao(17, 1, "shop").setOnBuyEndListener(new Message.OnBuyEndListener() {
						@Override
						public void onBuySuccess() {
							super.onBuySuccess();
							GPlayData.setBomb(GPlayData.getBomb() + 1);
							GPlayData.setShield(GPlayData.getShield() + 1);
							GPlayData.addCrystal(10);
							if (ChargingConfig.isCaseA != 1) {
								GUITools.addToast("获得宝石X10 护盾X1 大招X1");
							}else {
								GUITools.addSuccessToast("获得宝石X10 护盾X1 大招X1");
							}
							
							myTime.getReadw();
						}
					});
		}
	}

	/**
	 * Builds the post-level popup, sent with message 11 and placement "guoguan". Every path,
	 * whether request success, request failure or a plain close, ends by setting MainMenu.isShiBai
	 * and dontTouch and calling MainMenu.me.InGameMap(true). Only success and the plain close also
	 * clear the popup group.
	 */
	public GuangGao SanWeiYiTiLiBao() {
		if (group != null) {
			group.clear();
			group = null;
		}

		group = new Group();

		mask = CommonUtils.createMask(0.9f);
		mask.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		mask.setTouchable(Touchable.enabled);

		group.addActor(mask);
		Image di1 = new Image(
				JiFei.jifei_TextureAtlas.findRegion("3weiyiti"));
		group.addActor(di1);
		di1.setPosition(GMain.GAME_WIDTH / 2 - di1.getWidth() / 2, GMain.GAME_HEIGHT / 2
				- di1.getHeight() / 2 - 60);
		di1.setTouchable(Touchable.disabled);

		Button button = GUI.creatButton(JiFei.jifei_TextureAtlas
				.findRegion("020"));
		button.setPosition(di1.getX() + 345, di1.getY() + 55);
		group.addActor(button);
		ClickListener clicklistener  = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// isVido() decides per tap whether closing becomes a request or goes straight to
				// the map.
				if (isVido()) {
					Message.removeOnBuyEndListener();
					sendGuangGao(11, 1, "guoguan")
							.setOnBuyEndListener(new Message.OnBuyEndListener() {
								@Override
								public void onBuyFail() {
									super.onBuyFail();
									MainMenu.isShiBai = true;
									MainMenu.dontTouch = false;
									MainMenu.me.InGameMap(true);
									
								}

								@Override
								public void onBuySuccess() {
									super.onBuySuccess();
									group.clear();
									MainMenu.isShiBai = true;
									MainMenu.dontTouch = false;
									MainMenu.me.InGameMap(true);
									
								}
							});
				} else {
					group.clear();
					MainMenu.isShiBai = true;
					MainMenu.dontTouch = false;
					MainMenu.me.InGameMap(true);
				}
				
			}
		};
		button.addListener(clicklistener);

		ClickListener clicklistener1 = new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Message.removeOnBuyEndListener();
				sendGuangGao(11, 1, "guoguan").setOnBuyEndListener(new Message.OnBuyEndListener() {
						@Override
						public void onBuyFail() {
							super.onBuyFail();
							MainMenu.isShiBai = true;
							MainMenu.dontTouch = false;
							MainMenu.me.InGameMap(true);
						}

						@Override
						public void onBuySuccess() {
							super.onBuySuccess();
							group.clear();
							MainMenu.isShiBai = true;
							MainMenu.dontTouch = false;
							MainMenu.me.InGameMap(true);
						}
					});
			}
		};
		SimpleButton btn = new SimpleButton(GAssetsManager.getTextureRegion("gglq2.png"));
		btn.setPosition(di1.getX()+di1.getWidth()-btn.getWidth()-5,di1.getY()+di1.getHeight()+10);
		group.addActor(btn);
		btn.addListener(clicklistener1);
		yanShiCha(button, group);
		
		SimpleButton btn1 = new SimpleButton(GuangGao.guanggaoAtlas.findRegion("help20"));
		group.addActor(btn1);
		btn1.setPosition((int)btn.getX()+20, (int) (btn.getY()+btn.getHeight())+4);
		btn1.addListener(clicklistener);
		btn1.setScale(0.7f);
		yanShiCha(btn1, group);
		GStage.addToLayer(GLayer.top, group);
		return this;
	}

	/**
	 * Group of the short notice built by cha(), kept apart from group so it can be shown over
	 * another popup on layer top1.
	 */
	Group group_cha;

	/**
	 * Shows a notice on the top1 layer whose image depends on the last message id: through36 when
	 * it was 19, otherwise through35. A tap on the mask or on the image clears it, and an action
	 * clears it after 5 seconds.
	 */
	public GuangGao cha() {
		group_cha = new Group();
		GStage.addToLayer(GLayer.top1, group_cha);
		Actor mask = CommonUtils.createMask(0.9f);
		mask.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		mask.setTouchable(Touchable.enabled);
		group_cha.addActor(mask);
		mask.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				group_cha.clear();
			}
		});

		Image try1 = new Image(guanggaoAtlas.findRegion(JiFeiMessage.messageId == 19 ? "through36"
				: "through35"));
		try1.setPosition(GMain.GAME_WIDTH / 2 - try1.getWidth() / 2, GMain.GAME_HEIGHT / 2 - try1.getHeight()
				/ 2 - 60);
		group_cha.addActor(try1);
		try1.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				group_cha.clear();

			}
		});
		// The action adds up frame deltas and returns true once 5 seconds have passed, which
		// removes the action; the group itself stays on the layer, emptied.
		group_cha.addAction(new Action() {
			float time = 0;

			@Override
			public boolean act(float delta) {
				boolean end = false;
				time += delta;
				if (time >= 5) {
					group_cha.clear();
					end = true;
				}
				return end;
			}

		});
		return this;
	}

	// 免费礼包
	public GuangGao freeLiBao() {
		// Free gift popup for message 16. Unlike the other builders, it replaces group without
		// clearing the old one first.
		group = new Group();

		mask = CommonUtils.createMask(0.9f);
		mask.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		mask.setTouchable(Touchable.enabled);

		group.addActor(mask);

		Image di1 = new Image(guanggaoAtlas.findRegion("free"));
		group.addActor(di1);
		di1.setPosition(GMain.GAME_WIDTH / 2 - di1.getWidth() / 2, GMain.GAME_HEIGHT / 2
				- di1.getHeight() / 2 - 60);
		di1.setTouchable(Touchable.disabled);

		Button button = GUI.creatButton(JiFei.jifei_TextureAtlas
				.findRegion("020"));
		button.setPosition(di1.getX() + 345, di1.getY() + 55);
		group.addActor(button);
		ClickListener  clicklistener  = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Both paths set JiFei.isTanChuJiFei to false; only the plain close clears the
				// popup.
				if (isVido()) {
					JiFei.isTanChuJiFei = false;
					me.sendGuangGao(16, 1, "guoguan");
				} else {
					JiFei.isTanChuJiFei = false;
					group.clear();
				}
				
			}
		};
		button.addListener(clicklistener);

		// JiFei.blur selects the reward button image, and below it the horizontal offset of the
		// jump button: 25 px left of the reward button when blur is 0, otherwise 10 px.
		Button btn = GUI.creatButton(guanggaoAtlas.findRegion(JiFei.blur == 0?"lingqu":"2"));
		btn.setPosition(di1.getX() + di1.getWidth()
				- btn.getWidth() - 5, di1.getY()
				+ di1.getHeight() + 10);
		group.addActor(btn);
		btn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				JiFei.isTanChuJiFei = false;
				me.sendGuangGao(16, 1, "guoguan");
			}
		});

		yanShiCha(button, group);
		int x = (int)btn.getX()+(JiFei.blur == 0?-25:-10);
		int y = (int) (btn.getY() + btn.getHeight() + 20);
		jump(x, y, group, clicklistener);
		GStage.addToLayer(GLayer.top, group);
		return this;
	}

	// 每日免费
	public SimpleButton freeLiBaoButton() {
		// Daily free button. It sets JiFei.isTanChuJiFei to true, unlike the free popup's buttons,
		// then sends message 16 with a listener that only calls the base callbacks.
		GAssetsManager.loadTexture("everyDay.png");
		return new SimpleButton(GAssetsManager.getTextureRegion("everyDay.png"))
			.create().addListener(new BtnClickListener() {
				
				@Override
				public void onClick(InputEvent event) {
					JiFei.isTanChuJiFei = true;
					Message.removeOnBuyEndListener();
					me.sendGuangGao(16, 1, "guoguan")
							.setOnBuyEndListener(new Message.OnBuyEndListener() {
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
			});
		
	}

	/*
	 * 判断是否弹免费
	 */
	public boolean isVido() {
		// Returns true only when GameMain.dial is 1 and the GameRandom.isSuccess(50) roll passes.
		// The roll is made on every call, even when dial is not 1.
		boolean vido = false;
		boolean is50 = GameRandom.isSuccess(50);
		if (GameMain.dial == 1) {
			if(is50){
				vido = true;
			}
		}
		return vido;
	}
	
	/*
	 * 跳一跳
	 */
	
	public void jump(int x,int y,Group group,ClickListener clicklistener){
		// Adds a jump button at (x, y) that runs the caller's listener, usually the popup's close
		// handler, and hides it for the same delay as a close button.
		GAssetsManager.loadTexture("everyDay.png");
		SimpleButton btn = new SimpleButton(GAssetsManager.getTextureRegion("ggjump.png"));
		group.addActor(btn);
		btn.setPosition(x, y);
		btn.addListener(clicklistener);
		yanShiCha(btn, group);
		
	}
	/*
	 * 延时显示叉按钮
	 */
	public void yanShiCha(final Button chaButton,final Group group){
		// The action lives on the group, so the delay counts only while that group is on the stage
		// and acting. Returning true removes the action once the button is shown; returning false
		// keeps it for the next frame.
		chaButton.setVisible(false);
		group.addAction(new Action() {
			float time = 0;
			@Override
			public boolean act(float delta) {
				boolean end = false; 
				time += delta;
				if (time >= GuangGao.Cha_yanshiTime) {
					chaButton.setVisible(true);
					end = true;
				} else {
					end = false;
				}				
				return end;
			}
		});
	}
	/**
	 * Same delayed reveal as the Button overload, for SimpleButton, which the calls here pass
	 * separately.
	 */
	public void yanShiCha(final SimpleButton chaButton,final Group group){
		chaButton.setVisible(false);
		group.addAction(new Action() {
			float time = 0;
			@Override
			public boolean act(float delta) {
				boolean end = false; 
				time += delta;
				if (time >= GuangGao.Cha_yanshiTime) {
					chaButton.setVisible(true);
					end = true;
				} else {
					end = false;
				}				
				return end;
			}
		});
	}
	/*
	 * 时间礼包
	 */
	public GuangGao timeLibaoButton() {
		// Builds the countdown badge on the ui layer for the gift at time[timeID]. timeID must be
		// below time.length on entry. Tapping before the countdown ends shows a toast; after it
		// ends, the tap opens timeLibao and removes the badge.
		if (group != null) {
			group.clear();
			group = null;
		}

		// One extra second is added, so for time[0] = 10 haomin starts at 11. The seconds digit
		// then reads 10 for the first second and 0 for the last, and the badge unlocks after 11
		// seconds of unpaused play.
		haomin = time[timeID]+1;
		group = new Group();
		SimpleButton simpleButton = new SimpleButton(
				guanggaoAtlas.findRegion("9")).create().addListener(new BtnClickListener() {
					
					@Override
					public void onClick(InputEvent event) {
						
						if (haomin > 0) {
							GUITools.addToast("时间未到");
						}else {
							timeLibao();
							group.clear();
						}
						
					}
				});
		simpleButton.setPosition(
				 GMain.GAME_WIDTH-simpleButton.getWidth()-4,106);
		simpleButton.setOrigin(30, 32);
		// Clears GameAction, queues two 0.3 s scale steps between full size and 90%, and starts
		// them on the button with a repeat argument of -1, so the badge pulses.
		GameAction.clean();
		GameAction.scaleTo(1, 1, 0.3f);
		GameAction.scaleTo(0.9f, 0.9f, 0.3f);
		GameAction.startAction(simpleButton, true, -1);
		group.addActor(simpleButton);
		// time[] holds ints, so this is integer division: 10 / 60 gives 0 minutes and 60 / 60
		// gives 1.
		fen = time[timeID] / 60;
		time0 = new GNumSprite(guanggaoAtlas.findRegion("10"),
				0, -2);
		time0.setPosition(
				simpleButton.getX() + 36 - 30,
				simpleButton.getY() + 68 - 12);
		// 将精灵对象放在Actor舞台中。
		time0.setTouchable(Touchable.disabled);
		group.addActor(time0);
		timefen = new GNumSprite(guanggaoAtlas.findRegion("10"),
				(int) fen, -2);
		timefen.setPosition(
				simpleButton.getX() + 36 - 30+10,
				simpleButton.getY() + 68 - 12);
		// 将精灵对象放在Actor舞台中。
		timefen.setTouchable(Touchable.disabled);
		group.addActor(timefen);

		maohao = new Image(guanggaoAtlas.findRegion("11"));
		maohao.setPosition(
				simpleButton.getX() + 52 - 28,
				simpleButton.getY() + 69 - 12);
		group.addActor(maohao);

		// For 10 the remainder is 10, so the leading-zero sprite is hidden; for 60 it is 0, so the
		// zero shows and the single digit below is shifted 9 px right to sit beside it.
		min = time[timeID] % 60;
		timeMin0 = new GNumSprite(guanggaoAtlas.findRegion("10"),
				0, -2);
		timeMin0.setPosition(
				simpleButton.getX() + 66 - 30,
				simpleButton.getY() + 68 - 12);
		// 将精灵对象放在Actor舞台中。
		timeMin0.setTouchable(Touchable.disabled);
		group.addActor(timeMin0);
		if (min>=10) {
			timeMin0.setVisible(false);
		}
		timeMin = new GNumSprite(guanggaoAtlas.findRegion("10"),
				(int) min, -2);
		timeMin.setPosition(
				simpleButton.getX() + 66 - 30,
				simpleButton.getY() + 68 - 12);
		// 将精灵对象放在Actor舞台中。
		timeMin.setTouchable(Touchable.disabled);
		group.addActor(timeMin);
		if (min<10) {
			timeMin.setPosition(
					simpleButton.getX() + 66 - 30+9,
					simpleButton.getY() + 68 - 12);
		}

		final Image tu = new Image(guanggaoAtlas.findRegion("13"));
		tu.setPosition(
				simpleButton.getX() + 36 - 30,
				simpleButton.getY() + 68 - 12);
		tu.setTouchable(Touchable.disabled);
		group.addActor(tu);
		tu.setVisible(false);

		group.addAction(new Action() {
			public boolean act(float delta) {
				// Returning false while outside the game screen or while paused keeps the action
				// alive without counting, so the countdown freezes instead of ending.
				if(!CommonUtils.isInGameScreen() || GScene.isGamePause())	return false;// 游戏暂停
				
				haomin-=delta;
				// haomin is a float, so fen and min are fractional here; setNum receives them
				// truncated, and haomin 10.5 shows as 0:10.
				fen = haomin / 60;
				min = haomin % 60;
				
				timefen.setNum((int) fen);
				if (fen>=10) {
					
				}else {
					time0.setVisible(true);
					timefen.setPosition(time0.getX()+10, time0.getY());
				}
				
				timeMin.setNum((int) min);
				if (min>=10) {
					timeMin0.setVisible(false);
					timeMin.setPosition(timeMin0.getX(),timeMin0.getY());
				}else {
					timeMin0.setVisible(true);
					timeMin.setPosition(timeMin0.getX()+9,timeMin0.getY());
				}

				// Once time runs out, the value is clamped at 0, the image "13" replaces all digit
				// sprites, and returning true ends the action, so haomin stays 0 and later taps
				// open the gift.
				if (haomin <= 0) {
					haomin = 0;
					tu.setVisible(true);
					time0.setVisible(false);
					timefen.setVisible(false);
					maohao.setVisible(false);
					timeMin0.setVisible(false);
					timeMin.setVisible(false);
					return true;
				}
				return false;
			}

		});

		GStage.addToLayer(GLayer.ui, group);
		return this;
	}

	/*
	 * 时间礼包实现
	 */
	public void timeLibao() {
		// Opens the timed gift with the game paused. Every path that closes the popup also
		// unpauses the game, increments timeID and rebuilds the badge while timeID < time.length,
		// so the three entries of time[] give three gifts in sequence.
		GScene.pauseGame(true);
		if (groupLibao != null) {
			groupLibao.clear();
			groupLibao = null;
		}

		groupLibao = new Group();

		Gdx.graphics.getDeltaTime();

		Actor mask = CommonUtils.createMask(0.9f);
		mask.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		mask.setTouchable(Touchable.enabled);

		groupLibao.addActor(mask);
		Image di1 = new Image(guanggaoAtlas.findRegion("8"));
		di1.setPosition(GMain.GAME_WIDTH / 2 - di1.getWidth() / 2, GMain.GAME_HEIGHT / 2
				- di1.getHeight() / 2 - 60);
		di1.setTouchable(Touchable.disabled);
		groupLibao.addActor(di1);

		Button button = GUI
				.creatButton(JiFei.jifei_TextureAtlas.findRegion("020"));
		button.setPosition(di1.getX() + 345, di1.getY() + 55);
		groupLibao.addActor(button);
		ClickListener  clicklistener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// When isVido() returns false, the close button grants 10 crystals directly and
				// saves with GRecord.writeRecord before moving to the next gift.
				if (isVido()) {
					Message.removeOnBuyEndListener();
					// The request goes through TanDaLibao with id 18; the popup and the pause stay
					// in place until its success callback runs.
					new TanDaLibao(18).setOnBuyEndListener(new Message.OnBuyEndListener() {
						@Override
						public void onBuyFail() {
							super.onBuyFail();
						}
						@Override
						public void onBuySuccess() {
							groupLibao.clear();
							GScene.pauseGame(false);
							timeID++;
							if (timeID < time.length)
								timeLibaoButton();
							super.onBuySuccess();
						}
					});
					
				} else {
					groupLibao.clear();
					GPlayData.addCrystal(10);
					GUITools.addToast("获得宝石X10");
					GRecord.writeRecord(0, null);
					GScene.pauseGame(false);
					timeID++;
					if (timeID < time.length)
						timeLibaoButton();
				}
				
			}
		};
		button.addListener(clicklistener);
		

		ClickListener  btClicklistener = new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Message.removeOnBuyEndListener();
				new TanDaLibao(18).setOnBuyEndListener(new Message.OnBuyEndListener() {
					@Override
					public void onBuyFail() {
						super.onBuyFail();
					}

					@Override
					public void onBuySuccess() {
						groupLibao.clear();
						GScene.pauseGame(false);
						timeID++;
						if (timeID < time.length)
							timeLibaoButton();
						super.onBuySuccess();
					}
				});		
			}
		};

		GAssetsManager.loadTexture("everyDay.png");
		SimpleButton btn = new SimpleButton(GAssetsManager.getTextureRegion("gglq.png"));
		btn.setPosition(di1.getX() + di1.getWidth() - btn.getWidth() - 5, di1.getY()
				+ di1.getHeight() + 10);
		groupLibao.addActor(btn);
		btn.addListener(btClicklistener);
		int x = (int)btn.getX()-25;
		int y = (int) (btn.getY() + btn.getHeight() + 20);
		// The close button is delayed, but the reward button is not. The jump button lands at the
		// reward button's x + 10 and its top edge, and shares the close handler.
		yanShiCha(button, groupLibao);
		jump(x+35, y-20, groupLibao, clicklistener);
		GStage.addToLayer(GLayer.top, groupLibao);
	}

	/*
	 * 固定界面时间刷新
	 */
	public void updateTime(float delta) {
		// MyTime.shopTime grows on every call even while myTime is null, so the shop timer keeps
		// running while the shop view is absent.
		MyTime.shopTime += delta;
		if (myTime != null) {
			myTime.updateTime(MyTime.shopTime);
		}
	}

	/**
	 * Replaces myTime with a timer placed in the given group at (x, y); OnClick and updateTime
	 * both act only once this has been called.
	 */
	public void shopGuangGao(Group group, int x, int y) {
		myTime = new MyTime(group, x, y, 1, -2, 60, 1);
	}

	/**
	 * Summer gift popup for message 19. Its close button grants the reward itself: 1 bomb, 1
	 * shield and 10 crystals, marks JiFei.isBuyed[19] and sets KaiJi.isCanKaiJi. The reward button
	 * clears the popup and sets isCanKaiJi only when the request succeeds.
	 */
	public GuangGao shuJiaLibao() {
		group = new Group();
		GStage.addToLayer(GLayer.top, group);
		Actor mask = CommonUtils.createMask(0.9f);
		mask.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		mask.setTouchable(Touchable.enabled);
		group.addActor(mask);
		Image di1 = new Image(guanggaoAtlas.findRegion("jinqiu"));
		di1.setPosition(GMain.GAME_WIDTH / 2 - di1.getWidth() / 2, GMain.GAME_HEIGHT / 2
				- di1.getHeight() / 2 - 60);
		group.addActor(di1);
		di1.setTouchable(Touchable.disabled);

		Button button = GUI.creatButton(JiFei.jifei_TextureAtlas
				.findRegion("020"));
		button.setPosition(di1.getX() + 338, di1.getY() + 55);
		group.addActor(button);
		button.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				JiFei.isTanChuJiFei = false;
				group.clear();
				GPlayData.setBomb(GPlayData.getBomb() + 1);
				GPlayData.setShield(GPlayData.getShield() + 1);
				GPlayData.addCrystal(10);
				JiFei.isBuyed[19] = true;
				GUITools.addToast("获得宝石X10 护盾X1 大招X1");
				KaiJi.isCanKaiJi = true;
			}
		});

		Button btn = GUI.creatButton(guanggaoAtlas.findRegion(GameMain.GuangGaoBtn == 0 ? "3"
				: "3"));
		btn.setPosition(di1.getX() + di1.getWidth()
				- btn.getWidth() - 5, di1.getY()
				+ di1.getHeight() + 10);
		group.addActor(btn);
		btn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				JiFei.isTanChuJiFei = false;
				Message.removeOnBuyEndListener();
				sendGuangGao(19, 1, "guoguan").setOnBuyEndListener(
						new Message.OnBuyEndListener() {
							@Override
							public void onBuyFail() {
								super.onBuyFail();
							}

							@Override
							public void onBuySuccess() {
								group.clear();
								KaiJi.isCanKaiJi = true;
								super.onBuySuccess();
							}
						});
			}
		});

		GAssetsManager.loadTexture("hand.png");
		final Image image = new Image(GAssetsManager.getTextureRegion("hand.png"));
		image.setTouchable(Touchable.disabled);
		image.setPosition(btn.getX() + 60, btn.getY() - image.getHeight()+15);
		group.addActor(image);
		// The hand image moves between its start position and 15 px higher in 0.2 s steps,
		// pointing at the reward button.
		GameAction.clean();
		GameAction.moveTo(image.getX(), image.getY(), 0.2f);
		GameAction.moveTo(image.getX(), image.getY() + 15, 0.2f);
		GameAction.startAction(image, true, -1);
		return this;
	}

	/**
	 * Returns this, so a call can be chained after sendGuangGao, as the builders above do.
	 */
	public GuangGao setOnBuyEndListener(Message.OnBuyEndListener listener) {
		Message.setOnBuyEndListener(listener);
		return this;
	}

	/**
	 * Sends message -1 with count 0 and an empty placement.
	 */
	public void isTanGuangGao() {
		sendGuangGao(-1, 0, "");
	}

	/*
	 * 观看
	 */
	public GuangGao sendGuangGao(int messageID, int count, String PlacementId) {
		// Records the message id in JiFeiMessage.messageId before forwarding; cha() reads it later
		// to choose its image.
		JiFeiMessage.messageId = messageID;
		if (CommonUtils.isInGameScreen()) {
			gdt = 0;
		} else {
			gdt = 1;
		}
		GMain.dialog.sendGuangGao(messageID, gdt, count, PlacementId);
		return this;
	}

	/**
	 * Shop gift button. During tutorial step 4 it first advances the tutorial through
	 * MainMenu.teach, then runs OnClick, which does nothing until the shop timer has finished.
	 */
	public SimpleButton shopFreeLibaoButton() {
		SimpleButton btn = new SimpleButton(guanggaoAtlas.findRegion("lingqu1"));
		btn.create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				if (Teach.teachIndex == 4) {
					MainMenu.teach.eveButtonDown();
				}
				OnClick();
			}
		});
		return btn;

	}

	
}
