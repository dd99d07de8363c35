/*
 * Shows an in-game box counter. Execute builds a hidden group with a box icon and an "x" count
 * label on the top1 layer; addAction, which needs Execute to have run first, reveals it, raises
 * the shared WinBox.InGameOpenBoxNum and plays a scale pulse.
 */
package com.selrelio.ultramanfly.my.GG;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.kbz.GameAction;
import com.selrelio.ultramanfly.my.GameRandom;

/***
 * 游戏里获得宝箱动画
 */
public class InGameBox extends Controller {
	Group group;
	int num = 0;
	GNumSprite goodsnum;
	Label lifeStr;
	Image chenghao;
	/**
	 * Draws only while num is 0: a draw ending in 9, such as 39, returns 9 and sets num to 1 so
	 * every later call returns 0; any other draw, such as 42, is returned as it is.
	 */
	public int CreatBox() {
		int numRandom = 0;
		if(num == 0){//只在第一次有几率出现
			numRandom = GameRandom.result(100);
			if(numRandom % 10 == 9){//10%的概率显示
				numRandom = 9;
				num = 1;
			}
		}
		return numRandom;
	}
	
	@Override
	public void Execute(Event e) {
		group = new Group();
		
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("myui/playui.pack");
		
		Image image = new Image(atlas.findRegion("313"));
		group.addActor(image);
		
		lifeStr = GUITools.getText("x" + WinBox.InGameOpenBoxNum, Color.ORANGE, 1.2f);
		CoordTools.MarginRightTo(image, lifeStr, 2.0f);
		CoordTools.verticalCenterTo(image, lifeStr);
		CommonUtils.moveBy(lifeStr, 0, 5.0f);
		group.addActor(lifeStr);
		
		group.setVisible(false);
		group.setPosition(5.0f, 125.0f);
		GStage.addToLayer(GLayer.top1, group);
	}
	
	public void addAction() {
		if (!group.isVisible()) {
			group.setVisible(true);
		}
		WinBox.InGameOpenBoxNum ++;
		lifeStr.setText("x" + WinBox.InGameOpenBoxNum);
		
		// A fixed size with the origin at its centre makes the pulse scale around the middle of
		// the 76x40 box, and resetting scale to 1 starts each pulse from normal size.
		group.setSize(76, 40);
		group.setOrigin(38, 20);
		group.setScale(1);
		GameAction.clean();
		GameAction.scaleTo(1.2f, 1.2f, 0.3f);
		GameAction.scaleTo(1f, 1f, 0.3f);
		GameAction.startAction(group, true, 2);
	}
}
