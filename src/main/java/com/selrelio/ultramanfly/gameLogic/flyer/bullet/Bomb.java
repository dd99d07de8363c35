/*
 * A bullet whose run() does nothing: no movement, collision or off-screen removal.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.bullet;

public class Bomb extends Bullet {
	
	@Override
	public void run() {
	}

}
