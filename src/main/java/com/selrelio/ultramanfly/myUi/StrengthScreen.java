/*
 * Builds and runs the upgrade screen: six upgrade rows, each with a level badge, a price, a
 * description image with a value, and an upgrade button, plus a crystal counter, a shop button and
 * particle effects. The framework hooks lay out the frame, the buttons and the loaded atlases, and
 * init() then builds the rows in a fixed order: saved levels are read into levels[], the row
 * widgets are created, the upgrade buttons are added, and the particles are placed over those
 * buttons. An upgrade click raises levels[] and calls StrengthItem.setLevel; on a false result it
 * rolls the level back and offers a purchase, otherwise it redraws the crystal count and the row.
 * Each run() frame refreshes the crystal count, checks achievements and hides the controls of rows
 * that have reached MAX_LEVEL.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.ActionTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.pay_TuHaoJin;
import com.selrelio.ultramanfly.jifei.pay_baoShi10000;
import com.selrelio.ultramanfly.kbz.ActorSprite;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.selrelio.ultramanfly.myGroup.ShopGroup;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

/**
 * Every per-row array below is indexed by upgrade item 0..5, and each row is placed 97 pixels
 * below the previous one.
 */
public class StrengthScreen extends UIFrameImpl_me {
	/** 返回按钮的目标界面<BR>
	 * 0为返回主界面<BR>
	 * 其他值返回统计界面
	 */
	public static int screen = 0;
	/**
	 * run() skips the per-frame crystal refresh while this is 8, 9 or 12; the default -1 is none
	 * of those.
	 */
	public static int teachId = -1;
	/**--<BR>
	 * 升级强化系统资源图片--<BR>
	 */
	private TextureAtlas qianghua;
	/**--<BR>
	 * 成就系统资源图片--<BR>
	 */
	private TextureAtlas chengjiu;
	/**--<BR>
	 * 人物选择资源图片--<BR>
	 */
	private TextureAtlas renwuxuanzhe;	
	/**--<BR>
	 * 对话框类--<BR>
	 */
	private StrengthDialog dialog;
	/**--<BR>
	 * 陨石背包底--<BR>
	 * 水晶数量的背景对象--<BR>
	 */
	private Image imgIconBase;
	/**--<BR>
	 * 水晶数量图片对象--<BR>
	 */
	private GNumSprite crystalCount;
	/**
	 * Added to the ui layer only when GameMain.isAddMessage2() is false; initParticle reads its
	 * position and size, so it must be created before initParticle runs.
	 */
	private SimpleButton shopBtn;
	private GParticleSprite pBtn;
	/**
	 * Filled in initStrengthItem with five images per row and handed to that row's StrengthItem.
	 */
	private Image[][] imgPoints = new Image[6][];
	/**--<BR>
	 * 升级强化项对象数组--<BR>
	 */
	private StrengthItem[] items;
	/**--<BR>
	 * 当前所选强化项--<BR>
	 * 0~5，默认为第一项--<BR>
	 */
	private int currentItemNum = 0;
	private StrengthItem sTmp;
	/**--<BR>
	 * 各强化项当前等级--<BR>
	 */
	private int[] levels = new int[6];
	/**--<BR>
	 * 强化项最高等级--<BR>
	 */
	public static int MAX_LEVEL = 5;
	/**--<BR>
	 * 强化项图片名称数组，含6个强化项--<BR>
	 */
	static String[] imgName = { "qinaghua008", "qinaghua011", "qinaghua009",
			"qinaghua012", "qinaghua010", "qinaghua013" };
	/**
	 * Passed whole to every ActorSprite in spriteLv together with the row's level; changeData
	 * later calls setTexture with the new level.
	 */
	static String[] imgLv = { "qinaghua016", "qinaghua016", "qinaghua017",
			"qinaghua018", "qinaghua019", "qinaghua020" };
	/**--<BR>
	 * 官阶图片修饰对象数组--<BR>
	 * 6个强化项加每个强化项的官阶图片修饰共30个对象--<BR>
	 */
	private Image[][] imgLevels = new Image[6][];
	/**--<BR>
	 * 按屏幕高度设置的适配偏移量--<BR>
	 */
	private int padding = 0;
	/**--<BR>
	 * 各强化项升级价格数字--<BR>
	 */
	GNumSprite[] numSprite;
	/**
	 * One icon per row beside the price, hidden by runMaxLv once the row is at MAX_LEVEL.
	 */
	Image[] imgZuanShi;
	ActorSprite[] spriteLv;
	/**
	 * Description image per row; changeData removes the old one before miaoShu adds a replacement,
	 * so only one stays on the stage.
	 */
	Image[] imgMiaoShu;
	/**
	 * Value number per row, created for every row but made invisible for rows 3 to 5.
	 */
	GNumSprite[] numshuzhi;
	/**
	 * Filled by initButUpLv; initParticle reads each button's bounds, so init() calls initButUpLv
	 * before initParticle.
	 */
	SimpleButton[] butUpLV = new SimpleButton[6];
	/**
	 * Indexed [row][level] with level 0..5, so each row needs six entries, including one for
	 * MAX_LEVEL; for example, row 1 at level 1 uses "qinaghua043".
	 */
	String[][] strMiaoShu = {//顺序与按钮顺序一致
		{"qinaghua039","qinaghua039","qinaghua039","qinaghua039","qinaghua039","qinaghua039"},
		{"qinaghua042","qinaghua043","qinaghua042","qinaghua043","qinaghua042","qinaghua042"},
		{"qinaghua040","qinaghua041","qinaghua040","qinaghua041","qinaghua040","qinaghua040"},
		{"qinaghua044","qinaghua044","qinaghua044","qinaghua044","qinaghua044","qinaghua044"},
		{"qinaghua045","qinaghua045","qinaghua045","qinaghua045","qinaghua045","qinaghua045"},
		{"qinaghua046","qinaghua046","qinaghua046","qinaghua046","qinaghua046","qinaghua046"}
		
	};
	/**
	 * Value shown beside the description, indexed [row][level] like strMiaoShu; for example, row 0
	 * at level 2 shows 30. Rows 3 to 5 are never visible because miaoShu hides their numbers.
	 */
	int[][] shuzhi = {
		{10,20,30,40,50,50},
		{1,50,2,100,3,3},
		{1,50,2,100,3,3},
		{0,0,0,0,0,0},//这项数据不用
		{0,0,0,0,0,0},//这项数据不用
		{0,0,0,0,0,0}//这项数据不用
		
	};
/**
 * Screen x,y of each row's value number, indexed [row][level]; for example, row 1 at level 3
 * places it at (211,295).
 */
public	int[][][] point = {
			{
				{272,198},
				{272,198},
				{272,198},
				{272,198},
				{272,198},
				{272,198}
			},
			{
				{251,277},
				{214,295},
				{251,277},
				{211,295},
				{251,277},
				{251,277}
			},
			{
				{288,374},
				{251,374},
				{288,374},
				{245,374},
				{288,374},
				{288,374}
			},
			{
				{273,200},
				{273,200},
				{273,200},
				{273,200},
				{273,200},
				{273,200}
			},
			{
				{273,200},
				{273,200},
				{273,200},
				{273,200},
				{273,200},
				{273,200}
			},
			{
				{273,200},
				{273,200},
				{273,200},
				{273,200},
				{273,200},
				{273,200}
			}
	};

