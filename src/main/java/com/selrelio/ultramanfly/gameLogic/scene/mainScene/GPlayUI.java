/*
 * Builds and drives the in-game heads-up layer: score and crystal counters, bomb and shield
 * buttons with their counters, a pause button, remaining-life icons, a boss health bar and a
 * transform-time bar, plus the full-screen bomb sequence and the resume countdown. Most state is
 * static and is shared through the singleton that getUI and getUi return. init must run first: it
 * sets playAtlas, builds the widgets in ui() and drawHpAndTransTime() and adds them to the ui
 * layer. run() then copies GPlayData values into those widgets and shows or hides the two bars.
 * The invisible touch areas call bomb() and shield(), and destroy() clears the ui layer and drops
 * the atlas.
 */
package com.selrelio.ultramanfly.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.action.exAction.GScreenShakeAction;
import com.selrelio.ultramanfly.core.action.exAction.GSimpleAction;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.core.util.GUI;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Boss;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.EnemyPlane;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DebugTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.pay_DaZhaox5;
import com.selrelio.ultramanfly.jifei.pay_HuDunx5;
import com.selrelio.ultramanfly.my.GG.Event;
import com.selrelio.ultramanfly.my.GG.InGameBox;
import com.selrelio.ultramanfly.my.GuangGao;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.selrelio.ultramanfly.myGroup.PauseGroup;
import com.selrelio.ultramanfly.myGroup.ShopGroup;
import com.ralmenix.Particle.GameParticle;

public class GPlayUI {

    /**
     * Single shared instance, created when the class loads; both accessors return this same
     * object.
     */
    private static GPlayUI ui = new GPlayUI();

    // 保释按钮
    private static boolean canBomb = true;

    // 护盾按钮
    private static boolean canShield = true;

    // 爆炸造成伤害
    private static int dBoom = (int) (8000 * (0.5 + (GPlayData.getRank() - 1) * 0.05));
    /**
     * Damage per second applied to each enemy during the bomb's burning steps. Each frame deals
     * (int)(dps*delta), so at 60 frames per second that is (int)16.67 = 16 per enemy.
     */
    private static float dps = 1000;// 每秒

    public static Button btnPause;
    static Group lifeGroup;
    public static TextureAtlas playAtlas;
    static TextureAtlas evaluateAtlas;
    private boolean isDebug = DebugTools.isDebug;
    private Button btnBomb;
    private Button btnShierld;

    private SimpleButton btnShop;
    private GParticleSprite pShop;

    /**
     * Size of the invisible rectangles that receive the bomb and shield touches, which ui() places
     * at x 0 and x 403.
     */
    private float touchWidth = 76;
    private float touchHeight = 73;
    private float touchTop = 56;
    private float touchLeft = 24;

    private GShapeSprite touchAreaBomb;
    private GShapeSprite touchAreaShierld;
    public static GNumSprite gSpriteBomb;
    public static GNumSprite gSpriteShield;


    public static GNumSprite gSpriteScore;

    public static GNumSprite gSpriteCrystal;

    /**
     * True while no boss bar intro is pending. run() clears it after queuing the intro and sets it
     * back once the boss is gone.
     */
    boolean isHpAction;
    /**
     * Recomputed by each run() from whether GPlayData has a boss, and forced false when
     * ChargingConfig.isJinLi is set.
     */
    static boolean isShowBossHp;
    static boolean isTransforming;
    Image bossHpKuang;
    Image bossHpImage;
    Image bossHpImage2;
    /**
     * Clips its children to a left-aligned width; the boss bar fill is shown by changing that clip
     * width, not by scaling the image.
     */
    GClipGroup bossHpClipGroup;
    Group bossHpGroup;
    Image transformKuang;
    GClipGroup transTimeClipGroup;
    private GParticleSprite pBossHp;
    private GParticleSprite pTrans1;
    private GParticleSprite pTrans2;

    // 蒙板
    public static GShapeSprite gShapeMask;

    /**
     * Vertical offset subtracted from the bottom-row widgets. ui() sets it to 15 when
     * GameMain.kbz1 is 1 and to 0 otherwise, so the bomb counter sits at y 818 or y 833.
     */
    public static int banner_py = 15;

    /**
     * True while a bomb sequence is running, and bomb() returns early while it is set. It is
     * cleared by the last action of boomAction or by endBomb.
     */
    public static boolean isBoom = false;

    // 特效
    private static long soundId;
    /**
     * Looked up by bomb() right before boomAction is built. The actions call create on these
     * static fields when they run, so the fields must be assigned first.
     */
    private static GParticleSystem pBaoxian1;
    private static GParticleSystem pBaoxian2;
    private static GParticleSystem pBaoxian3;
    private static GParticleSprite p2;

    public static final int SUPPLY_SHIELD = 0;
    public static final int SUPPLY_BOMB = 1;
    public static final int SUPPLY_REBORN = 2;
    public static final int SUPPLY_GIFTS = 3;
    public static final int PAUSE_GIFTS = 4;

    public PauseGroup pauseGroup;

    static boolean isShowPay = true;

    static String[] supplyImageIndex = new String[]{"26", "25", "27", "23", "22", "24", "34", "28", "29", "30", "31", "32", "33"};
    static String[] supplyInfoStrings = new String[]{"21", "20", "19", "15", "14", "17", "16", "18"};

    public static boolean inPauseScreen = false;

    public static byte isFirstReborn = 0;

    public static boolean isBuyGift = false;

    public static boolean isRebornGifts=false;

    public static SupplyGroup supplyGroup;

    public static InGameBox inGameBox = null;

    public static GScreen screen;

    /**
     * Sets GMain.screenId to 7 as a side effect before returning the shared instance; getUi
     * returns it without touching screenId.
     */
    public static GPlayUI getUI() {
        GMain.screenId = 7;
        return ui;
    }

