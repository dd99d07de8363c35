/*
 * Tracks in one static flag, shared by every listener, whether a button is pressed: onDown and
 * onClick set it, and onUp clears it.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public abstract class BtnClickListener {
	public void onClick(InputEvent event) {
		isInputButton = true;
	}
	
	public void onDown(InputEvent event){
		isInputButton = true;
	}
	
	public void onUp(InputEvent event){
		isInputButton = false;
	}
	
	public static boolean isInputButton=false;
}
