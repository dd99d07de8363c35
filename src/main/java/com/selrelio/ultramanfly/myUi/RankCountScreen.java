/*
 * Builds the victory statistics screen shown after a level. It shows a board with the kill count,
 * crystals and score, and offers buttons to the strengthening screen, the world rank list or
 * onward play. The base frame's callbacks drive it, and they depend on each other: initRes loads
 * the atlas that initBackground, initButton and initFrame draw from, and initData must fill the
 * counts before initFrame hands them to the board. Static state is shared with other screens:
 * teachId, StrengthScreen.teachId and StrengthScreen.screen for the tutorial flow, and
 * GMain.screenId, which is 8 while this screen shows.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GStrRes;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.TeachGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.CountBoard;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.jifei.gouGuanJiangLi;
import com.selrelio.ultramanfly.my.GG.Event;
import com.selrelio.ultramanfly.my.GG.WinBox;
import com.selrelio.ultramanfly.my.WinKeng;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

public class RankCountScreen extends UIFrameImpl_me {
    /**
     * Tutorial step requested by another screen; only step 7 starts the guide in teach, and
     * touching that guide resets this to -1.
     */
    public static int teachId = -1;
    private CountBoard board;
    private TextureAtlas winAtlas;

    private SimpleButton leaderBoardBtn;
    /**
     * Placeholder counts that initData overwrites; the board shows these only if initFrame runs
     * before initData.
     */
    private int countKillEnemy = 1651, countJewel = 450, countScore = 64540;

    public RankCountScreen() {
        MyLog.Log("==============进入胜利统计界面=========");
    }
    /**
     * Handles only the "banner" event and ignores every other name; the banner appears only when
     * GameMain.isD() is true and GuangGao equals 1.
     */
    public static void Execute(Event event) {
        if (event.EventName.equals("banner")) {
            MyLog.Log_StackTrace("===胜利界面banner===");
            if (GameMain.isD() && GameMain.GuangGao == 1)// 胜利界面banner
                GMain.dialog.showBanner(1);
        }
    }
    private void initParticle() {

    }
    private void teach() {
        // The guide shows at most once per tutorial id, because setIsTeached marks the id right
        // after the guide is built.
        if (teachId == 7 && !GPlayData.getIsTeached(teachId)) {
            GParticleSprite particleSprite = GScene.getParticleSystem("jiaoxue3").create(0, 0);
            particleSprite.setLoop(true);
            // Lifts the first base button above the guide overlay; touch calls TeachGroup.reverse
            // on the same button.
            TeachGroup.toTop(getBtn1());
            new TeachGroup(new String[]{GStrRes.teach2.get()}, false).setTouchLisner(new TeachGroup.TouchListener() {
                @Override
                public void remove() {
                }

                @Override
                public void touch() {
                    // Clears this screen's step and hands step 8 to StrengthScreen before the exit
                    // transition starts.
                    teachId = -1;
                    StrengthScreen.teachId = 8;
                    StrengthScreen.screen = 1;
                    GSound.playSound("sure.ogg");
                    setActionOutWhileEnd(new StrengthScreen());
                    TeachGroup.reverse(getBtn1());
                }

            }).setTouchArea(particleSprite, 77, GMain.GAME_HEIGHT - 39).setGroup(GLayer.ui);

            GPlayData.setIsTeached(teachId, true);
        }
    }
    @Override
    public void dispose() {
        // Frees the atlas that initRes registered through addAltasToDisposeWhileEnd.
        DisposeTools.disposeAllAltas();
        super.dispose();
    }

    @Override
    public void hide() {
        GMain.screenId = -1;
        super.hide();
    }

    @Override
    public void init() {
        super.init();
        GMain.dialog.clearBanner();
        initParticle();
        // Removes the base frame widgets this screen does not use.
        getBtnTuhaojin().remove();
        getpTuhao().remove();
        removeFromStack();
        super.getImgText().remove();
        GameParticle particle = new GParticleSystem(1, 1, 1).create(100, 798);
        GStage.addToLayer(GLayer.ui, particle);
        GameParticle particle1 = new GParticleSystem(3, 1, 1).create(480f - 98, 798);
        GStage.addToLayer(GLayer.ui, particle1);
        MainMenu.teach.TeachUpDate();


        // Exactly one of the two runs: the WinBox event when getBestirAd() is true and
        // gouGuanJiangLi.num is 0, otherwise the banner.
        if(GameMain.getBestirAd() && gouGuanJiangLi.num ==0){
            new WinBox().Execute(new Event(""));
        }else {
            Execute(new Event("banner"));

        }
    }

    @Override
    public void initAction() {
        // initFrame sets the board's alpha to 0, so this fades it in over one second.
        board.addAction(Actions.alpha(1f, 1f));

        // The offsets are set before super.initAction so the base animation uses them.
        super.setDeltaBackX(10);
        super.setDeltaBackY(-8);
        super.setDeltax(-17);
        super.setDeltay(-8);
        super.initAction();
    }

    @Override
    public void initBackground() {
        super.initBackground();
        Image img = new Image(winAtlas.findRegion("002"));
        // Centres the image on the 480-wide layout; a region 300 wide gets x = (480 - 300) / 2 =
        // 90.
        img.setPosition((480 - img.getWidth()) / 2, 211);
        GStage.addToLayer(GLayer.top, img);

        Image bg = new Image(winAtlas.findRegion("guoguantongji003"));

        bg.setPosition(180, 332);
        GStage.addToLayer(GLayer.top, bg);
    }

    @Override
    public void initButton() {
        super.initButton();
        // Passes textures to the base buttons, which initListener then hides; btnQianghua and
        // btnNext take their place.
        super.setButton(winAtlas.findRegion("qianghua1"), winAtlas.findRegion("qianghua2"), winAtlas.findRegion("jixu1"), winAtlas.findRegion("jixu2"));
        leaderBoardBtn = new SimpleButton(winAtlas.findRegion("010")).setMode(0).setListener(new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                // Sets the evaluation flag before WorldRankList is constructed.
                WorldRankList.isEvaluation = true;
                GSound.playSound("sure.ogg");
                setScreen(new WorldRankList());
            }
        }).create();
        CoordTools.center(leaderBoardBtn);
        // Centred first, then shifted 150 units on y.
        CommonUtils.moveBy(leaderBoardBtn, 0, 150);
        GStage.addToLayer(GLayer.ui, leaderBoardBtn);

        SimpleButton btnQianghua = new SimpleButton(winAtlas.findRegion("qianghua1")).addListener(new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                MyLog.Log("=====点击进入强化界面====");
                GSound.playSound("sure.ogg");
                StrengthScreen.screen = 1;
                MainMenu.teach.eveButtonDown();
                setScreen(new StrengthScreen());
            }
        }).create();
        btnQianghua.setPosition(4, 755);
        GStage.addToLayer(GLayer.ui, btnQianghua);

        SimpleButton btnNext = new SimpleButton(winAtlas.findRegion("jixu1")).addListener(new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                GSound.playSound("sure.ogg");
                System.out.println("继续");
                // Under isA() this always returns to MainMenu. Otherwise it creates a WinKeng in
                // place of switching screens, but only when isD_NewCondition() holds and both
                // WinKeng flags are false.
                if (GameMain.isA()) {
                    setScreen(new MainMenu());
                } else {
                    if (GameMain.isD_NewCondition() && !WinKeng.is_winzhuanpan && !WinKeng.isGuoGuan) {
                        WinKeng.winKengC=new WinKeng();
                    } else {
                        setScreen(new MainMenu());
                    }
                }
            }
        }).create();
        btnNext.setPosition(295, 755);
        GStage.addToLayer(GLayer.ui, btnNext);
    }
    /**
     * Frame counter that run uses to add a delayed particle effect.
     */
    int index = 0;

    @Override
    public void initData() {
        super.initData();
        // Starts the menu track only when no track or a different one is current, so an already
        // playing menu track is not restarted.
        if (GSound.getCurMusic() == null || !GSound.getCurMusic().equals("bgm_menu.mp3")) {
            GSound.initMusic("bgm_menu.mp3");
            GSound.playMusic();
        }

        countKillEnemy = GPlayData.getKillNum();
        // Crystals come from the map's total for the current level, not from GPlayData.
        countJewel = GMap.curRankTotCrystal;
        countScore = GPlayData.getScore();
    }

    @Override
    public void initFrame() {
        super.initFrame();
        super.setTitle(winAtlas.findRegion("002"));
        super.getImgScreen().remove();
        // Dims the background pieces to 30% brightness while keeping them fully opaque.
        super.getImgPlant1().setColor(0.3f, 0.3f, 0.3f, 1);
        super.getImgPlant2().setColor(0.3f, 0.3f, 0.3f, 1);
        super.getImgPlant3().setColor(0.3f, 0.3f, 0.3f, 1);
        super.getImgMeteorolite().setColor(0.3f, 0.3f, 0.3f, 1);
        // Builds the board centred on the game area from the three counts.
        board = new CountBoard((new Image(winAtlas.findRegion("006"))), winAtlas.findRegion("005")).setPositionByCenter(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2).setNum1(countKillEnemy).setNum2(countJewel).setNum3(countScore).create();
        CommonUtils.setAlpha(board, 0);
        // Moves only the board's background image 50 units lower on y.
        board.getImgBg().setY(board.getImgBg().getY() - 50);
        GStage.addToLayer(GLayer.ui, board);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Hides the base buttons; initButton's own buttons handle navigation.
        super.getBtn2().setVisible(false);
        super.getBtn1().setVisible(false);
    }

    @Override
    public void initRes() {
        super.initRes();
        winAtlas = GAssetsManager.getTextureAtlas("myui/wintongji.pack");
        DisposeTools.addAltasToDisposeWhileEnd("myui/wintongji.pack");
    }


    @Override
    public void run() {
        super.run();
        // The post-increment compares the old value, so the effect is added once, on the 51st
        // call; after that index stays above 50.
        if (index++ == 50) {
            GameParticle particle = new GParticleSystem(25, 1, 1).create(480 / 2, 280);
            // The particle starts transparent and fades to full alpha over one second.
            particle.setAlpha(0);
            GStage.addToLayer(GLayer.bottom, particle);
            particle.setTransform(true);
            particle.addAction(Actions.alpha(1, 1));
        }
    }

    @Override
    public void setActionOutWhileEnd(GScreen s) {
        super.setActionOutWhileEnd(s);
        // Fades the board out over one second along with the base exit transition.
        board.addAction(Actions.alpha(0, 1f));
    }


    @Override
    public void show() {
        // hide resets this to -1.
        GMain.screenId = 8;
        super.show();
    }
}
