/*
 * Opens a panel on the top stage layer showing the help text and an about text from GStrRes over
 * the gonggao001 frame. It appears on construction and stays until its button calls dispose, which
 * plays back.ogg, clears the MainMenu mask and removes the group. GameMain.isdianxin picks both
 * the about text and that label's vertical offset.
 */
package com.selrelio.ultramanfly.myGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GStrRes;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.myUi.MainMenu;

public class HelpAndAbout {

	Group group;
	private TextureAtlas ta;
	Actor touchArea;

	public HelpAndAbout() {
		ta = GAssetsManager.getTextureAtlas("myui/gonggao.pack");
		group = new Group();
		Image texture = new Image(ta.findRegion("gonggao001"));
		texture.setPosition(0, 88);
		group.addActor(texture);
		Image help = new Image(ta.findRegion("help004"));
		// Positions chain from the frame: with the frame at (0, 88), help lands at (58, 172), and
		// both labels are offset from help. Moving the frame moves everything but the button,
		// which is placed absolutely.
		help.setPosition(texture.getX()+58, texture.getY()+(84));
		group.addActor(help);
		
		Label readDescString = GUITools.getText(GStrRes.help.get(), Color.WHITE,
				1f);
		readDescString.setPosition(help.getX() + 47, help.getY() + 60);
		group.addActor(readDescString);


		Label about = GUITools.getText(GameMain.isdianxin?( GStrRes.about_dxnew.get()):GStrRes.about.get(), Color.WHITE,
				1f);
		// The offset follows the same flag as the text. With help at y 172, the about label sits
		// at y 446 when isdianxin is true and 450 otherwise, while the help label is at (105,
		// 232).
		about.setPosition(help.getX() + 47, help.getY() + (GameMain.isdianxin?274:278));
		group.addActor(about);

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

	public void dispose() {
		GSound.playSound("back.ogg");
		MainMenu.setMask(false);
		group.remove();
	}

}
