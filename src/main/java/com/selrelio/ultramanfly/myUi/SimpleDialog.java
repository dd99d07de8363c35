/*
 * Builds a modal dialog group: a title and two buttons laid out around a centred frame, with an
 * optional 80% black full-screen cover behind them. Setters and the constructor only store parts,
 * while create does all positioning and adds the actors. Parts changed after create are neither
 * re-laid out nor added, so set them first.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class SimpleDialog extends Group {
	private boolean hasBackground=true;
	private Image imgTitle;
	private Image imgFrame;
	private SimpleButton btn1;
	private SimpleButton btn2;
	public SimpleDialog(Image imgTitle, Image imgFrame, SimpleButton btn1, SimpleButton btn2) {
		this.imgTitle=imgTitle;
		this.imgFrame = imgFrame;
		this.btn1 = btn1;
		this.btn2 = btn2;
	}
	public SimpleDialog create() {
		// The cover shape is always added; without a background it gets no rectangle.
		GShapeSprite bgBlack=new GShapeSprite();
		if(hasBackground==true){
			bgBlack.createRectangle(true, 0, 0, GMain.GAME_WIDTH,GMain.GAME_HEIGHT);
			bgBlack.setColor(0, 0, 0, 0.8f);
		}
		CoordTools.center(imgFrame);
		CoordTools.horizontalCenterTo(imgFrame, imgTitle);
		CoordTools.MarginInnerTopTo(imgFrame, imgTitle, 60);
		// The inner call sets the button 74 above the frame's inner bottom; its result then gets a
		// 20 inner margin, left for btn1 and right for btn2.
		CoordTools.MarginInnerLeftTo(imgFrame, CoordTools.MarginInnerBottomTo(imgFrame, btn1, 74), 20);
		CoordTools.MarginInnerRightTo(imgFrame, CoordTools.MarginInnerBottomTo(imgFrame, btn2, 74), 20);
		
		this.addActor(bgBlack);
		this.addActor(imgFrame);
		this.addActor(imgTitle);
		this.addActor(btn1);
		this.addActor(btn2);
		return this;
	}
	/**
	 * Detaches the group from its parent; the parts are kept, so the same dialog can be added
	 * again.
	 */
	public SimpleDialog destory() {
		if(this != null)
			remove();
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
