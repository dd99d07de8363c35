/*
 * The pause menu. It loads myui/zanting.pack, builds a centred column of buttons and limits
 * touches to its children. Only when GameMain.isAddMessage() is true does it add the gift, shop,
 * storm and shield buttons plus a particle over each. Resuming hides the menu and hands control to
 * a countdown action from GPlayUI; the main menu button reads record 0 and switches screens. A
 * banner is shown at construction when GameMain.kbz1 is 0, and the overridden remove clears it
 * under the same check after resuming the dialog.
 */
package com.selrelio.ultramanfly.myGroup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.jifei.pay_ChaoZhi;
import com.selrelio.ultramanfly.jifei.pay_DaZhaox5;
import com.selrelio.ultramanfly.jifei.pay_HuDunx5;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.selrelio.ultramanfly.myUi.MainMenu;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

public class PauseGroup extends Group implements UIFrame {

	// 图集资源
	private TextureAtlas pauseNewAltas;
	// 按钮
	private SimpleButton btnMainMenu, btnContinue, btnOpenSound;
	private SimpleButton btnGift, btnApplyShield, btnApplyStorm;
	private SimpleButton shopBtn;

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
		// Must follow initButton because each particle is centred on a button's current position.
		// It uses the same isAddMessage check that decides whether those four buttons are added.
		if (GameMain.isAddMessage()) {
			initParticle();
		}
		if (GameMain.kbz1 == 0) {
			GMain.dialog.showBanner(0);
		}
	}
	
	GameParticle p_qianhua, p_jixu, p_chaozhi, p_shop;
	
	private void initParticle() {
		p_qianhua = new GParticleSystem(12, 1, 1).create(btnApplyStorm.getX()+btnApplyStorm.getWidth()/2, btnApplyStorm.getY()+btnApplyStorm.getHeight()/2);
		addActor(p_qianhua);
		p_jixu = new GParticleSystem(13, 1, 1).create(btnApplyShield.getX()+btnApplyShield.getWidth()/2, btnApplyShield.getY()+btnApplyShield.getHeight()/2);
		addActor(p_jixu);
		p_chaozhi = new GParticleSystem(14, 1, 1).create(btnGift.getX()+btnGift.getWidth()/2, btnGift.getY()+btnGift.getHeight()/2);
		addActor(p_chaozhi);
		p_shop = new GParticleSystem(4, 1, 1).create(shopBtn.getX()+shopBtn.getWidth()/2, shopBtn.getY()+shopBtn.getHeight()/2);
		addActor(p_shop);
	}

	@Override
	public void initAction() {

	}

	@Override
	public void initBackground() {

	}

	@Override
	public void initButton() {
		btnGift = new SimpleButton(pauseNewAltas.findRegion("pause007"))
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						GSound.playSound("sure.ogg");
						new pay_ChaoZhi();
					}
				}).create();
		// btnGift is positioned even when it is not added, because btnContinue is placed from it.
		// The column then chains continue, main menu, sound and shop from one another with
		// spacings of 10, 10, 10 and 20.
		btnGift.setPosition(108, 142);
		if (GameMain.isAddMessage()) {
			addActor(btnGift);
		}

		btnContinue = new SimpleButton(pauseNewAltas.findRegion("pause002"))
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						if (ChargingConfig.isJinLi) {
							GMain.dialog.wdjLeaderBoard(1);
						}
						GSound.playSound("sure.ogg");
						System.out.println("继续游戏");
						// Resuming does not unpause directly. It starts GPlayUI's count action
						// with 3 on this group, clears inPauseScreen and only hides the group,
						// which stays on the stage so the action keeps receiving act calls.
						addAction(GPlayUI.getCountAction(3, PauseGroup.this));
						GPlayUI.inPauseScreen = false;
						setVisible(false);
					}
				}).create();
		CoordTools.horizontalCenter(btnContinue);
		CoordTools.MarginBottomTo(btnGift, btnContinue, 10);
		addActor(btnContinue);
		btnMainMenu = new SimpleButton(pauseNewAltas.findRegion("pause003"))
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						// The banner is cleared, record 0 is read and inPauseScreen is reset
						// before MainMenu replaces the screen. The TanDaLibao offer opens only
						// after that, when both GameMain checks pass, and its listener just defers
						// to the default callbacks.
						GMain.dialog.clearBanner();
						GSound.playSound("sure.ogg");
						 GRecord.readRecord(0, null);
						 GPlayUI.inPauseScreen = false;
						 GPlayUI.screen.setScreen(new MainMenu());
						if(GameMain.isAutoLibao && GameMain.isFA_NewCondition()){
							new TanDaLibao(0, 0,"map").setOnBuyEndListener(new Message.OnBuyEndListener() {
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
				}).create();
		CoordTools.horizontalCenter(btnMainMenu);
		CoordTools.MarginBottomTo(btnContinue, btnMainMenu, 10);
		addActor(btnMainMenu);
		// Mode 2 with a down image makes a two-state button. Its state is true when sound is on,
		// starting from the inverse of GPlayData's silence flag.
		btnOpenSound = new SimpleButton(
				pauseNewAltas.findRegion("pause004"))
				.setMode(2)
				.setDownImage(
						pauseNewAltas
								.findRegion("pause004-2"))
				.setState(!GPlayData.getIsSilence()).create()
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						GSound.playSound("sure.ogg");
						// Flips the stored silence flag, applies it to both music and sounds, then
						// sets the button from the new flag, so after each click the state equals
						// !isSilence.
						GPlayData.setIsSilence(!GPlayData.getIsSilence());
						GSound.setMusicSilence(GPlayData.getIsSilence());
						GSound.setSoundSilence(GPlayData.getIsSilence());
						System.out.println(btnOpenSound.getState() ? "静音"
								: "有声音");
						btnOpenSound.setState(!GPlayData.getIsSilence());
					}
				});
		CoordTools.horizontalCenter(btnOpenSound);
		CoordTools.MarginBottomTo(btnMainMenu, btnOpenSound, 10);
		addActor(btnOpenSound);

		shopBtn = new SimpleButton(pauseNewAltas.findRegion("pause015"))
				.create().addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {

						// Each click builds a new ShopGroup with a null argument and adds it to
						// the ui layer rather than to this group.
						ShopGroup shopGroup = new ShopGroup(null);
						GStage.addToLayer(GLayer.ui, shopGroup);

						GSound.playSound("sure.ogg");
						super.onClick(event);
					}
				});

		CoordTools.horizontalCenter(shopBtn);
		CoordTools.MarginBottomTo(btnOpenSound, shopBtn, 20);
		if (GameMain.isAddMessage()) {
			addActor(shopBtn);
		}

		btnApplyStorm = new SimpleButton(pauseNewAltas.findRegion("pause005"))
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						GSound.playSound("sure.ogg");
						MyLog.Log("====补充大招====");
						new pay_DaZhaox5(0);
					}
				}).create();
		// The storm and shield buttons sit at fixed points on y 755, at x 4 and 295, outside the
		// centred column.
		btnApplyStorm.setPosition(4, 755);
		if (GameMain.isAddMessage()) {
			addActor(btnApplyStorm);
		}

		btnApplyShield = new SimpleButton(
				pauseNewAltas.findRegion("pause006"))
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						GSound.playSound("sure.ogg");
						MyLog.Log("====补充护盾====");
						new pay_HuDunx5(0);
					}
				}).create();
		btnApplyShield.setPosition(295, 755);
		if (GameMain.isAddMessage()) {
			addActor(btnApplyShield);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initFrame() {
		// With childrenOnly, the group itself takes no hits; only its buttons and other children
		// receive touches.
		setTouchable(Touchable.childrenOnly);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initRes() {
		pauseNewAltas = GAssetsManager.getTextureAtlas("myui/zanting.pack");
	}

	@Override
	public boolean remove() {
		// Each time the menu is taken off the stage, the dialog is resumed and the
		// construction-time banner is cleared under the same kbz1 check. Group.remove then does
		// the detach and supplies the return value.
		System.out.println("pause remove");
		GMain.dialog.resume();
		if (GameMain.kbz1 == 0) {
			GMain.dialog.clearBanner();
		}
		return super.remove();
	}
}
