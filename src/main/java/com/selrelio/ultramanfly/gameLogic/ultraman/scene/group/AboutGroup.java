/*
 * Builds a pop-up about panel: a background with a title label and a body label chosen by build
 * flags, a return button at the bottom-right, and a looping particle kept centred on that button.
 * The constructor's order matters, because the background needs the atlas loaded by initRes and
 * the button is placed against the background. The panel grows in from a small scale, and a click
 * on the return button calls dismiss, which clears the main menu mask, plays a sound and detaches
 * the panel.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.game.GStrRes;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class AboutGroup extends CommonGroup implements UIFrame {
    private TextureAtlas aboutAltas;
    private Image imgBg;
    private SimpleButton btnReturn;

    private GParticleSystem sys;
    private GParticleSprite pBtn;

    public AboutGroup() {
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
				 CoordTools.setParticleToCenter(btnReturn, pBtn,4,2);
				// Returning false means the action never finishes, so it recentres the particle on
				// every frame until dismiss detaches the group.
				return false;
			}
        	
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        MainMenuScreen.setMask(false);
        GSound.playSound("back.ogg");
        remove();
    }

    @Override
    public void initAction() {
        // Starting from scale 1, this leaves 0.2; the action then grows the panel to 1.0 wide and
        // 1.05 tall over 0.3 seconds.
        scaleBy(-0.8f);
        addAction(Actions.scaleTo(1.00f, 1.05f, 0.3f));

    }

    @Override
    public void initBackground() {
        imgBg = new Image(aboutAltas.findRegion("2"));
        addActor(imgBg);
        imgBg.setScaleX(1.1f);
        CoordTools.center(imgBg);
        Label text = GUITools.getText(GStrRes.help.get(), Color.WHITE, 1.0f);
        Label text1 = GUITools.getText(GStrRes.about.get(), Color.WHITE, 0.75f);
        // Each flag check below replaces text1, so when several flags are set the last matching
        // one wins; the sgdm_about case gives an empty label and sets no x.
        text1.setX(90);
        if (ChargingConfig.sgdm_about) {
            text1 = GUITools.getText("", Color.WHITE, 0.75f);
        }
        if (ChargingConfig.mgc_about) {
            text1 = GUITools.getText(GStrRes.about_mgc.get(), Color.WHITE, 0.75f);
            text1.setX(90);
        }
        if (GMessage.islogoXM) {
            text1 = GUITools.getText(GStrRes.aboutXiaoMi.get(), Color.WHITE, 0.75f);
            text1.setX(90);
        }
        if (ChargingConfig.dianxin_about) {
            text1 = GUITools.getText(GStrRes.about_dx.get(), Color.WHITE, 0.75f);
            text1.setX(100);
        }
        if (ChargingConfig.isWaLi) {
            text1 = GUITools.getText(GStrRes.about_dxwali.get(), Color.WHITE, 0.75f);
            text1.setX(100);
        }
        // baidu_about is checked last and uses scale 1.0 instead of 0.75, so it overrides every
        // earlier choice.
        if (ChargingConfig.baidu_about) {
            text1 = GUITools.getText(GStrRes.about_bd.get(), Color.WHITE, 1.0f);
            text1.setX(90);
        }
        addActor(text);
        CoordTools.MarginInnerTopTo(imgBg, text, 72);
        text.setX(90);
        // When GMessage.is_XMPS is set, the body label is built and positioned but never added, so
        // only the title shows.
        if (!GMessage.is_XMPS)
            addActor(text1);
        CoordTools.MarginInnerTopTo(imgBg, text1, 312);

    }

    @Override
    public void initButton() {
        btnReturn = new SimpleButton(aboutAltas.findRegion("1")).addListener(new BtnClickListener() {
                    @Override
                    public void onClick(InputEvent event) {
                        System.out.println("返回");
						AboutGroup.this.dismiss();

                    }

                }).create();
        // Both margins are measured from imgBg, so initBackground must already have run.
        CoordTools.MarginInnerBottomTo(imgBg, btnReturn, 30);
        CoordTools.MarginInnerRightTo(imgBg, btnReturn, 20);
        addActor(btnReturn);
        sys = GScene.getParticleSystem("ui_bangzhuFanhui");
        sys.setLoop(true);
        // The start point (100, 100) is temporary; the constructor's per-frame action moves the
        // sprite onto btnReturn.
        pBtn = sys.create(100, 100);
        addActor(pBtn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initFrame() {
        // Only children can be hit, so the group itself never becomes the target of a touch.
        this.setTouchable(Touchable.childrenOnly);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initRes() {
        aboutAltas = GAssetsManager.getTextureAtlas("ui/ui_about.pack");
        // Registers the atlas path with DisposeTools' end-of-run list instead of disposing it on
        // dismiss.
        DisposeTools.addAltasToDisposeWhileEnd("ui/ui_about.pack");
    }

}
