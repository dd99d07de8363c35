/*
 * A bullet whose speed changes in flight. initShoot copies the speed change, min and max limits
 * and change flag from the shooter data, and addAction builds a variable-speed move from them,
 * followed by removal.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.bullet;

import com.selrelio.ultramanfly.core.action.exAction.GRemoveFlyerAction;
import com.selrelio.ultramanfly.core.action.exAction.GSequenceAction;
import com.selrelio.ultramanfly.core.action.exAction.GSpeedMoveAction;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Shooter;
import com.selrelio.ultramanfly.gameLogic.game.GPool;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;

/**
 * 变速移动动画的炮弹
 */
public class SpeedBullet extends Bullet {
	GPool<GSpeedMoveAction> actions = GPool.get(GSpeedMoveAction.class, 400);
    @Override
	public void addAction() {
		// The move action comes from a GPool and is reinitialized by deltaSpeedMove, so it is not
		// newly allocated.
		GSpeedMoveAction sa = actions.obtain();
		sa = GSpeedMoveAction.deltaSpeedMove(sa,speed, deltaSpeed, minSpeed, maxSpeed, deltaSpeedChange, degree, duration, null);
		
		GSequenceAction sequenceAction = GSequenceAction.sequence(sa,
				GRemoveFlyerAction.removeFlyer());

		addAction(sequenceAction);
	}
	
	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData sd = shooter.getData();
		setDeltaSpeed(sd.getDeltaSpeed());
		setMinSpeed(sd.getMinSpeed());
		setMaxSpeed(sd.getMaxSpeed());
		setDeltaSpeedChange(sd.isDeltaSpeedChange());
	}
}
