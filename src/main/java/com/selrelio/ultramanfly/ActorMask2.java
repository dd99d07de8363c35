/*
 * Covers the whole game area with four strips cut from the atlas region "back", leaving an
 * uncovered w by h window. The window's lower-left corner is at (x,y), with y measured up from the
 * bottom. The bottom and top strips span the full GAME_WIDTH, and the left and right strips fill
 * the band between them.
 */
package com.selrelio.ultramanfly;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.jifei.JiFei;

public class ActorMask2 {
	public Image[] maskArray = new Image[4];
	/**
	 * Each strip is scaled from the region's size. With i = {40,100,200,300} on the 480 by 848
	 * game, the top strip is 448 high and the right strip is 240 wide. x+w and y+h must stay
	 * within the game size, or a strip's scale turns negative.
	 */
	public ActorMask2(int[] i,Group main,float alpha) {
		int x = i[0];//左边蒙版的宽度
		int y = i[1];//下边蒙版的高度
		int w = i[2];//中间留空的宽度
		int h = i[3];//中间留空的高度
		maskArray[0] = new Image(JiFei.di_TextureAtlas.findRegion("back"));
		maskArray[0].setPosition(0,0);
		maskArray[0].setScaleX(GMain.GAME_WIDTH/maskArray[0].getWidth());
		maskArray[0].setScaleY(y/maskArray[0].getHeight());
		
		maskArray[1] = new Image(JiFei.di_TextureAtlas.findRegion("back"));
		maskArray[1].setPosition(0, y+h);
		maskArray[1].setScaleX(GMain.GAME_WIDTH/maskArray[0].getWidth());
		maskArray[1].setScaleY((GMain.GAME_HEIGHT-y-h)/maskArray[1].getHeight());
		
		maskArray[2] = new Image(JiFei.di_TextureAtlas.findRegion("back"));
		maskArray[2].setPosition(0, y);
		maskArray[2].setScaleX(x/maskArray[2].getWidth());
		maskArray[2].setScaleY(h/maskArray[2].getHeight());
		
		maskArray[3] = new Image(JiFei.di_TextureAtlas.findRegion("back"));
		maskArray[3].setPosition(x+w, y);
		maskArray[3].setScaleX((GMain.GAME_WIDTH-x-w)/maskArray[3].getWidth());
		maskArray[3].setScaleY(h/maskArray[3].getHeight());
		
		for (int j = 0; j < maskArray.length; j++) {
			main.addActor(maskArray[j]);
			maskArray[j].getColor().a = alpha;
		}
	}

}
