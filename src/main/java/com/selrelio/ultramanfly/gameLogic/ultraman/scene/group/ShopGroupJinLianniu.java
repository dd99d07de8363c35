/*
 * Builds a shop panel on top of the shared frame group. initRes loads the shop atlas, initFrame
 * creates and lays out the offer images and particle effects, initButton adds five purchase
 * buttons placed against those images, and initAction fades the hidden images and two buttons in.
 * Every image and button picks its atlas region from ChargingConfig.isCaseA, taking the
 * "b"-suffixed name when it equals 1. Purchase clicks either open a SupplyGroup on GLayer.top,
 * with a gift id chosen by ChargingConfig.notpayIndex, or call GiftUtils.getGift directly. The
 * frame's click listener dismisses the panel and may resume gameplay.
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
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

/**
 * Fields are filled during init. initButton positions btnChaozhi and btnTuhao against imgChaozhi
 * and imgTuhao, so initFrame must have created those images first, and initRes must have loaded
 * shopAltas before either runs.
 */
public class ShopGroupJinLianniu extends UIFrameGroupImpl
{

	private TextureAtlas shopAltas;

	private Image imgChaozhi;

	private Image imgTuhao;

	private Image imgBisha;
	private Image imgHudun;
	private Image imgBaoshi;
	private Image imgFireChaozhi;
	private Image imgHotChaozhi;

	private Image imgFireTuhao;
	private Image imgHotTuhao;
	private SimpleButton btnChaozhi;
	private SimpleButton btnTuhao;
	private SimpleButton btnBisha;
	private SimpleButton btnHudun;
	private SimpleButton btnBaoshi;

	private GParticleSprite pChaozhi;

	private GParticleSprite pThuhao;
	private GParticleSprite pBisha;
	private GParticleSprite pHudun;
	private GParticleSprite pBaoshi;
	private GParticleSprite pFireChaozhi;
	private GParticleSprite pFireTuhao;
	/**
	 * Five looping particle effects created in initButton. Indices 0 and 1 are scaled 0.7 and
	 * centred on btnChaozhi and btnTuhao; indices 2 to 4 are scaled 0.55 by 0.65.
	 */
	private GParticleSprite[] pBtnSupply = new GParticleSprite[5];

	/**
	 * init runs inside the constructor, so the whole panel is built by the time the constructor
	 * returns.
	 */
	public ShopGroupJinLianniu(GScreen screen)
	{
		super(screen);
		init();
	}

