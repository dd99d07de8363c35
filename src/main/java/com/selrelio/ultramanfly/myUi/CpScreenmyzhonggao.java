/*
 * Shows a full-screen image and counts calls to run, one count per call. At count 10 it unzips to
 * local storage; at count 80 it loads the loading and ad atlases and creates GuangGao.me; from
 * count 200 on it resets the dial and load timers, sets up the loading group and switches to
 * LoadScreen. dispose unloads the texture that init loaded.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.Util;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.my.GG.MenuBox;
import com.selrelio.ultramanfly.my.GuangGao;

public class CpScreenmyzhonggao extends GScreen {
	boolean isTurn;
	Image sp,az;
	float time;
	@Override
	public void dispose() {
		GAssetsManager.unloadTexture("zhonggao.png");
	}

	@Override
	public void init() {
		GAssetsManager.loadTexture("zhonggao.png");
		sp = new Image(GAssetsManager.getTextureRegion("zhonggao.png"));
		sp.setPosition(0, 0);
		GStage.addToLayer(GLayer.top, sp);
	}

	@Override
	public void run() {
		// time goes up by exactly 1 on each call, so comparing it with whole numbers hits each
		// count once.
		if (time == 10) {
			Util.unzipToLocal(GameMain.version);
		}
		
		if (time == 80) {
			LoadScreen.loadAtlas = GAssetsManager.getTextureAtlas("ui/ui_loading.pack");
			LoadScreen.myloadAtlas = GAssetsManager.getTextureAtlas("myui/load.pack");
			GuangGao.guanggaoAtlas=GAssetsManager.getTextureAtlas("myui/guanggao.pack");	
			MenuBox.ggNewAtlas=GAssetsManager.getTextureAtlas("myui/ggnew.pack");
			GuangGao.me = new GuangGao();	
		}

		time++;
		if (time>=200) {
			isTurn = true;
		}
		if (isTurn) {
			GameMain.dialTime = 0;
			GameMain.loadTime = 0;
			isTurn = false;
			sp.remove();
			LoadScreen.initLoadingGroup();
			setScreen(new LoadScreen());
		
			}
	}
}
