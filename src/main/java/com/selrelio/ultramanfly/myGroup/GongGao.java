/*
 * Builds a layered panel from the myui/gonggao.pack atlas and puts it on the top stage layer as
 * soon as it is constructed. Its only button closes it through dispose, which clears the MainMenu
 * mask and detaches the group.
 */
package com.selrelio.ultramanfly.myGroup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.myUi.MainMenu;

public class GongGao {

	Group group;
	private TextureAtlas ta;
	Actor touchArea;

	public GongGao() {
		ta = GAssetsManager.getTextureAtlas("myui/gonggao.pack");
		group = new Group();
		// Images are added in drawing order, so gonggao003 at the origin lies under gonggao001 at
		// (0, 168) and gonggao002 at (142, 152), with the button drawn last on top.
		Image texture = new Image(ta.findRegion("gonggao003"));
		group.addActor(texture);
		texture = new Image(ta.findRegion("gonggao001"));
		texture.setPosition(0, 168);
		group.addActor(texture);
		texture = new Image(ta.findRegion("gonggao002"));
		texture.setPosition(142, 152);
		group.addActor(texture);
		SimpleButton btn = new SimpleButton(ta.findRegion("gonggao004"));
		btn.create();
		btn.addListener(new BtnClickListener() {

			@Override
			public void onClick(InputEvent event) {
				dispose();
			}
		});
		btn.setPosition(164, 685);
		group.addActor(btn);
		GStage.addToLayer(GLayer.top, group);
	}

	/**
	 * Only clears the mask and detaches the group; the atlas fetched in the constructor is not
	 * released here.
	 */
	public void dispose() {
		MainMenu.setMask(false);
		group.remove();
	}

}