	/**
	 * Price of the next level, indexed [row][level], with five columns for levels 0..4. Callers
	 * clamp MAX_LEVEL to column 4, because index 5 would run past the end; for example, row 2 at
	 * level 3 costs 10000.
	 */
	private int[][] money = { { 300, 500, 1200, 2400, 3600 },
			{ 500, 1500, 2500, 3500, 5000 },
			{ 1000, 2500, 5000, 10000, 20000 },
			{ 2000, 3000, 5000, 10000, 20000 },
			{ 3000, 5000, 10000, 20000, 30000 },
			{ 5000, 10000, 20000, 30000, 50000 }, };
	/**
	 * Returns, for rows 0 to 2, five pairs of [description image, number] covering levels 0..4;
	 * rows 3 to 5 hold a single group that repeats one image five times. The same Image instance
	 * is shared by several entries.
	 */
	private Actor[][][] initDialogTitle() {
		Image img002 = (Image) new Image(
				qianghua.findRegion("qinaghua039"));
		Actor[] num002 = { createNum(10), 
				createNum(20), createNum(30), createNum(40), createNum(50), };
		Image img003 = (Image) new Image(
				qianghua.findRegion("qinaghua040"));
		Image img004 = (Image) new Image(
				qianghua.findRegion("qinaghua041"));
		Actor[] num003 = { createNum(1), createNum(50), 
				createNum(2), createNum(100), createNum(3)};
		Image img005 = (Image) new Image(
				qianghua.findRegion("qinaghua042"));
		Image img006 = (Image) new Image(
				qianghua.findRegion("qinaghua043"));
		Actor[] num004 = { createNum(1), createNum(50), 
				createNum(2), createNum(100), createNum(3)};
		Image img007 = (Image) new Image(
				qianghua.findRegion("qinaghua044"));
		Image img008 = (Image) new Image(
				qianghua.findRegion("qinaghua045"));
		Image img009 = (Image) new Image(
				qianghua.findRegion("qinaghua046"));
		
		return new Actor[][][] {
				{ { img002, num002[0] }, { img002, num002[1] },
						{ img002, num002[2] }, { img002, num002[3] },
						{ img002, num002[4] }, },
						{ { img005, num004[0] }, { img006, num004[1] },
							{ img005, num004[2] }, { img006, num004[3] },
							{ img005, num004[4] }, },
						{ { img003, num003[0] }, { img004, num003[1] },
								{ img003, num003[2] }, { img004, num003[3] },
								{ img003, num003[4] }, },
						{ { img007, img007, img007, img007, img007 }, },
						{ { img008, img008, img008, img008, img008 }, },
						{ { img009, img009, img009, img009, img009 }, }
		};
	}