    public static GPlayUI getUi() {
        return ui;
    }

    /**
     * Queues the atlas that init later fetches with getTextureAtlas.
     */
    public static void initRes() {
        GAssetsManager.loadTextureAtlas("myui/playui.pack");
    }

    /**
     * Shows the mission number as an animated digit sprite in the full-screen effect group, over a
     * particle effect. It reads playAtlas, so it needs init to have run and destroy not to have
     * run since.
     */
    public static void missionStart() {
        int x = GMain.GAME_WIDTH / 2;
        int y = GMain.screenHeight / 2 - 50;

        Group effectFS = GScene.getEffectFS();

        GParticleSystem pSystem2 = GScene.getParticleSystem("mission");
        GParticleSprite pSprite = pSystem2.create(effectFS, x, y);
        pSprite.setAdditive(false);

        int missionnum;

        // Game mode 0 shows the normal rank; any other mode shows the boss rank.
        if (GMap.getGameMode() == 0) {
            missionnum = GPlayData.getRank();
        } else {
            missionnum = GPlayData.getBossRank();
        }

        GNumSprite num = new GNumSprite(playAtlas.findRegion("14"), missionnum, -15);
        num.setScale(0.2f);
        num.setAnchor(4);
        // The sprite starts fully transparent, at scale 0.2 and 150 pixels below the target point,
        // so the rise in the sequence ends exactly at y.
        num.setColor(1, 1, 1, 0);
        num.setPosition(x + 100, y - 150);
        effectFS.addActor(num);

        // Timeline: a 0.1 s wait, then 0.5 s of rising 150 pixels while fading in and growing to
        // full size, a 1.1 s hold, a 0.5 s slide 300 pixels right, and removal, about 2.2 s in
        // all.
        SequenceAction seqAction = Actions.sequence();
        seqAction.addAction(Actions.delay(0.1f));
        seqAction.addAction(Actions.parallel(Actions.moveBy(0, 150, 0.5f, Interpolation.pow3Out), Actions.fadeIn(0.5f),
                Actions.scaleTo(1, 1, 0.5f)));
        seqAction.addAction(Actions.delay(1.1f));
        seqAction.addAction(Actions.moveBy(300, 0, 0.5f));
        seqAction.addAction(Actions.removeActor());

        num.addAction(seqAction);
    }

    /**
     * Builds the whole play UI for one screen. Order matters: ui(), drawHpAndTransTime() and
     * drawPlaneLives() all read playAtlas, and drawPlaneLives also reads lifeGroup, so both are
     * set first. bossHpGroup exists only after drawHpAndTransTime(), so it is added to the layer
     * afterwards.
     */
    public void init(GScreen screen) {

        if (ChargingConfig.isJinLi) {
            GMain.dialog.wdjLeaderBoard(1);
        }

        // Writes the static atlas through this; static helpers such as drawPlaneLives and
        // missionStart read it.
        this.playAtlas = GAssetsManager.getTextureAtlas("myui/playui.pack");
        // Arms the one-time boss bar intro that run() starts when a boss first appears.
        isHpAction = true;
        lifeGroup = new Group();
        lifeGroup.setTransform(false);
        GScene.pauseGame(false);
        this.screen = screen;
        ui();
        // Full-screen dark overlay shared by the pause screen and the resume countdown; it stays
        // hidden until one of them shows it.
        gShapeMask = new GShapeSprite();
        gShapeMask.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.screenHeight);
        gShapeMask.setColor(0, 0, 0.05f, 0.8f);
        gShapeMask.setVisible(false);
        drawHpAndTransTime();
        drawPlaneLives();

        GStage.addToLayer(GLayer.ui, bossHpGroup);
        GStage.addToLayer(GLayer.ui, lifeGroup);
        GStage.addToLayer(GLayer.ui, gShapeMask);

        GUITools.addAchtolayer();

        // The timed gift button and the in-game box start only when GameMain.getBestirAd() is
        // true.
        if(GameMain.getBestirAd()) {
            GuangGao.timeID = 0;
            GuangGao.me.timeLibaoButton();
            inGameBox = new InGameBox();
            inGameBox.Execute(new Event(""));
        }
        JiFei.isTanChuJiFei = false;

