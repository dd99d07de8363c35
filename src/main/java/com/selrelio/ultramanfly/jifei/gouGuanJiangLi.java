/*
 * Shows a full-screen reward popup made of a dark touchable mask on the top layer, a centred
 * background image and the button set inherited from JiFei, with the whole group popping in by
 * scale. Pressing the claim button grants resources scaled by ChargingConfig.advance, saves the
 * record and closes the popup together with its mask. On the first claim in a run, and only when
 * GameMain.isFA_NewCondition() holds, it then opens a TanDaLibao offer whose success callback sets
 * WinKeng.isGuoGuan. The other buttons only log.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.kbz.GameAction;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.my.TanDaLibao;
import com.selrelio.ultramanfly.my.WinKeng;

public class gouGuanJiangLi extends JiFei {

    /**
     * Static, so every instance shares it: 0 until the first claim, then 1, which stops later
     * claims from opening another TanDaLibao; nothing in this class sets it back to 0.
     */
    public static int num = 0;

    /**
     * Added straight to the top layer rather than to group, so DiStory has to deal with it
     * separately.
     */
    public Actor mask;

    public gouGuanJiangLi() {

        // Cleared each time the popup opens; in this class only the TanDaLibao success callback
        // sets it back to true.
        WinKeng.isGuoGuan = false;

        initJifei();

        lingqu = REGHT;

        initMask();

        di = new Image(jifei_TextureAtlas.findRegion("guoguanjiangli"));
        di.setPosition(GMain.GAME_WIDTH / 2 - di.getWidth() / 2, GMain.GAME_HEIGHT / 2 - di.getHeight() / 2 - 60);
        di.setTouchable(Touchable.disabled);
        group.addActor(di);
        LingQu(0, 0);

        // setButton attaches wrappers that read the handler fields at click time, so the handlers
        // set by initListener afterwards still take effect; null buttons are skipped.
        setButton(ChaButton, GouButton, GouMeiButton, LingQuButton, QuXiaoButton, QuanPingButton);

        initListener();

        // The origin is at the screen centre so the scale from zero grows out of the middle
        // instead of from the group's corner.
        group.setOrigin(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
        group.setScale(0f);

        GameAction.clean();

        // Grows the group from 0 to full size in 0.4 s with circleOut easing, which starts fast
        // and settles slowly.
        GameAction.scaleTo(1f, 1f, 0.4f, Interpolation.circleOut);
        GameAction.startAction(group, true, 1);

    }

    private void initMask() {
        mask = CommonUtils.createMask(0.9f);
        mask.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
        // Touchable, so it receives touches anywhere over the full-screen bounds set above.
        mask.setTouchable(Touchable.enabled);
        GStage.addToLayer(GLayer.top, mask);
    }

    /**
     * Closes through JiFei first, then collapses the mask to zero size so it stops covering the
     * screen; clear drops the mask's actions and listeners.
     */
    public void DiStory() {
        super.DiStory();
        if (mask != null) {
            mask.setBounds(0, 0, 0, 0);
            mask.clear();
        }
    }

    public void initListener() {

        super.setListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("叉");
            }
        }, new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("勾");
            }
        }, new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("购买");
            }
        }, new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("领取");

                // Rewards scale with ChargingConfig.advance: with advance = 2 the player gets 200
                // crystals plus 2 bombs, 2 shields and 2 lives.
                GPlayData.addCrystal(ChargingConfig.advance * 100);
                GPlayData.setBomb(GPlayData.getBomb() + ChargingConfig.advance * 1);
                GPlayData.setShield(GPlayData.getShield() + ChargingConfig.advance * 1);
                GPlayData.setLife(GPlayData.getLife() + ChargingConfig.advance * 1);

                // Written after all four changes so the saved record includes them, and before the
                // popup closes.
                GRecord.writeRecord(0, null);
                DiStory();

                // Only the first claim checks for the offer; later claims just grant, save and
                // close.
                if (num == 0) {
                    num = 1;
                    if (GameMain.isFA_NewCondition()) {
                        new TanDaLibao(0, 0, "").setOnBuyEndListener(new Message.OnBuyEndListener() {
                            @Override
                            public void onBuyFail() {
                                super.onBuyFail();
                            }

                            @Override
                            public void onBuySuccess() {
                                super.onBuySuccess();
                                WinKeng.isGuoGuan = true;
                            }
                        });
                    }
                }
            }
        }, new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("取消");
            }
        }, new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("黑色背景用于点击任何任何位置弹出计费");
            }
        });

    }
}