	/**
	 * createNum, createNumMe and createNumYellow build identical sprites from the same digit
	 * region and arguments; they differ only in name.
	 */
	private GNumSprite createNum(int num) {
		return new GNumSprite(qianghua.findRegion("qinaghua007"), num, -2, true);
	}
	private GNumSprite createNumMe(int num) {
		return new GNumSprite(qianghua.findRegion("qinaghua007"), num, -2, true);
	}
	
	private GNumSprite createNumYellow(int num) {
		return new GNumSprite(qianghua.findRegion("qinaghua007"), num, -2, true);
	}

	private void initDialog() {
		
	};
		/**
		 * Registers the money table with StrengthItem and builds a new 6x5 grid of price sprites
		 * on every call, with the same literals as money. initStrengthItem calls this once per row
		 * and keeps one sprite each time, so 180 sprites are built and 6 are kept.
		 */
		private Actor[][] initDialogMoney() {
			StrengthItem.setMoney(money);
			return new Actor[][] {
					{ createNumYellow(300), createNumYellow(500), createNumYellow(1200), createNumYellow(2400),
						createNumYellow(3600), },
					{ createNumYellow(500), createNumYellow(1500), createNumYellow(2500), createNumYellow(3500),
						createNumYellow(5000), },
					{ createNumYellow(1000), createNumYellow(2500), createNumYellow(5000), createNumYellow(10000),
						createNumYellow(20000), },
					{ createNumYellow(2000), createNumYellow(3000), createNumYellow(5000), createNumYellow(10000), 
						createNumYellow(20000), },
					{ createNumYellow(3000), createNumYellow(5000), createNumYellow(10000), createNumYellow(20000),
						createNumYellow(30000), },
					{ createNumYellow(5000), createNumYellow(10000), createNumYellow(20000), createNumYellow(30000),
						createNumYellow(50000), },
					
			};
		}

