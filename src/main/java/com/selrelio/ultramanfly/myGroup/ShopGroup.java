/*
 * Builds the in-game shop panel on top of UIFrameGroupImpl_me and wires each buy button to a
 * purchase path. Setup runs in this order: initRes loads the atlases, initButton places the
 * buttons and records their corners in btnpoint, InitPaice then draws price labels from btnpoint,
 * and initParticle places effects from the same buttons. Two tabs switch the shared changeId
 * between 0 and 1. That value picks the price table, the sprite textures, the extra overlays and
 * which purchase each lower button starts. GameMain.getBestirAd() swaps the second slot from a
 * paid pack to GuangGao's free-gift button.
 */
package com.selrelio.ultramanfly.myGroup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.JiFeiMessage;
import com.selrelio.ultramanfly.jifei.pay_ChaoZhi;
import com.selrelio.ultramanfly.jifei.pay_DaZhaox5;
import com.selrelio.ultramanfly.jifei.pay_HuDunx5;
import com.selrelio.ultramanfly.jifei.pay_Lifex2;
import com.selrelio.ultramanfly.jifei.pay_TuHaoJin;
import com.selrelio.ultramanfly.jifei.pay_baoShi10000;
import com.selrelio.ultramanfly.jifei.pay_baoShi25000;
import com.selrelio.ultramanfly.jifei.pay_baoShi40000;
import com.selrelio.ultramanfly.kbz.ActorSprite;
import com.selrelio.ultramanfly.kbz.GameAction;
import com.selrelio.ultramanfly.my.GuangGao;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

// 商城Group
public class ShopGroup extends UIFrameGroupImpl_me {
 
	/** 判断是否在商城里 */
	public static boolean isInShop = false;

	private TextureAtlas shop; // 商城
	private TextureAtlas chengjiu; // 菜单上方按钮
	
	SimpleButton daoju , baoshi ; 
	Image 	chaozhi;
	SimpleButton btnchaozhi;
	Image tuhao;
	GameParticle p_butGouMai1;
	GameParticle p_butGouMai2;
	GameParticle p_butGouMai3;
	GameParticle p_butGouMai4;
	GameParticle p_butGouMai5; 
	
	GameParticle p_chaozhi;
	GameParticle p_tuhaojin;
	GameParticle p_daoju1;
	GameParticle p_daoju2;
	GameParticle p_daoju3;
	
	GameParticle p_fanhui;
	
	
	/**
	 * tuhaojin is GuangGao's free-gift button when getBestirAd() is true, otherwise a paid button
	 * built here; all five buttons share the region shangcheng006 except that ad case.
	 */
	SimpleButton tuhaojin ,bsdaoju1,bsdaoju2,bsdaoju3;
	/**
	 * Row 0 is btnchaozhi, row 1 tuhaojin, rows 2 to 4 bsdaoju1 to bsdaoju3; rows are filled in
	 * initButton and read by InitPaice, and since the array is static every new shop overwrites
	 * them.
	 */
	public static int btnpoint[][] = {{0,0},{0,0},{0,0},{0,0},{0,0}}; //按钮的位置	
	/**
	 * paice is shown when changeId is 1 and paice2 when it is 0, indexed in the same row order as
	 * btnpoint.
	 */
	public static int[] paice = { 29, 20, 2 ,10,15}; // 价格
	public static int[] paice2 ={29,20,2,2,2};//默认价格
	
	/**
	 * Also selects the texture of sprite1 to sprite3 and, for the three lower buttons, which
	 * purchase a click starts.
	 */
	int changeId = 0; // 0 代表默认 1 代表联通
	
	String[][] spriteNames ={ 
			{"shangcheng015","shangcheng012"}, 
			{"shangcheng016","shangcheng013"}, 
			{"shangcheng017", "shangcheng014"}
	     };
	/**
	 * Each sprite gets one row of spriteNames and is switched with setTexture(changeId) on every
	 * tab change.
	 */
	ActorSprite sprite1; 
	ActorSprite sprite2;
	ActorSprite sprite3;
	Image imgBase;
	Image imgBase1;
	Group paiceGroup;
	Image imgFinger;

