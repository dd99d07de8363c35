/*
 * Shows a card-flip prize board on the top layer: a dimming mask, a board image and eight
 * face-down cards whose faces come from the shuffled wupingID. The first card touched is always
 * made to show face 2. That touch sets is_all, and every card then flips on a staggered timer. The
 * first flip sets is_allFanHao, and 1.5 s later the group action opens a purchase for position
 * "all". Success stores rewards flags and returns to MainMenu. Failure calls initImage2 on the
 * static winKengC, which adds a lottery button that starts a second purchase. State is shared
 * through static touch and selection latches and instance flip flags, and clear resets only the
 * static ones.
 */
package com.selrelio.ultramanfly.my;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.myUi.MainMenu;

public class WinKeng {
    /**
     * Set to true by both purchase-success handlers.
     */
    public static boolean is_winzhuanpan = false;
    public static boolean isGuoGuan = false;//通关判断

    /**
     * Face index per slot; each value picks a region name in str, and value 2 is the face the
     * first touched card is forced to show.
     */
    static int[] wupingID = {0, 1, 2, 3, 4, 5, 6, 7};//物品ID标记
    /**
     * Static latch so the face swap happens only on the first selection.
     */
    public static boolean is_xuanzheTrue = false;//是否选择了物品

    /**
     * Static latch that lets only one card touch be handled until clear resets it.
     */
    public static boolean isDowm = false;

    public Group zhongGaoGroup;//主容器
    Image zpdi;

    /**
     * Becomes 1 after the touched card is revealed, which starts every card's flip timer.
     */
    public int is_all = 0;
    /**
     * Becomes 1 at the first timed flip, which starts the 1.5 s purchase timer in initImage.
     */
    public int is_allFanHao = 0;

    /**
     * Instance whose initImage2 runs after the first purchase fails.
     */
    public static WinKeng winKengC;
    /**
     * Frames for ActorSprite: indices 0 to 7 are card faces, and index 8 is the frame the touch
     * handler treats as unrevealed.
     */
    public static String[] str = {"guoguan004", "guoguan005", "guoguan006", "guoguan007",
            "guoguan008", "guoguan009", "guoguan010", "guoguan011", "guoguan002"};
    private TextureAtlas winkeng = GAssetsManager.getTextureAtlas("myui/winkeng.pack");

    /**
     * Only the static latches are reset; is_all and is_allFanHao keep their values on this
     * instance.
     */
    public void clear() {
        if (zhongGaoGroup != null) {
            zhongGaoGroup.remove();
            zhongGaoGroup = null;
        }
        is_xuanzheTrue = false;
        isDowm = false;
    }

    public WinKeng() {
        // Registers the atlas for disposal when the game ends.
        DisposeTools.addAltasToDisposeWhileEnd("myui/winkeng.pack");
        initImage();
    }

    public void initImage() {
        zhongGaoGroup = new Group();
        GShapeSprite mask = CommonUtils.createMask(0.8f);
        zhongGaoGroup.addActor(mask);

        //转盘底板
        zpdi = new Image(winkeng.findRegion("guoguan001"));
        zpdi.setPosition(GMain.GAME_WIDTH / 2 - zpdi.getWidth() / 2, GMain.GAME_WIDTH / 2 - 20);
        zhongGaoGroup.addActor(zpdi);

        // Shuffled before the cards are built, because each card reads its slot from wupingID.
        wupingID = GameRandom.restlt_2(8, wupingID);//物品顺序随机
        for (int i = 0; i < 8; i++) {
            new things(i, zhongGaoGroup);
        }
        // Time accumulates only while is_allFanHao is 1. Returning true after the purchase opens
        // ends the action, so the purchase opens once. Card 0 flips 0.7 s after the reveal, so the
        // purchase opens about 2.2 s after it.
        zhongGaoGroup.addAction(Actions.sequence(new Action() {
            float time;

            @Override
            public boolean act(float arg0) {
                if (is_allFanHao == 1) {
                    time = time + arg0;
                    if (time >= 1.5f) {
                        // 支付界面
                        new TanDaLibao(0, 0, "all").setOnBuyEndListener(new Message.OnBuyEndListener() {

                            @Override
                            public void onBuySuccess() {
                                super.onBuySuccess();
                                is_winzhuanpan = true;
                                JiFei.isTanChuJiFei = false;
                                JiFei.isDiStory = false;
                                WinKeng.this.clear();
                                GPlayUI.screen.setScreen(new MainMenu());
                            }

                            @Override
                            public void onBuyFail() {
                                super.onBuyFail();
                                // Adds the lottery controls to the board held by winKengC, which
                                // need not be this instance.
                                winKengC.initImage2();
                            }
                        });
                        return true;
                    }

                }
                return false;
            }
        }));
        GStage.addToLayer(GLayer.top, zhongGaoGroup);
    }

