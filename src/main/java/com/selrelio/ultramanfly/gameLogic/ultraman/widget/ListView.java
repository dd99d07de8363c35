/*
 * Builds a vertical list of rows from three parallel actor arrays and a background atlas region.
 * The setters fill the arrays and the atlas. Then create makes one background image per entry of
 * elements1 and stacks them from (0,0) with a 5-unit gap. It places the three actors of the same
 * index on each row, sizes the group to span all rows and adds it to the ui layer of GStage. The
 * element arrays must be set first and be at least as long as elements1.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;

/**
 * 列表视图
 * 
 * 必须配置才能创建实例：
 * 
 * 要素：
 * 底板
 * 
 */
public class ListView extends Group {
	private Actor[] elements1,elements2,elements3;
	private TextureAtlas.AtlasRegion bgAtlas,focusAtlas;
	private Image[] items;
	private int listLength;// 列表上的项目数量
	private Image item,itemFocus;// 项目

	public ListView create() {
		if (elements1 == null) {
			System.out.println("elements1[] is null");
		}
		if (elements2 == null) {
			System.out.println("elements2[] is null");
		}
		if (elements3 == null) {
			System.out.println("elements3[] is null");
		}
		if (bgAtlas == null) {
			System.out.println("bgAtlas is null");
		}
		if (focusAtlas == null) {
			System.out.println("focusAtlas is null");
		}

		items = new Image[elements1.length];
		for (int i = 0; i < elements1.length; i++) {
			System.out.println("i:" + i);		
			items[i] = new Image(bgAtlas);
			if(i==0){
				items[i].setPosition(0, i * 100);
			}else{
				CoordTools.MarginBottomTo(items[i-1], items[i], 5);
			}
			// 名称在左上角
			CoordTools.MarginInnerLeftTo(items[i], elements1[i], 10);
			CoordTools.MarginInnerTopTo(items[i], elements1[i], 2);
			// 抽象元素居中
			CoordTools.centerTo(items[i], elements2[i]);
			// Nudged by (0, -3) after centering, so the middle element does not sit exactly in the
			// row's center.
			CommonUtils.moveBy(elements2[i], 0, -3);
			
			// 数量在右上角
			CoordTools.MarginInnerRightTo(items[i],elements3[i], 10);
			CoordTools.MarginInnerTopTo(items[i], elements3[i], 2);
				
			addActor(items[i]);
			addActor(elements1[i]);
			addActor(elements2[i]);
			addActor(elements3[i]);			
		}
		setWidth(items[0].getWidth());
		// Height runs from the first row's y to the last row's y, plus one row height; e.g. rows
		// 40 high whose last y lies 90 from the first give 130. With one row it is just that row's
		// height.
		setHeight(Math.abs(items[elements1.length-1].getY()-items[0].getY())+items[0].getHeight());
		
		GStage.addToLayer(GLayer.ui, this);
		return this;
	}

	public TextureAtlas.AtlasRegion getBgAtlas() {
		return bgAtlas;
	}

	public Actor[] getElements1() {
		return elements1;
	}
	public Actor[] getElements2() {
		return elements2;
	}
	public Actor[] getElements3() {
		return elements3;
	}

	public TextureAtlas.AtlasRegion getFocusAtlas() {
		return focusAtlas;
	}

	public Image[] getItems() {
		return items;
	}

	public int getListLength() {
		// Counted from elements2, and refreshed only when this getter is called.
		listLength = elements2.length;
		return listLength;
	}
	public void setBgAtlas(TextureAtlas.AtlasRegion bgAtlas) {
		this.bgAtlas = bgAtlas;
	}

	public void setElements1(Actor[] elements1) {
		this.elements1 = elements1;
	}
	public void setElements2(Actor[] elements2) {
		this.elements2 = elements2;
	}
	public void setElements3(Actor[] elements3) {
		this.elements3 = elements3;
	}

	public void setFocusAtlas(TextureAtlas.AtlasRegion focusAtlas) {
		this.focusAtlas = focusAtlas;
	}

	public void setItems(Image[] items) {
		this.items = items;
	}
}
