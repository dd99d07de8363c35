/*
 * Opens a panel on the top stage layer with the about_kefu text over the gonggao001 frame and
 * closes it from its single button. The frame position, button image and button position match
 * HelpAndAbout. Closing plays back.ogg, clears the MainMenu mask and detaches the group.
 */
package com.selrelio.ultramanfly.myGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GStrRes;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.myUi.MainMenu;

public class KeFu {

	Group group;
	private TextureAtlas ta;
	Actor touchArea;

	public KeFu() {
		ta = GAssetsManager.getTextureAtlas("myui/gonggao.pack");
		group = new Group();
		Image texture = new Image(ta.findRegion("gonggao001"));
		texture.setPosition(0, 88);
		group.addActor(texture);
		Label readDescString = GUITools.getText(GStrRes.about_kefu.get(), Color.WHITE,
				1f);
		// The label uses fixed coordinates, so it does not follow the frame at y 88 if the frame
		// is moved.
		readDescString.setPosition(117, 361);
		group.addActor(readDescString);
		SimpleButton btn = new SimpleButton(ta.findRegion("help003"));
		btn.create();
		btn.addListener(new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				dispose();
			}
		});
		btn.setPosition(164, 605);
		group.addActor(btn);
		GStage.addToLayer(GLayer.top, group);
	}

	/**
	 * Nothing else is released here; the atlas fetched in the constructor stays with
	 * GAssetsManager.
	 */
	public void dispose() {
		GSound.playSound("back.ogg");
		MainMenu.setMask(false);
		group.remove();
	}

}
