/*
 * Builds a horizontally paged map of 24 rank icons, three per screen, over a slower-scrolling
 * strip of five background images, and lets the player page it by fling, drag and tap. Setup runs
 * initRes, initData and initFrame to load atlases, choose the locked ranks and lay out icons; init
 * then adds particles, calls setRank and builds the difficulty popup. `screenNum`, the static
 * `selectedRank` and the `touchable` flag are shared by the gesture handlers, moveTo and setRank.
 * In game mode 0 the attack button goes to loading; in mode 1 it opens the boss difficulty popup,
 * whose buttons lead to RoleSelectScreen.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.animation.GAnimationManager;
import com.selrelio.ultramanfly.core.animation.GSimpleAnimation;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.ActionTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrameImpl;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.myUi.LoadScreen;

public class RankSelectScreen extends UIFrameImpl {
    /**
     * Five background images that scroll at a slower rate than the rank icons; their starting X
     * values are kept in initSelectBgX so moveTo can offset from a fixed origin.
     */
    private Image[] imgConstellations = new Image[5];
    private float[] initSelectBgX = new float[5];
    /**
     * Index of the page currently shown, three ranks per page; moveTo multiplies it by a page
     * width, so 0 means no shift.
     */
    private int screenNum;
    /**
     * Running total built in initSelectBg: each background image's width plus a 100-unit gap.
     */
    private float bgLength;
    /**
     * Distance the background strip moves per page, a quarter of bgLength.
     */
    private float movLength;
    public static RankSelectScreen me;
    /**
     * Taken from saved progress when the screen object is created; initData lowers it in mode 1.
     * Rank icons with index at or above this value are drawn locked.
     */
    private int currentRank = GPlayData.getRank();
    /**
     * Static, so it outlives this instance; BossModeGroup reads it to look up the stored
     * difficulty of the chosen boss. One-based, so index math uses selectedRank - 1.
     */
    private static int selectedRank = 1;

    /**
     * Sizes every per-rank array below and SCREEN_COUNT, so changing it also needs a matching
     * length for offY.
     */
    public static int RANK_COUNT = 24;

    private Image[] imgRanks = new Image[RANK_COUNT];
    private Image[] imgRankLock = new Image[RANK_COUNT];
    private float[] initRankX = new float[RANK_COUNT];
    private TextureAtlas rankSelectAtlas;

    private TextureAtlas bossInfoAtlas;

    /**
     * Cleared at the end of init, so the first setBossScreen call skips the scale animation and
     * later rank changes play it.
     */
    private boolean firstIn = true;
    /**
     * Name of the boss animation last shown, so setBossScreen can unload it before loading the
     * next one.
     */
    private String tmpAnim = null;
    private GParticleSprite pSelect;

    private Label numLable;
    private Image imgTimesBg;

    /**
     * Number of pages: ceil(24 / 3) = 8, giving page indices 0 to 7.
     */
    public static int SCREEN_COUNT = (int) Math.ceil((double) RANK_COUNT / 3);

    private BossModeGroup diffGroup;
    private GParticleSprite pBtn1;
    private GParticleSprite pBtn2;
    private GParticleSprite pFocuse;
    /**
     * An entry is filled only for unlocked ranks; moveTo uses a null entry to tell that the rank
     * shows a lock instead of a number.
     */
    private GNumSprite[] imgNum = new GNumSprite[RANK_COUNT];
    private GParticleSprite[] pLock = new GParticleSprite[RANK_COUNT];
    private TextureRegionDrawable lockedrankDrawnew;//已锁关卡图标
    private TextureRegionDrawable unLockedRankDraw;
    private TextureRegionDrawable unLockedRankMoreDraw;
    private TextureRegionDrawable lockedrankMoreDrawnew;
    private GParticleSprite pLine;
    private GParticleSprite pComeSoon;


    public RankSelectScreen() {
        me = this;
        MyLog.Log2("老的关卡选择界面===从那进来的......（错误的要给成新）");
    }


    public boolean touchable = true;

    /**
     * Reverses showDiffGroup: hides the mask, re-enables gestures through `touchable` and hides
     * the popup.
     */
    private void dismissDiffGroup() {
        super.showMask(false);
        touchable = true;
        diffGroup.disMiss();
    }

    /**
     * Builds the difficulty popup hidden on the top layer; any tap on the shared mask closes it,
     * so the mask must exist before init calls this.
     */
    private void initDiffGroup() {
        diffGroup = new BossModeGroup();
        CoordTools.horizontalCenter(diffGroup);
        diffGroup.setY(340);
        GStage.addToLayer(GLayer.top, diffGroup);
        diffGroup.setVisible(false);
        super.getMask().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dismissDiffGroup();
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Runs after initRank has created every icon, lock image and lock particle. Ranks with index
     * >= currentRank get the locked art, lose touch input and show their lock; the rest get a
     * number sprite. Example: currentRank 5 leaves indices 0–4 (ranks 1–5) numbered and locks
     * 5–23.
     */
    private void initLockedRank() {

        for (int i = 0; i < RANK_COUNT; i++) {

            // Indices 0–11 use the first icon set and 12–23 the second, both here and for the
            // number sprites below.
            if (i >= currentRank) {
                if (i < 12) {
                    imgRanks[i].setDrawable(lockedrankDrawnew);
                } else {
                    imgRanks[i].setDrawable(lockedrankMoreDrawnew);
                }
                imgRanks[i].setTouchable(Touchable.disabled);
                imgRankLock[i].setVisible(true);
                pLock[i].setVisible(true);
                continue;
            }

            if (i < 12) {
                // Shows the one-based rank number, centred on the icon and then lowered by 30
                // units.
                imgNum[i] = new GNumSprite(rankSelectAtlas.findRegion("003"), i + 1, -20);
                CoordTools.centerTo(imgRanks[i], imgNum[i]);
                CommonUtils.moveBy(imgNum[i], 0, -30);
                GStage.addToLayer(GLayer.bottom, imgNum[i]);
            } else {
                imgNum[i] = new GNumSprite(rankMoreAtlas.findRegion("025"), i + 1, -5);
                CoordTools.centerTo(imgRanks[i], imgNum[i]);
                CommonUtils.moveBy(imgNum[i], 0, -30);
                GStage.addToLayer(GLayer.bottom, imgNum[i]);
            }
        }
    }

    /**
     * Creates the looping particles: focus ring, glow on both frame buttons, a map line tied to
     * the right edge of the background group, and a hidden "coming soon" effect centred on the UI
     * layer.
     */
    private void initParticle() {
        pFocuse = GScene.getParticleSystem("ui_xuanguanYuanDangqian").create(GLayer.bottom.getGroup(), 0, 0);
        pFocuse.setLoop(true);
        pBtn1 = GScene.getParticleSystem("ui_xuanrenFanhui").create(0, 0);
        pBtn1.setLoop(true);
        CoordTools.setParticleToCenter(super.getBtn1(), pBtn1, 0, 0);
        pBtn2 = GScene.getParticleSystem("ui_xuanrenYinjie").create(0, 0);
        pBtn2.setLoop(true);
        CoordTools.setParticleToCenter(super.getBtn2(), pBtn2, 0, 0);

        pLine = GScene.getParticleSystem("ui_mapline").create(GLayer.bottom.getGroup(), 0, GMain.GAME_HEIGHT / 2);
        CoordTools.MarginRightTo(super.getBackGroupAll(), pLine, 0);
        pLine.setLoop(true);
        // Actions.alpha without a duration sets the alpha at once, so the line starts invisible
        // even though run() toggles its visibility.
        pLine.addAction(Actions.alpha(0));

        pLine.setScaleY(1.1f);
        pLine.setScaleX(1.1f);

        pComeSoon = GScene.getParticleSystem("comingsoon").create(GLayer.ui.getGroup(), GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
        pComeSoon.setLoop(true);
        pComeSoon.setVisible(false);
    }

    /**
     * Per-rank vertical offset, read by index in initRank, so it needs at least RANK_COUNT
     * entries; it breaks the straight zigzag into a winding path.
     */
    private float[] offY = new float[]{
            -30, -25, 10,
            -25, -10, 15,
            15, -10, -25,
            -10, 5, 15,
            -30, -25, 10,
            -25, -10, 15,
            -30, -25, 10,
            -25, -10, 15};

    /**
     * Creates every rank icon faded out (initAction fades it in), positions it, and adds its lock
     * image and lock particle hidden; initLockedRank then decides which are shown.
     */
    private void initRank() {
        for (int i = 0; i < RANK_COUNT; i++) {
            if (i < 12) {
                imgRanks[i] = new Image(unLockedRankDraw);
            } else {
                imgRanks[i] = new Image(unLockedRankMoreDraw);
            }


            CommonUtils.setAlpha(imgRanks[i], 0);

            // Touch input is set by game mode here; initLockedRank later disables it again for
            // locked ranks.
            if (GMap.getGameMode() == 0) {
                if (i < 24) {
                    imgRanks[i].setTouchable(Touchable.enabled);
                } else {
                    imgRanks[i].setTouchable(Touchable.disabled);
                }
            } else if (GMap.getGameMode() == 1) {
                if (i < 18) {
                    imgRanks[i].setTouchable(Touchable.enabled);
                } else {
                    imgRanks[i].setTouchable(Touchable.disabled);
                }
            }


            // Three ranks fit in one screen width, so index i sits a third of a screen further
            // right than i-1. Example: i=4 lands on page 1 at GAME_WIDTH*4/3 + width/2 - 20.
            imgRanks[i].setX((GMain.GAME_WIDTH * i / 3) + imgRanks[i].getWidth() / 2 - 20);
            // Even indices sit 120 above the bottom edge and odd ones 320, giving a zigzag path.
            switch (i % 2) {
                case 0:
                    CoordTools.MarginScreenBottom(imgRanks[i], 120);
                    break;
                case 1:
                    CoordTools.MarginScreenBottom(imgRanks[i], 320);
                    break;
            }


            CommonUtils.moveBy(imgRanks[i], 0, offY[i]);

            // Saved as the page-0 origin; moveTo subtracts screenNum * GAME_WIDTH from it.
            initRankX[i] = imgRanks[i].getX();

            // The icon's index is stored as its name so the click listener can recover which rank
            // was tapped.
            imgRanks[i].setName("" + i);
            GStage.addToLayer(GLayer.bottom, imgRanks[i]);
            imgRankLock[i] = new Image(rankSelectAtlas.findRegion("0111"));
            pLock[i] = GScene.getParticleSystem("ui_maplock").create(GLayer.bottom.getGroup(), 0, 0);
            CoordTools.centerTo(imgRanks[i], imgRankLock[i]);
            CoordTools.setParticleToCenter(imgRanks[i], pLock[i], 0, 0);

            GStage.addToLayer(GLayer.bottom, imgRankLock[i]);

            imgRankLock[i].setVisible(false);
            pLock[i].setVisible(false);
        }
        initLockedRank();
    }

    /**
     * Only mode 1 lets the player pick a rank by tapping. Locked icons have touch disabled, so
     * only unlocked ranks reach these listeners.
     */
    private void initRankListener() {
        if (GMap.getGameMode() == 1) {
            System.out.println("initRankListener");

            for (int i = 0; i < RANK_COUNT; i++) {
                imgRanks[i].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The name holds the zero-based index set in initRank, so +1 gives the
                        // rank number.
                        selectedRank = CommonUtils.parseIdFromName(event.getListenerActor()) + 1;
                        setRank();
                        super.clicked(event, x, y);
                    }
                });
                imgRanks[i].addListener(new ActorGestureListener() {
                    @Override
                    public void touchDown(InputEvent event, float x, float y,
                                          int pointer, int button) {
                        // Tints the pressed icon grey until the finger lifts, when touchUp
                        // restores white.
                        event.getTarget().setColor(Color.GRAY);
                        super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y,
                                        int pointer, int button) {
                        event.getTarget().setColor(Color.WHITE);
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
            }
        }
    }

    /**
     * Lays the five images in a row with 100-unit gaps. Example with widths of 300: X = 100, 500,
     * 900, 1300, 1700, bgLength = 2000, movLength = 500.
     */
    private void initSelectBg() {
        for (int i = 0; i < imgConstellations.length; i++) {
            imgConstellations[i] = new Image(rankSelectAtlas
                    .findRegion("0" + (i + 14)));
            imgConstellations[i].setPosition(bgLength + 100, GMain.GAME_HEIGHT / 2);
            initSelectBgX[i] = imgConstellations[i].getX();
            System.out.println("positionX:" + imgConstellations[i].getX());
            bgLength += imgConstellations[i].getWidth() + 100;
            super.getBackGroup().addActor(imgConstellations[i]);
            CommonUtils.setAlpha(imgConstellations[i], 0);
            MyLog.Log("===滑屏===");
        }
        movLength = bgLength / 4;
        System.out.println(bgLength);
    }

    /**
     * Shows the playthrough count (stored times + 1) in orange on a badge in the top-right corner,
     * faded out until initAction.
     */
    private void initTimes() {
        imgTimesBg = new Image(rankSelectAtlas.findRegion("zhoumu"));
        CoordTools.MarginScreenRight(imgTimesBg, 0);
        CoordTools.MarginScreenTop(imgTimesBg, 0);
        CommonUtils.setAlpha(imgTimesBg, 0);
        numLable = GUITools.getText("" + (GPlayData.getTimes() + 1), Color.ORANGE, 1.5f);
        CoordTools.centerTo(imgTimesBg, numLable);
        CommonUtils.moveBy(numLable, -20, 5);
        CommonUtils.setAlpha(numLable, 0);
        GStage.addToLayer(GLayer.ui, imgTimesBg);
        GStage.addToLayer(GLayer.ui, numLable);
    }

    /**
     * Animates each actor to its origin minus screenNum * width over `time` seconds; a time of 0
     * snaps it. The paired custom action returns false, so it never finishes and keeps running
     * every frame. It re-centres particles, number sprites and lock markers on the moving rank
     * icons so they follow drags and slides.
     */
    private void moveTo(Image[] images, float[] defX, float width, float time) {

        for (int i = 0; i < images.length; i++) {
            images[i].addAction(Actions.parallel((Actions.moveTo(defX[i] - screenNum * width, images[i].getY(), time)),
                                                 new Action() {
                                                     @Override
                                                     public boolean act(float delta) {
                                                         setParticlePosition();

                                                         for (int i = 0; i < imgNum.length; i++) {

                                                             // A number sprite exists only for an unlocked rank;
                                                             // otherwise the lock image and lock particle are
                                                             // re-centred instead.
                                                             if (imgNum[i] != null) {
                                                                 if (i < 12) {
                                                                     CoordTools.centerTo(imgRanks[i], imgNum[i]);
                                                                     CommonUtils.moveBy(imgNum[i], 5, -30);
                                                                 } else {
                                                                     CoordTools.centerTo(imgRanks[i], imgNum[i]);
                                                                     CommonUtils.moveBy(imgNum[i], 0, -30);
                                                                 }
                                                             } else {
                                                                 CoordTools.centerTo(imgRanks[i], imgRankLock[i]);
                                                                 CoordTools.setParticleToCenter(imgRanks[i], pLock[i], 0, 0);
                                                             }
                                                         }
                                                         return false;
                                                     }
                                                 }));
        }
    }

    /**
     * Replaces the boss preview with the animation and info image for selectedRank. finishLoading
     * is called right after queuing the loads so the animation is ready when the GSimpleAnimation
     * is built.
     */
    private void setBossScreen() {
        super.getScreenGroup().clear();
        if (tmpAnim != null) {
            GAnimationManager.unload(tmpAnim);
        }

        // In mode 0 with saved rank 12, the boss animations for ranks 6 to 12 (array indices 5 to
        // 11) are loaded together before the selected one.
        if (GPlayData.getRank() == 12 && GMap.getGameMode() == 0) {
            //关卡十二通关....加载所有的boss动画；
            for (int i = 6; i <= 12; i++) {//加载boss动画；
                if (!GAnimationManager.isExist(GData.bossAnimation[i - 1])) {
                    GData.loadAnimation(GData.bossAnimation[i - 1]);
                }
            }
            GAssetsManager.finishLoading();
        }

        if (!GAnimationManager.isExist(GData.bossAnimation[selectedRank - 1])) {
            GData.loadAnimation(GData.bossAnimation[selectedRank - 1]);
        }
        // Must match the name passed to GSimpleAnimation below, because the next call unloads by
        // this name.
        tmpAnim = "boss" + selectedRank;
        GAssetsManager.finishLoading();
        GSimpleAnimation animation = new GSimpleAnimation("boss" + selectedRank, "stand1");
        animation.setPosition(120, 130);
        animation.setScale(0.6f);
        // The info image region is named by the rank number itself.
        Image image = new Image(bossInfoAtlas.findRegion("" + selectedRank));
        image.setPosition(210, 40);


        super.getScreenGroup().addActor(animation);
        super.getScreenGroup().addActor(image);
        super.getScreenGroup().setClipArea(20, 20, super.getScreenGroup().getWidth() - 10, super.getScreenGroup().getHeight() - 10);
        if (!firstIn) {
            super.getScreenG().addAction(ActionTools.scaleAction());
        }
    }

    /**
     * Moves the selection and focus particles onto the selected rank icon and the button glows
     * onto their buttons. pSelect and pFocuse are null-checked because moveTo's per-frame action
     * can run before they exist.
     */
    private void setParticlePosition() {
        if (pSelect != null)
            CoordTools.setParticleToCenter(imgRanks[selectedRank - 1], pSelect, 0, 0);
        if (pFocuse != null)
            CoordTools.setParticleToCenter(imgRanks[selectedRank - 1], pFocuse, 0, 0);
        CoordTools.setParticleToCenter(super.getBtn1(), pBtn1, 0, 0);
        CoordTools.setParticleToCenter(super.getBtn2(), pBtn2, 0, 0);
    }

    /**
     * Shows the mask and clears `touchable`, so fling, pan and touch-up stop paging the map while
     * the popup is open.
     */
    private void showDiffGroup() {
        super.showMask(true);
        touchable = false;
        diffGroup.show();
    }

    /**
     * Scans the middle icon of each page (indices 1, 4, 7, …) and takes the last one whose centre
     * is within the screen width. Example: icon 4 on screen gives screenNum = (4 - 1) / 3 = 1. If
     * none is on screen, screenNum keeps its old value.
     */
    private void updateScreenNum() {
        for (int i = 1; i < imgRanks.length; i = i + 3) {
            if (CoordTools.getActorCenterX(imgRanks[i]) < GMain.GAME_WIDTH && CoordTools.getActorCenterX(imgRanks[i]) > 0) {
                screenNum = (i - 1) / 3;
            }
        }
        System.out.println("sc:" + screenNum);
    }

    /**
     * Frees the atlases queued with DisposeTools (initRes queues two) before the parent cleanup.
     */
    public void dispose() {
        DisposeTools.disposeAllAltas();
        super.dispose();
    }

    /**
     * A positive X velocity pages back and a negative one pages forward, within 0 to
     * SCREEN_COUNT-1. Only the background strip is animated here; the rank icons are snapped to
     * the new page on touch-up.
     */
    public boolean gFling(float velocityX, float velocityY, int button) {

        if (touchable) {
            GSound.playSound("flip.ogg");
            if (velocityX > 0) {
                if (screenNum > 0) {
                    screenNum--;
                    System.out.println("右：" + screenNum);
                    moveTo(imgConstellations, initSelectBgX, movLength, 0.6f);
                }
            } else {
                if (screenNum < SCREEN_COUNT - 1) {
                    // On a first playthrough with saved rank below 13, paging stops at page 3
                    // (ranks 10–12).
                    if (GPlayData.getRank() < 13 && GPlayData.getTimes() == 0) {
                        if (screenNum < 3) {
                            screenNum++;
                        } else {
                            screenNum = 3;
                        }
                    } else {
                        screenNum++;
                    }
                    System.out.println("左：" + screenNum);
                    moveTo(imgConstellations, initSelectBgX, movLength, 0.6f);
                }
            }
            if (GMap.getGameMode() == 0) {
                super.getMask2().setVisible(false);
                pComeSoon.setVisible(false);
            }

            // In mode 1, pages past 5 (ranks 19 and up) are covered by the second mask and the
            // "coming soon" effect; the attack button also ignores them.
            if (GMap.getGameMode() == 1) {
                if (screenNum > 5) {//之后所有的都锁起来；
                    super.getMask2().setVisible(true);
                    pComeSoon.setVisible(true);
                } else {
                    super.getMask2().setVisible(false);
                    pComeSoon.setVisible(false);
                }
            }
        }
        return super.gFling(velocityX, velocityY, button);
    }

    /**
     * Drags every rank icon by deltaX and works out the page again from where the icons now are.
     * Dragging is blocked only on page 3 of a first playthrough below rank 13, which keeps the
     * player from pulling toward the ranks that are not reachable yet.
     */
    public boolean gPan(float x, float y, float deltaX, float deltaY) {
        if (touchable) {
            if (GPlayData.getRank() >= 13 || screenNum != 3 || GPlayData.getTimes() != 0) {
                for (int i = 0; i < imgRanks.length; i++) {
                    imgRanks[i].setPosition(imgRanks[i].getX() + deltaX, imgRanks[i].getY());
                }

                // The whole background group follows the finger only across the boundary between
                // pages 3 and 4; gTouchUp then snaps it to one side.
                if (((GPlayData.getRank() >= 13 || GPlayData.getTimes() >= 1) && screenNum == 3 && deltaX < 0) ||
                        ((GPlayData.getRank() >= 13 || GPlayData.getTimes() >= 1) && screenNum == 4 && deltaX > 0)) {
                    getBackGroupAll().setPosition(getBackGroupAll().getX() + deltaX, getBackGroupAll().getY());
                }


                updateScreenNum();

                if (GMap.getGameMode() == 0) {
                    super.getMask2().setVisible(false);
                    pComeSoon.setVisible(false);
                }

                if (GMap.getGameMode() == 1) {
                    super.getMask2().setVisible(false);
                    pComeSoon.setVisible(false);
                }

                moveTo(imgConstellations, initSelectBgX, movLength, 0.6f);
            }
        }
        System.out.println(getBackGroupAll().getX());
        return super.gPan(x, y, deltaX, deltaY);
    }

    /**
     * Returns true for every touch-down, so this screen claims the touch that starts each drag or
     * fling.
     */
    public boolean gTouchDown(int x, int y, int pointer, int button) {
        return true;
    }

    /**
     * Snaps the rank icons to the current page over 0.3 s. With rank 13 or a later playthrough,
     * the background group also settles at 0 for pages 0–3 or one screen width to the left for
     * pages 4 and up.
     */
    public void gTouchUp(int x, int y, int pointer, int button) {
        if (touchable) {
            moveTo(imgRanks, initRankX, GMain.GAME_WIDTH, 0.3f);

            if ((GPlayData.getRank() >= 13 || GPlayData.getTimes() >= 1)) {
                if (screenNum <= 3) {//光回来;
                    getBackGroupAll().addAction(Actions.moveTo(0, 0, 0.3f));
                } else {//黑一下
                    getBackGroupAll().addAction(Actions.moveTo(-GMain.GAME_WIDTH, 0, 0.3f));
                }
            }
        }
        super.gTouchUp(x, y, pointer, button);
    }

    public void hide() {
        // Marks that no screen is active; show() sets this screen's id to 4.
        GMain.screenId = -1;
        super.hide();
    }

    public void init() {
        super.init();
        initParticle();
        setRank();
        firstIn = false;
        initDiffGroup();
        showXinshouGift();
    }

    /**
     * Fades in the playthrough badge after 0.3 s, and the background images and rank icons over
     * one second, starting from the zero alpha set during frame setup.
     */
    public void initAction() {
        super.initAction();
        imgTimesBg.addAction(Actions.sequence(Actions.delay(0.3f), Actions.alpha(1, 0.5f)));
        numLable.addAction(Actions.sequence(Actions.delay(0.3f), Actions.alpha(1, 0.5f)));
        for (int i = 0; i < imgConstellations.length; i++) {
            imgConstellations[i].addAction(Actions.alpha(1, 1));
        }
        for (int i = 0; i < imgRanks.length; i++) {
            imgRanks[i].addAction(Actions.alpha(1, 1));
        }

    }

    public void initBackground() {
        // Starts the menu music only if no track or a different one is playing, so coming back
        // from another menu screen does not restart it.
        if (GSound.getCurMusic() == null || !GSound.getCurMusic().equals("bgm_menu.mp3")) {
            GSound.initMusic("bgm_menu.mp3");
            GSound.playMusic();
        }
        super.initBackground();
    }

    public void initButton() {
        super.initButton();
        // Passes four regions from the frame atlas to the parent's setButton for the two frame
        // buttons.
        super.setButton(super.getUiFrameAtlas().findRegion("014"), super.getUiFrameAtlas()
                                .findRegion("016"), super.getUiFrameAtlas().findRegion("015"), super.getUiFrameAtlas()
                                .findRegion("017"));
    }

    @Override
    public void initData() {
        super.initData();
        if (GMap.getGameMode() == 1) {
            // In boss mode the ranks unlocked are those already cleared: saved rank 5 gives
            // currentRank 4, so bosses 1–4. Any later playthrough unlocks all 24.
            currentRank = currentRank - 1;
            if (GPlayData.getTimes() >= 1) {
                currentRank = RANK_COUNT;
            }
            // Boss mode restores the last boss chosen, remembered in the static boosRank; rank
            // mode always starts on the current progress rank.
            selectedRank = boosRank;
        }

        if (GMap.getGameMode() == 0) {
            selectedRank = currentRank;
        }

        System.out.println("select:" + selectedRank);

    }

    /**
     * Static, so the last boss picked in mode 1 is kept across screen instances; setRank updates
     * it.
     */
    private static int boosRank = 1;

    /**
     * Removes the parent's top and bottom bars, then builds the badge, background strip and rank
     * icons, in that order.
     */
    public void initFrame() {
        super.initFrame();
        super.setTitle(rankSelectAtlas.findRegion("001"));
        super.getImgTopBase().remove();
        super.getImgBottomBase().remove();
        initTimes();
        initSelectBg();
        initRank();
    }

    public void initListener() {

        super.initListener();

        // First listener is the back button; second is the attack button.
        super.setListener(new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                System.out.println("返回");
                // Boss animations loaded by setBossScreen are released before leaving.
                unloadBoss();
                if (GMap.getGameMode() == 0) {
                    setActionOutWhileEnd(new RoleSelectScreen());
                } else {
                    setActionOutWhileEnd(new MainMenuScreen());
                }
            }
        }, new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                System.out.println("进击");

                // In mode 1 pages past 5 are the "coming soon" area, so starting is refused there.
                if (GMap.getGameMode() == 1 && screenNum > 5) {
                    return;
                }

                // Clears the boss and resets bomb and shield flags before a run; the success path
                // below repeats this.
                GMap.boss = null;
                GPlayUI.setCanBomb(true);
                GPlayUI.isBoom = false;
                GPlayUI.setCanShield(true);
                // Offers the gift pack only if item 0 is not bought, saved rank is above 1 and
                // forced charging is on. A failed purchase sends the player to the main menu; a
                // success continues as if no offer had been made.
                if (!GMessage.isBuyed[0] && GPlayData.getRank() > 1 && ChargingConfig.force_charging) {
                    new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.OPEN_ADVANCED_FUNCTION).create().setSecondConfg(true).show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
                        @Override
                        public void onBuyFail() {
                            setActionOutWhileEnd(new MainMenuScreen());
                            super.onBuyFail();
                        }

                        @Override
                        public void onBuySuccess() {
                            GScene.getUserPlane().setPointEffect();
                            GMap.boss = null;
                            GPlayUI.setCanBomb(true);
                            GPlayUI.isBoom = false;
                            GPlayUI.setCanShield(true);
                            if (GMap.getGameMode() == 0) {
                                // Mode 0 goes straight to the loading group; mode 1 first asks for
                                // a difficulty.
                                LoadScreen.initLoadingGroup(2, RankSelectScreen.this);
                            } else if (GMap.getGameMode() == 1) {
                                showDiffGroup();
                            }
                            super.onBuySuccess();
                        }
                    });
                } else {
                    GScene.getUserPlane().setPointEffect();
                    GMap.boss = null;
                    GPlayUI.setCanBomb(true);
                    GPlayUI.isBoom = false;
                    GPlayUI.setCanShield(true);
                    if (GMap.getGameMode() == 0) {
                        LoadScreen.initLoadingGroup(2, RankSelectScreen.this);
                    } else if (GMap.getGameMode() == 1) {
                        showDiffGroup();
                    }
                }
            }
        });

        initRankListener();

    }

    /**
     * Loads the two screen atlases and builds the four icon drawables shared by all rank images,
     * then queues the atlases for release on dispose.
     */
    public void initRes() {

        super.initRes();
        rankSelectAtlas = GAssetsManager.getTextureAtlas("ui/ui_select_rank.pack");
        bossInfoAtlas = GAssetsManager.getTextureAtlas("ui/ui_bossinfo.pack");
        unLockedRankDraw = new TextureRegionDrawable(rankSelectAtlas.findRegion("005"));
        lockedrankDrawnew = new TextureRegionDrawable(rankSelectAtlas.findRegion("006"));
        unLockedRankMoreDraw = new TextureRegionDrawable(rankMoreAtlas.findRegion("024"));
        lockedrankMoreDrawnew = new TextureRegionDrawable(rankMoreAtlas.findRegion("024"));


        DisposeTools.addAltasToDisposeWhileEnd("ui/ui_select_rank.pack");
        DisposeTools.addAltasToDisposeWhileEnd("ui/ui_bossinfo.pack");
    }

    /**
     * Runs each frame: the map line is shown only on pages 3 and 4 and is pinned one screen width
     * left of the background group's right edge, so it follows the group during a drag.
     */
    public void run() {
        if (screenNum == 3 || screenNum == 4) {
            pLine.setVisible(true);
        } else {
            pLine.setVisible(false);
        }

        CoordTools.MarginRightTo(super.getBackGroupAll(), pLine, -GMain.GAME_WIDTH);

        super.run();
    }

    /**
     * Fades out or hides everything this screen added before the parent moves to the next screen.
     * It expects setRank to have created pSelect and initParticle to have created pFocuse.
     */
    public void setActionOutWhileEnd(final GScreen screen) {
        super.setActionOutWhileEnd(screen);
        for (int i = 0; i < imgConstellations.length; i++) {
            imgConstellations[i].addAction(Actions.alpha(0, 0.5f));
        }
        for (int i = 0; i < imgRanks.length; i++) {
            imgRanks[i].addAction(Actions.alpha(0, 0.5f));
        }

        for (GNumSprite g : imgNum) {
            if (g != null)
                g.addAction(Actions.alpha(0, 0.5f));
        }

        for (GParticleSprite p : pLock) {
            if (p != null)
                p.setVisible(false);
        }


        for (Image image : imgRankLock) {
            if (image != null)
                image.addAction(Actions.alpha(0, 0.5f));
        }

        if (pLine != null)
            pLine.addAction(Actions.alpha(0, 1));

        pSelect.setVisible(false);
        pFocuse.setVisible(false);

        imgTimesBg.addAction(Actions.sequence(Actions.alpha(0, 0.1f)));
        numLable.addAction(Actions.sequence(Actions.alpha(0, 0.1f)));

        if (super.getImgTuhaoTop() != null)
            super.getImgTuhaoTop().remove();

    }

    /**
     * Jumps the map to the page of selectedRank. Example: rank 7 gives screenNum (7-1)/3 = 2, and
     * the icons snap to their origin minus 2 screen widths with a 0-second moveTo. It then places
     * the selection particles, records the boss rank in mode 1 and shows the boss preview.
     */
    public void setRank() {


        screenNum = (selectedRank - 1) / 3;

        if (GMap.getGameMode() == 1) {
            // Remembered so initData can restore this boss the next time the screen opens in mode
            // 1.
            boosRank = selectedRank;
        }
        System.out.println(selectedRank + "," + selectedRank / 3 + "," + screenNum);

        moveTo(imgRanks, initRankX, GMain.GAME_WIDTH, 0.0f);

        moveTo(imgConstellations, initSelectBgX, movLength, 0.0f);

        // Same background-group placement as gTouchUp, but instant.
        if ((GPlayData.getRank() >= 13 || GPlayData.getTimes() >= 1)) {
            if (screenNum <= 3) {//光回来;
                getBackGroupAll().addAction(Actions.moveTo(0, 0, 0.0f));
            } else {//黑一下
                getBackGroupAll().addAction(Actions.moveTo(-GMain.GAME_WIDTH, 0, 0.0f));
            }
        }

        // A new selection particle is created on each call and immediately centred on the chosen
        // icon.
        pSelect = GScene.getParticleSystem("ui_xuanguanYuanJihuo").create(0, 0);

        setParticlePosition();

        if (GMap.getGameMode() == 1) {
            GPlayData.setBossRank(selectedRank);
        }

        System.out.println("GPlayData.getBossRank():" + GPlayData.getBossRank());
        System.out.println("current:" + selectedRank);
        setBossScreen();

    }

    public void show() {

        GMain.screenId = 4;

        super.show();

    }


    /**
     * Unloads every boss animation that is loaded, for all GMap.TOTLE_RANK entries, not just the
     * one shown.
     */
    public void unloadBoss() {
        for (int i = 0; i < GMap.TOTLE_RANK; i++) {
            if (GAnimationManager.isExist(GData.bossAnimation[i])) {
                GAnimationManager.unload(GData.bossAnimation[i]);
            }
        }
        GAssetsManager.finishLoading();
    }

    /**
     * Difficulty popup for mode 1: three buttons set GMap's difficulty (0, 1, 2) and go to
     * RoleSelectScreen, with a lock overlay on each level not yet reached.
     */
    class BossModeGroup extends Group implements UIFrame {
        private Image[] imgLock = new Image[3];
        private SimpleButton btnSimple;
        private SimpleButton btnNormal;
        private SimpleButton btnDiffcute;
        private SimpleButton[] btns = new SimpleButton[3];
        /**
         * Refers to this popup itself, hiding the outer screen's field of the same name.
         */
        private Group diffGroup = this;

        public BossModeGroup() {
            {
                btnSimple = new SimpleButton(rankSelectAtlas.findRegion("20")).setListener(new BtnClickListener() {
                    @Override
                    public void onClick(InputEvent event) {
                        GMap.setDifficult((byte) 0);
                        start();
                    }
                }).create();

                btnNormal = new SimpleButton(rankSelectAtlas.findRegion("21")).setListener(new BtnClickListener() {
                    @Override
                    public void onClick(InputEvent event) {
                        GMap.setDifficult((byte) 1);
                        start();
                    }
                }).create();
                btnDiffcute = new SimpleButton(rankSelectAtlas.findRegion("22")).setListener(new BtnClickListener() {
                    @Override
                    public void onClick(InputEvent event) {
                        GMap.setDifficult((byte) 2);
                        start();
                    }
                }).create();

                imgLock[0] = new Image(rankSelectAtlas.findRegion("23"));
                imgLock[1] = new Image(rankSelectAtlas.findRegion("23"));
                imgLock[2] = new Image(rankSelectAtlas.findRegion("23"));
                // These unqualified calls resolve to this group's own overrides, not the outer
                // screen's, so only the layout in initFrame has any effect.
                initBackground();
                initFrame();
                btns[0] = btnSimple;
                btns[1] = btnSimple;
                btns[2] = btnSimple;

            }
        }

        public void disMiss() {
            this.setVisible(false);

        }

        @Override
        public void initAction() {

        }

        @Override
        public void initBackground() {

        }

        @Override
        public void initButton() {

        }

        @Override
        public void initData() {

        }

        @Override
        public void initFrame() {
            // Fixes the popup at 260×280 and centres the normal button. Easy and hard are placed
            // beside it with 10-unit margins, all three are centred horizontally, and each lock
            // sits 2 units in from its button's lower-right corner.
            diffGroup.setBounds(0, 0, 260, 280);
            diffGroup.addActor(btnSimple);
            diffGroup.addActor(btnNormal);
            diffGroup.addActor(btnDiffcute);
            diffGroup.addActor(imgLock[0]);
            diffGroup.addActor(imgLock[1]);
            diffGroup.addActor(imgLock[2]);
            CoordTools.centerTo(diffGroup, btnNormal);
            CoordTools.MarginTopTo(btnNormal, btnSimple, 10);
            CoordTools.MarginBottomTo(btnNormal, btnDiffcute, 10);
            CoordTools.horizontalCenterTo(diffGroup, btnSimple);
            CoordTools.horizontalCenterTo(diffGroup, btnNormal);
            CoordTools.horizontalCenterTo(diffGroup, btnDiffcute);


            CoordTools.MarginInnerRightTo(btnSimple, imgLock[0], 2);
            CoordTools.MarginInnerRightTo(btnNormal, imgLock[1], 2);
            CoordTools.MarginInnerRightTo(btnDiffcute, imgLock[2], 2);

            CoordTools.MarginInnerBottomTo(btnSimple, imgLock[0], 2);
            CoordTools.MarginInnerBottomTo(btnNormal, imgLock[1], 2);
            CoordTools.MarginInnerBottomTo(btnDiffcute, imgLock[2], 2);

        }

        @Override
        public void initListener() {

        }

        @Override
        public void initRes() {

        }

        /**
         * Stored difficulty d for the selected boss unlocks levels 0..d. Example: d = 1 hides the
         * easy and normal locks, shows the hard lock and disables only the hard button; d = 0
         * leaves only easy usable.
         */
        public void show() {
            for (int i = 0; i < 3; i++) {
                if (i <= GPlayData.getBossDiff(RankSelectScreen.selectedRank - 1)) {
                    imgLock[i].setVisible(false);
                } else {
                    imgLock[i].setVisible(true);
                }
            }

            // Both buttons are re-enabled first because the popup is reused and earlier calls may
            // have disabled them.
            btnNormal.setTouchable(Touchable.enabled);
            btnDiffcute.setTouchable(Touchable.enabled);
            if (GPlayData.getBossDiff(RankSelectScreen.selectedRank - 1) == 0) {
                btnNormal.setTouchable(Touchable.disabled);
                btnDiffcute.setTouchable(Touchable.disabled);
            }

            if (GPlayData.getBossDiff(RankSelectScreen.selectedRank - 1) == 1) {
                btnDiffcute.setTouchable(Touchable.disabled);
            }


            byte[] BD = GPlayData.bossDiff;

            for (byte b : BD) {
                System.out.print("," + b);
            }
            System.out.println("----------------");
            System.out.println(RankSelectScreen.selectedRank + "," + GPlayData.getRank());
            System.out.println(GPlayData.getBossDiff(RankSelectScreen.selectedRank - 1));
            System.out.println(GPlayData.getBossDiff(GPlayData.getRank() - 1));
            this.setVisible(true);
        }

        /**
         * Difficulty is already set by the pressed button; the outer screen's exit animation then
         * leads to RoleSelectScreen.
         */
        protected void start() {

            setActionOutWhileEnd(new RoleSelectScreen());

        }

    }

}
