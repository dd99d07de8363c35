package com.selrelio.ultramanfly.gameLogic.flyer.plane;

import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.BulletEnum;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;

/** A wing beside the user plane: a laser (models 34-36) and a track bullet (43-45) by wing level. */
public class WingPlane extends Plane {
	private static final int LASER_MODEL = 33;
	private static final int TRACK_MODEL = 42;

	public WingPlane() {
		hitArea = new int[0][];
	}

	public void init(boolean isLeft) {
		init(isLeft ? 0 : 1);
		isFriend = true;
		int level = Math.max(1, Math.min(3, GPlayData.getWingLevel()));
		changeAnimation("wing", isLeft ? "left" : "right");
		setAttack(GPlayData.getWingAttack());
		setPower(GPlayData.getWingPower());

		GShooterData laser = new GShooterData(BulletEnum.laser);
		laser.setModel(LASER_MODEL + level);
		laser.setDegree(90);
		laser.setGroup(1);
		laser.setNum(1);
		laser.setPosition(0, -20);

		GShooterData track = new GShooterData(BulletEnum.track);
		track.setModel(TRACK_MODEL + level);
		track.setDegree(90);
		track.setSpeed(600);
		track.setMaxDeltaDegree(5);
		track.setDuration(3);
		track.setGroup(1);
		track.setNum(1);
		track.setWaitTime(1);
		initShooter(new GShooterData[] { laser, track });
	}
}
