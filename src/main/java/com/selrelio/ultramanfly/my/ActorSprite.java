/*
 * Keeps a stack of images taken from an atlas, all placed at the same position and added to one
 * parent. Only the image at the current index is visible. Both constructors fill the array, and
 * setTexture switches the visible image, while setPosition and setVisible act on every image at
 * once.
 */
package com.selrelio.ultramanfly.my;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;

//关于Actor 上的精灵类 不支持帧动画
public class ActorSprite {

	int curSpriteIndex = 0;
	private Image[] spriteTexture;
	
	/**
	 * 构造函数,初始化精灵参数
	 * @param imageNames			图片名
	 * @param atlas					紋理文件
	 * @param spriteWidth			X坐标
	 * @param spriteHeight			Y坐标
	 * @param group					group名
	 * @param curSprite				当前显示的精灵类型
	 */
	public ActorSprite(String[] imageNames,TextureAtlas atlas,int spriteWidth,int spriteHeight,
			Group group,int curSprite){
		// Returning here leaves spriteTexture null, and of the methods below only setTexture tests
		// for that.
		if (atlas == null) {
			MyLog.Log("ActorSprite初始化中  texture 变量值为空");
			return;
		}
		
		spriteTexture = new Image[imageNames.length];
		curSpriteIndex = curSprite;
		for (int j = 0; j < imageNames.length; j++) {
			spriteTexture[j] = new Image(atlas.findRegion(imageNames[j]));
			spriteTexture[j].setPosition(spriteWidth, spriteHeight);
			group.addActor(spriteTexture[j]);
			// Only the image whose index equals curSprite stays visible. With three names and
			// curSprite = -1, all three are hidden.
			if (curSprite != j) {
				spriteTexture[j].setVisible(false);
			}
		}
	}
	
	/**
	 * 构造函数,初始化精灵参数
	 * @param imageNames			图片名
	 * @param atlas					紋理文件
	 * @param spriteWidth			X坐标
	 * @param spriteHeight			Y坐标
	 * @param layer					层级
	 * @param curSprite				当前显示的精灵类型
	 */
	public ActorSprite(String[] imageNames,TextureAtlas atlas,int spriteWidth,int spriteHeight,
			GLayer layer,int curSprite){
		if (atlas == null) {
			MyLog.Log("ActorSprite初始化中  texture 变量值为空");
			return;
		}
		spriteTexture = new Image[imageNames.length];
		curSpriteIndex = curSprite;
		for (int j = 0; j < imageNames.length; j++) {
			spriteTexture[j] = new Image(atlas.findRegion(imageNames[j]));
			spriteTexture[j].setPosition(spriteWidth, spriteHeight);
			// This constructor works the same as the one above, except that each image goes into
			// the stage layer through GStage instead of into a Group.
			GStage.addToLayer(layer, spriteTexture[j]);
			if (curSprite != j) {
				spriteTexture[j].setVisible(false);
			}
		}
	}
	

	
	/**
	 * Shows exactly the image at curSpriteIndex and hides the rest. This also undoes an earlier
	 * setVisible(true), which shows every image.
	 */
	private void setTexture2() {
		for (int j = 0; j < spriteTexture.length; j++) {
			if (curSpriteIndex != j) {
				spriteTexture[j].setVisible(false);
			} else {
				spriteTexture[j].setVisible(true);
			}
		}
	}

	public int getCurTextureID() {
		return curSpriteIndex;
	}
	
	public Actor getSprit(int sptire) {
		return spriteTexture[sptire];
	}
	
	/** 設置精灵位置*/
	public void setPosition(int x, int y) {
		for (int j = 0; j < spriteTexture.length; j++) {
			spriteTexture[j].setPosition(x, y);
		}
	}

	/** 设置显示精灵类型 */
	public void setTexture(int i) {

		// An index out of range keeps the current image. With three images, setTexture(3) returns
		// without changing anything.
		if (i < 0 || spriteTexture == null
				|| i >= spriteTexture.length)
			return;

		curSpriteIndex = i;
		setTexture2();
	}

	/** 设置可显示的精灵*/
	public void setVisible(boolean visible) {
		// This applies to every image, so setVisible(true) shows the whole stack on top of itself
		// until setTexture is called again.
		for (int j = 0; j < spriteTexture.length; j++) {
			spriteTexture[j].setVisible(visible);
		}
	}

}
