/*
 * Shows anzhi.jpg as a full-screen image on the top stage layer, then removes it and switches to
 * CpScreenmyzhonggao once more than two seconds of frame time have built up; dispose unloads that
 * texture.
 */
package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.myUi.CpScreenmyzhonggao;

public class CpScreenmyaz extends GScreen{
	float time;
	Image splashImage;
	boolean isTurn;
	@Override 
	public void dispose() {
		GAssetsManager.unloadTexture("anzhi.jpg");
	}

	@Override
	public void init() {
		GAssetsManager.loadTexture("anzhi.jpg");
		splashImage = new Image(GAssetsManager.getTextureRegion("anzhi.jpg"));
		splashImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.top, splashImage);
	}

	@Override
	public void run() {
		// Time is tested before this frame's delta is added, so the switch happens on the first
		// frame after the total passes 2 seconds.
		if(time > 2){
			isTurn =true;
			if(isTurn){
				isTurn = false;
				splashImage.remove();
				setScreen(new CpScreenmyzhonggao());
			}
		}
		time += Gdx.graphics.getDeltaTime();
	}

}