		/**
		 * Places each effect at the centre of its target (x + width/2, y + height/2), so shopBtn
		 * and butUpLV must already exist and be positioned.
		 */
		private void initParticle() {
		GParticleSprite particle = GScene
				.getParticleSystem("ui_qianghuaBaoshi").create(0, 0);
		particle.setLoop(true);
		// The crystal effect is centred on the counter background with an offset of 25 on x.
		CoordTools.setParticleToCenter(imgIconBase, particle, 25, 0);

		p_shop = new GParticleSystem(4, 1, 1).create(
				shopBtn.getX() + shopBtn.getWidth() / 2, shopBtn.getY()
						+ shopBtn.getHeight() / 2);
		// Uses the same condition under which initButton adds the shop button, so the effect
		// appears only when the button does.
		if (!GameMain.isAddMessage2()) {
			GStage.addToLayer(GLayer.ui, p_shop);
		}
		p_fanhui = new GParticleSystem(1, 1, 1).create(100, 800);
		GStage.addToLayer(GLayer.ui, p_fanhui);
		p_baoshi = new GParticleSystem(3, 1, 1).create(100 + 282, 800);
		// One looping effect per upgrade button, on the top layer so it draws above the buttons.
		for (int i = 0; i < butUpLV.length; i++) {
			
			GameParticle gP = new GParticleSystem(5, 1, 1).create(
					
					butUpLV[i].getX() +butUpLV[i].getWidth() / 2, 
					butUpLV[i].getY()
						+ butUpLV[i].getHeight() / 2);
			GStage.addToLayer(GLayer.top, gP);
		}
	}
		
	GameParticle p_shop, p_fanhui, p_baoshi;

