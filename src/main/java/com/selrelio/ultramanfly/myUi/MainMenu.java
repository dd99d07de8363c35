/*
 * Builds the main menu screen and handles its input: on init it loads two atlases, lays out the
 * background, the top bar, the two bottom mode buttons, the role selector, the gift buttons, five
 * GameSprites and four particle effects, then may show a daily sign-in panel and a TanDaLibao
 * pop-up. The selected role is the static roleID. Arrow buttons and horizontal swipes both go
 * through InputEventDian, which moves the marker image, changes aSprite's texture, lets isV show
 * one GameSprite, runs showInfo(false) and saves the choice with GPlayData.setCurPlane. Leaving
 * for a stage goes through InGameMap or the img_tianzhan listener; both set GMap's game mode and
 * switch screens only when attack() returns true. The static mask and several static flags make
 * gTouchDown ignore touches while dialogs are open.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.GameSprite;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.TeachGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.ActionTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.jiHuoMa.ActiveGiftsData;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.pay_SanWeiYiTi;
import com.selrelio.ultramanfly.jifei.pay_ShanDianGongJiZhe;
import com.selrelio.ultramanfly.jifei.pay_XinShou;
import com.selrelio.ultramanfly.kbz.ActorSprite;
import com.selrelio.ultramanfly.my.GG.Event;
import com.selrelio.ultramanfly.my.GG.MenuBox;
import com.selrelio.ultramanfly.my.GuangGao;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.selrelio.ultramanfly.myGroup.CG;
import com.selrelio.ultramanfly.myGroup.GongGao;
import com.selrelio.ultramanfly.myGroup.HelpAndAbout;
import com.selrelio.ultramanfly.myGroup.KeFu;
import com.selrelio.ultramanfly.myGroup.LandRewardGroup;
import com.selrelio.ultramanfly.myGroup.ShopGroup;
import com.selrelio.ultramanfly.myGroup.Teach;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

/**
 * @描述：主菜单
 *
 */
public class MainMenu extends CommonScreen implements UIFrame {
    /**
     * The two direction codes InputEventDian checks; any other value leaves roleID as it is but
     * still refreshes the marker, sprites and saved plane.
     */
    public static final int eventLeft = 0;
    public static final int eventRight = 1;
    /**
     * Set to the newest instance in init, so other code can reach the active menu statically;
     * dispose does not clear it.
     */
    public static MainMenu me;
    /**
     * Set by gTouchDown and cleared by gTouchUp once a swipe has changed the role, so one press
     * moves the selection by at most one step.
     */
    boolean isMove;
    /**
     * Day count read by setLandBoard: zero skips the sign-in panel, any other value becomes the
     * panel's day number.
     */
    public static int hasContinuous;
    private LandRewardGroup landReward;
    /**
     * When set, run() (only while JiFei.isA() is false) or InGameMap(true) moves the selection to
     * role 1 if it is unlocked, else to role 0, and clears the flag so the fallback happens once.
     */
    public static boolean isShiBai = false;
    /**
     * Static, so it stays false after the first init and the sign-in panel is set up at most once
     * while the process lives, however many menus are built.
     */
    public static boolean first = true;
    /**
     * Five region names, matching MAX_ROLE, passed with roleID to the ActorSprite that
     * initQiangHua builds.
     */
    private static final String[] imgName = new String[]{"renwuxuanze015", "renwuxuanze016", "renwuxuanze017", "renwuxuanze018", "renwuxuanze019", };
    Group Upgroup;
    Group downGroup;
    /**
     * Holds the gift and shop buttons; which ones it receives depends on GameMain.isMubao,
     * isAddMessage2() and getBestirAd().
     */
    Group liaobaoGroup;
    SimpleButton img_changwan, img_zizuan;
    SimpleButton img_tianzhan, img_guanka, img_shop, img_qianghua, img_xianshou;
    private SimpleButton img_paihangbang, img_gonggao, img_kefu, img_bangzhu,
            img_duihuanma, img_exit, img_chengjiu;
    /**
     * Loaded in initRes and registered with DisposeTools; every findRegion call in this class
     * reads one of them, so initRes has to run before any builder.
     */
    private TextureAtlas chengjiu, renwuxuanzhe;
    /**
     * Full-screen 0.9 mask on the top layer that takes touches while visible; gTouchDown also
     * returns false while it is shown.
     */
    public static Actor mask;
    SimpleButton img_jiantouzuo, img_jiantouyou;
    SimpleButton img_houli;
    ActorSprite aSprite;

    /**
     * Number of marker dots drawn by initDian; imgName also holds this many entries.
     */
    public static final int MAX_ROLE = 5;
    public static Teach teach = new Teach();
    /**
     * The selected role, 0 to MAX_ROLE - 1: each menu starts on the saved one (GPlayData's
     * curPlane, the hero that flies), so a choice kept in the record is shown after a restart.
     */
    public static int roleID = 0;
    /**
     * Set by showInfo just before it opens a purchase or ad offer for role 3; while true,
     * gTouchDown rejects every touch so the menu cannot be swiped behind the offer.
     */
    public static boolean dontTouch = false;

