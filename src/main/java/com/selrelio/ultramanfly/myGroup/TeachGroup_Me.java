/*
 * Builds a tutorial panel: a background image with one white label per string in info, which
 * slides into place and then attaches itself to the given parent. Each constructor is its own
 * layout. The first adds the girl animation over text background "014" and slides in from the
 * right over 0.5 s. The other two use background "003" and slide in over 0.4 s, from below or from
 * the left. Each runs the static GameAction calls in the order clean, moveTo, startAction on this
 * group, then adds itself to parent.
 */
package com.selrelio.ultramanfly.myGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.animation.GSimpleAnimation;
import com.selrelio.ultramanfly.gameLogic.game.GData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.kbz.GameAction;

public class TeachGroup_Me extends Group {

	/**
	 * Lines of text to show, one label per entry, kept as passed in.
	 */
	String[] info;

	GSimpleAnimation girlImage;

	public TeachGroup_Me(String[] info, Group parent, int y) {
		this.info = info;
		
		GData.loadAnimation("girl");
		girlImage = new GSimpleAnimation("girl", "girl");
		addActor(girlImage);
		CoordTools.MarginScreenRight(girlImage, -girlImage.getWidth()/2);
		CoordTools.MarginScreenBottom(girlImage, -girlImage.getHeight()/2);
		// On screens 780 or less in height, the girl is shifted by 80 on y.
		if (GMain.GAME_HEIGHT <= 780) {
			CommonUtils.moveBy(girlImage, 0, 80);
		}
		
		Image textbg = new Image(MainMenuScreen.publicAtlas.findRegion("014"));
		textbg.setOrigin(textbg.getWidth(), textbg.getHeight());
		addActor(textbg);
		
		CoordTools.MarginLeftTo(girlImage, textbg, 60);
		CoordTools.MarginTopTo(girlImage, textbg, y);
		CommonUtils.moveBy(textbg, 0, -girlImage.getHeight()/2);
		
		// With null info the constructor returns here, before the slide-in and before
		// parent.addActor, so the group is built but never attached.
		if(this.info == null)
			return;
		
		for (int i = 0; i < this.info.length; i++) {
			Label infoLabel = GUITools.getText(this.info[i], Color.WHITE, 1);
			addActor(infoLabel);
			// Label i starts 60 + 30*i above textbg's y, then is recentred vertically on textbg
			// and moved by -20.
			infoLabel.setPosition(textbg.getX()+20,
					textbg.getY()+60+i*30);
			
			System.out.println("infoLabel.getX():"+infoLabel.getX());
			System.out.println("infoLabel.getY():"+infoLabel.getY());
			
			infoLabel.setColor(1, 1, 1, 1);
			CoordTools.verticalCenterTo(textbg, infoLabel);
			CommonUtils.moveBy(infoLabel, 0, -20);
		}

		// Starts one screen width to the right, so moveTo(0, 0) slides it in horizontally.
		setPosition(GMain.GAME_WIDTH, 0);
		GameAction.clean();
		GameAction.moveTo(0, 0, 0.5f);
		GameAction.startAction(this, true, 1);

		parent.addActor(this);
	}

	public TeachGroup_Me(String[] info, Group parent, int distanceFromButton, int flag) {
		this.info = info;
		
		Image center_bg = new Image(MainMenuScreen.publicAtlas.findRegion("003"));
		addActor(center_bg);
		CoordTools.center(center_bg);
		CoordTools.setInnerScreenTop(center_bg);
		// info must be non-null here, since its length is read. With 4 lines, bottomY = 138 - 20 =
		// 118, and the labels start at y 118, 143, 168 and 193 before the centering call.
		float bottomY = 138 - info.length * 5;
		
		for (int i = 0; i < info.length; i++) {
			Label infoLabel = GUITools.getText(this.info[i], Color.WHITE, 1);
			infoLabel.setPosition(163, bottomY + i*25);
			CoordTools.verticalCenterTo(center_bg, infoLabel);
			CommonUtils.moveBy(infoLabel, 0, 35);
			addActor(infoLabel);
		}
		
		
		// Starts one background height below its rest position and rises to y 0.
		setPosition(0, - center_bg.getHeight());
		GameAction.clean();
		GameAction.moveTo(0, 0, 0.4f);
		GameAction.startAction(this, true, 1);
		
		parent.addActor(this);
	}
	
	public TeachGroup_Me(String[] info, Group parent, int distanceFromButton, int distanceFromRight, int flag) {
		this.info = info;
		Image center_bg = new Image(MainMenuScreen.publicAtlas.findRegion("003"));
		addActor(center_bg);
		CoordTools.center(center_bg);
		CoordTools.setInnerScreenTop(center_bg);
		float bottomY = 138 - info.length * 5;
		
		for (int i = 0; i < info.length; i++) {
			Label infoLabel = GUITools.getText(this.info[i], Color.WHITE, 1);
			infoLabel.setPosition(213, bottomY + i*25);
			CoordTools.verticalCenterTo(center_bg, infoLabel);
			CommonUtils.moveBy(infoLabel, 0, 5);
			addActor(infoLabel);
		}
		
		// Starts one background width to the left at y distanceFromRight and slides horizontally
		// to x 0 at that same y.
		setPosition(- center_bg.getWidth(), distanceFromRight);
		GameAction.clean();
		GameAction.moveTo(0, distanceFromRight, 0.4f);
		GameAction.startAction(this, true, 1);
		
		parent.addActor(this);
	}
	
}