	/**
	 * Saved levels must be read first, because every later step uses levels[i] to index the name,
	 * price and position tables.
	 */
	private void initStrengthItem() {
		for (int i = 0; i < levels.length; i++) {
			levels[i] = GUpgradeData.getData(i).getLevel();
			System.out.println("levels[i]=="+levels[i]);
		}
		for (int i = 0; i < 6; i++) {
			// Each row gets five identical point images and five badge images, one per level
			// region from 016 to 020.
			imgPoints[i] = new Image[] { new Image(
					qianghua.findRegion("qinaghua016")), new Image(
					qianghua.findRegion("qinaghua016")), new Image(
					qianghua.findRegion("qinaghua016")), new Image(
					qianghua.findRegion("qinaghua016")), new Image(
					qianghua.findRegion("qinaghua016")), };
			imgLevels[i] = new Image[] { new Image(
					qianghua.findRegion("qinaghua016")), new Image(
					qianghua.findRegion("qinaghua017")), new Image(
					qianghua.findRegion("qinaghua018")), new Image(
					qianghua.findRegion("qinaghua019")), new Image(
					qianghua.findRegion("qinaghua020")) };
		}
		// Rows sit at x 51 and y 150 + 97*i (150, 247 … 635), each with its index and saved level.
		items = new StrengthItem[] {
				new StrengthItem(new Image(qianghua.findRegion(imgName[0])),
						new Image(qianghua.findRegion("qinaghua016")), null,
						null,
						new Image(qianghua.findRegion("qinaghua016")),
						imgPoints[0], imgLevels[0], 51, 150, 0, levels[0]),
				new StrengthItem(new Image(qianghua.findRegion(imgName[1])),
						new Image(qianghua.findRegion("qinaghua016")), null,
						null,
						new Image(qianghua.findRegion("qinaghua016")),
						imgPoints[1], imgLevels[1], 51, 247, 1, levels[1]),
				new StrengthItem(new Image(qianghua.findRegion(imgName[2])),
						new Image(qianghua.findRegion("qinaghua016")), null,
						null,
						new Image(qianghua.findRegion("qinaghua016")),
						imgPoints[2], imgLevels[2], 51, 344, 2, levels[2]),
				new StrengthItem(new Image(qianghua.findRegion(imgName[3])),
						new Image(qianghua.findRegion("qinaghua016")), null,
						null,
						new Image(qianghua.findRegion("qinaghua016")),
						imgPoints[3], imgLevels[3], 51, 441, 3, levels[3]),
				new StrengthItem(new Image(qianghua.findRegion(imgName[4])),
						new Image(qianghua.findRegion("qinaghua016")), null,
						null,
						new Image(qianghua.findRegion("qinaghua016")),
						imgPoints[4], imgLevels[4], 51, 538, 4, levels[4]),
				new StrengthItem(new Image(qianghua.findRegion(imgName[5])),
						new Image(qianghua.findRegion("qinaghua016")), null,
						null,
						new Image(qianghua.findRegion("qinaghua016")),
						imgPoints[5], imgLevels[5], 51, 635, 5, levels[5]) };
		// create() is called before setListener on each item; both listeners are empty, so a row
		// itself reacts to no touch and upgrades come only from butUpLV.
		for (int i = 0; i < items.length; i++) {
			items[i].create().setListener(new StrengthItem.DownListener() {
				@Override
				public void onDown(InputEvent event,
						StrengthItem strengthItem) {
				}
			}, new StrengthItem.UpListener() {
				@Override
				public void onUp(InputEvent event, StrengthItem strengthItem) {
				}
			});
		}
		imgZuanShi = new Image[6];
		for (int i = 0; i < imgZuanShi.length; i++) {
			imgZuanShi[i] = new Image(qianghua.findRegion("qinaghua006"));
			// Icons go at y 217 + 97*i, level with each row's price.
			imgZuanShi[i].setPosition(328, 217 + i * 97);
			GStage.addToLayer(GLayer.ui, imgZuanShi[i]);
		}
		spriteLv = new ActorSprite[6];
		for (int i = 0; i < spriteLv.length; i++) {
			spriteLv[i] = new ActorSprite(imgLv, qianghua, 350, 158 + 97 * i,
					GLayer.ui, levels[i]);
			// A row at level 0 has no badge to show yet.
			if (levels[i] == 0) {
				spriteLv[i].setVisible(false);
			}
			// A maxed row moves its badge to (355, 190 + 97*i), the same spot runMaxLv uses.
			if (levels[i] == MAX_LEVEL) {
				spriteLv[i].setPosition(355, 190 + 97 * i);
			}
		}
		numSprite = new GNumSprite[6];
		for (int i = 0; i < numSprite.length; i++) {
			// A row at MAX_LEVEL takes column 4, the last price, because money has only five
			// columns; for example, level 5 maps to index 4.
			numSprite[i] = (GNumSprite) initDialogMoney()[i][levels[i] == MAX_LEVEL ? 4:levels[i]];
			numSprite[i].setPosition(350, 217+ 97 * i);
			GStage.addToLayer(GLayer.ui, numSprite[i]);
		}
		initMiaoShu();
	}

	/**
	 * 输出所选强化项及其当前等级--<BR>
	 * 
	 * @param num<BR>
	 *            对哪个强化项，0~5<BR>
	 * @param level<BR>
	 *            当前等级<BR>
	 */
	private void setDialog(int num, int level) {
		// Only logs the chosen row and its current level from levels[]; the level argument is not
		// read.
		System.out.println(num + "," + levels[num]);
	}

	private void teach() {
	}

