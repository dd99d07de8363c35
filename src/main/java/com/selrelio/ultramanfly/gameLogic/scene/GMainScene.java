/*
 * Runs the gameplay screen, driving the map, scene and play UI singletons in a fixed order. init
 * sets up the map first, then GScene, then the UI, and run advances them in that same order each
 * frame unless the game is paused. Touch input keeps the last position of each pointer in static
 * arrays and turns drag deltas into user plane moves, and the camera follows the plane outside
 * bonus mode. dispose stops shooting and then tears the pieces down, and the static gaming flag
 * tracks whether the screen is shown.
 */
package com.selrelio.ultramanfly.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

public class GMainScene extends GScreen{
	
	
	GMap	map;
	GPlayUI ui;
	/**
	 * Last touch position for pointer indexes 0 to 9, shared by all instances; higher pointer
	 * indexes are ignored by setDown and gTouchDragged.
	 */
	private static float[]	downX = new float[10];
	private static float[] downY = new float[10];
	Image role;
	GParticleSystem ps;
	Image bg;
	private void setDown(int pointer, float x, float y){
		if(pointer < downX.length){
			downX[pointer] = x;
			downY[pointer] = y;
		}
	}

	@Override
	public void dispose() {
		// The user plane is reached through GScene, so shooting is stopped before GScene.free()
		// runs.
		GScene.getUserPlane().stopShoot();
		map.destroy();
		GScene.free();
		ui.destroy();
		ps=null;
		if(ChargingConfig.isJinLi){
			GMain.dialog.finishLevel();
		}
		System.gc();
	}

	@Override
	public boolean gKeyDown(int keycode) {

		return true;
	}

	@Override
	public boolean gKeyUp(int keycode) {
	
		return false;
	}

	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		// True only with user control, no pause and no reborn state; otherwise the start point is
		// not stored, so a later drag measures from the older stored position.
		boolean ret = false;
		if(GScene.isUserCtrl() && !GScene.isGamePause()){
			UserPlane me = GScene.getUserPlane();
			if(!me.isReborn()){
				setDown(pointer, x, y);
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public void gTouchDragged(int x, int y, int pointer) {
		if(pointer < downX.length){
			// The horizontal delta is scaled by 680/GAME_WIDTH but the vertical one is not; with a
			// width of 480, a 48 px drag gives 68 units.
			float move_x = (float)(x - downX[pointer]) * 680.0F /  GMain.GAME_WIDTH;
			float move_y = (float)(y - downY[pointer]) ;
			
			
			// Storing the current point here makes the next drag event yield only the increment
			// since this one.
			setDown(pointer, x, y);
			if(GScene.isUserCtrl() && !GScene.isGamePause()){
				UserPlane me = GScene.getUserPlane();
				if(!me.isReborn()){
					me.move(move_x, move_y);
					if(!GScene.isBonusMode()){
						GScene.moveCamera(me);
					}
				}
			}
		}
		
	}

	@Override
	public void gTouchUp(int x, int y, int pointer, int button) {

		if(GScene.isUserCtrl() && !GScene.getUserPlane().isReborn()){
			// Any pointer lifting passes a zero delta to the plane.
			GScene.getUserPlane().move(0, 0);
		}
		
	}
	
	@Override
	public void hide() {
		gaming = false;
		System.out.println("gaming-----------"+gaming);
		super.hide();
	}

	@Override
	public void init() {
		map = GMap.getMap();
		map.init(this);
		GScene.init(this);
		ui = GPlayUI.getUI();
		ui.init(this);
	}
	@Override
	public void pause() {
		super.pause();
		System.out.println("pausepauepauj");
	}
	@Override
	public void resume() {
		super.resume();
		
	}
	@Override
	public void run() {
		if(!GScene.isGamePause()){
			map.run();
			GScene.run();
			ui.run();
		}
	}
	
	/**
	 * Set true in show and false in hide.
	 */
	public static boolean gaming=false;

	@Override
	public void show() {
		gaming = true;
		System.out.println("gaming-----------"+gaming);
		super.show();
	}
}