	/**
	 * Both GPlayData.isFirstPay branches assign the same region: "4bj" when isCaseA is 1,
	 * otherwise "4j". The first-pay branch also prints a marker to standard output.
	 */
	private void changeTuHaojin()
	{
		if (GPlayData.isFirstPay)
		{
			System.out.println("360_29");
			imgTuhao = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"4bj" : "4j"));
		} else
		{

			imgTuhao = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"4bj" : "4j"));
		}
	}

	/**
	 * Hides several frame parts and btn2, and shifts btn1 by 15 on y. It then applies
	 * CommonUtils.setGray with 0.4 to both backgrounds and both base images.
	 */
	private void configScreen()
	{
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

	@Override
	public void dismiss()
	{
		// remove() detaches the group from its parent actor, so the panel stops drawing and
		// receiving input after dismissal.
		super.dismiss();
		remove();
	}

	@Override
	public void init()
	{
		// configScreen runs after super.init so that the frame parts it hides and greys already
		// exist.
		super.init();
		configScreen();
	}

	@Override
	public void initAction()
	{
		// These actors were set to alpha 0 in initFrame and initButton, so each one fades to full
		// opacity over 0.8 seconds. The bisha, hudun and baoshi images and buttons get no fade.
		imgChaozhi.addAction(Actions.alpha(1, 0.8f));
		imgTuhao.addAction(Actions.alpha(1, 0.8f));

		imgFireChaozhi.addAction(Actions.alpha(1, 0.8f));
		imgFireTuhao.addAction(Actions.alpha(1, 0.8f));
		imgHotChaozhi.addAction(Actions.alpha(1, 0.8f));
		imgHotTuhao.addAction(Actions.alpha(1, 0.8f));

		btnChaozhi.addAction(Actions.alpha(1, 0.8f));
		btnTuhao.addAction(Actions.alpha(1, 0.8f));

		super.initAction();

	}

	@Override
	public void initBackground()
	{
		super.initBackground();
	}

	@Override
	public void initButton()
	{
		super.initButton();
		// Supplies four frame-atlas regions, "014" to "017", for the frame's own buttons.
		super.setButton(super.getUiFrameAtlas().findRegion("014"), super.getUiFrameAtlas().findRegion("016"),
				super.getUiFrameAtlas().findRegion("015"), super.getUiFrameAtlas().findRegion("017"));
		btnChaozhi = new SimpleButton(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"5b" : "5"))
		.setMode(1)
				.setDownImage(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"6b" : "6"))
				.create().addListener(new BtnClickListener()
				{
					@Override
					public void onClick(InputEvent event)
					{
						GSound.playSound("sure.ogg");
						// Only when isCaseA is 0 or 4 does this open the purchase dialog; any
						// other value grants OVERFLOW_GIFT_JINLI directly through GiftUtils.
						if(ChargingConfig.isCaseA == 0 || ChargingConfig.isCaseA==4){
						// The gift id is XINSHOU_GIFT while notpayIndex is true, otherwise
						// OVERFLOW_GIFT_JINLI.
						new SupplyGroup(null)
								.setGiftId(ChargingConfig.notpayIndex ? GiftID.XINSHOU_GIFT : GiftID.OVERFLOW_GIFT_JINLI)
								.setSecondConfg(false).create().show(GLayer.top)
								.setOnBuyEndListener(new GMessage.OnBuyEndListener()
								{
									@Override
									public void onBuySuccess()
									{
										super.onBuySuccess();
									}

									@Override
									public void onBuyFail()
									{
										super.onBuyFail();

									}
								});
						super.onClick(event);
					}	else GiftUtils.getGift(GiftID.OVERFLOW_GIFT_JINLI);
					}
				});
		btnTuhao = new SimpleButton(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"5b" : "5"))
		.setMode(1)
				.setDownImage(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"6b" : "6"))
				.create().addListener(new BtnClickListener()
				{
					@Override
					public void onClick(InputEvent event)
					{
						GSound.playSound("sure.ogg");
						if(ChargingConfig.isCaseA == 0 || ChargingConfig.isCaseA==4){
						new SupplyGroup(null).setGiftId(ChargingConfig.notpayIndex ? GiftID.XINSHOU_GIFT : GiftID.TUHAOJIN_GIFT_JINLI)
								.setSecondConfg(false).create().show(GLayer.top)
								.setOnBuyEndListener(new GMessage.OnBuyEndListener()
								{
									@Override
									public void onBuySuccess()
									{
										// After a successful purchase, imgTuhao switches to region
										// "4b" or "4", depending on isCaseA. pThuhao is shown only
										// when isFirstPay is false, the same rule initFrame uses.
										imgTuhao.setDrawable(new TextureRegionDrawable(
												shopAltas.findRegion(ChargingConfig.isCaseA == 1?"4b" : "4")));
										pThuhao.setVisible(!GPlayData.isFirstPay);
										super.onBuySuccess();
									}

									@Override
									public void onBuyFail()
									{
										super.onBuyFail();

									}
								});
					}else GiftUtils.getGift(GiftID.TUHAOJIN_GIFT_JINLI);
						// Runs after either branch, both the dialog path and the direct GiftUtils
						// grant.
						super.onClick(event);
				}});
		btnBaoshi = new SimpleButton(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"7b" : "7"))
		.setMode(1)
				.setDownImage(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"8b": "8"))
				.create().addListener(new BtnClickListener()
				{
					@Override
					public void onClick(InputEvent event)
					{
						
						// isShopOnly is set to true before the isShopOnly_other check. A blocked
						// click therefore still leaves the flag set, but plays no sound and shows
						// no dialog.
						ChargingConfig.isShopOnly = true;
						if (ChargingConfig.isShopOnly_other)
							return;
						GSound.playSound("sure.ogg");
						new SupplyGroup(null).setGiftId(ChargingConfig.notpayIndex ? GiftID.XINSHOU_GIFT : GiftID.MONEY_GIFT)
								.setSecondConfg(false).create().show(GLayer.top)
								.setOnBuyEndListener(new GMessage.OnBuyEndListener()
								{
									@Override
									public void onBuySuccess()
									{
										super.onBuySuccess();
									}

									@Override
									public void onBuyFail()
									{
										super.onBuyFail();

									}
								});
						super.onClick(event);
					}
				});
		btnHudun = new SimpleButton(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"7b" : "7"))
		.setMode(1)
				.setDownImage(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"8b": "8"))
				.create().addListener(new BtnClickListener()
				{
					@Override
					public void onClick(InputEvent event)
					{
						
						// Same gate as the baoshi button, with SHIELD_GIFT as the non-XINSHOU gift
						// id.
						ChargingConfig.isShopOnly = true;
						if (ChargingConfig.isShopOnly_other)
							return;
						GSound.playSound("sure.ogg");
						new SupplyGroup(null).setGiftId(ChargingConfig.notpayIndex ? GiftID.XINSHOU_GIFT : GiftID.SHIELD_GIFT)
								.setSecondConfg(false).create().show(GLayer.top)
								.setOnBuyEndListener(new GMessage.OnBuyEndListener()
								{
									@Override
									public void onBuySuccess()
									{
										super.onBuySuccess();
									}

									@Override
									public void onBuyFail()
									{
										super.onBuyFail();

									}
								});
						super.onClick(event);
					}
				});
		btnBisha = new SimpleButton(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"7b" : "7"))
		.setMode(1)

				.setDownImage(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"8b": "8"))
				.create().addListener(new BtnClickListener()
				{
					@Override
					public void onClick(InputEvent event)
					{
						// Same gate again, with SKILL_GIFT as the non-XINSHOU gift id.
						ChargingConfig.isShopOnly = true;
						if (ChargingConfig.isShopOnly_other)
							return;
						GSound.playSound("sure.ogg");
						new SupplyGroup(null).setGiftId(ChargingConfig.notpayIndex ? GiftID.XINSHOU_GIFT : GiftID.SKILL_GIFT)
								.setSecondConfg(false).create().show(GLayer.top)
								.setOnBuyEndListener(new GMessage.OnBuyEndListener()
								{
									@Override
									public void onBuySuccess()
									{
										super.onBuySuccess();
									}

									@Override
									public void onBuyFail()
									{
										super.onBuyFail();

									}
								});
						super.onClick(event);
					}
				});
		// Both buttons start invisible so that initAction can fade them in together with their
		// images.
		CommonUtils.setAlpha(btnChaozhi, 0);
		CommonUtils.setAlpha(btnTuhao, 0);
		addActor(btnChaozhi);
		addActor(btnTuhao);
		// Each button is centred on its image, then inset from the image's bottom: 10 for chaozhi
		// and 15 for tuhao. It is then nudged right by 3 and 6 respectively.
		CoordTools.centerTo(imgChaozhi, btnChaozhi);
		CoordTools.MarginInnerBottomTo(imgChaozhi, btnChaozhi, 10);
		CommonUtils.moveBy(btnChaozhi, 3, 0);
		CoordTools.centerTo(imgTuhao, btnTuhao);
		CoordTools.MarginInnerBottomTo(imgTuhao, btnTuhao, 15);
		CommonUtils.moveBy(btnTuhao, 6, 0);
		for (int i = 0; i < pBtnSupply.length; i++)
		{
			// Every entry uses the "ui_paihangFanhui" effect created at (0, 0) and set to loop.
			// Only entries 0 and 1 are repositioned afterwards.
			pBtnSupply[i] = GScene.getParticleSystem("ui_paihangFanhui").create(0, 0);
			pBtnSupply[i].setLoop(true);
			if (i >= 2)
			{
				pBtnSupply[i].setScaleX(0.55f);
				pBtnSupply[i].setScaleY(0.65f);
			} else
			{
				pBtnSupply[i].setScaleX(0.7f);
				pBtnSupply[i].setScaleY(0.7f);
			}
			addActor(pBtnSupply[i]);
		}

		CoordTools.setParticleToCenter(btnChaozhi, pBtnSupply[0], 0, 0);
		CoordTools.setParticleToCenter(btnTuhao, pBtnSupply[1], 0, 0);
	}

	@Override
	public void initData()
	{
		super.initData();
	}

	@Override
	public void initFrame()
	{
		super.initFrame();
		// The title comes from the shop atlas region "12", so shopAltas must already be loaded by
		// initRes.
		super.setTitle(shopAltas.findRegion("12"));
		System.out.println("ShopGroup.initFrame()="+ChargingConfig.mm_jifei);
		// When mm_jifei is true, imgChaozhi uses region "300" or "300b"; otherwise it uses "3j" or
		// "3bj". The choice is printed to standard output first.
		if (ChargingConfig.mm_jifei)
			imgChaozhi = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"300b" : "300"));
		else
			imgChaozhi = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"3bj" : "3j"));
		changeTuHaojin();
		imgBisha = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"9b" : "9"));
		imgHudun = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"10b" : "10"));
		imgBaoshi = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1?"11b" : "11"));
		// Zero alpha hides the two large images until initAction fades them in.
		CommonUtils.setAlpha(imgChaozhi, 0);
		CommonUtils.setAlpha(imgTuhao, 0);
		addActor(imgChaozhi);
		addActor(imgTuhao);
		// imgChaozhi is centred and placed 80 from the screen top, with imgTuhao directly below
		// it. imgHudun is placed 80 from the screen bottom. imgBisha and imgBaoshi share its top
		// edge and sit 5 units away on either side.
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
		// Regions "1" and "2" are each used twice, once per offer, and all four images start at
		// alpha 0.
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
		// The "2" images sit at offset (280, -35) from imgChaozhi and (280, -30) from imgTuhao.
		// The "1" images are then centred on them with offset (2, 15), so the "2" images must be
		// placed first.
		CoordTools.locateTo(imgChaozhi, imgFireChaozhi, 280, -35);
		CoordTools.locateTo(imgTuhao, imgFireTuhao, 280, -30);
		CoordTools.centerOffestTo(imgFireChaozhi, imgHotChaozhi, 2, 15);
		CoordTools.centerOffestTo(imgFireTuhao, imgHotTuhao, 2, 15);
		// The two looping "hotlabel" effects are created with this group and centred on the "2"
		// images.
		pFireChaozhi = GScene.getParticleSystem("hotlabel").create(this, 0, 0);
		pFireTuhao = GScene.getParticleSystem("hotlabel").create(this, 0, 0);
		pFireChaozhi.setLoop(true);
		pFireTuhao.setLoop(true);
		CoordTools.setParticleToCenter(imgFireChaozhi, pFireChaozhi, 0, 0);
		CoordTools.setParticleToCenter(imgFireTuhao, pFireTuhao, 0, 0);

		// 以下为后两行 补给
		pBisha = GScene.getParticleSystem("ui_bujiBaoxian").create(this, 0, 0);
		pHudun = GScene.getParticleSystem("ui_bujiHudun").create(this, 0, 0);
		pBaoshi = GScene.getParticleSystem("ui_bujiBaoshi").create(this, 0, 0);
		pBisha.setScaleX(0.65f);
		pBisha.setScaleY(0.65f);
		pHudun.setScaleX(0.65f);
		pHudun.setScaleY(0.65f);
		pBaoshi.setScaleX(0.65f);
		pBaoshi.setScaleY(0.65f);

		// These offer effects sit 110 to the left of their images' centres. pThuhao is hidden
		// while GPlayData.isFirstPay is true.
		pChaozhi = GScene.getParticleSystem("ChaoZhiLiBaoHot").create(this, 0, 0);
		pThuhao = GScene.getParticleSystem("TuHaoJinLiBaoHot").create(this, 0, 0);
		pThuhao.setVisible(!GPlayData.isFirstPay);
		CoordTools.setParticleToCenter(imgChaozhi, pChaozhi, -110, 0);
		CoordTools.setParticleToCenter(imgTuhao, pThuhao, -110, 0);
	}

	@Override
	public void initListener()
	{
		super.initListener();
		// The frame's listener is passed with null as its second argument.
		super.setListener(new BtnClickListener()
		{
			@Override
			public void onClick(InputEvent event)
			{
				ShopGroupJinLianniu.this.dismiss();
				// Gameplay resumes only inside the game screen and only when the pause screen is
				// not open, so closing the shop from the pause menu leaves the game paused.
				if (CommonUtils.isInGameScreen() && !GPlayUI.inPauseScreen)
				{
					GPlayUI.resumeGame();
				}
				super.onClick(event);
			}
		}, null);
	}

	@Override
	public void initRes()
	{
		super.initRes();
		// The atlas is registered with DisposeTools for disposal at the end, so this group does
		// not dispose it itself.
		shopAltas = GAssetsManager.getTextureAtlas("ui/ui_shop.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_shop.pack");
	}
}