    /**
     * Runs on every init, so each new menu creates a fresh mask and replaces the static reference;
     * it starts hidden and setMask shows it.
     */
    public static void initMask() {
        mask = CommonUtils.createMask(0.9f);
        mask.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
        mask.setTouchable(Touchable.enabled);
        GStage.addToLayer(GLayer.top, mask);
        mask.setVisible(false);
    }

    /**
     * The null check lets setMask be called before initMask has ever run.
     */
    public static void setMask(boolean t) {
        if (mask != null) {
            mask.setVisible(t);
        }
    }

    /**
     * Calls showInfo with isTouch true, so for roles 3 and 4 a purchase flow can open here; its
     * result decides whether the caller changes screen.
     */
    private boolean attack() {
        System.out.println("迎击:当前选择==" + roleID);
        return showInfo(true);
    }

    /**
     * Decides whether the selected role may be played. Role 0 always may; roles 1 and 2 need their
     * GPlayData.roleIsLocked entry to be false, otherwise a toast shows; role 3 needs
     * JiFei.isBuyed[11]; role 4 needs isBuyed[12] or isAddMessage2(). isTouch only matters on the
     * isA() branches: for example role 3, not bought, isA() true and isTouch false returns false
     * without opening anything, while with isA() false an offer opens even from a swipe.
     */
    private boolean showInfo(boolean isTouch) {
        boolean canEnter = false;
        switch (roleID) {
            case 0:
                canEnter = true;
                break;
            case 1:
                if (!GPlayData.roleIsLocked[1]) {
                    canEnter = true;
                } else {
                    GUITools.addToast("第一关后开启");

                }
                break;
            case 2:
                if (!GPlayData.roleIsLocked[2]) {
                    canEnter = true;
                } else {
                    GUITools.addToast("第六关后开启，需要所有强化满2级");
                }

                break;
            case 3:
                if (!(JiFei.isBuyed[11])) {
                    if (!JiFei.isA()) {
                        // Blocks touches before the offer opens, so the swipe that got here cannot
                        // be followed by another one underneath the offer.
                        dontTouch = true;
                        if (GameMain.getBestirAd()) {
                            GuangGao.me.SanWeiYiTiLiBao();
                        } else {
                            new pay_SanWeiYiTi();
                        }
                    } else {
                        if (isTouch) {
                            if (GameMain.isAddMessage2()) {
                                // The role is granted only by setting the in-memory flag; this
                                // method writes no record.
                                JiFei.isBuyed[11] = true;
                                canEnter = true;
                            } else {
                                dontTouch = true;
                                if (GameMain.getBestirAd()) {
                                    GuangGao.me.SanWeiYiTiLiBao();
                                } else {
                                    new pay_SanWeiYiTi();
                                }
                            }
                        }
                    }
                } else {
                    canEnter = true;
                }
                break;
            case 4:
                // Checked before isBuyed[12], so with isAddMessage2() true role 4 is granted on
                // any call, touch or swipe.
                if (GameMain.isAddMessage2()) {

                    JiFei.isBuyed[12] = true;
                    canEnter = true;
                } else {
                    if (!(JiFei.isBuyed[12])) {
                        if (!JiFei.isA()) {
                            new pay_ShanDianGongJiZhe();
                        } else {
                            if (isTouch) {
                                new pay_ShanDianGongJiZhe();
                            }
                        }
                    } else {
                        canEnter = true;
                    }
                }
                break;
        }
        return canEnter;
    }

