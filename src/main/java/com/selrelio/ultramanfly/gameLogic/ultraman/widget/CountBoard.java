/*
 * Shows a background image with three numbers drawn over it as digit sprites cut from one atlas
 * region. The constructor sizes the group to the background and adds it. Each setNumN stores the
 * value, builds a new digit sprite, narrows it to 85% width and places it 194 in from the
 * background's left. Placement is chained: the first number sits 33 from the background's inner
 * top, the second is placed from the first and the third from the second, so setNum1, setNum2 and
 * setNum3 must be called in that order.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;

/**
 * 三项数值面板
 * 
 */
public class CountBoard extends Group {
	private Image imgBg;
	private GNumSprite imgTxt1,imgTxt2,imgTxt3;// 数值   
	
	/**
	 * Last values passed to the setters; the getters return these rather than anything read back
	 * from the sprites.
	 */
	private int num1,num2,num3;

	private TextureAtlas.AtlasRegion imgNumsAtlas;

	public CountBoard(Image imgBg,
			TextureAtlas.AtlasRegion imgNumsAtlas
	) {
		this.imgBg = imgBg;  
		this.imgNumsAtlas = imgNumsAtlas;
		this.setBounds(0, 0, imgBg.getWidth(), imgBg.getHeight());
		addActor(imgBg);
		
		this.setBounds(0, 0, imgBg.getWidth(), imgBg.getHeight());
	}
	public CountBoard create(){
		// Only logs the background's position; the board is already built by the constructor.
		System.out.println(imgBg.getX() + "," + imgBg.getY());
		return this;
	}
	public Image getImgBg() {
		return imgBg;
	}
	public TextureAtlas.AtlasRegion getImgNumsAtlas() {
		return imgNumsAtlas;
	}
	public int getNum1() {
		return num1;
	}
	public int getNum2() {
		return num2;
	}
	public int getNum3() {
		return num3;
	}
	public CountBoard setImgBg(Image imgBg) {
		this.imgBg=imgBg;
		return this;
	}
	public void setImgNumsAtlas(TextureAtlas.AtlasRegion imgNumsAtlas) {
		this.imgNumsAtlas = imgNumsAtlas;
	}
	public CountBoard setNum1(int num) {
		this.num1 = num;
		imgTxt1 = new GNumSprite(imgNumsAtlas, num, -3, true);
		imgTxt1.setScaleX(0.85f);
		CoordTools.MarginInnerLeftTo(imgBg, imgTxt1,194);
		CoordTools.MarginInnerTopTo(imgBg, imgTxt1,33);
		addActor(imgTxt1);
		return this;
	}
	public CountBoard setNum2(int num) {
		this.num2 = num;
		imgTxt2 = new GNumSprite(imgNumsAtlas, num, -3, true);
		imgTxt2.setScaleX(0.85f);
		CoordTools.MarginInnerLeftTo(imgBg, imgTxt2,194);
		CoordTools.MarginInnerTopTo(imgTxt1, imgTxt2,30);
		addActor(imgTxt2);
		return this;
	}
	public CountBoard setNum3(int num) {
		this.num3 = num;
		imgTxt3 = new GNumSprite(imgNumsAtlas, num, -3, true);
		imgTxt3.setScaleX(0.85f);
		CoordTools.MarginInnerLeftTo(imgBg, imgTxt3,194);
		CoordTools.MarginInnerTopTo(imgTxt2, imgTxt3,31);
		addActor(imgTxt3);
		return this;
	}
	
	/**
	 * 设置位置为中心
	 * @return
	 */
	public CountBoard setPositionByCenter(float x, float y) {
		CoordTools.setPositionByCenter(this, x, y);
		return this;
	}
}