    /**
     * Needs initImage to have run, since every element is placed relative to zpdi and added to
     * zhongGaoGroup.
     */
    public void initImage2() {
        // 抽奖
        Image cjimage = new Image(winkeng.findRegion("choujiang01"));
        // Right-aligned with the board, 10 px above its top edge.
        cjimage.setPosition(
                (int) (zpdi.getX() + zpdi.getWidth() - cjimage.getWidth()),
                (int) (zpdi.getY() + zpdi.getHeight() + 10));
        zhongGaoGroup.addActor(cjimage);
        // 20
        Image jf20 = new Image(JiFei.jifei_TextureAtlas.findRegion("020"));
        jf20.setPosition((int) zpdi.getX() + 29, (int) zpdi.getY() + 9);
        zhongGaoGroup.addActor(jf20);
        // Y
        Image y = new Image(JiFei.jifei_TextureAtlas.findRegion("y"));
        y.setPosition((int) (zpdi.getX() + zpdi.getWidth() - 15) - 18,
                (int) zpdi.getY() + 10);
        zhongGaoGroup.addActor(y);

        // 引导2
        Image crystal_02 = new Image(winkeng.findRegion("load28"));
        crystal_02.setPosition((GMain.GAME_WIDTH - crystal_02.getWidth()) / 2,
                GMain.GAME_HEIGHT - crystal_02.getHeight());
        zhongGaoGroup.addActor(crystal_02);

        // JiFei.blur 0 gives alpha 0.4, 2 gives 0.2, and 1 or any other value keeps 1.
        float a = 1;
        if (JiFei.blur == 0) {

            a = 0.4f;
        } else if (JiFei.blur == 1) {

        } else if (JiFei.blur == 2) {
            a = 0.2f;

        }
        // The same alpha is applied to the guide image, the "y" image and the "020" image.
        crystal_02.setColor(crystal_02.getColor().r, crystal_02.getColor().g,
                crystal_02.getColor().b, a);
        y.setColor(crystal_02.getColor().r, crystal_02.getColor().g,
                crystal_02.getColor().b, a);
        jf20.setColor(crystal_02.getColor().r, crystal_02.getColor().g,
                crystal_02.getColor().b, a);

        InputListener l = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Returning true from touchDown is what makes scene2d deliver touchUp to this
                // listener.
                return true;
            }

