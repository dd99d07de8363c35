/*
 * Moves straight at the speed, degree and duration that Shooter set, then removes itself.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.bullet;

import com.selrelio.ultramanfly.core.action.exAction.GRemoveFlyerAction;
import com.selrelio.ultramanfly.core.action.exAction.GSequenceAction;
import com.selrelio.ultramanfly.core.action.exAction.GSpeedMoveAction;

public class CommonBullet extends Bullet {
	
	@Override
	public void addAction() {
		
		// The sequence makes removal happen only after the timed move has run its full duration.
		addAction(GSequenceAction.sequence(
				GSpeedMoveAction.speedMove(speed, degree, duration, null),
				GRemoveFlyerAction.removeFlyer()));
	}
	
	
	

}