        if (GameMain.kbz1 == 1) {
            GMain.dialog.showBanner(0);
        }
    }

    /**
     * Creates the fixed widgets and their listeners. It reads playAtlas, so it runs only after
     * init has set it.
     */
    private void ui() {

        // banner_py must be set before any bottom-row position below is computed.
        if (GameMain.kbz1 == 1) {
            banner_py = 15;
        } else {
            banner_py = 0;
        }

        Image bomb_bg = new Image(playAtlas.findRegion("10"));
        Image heart_bg = new Image(playAtlas.findRegion("9"));
        btnPause = GUI.creatButton(playAtlas.findRegion("13-2")); // 暂停按钮背景
        btnBomb = GUI.creatButton(playAtlas.findRegion("5"));
        btnShierld = GUI.creatButton(playAtlas.findRegion("7"));

        // The bomb and shield buttons are only visuals. Touches go to the separate rectangles
        // touchAreaBomb and touchAreaShierld that are placed over them.
        btnBomb.setTouchable(Touchable.disabled);
        btnShierld.setTouchable(Touchable.disabled);

        this.touchAreaBomb = new GShapeSprite();// 保释触摸区域
        touchAreaBomb.setName("bomb");
        touchAreaBomb.createRectangle(true, 0, 0, touchWidth, touchHeight);
        touchAreaBomb.setBounds(0, 0, touchWidth, touchHeight);
        this.touchAreaShierld = new GShapeSprite();// 护盾触摸区域
        touchAreaShierld.setName("shield");
        touchAreaShierld.createRectangle(true, 0, 0, touchWidth, touchHeight);


        // In debug the touch rectangles are drawn green to show where they are. Otherwise their
        // colour is fully transparent, so they still receive input but draw nothing visible.
        if (isDebug) {
            touchAreaBomb.setColor(Color.GREEN);
            touchAreaShierld.setColor(Color.GREEN);
        } else {
            touchAreaBomb.setColor(new Color(0, 0, 0, 0));
            touchAreaShierld.setColor(new Color(0, 0, 0, 0));
        }
        touchAreaShierld.setBounds(0, 0, touchWidth, touchHeight);

        // 分数
        gSpriteScore = new GNumSprite(playAtlas.findRegion("12"), GPlayData.getScore(), -3);
        gSpriteCrystal = new GNumSprite(playAtlas.findRegion("12"), GPlayData.getTotalCrystal(), -3);
        gSpriteBomb = new GNumSprite(playAtlas.findRegion("11"), GPlayData.getBomb(), 0, (byte) 0);
        gSpriteBomb.setPosition(80, 833 - banner_py);

        gSpriteShield = new GNumSprite(playAtlas.findRegion("11"), GPlayData.getShield(), 0, (byte) 6);
        gSpriteShield.setPosition(401, 833 - banner_py);

        // With ChargingConfig.isJinLi the whole top row moves down by JinliadHeight, and the
        // counters keep their 13-pixel offset from their backgrounds in both cases.
        bomb_bg.setPosition(1, ChargingConfig.isJinLi ? ChargingConfig.JinliadHeight : 5);

        // The score counter sits 65 pixels right of its background, which puts it at x 66.
        gSpriteScore.setPosition(65 + bomb_bg.getX(), ChargingConfig.isJinLi ? ChargingConfig.JinliadHeight + 13 : 13);

        heart_bg.setPosition(171, ChargingConfig.isJinLi ? ChargingConfig.JinliadHeight : 5);

        gSpriteCrystal.setPosition(65 + heart_bg.getX(), ChargingConfig.isJinLi ? ChargingConfig.JinliadHeight + 13 : 13);

        btnPause.setPosition(426, ChargingConfig.isJinLi ? ChargingConfig.JinliadHeight : 0);


        // The buttons are docked to the screen bottom with the banner offset. The touch rectangles
        // and counters use fixed y values reduced by the same banner_py, so they stay aligned with
        // the buttons.
        CoordTools.MarginScreenBottom(btnBomb, banner_py);
        CoordTools.MarginScreenBottom(btnShierld, banner_py);

        CoordTools.MarginScreenLeft(btnBomb, 0);
        CoordTools.MarginScreenRight(btnShierld, 0);

        touchAreaBomb.setPosition(0, 780 - banner_py);
        touchAreaShierld.setPosition(403, 780 - banner_py);

        // 添加UI
        GStage.addToLayer(GLayer.ui, bomb_bg);
        GStage.addToLayer(GLayer.ui, heart_bg);
        GStage.addToLayer(GLayer.ui, gSpriteScore);
        GStage.addToLayer(GLayer.ui, gSpriteCrystal);
        GStage.addToLayer(GLayer.ui, btnPause);
        GStage.addToLayer(GLayer.ui, btnBomb);
        GStage.addToLayer(GLayer.ui, btnShierld);
        GStage.addToLayer(GLayer.ui, gSpriteBomb);
        GStage.addToLayer(GLayer.ui, gSpriteShield);


        GStage.addToLayer(GLayer.ui, touchAreaBomb);
        GStage.addToLayer(GLayer.ui, touchAreaShierld);

        // Shop button placed 80 pixels from the right edge. Its click pauses the game and opens a
        // ShopGroup on the top layer, passing the screen stored by init.
        btnShop = new SimpleButton(playAtlas.findRegion("20")).create(GMain.GAME_WIDTH- 80, ChargingConfig.isJinLi ? ChargingConfig.JinliadHeight + 80 : 80).addListener(new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                GScene.pauseGame(true);
                ShopGroup shopGroup = new ShopGroup(GPlayUI.screen);
                GStage.addToLayer(GLayer.top, shopGroup);

            }
        });
        // Scales around its centre, so the 0.75 shrink keeps the button centred on its position.
        btnShop.setOrigin(btnShop.getWidth() / 2, btnShop.getHeight() / 2);
        btnShop.setScale(0.75f);

        btnPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {// 抬起
                GSound.playSound("pause.mp3");
                MyLog.Log("====进入暂停界面====");

                // initPause runs before the ad or gift branch, and it does nothing if the game is
                // already paused or the plane has no hp left.
                initPause();
                // If the dialog asks for a pause ad, the buy-end listener is removed before the ad
                // is sent. Otherwise a pause gift popup opens when GameMain.isFA_NewCondition() is
                // true.
                if (GMain.dialog.isPopAd_Pause()) {
                    // 移除礼包购买回调
                    Message.removeOnBuyEndListener();
                    // 调用广告
                    GuangGao.me.sendGuangGao(-1, 0, "");
                } else {
                    if (GameMain.isFA_NewCondition()) {
                        new TanDaLibao(0, 0, "pause").setOnBuyEndListener(new Message.OnBuyEndListener() {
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
                if (GameMain.isYunQie) {
                    GMain.dialog.pause();
                }
                super.clicked(event, x, y);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Greys the button while it is pressed and restores white on release, which gives
                // press feedback separate from the click itself.
                btnPause.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                btnPause.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

        });

        // The bomb fires on enter rather than on click, so sliding a finger onto the area triggers
        // it. The last argument is the actor the pointer came from: entries from a
        // GShapeSprite.GShape are ignored. Any other source, including null on a fresh touch,
        // calls bomb().
        touchAreaBomb.addListener(new ClickListener() {

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor actor) {
                if (actor instanceof GShapeSprite.GShape) {
                } else {
                    bomb();
                    super.enter(event, x, y, pointer, actor);
                }

            }
        });

        // Uses the same enter rule as the bomb area but calls shield(), and it also prints each
        // enter event to standard output.
        touchAreaShierld.addListener(new ClickListener() {

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor actor) {
                System.out.println(event + "," + x + "," + y + "," + pointer + "," + actor);
                System.out.println("enter");
                if (actor instanceof GShapeSprite.GShape) {

                } else {
                    shield();
                    super.enter(event, x, y, pointer, actor);
                }

            }
        });

        // Places a particle effect at the centre of each touch rectangle, with the bomb one
        // shifted 3 pixels right. The positions are read from the rectangles, so these lines must
        // follow their setPosition calls.
        GameParticle p1 = new com.ralmenix.Particle.GParticleSystem(6, 1, 1).create(touchAreaBomb.getX() + touchAreaBomb.getWidth() / 2f + 3, touchAreaBomb.getY() + touchAreaBomb.getHeight() / 2f - 1);
        GStage.addToLayer(GLayer.ui, p1);

        GameParticle p2 = new com.ralmenix.Particle.GParticleSystem(6, 1, 1).create(touchAreaShierld.getX() + touchAreaShierld.getWidth() / 2f, touchAreaShierld.getY() + touchAreaShierld.getHeight() / 2f - 1);
        GStage.addToLayer(GLayer.ui, p2);


    }

    /**
     * Starts the screen-clearing bomb, but only while canBomb is true and no bomb is running. With
     * zero bombs it pauses and opens the pay_DaZhaox5 purchase, unless GameMain.isAddMessage2() is
     * true. Otherwise it locks user control, sets the plane's unbeatable time to -1, spends one
     * bomb, loads the three particle systems and runs boomAction on the plane. isBoom is set
     * before the action starts, so repeated touches return early.
     */
    public static void bomb() {

        System.out.println("BOOOOOOM:" + canBomb);
        if (canBomb) {

            if (!isBoom) {
                MyLog.Log("==========全屏爆发  == 全屏爆发==全屏爆发    =====");
                GSound.playSound("sure.ogg");
                if (GPlayData.getBomb() <= 0) {
                    if (!GameMain.isAddMessage2()) {
                        pauseGame();
                        MyLog.Log("====弹出大招计费1====");
                        new pay_DaZhaox5(1);
                    }
                } else {
                    isBoom = true;
                    GScene.setUserCtrl(false);
                    GScene.getUserPlane().setUnbeatbleTime(-1);

                    if (GPlayData.getBomb() > 0) {
                        MyLog.Log("====释放大招====");
                        if (GPlayData.getBomb() == 1 && GPlayData.getRank() > 1) {

                        }

                        GPlayData.setBomb(GPlayData.getBomb() - 1);
                        // Must be assigned before boomAction(), because its actions call create on
                        // these systems.
                        pBaoxian1 = GScene.getParticleSystem("baoxianP1_ju");
                        pBaoxian2 = GScene.getParticleSystem("baoxianP2_bao");
                        pBaoxian3 = GScene.getParticleSystem("baoxianP3_bao");
                        GScene.getUserPlane().addAction(boomAction());

                        GPlayData.addBombUse();
                    } else {
                        MyLog.Log("====弹出大招计费2====");
                        new pay_DaZhaox5(1);
                        GScene.pauseGame(true);
                        GSound.pause();
                    }
                }
            }
        }
    }

    /**
     * Builds an action that counts a number sprite from startNum to endNum over time seconds by
     * linear interpolation, truncated to int. For example, counting from 100 to 200 over 1 s shows
     * 125 after 0.25 s. Once runTime reaches time the action writes exactly 200 and finishes, so a
     * long last frame can't skip the final value. A negative span counts down the same way.
     */
    public static Action changeNumAction(final GNumSprite gNumSprite, final int startNum, final int endNum,
                                         final float time) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

            float runTime = 0;
            int cha = endNum - startNum;// 数值差值

            @Override
            public boolean act(float delta, Actor actor) {

                boolean finish = false;

                runTime += delta;

                if (runTime >= time) {
                    gNumSprite.setNum(endNum);
                    finish = true;
                } else {
                    gNumSprite.setNum((int) (startNum + cha * runTime / time));
                }

                return finish;
            }
        });

    }

    /**
     * Pauses the scene and the sound together; bomb() calls it before opening the purchase dialog.
     */
    public static void pauseGame() {
        GScene.pauseGame(true);
        GSound.pause();
    }

    // 绘制剩余生命，超过5条时显示为图标加数量
    public static void drawPlaneLives() {
        if (lifeGroup.getChildren().size > 0) {
            lifeGroup.clear();
        }
        float offsetY;
        if (GPlayData.getBoss() != null) {
            offsetY = 30;
        } else {
            offsetY = 0;
        }
        lifeGroup.setPosition(10, ChargingConfig.isJinLi ? 50 + offsetY + ChargingConfig.JinliadHeight : 50 + offsetY);
        if (GPlayData.getLife() <= 5) {
            for (int i = 0; i < GPlayData.getLife(); i++) {
                // The region name is built from the current plane index: plane 0 gives "022-2" and
                // plane 1 gives "023-2".
                Image lifeImage = new Image(playAtlas.findRegion("0" + (GPlayData.getCurPlane() + 22) + "-2"));
                lifeImage.setPosition(i * (lifeImage.getWidth() + 2), 0);
                lifeImage.setOrigin(lifeImage.getWidth() / 2, lifeImage.getHeight() / 2);
                lifeGroup.addActor(lifeImage);
            }
        } else {
            Image lifeImage = new Image(playAtlas.findRegion("0" + (GPlayData.getCurPlane() + 22) + "-2"));
            lifeImage.setPosition(2, 0);
            lifeImage.setOrigin(lifeImage.getWidth() / 2, lifeImage.getHeight() / 2);
            Label lifeText = GUITools.getText("x" + GPlayData.getLife(), Color.ORANGE, 1.2f);
            // Places the label beside the icon, centres it vertically on the icon, then shifts it
            // 5 pixels on y.
            CoordTools.MarginRightTo(lifeImage, lifeText, -2);
            CoordTools.verticalCenterTo(lifeImage, lifeText);
            CommonUtils.moveBy(lifeText, 0, 5);
            lifeGroup.addActor(lifeText);
            lifeGroup.addActor(lifeImage);
        }
    }

    /**
     * Resume countdown. On its first frame it shows the countdown particle, plays the count sound
     * and shows the mask. Each frame the mask alpha is 0.8 - repeat/time/2, so with time 3 it is
     * 0.55 at 1.5 s and close to 0.3 at the end. When repeat reaches time it hides the mask,
     * resets its alpha to 0.8 for the next use, resumes the scene and sound, removes group if it
     * isn't null and redraws the lives.
     */
    public static GSimpleAction getCountAction(final float time, final Group group) {
        System.out.println("count:" + time);
        return (GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

            float repeat;

            @Override
            public boolean act(float delta, Actor actor) {
                boolean finish = false;
                // repeat stays 0 until the first delta is added below, so this block runs on the
                // first frame.
                if (repeat == 0) {
                    GScene.addParticle("countdown", GLayer.ui.getGroup(), GMain.GAME_WIDTH / 2, GMain.screenHeight / 2, false);
                    GSound.playSound("count.ogg");

                    gShapeMask.setVisible(true);
                }
                gShapeMask.setColor(0, 0, 0, 0.8f - repeat / time / 2f);
                repeat += delta;
                if (repeat >= time) {
                    gShapeMask.setColor(0, 0, 0, 0.8f);
                    gShapeMask.setVisible(false);
                    GScene.pauseGame(false);
                    GSound.resume();
                    gShapeMask.setVisible(false);

                    if (group != null) {
                        group.remove();
                    }

                    drawPlaneLives();
                    finish = true;
                }

                return finish;
            }

        }));

    }

    /**
     * Boss bar intro over time seconds, in two halves. In the first half bossHpImage2 moves into
     * the clip group and is revealed left to right with clip width repeat*width/(time/2); with
     * time 2 and repeat 0.5 that is half the width. In the second half bossHpImage2 goes back to
     * bossHpGroup at 84,54, bossHpImage joins the clip group, the two swap draw order, and the
     * clip grows again from at least 1 pixel. At the end repeat is reset and the boss hp particle
     * is shown.
     */
    GSimpleAction getAction(final float time, final GClipGroup group) {

        return (GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            float repeat;


            @Override
            public boolean act(float delta, Actor actor) {

                boolean finish = false;
                repeat += delta;

                if (repeat <= time / 2) {

                    // The parent check makes the move happen once, on the first frame of the first
                    // half, and not on every frame.
                    if (bossHpImage2.getParent() != group) {

                        bossHpKuang.setVisible(true);
                        bossHpImage2.setVisible(true);

                        bossHpImage2.setPosition(0, 0);

                        drawPlaneLives();

                        group.addActor(bossHpImage2);

                    }

                    group.setClipArea(0, 0, repeat * group.getWidth() / (time / 2), group.getHeight());

                } else {

                    // Same rule for the second half: the swap happens only on its first frame,
                    // while bossHpImage2 is still inside the clip group.
                    if (bossHpImage2.getParent() == group) {
                        bossHpImage2.setPosition(84, 54);
                        bossHpGroup.addActor(bossHpImage2);
                        group.addActor(bossHpImage);
                        bossHpGroup.swapActor(bossHpImage2, group);
                    }

                    float xx = Math.max((repeat - time / 2) * group.getWidth() / (time / 2), 1);

                    group.setClipArea(0, 0, xx, group.getHeight());
                }

                if (repeat >= time) {
                    repeat = 0;

                    if (ChargingConfig.is_Xiaomi) {

                        pBossHp.setVisible(true);
                    } else {

                        MyLog.Log("====取消第十二关，每波都弹计费点====");
                        pBossHp.setVisible(true);
                    }

                    finish = true;
                }

                return finish;
            }
        }));
    }

    /**
     * Restores the bar layout before a new intro. bossHpImage2 goes back into bossHpGroup, hidden,
     * at 85,54, and bossHpImage leaves the clip group. A fresh hidden pBossHp is anchored to the
     * clip group's right edge and vertical centre. run() calls it just before queuing the intro.
     */
    void resetHpPro() {
        bossHpImage2.setPosition(85, 54);
        bossHpImage2.setVisible(false);
        bossHpGroup.addActor(bossHpImage2);
        bossHpClipGroup.removeActor(bossHpImage);
        pBossHp = GScene.getParticleSystem("ui_zhandouBosHP").create(bossHpGroup, 0, 0);
        pBossHp.setVisible(false);
        CoordTools.MarginRightTo(bossHpClipGroup, pBossHp, 0);
        pBossHp.setY(bossHpClipGroup.getY() + bossHpClipGroup.getHeight() / 2f);
        bossHpGroup.addActor(pBossHp);
    }

    /**
     * Copies the GPlayData values into the counters and shows or hides the boss and transform
     * bars. It reads transTimeClipGroup, bossHpClipGroup and pBossHp, so init must have run first.
     */
    public void run() {
        GPlayData.isPlay = true;
        gSpriteScore.setNum(GPlayData.getScore());
        gSpriteCrystal.setNum(GPlayData.getCrystal());
        gSpriteBomb.setNum(GPlayData.getBomb());
        gSpriteShield.setNum(GPlayData.getShield());
        isShowBossHp = GPlayData.getBoss() != null;
        isTransforming = GPlayData.getCurBurstTime() > 0 ? true : false;
        float curBurstTime = GPlayData.getCurBurstTime();
        // The transform bar width is proportional to the remaining burst time, with a minimum of 1
        // pixel. For example, a width of 150, a current time of 3 and a total of 10 give 45.
        float x = (transTimeClipGroup.getWidth() * curBurstTime / GPlayData.getBurstTime());
        if (x < 1) {
            x = 1;
        }
        if (ChargingConfig.isJinLi) {
            isShowBossHp = false;
        }
        if (isShowBossHp) {

            // The 4-second delay and the 2-second intro are queued once per boss appearance. The
            // else branch below sets isHpAction back to true when the boss is gone.
            if (isHpAction) {

                resetHpPro();
                DelayAction delayAction = Actions.delay(4);
                GSimpleAction getAction = getAction(2, bossHpClipGroup);
                bossHpClipGroup.addAction(Actions.sequence(delayAction, getAction));

                drawPlaneLives();
                isHpAction = false;
            }

            bossHpClipGroup.setVisible(true);

            Boss p = GPlayData.getBoss();

            // Two-phase bar. Above the transform threshold it shows hp between the threshold and
            // the maximum: max 1000, threshold 400, hp 700 and width 200 give 300*200/600 = 100.
            // At or below the threshold it shows hp out of the threshold, with bossHpImage2 inside
            // the clip group: hp 200 gives 200*200/400 = 100. Both phases clamp to at least 1
            // pixel.
            if (p.getHp() > p.getTranformHp()) {
                float xx = (p.getHp() - p.getTranformHp()) * bossHpClipGroup.getWidth() / (p.getHpMax() - p.getTranformHp());
                if (xx < 1) {
                    xx = 1;
                }
                bossHpClipGroup.setClipArea(0, 0, xx,
                        bossHpClipGroup.getHeight());

            } else {


                float xx = (p.getHp()) * bossHpClipGroup.getWidth() / (p.getTranformHp());
                if (xx < 1) {
                    xx = 1;
                }
                if (bossHpImage2.getParent() != bossHpClipGroup) {
                    bossHpImage2.setPosition(0, 0);
                    bossHpClipGroup.addActor(bossHpImage2);
                }
                bossHpClipGroup.setClipArea(0, 0, xx, bossHpClipGroup.getHeight());

            }

            // Keeps the particle on the current right edge of the clipped bar.
            pBossHp.setX(bossHpClipGroup.getX() + bossHpClipGroup.getClipW());
        } else {

            // Redraws the lives only when a boss bar was showing, so the life icons move back up
            // 30 pixels once the boss is gone.
            if (!isHpAction) {
                drawPlaneLives();
            }
            pBossHp.setVisible(false);
            bossHpKuang.setVisible(false);
            bossHpClipGroup.setVisible(false);
            isHpAction = true;
        }

        if (isTransforming) {

            pTrans1.setVisible(true);
            pTrans2.setVisible(true);
            transformKuang.setVisible(true);

            transTimeClipGroup.setClipArea(0, 0, x, transTimeClipGroup.getHeight());

            pTrans1.setX(transTimeClipGroup.getX() + transTimeClipGroup.getClipW());
            transTimeClipGroup.setVisible(true);

        } else {
            pTrans1.setVisible(false);
            pTrans2.setVisible(false);
            transformKuang.setVisible(false);
            transTimeClipGroup.setVisible(false);
        }

    }


    /**
     * Builds the boss bar and transform bar actors once, all hidden. bossHpImage2 starts in
     * bossHpGroup, and getAction and run later move it and bossHpImage in and out of the clip
     * group. The frame and transform actors go straight to the ui layer, while init adds
     * bossHpGroup.
     */
    void drawHpAndTransTime() {
        bossHpGroup = new Group();
        bossHpGroup.setTransform(false);
        bossHpKuang = new Image(playAtlas.findRegion("1"));
        bossHpKuang.setPosition(31, 48);
        bossHpKuang.setVisible(false);
        bossHpImage = new Image(playAtlas.findRegion("2-2"));
        bossHpImage2 = new Image(playAtlas.findRegion("2"));
        bossHpImage2.setPosition(84, 54);
        bossHpImage2.setVisible(false);
        bossHpImage2.setVisible(false);
        bossHpClipGroup = new GClipGroup();
        bossHpClipGroup.setPosition(84, 54);
        // The clip group takes the bar image's size, so clip widths computed from getWidth cover
        // the full bar.
        bossHpClipGroup.setWidth(bossHpImage.getWidth());
        bossHpClipGroup.setHeight(bossHpImage.getHeight());
        bossHpClipGroup.setVisible(false);


        bossHpGroup.addActor(bossHpImage2);
        bossHpGroup.addActor(bossHpClipGroup);


        pBossHp = GScene.getParticleSystem("ui_zhandouBosHP").create(bossHpGroup, 0, 0);
        pBossHp.setVisible(false);
        CoordTools.MarginRightTo(bossHpClipGroup, pBossHp, 0);
        pBossHp.setY(10);
        bossHpGroup.addActor(pBossHp);
        GStage.addToLayer(GLayer.ui, bossHpKuang);

        transformKuang = new Image(playAtlas.findRegion("3"));
        transformKuang.setPosition(155, GMain.screenHeight - 28);

        Image hp2Image = new Image(playAtlas.findRegion("4"));
        transTimeClipGroup = new GClipGroup();
        pTrans2 = GScene.getParticleSystem("ui_zhandouNuqi2").create(0, 0);
        pTrans2.setVisible(false);
        pTrans1 = GScene.getParticleSystem("ui_zhandouNuqi1").create(0, 0);
        pTrans1.setVisible(false);

        transTimeClipGroup.setVisible(false);
        transTimeClipGroup.setPosition(156, GMain.screenHeight - 28);
        transTimeClipGroup.setWidth(hp2Image.getWidth());
        transTimeClipGroup.setHeight(hp2Image.getHeight());
        transTimeClipGroup.addActor(hp2Image);
        // The image is shifted 5 pixels left inside its clip group.
        hp2Image.setPosition(-5, 0);
        pTrans2.setPosition(transTimeClipGroup.getX() + transTimeClipGroup.getWidth() / 2f, transTimeClipGroup.getY() + transTimeClipGroup.getHeight() / 2f);
        // pTrans1 starts at the right end of the bar; run() moves it to the current clip edge.
        pTrans1.setPosition(156 + transTimeClipGroup.getWidth(), GMain.screenHeight - 23);
        GStage.addToLayer(GLayer.ui, transformKuang);
        GStage.addToLayer(GLayer.ui, transTimeClipGroup);
        GStage.addToLayer(GLayer.ui, pTrans2);
        GStage.addToLayer(GLayer.ui, pTrans1);
    }

    static boolean isGift(int type) {
        return true;
    }

    //清屏炸弹Action
    public static SequenceAction boomAction() {

        // mapX is read once, when the sequence is built; the target x and every effect position
        // use it together with the plane's x.
        float mapX = GLayer.sprite.getGroup().getX();

        return (Actions.sequence(Actions.moveTo(-mapX + GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2, 0.3f, Interpolation.pow3Out),
                new Action() {
                    float time = 0;
                    GParticleSprite pBao1 = null;

                    @Override
                    public boolean act(float delta) {
                        boolean finish = false;

                        GMap.setMapVisible(false);

                        GScene.getUserPlane().finishTransform();

                        GScene.clearEnemyBullet();
                        GScene.clearUserBullet();
                        GScene.getUserPlane().stopShoot();
                        GScene.getUserPlane().changeAnimation("safe1");
                        GScene.getEnemys().setPause(true);
                        isBoom = true;

                        // time is 0 only on the first frame, so the sound and the charge effect
                        // start once; later frames only move the effect to follow the plane.
                        if (time == 0) {
                            soundId = GSound.playSound("baoxian" + (GPlayData.getCurPlane() + 1) + ".mp3");
                            pBao1 = pBaoxian1.create(GScene.getPEffectFS(), GScene.getUserPlane().getX() + mapX, GScene.getUserPlane().getY());
                        }
                        pBao1.setPosition(GScene.getUserPlane().getX() + mapX, GScene.getUserPlane().getY());

                        time += delta;

                        if (time >= 2.2f) {
                            finish = true;
                        }

                        return finish;
                    }
                }, new Action() {
                    float time = 0;
                    int i = 0;

                    @Override
                    public boolean act(float delta) {
                        boolean finish = false;
                        GScene.getUserPlane().changeAnimation("safe2");
                        // Every child of getEnemyPlanes is cast to EnemyPlane, so that group must
                        // hold only EnemyPlane actors.
                        SnapshotArray<Actor> temps = GScene.getEnemyPlanes().getChildren();
                        GScene.clearUserBullet();
                        for (int j = 0; j < temps.size; j++) {
                            EnemyPlane temp = (EnemyPlane) temps.get(j);
                            temp.reduceHp((int) (dps * delta));
                            GScene.clearEnemyBullet();
                        }

                        if (time == 0) {
                            // Enemies are unpaused on the first frame of the burn, after the 2.2 s
                            // charge kept them frozen.
                            GScene.getEnemys().setPause(false);
                            p2 = pBaoxian2.create(GScene.getPEffectFS(), GScene.getUserPlane().getX() + mapX, GScene.getUserPlane().getY());
                        }

                        // i counts frames from 0, so the first frame gets both a small explosion
                        // and the sound. At 60 fps that is 10 explosions and 2.5 sounds per
                        // second.
                        if (i % 6 == 0) {
                            GScene.getParticleSystem("boom_s").create(GScene.getPEffectFS(), (float) Math.random() * GMain.GAME_WIDTH, (float) Math.random() * GMain.GAME_HEIGHT);
                        }

                        if (i % 24 == 0) {
                            GSound.playSound("boom_m.ogg");
                        }

                        i++;
                        time += delta;

                        // The burn length grows with GPlayData.getBombPower(): a power of 2 gives
                        // 2.3 s.
                        if (time >= GPlayData.getBombPower() + 0.3f) {
                            finish = true;
                        }

                        return finish;
                    }
                },
                new Action() {
                    float time = 0;
                    int i = 0;

                    @Override
                    public boolean act(float delta) {
                        boolean finish = false;
                        if (time == 0) {
                            pBaoxian3.create(GScene.getPEffectFS(), GScene.getUserPlane().getX() + mapX, GScene.getUserPlane().getY());
                        }
                        time += delta;
                        i++;
                        SnapshotArray<Actor> temps = GScene.getEnemyPlanes().getChildren();

                        if (time <= 1.7f - 0f) {
                            for (int j = 0; j < temps.size; j++) {
                                EnemyPlane temp = (EnemyPlane) temps.get(j);
                                temp.reduceHp((int) (dps * delta));
                                GScene.clearEnemyBullet();
                                GScene.clearUserBullet();
                            }
                        }

                        if (time < 1.7f) {
                            if (i % 6 == 0) {
                                GScene.getParticleSystem("boom_s")
                                        .create(GScene.getPEffectFS(), (float) Math.random() * GMain.GAME_WIDTH, (float) Math.random() * GMain.GAME_HEIGHT);
                            }

                            if (i % 24 == 0) {
                                GSound.playSound("boom_m.ogg");
                            }
                        }

                        // On the finishing frame, dBoom is applied to each enemy, and the burning
                        // effect p2 from the previous step is freed. The map, shooting and control
                        // are restored, and the bomb sound is stopped by its saved id.
                        if (time >= 1.7f) {
                            for (int j = 0; j < temps.size; j++) {
                                EnemyPlane temp = (EnemyPlane) temps.get(j);
                                temp.reduceHp(dBoom);
                                System.out.println("dBoom---------" + dBoom);
                            }
                            MyLog.Log("==============全面爆发结束 全面爆发结束=============");
                            GScene.getUserPlane().changeAnimation("fly");

                            p2.free();

                            GMap.setMapVisible(true);
                            MyLog.Log("==============全面爆发结束:::刷新子弹=============");
                            GScene.getUserPlane().startShoot();
                            GScene.setUserCtrl(true);
                            GSound.stopSound("baoxian" + (GPlayData.getCurPlane() + 1) + ".mp3", soundId);
                            finish = true;
                        }

                        return finish;
                    }
                }, new Action() {
            // The plane's unbeatable time, set to -1 in bomb(), is set to 0 only here, 2 s after
            // the burn ends. At the same moment isBoom is cleared, which lets bomb() start again.
            float time = 0;

            @Override
            public boolean act(float delta) {
                boolean finish = false;

                time += delta;
                if (time >= 2) {
                    GScene.getUserPlane().setUnbeatbleTime(0.0f);
                    isBoom = false;

                    finish = true;
                }

                return finish;
            }
        }));
    }

    /**
     * With shields left, it spends one, shakes the sprite layer for 0.5 s, hides the map, sets a 1
     * s crystal change time and updates the plane's shield effect. With none left, and unless
     * GameMain.isAddMessage2() is true, it pauses the game and the sound and opens the pay_HuDunx5
     * purchase.
     */
    public static void shield() {
        if (canShield) {
            canShield = false;
            System.out.println("shield");
            GSound.playSound("shield.ogg");
            if (GPlayData.getShield() > 0) {
                GPlayData.reduceShield();
                GScreenShakeAction screenShakeAction = GScreenShakeAction.screenShake(0.5f, GLayer.sprite);
                UserPlane up = GScene.getUserPlane();
                GMap.setMapVisible(false);
                // The one-shot action runs only after the shake finishes, so canShield is restored
                // at the end of the shake.
                up.addAction(Actions.sequence(screenShakeAction, new Action() {
                    @Override
                    public boolean act(float delta) {
                        GPlayUI.canShield = true;
                        return true;
                    }
                }));

                up.setChangeCrystalTime(1.0f);
                up.updateShieldEffect();
                GScene.addParticle("useshield", GScene.getPEffectFG(), up.getX(), up.getY(), false);
            } else {
                if (!GameMain.isAddMessage2()) {
                    MyLog.Log("购买护盾");
                    GScene.pauseGame(true);
                    GSound.pause();
                    new pay_HuDunx5(1);
                }
            }
        }

    }

    /**
     * Tears down the play UI. Afterwards playAtlas is null, so missionStart and drawPlaneLives
     * must not run until init sets it again.
     */
    public void destroy() {
        GStage.clearLayer(GLayer.ui);
        GAssetsManager.finishLoading();
        // With the boss cleared, the next run() treats the boss bar as absent.
        GPlayData.setBoss(null);
        playAtlas = null;
        GMain.setScreenId(-1);
    }

    // 打开暂停界面
    public void initPause() {
        if (GScene.isGamePause() || GScene.getUserPlane().getHp() <= 0) {

        } else {
            if (ChargingConfig.isHaveAD){
                GMain.dialog.wdjLeaderBoard(10);
            }

            pauseGroup = new PauseGroup();
            pauseGroup.setVisible(true);
            inPauseScreen = true;
            GStage.addToLayer(GLayer.ui, pauseGroup);
            gShapeMask.setVisible(true);
            GScene.pauseGame(true);
            GSound.pause();
        }

    }

    /**
     * Resumes through the 3-second countdown attached to btnPause rather than at once. The
     * countdown removes supplyGroup if it is set and unpauses the scene when it ends. playMusic is
     * called immediately, before the countdown ends.
     */
    public static void resumeGame() {
        btnPause.addAction(getCountAction(3, supplyGroup));
        GSound.playMusic();
    }

    /**
     * Fades the sprite in from fully transparent over 0.2 s per type step, so type 2 gives 0.4 s.
     */
    static void addNumAction(GNumSprite gNumSprite, int type, int num) {

        gNumSprite.setColor(1, 1, 1, 0);
        gNumSprite.addAction(Actions.fadeIn(0.2f * type));
    }


    /**
     * Restores user control and clears isBoom, which lets bomb() start again. It doesn't stop a
     * bomb sequence that is already running.
     */
    public static void endBomb() {
        GScene.setUserCtrl(true);
        isBoom = false;


    }

    public static void setCanShield(boolean canShield) {
        GPlayUI.canShield = canShield;
    }

    public static boolean isCanShield() {
        return canShield;
    }

    public static void setCanBomb(boolean canBomb) {
        GPlayUI.canBomb = canBomb;
    }

    public static boolean isCanBomb() {
        return canBomb;
    }

    public Button getBtnBomb() {
        return btnBomb;
    }

    public Button getBtnShierld() {
        return btnShierld;
    }

    /**
     * Logs through MyLog.Log2 on every call before returning the rectangle.
     */
    public GShapeSprite getTouchAreaBomb() {
        MyLog.Log2("===游戏中的轰炸===");
        return touchAreaBomb;
    }

    public GShapeSprite getTouchAreaShierld() {
        return touchAreaShierld;
    }

}
