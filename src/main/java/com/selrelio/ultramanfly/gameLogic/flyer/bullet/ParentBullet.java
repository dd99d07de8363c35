/*
 * A bullet that moves at a fixed speed and direction and then removes itself. It can also burst
 * after a set time, or at once when hit by another bullet, and it loads its own child shooters
 * from a path in the shooter data.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.selrelio.ultramanfly.core.action.exAction.GBulletBurstAction;
import com.selrelio.ultramanfly.core.action.exAction.GRemoveFlyerAction;
import com.selrelio.ultramanfly.core.action.exAction.GSequenceAction;
import com.selrelio.ultramanfly.core.action.exAction.GSpeedMoveAction;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Shooter;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;

public class ParentBullet extends Bullet {
	private float burstTime;// 可以爆炸的时间


	@Override
	public void addAction() {
		GSpeedMoveAction sa = GSpeedMoveAction.speedMove(speed, degree, duration, null);
		GRemoveFlyerAction rf = GRemoveFlyerAction.removeFlyer();
		addAction(GSequenceAction.sequence(sa, rf));
		
		// 定时爆炸
		if (burstTime > 0) {
			// The timed burst runs alongside the move sequence. Whichever of the two finishes
			// first removes the bullet.
			GBulletBurstAction ba = GBulletBurstAction.bulletBurst(burstTime);
			addAction(Actions.sequence(ba, rf));
		}
	}


	@Override
	public void hitByBullet() {
		// Clearing canHited stops further bullet hits from queuing more bursts.
		canHited = false;
		GBulletBurstAction ba = GBulletBurstAction.bulletBurst(0);// 爆炸
		GRemoveFlyerAction rf = GRemoveFlyerAction.removeFlyer();// 自身删除
		addAction(Actions.sequence(ba, rf));
	}

	/**
	 * 设置破裂时间
	 * 
	 * @param burstTime
	 */
	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}

	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData sd = shooter.getData();
		setBurstTime(sd.getBurstTime());
		String sp = sd.getShooterPath();
		if (sp != null) {
			// Drops the last three characters of the path before the lookup, so "abcdef" becomes
			// "abc".
			initShooter(GShooterData.getShooters(sp.substring(0,sp.length() -3)));
		}
	}

}