	public ShopGroup(GScreen screen) {
		super(screen); 
		// Set before init so the flag is already true while the panel builds; only the back button
		// listener clears it again.
		isInShop = true;
		init();
		
		if(GameMain.isFA_NewCondition()){
			TanDaLibao libao = new TanDaLibao(0,0,"shop");
			libao.setOnBuyEndListener(new Message.OnBuyEndListener() {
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

	/** 屏幕配置 */
	private void configScreen() {
		// Hides the base frame's chrome and raises btn1 by 15 units so only the shop's own content
		// and back button remain.
		getScreenG().setVisible(false);
		getImgTopBase().setVisible(false);
		getImgBottomBase().setVisible(false);
		getImgRightBottom().setVisible(false);
		getBtn2().setVisible(false);

		CommonUtils.moveBy(getBtn1(), 0, 15);
		CommonUtils.setGray(getImgBg1(), 0.4f);
		CommonUtils.setGray(getImgBg2(), 0.4f);
		CommonUtils.setGray(getImgBottomBase(), 0.4f);
		CommonUtils.setGray(getImgTopBase(), 0.4f);
	}

	public void InitPaice(){
	
		// Removing and clearing the old group first keeps labels from stacking when a tab switch
		// calls this again.
		if (paiceGroup != null) {
			paiceGroup.remove();
			paiceGroup.clear();
		}		
		paiceGroup = new Group();
		// 添加按钮的价格
		for (int i = 0; i < 5; i++) {
			// In ad mode slot 1 is the free-gift button, so it gets no gold icon or price.
			if(GameMain.getBestirAd()){
				if(i == 1) continue;
			}
			Image imgGold = new Image(shop.findRegion("shangcheng008"));
			imgGold.setPosition(btnpoint[i][0]+44, btnpoint[i][1]+13);
			imgGold.setTouchable(Touchable.disabled);
			paiceGroup.addActor(imgGold);
			
			if(changeId==0){
				GNumSprite num =  new GNumSprite(shop.findRegion("shangcheng009"), paice2[i], -2,true);
				// A one-digit price sits further right to stay roughly aligned; for example, price
				// 2 on bsdaoju1 at (297, 478) draws at (327, 490), while 29 on btnchaozhi at (297,
				// 254) draws at (314, 266).
				num.setPosition(btnpoint[i][0]+(paice2[i] < 10 ? 30 : 17) , btnpoint[i][1]+12);
				num.setTouchable(Touchable.disabled);
				paiceGroup.addActor(num);	
			}else {
				GNumSprite num =  new GNumSprite(shop.findRegion("shangcheng009"), paice[i], -2,true);
				num.setPosition(btnpoint[i][0]+(paice[i] < 10 ? 30 : 17) , btnpoint[i][1]+12);
				num.setTouchable(Touchable.disabled);
				paiceGroup.addActor(num);	
			}
		
		}	
		this.addActor(paiceGroup);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		this.remove();
	}

	@Override
	public void init() {
		// super.init() must have loaded shop and set btnpoint and the buttons, because InitPaice
		// and initParticle read all three.
		super.init();
		configScreen();
		InitPaice();
		initParticle();
	}

	@Override
	public void initAction() {
		super.initAction();
		
		if(GameMain.getBestirAd()){
			// Runs every frame and mirrors the ad timer onto the gift button: finished shows
			// lingqu and accepts touches, unfinished shows lingqu1 and ignores them; nothing
			// changes while myTime is null.
			addAction(new Action() {			
				@Override
				public boolean act(float delta) {			
					if(GuangGao.me.myTime != null){
						if (GuangGao.me.myTime.isFinish()) {	
							tuhaojin.setImage(GuangGao.guanggaoAtlas.findRegion("lingqu"));
							tuhaojin.setTouchable(Touchable.enabled);
						}else{
							tuhaojin.setImage(GuangGao.guanggaoAtlas.findRegion("lingqu1"));
							tuhaojin.setTouchable(Touchable.disabled);
						}
					}
					
					// Returning false keeps the action attached, so the check repeats for the
					// panel's whole lifetime.
					return false;
				}
			});		
		}
	}

	@Override
	public void initBackground() {
		super.initBackground();
	} 

	@Override
	public void initButton() {
		super.initButton();

		// 设置按钮
		super.setButton(
				chengjiu.findRegion("chengjiu001"),
				chengjiu.findRegion("chengjiu002"),
				chengjiu.findRegion("chengjiu005"),
				chengjiu.findRegion("chengjiu006"));
		
		daoju = new SimpleButton(shop.findRegion("shangcheng002")).create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				
				// The item tab resets to changeId 0, refreshes sprites and prices, then hides the
				// isLT overlays.
				changeId=0;
				sprite1.setTexture(changeId);
				sprite2.setTexture(changeId);
				sprite3.setTexture(changeId);			
				InitPaice();
				runLianTong(false);
			}
		});
		daoju.setPosition(52- 12, 105);
		addActor(daoju);
		
		baoshi = new SimpleButton(shop.findRegion("shangcheng004")).create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				// setlt does the same refresh as the item tab but with changeId 1 and the overlays
				// shown.
				setlt();
			}
		});
		baoshi.setPosition(247 , 105);
		addActor(baoshi);
		
		btnchaozhi = new SimpleButton(shop.findRegion("shangcheng006")).create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				 // When JiFei.isA() is true the matching pay_ class is built directly; otherwise a
				 // numeric payID is stored in JiFei and handed to JiFeiMessage.sendMess.
				 if(JiFei.isA()){
					 new pay_ChaoZhi();
				 }else{
					 JiFei.payID = 2;
					 JiFeiMessage.sendMess(JiFei.payID);
				 }				
			}
		});
		btnchaozhi.setPosition(297 , 254);
		addActor(btnchaozhi);
		// Positions are read back only after setPosition, so the price labels follow the button.
		btnpoint[0][0] = (int) btnchaozhi.getX();
		btnpoint[0][1] = (int) btnchaozhi.getY();
		
		if(GameMain.getBestirAd()){
			// In ad mode the button comes from GuangGao and is placed 19 units lower than the paid
			// version, and GuangGao adds its own content to this group at (316, 427).
			tuhaojin = GuangGao.me.shopFreeLibaoButton();
			tuhaojin.setPosition(297 , 380);
			
			GuangGao.me.shopGuangGao(this, 316, 427);
		}
		else{
			tuhaojin = new SimpleButton(shop.findRegion("shangcheng006")).create().addListener(new BtnClickListener() {
				@Override
				public void onClick(InputEvent event) {
					GSound.playSound("sure.ogg");
					 if(JiFei.isA()){
						 new pay_TuHaoJin(0);
					 }else{
						 JiFei.payID = 1;
						 JiFeiMessage.sendMess(JiFei.payID);
					 }				
				}
			});
			tuhaojin.setPosition(297 , 399);
		}
		addActor(tuhaojin);
		
		btnpoint[1][0] = (int) tuhaojin.getX();
		btnpoint[1][1] = (int) tuhaojin.getY();
		
		if(GameMain.getBestirAd()){
			// The hand texture is loaded before getTextureRegion is used so the pointer image
			// exists.
			GAssetsManager.loadTexture("hand.png");
			imgFinger = new Image(GAssetsManager.getTextureRegion("hand.png"));
			imgFinger.setTouchable(Touchable.disabled);
			imgFinger.setPosition(tuhaojin.getX()+40, tuhaojin.getY()-imgFinger.getHeight()+15);
			addActor(imgFinger);
			
			// Clears any queued GameAction moves, then queues two 0.2 s moves between the finger's
			// start and 15 units above it before starting the action on imgFinger.
			GameAction.clean();
			GameAction.moveTo(imgFinger.getX(), imgFinger.getY(), 0.2f);
			GameAction.moveTo(imgFinger.getX(), imgFinger.getY()+15, 0.2f);
			GameAction.startAction(imgFinger, true, -1);
		}
		
		bsdaoju1 = new SimpleButton(shop.findRegion("shangcheng006")).create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				 if(JiFei.isA()){
					 // Tab 0 buys pay_Lifex2 or payID 6, tab 1 buys pay_baoShi10000 or payID 3;
					 // bsdaoju2 and bsdaoju3 follow the same pattern with 7/4 and 8/5.
					 if(changeId==0){
						 new pay_Lifex2(); 
					 }else{
						 new pay_baoShi10000();
					 }					
				 }else{
					 if(changeId==0){
						 JiFei.payID = 6;
					 }else{
						 JiFei.payID = 3;
					 }					
					 JiFeiMessage.sendMess(JiFei.payID);
				 }
			}
		});
		bsdaoju1.setPosition(297 , 478 );
		addActor(bsdaoju1);
		btnpoint[2][0] = (int) bsdaoju1.getX();
		btnpoint[2][1] = (int) bsdaoju1.getY();
		
		bsdaoju2 = new SimpleButton(shop.findRegion("shangcheng006")).create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				 if(JiFei.isA()){
					 if(changeId==0){
						 new pay_DaZhaox5(0); 
					 }else{
						 new pay_baoShi25000();
					 }					 
				 }else{
					 if(changeId==0){
						 JiFei.payID = 7;
					 }else{
						 JiFei.payID = 4;
					 }					
					 JiFeiMessage.sendMess(JiFei.payID);
				 }
			}
		});
		// The three lower buttons sit 80 units apart, matching the row spacing of sprite1 to
		// sprite3 in initFrame.
		bsdaoju2.setPosition(297 , 478 + 80);
		addActor(bsdaoju2);
		btnpoint[3][0] = (int) bsdaoju2.getX();
		btnpoint[3][1] = (int) bsdaoju2.getY();
		
		bsdaoju3 = new SimpleButton(shop.findRegion("shangcheng006")).create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				 if(JiFei.isA()){
					 if(changeId==0){
						 new pay_HuDunx5(0); 
					 }else{
						 new pay_baoShi40000();
					 }					 
				 }else{
					 if(changeId==0){
						 JiFei.payID = 8;
					 }else{
						 JiFei.payID = 5;
					 }	
					 JiFeiMessage.sendMess(JiFei.payID);
				 }
			}
		});
		bsdaoju3.setPosition(297 , 478 + 160);
		addActor(bsdaoju3);
		btnpoint[4][0] = (int) bsdaoju3.getX();
		btnpoint[4][1] = (int) bsdaoju3.getY();
		
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initFrame() {
		super.initFrame();

		super.setTitle(shop.findRegion("shangcheng001"));

		chaozhi =new Image(shop.findRegion("shangcheng010"));
		chaozhi.setPosition(41 , 174);
		addActor(chaozhi);
		
		if(GameMain.getBestirAd()){
			// The tuhao image comes from GuangGao in ad mode, matching the button swap in
			// initButton.
			tuhao = GuangGao.shopFreeLibaoImage();
		}
		else{
			tuhao = new Image(shop.findRegion("shangcheng011"));
		}		
		tuhao.setPosition(41, 314);
		addActor(tuhao);
		
		sprite1 = new ActorSprite(spriteNames[0], shop, 41, 464, this, 0);
		sprite2 = new ActorSprite(spriteNames[1], shop,41, 464+80 , this, 0);
		sprite3 = new ActorSprite(spriteNames[2], shop, 41, 464+80+80 , this, 0);
		// The two overlays cover the second and third sprite rows at (41, 544) and (41, 624); they
		// exist only when GameMain.isLT is true.
		if(GameMain.isLT){
			GAssetsManager.loadTexture("shangcheng013_1.png");
			imgBase = new Image(GAssetsManager.getTextureRegion("shangcheng013_1.png"));
			imgBase.setPosition(41, 464+80 );
			addActor(imgBase);
			
			GAssetsManager.loadTexture("shangcheng014_1.png");
			imgBase1 = new Image(GAssetsManager.getTextureRegion("shangcheng014_1.png"));
			imgBase1.setPosition(41,  464+80+80);
			addActor(imgBase1);
			
			// Hidden at once, since the shop starts on tab 0 and only setlt shows them.
			runLianTong(false);
		}		
		
	}

	@Override
	public void initListener() {
		super.initListener();
		// 移除
		super.getBtn2().setVisible(false);

		// 设置返回按钮监听
		super.setListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				// 释放资源
				ShopGroup.this.dismiss();
				// 如果在关卡
				if (CommonUtils.isInGameScreen()) {
					// 如果不在暂停界面
					if (!GPlayUI.inPauseScreen)
						// 恢复游戏
						GPlayUI.resumeGame();
				}

				// super.onClick runs after dismiss and any game resume, and the flags are cleared
				// last.
				super.onClick(event);
				isInShop = false;
				// Clearing isInputButton lets the game's other function buttons respond again
				// after the shop closes.
				isInputButton = false; // 保证初始游戏时，可以点击其他功能按钮
			}
		}, null);
	}
	
	/**
	 * Every effect position is read from the buttons, so this must run after initButton;
	 * p_butGouMai1 to p_butGouMai5 sit at the centre of each buy button.
	 */
	public void initParticle(){
		//土豪金
		p_tuhaojin = new GParticleSystem(21, 1,1).create(tuhaojin.getX() , tuhaojin.getY() +10);
		addActor(p_tuhaojin);
		p_butGouMai1 = new GParticleSystem(19,1,1).create(tuhaojin.getX()
				+ tuhaojin.getWidth()/2, tuhaojin.getY()
				+ tuhaojin.getHeight()/2);// 图中购买按钮的中心点.
		addActor(p_butGouMai1);
		
		//超值
		p_chaozhi = new GParticleSystem(20, 1,1).create(btnchaozhi.getX() , btnchaozhi.getY() +10);
		addActor(p_chaozhi);
		p_butGouMai2 = new GParticleSystem(19,1,1).create(btnchaozhi.getX()
				+ btnchaozhi.getWidth()/2, btnchaozhi.getY()
				+ btnchaozhi.getHeight()/2);// 图中购买按钮的中心点.
		addActor(p_butGouMai2);
		
		//道具1
		p_daoju1 = new GParticleSystem(22, 1,1).create(52+35 , 508);
		addActor(p_daoju1);
		p_butGouMai3 = new GParticleSystem(19,1,1).create(bsdaoju1.getX()
				+ bsdaoju1.getWidth()/2, bsdaoju1.getY()
				+ bsdaoju1.getHeight()/2);// 图中购买按钮的中心点.				
		addActor(p_butGouMai3);
		
		//道具2
		p_daoju2 = new GParticleSystem(22, 1,1).create(52+35 , 589);
		addActor(p_daoju2);
		p_butGouMai4 = new GParticleSystem(19,1,1).create(bsdaoju2.getX()
				+ bsdaoju2.getWidth()/2, bsdaoju2.getY()
				+ bsdaoju2.getHeight()/2);// 图中购买按钮的中心点.				
		addActor(p_butGouMai4);		
		
		//道具3
		p_daoju3 = new GParticleSystem(22, 1,1).create(52+35 , 670);
		addActor(p_daoju3);
		p_butGouMai5 = new GParticleSystem(19,1,1).create(bsdaoju3.getX()
				+ bsdaoju3.getWidth()/2, bsdaoju3.getY()
				+ bsdaoju3.getHeight()/2);// 图中购买按钮的中心点.				
		addActor(p_butGouMai5);		
		
		//返回
		p_fanhui = new GParticleSystem(1, 1,1).create(100 , 802 );
		addActor(p_fanhui);		
	}

	/**
	 * 加载纹理包
	 */
	@Override
	public void initRes() {
		super.initRes();

		// 加载商城资源
		chengjiu = GAssetsManager.getTextureAtlas("myui/chengjiu.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/chengjiu.pack");
		shop = GAssetsManager.getTextureAtlas("myui/shop.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/shop.pack");

	}
	
	 public void runLianTong(boolean b)
	 {
		 // The early return matters because imgBase and imgBase1 are only created when isLT is
		 // true.
		 if(!GameMain.isLT) return;
		 
		 imgBase.setVisible(b);
		 imgBase1.setVisible(b);
	 }
	
	 public void setlt(){
		 changeId=1;
			sprite1.setTexture(changeId);
			sprite2.setTexture(changeId);
			sprite3.setTexture(changeId);
			InitPaice();
			
			runLianTong(true);
	 }
}
