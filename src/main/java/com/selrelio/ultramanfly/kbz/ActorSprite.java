/*
 * Keeps one Image per atlas region name, all stacked at the same position on a layer or group, and
 * shows only the image at the current index, so changing the index swaps the frame in place.
 * setTexture moves the index and re-applies visibility; setAlpha, setPosition and setVisible act
 * on every image at once.
 */
package com.selrelio.ultramanfly.kbz;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;

public class ActorSprite {

	private Image[] spriteTexture;

	int curSpriteIndex = 0;

	public ActorSprite(String[] spriteName, TextureAtlas texture, int x, int y, GLayer layer, int startTextureID) {
		// With a null atlas the constructor logs and returns early, leaving spriteTexture null;
		// setTexture then returns without effect.
		if(texture == null) {
			MyLog.Log("ActorSprite初始化中  texture 变量值为空");
			return;
		}
		spriteTexture = new Image[spriteName.length];
		curSpriteIndex = startTextureID;

		for (int i = 0; i < spriteName.length; i++) {
			spriteTexture[i] = new Image(texture.findRegion(spriteName[i]));
			spriteTexture[i].setPosition(x, y);
			GStage.addToLayer(layer, spriteTexture[i]);

			// If startTextureID is outside 0..length-1, every image starts hidden, though
			// curSpriteIndex still holds that value.
			if(startTextureID != i)
				spriteTexture[i].setVisible(false);
		}

	}

	public ActorSprite(String[] spriteName, TextureAtlas texture, int x, int y, Group group, int startTextureID) {
		if(texture == null) {
			MyLog.Log("ActorSprite初始化中  texture 变量值为空");
			return;
		}
		spriteTexture = new Image[spriteName.length];
		curSpriteIndex = startTextureID;

		for (int i = 0; i < spriteName.length; i++) {
			spriteTexture[i] = new Image(texture.findRegion(spriteName[i]));
			spriteTexture[i].setPosition(x, y);
			group.addActor(spriteTexture[i]);

			if(startTextureID != i)
				spriteTexture[i].setVisible(false);
		}

	}

	private void setTexture2() {
		for (int i = 0; i < spriteTexture.length; i++) {
			if(curSpriteIndex != i)
				spriteTexture[i].setVisible(false);
			else 
				spriteTexture[i].setVisible(true);

		}

	}

	public int getCurTextureID() {
		return curSpriteIndex;

	}

	public void setAlpha(float alpha) {
		for (int i = 0; i < spriteTexture.length; i++) {
			spriteTexture[i].getColor().a = alpha;
		}
	}

	public void setPosition(int startX, int startY) {
		for (int i = 0; i < spriteTexture.length; i++) {
			spriteTexture[i].setPosition(startX, startY);
		}
	}

	//设置已载入精灵哪张图片
	public void setTexture(int textureID) {
		if(textureID < 0 || spriteTexture == null || textureID >= spriteTexture.length)
			return; 
		curSpriteIndex = textureID;		
		setTexture2();
	}
	
	/**
	 * Applies to all images, so setVisible(true) shows every frame together; call setTexture
	 * afterwards to go back to a single visible frame.
	 */
	public void setVisible(boolean visible) {
		for (int i = 0; i < spriteTexture.length; i++) {
			spriteTexture[i].setVisible(visible);
		}
	}

}
