/*
 * Builds a shop panel on top of the shared UI frame: a large value offer, a Tuhao offer and three
 * supply items (Baoshi, Hudun, Bisha), each an image with a transparent button laid over it and
 * particle effects around it. initRes loads the shop atlas, initFrame creates and lays out the
 * images, initButton creates buttons aligned to those images, and initAction fades everything in,
 * so that order must hold or lookups hit null fields. ChargingConfig.isCaseA picks between plain
 * and "b" atlas regions throughout, and on click it decides whether a gift is granted directly or
 * offered through a SupplyGroup popup. Closing dismisses the panel and may resume the game.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class ShopGroup extends UIFrameGroupImpl {

	/**
	 * Set only in initRes; every region lookup in this class reads from it, so it must be loaded
	 * before initFrame and initButton run.
	 */
	private TextureAtlas shopAltas;
	/**
	 * Offer images, hot badges and fire badges; initFrame sets each one to alpha 0, and initAction
	 * fades each back to full over 0.8 seconds.
	 */
	private Image imgHotChaozhi, imgFireChaozhi, imgChaozhi,
			imgHotTuhao, imgFireTuhao, imgTuhao, imgBisha, imgHudun,
			imgBaoshi;

	private SimpleButton buyButton;
	private GParticleSprite pFireChaozhi;
	private GParticleSprite pFireTuhao;
	private GParticleSprite pChaozhi;
	private GParticleSprite pThuhao;
	private SimpleButton btnChaozhi, btnTuhao, btnBaoshi, btnHudun, btnBisha;
	private GParticleSprite pBisha, pHudun, pBaoshi;
	/**
	 * Looping glow behind each purchase button; slots 0 to 4 follow btnChaozhi, btnTuhao,
	 * btnBaoshi, btnHudun and btnBisha, matching the setParticleToCenter calls at the end of
	 * initButton.
	 */
	private GParticleSprite pBtnSupply[] = new GParticleSprite[5];

	public ShopGroup(GScreen screen) {
		super(screen);
		init();
	}

	/**
	 * Replaces imgTuhao with a new Image, so it must run before imgTuhao is added to the group, as
	 * initFrame does. my_360 selects the "4360"/"4b360" regions, otherwise "4"/"4b", and isCaseA 0
	 * picks the unsuffixed name; both isFirstPay branches choose the same regions and differ only
	 * in the console line printed.
	 */
	private void changeTuHaojin() {
		if (GPlayData.isFirstPay) {
			if (ChargingConfig.my_360) {
				System.out.println("no_360_30");
				imgTuhao =  new Image(shopAltas
						.findRegion(ChargingConfig.isCaseA == 0 ? "4360" : "4b360"));
			} else {
				System.out.println("360_29");
				imgTuhao =  new Image(shopAltas
						.findRegion(ChargingConfig.isCaseA == 0 ? "4" : "4b"));
			}
		} else {
			if (ChargingConfig.my_360) {
				imgTuhao = new Image(shopAltas
						.findRegion(ChargingConfig.isCaseA == 0 ? "4360" : "4b360"));
			} else {
				imgTuhao = new Image(shopAltas
						.findRegion(ChargingConfig.isCaseA == 0 ? "4" : "4b"));
			}
		}
	}

	/**
	 * Hides the frame's screen, top and bottom bases, corner image and second button, and lifts
	 * the first button by 15. It dims both backgrounds and both bases at 0.4, so the bases stay
	 * dim if another call shows them again.
	 */
	private void configScreen() {

		getScreenG().setVisible(false);
		getImgTopBase().setVisible(false);
		getImgBottomBase().setVisible(false);
		getImgRightBottom().setVisible(false);

		getBtn2().setVisible(false);
		CommonUtils.moveBy(getBtn1(), 0, 15);

		CommonUtils.setGray(super.getImgBg1(), 0.4f);
		CommonUtils.setGray(super.getImgBg2(), 0.4f);
		CommonUtils.setGray(super.getImgBottomBase(), 0.4f);
		CommonUtils.setGray(super.getImgTopBase(), 0.4f);

	}

	/**
	 * Runs the frame's own dismiss first, then detaches this group from its parent.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		remove();
	}

	@Override
	// 初始化
	public void init() {

		// configScreen runs after the superclass init, because it hides and greys frame actors
		// that must already exist.
		super.init();

		configScreen();

		// The starter gift is offered only after the frame has been reconfigured for the shop.
		super.showXinshouGift();
	}

	/**
	 * Each image and button fades from the alpha 0 set at creation; the particle effects are not
	 * faded and show at once.
	 */
	@Override
	public void initAction() {

		imgChaozhi.addAction(Actions.alpha(1, 0.8f));
		imgTuhao.addAction(Actions.alpha(1, 0.8f));
		imgBaoshi.addAction(Actions.alpha(1, 0.8f));

		imgHudun.addAction(Actions.alpha(1, 0.8f));
		imgBisha.addAction(Actions.alpha(1, 0.8f));

		imgFireChaozhi.addAction(Actions.alpha(1, 0.8f));
		imgFireTuhao.addAction(Actions.alpha(1, 0.8f));

		imgHotChaozhi.addAction(Actions.alpha(1, 0.8f));
		imgHotTuhao.addAction(Actions.alpha(1, 0.8f));

		btnChaozhi.addAction(Actions.alpha(1, 0.8f));
		btnTuhao.addAction(Actions.alpha(1, 0.8f));
		btnBaoshi.addAction(Actions.alpha(1, 0.8f));
		btnHudun.addAction(Actions.alpha(1, 0.8f));
		btnBisha.addAction(Actions.alpha(1, 0.8f));

		super.initAction();
	}

	@Override
	public void initBackground() {

		super.initBackground();
	}

	@Override
	public void initButton() {
		super.initButton();

		// Supplies four regions from the frame atlas to the inherited button setup.
		super.setButton(super.getUiFrameAtlas().findRegion("014"), super
				.getUiFrameAtlas().findRegion("016"), super.getUiFrameAtlas()
				.findRegion("015"), super.getUiFrameAtlas().findRegion("017"));

		// The button regions test isCaseA == 1, while the click handler below tests isCaseA != 0.
		btnChaozhi = new SimpleButton(
				shopAltas.findRegion(ChargingConfig.isCaseA == 1
						? "5b"
						: "5"))

		.setMode(1)
				.setDownImage(
						shopAltas
								.findRegion(ChargingConfig.isCaseA == 1 ? "6b"
										: "6")).create()
				.addListener(new BtnClickListener() {

					public void onClick(InputEvent event) {

						GSound.playSound("sure.ogg");

						// When isCaseA is non-zero, the gift is granted directly. When it is 0, a
						// SupplyGroup popup opens on the top layer: XINSHOU_GIFT if notpayIndex is
						// true, otherwise this button's own gift. The success and failure
						// callbacks here only delegate to the base listener.
						if (ChargingConfig.isCaseA != 0) {
							GiftUtils.getGift(GiftID.OVERFLOW_GIFT);

						} else {

							System.out.println("ChargingConfig.notpayIndex::"
									+ ChargingConfig.notpayIndex);
							new SupplyGroup(null).setGiftId(
									ChargingConfig.notpayIndex
											? GiftID.XINSHOU_GIFT
											: GiftID.OVERFLOW_GIFT)
									.setSecondConfg(false).create()
									.show(GLayer.top)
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
						super.onClick(event);

					}
				});
		btnTuhao = new SimpleButton(
				shopAltas.findRegion(ChargingConfig.isCaseA == 1
						? "5b"
						: "5"))

		.setMode(1)
				.setDownImage(
						shopAltas
								.findRegion(ChargingConfig.isCaseA == 1 ? "6b"
										: "6")).create()
				.addListener(new BtnClickListener() {
					public void onClick(InputEvent event) {

						// The Tuhao, Baoshi, Hudun and Bisha handlers set isShopOnly before either
						// path runs; the Chaozhi handler leaves it untouched.
						ChargingConfig.isShopOnly = true;
						GSound.playSound("sure.ogg");

						if (ChargingConfig.isCaseA != 0) {
							GiftUtils.getGift(GiftID.TUHAOJIN_GIFT);
						} else {
							new SupplyGroup(null)
									.setGiftId(
											ChargingConfig.notpayIndex
													? GiftID.XINSHOU_GIFT
													: GiftID.TUHAOJIN_GIFT)
									.setSecondConfg(false).create()
									.show(GLayer.top)
									.setOnBuyEndListener(new GMessage.OnBuyEndListener() {

										// After a successful purchase, the image is swapped to
										// "4b" when isCaseA is 1, otherwise "4", without the 360
										// variants changeTuHaojin may have chosen. The glow is
										// shown only while isFirstPay is false, and the flag is
										// read at the moment of the callback.
										@Override
										public void onBuySuccess() {
											imgTuhao
													.setDrawable(new TextureRegionDrawable(
															shopAltas
																	.findRegion(ChargingConfig.isCaseA == 1
																			? "4b"
																			: "4")));

											pThuhao
													.setVisible(GPlayData.isFirstPay
															? false
															: true);

											super.onBuySuccess();
										}

										@Override
										public void onBuyFail() {
											super.onBuyFail();
										}
									});
						}
						super.onClick(event);
					}
				});
		btnBaoshi = new SimpleButton(
				shopAltas.findRegion(ChargingConfig.isCaseA == 1
						? "7b"
						: "7"))

		.setMode(1)
				.setDownImage(
						shopAltas
								.findRegion(ChargingConfig.isCaseA == 1 ? "8b"
										: "8")).create()
				.addListener(new BtnClickListener() {
					// In this handler neither branch calls super.onClick. In the Hudun and Bisha
					// handlers it is called only on the popup path.
					public void onClick(InputEvent event) {

						ChargingConfig.isShopOnly = true;
						GSound.playSound("sure.ogg");

						if (ChargingConfig.isCaseA != 0) {
							GiftUtils.getGift(GiftID.MONEY_GIFT);

						} else {
							System.out.println("22");
							new SupplyGroup(null).setGiftId(
									ChargingConfig.notpayIndex
											? GiftID.XINSHOU_GIFT
											: GiftID.MONEY_GIFT)
									.setSecondConfg(false).create()
									.show(GLayer.top)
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
					}
				});
		btnHudun = new SimpleButton(
				shopAltas.findRegion(ChargingConfig.isCaseA == 1
						? "7b"
						: "7"))

		.setMode(1)
				.setDownImage(
						shopAltas
								.findRegion(ChargingConfig.isCaseA == 1 ? "8b"
										: "8")).create()
				.addListener(new BtnClickListener() {
					public void onClick(InputEvent event) {
						ChargingConfig.isShopOnly = true;
						GSound.playSound("sure.ogg");
						if (ChargingConfig.isCaseA != 0) {
							GiftUtils.getGift(GiftID.SHIELD_GIFT);
						} else {
							new SupplyGroup(null)
									.setGiftId(
											ChargingConfig.notpayIndex
													? GiftID.XINSHOU_GIFT
													: GiftID.SHIELD_GIFT)
									.setSecondConfg(false).create()
									.show(GLayer.top)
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
							super.onClick(event);
						}

					}
				});
		btnBisha = new SimpleButton(
				shopAltas.findRegion(ChargingConfig.isCaseA == 1
						? "7b"
						: "7"))

		.setMode(1)
				.setDownImage(
						shopAltas
								.findRegion(ChargingConfig.isCaseA == 1 ? "8b"
										: "8")).create()
				.addListener(new BtnClickListener() {
					public void onClick(InputEvent event) {
						ChargingConfig.isShopOnly = true;
						GSound.playSound("sure.ogg");
						if (ChargingConfig.isCaseA != 0) {
							GiftUtils.getGift(GiftID.SKILL_GIFT);
						} else {
							new SupplyGroup(null)
									.setGiftId(
											ChargingConfig.notpayIndex
													? GiftID.XINSHOU_GIFT
													: GiftID.SKILL_GIFT)
									.setSecondConfg(false).create()
									.show(GLayer.top)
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
							super.onClick(event);
						}

					}
				});

		// With isJinLi set, an extra button uses the same region for its up and down states. It
		// opens a ShopGroupJinLianniu on the top layer, created with GPlayUI.screen.
		if (ChargingConfig.isJinLi) {
			buyButton = new SimpleButton(shopAltas
					.findRegion("jinlibazhe"))

			.setMode(1)
					.setDownImage(shopAltas.findRegion("jinlibazhe"))
					.create()
					.addListener(new BtnClickListener() {
						@Override
						public void onClick(InputEvent event) {
							ShopGroupJinLianniu lianniu = new ShopGroupJinLianniu(
									GPlayUI.screen);
							GStage.addToLayer(GLayer.top, lianniu);

							super.onClick(event);
						}
					});
			addActor(buyButton);
			// The position is offset from the group's own size: for example, width 480 and height
			// 800 place the button at (670, 1560).
			buyButton.setPosition(super.getWidth() + 190, super.getHeight()
					+ 760);
		}

		// The buttons start transparent and become visible only through the fade in initAction.
		CommonUtils.setAlpha(btnChaozhi, 0);
		CommonUtils.setAlpha(btnTuhao, 0);
		CommonUtils.setAlpha(btnBaoshi, 0);
		CommonUtils.setAlpha(btnHudun, 0);
		CommonUtils.setAlpha(btnBisha, 0);

		addActor(btnChaozhi);
		addActor(btnTuhao);
		addActor(btnBaoshi);
		addActor(btnHudun);
		addActor(btnBisha);

		// Each button is aligned to its image, centered and then bottom-aligned with an inner
		// margin of 10 for Chaozhi, 15 for Tuhao and 2 for the three small items. Chaozhi's button
		// is then nudged right by 3 and Tuhao's by 6.
		CoordTools.centerTo(imgChaozhi, btnChaozhi);
		CoordTools.MarginInnerBottomTo(imgChaozhi, btnChaozhi, 10);
		CommonUtils.moveBy(btnChaozhi, 3, 0);

		CoordTools.centerTo(imgTuhao, btnTuhao);
		CoordTools.MarginInnerBottomTo(imgTuhao, btnTuhao, 15);
		CommonUtils.moveBy(btnTuhao, 6, 0);

		CoordTools.centerTo(imgBaoshi, btnBaoshi);
		CoordTools.MarginInnerBottomTo(imgBaoshi, btnBaoshi, 2);

		CoordTools.centerTo(imgHudun, btnHudun);
		CoordTools.MarginInnerBottomTo(imgHudun, btnHudun, 2);

		CoordTools.centerTo(imgBisha, btnBisha);
		CoordTools.MarginInnerBottomTo(imgBisha, btnBisha, 2);

		// Glows are created at the origin and positioned after the loop. Slots 0 and 1 are scaled
		// 0.7 for the large offer buttons; slots 2 to 4 use 0.55 by 0.65 for the smaller supply
		// buttons.
		for (int i = 0; i < pBtnSupply.length; i++) {
			pBtnSupply[i] = GScene.getParticleSystem("ui_paihangFanhui")
					.create(0, 0);
			pBtnSupply[i].setLoop(true);

			if (i >= 2) {
				pBtnSupply[i].setScaleX(0.55f);
				pBtnSupply[i].setScaleY(0.65f);
			} else {
				pBtnSupply[i].setScaleX(0.7f);
				pBtnSupply[i].setScaleY(0.7f);
			}

			addActor(pBtnSupply[i]);
		}
		CoordTools.setParticleToCenter(btnChaozhi, pBtnSupply[0], 0, 0);
		CoordTools.setParticleToCenter(btnTuhao, pBtnSupply[1], 0, 0);
		CoordTools.setParticleToCenter(btnBaoshi, pBtnSupply[2], 0, 0);
		CoordTools.setParticleToCenter(btnHudun, pBtnSupply[3], 0, 0);
		CoordTools.setParticleToCenter(btnBisha, pBtnSupply[4], 0, 0);
	}

	@Override
	// 初始化数据
	public void initData() {
		super.initData();
	}

	@Override
	public void initFrame() {
		super.initFrame();

		// The panel title comes from the shop atlas region "12".
		super.setTitle(shopAltas.findRegion("12"));

		System.out.println("ShopGroup.initFrame()=" + ChargingConfig.mm_jifei);

		// The test is inverted compared with the other images: with mm_jifei set, isCaseA 0 picks
		// "300b" and any other value picks "300"; without it, 0 picks "3" and others "3b".
		if(ChargingConfig.mm_jifei){
			imgChaozhi = new Image(shopAltas.findRegion(ChargingConfig.isCaseA != 0 ? "300"
					: "300b"));
		}else{
			imgChaozhi = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 0 ? "3"
					: "3b"));
		}
		
		changeTuHaojin();
		imgBisha = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 0 ? "9"
				: "9b"));
		imgHudun = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 0 ? "10"
				: "10b"));
		imgBaoshi = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 0 ? "11"
				: "11b"));
		// The offer images start transparent so that initAction can fade them in.
		CommonUtils.setAlpha(imgChaozhi, 0);
		CommonUtils.setAlpha(imgTuhao, 0);
		CommonUtils.setAlpha(imgBisha, 0);
		CommonUtils.setAlpha(imgHudun, 0);
		CommonUtils.setAlpha(imgBaoshi, 0);

		addActor(imgChaozhi);
		addActor(imgTuhao);
		addActor(imgBisha);
		addActor(imgHudun);
		addActor(imgBaoshi);

		// Chaozhi, Tuhao and Hudun are centered horizontally. Chaozhi sits 80 below the screen top
		// with Tuhao directly beneath it. Hudun sits 80 above the bottom, and Bisha and Baoshi are
		// aligned to its top and flank it with a gap of 5 on each side.
		CoordTools.center(imgChaozhi);
		CoordTools.center(imgTuhao);
		CoordTools.center(imgHudun);

		CoordTools.MarginScreenTop(imgChaozhi, 80);
		CoordTools.MarginBottomTo(imgChaozhi, imgTuhao, 0);

		CoordTools.MarginScreenBottom(imgHudun, 80);
		CoordTools.MarginInnerTopTo(imgHudun, imgBisha, 0);
		CoordTools.MarginInnerTopTo(imgHudun, imgBaoshi, 0);
		CoordTools.MarginRightTo(imgHudun, imgBisha, 5);
		CoordTools.MarginLeftTo(imgHudun, imgBaoshi, 5);

		// Both hot badges share region "1" and both fire badges share region "2", but each needs
		// its own Image because an actor has only one position.
		imgHotChaozhi = new Image(shopAltas.findRegion("1"));
		imgHotTuhao = new Image(shopAltas.findRegion("1"));

		imgFireChaozhi = new Image(shopAltas.findRegion("2"));
		imgFireTuhao = new Image(shopAltas.findRegion("2"));

		CommonUtils.setAlpha(imgHotChaozhi, 0);
		CommonUtils.setAlpha(imgHotTuhao, 0);
		CommonUtils.setAlpha(imgFireChaozhi, 0);
		CommonUtils.setAlpha(imgFireTuhao, 0);

		addActor(imgFireChaozhi);
		addActor(imgFireTuhao);

		addActor(imgHotChaozhi);
		addActor(imgHotTuhao);

		// Fire badges are placed at a fixed offset of 280 across from their offer images, 35 or 30
		// down; each hot badge is centered on its fire badge, shifted by (2, 15).
		CoordTools.locateTo(imgChaozhi, imgFireChaozhi, 280, -35);
		CoordTools.locateTo(imgTuhao, imgFireTuhao, 280, -30);

		CoordTools.centerOffestTo(imgFireChaozhi, imgHotChaozhi, 2, 15);
		CoordTools.centerOffestTo(imgFireTuhao, imgHotTuhao, 2, 15);

		// These effects are created with this group passed in, unlike the button glows, which are
		// created without a parent and then added with addActor.
		pFireChaozhi = GScene.getParticleSystem("hotlabel").create(this, 0, 0);
		pFireTuhao = GScene.getParticleSystem("hotlabel").create(this, 0, 0);

		pFireChaozhi.setLoop(true);
		pFireTuhao.setLoop(true);

		CoordTools.setParticleToCenter(imgFireChaozhi, pFireChaozhi, 0, 0);
		CoordTools.setParticleToCenter(imgFireTuhao, pFireTuhao, 0, 0);

		pBisha = GScene.getParticleSystem("ui_bujiBaoxian").create(this, 0, 0);
		pHudun = GScene.getParticleSystem("ui_bujiHudun").create(this, 0, 0);
		pBaoshi = GScene.getParticleSystem("ui_bujiBaoshi").create(this, 0, 0);

		// The three supply effects share a 0.65 scale. The Hudun and Bisha effects get small
		// offsets, (0, 8) and (-4, 12), to sit on their icons.
		pBisha.setScaleX(0.65f);
		pBisha.setScaleY(0.65f);
		pHudun.setScaleX(0.65f);
		pHudun.setScaleY(0.65f);
		pBaoshi.setScaleX(0.65f);
		pBaoshi.setScaleY(0.65f);

		CoordTools.setParticleToCenter(imgBaoshi, pBaoshi, 0, 0);
		CoordTools.setParticleToCenter(imgHudun, pHudun, 0, 8);
		CoordTools.setParticleToCenter(imgBisha, pBisha, -4, 12);

		pChaozhi = GScene.getParticleSystem("ChaoZhiLiBaoHot").create(this, 0,
				0);// 超值礼包
		pThuhao = GScene.getParticleSystem("TuHaoJinLiBaoHot")
				.create(this, 0, 0);// 土豪礼包
		// The Tuhao highlight is hidden once the first payment is recorded; onBuySuccess reapplies
		// the same rule.
		pThuhao.setVisible(GPlayData.isFirstPay ? false : true);

		// Both highlights sit 110 left of their image centers.
		CoordTools.setParticleToCenter(imgChaozhi, pChaozhi, -110, 0);
		CoordTools.setParticleToCenter(imgTuhao, pThuhao, -110, 0);
		

	}

	@Override
	public void initListener() {

		super.initListener();

		// Closing dismisses the shop first. The game resumes only when the shop was opened from
		// the game screen and the pause screen is not up, so closing over a pause menu leaves the
		// game paused.
		super.setListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {

				ShopGroup.this.dismiss();

				if (CommonUtils.isInGameScreen() && !GPlayUI.inPauseScreen) {
					GPlayUI.resumeGame();
				}

				super.onClick(event);
			}
		}, null);

	}

	@Override
	public void initRes() {
		super.initRes();

		// The atlas is registered with DisposeTools for release at the end rather than being
		// disposed when this panel is dismissed, so other users of the same pack keep it loaded.
		shopAltas = GAssetsManager.getTextureAtlas("ui/ui_shop.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_shop.pack");

	}

}