    /**
     * Entry to the normal stage mode. With isLose true it may first apply the same isShiBai
     * fallback as run(), here also when getBestirAd() is true. It switches screen only when
     * attack() passes and GMap's mode is 0: to RankSelectScreen once CG.isCG is set, otherwise to
     * the CG screen first.
     */
    public void InGameMap(boolean isLose) {
        if (isLose) {
            if (!JiFei.isA() || GameMain.getBestirAd()) {
                if (isShiBai) {
                    isShiBai = false;
                    if (!GPlayData.roleIsLocked[1]) {
                        roleID = 1;
                    } else {
                        roleID = 0;
                    }
                    // Marker x is 183 + 25 * roleID, three pixels right of and above the matching
                    // dot from initDian; for example role 1 gives (208, 528) over the dot at (205,
                    // 525).
                    img_dian.setPosition(183 + roleID * 25, 528);
                    aSprite.setTexture(roleID);
                    isV();
                    showInfo(false);
                    GPlayData.setCurPlane(roleID);
                }
            }

        }
        if (attack()) {
            MyLog.Log("===进入关卡选择界面===");
            // img_guanka sets mode 0 just before calling, so this check only fails for a caller
            // that left another mode set.
            if (GMap.getGameMode() == 0) {
                GSound.playSound("sure.ogg");
                if (CG.isCG) {
                    setScreen(new RankSelectScreen());
                    // The map pop-up needs isAutoLibao to be false and isFA_NewCondition(); its
                    // listener overrides only call super.
                    if (GameMain.isAutoLibao == false && GameMain.isFA_NewCondition()) {
                        new TanDaLibao(0, 0, "map").setOnBuyEndListener(new Message.OnBuyEndListener() {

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
                } else {
                    setScreen(new CG());
                }
            }
        }
    }

    /**
     * Steps roleID by one and refreshes every view of the selection. Left at 0 or right at 4
     * returns before any refresh. Because showInfo gets false, a locked role can still be selected
     * and saved; entry is only refused later by attack(). Example: roleID 1 with right gives 2,
     * marker at (233, 528), spineActor2 visible.
     */
    public void InputEventDian(int dir) {
        if (dir == eventLeft) {
            if (roleID == 0) {
                return;
            } else {
                roleID--;
            }
        } else if (dir == eventRight) {
            if (roleID == 4) {
                return;
            } else {
                roleID++;
            }
        }

        img_dian.setPosition(183 + roleID * 25, 528);
        aSprite.setTexture(roleID);
        isV();
        showInfo(false);
        // Saved even when showInfo returned false, so the next init reads this role back through
        // getCurPlane.
        GPlayData.setCurPlane(roleID);

    }

    @Override
    public void init() {
        // The steps below depend on each other: initRes loads the atlases every builder reads,
        // initBackground creates aSprite and img_dian, initButton creates the arrows and bottom
        // buttons, and only then can initSpine, initLiBao and initParticle use them.
        super.init();
        if (GameMain.kbz1 == 1) {
            GMain.dialog.clearBanner();
        }
        me = this;
        GMain.dialog.clearBanner();
        CommonUtils.openRole(0);
        // Read before initBackground because initDian and initQiangHua place the marker and build
        // aSprite from it.
        roleID = GPlayData.getCurPlane();
        initData();
        initRes();
        initBackground();
        initButton();
        initListener();
        initAction();
        initFrame();
        initMask();

        // Only the first init of the process may show the sign-in panel; the flag is cleared even
        // when hasContinuous is zero.
        if (first) {
            setLandBoard();
            if (GPlayData.isEveryDayComeSecond > 1) {

            }
            first = false;
        }
        // Must come after roleID is known, since it ends with isV().
        initSpine();
        initLiBao();
        // Must follow initLiBao and initButton, because each particle is placed from the position
        // of img_shop, img_qianghua, img_tianzhan or img_guanka.
        initParticle();
        // With isdianxin an extra button at (0, 490) loads more.png and opens the dialog's
        // moreGame.
        if (GameMain.isdianxin) {
            GAssetsManager.loadTexture("more.png");
            SimpleButton more = new SimpleButton(
                    GAssetsManager.getTextureRegion("more.png")).create();
            more.addListener(new BtnClickListener() {

                @Override
                public void onClick(InputEvent event) {
                    GSound.playSound("sure.ogg");
                    GMain.dialog.moreGame();
                }
            });
            more.setPosition(0, 490);
            GStage.addToLayer(GLayer.ui, more);
        }
        // The first init that finds the flag false shows nothing and sets it; each later init may
        // show the pop-up if isFA_NewCondition() holds.
        if (KaiJi.isCanTanLiBao) {
            if (GameMain.isFA_NewCondition()) {
                new TanDaLibao(0, 0, "").setOnBuyEndListener(new Message.OnBuyEndListener() {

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
        } else {
            KaiJi.isCanTanLiBao = true;
        }
    }

    /**
     * Creates one GameSprite for each role, with ids 1 to 5 for roles 0 to 4, all on the ui layer;
     * role 0 sits at (250, 420), role 1 at (240, 400), the rest at (240, 420), and isV then hides
     * all but the selected one.
     */
    public void initSpine() {
        spineActor = new GameSprite(1);
        spineActor.setPosition(250, 420);
        GStage.addToLayer(GLayer.ui, spineActor);
        spineActor1 = new GameSprite(2);
        spineActor1.setPosition(240, 400);
        GStage.addToLayer(GLayer.ui, spineActor1);
        spineActor2 = new GameSprite(3);
        spineActor2.setPosition(240, 420);
        GStage.addToLayer(GLayer.ui, spineActor2);
        spineActor3 = new GameSprite(4);
        spineActor3.setPosition(240, 420);
        GStage.addToLayer(GLayer.ui, spineActor3);
        spineActor4 = new GameSprite(5);
        spineActor4.setPosition(240, 420);
        GStage.addToLayer(GLayer.ui, spineActor4);
        isV();
    }

    /**
     * Shows only the GameSprite for roleID; a value outside 0 to 4 falls to default and changes
     * nothing. The fields are null until initSpine runs, so this cannot be called earlier.
     */
    public void isV() {
        switch (roleID) {
            case 0:
                spineActor.setVisible(true);
                spineActor1.setVisible(false);
                spineActor2.setVisible(false);
                spineActor3.setVisible(false);
                spineActor4.setVisible(false);
                break;
            case 1:
                spineActor1.setVisible(true);
                spineActor.setVisible(false);
                spineActor2.setVisible(false);
                spineActor3.setVisible(false);
                spineActor4.setVisible(false);
                break;
            case 2:
                spineActor2.setVisible(true);
                spineActor1.setVisible(false);
                spineActor.setVisible(false);
                spineActor3.setVisible(false);
                spineActor4.setVisible(false);
                break;
            case 3:
                spineActor3.setVisible(true);
                spineActor1.setVisible(false);
                spineActor2.setVisible(false);
                spineActor.setVisible(false);
                spineActor4.setVisible(false);
                break;
            case 4:
                spineActor4.setVisible(true);
                spineActor1.setVisible(false);
                spineActor2.setVisible(false);
                spineActor3.setVisible(false);
                spineActor.setVisible(false);
                break;

            default:
                break;
        }
    }

    /**
     * Effects centred on the four menu buttons; initParticle creates them and closeParticle
     * toggles them together.
     */
    GameParticle p_shop;
    GameParticle p_qianghua;
    GameParticle p_tianzhan;
    GameParticle p_guanka;

    public void initParticle() {
        // Each effect is centred on its button at x + width / 2, y + height / 2.
        p_shop = new GParticleSystem(4, 1, 1).create(
                img_shop.getX() + img_shop.getWidth() / 2,
                img_shop.getY() + img_shop.getHeight() / 2);
        // p_shop is added only when img_shop is added to liaobaoGroup, under the same
        // isAddMessage2() test.
        if (!GameMain.isAddMessage2()) {
            GStage.addToLayer(GLayer.ui, p_shop);
        }
        p_qianghua = new GParticleSystem(2, 1, 1).create(
                img_qianghua.getX() + img_qianghua.getWidth() / 2,
                img_qianghua.getY() + img_qianghua.getHeight() / 2);
        GStage.addToLayer(GLayer.ui, p_qianghua);
        // These two follow the same isCanStrengthScreen() test as the lock images, so the effect
        // shows exactly when the lock is hidden.
        p_qianghua.setVisible(isCanStrengthScreen());
        p_tianzhan = new GParticleSystem(1, 1, 1).create(
                img_tianzhan.getX() + img_tianzhan.getWidth() / 2,
                img_tianzhan.getY() + img_tianzhan.getHeight() / 2);
        GStage.addToLayer(GLayer.ui, p_tianzhan);
        p_tianzhan.setVisible(isCanStrengthScreen());
        p_guanka = new GParticleSystem(3, 1, 1).create(
                img_guanka.getX() + img_guanka.getWidth() / 2,
                img_guanka.getY() + img_guanka.getHeight() / 2);
        GStage.addToLayer(GLayer.ui, p_guanka);
    }

    /**
     * Toggles all four effects together; p_shop is changed too even when it was never added to the
     * stage.
     */
    public void closeParticle(boolean visible) {
        p_shop.setVisible(visible);
        p_qianghua.setVisible(visible);
        p_tianzhan.setVisible(visible);
        p_guanka.setVisible(visible);
    }

    /**
     * Static handle on ui/public.pack set by initRes; the same atlas is also given to
     * MainMenuScreen.publicAtlas.
     */
    public static TextureAtlas publicAtlas;

    GameSprite spineActor;
    GameSprite spineActor1;
    GameSprite spineActor2;
    GameSprite spineActor3;
    GameSprite spineActor4;
    SimpleButton img_guangGao;

    /**
     * 功能：初始化礼包部分
     */
    public void initLiBao() {
        // The gift buttons are placed in a chain, each from the one before, so they must be built
        // in this order: img_xianshou at (1, 82), img_houli at (76, 91), img_changwan at (151,
        // 99), img_zizuan at (226, 91).
        liaobaoGroup = new Group();
        img_xianshou = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze009")).create();
        img_xianshou.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                new pay_XinShou();
            }
        });
        img_xianshou.setPosition(1, 82);
        // The free gift button exists only in ad mode while isBuyed[16] is false; run() hides it
        // once that flag turns true, which is why it checks img_guangGao for null there.
        if (GameMain.getBestirAd() && !JiFei.isBuyed[16]) {
            img_guangGao = GuangGao.me.freeLiBaoButton();
            img_guangGao.setPosition(1, 150);
            liaobaoGroup.addActor(img_guangGao);
        }
        img_houli = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanzehl"))
                .create();
        {
            img_houli.addListener(new BtnClickListener() {

                @Override
                public void onClick(InputEvent event) {
                    GSound.playSound("sure.ogg");
                    new TanDaLibao(13).setOnBuyEndListener(new Message.OnBuyEndListener() {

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
            });
            img_houli.setPosition(img_xianshou.getX() + 75,
                    img_xianshou.getY() + 9);

            if (GameMain.getBestirAd()) {
                new MenuBox().Execute(new Event("menuTime", liaobaoGroup));
            }
        }
        {
            img_changwan = new SimpleButton(
                    renwuxuanzhe.findRegion("renwuxuanzecw"))
                    .create();
            img_changwan.addListener(new BtnClickListener() {

                @Override
                public void onClick(InputEvent event) {
                    GSound.playSound("sure.ogg");
                    new TanDaLibao(14).setOnBuyEndListener(new Message.OnBuyEndListener() {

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
            });
            img_changwan.setPosition(img_houli.getX() + 75, img_xianshou.getY()
                    + 17);

        }
        {
            img_zizuan = new SimpleButton(
                    renwuxuanzhe.findRegion("renwuxuanzezz"))
                    .create();
            img_zizuan.addListener(new BtnClickListener() {

                @Override
                public void onClick(InputEvent event) {
                    GSound.playSound("sure.ogg");
                    new TanDaLibao(15).setOnBuyEndListener(new Message.OnBuyEndListener() {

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
            });
            img_zizuan.setPosition(img_changwan.getX() + 75, img_xianshou.getY()
                    + 9);
        }
        // The three TanDaLibao buttons (ids 13, 14, 15) are always built but reach the stage only
        // when isMubao is set.
        if (GameMain.isMubao) {
            liaobaoGroup.addActor(img_houli);
            liaobaoGroup.addActor(img_changwan);
            liaobaoGroup.addActor(img_zizuan);
        }
        img_shop = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze010")).create();
        img_shop.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                ShopGroup sg = new ShopGroup(MainMenu.this);
                GStage.addToLayer(GLayer.top, sg);
            }
        });
        img_shop.setPosition(304, 86);
        // img_xianshou and img_shop go on stage only when isAddMessage2() is false; run() still
        // changes img_xianshou's visibility, which has no visible effect while it is not on stage.
        if (!GameMain.isAddMessage2()) {
            liaobaoGroup.addActor(img_xianshou);
            liaobaoGroup.addActor(img_shop);
        }

        GStage.addToLayer(GLayer.ui, liaobaoGroup);
    }

    /**
     * 功能：初始化底部按钮
     */
    public void initDown() {
        // Bottom mode buttons go into downGroup on the sprite layer; their lock images go straight
        // to the ui layer.
        downGroup = new Group();
        {
            img_tianzhan = new SimpleButton(
                    renwuxuanzhe.findRegion("renwuxuanze023"))
                    .create();
            img_tianzhan.addListener(new BtnClickListener() {

                @Override
                public void onClick(InputEvent event) {
                    // While rank and times are both still at their start values, the challenge
                    // button only shows a toast and plays the disabled sound.
                    if (!isCanStrengthScreen()) {
                        GUITools.addToast("暂未开启");
                        GSound.playSound("disable.ogg");
                    } else {
                        // Mode 1 is set before attack() so the check below passes; if attack()
                        // refuses the role, the mode stays at 1 until another button sets it.
                        GMap.setGameMode((byte) 1);
                        if (attack()) {
                            MyLog.Log("===进入BOSS选择界面===");
                            if (GMap.getGameMode() == 1) {
                                GSound.playSound("sure.ogg");
                                setScreen(new RankSelectScreen());
                                if (GameMain.isD_NewCondition()) {
                                    new TanDaLibao(0, 0, "").setOnBuyEndListener(new Message.OnBuyEndListener() {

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
                        }
                    }
                }
            });
            img_tianzhan.setPosition(6, 755);
            Image im = new Image(renwuxuanzhe.findRegion("lock"));
            im.setPosition(img_tianzhan.getX() + 55, img_tianzhan.getY() + 19);
            GStage.addToLayer(GLayer.ui, im);
            // The lock shows only while the mode is still closed and ignores touches, so taps on
            // it reach the button behind it.
            im.setVisible(!isCanStrengthScreen());
            im.setTouchable(Touchable.disabled);
        }
        {
            img_guanka = new SimpleButton(
                    renwuxuanzhe.findRegion("renwuxuanze021"))
                    .create();
            img_guanka.addListener(new BtnClickListener() {

                @Override
                public void onClick(InputEvent event) {
                    // Mode 0 first, then InGameMap(false), so the isShiBai fallback is never
                    // applied from this button.
                    GMap.setGameMode((byte) 0);
                    InGameMap(false);
                }
            });
            img_guanka.setPosition(295, 755);
        }

        downGroup.addActor(img_tianzhan);
        downGroup.addActor(img_guanka);

        GStage.addToLayer(GLayer.sprite, downGroup);
    }

    public void initQiangHua() {
        // Builds aSprite from imgName and the renwuxuanzhe atlas with the current roleID;
        // InputEventDian and the fallbacks later change it through setTexture.
        aSprite = new ActorSprite(imgName, renwuxuanzhe, 34, 551,
                GLayer.sprite, roleID);
        img_qianghua = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze020"))
                .create();
        img_qianghua.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                if (!isCanStrengthScreen()) {
                    GUITools.addToast("暂未开启");
                    GSound.playSound("disable.ogg");
                } else {

                    GSound.playSound("sure.ogg");
                    // StrengthScreen.screen is reset to 0 before the new screen is built.
                    StrengthScreen.screen = 0;
                    setScreen(new StrengthScreen());
                }
            }
        });
        img_qianghua.setPosition(162, 663);

        // Same lock rule as the challenge button: shown while isCanStrengthScreen() is false and
        // not touchable.
        Image im = new Image(renwuxuanzhe.findRegion("lock"));
        im.setPosition(img_qianghua.getX() + 35, img_qianghua.getY());
        GStage.addToLayer(GLayer.ui, im);
        im.setVisible(!isCanStrengthScreen());
        im.setTouchable(Touchable.disabled);
        GStage.addToLayer(GLayer.sprite, img_qianghua);

    }

    /**
     * Top bar on the top layer: buttons sit 78 px apart from x = 9 (9, 87, 165, 243, 321, 399).
     * img_gonggao and img_kefu share x = 165, but img_gonggao is hidden, so img_kefu holds that
     * slot and the slot stays empty when GameMain.xiaomi skips it.
     */
    public void initUP() {
        Upgroup = new Group();
        img_chengjiu = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze001"))
                .create();
        img_chengjiu.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                setScreen(new AchievementScreen());
            }

        });
        img_chengjiu.setPosition(9, 2);

        img_paihangbang = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze002")).create();
        img_paihangbang.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                WorldRankList.isEvaluation = false;
                setScreen(new WorldRankList(), ActionTools.changeScreenAnim1());
                if (GameMain.isD_NewCondition()) {
                    new TanDaLibao(0, 0, "").setOnBuyEndListener(new Message.OnBuyEndListener() {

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
        img_paihangbang.setPosition(87, 2);
        img_gonggao = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze003"))
                .create();
        img_gonggao.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                // The mask is shown before the dialog opens so the menu behind it cannot be
                // touched; the same pattern is used for img_kefu and img_bangzhu.
                setMask(true);
                new GongGao();
            }
        });
        img_gonggao.setPosition(165, 2);
        img_gonggao.setVisible(false);
        img_kefu = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze005")).create();
        img_kefu.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                setMask(true);
                new KeFu();

            }
        });
        img_kefu.setPosition(165, 2);
        img_bangzhu = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze006"))
                .create();
        img_bangzhu.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                setMask(true);
                new HelpAndAbout();

            }
        });
        img_bangzhu.setPosition(243, 2);
        img_duihuanma = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze004")).create();
        img_duihuanma.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {

                ActiveGiftsData.textInput();
            }
        });
        img_duihuanma.setPosition(321, 2);
        img_exit = new SimpleButton(renwuxuanzhe.findRegion("exit")).create();
        img_exit.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                // isExit picks the dialog's own exit; otherwise the in-game exit dialog with code
                // 0 opens.
                if (GameMain.isExit) {
                    GMain.dialog.exit();
                } else {
                    GUITools.exitDialog(0);
                }
            }
        });
        img_exit.setPosition(399, 2);
        Upgroup.addActor(img_chengjiu);
        Upgroup.addActor(img_paihangbang);
        Upgroup.addActor(img_gonggao);
        if (GameMain.xiaomi) {

        } else {
            Upgroup.addActor(img_kefu);
        }
        Upgroup.addActor(img_bangzhu);
        Upgroup.addActor(img_duihuanma);
        Upgroup.addActor(img_exit);
        GStage.addToLayer(GLayer.top, Upgroup);
    }

    /**
     * True once the rank is above 1 or the times count is not zero; for example rank 1 with times
     * 0 gives false, rank 2 gives true.
     */
    public boolean isCanStrengthScreen() {
        return GPlayData.getRank() > 1 || GPlayData.getTimes() != 0;
    }

    @Override
    public void initFrame() {
    }

    /**
     * 功能：初始化签到
     */
    public void setLandBoard() {
        // Nothing is shown when hasContinuous is zero. Otherwise the shop gift data is set up,
        // isEveryDayComeSecond is reduced to 1 and saved, the mask goes up and the panel is added
        // to the top layer.
        if (hasContinuous != 0) {
            GuangGao.InitShopLibaoData();
            if (GPlayData.isEveryDayComeSecond >= 1) {
                GPlayData.setIsEveryDayComeSecond(1);
                GRecord.writeRecord(0, null);
            }
            setMask(true);
            landReward = new LandRewardGroup();
            GStage.addToLayer(GLayer.top, landReward);
            landReward.setBtnListener(new BtnClickListener() {
                private GiftID tmpId;

                @Override
                public void onClick(InputEvent event) {
                    // With GuangGao.isgou the claim goes through sendGuangGao and the paid version
                    // is granted only on success; on failure the panel stays open and the mask
                    // stays up.
                    if (GuangGao.isgou) {
                        GuangGao.me.sendGuangGao(20, 1, "guoguan").setOnBuyEndListener(new Message.OnBuyEndListener() {
                            @Override
                            public void onBuySuccess() {
                                super.onBuySuccess();
                                getThings(1);
                            }

                            @Override
                            public void onBuyFail() {
                                super.onBuyFail();
                            }
                        });
                    } else {
                        getThings(0);
                    }

                }

                // Grants the gift for day dayNum - 1 (day 1 gives index 0), removes the panel and
                // hides the mask. It then picks the GiftID for days 1 to 7, with day 7's id for
                // any later day, zeroes dayPay, saves, and opens a TeachGroup with the text for
                // that gift.
                public void getThings(int paid) {
                    GiftUtils.getGift_qianDao(landReward.getDayNum() - 1, paid);// 签到第几天就是获得第几天的礼包
                    landReward.remove();
                    setMask(false);
                    System.out.println("landReward.getDayNum::"
                            + landReward.getDayNum());
                    switch (landReward.getDayNum()) {
                        case 1:
                            tmpId = GiftID.LAND_GIFT_1;
                            System.out.println("GPlayData.dayPay::"
                                    + GPlayData.dayPay);
                            // Day 1 reads dayPay before it is zeroed below; at 50 or more it turns
                            // off ChargingConfig.iszhudongSendGift.
                            if (GPlayData.dayPay >= 50) {
                                System.out.println("不弹设置");
                                ChargingConfig.iszhudongSendGift = false;
                            }
                            break;
                        case 2:
                            tmpId = GiftID.LAND_GIFT_2;
                            System.out.println("清零");
                            GPlayData.dayPay = 0;
                            GRecord.writeRecord(0, null);
                            break;
                        case 3:
                            tmpId = GiftID.LAND_GIFT_3;
                            System.out.println("清零");
                            GPlayData.dayPay = 0;
                            GRecord.writeRecord(0, null);
                            break;
                        case 4:
                            tmpId = GiftID.LAND_GIFT_4;
                            System.out.println("清零");
                            GPlayData.dayPay = 0;
                            GRecord.writeRecord(0, null);
                            break;
                        case 5:
                            tmpId = GiftID.LAND_GIFT_5;
                            System.out.println("清零");
                            GPlayData.dayPay = 0;
                            GRecord.writeRecord(0, null);
                            break;
                        case 6:
                            tmpId = GiftID.LAND_GIFT_6;
                            System.out.println("清零");
                            GPlayData.dayPay = 0;
                            GRecord.writeRecord(0, null);
                            break;
                        case 7:
                            tmpId = GiftID.LAND_GIFT_7;
                            System.out.println("清零");
                            GPlayData.dayPay = 0;
                            GRecord.writeRecord(0, null);
                            break;
                        default:
                            break;
                    }
                    if (landReward.getDayNum() > 7) {
                        tmpId = GiftID.LAND_GIFT_7;
                    }

                    // Runs for every day, so dayPay always ends at zero and the record is written
                    // whichever case ran.
                    System.out.println("清零");
                    GPlayData.dayPay = 0;
                    GRecord.writeRecord(0, null);
                    // The paid claim shows the sign-in text from getGiftInfo_qianDao, the free one
                    // the plain getGiftInfo text; closing the TeachGroup writes the record once
                    // more.
                    new TeachGroup(new String[]{paid == 1 ? GiftUtils.getGiftInfo_qianDao(tmpId) : GiftUtils.getGiftInfo(tmpId)}, true).setRemoveListener(new TeachGroup.TouchListener() {

                        @Override
                        public void touch() {

                        }

                        @Override
                        public void remove() {
                            GRecord.writeRecord(0, null);
                        }
                    });
                }
            });
            // The day number is set after the listener; the origin is moved to the screen centre
            // first so the scale from 0.2 to 1 over 0.3 s grows the panel from the middle.
            landReward.setDayNum(hasContinuous);
            landReward.initParticle();
            landReward.setOrigin(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
            landReward.addAction(Actions.sequence(Actions.scaleTo(0.2f, 0.2f),
                    Actions.scaleTo(1f, 1f, 0.3f)));
        }

    }

    /**
     * 功能：初始化控件上的监听器
     */
    @Override
    public void initListener() {

    }

    Image img_dian;
    private Image imgbj;

    /**
     * 功能：初始化背景图
     */
    @Override
    public void initBackground() {
        // The menu track is only reinitialised when a different track or none is current, so
        // coming back from a screen already playing it does not restart it; the null check comes
        // first because getCurMusic can return null.
        if (GSound.getCurMusic() == null
                || !GSound.getCurMusic().equals("bgm_menu.mp3")) {
            GSound.initMusic("bgm_menu.mp3");
            GSound.playMusic();
        }

        // The background comes from the chengjiu atlas on the bottom layer, with the land strip
        // from renwuxuanzhe at y = 154 above it.
        imgbj = new Image(chengjiu.findRegion("bg"));
        imgbj.setPosition(0, 0);
        GStage.addToLayer(GLayer.bottom, imgbj);

        Image landRegion = new Image(renwuxuanzhe.findRegion("renwuxuanze013"));
        landRegion.setPosition(0, 154);
        GStage.addToLayer(GLayer.bottom, landRegion);

        // initDian and initQiangHua both use roleID, which init has read by this point.
        initDian();

        initQiangHua();

    }

    /**
     * Draws five inactive dots at x = 180 + 25 * i, y = 525 (180 to 280), then the active marker
     * with the same offset formula that InputEventDian and the fallbacks reuse.
     */
    public void initDian() {
        {
            for (int i = 0; i < MAX_ROLE; i++) {

                Image imgDian = new Image(
                        renwuxuanzhe.findRegion("2"));
                imgDian.setPosition(180 + i * 25, 525);
                GStage.addToLayer(GLayer.bottom, imgDian);
            }
        }
        {
            img_dian = new Image(
                    renwuxuanzhe.findRegion("1"));
            img_dian.setPosition(183 + roleID * 25, 528);
            GStage.addToLayer(GLayer.bottom, img_dian);
        }
    }

    /**
     * The two arrows sit at x = 38 and x = 385, y = 455, and both go through InputEventDian; run()
     * hides the left one at role 0 and the right one at role 4.
     */
    public void initJiantou() {
        img_jiantouzuo = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze011"))
                .create();
        img_jiantouzuo.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                InputEventDian(eventLeft);
            }
        });
        img_jiantouzuo.setPosition(38, 455);
        img_jiantouyou = new SimpleButton(
                renwuxuanzhe.findRegion("renwuxuanze012"))
                .create();
        img_jiantouyou.addListener(new BtnClickListener() {

            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                InputEventDian(eventRight);
            }
        });
        img_jiantouyou.setPosition(385, 455);
        GStage.addToLayer(GLayer.sprite, img_jiantouzuo);
        GStage.addToLayer(GLayer.sprite, img_jiantouyou);
    }

    /**
     * 功能：初始化控件的动作
     */
    @Override
    public void initAction() {

    }

    /**
     * 功能：初始化控件
     */
    @Override
    public void initButton() {
        // initDown creates img_tianzhan and img_guanka, which initParticle later reads.
        initUP();
        initDown();
        initJiantou();

    }

    /**
     * 功能：初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 功能：加载资源图像
     */
    @Override
    public void initRes() {
        // Both menu atlases are registered with DisposeTools so dispose frees them through
        // disposeAllAltas; ui/public.pack is not registered and is shared with MainMenuScreen.
        chengjiu = GAssetsManager.getTextureAtlas("myui/chengjiu.pack");
        DisposeTools.addAltasToDisposeWhileEnd("myui/chengjiu.pack");
        renwuxuanzhe = GAssetsManager.getTextureAtlas("myui/renwuxuanzhe.pack");
        DisposeTools.addAltasToDisposeWhileEnd("myui/renwuxuanzhe.pack");
        publicAtlas = GAssetsManager
                .getTextureAtlas("ui/public.pack");
        MainMenuScreen.publicAtlas = GAssetsManager
                .getTextureAtlas("ui/public.pack");

    }

    @Override
    public void run() {
        // Arrow visibility follows the clamp in InputEventDian: role 0 has no left arrow, role 4
        // no right arrow, roles in between show both.
        if (roleID == 0) {
            img_jiantouzuo.setVisible(false);
            img_jiantouyou.setVisible(true);
        } else {
            if (roleID == 4) {
                img_jiantouyou.setVisible(false);
                img_jiantouzuo.setVisible(true);
            } else {
                img_jiantouzuo.setVisible(true);
                img_jiantouyou.setVisible(true);
            }
        }
        // Once JiFei.isBuyed[0] is set, img_xianshou is hidden from then on.
        if (JiFei.isBuyed[0]) {
            img_xianshou.setVisible(false);
        }
        // Same fallback as in InGameMap; with isA() true the flag stays set until InGameMap(true)
        // handles it.
        if (!JiFei.isA()) {
            if (isShiBai) {
                isShiBai = false;
                if (!GPlayData.roleIsLocked[1]) {
                    roleID = 1;
                } else {
                    roleID = 0;
                }
                img_dian.setPosition(183 + roleID * 25, 528);
                aSprite.setTexture(roleID);
                isV();
                showInfo(false);
                GPlayData.setCurPlane(roleID);
            }
        }
        // Hides the free gift button once isBuyed[16] is set; the null check covers menus built
        // without that button.
        if (JiFei.isBuyed[16]) {
            if (img_guangGao != null) {
                img_guangGao.setVisible(false);
            }
        }
    }

    /**
     * x where the last accepted touch began; gTouchUp compares the release x against it.
     */
    int downX;

    @Override
    public boolean gTouchDown(int x, int y, int pointer, int button) {
        // Any open blocker rejects the touch; returning false leaves isMove and downX as they
        // were, so no swipe is tracked.
        if (BtnClickListener.isInputButton || mask.isVisible()
                || JiFei.isTanChuJiFei || ShopGroup.isInShop || dontTouch) {
            return false;
        }
        downX = x;
        isMove = true;

        MyLog.Log("按下");
        return true;

    }

    @Override
    public boolean gPan(float x, float y, float deltaX, float deltaY) {
        return super.gPan(x, y, deltaX, deltaY);
    }

    @Override
    public void gTouchUp(int x, int y, int pointer, int button) {
        MyLog.Log("抬起");
        // a horizontal swipe of more than 10 pixels switches the role
        if (isMove) {
            // Only moves of more than 10 px count: down at 100, up at 115 gives 105 > 100 and a
            // right step; up at 110 gives 100, not greater, so nothing changes and isMove stays
            // true until the next touch down.
            if (x - 10 > downX) {
                InputEventDian(eventRight);
                isMove = false;
            } else if (x + 10 < downX) {
                InputEventDian(eventLeft);
                isMove = false;
            }
        }

        // The parent's touch-up handling still runs whether or not a swipe was recognised.
        super.gTouchUp(x, y, pointer, button);
    }


    /**
     * 功能：释放资源
     */
    @Override
    public void dispose() {
        // Frees the atlases registered in initRes and the p_shop effect.
        DisposeTools.disposeAllAltas();
        p_shop.dispose();

    }


}
