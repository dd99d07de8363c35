/*
 * A popup: create stacks an optional full-screen dimming rectangle, a centered frame, a title and
 * two buttons in one group. Layout runs only inside create, so setHasBackground and any replaced
 * images or buttons must be set before it. destory detaches the group from its parent.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;

/**
 * 简单弹窗
 * 
 * 要素：底板 按钮
 * 
 */
public class SimpleDialog extends Group {
	private Image imgTitle, imgFrame;
	private SimpleButton btn1, btn2;
	private boolean hasBackground=true;//是否具有背景,默认为 true
	
	public SimpleDialog(Image imgTitle, Image imgFrame,SimpleButton btn1,SimpleButton btn2) {		
		this.imgTitle = imgTitle;
		this.imgFrame = imgFrame;	
		this.btn1 	  = btn1;
		this.btn2 	  = btn2;
		
	}

	/**
	 * 深框加上图片背景
	 * 
	 * @return
	 */
	public SimpleDialog create() {
		// Added in every case; only with hasBackground does it get the screen-sized rectangle,
		// filled black at 0.8 alpha.
		GShapeSprite ui = new GShapeSprite();

		if(hasBackground){
			ui.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
			ui.setColor(0.0f, 0.0f, 0.0f, 0.8f); 
		}

		// The frame is centered first because the title and both buttons are positioned from it.
		CoordTools.center(imgFrame);
		CoordTools.horizontalCenterTo(imgFrame, imgTitle);
		CoordTools.MarginInnerTopTo(imgFrame, imgTitle, 60);
		
		// The inner-bottom placement's result feeds the side placement, so each button ends 30
		// from the frame's inner bottom and 50 from the left (btn1) or right (btn2).
		CoordTools.MarginInnerLeftTo(imgFrame, CoordTools.MarginInnerBottomTo(imgFrame, btn1, 30), 50);
		CoordTools.MarginInnerRightTo(imgFrame, CoordTools.MarginInnerBottomTo(imgFrame, btn2, 30), 50);
		
		addActor(ui);
		addActor(imgFrame);
		addActor(imgTitle);		
		addActor(btn1);
		addActor(btn2);		
		return this;
	}
	
	public SimpleDialog destory(){
		if(this!=null) this.remove();
		return this;
	}
	
	public SimpleButton getBtn1() {
		return btn1;
	}

	public SimpleButton getBtn2() {
		return btn2;
	}

	public Image getImgFrame() {
		return imgFrame;
	}

	public Image getImgTitle() {
		return imgTitle;
	}

	public boolean isHasBackground() {
		return hasBackground;
	}

	public SimpleDialog setBtn1(SimpleButton btn1) {
		this.btn1 = btn1;
		return this;
	}

	public SimpleDialog setBtn2(SimpleButton btn2) {
		this.btn2 = btn2;
		return this;
	}

	public SimpleDialog setHasBackground(boolean hasBackground) {
		this.hasBackground = hasBackground;
		return this;
	}

	public SimpleDialog setImgFrame(Image imgFrame) {
		this.imgFrame = imgFrame;
		return this;
	}

	public SimpleDialog setImgTitle(Image imgTitle) {
		this.imgTitle = imgTitle;
		return this;
	}

}
