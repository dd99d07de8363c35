/*
 * Builds a pop-up broadcast panel: a background stretched to four times its height plus 40 with
 * top and bottom caps, a centred card, a return button with a looping particle, and an extra close
 * image. Both close paths, the button and the image, run the same steps: they clear the mask and
 * dismiss, then show the land board once if MainMenuScreen.first is set and the tip group if
 * isTankefu is set. The constructor order matters, because initFrame sizes its touch area from
 * group bounds set in initBackground, and initButton places the button against imgBg and
 * imgBottom.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class BroadcastGroup extends CommonGroup implements UIFrame {

    private TextureAtlas broadAltas;
    private TextureAtlas CommonFormAltas;
    private Image imgBg, imgTop, imgBottom, card1;
    private SimpleButton btnReturn;
    private GShapeSprite broad1, broad2;
    private Actor touchArea;
    private GClipGroup group;
    private GParticleSystem sys;
    private GParticleSprite pBtn;

    public BroadcastGroup() {
        initData();
        initRes();
        initBackground();
        initFrame();
        initButton();
        initListener();
        initAction();

        // keeps the return button's particle centred on the button every frame
        addAction(new Action() {

            @Override
            public boolean act(float delta) {
                // Returning false keeps the action alive, so it recentres the particle with zero
                // offsets on every frame and overrides the -5, -5 offsets used in initButton.
                CoordTools.setParticleToCenter(btnReturn, pBtn, 0, 0);
                return false;
            }

        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        GSound.playSound("back.ogg");
        MainMenuScreen.setMask(false);
        this.remove();
    }

    @Override
    public void initAction() {
        this.scaleBy(-0.8f);
        // From scale 1 this starts at 0.2 and grows evenly back to 1.0 in 0.3 seconds.
        addAction(Actions.scaleTo(1.00f, 1.00f, 0.3f));

    }

    @Override
    public void initBackground() {
        imgBg = new Image(CommonFormAltas.findRegion("9"));
        addActor(imgBg);
        // The origin is taken from the region's natural size before setBounds stretches the image,
        // so it stays at the unstretched centre.
        imgBg.setOrigin(imgBg.getWidth() / 2F, imgBg.getHeight() / 2F);
        // For example, a region 100 pixels tall becomes 440 tall; the width is unchanged.
        imgBg.setBounds(0, 0, imgBg.getWidth(), imgBg.getHeight() * 4 + 40);
        CoordTools.center(imgBg);
        // The group's bounds copy the stretched size, and initFrame's touch area relies on this.
        this.setBounds(0, 0, imgBg.getWidth(), imgBg.getHeight());

        imgTop = new Image(CommonFormAltas.findRegion("6"));
        imgBottom = new Image(CommonFormAltas.findRegion("5"));
        addActor(imgTop);
        addActor(imgBottom);
        CoordTools.horizontalCenter(imgTop);
        CoordTools.horizontalCenter(imgBottom);
        // The -30 margins place the caps relative to imgBg's top and bottom edges; imgBottom is
        // later the reference for the button.
        CoordTools.MarginTopTo(imgBg, imgTop, -30);
        CoordTools.MarginBottomTo(imgBg, imgBottom, -30);

    }

    @Override
    public void initButton() {
        // The same region serves as both the normal and the pressed image, so pressing does not
        // swap the picture.
        btnReturn = new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_broadcast.pack").findRegion("2"))
                .setMode(1).setDownImage(GAssetsManager.getTextureAtlas("ui/ui_broadcast.pack").findRegion("2"))
                .addListener(new BtnClickListener() {
                    @Override
                    public void onClick(InputEvent event) {
                        System.out.println("返回");
                        MainMenuScreen.setMask(false);
                        BroadcastGroup.this.dismiss();
                        // Each flag is cleared right after use, so the land board and the tip
                        // group are shown at most once for each time the flag is set.
                        if (MainMenuScreen.first) {
                            MainMenuScreen.me.setLandBoard();
                            MainMenuScreen.first = false;
                        }
                        if (MainMenuScreen.isTankefu) {
                            MainMenuScreen.isTankefu = false;
                            MainMenuScreen.setTipGroup();
                        }
                    }

                }).create();
        Image image = new Image(GAssetsManager.getTextureAtlas("ui/supply.pack").findRegion("7"));
        image.setPosition(420, 105);
        image.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x,
                                     float y, int pointer, int button) {
                // Claiming the touch-down is needed for touchUp to reach this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                System.out.println("返回");
                MainMenuScreen.setMask(false);
                // The unqualified dismiss resolves to BroadcastGroup.dismiss, so this path matches
                // the return button's click.
                dismiss();
                if (MainMenuScreen.first) {
                    MainMenuScreen.me.setLandBoard();
                    MainMenuScreen.first = false;
                }
                if (MainMenuScreen.isTankefu) {
                    MainMenuScreen.isTankefu = false;
                    MainMenuScreen.setTipGroup();
                }
            }
        });

        CoordTools.MarginInnerBottomTo(imgBottom, btnReturn, 8);
        CoordTools.horizontalCenterTo(imgBg, btnReturn);
        // Shifts the button 9 pixels down after the bottom-margin placement.
        CommonUtils.moveBy(btnReturn, 0f, -9f);
        addActor(btnReturn);
        sys = GScene.getParticleSystem("ui_paihangFanhui");
        sys.setLoop(true);
        pBtn = sys.create(0, 0);
        CoordTools.setParticleToCenter(btnReturn, pBtn, -5, -5);
        addActor(pBtn);
        // Added last, so the close image is drawn above the button and its particle.
        addActor(image);

    }

    @Override
    public void initData() {
    }

    @Override
    public void initFrame() {
        touchArea = new Actor();
        // Covers the whole panel using the bounds set in initBackground, and is added before card1
        // so the card draws above it.
        touchArea.setBounds(0, 0, getWidth(), getHeight());
        touchArea.setTouchable(Touchable.enabled);
        addActor(touchArea);

        card1 = new Image(GAssetsManager.getTextureAtlas("ui/cast.pack").findRegion("1"));
        CoordTools.centerTo(imgBg, card1);
        // The card is centred even when GMessage.is_XMPS keeps it from being added.
        if(!GMessage.is_XMPS)
        addActor(card1);
    }

    @Override
    public void initListener() {
        touchArea.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only logs; super.clicked keeps ClickListener's own click handling.
                System.out.println("浏览");
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void initRes() {
        broadAltas = GAssetsManager.getTextureAtlas("ui/ui_broadcast.pack");
        CommonFormAltas = GAssetsManager.getTextureAtlas("ui/common_form.pack");

        // Both atlases are queued for disposal at the end of the run rather than on dismiss.
        DisposeTools.addAltasToDisposeWhileEnd("ui/ui_broadcast.pack");
        DisposeTools.addAltasToDisposeWhileEnd("ui/common_form.pack");
    }

    public void openBrower() {
        GMain.dialog.getNoticeUrl("http://www.baidu.com");
    }

}