            @Override
            public void touchUp(
                    InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                new TanDaLibao().setOnBuyEndListener(new Message.OnBuyEndListener() {

                    @Override
                    public void onBuySuccess() {
                        super.onBuySuccess();
                        is_winzhuanpan = true;
                        JiFei.isTanChuJiFei = false;
                        JiFei.isDiStory = false;

                        // Each unit of ChargingConfig.advance adds 3 bombs, 3 shields, 800
                        // crystals and 2 lives; with advance 1 that is +3, +3, +800 and +2.
                        GPlayData.setBomb(GPlayData.getBomb()
                                + ChargingConfig.advance * 3);
                        GPlayData.setShield(GPlayData.getShield()
                                + ChargingConfig.advance * 3);
                        GPlayData.addCrystal(ChargingConfig.advance * 800);
                        GPlayData.setLife(GPlayData.getLife()
                                + ChargingConfig.advance * 2);
                        WinKeng.this.clear();
                        GPlayUI.screen.setScreen(new MainMenu());
                    }

                    @Override
                    public void onBuyFail() {
                        // A failed purchase still closes the board and returns to the menu,
                        // without rewards.
                        super.onBuyFail();
                        JiFei.isTanChuJiFei = false;
                        JiFei.isDiStory = false;
                        WinKeng.this.clear();
                        GPlayUI.screen.setScreen(new MainMenu());
                    }
                });

            }
        };
        // The lottery image and "y" share the purchase listener, while "020" only closes the
        // board.
        cjimage.addListener(l);
        y.addListener(l);
        jf20.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(
                    InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                WinKeng.this.clear();
                GPlayUI.screen.setScreen(new MainMenu());
            }
        });


    }

    /**
     * One card at slot j, placed in a 4-column grid. For j = 5 it sits at board x + 8 + 101 and
     * board y + 83 + 150.
     */
    class things {

        public things(final int j, final Group grp) {

            final ActorSprite zpdi2;
            zpdi2 = new ActorSprite(str, winkeng,
                    (int) zpdi.getX() + 8 + j % 4 * 101,

                    (int) zpdi.getY() + 83 + j / 4 * 150,
                    grp, 8);

            zpdi2.getSprit(8).addAction(Actions.sequence(new Action() {
                float time;

                @Override
                public boolean act(float arg0) {

                    // Staggers flips by slot: card j turns at 0.7 + j/10 s after is_all becomes 1,
                    // so card 7 turns at 1.4 s.
                    if (is_all == 1 && fan == 0) {
                        time = time + arg0;
                        if (time >= 0.7f + j / 10.0f) {
                            fan = 1;
                        }
                    }
                    // fan goes 0, then 1, then 2, so this block runs once per card.
                    if (fan == 1) {
                        fan = 2;

                        is_allFanHao = 1;
                        // The touched card already holds 2 after the swap, so it skips the second
                        // flip animation.
                        if (wupingID[j] != 2) {

                            zpdi2.setTexture(wupingID[j]);
                            // Squeezing to 0.1 width and scaling back to 1 over 0.3 s around (50,
                            // 59) gives the flip effect.
                            zpdi2.getSprit(wupingID[j]).setScaleX(0.1f);
                            zpdi2.getSprit(wupingID[j]).setOrigin(50, 59);
                            zpdi2.getSprit(wupingID[j]).addAction(
                                    Actions.sequence(Actions.scaleTo(1f, 1f,
                                            0.3f)));
                        }
                    }
                    return false;
                }
            }));

            zpdi2.getSprit(8).addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    return true;
                }

                @Override
                public void touchUp(
                        InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);

                    if (!isDowm) {
                        isDowm = true;
                    } else
                        return;

                    // Only a card still on frame 8 reacts.
                    if (zpdi2.getCurTextureID() == 8) {
                        if (!is_xuanzheTrue) {

                            is_xuanzheTrue = true;
                            // Swaps faces so the touched slot holds 2. For example, with {5, 2, …}
                            // and slot 0 touched, slot 1 gets 5 and slot 0 gets 2. If the touched
                            // slot already holds 2, nothing changes.
                            int tmp = wupingID[j];
                            if (tmp != 2) {
                                for (int a = 0; a < 8; a++) {
                                    if (wupingID[a] == 2) {
                                        wupingID[a] = tmp;
                                    }
                                }
                                for (int a = 0; a < 8; a++) {
                                    if (j == a) {
                                        wupingID[a] = 2;
                                    }
                                }
                            }
                        }
                        zpdi2.setTexture(wupingID[j]);
                        zpdi2.getSprit(wupingID[j]).setScaleX(0.1f);
                        zpdi2.getSprit(wupingID[j]).setOrigin(50, 59);
                        zpdi2.getSprit(wupingID[j]).addAction(Actions.sequence(
                                Actions.scaleTo(1f, 1f, 0.3f)));

                        // Starts the staggered flips of all cards.
                        is_all = 1;
                    }
                }
            });
        }

        /**
         * Flip state for this card: 0 is waiting, 1 is due, 2 is done.
         */
        public int fan = 0;
    }
}
