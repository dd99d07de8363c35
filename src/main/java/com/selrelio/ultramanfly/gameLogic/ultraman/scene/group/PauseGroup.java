/*
 * Builds the in-game pause overlay. It has a background, a centred column of buttons (deluxe gift,
 * continue, main menu, sound toggle, shop), two supply buttons near the bottom corners, a
 * new-player gift button, and decorative particles. When ChargingConfig.dianxin_about is set, the
 * gift, shop and supply buttons and most particles are left out. Each purchase button opens a
 * SupplyGroup on the top layer and reacts through its buy-end listener. Continue hides the group
 * and clears GPlayUI.inPauseScreen. Removing the group resumes GMain.dialog.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class PauseGroup extends Group implements UIFrame {

	// 背景
	private Image imgBase, imgBg1, imgBg2;

	/**
	 * Shop-button particles; these stay null when dianxin_about is set, because they are only
	 * created alongside the shop button.
	 */
	private GParticleSprite pSCBtn;
	private GParticleSprite pSC;
	// 按钮
	private SimpleButton btnMainMenu, btnContinue, btnOpenSound, btnGift;
	private SimpleButton btnApplyStorm, btnApplyShield;

	private SimpleButton shopBtn;

	private TextureAtlas pauseAltas;
	private TextureAtlas mainAtlas;

	/**
	 * Created only when flag 16 of GMessage.isBuyed is unset and particles are enabled; otherwise
	 * it stays null.
	 */
	private GParticleSprite pXinshou;
	private SimpleButton xsGiftBtn;

	private void initParticle() {
		// Flag 16 is the same flag that decides whether xsGiftBtn is added in initButton, so the
		// particle exists only when its button is shown.
		if (!GMessage.isBuyed[16]) {
			pXinshou = GScene.getParticleSystem("xinsholibaoLL").create(this, 0, 0);
			CoordTools.setParticleToCenter(xsGiftBtn, pXinshou, 0, 8);
		}
		GParticleSprite pZYcihu1 = GScene.getParticleSystem("ui_zantingZuo").create(this, 0, 0);
		GParticleSprite pZYcihu2 = GScene.getParticleSystem("ui_zantingYou").create(this, 0, 0);

		pZYcihu1.setLoop(true);
		// The two arc effects and the two coin effects are mirrored about x = 240, at 152/328 and
		// 125/355.
		pZYcihu1.setPosition(152, GMain.GAME_HEIGHT - 200);

		pZYcihu2.setLoop(true);
		pZYcihu2.setPosition(328, GMain.GAME_HEIGHT - 200);

		GParticleSprite pJinbi1 = GScene.getParticleSystem("ui_quan").create(this, 0, 0);
		GParticleSprite pJinbi2 = GScene.getParticleSystem("ui_quan").create(this, 0, 0);

		pJinbi1.setLoop(true);
		pJinbi1.setPosition(125, GMain.GAME_HEIGHT - 180);

		pJinbi2.setLoop(true);
		pJinbi2.setPosition(355, GMain.GAME_HEIGHT - 180);

	}

	/**
	 * initButton must run before initParticle, because pXinshou is centred on xsGiftBtn and the
	 * gift glow needs btnGift's final position.
	 */
	public PauseGroup() {
		System.out.println("1");
		initData();
		System.out.println("2");
		initRes();
		System.out.println("3");
		initBackground();
		System.out.println("4");
		initFrame();
		System.out.println("5");
		initButton();
		System.out.println("6");
		initListener();
		System.out.println("7");
		initAction();
		System.out.println("8");
		if (!ChargingConfig.dianxin_about) {// 为电信时不显示粒子效果;
			initParticle();
		}
		System.out.println("9");

		// The new-player gift is hidden when the config disables it or dianxin_about is set; the
		// null checks cover the cases where initParticle skipped pXinshou.
		if (!ChargingConfig.xinshou_gift || ChargingConfig.dianxin_about) {
			if (xsGiftBtn != null)
				xsGiftBtn.setVisible(false);
			if (pXinshou != null)
				pXinshou.setVisible(false);
		}
	}

	@Override
	public void initAction() {
	}

	@Override
	public void initBackground() {
		imgBg1 = new Image(pauseAltas.findRegion("001"));
		addActor(imgBg1);
		imgBg2 = new Image(pauseAltas.findRegion("008"));
		addActor(imgBg2);
		imgBg1.setPosition(55, 350);
		imgBg2.setPosition(270, 30);

		imgBase = new Image(mainAtlas.findRegion("009"));
		addActor(imgBase);
		CoordTools.setInnerScreenBottom(imgBase);
		CoordTools.horizontalCenter(imgBase);

	}

	@Override
	public void initButton() {

		// The region name depends on GMessage.isMyjd. The button is centred now, but it is added
		// only if the gift has not been bought.
		xsGiftBtn = new SimpleButton(
				MainMenuScreen.publicAtlas.findRegion(GMessage.isMyjd ? "11" : "11a")).create()
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.XINSHOU_GIFT).create()
								.show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
									@Override
									public void onBuySuccess() {
										// A successful purchase removes both the button and its
										// particle from the overlay before the default success
										// handling runs.
										xsGiftBtn.remove();
										pXinshou.remove();
										super.onBuySuccess();
									}

									@Override
									public void onBuyFail() {
										super.onBuyFail();
									}
								});
						GSound.playSound("sure.ogg");
					}

				});

		CoordTools.horizontalCenter(xsGiftBtn);

		if (!GMessage.isBuyed[16])
			addActor(xsGiftBtn);

		// 豪华礼包
		btnGift = new SimpleButton(pauseAltas.findRegion("007")).addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				// Shows a toast with the gift contents and opens the overflow gift. The
				// SupplyGroup is stored in GPlayUI.supplyGroup, and a successful buy redraws the
				// plane lives so a granted life appears at once.
				GMain.dialog.getToast("宝石5万,必杀x10,护盾x10,生命x1", 1);
				GSound.playSound("sure.ogg");
				System.out.println("超值礼包");
				GPlayUI.supplyGroup = new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.OVERFLOW_GIFT).create()
						.show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
							@Override
							public void onBuySuccess() {
								GPlayUI.drawPlaneLives();
								System.out.println("GPlayData.getLife():" + GPlayData.getLife());
								super.onBuySuccess();
							}

							@Override
							public void onBuyFail() {
								super.onBuyFail();
							}
						});
			}
		}).create();
		// The gift button is always positioned, even when it is not added, so the buttons stacked
		// below it keep the same places in every configuration.
		CoordTools.horizontalCenter(btnGift);
		CoordTools.MarginScreenTop(btnGift, 110);

		if (!ChargingConfig.dianxin_about) {
			addActor(btnGift);
			GParticleSprite pLibaoGuang = GScene.getParticleSystem("ui_zantingLibao").create(this,
					btnGift.getX() + btnGift.getWidth() / 2, btnGift.getY() + btnGift.getHeight() / 2);
			pLibaoGuang.setLoop(true);
		}

		// 继续游戏
		btnContinue = new SimpleButton(pauseAltas.findRegion("002")).addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				// When ChargingConfig.isJinLi is set, resuming also calls
				// GMain.dialog.wdjLeaderBoard(1).
				if (ChargingConfig.isJinLi) {
					GMain.dialog.wdjLeaderBoard(1);
				}
				GSound.playSound("sure.ogg");
				System.out.println("继续游戏");

				// The count action from GPlayUI is attached to this group before it is hidden, and
				// inPauseScreen is cleared in the same click.
				addAction(GPlayUI.getCountAction(3, PauseGroup.this));
				GPlayUI.inPauseScreen = false;
				setVisible(false);
			}
		}).create();

		CoordTools.horizontalCenter(btnContinue);
		// Each button in the column sits below the previous one with a gap of 10, in this order:
		// gift, continue, main menu, sound, shop.
		CoordTools.MarginBottomTo(btnGift, btnContinue, -10);
		addActor(btnContinue);

		// 主菜单
		btnMainMenu = new SimpleButton(pauseAltas.findRegion("003")).addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				// Opens the exit dialog with argument 1 and shows GPlayUI.gShapeMask behind it.
				GUITools.exitDialog(1);
				GPlayUI.gShapeMask.setVisible(true);
			}
		}).create();

		CoordTools.horizontalCenter(btnMainMenu);
		CoordTools.MarginBottomTo(btnContinue, btnMainMenu, -10);
		addActor(btnMainMenu);

		// 游戏声音控制
		btnOpenSound = new SimpleButton(pauseAltas.findRegion("004")).setMode(2)
				.setDownImage(pauseAltas.findRegion("004-2")).setState(!GPlayData.getIsSilence()).create()
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						GSound.playSound("sure.ogg");
						// Button state true means sound is on. For example, if silence is false, a
						// click sets silence to true, mutes both music and effects, and sets the
						// state to false. The confirm sound plays before the toggle takes effect.
						GPlayData.setIsSilence(!GPlayData.getIsSilence());
						GSound.setMusicSilence(GPlayData.getIsSilence());
						GSound.setSoundSilence(GPlayData.getIsSilence());
						System.out.println(btnOpenSound.getState() ? "静音" : "有声音");
						btnOpenSound.setState(!GPlayData.getIsSilence());
					}
				});
		CoordTools.horizontalCenter(btnOpenSound);
		CoordTools.MarginBottomTo(btnMainMenu, btnOpenSound, -10);
		addActor(btnOpenSound);

		// 商店
		shopBtn = new SimpleButton(pauseAltas.findRegion("015")).create().addListener(new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				// The shop opens on the ui layer. In the case below, the overflow gift is also
				// shown on the top layer, above the shop.
				ShopGroup g = new ShopGroup(null);
				GStage.addToLayer(GLayer.ui, g);

				// The extra gift offer appears only when isCaseA is nonzero and iszhudongSendGift
				// is true.
				if (ChargingConfig.isCaseA != 0 && ChargingConfig.iszhudongSendGift) {
					System.out.println("b包 暂停界面 点击进商店");
					GPlayUI.supplyGroup = new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.OVERFLOW_GIFT).create()
							.show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
								@Override
								public void onBuySuccess() {
									super.onBuySuccess();
									super.onBuyFail();
								}

								@Override
								public void onBuyFail() {
									super.onBuyFail();
								}
							});
				}

				GSound.playSound("sure.ogg");
				// After the group-specific work and the sound, the click is passed on to the
				// BtnClickListener base handling.
				super.onClick(event);
			}
		});
		CoordTools.horizontalCenter(shopBtn);
		CoordTools.MarginBottomTo(btnOpenSound, shopBtn, -10);
		if (!ChargingConfig.dianxin_about) {
			addActor(shopBtn);
			pSCBtn = GScene.getParticleSystem("shangcheng93").create(this, 0, 0);
			pSC = GScene.getParticleSystem("shangcheng92AnNiu").create(this, 0, 0);

			CoordTools.setParticleToCenter(shopBtn, pSC, 0, 0);
			CoordTools.setParticleToCenter(shopBtn, pSCBtn, -70, -10);
		}
		btnApplyStorm = new SimpleButton(pauseAltas.findRegion("005")).addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				System.out.println("补给机甲风暴");
				// Opens the skill supply with setSecondConfg(false); the shield button below does
				// the same with SHIELD_GIFT.
				GPlayUI.supplyGroup = new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.SKILL_GIFT)
						.setSecondConfg(false).create().show(GLayer.top)
						.setOnBuyEndListener(new GMessage.OnBuyEndListener() {
							@Override
							public void onBuySuccess() {
								super.onBuySuccess();
							}

							@Override
							public void onBuyFail() {
								super.onBuyFail();
							}
						});

			}
		}).create();
		// Storm and shield sit 120 above the screen bottom, 40 in from the left and right edges
		// respectively, and are added only when dianxin_about is not set.
		CoordTools.MarginScreenBottom(btnApplyStorm, 120);
		CoordTools.MarginScreenLeft(btnApplyStorm, 40);

		if (!ChargingConfig.dianxin_about) {
			addActor(btnApplyStorm);
		}

		btnApplyShield = new SimpleButton(pauseAltas.findRegion("006")).addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				System.out.println("补给量子护盾");
				GPlayUI.supplyGroup = new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.SHIELD_GIFT)
						.setSecondConfg(false).create().show(GLayer.top)
						.setOnBuyEndListener(new GMessage.OnBuyEndListener() {
							@Override
							public void onBuySuccess() {
								super.onBuySuccess();
							}

							@Override
							public void onBuyFail() {
								super.onBuyFail();
							}
						});

			}
		}).create();
		CoordTools.MarginScreenBottom(btnApplyShield, 120);
		CoordTools.MarginScreenRight(btnApplyShield, 40);

		if (!ChargingConfig.dianxin_about) {
			addActor(btnApplyShield);
		}

	}

	@Override
	public void initData() {
	}

	@Override
	public void initFrame() {
		// Only children take touches, so taps outside the buttons are not caught by the pause
		// group itself.
		setTouchable(Touchable.childrenOnly);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initRes() {
		// Backgrounds come from the pause atlas, and the base strip from the main menu atlas.
		pauseAltas = GAssetsManager.getTextureAtlas("ui/ui_pause.pack");
		mainAtlas = GAssetsManager.getTextureAtlas("ui/mainmenu.pack");
	}

	@Override
	public boolean remove() {
		// GMain.dialog is resumed first, then the group is detached through super.remove, whose
		// result is returned.
		System.out.println("pause remove");
		GMain.dialog.resume();
		return super.remove();
	}
}