	/** 升级强化对话框打开缓动效果 */
	public void addDialogAction() {
		// Bounce lasting 0.4 s in total: scale 0.8, then 1.1, then 0.9, then back to 1, with each
		// step taking 0.1 s.
		dialog.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),
				Actions.scaleTo(1.1f, 1.1f, 0.1f),
				Actions.scaleTo(0.9f, 0.9f, 0.1f),
				Actions.scaleTo(1f, 1f, 0.1f)));
	}

	/** 刷新当前强化项的价格、等级图片和描述 */
	public void changeData() {
		//改变钱
		int i = currentItemNum;
		// Refreshes only the row in currentItemNum, so the caller must set it first; the same
		// clamp to column 4 applies at MAX_LEVEL.
		numSprite[i].setNum(money[i][levels[i] == MAX_LEVEL ? 4:levels[i]]);
		spriteLv[i].setTexture(levels[i]);
		// The old description and value actors are removed first; otherwise miaoShu would stack
		// new ones on top of them.
		imgMiaoShu[i].remove();
		numshuzhi[i].remove();
		miaoShu(currentItemNum);
	}

	@Override
	public void dispose() {
		// Atlases registered in initRes are released here through disposeAllAltas before the base
		// class cleans up.
		CommonUtils.openRole(0);
		DisposeTools.disposeAllAltas();
		super.dispose();
	}

	@Override
	public void init() {
		// Order matters: the rows must exist before the buttons, and the buttons before the
		// particles that are centred on them.
		super.init();
		GUITools.addAchtolayer();
		initStrengthItem();
		currentItemNum = 0;
		initDialog();
		setDialog(0, levels[0]);
		initButUpLv();
		initParticle();
		// Removes the base frame's gold button and its effect, which this screen does not show.
		getBtnTuhaojin().remove();
		getpTuhao().remove();
		MainMenu.teach.TeachUpDate();
		// Opens a gift-pack offer when GameMain.isD_NewCondition() holds; both callbacks only
		// defer to the default handling.
		if (GameMain.isD_NewCondition()) {
			new TanDaLibao(0,0,"").setOnBuyEndListener(new Message.OnBuyEndListener() {
				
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
		if(GameMain.isAddMessage2()){
			getBtn2().remove();
		}
	}

	@Override
	public void initAction() {
		// Offsets are zeroed before the base animation is set up; initButton sets them to 17 and 9
		// for its own buttons.
		super.setDeltax(0);
		super.setDeltay(0);

		super.initAction();
	}

	@Override
	public void initBackground() {
		super.initBackground();
		// Both images are anchored at the origin on the bottom layer; the overlay is stretched 1%
		// taller.
		Image img = new Image(chengjiu.findRegion("bg"));
		img.setPosition(0, 0);
		GStage.addToLayer(GLayer.bottom, img);

		Image img2 = new Image(chengjiu.findRegion("chengjiu004"));
		img2.setPosition(0, 0);
		img2.setScaleY(1.01f);
		GStage.addToLayer(GLayer.bottom, img2);
	}
	public void initButUpLv(){
		MyLog.Log("===初始化升级按钮===");
		for (int i=0;i<butUpLV.length;i++) {
			// A final copy of the index lets each anonymous listener remember its own row.
			final int itemIndex=i;
			butUpLV[i]=new SimpleButton(qianghua.findRegion("qinaghua004")).create().addListener(new BtnClickListener() {
				@Override
				public void onClick(InputEvent event) {
					// Setting the current row first makes changeData and setDialog act on the
					// clicked row.
					currentItemNum = itemIndex;
					if (itemIndex == currentItemNum) {
						items[itemIndex].setFocus(true);
						setDialog(currentItemNum, levels[currentItemNum]);
					}else {
						items[itemIndex].setFocus(false);
					}
					GSound.playSound("lvup.ogg");
					// The level is raised before setLevel so that setLevel gets the target level.
					// On a false result the decrement restores it; for example, a try from 2 to 3
					// that fails leaves the row at 2 and returns before any refresh.
					if (levels[currentItemNum] < MAX_LEVEL) {
						if (!items[currentItemNum].setLevel(++levels[currentItemNum])) {//升级
							levels[currentItemNum]--;
							MyLog.Log("=======弹出土豪金礼包=====");
							// Shows the gold-pack purchase unless JiFei.isA() or isAddMessage2()
							// holds, in which case only a failure toast appears.
							if (!JiFei.isA()&&!GameMain.isAddMessage2()) {
								new pay_TuHaoJin(0);
							}else {
								GUITools.addToast("购买失败");
							}
							return;
						}
						showCrystal();
					}
					// Also runs for a maxed row, where it only refreshes the display.
					setDialog(currentItemNum, levels[currentItemNum]);
					changeData();
				}
			});
			// Buttons sit at y 179 + 97*i, one per row.
			butUpLV[i].setPosition(328, 179+97*i);
			GStage.addToLayer(GLayer.ui, butUpLV[i]);
		}
	}

	@Override
	public void initButton() {
		super.initButton();

		super.setButton(chengjiu.findRegion("chengjiu001"),
				chengjiu.findRegion("chengjiu002"),
				qianghua.findRegion("qinaghua014"),
				qianghua.findRegion("qinaghua014"));
		super.setDeltax(17);
		super.setDeltay(9);

		shopBtn = new SimpleButton(renwuxuanzhe.findRegion("renwuxuanze010"))
				.create(297, 5).addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						MainMenu.teach.eveButtonDown();
						GScene.pauseGame(true);
						ShopGroup s = new ShopGroup(GPlayUI.screen);
						GStage.addToLayer(GLayer.top, s);
						GSound.playSound("sure.ogg");
						if (!GameMain.isAddMessage2()) {
							MainMenu.teach.TeachUpDate();
						}
						super.onClick(event);
					}
				});
		if (!GameMain.isAddMessage2()) {

			GStage.addToLayer(GLayer.ui, shopBtn);
		}
	}

	@Override
	public void initData() {
		System.out.println(GMain.GAME_WIDTH + "," + GMain.GAME_HEIGHT);
		super.initData();
		// Screens 800 pixels high or less get a -10 offset; taller ones get 0.
		if (GMain.GAME_HEIGHT <= 800) {
			padding = -10;
		} else {
			padding = 0;
		}
	}

	@Override
	public void initFrame() {
		super.initFrame();
		super.setTitle(qianghua.findRegion("qinaghua001"));
		// Removes the base frame's decorations this screen does not use.
		super.getImgScreen().remove();

		// 加进陨石背包底图
		imgIconBase = new Image(qianghua.findRegion("qinaghua002"));
		imgIconBase.setPosition(241, 105);
		GStage.addToLayer(GLayer.ui, imgIconBase);

		// <== 加进图标上的水晶数量
		showCrystal();

		super.getImgPlant1().remove();
		super.getImgPlant2().remove();
		super.getImgPlant3().remove();
		super.getImgMeteorolite().remove();
		
		super.getpMapHalo().remove();
	}

	@Override
	public void initListener() {
		super.initListener();
		// The first listener handles the back button and the second handles the get-gems button.
		super.setListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				MyLog.Log("screen=="+screen+"     强化界面点击返回按钮");
				// A screen of 0 returns to MainMenu and any other value returns to
				// RankCountScreen; in both cases the screen is removed from the stack before
				// switching.
				if (screen == 0) {
					removeFromStack();
					setScreen(new MainMenu(), ActionTools.changeScreenAnim1());
				} else {
					MyLog.Log("===强化界面返回统计界面===");
					removeFromStack();
					setScreen(new RankCountScreen(), ActionTools.changeScreenAnim1());
					
				}
				MainMenu.teach.eveButtonDown();
				GSound.playSound("back.ogg");
			}
		}, new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				System.out.println("获取宝石");
				// With isLT set, the shop opens in its alternate mode; otherwise the 10000-gem
				// purchase is started directly.
				if (GameMain.isLT) {
				ShopGroup s = new ShopGroup(null);
				s.setlt();
				GStage.addToLayer(GLayer.top, s);
				}else {
					new pay_baoShi10000();
				}
			}
		});
	}
	/**
	 * Allocates both arrays before miaoShu fills them, since miaoShu assigns into them by index.
	 */
	public void initMiaoShu(){
		imgMiaoShu =new Image[6];
		numshuzhi = new GNumSprite[6];
		for (int i = 0; i < 6; i++) {
			miaoShu(i);
		}
	}
	@Override
	public void initRes() {
		super.initRes();
		// Each atlas is registered for release when the screen ends, so dispose frees all three.
		chengjiu = GAssetsManager.getTextureAtlas("myui/chengjiu.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/chengjiu.pack");

		qianghua = GAssetsManager.getTextureAtlas("myui/shengjiqianghua.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/shengjiqianghua.pack");
		renwuxuanzhe = GAssetsManager.getTextureAtlas("myui/renwuxuanzhe.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/renwuxuanzhe.pack");
	}

	/** 显示某强化项当前等级的描述图片和数值 */
	public void miaoShu(int i) {
		// levels[i] indexes strMiaoShu, shuzhi and point, which each have six entries, so levels
		// 0..5 are valid.
		imgMiaoShu[i] = new Image(qianghua.findRegion(strMiaoShu[i][levels[i]]));
		imgMiaoShu[i].setPosition(194, 180 + 97 * i);
		numshuzhi[i] = createNumMe(shuzhi[i][levels[i]]);
		numshuzhi[i].setPosition(point[i][levels[i]][0], point[i][levels[i]][1]);
		System.out.println(point[i][levels[i]][0] + "     " + point[i][levels[i]][1]);
		// 后三项不显示数值
		if (i > 2) {
			numshuzhi[i].setVisible(false);
		}
		GStage.addToLayer(GLayer.ui, imgMiaoShu[i]);
		GStage.addToLayer(GLayer.ui, numshuzhi[i]);
	}

	@Override
	public void run() {
		// The crystal counter is rebuilt every frame, except in tutorial steps 8, 9 and 12.
		if (teachId != 8 && teachId != 9 && teachId != 12)
			showCrystal();
		super.run();
		checkAchievement();
		runMaxLv();
	}
	//最高等级后
	public void runMaxLv() {
		// Runs every frame and reapplies the same hiding and badge position to each maxed row, so
		// a row that reaches MAX_LEVEL mid-session is updated on the next frame.
		for (int i = 0; i < 6; i++) {
			if (levels[i]==MAX_LEVEL) {
				imgZuanShi[i].setVisible(false);
				butUpLV[i].setVisible(false);
				spriteLv[i].setPosition(355, 190+97*i);
				numSprite[i].setVisible(false);
			}
		}
	}

	/**
	 * 对陨石进行显示显示数量--<BR>
	 */
	public void showCrystal() {
		// The previous counter is removed before a new one is added, so repeated calls leave a
		// single counter on the stage.
		if (crystalCount != null) {
			crystalCount.remove();
		}
		crystalCount = new GNumSprite(
				qianghua.findRegion("qinaghua003"),
				GPlayData.getCrystal(), -2, true);
		crystalCount.setScaleX(0.85f);
		CoordTools.verticalCenterTo(imgIconBase, crystalCount);
		// The number is centred vertically on the background and inset 68 from its left edge.
		CoordTools.MarginInnerLeftTo(imgIconBase, crystalCount, 68);
		GStage.addToLayer(GLayer.ui, crystalCount);
	}
	
	/**
	 * 对强化界面成就检查进行操作--<BR>
	 */
	private void checkAchievement() {
		// Runs every frame and reads levels from GUpgradeData rather than levels[], so it follows
		// the stored data.
		int num = 0;
		for (int i = 0; i < 6; i++) {
			// Any row at exactly level 1 completes achievement 19.
			if (GUpgradeData.getData(i).getLevel() == 1)
				GAchieveData.complete(19);
			// A maxed row completes 20 + i for rows 0, 1, 2 and 5 (20, 21, 22, 25), while rows 3
			// and 4 are swapped to 24 and 23; num counts the maxed rows, and all 6 complete 26.
			if (GUpgradeData.getData(i).getLevel() >= MAX_LEVEL) {
				if (i == 3)
					GAchieveData.complete(24);
				else if (i == 4)
					GAchieveData.complete(23);
				else
					GAchieveData.complete(i + 20);
				num++;
			}
		}
		// 全部满级，成就完成
		if (num == 6)
			GAchieveData.complete(26);
		// 解锁角色成就完成
		if (!GPlayData.roleIsLocked[3] && (GMessage.isBuyed[1] || GMessage.isBuyed[0]))
			GAchieveData.complete(8);
	}
}
