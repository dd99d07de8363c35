/*
 * Lists each bullet kind with its name, pool size, subtype number and class. Each constant
 * registers itself with GPool while it is constructed, so pools exist before any bullet is
 * created. Every constant reports PLANE as its main type.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.bullet;

import com.selrelio.ultramanfly.gameLogic.flyer.base.FlyerEnum;
import com.selrelio.ultramanfly.gameLogic.flyer.base.FlyerType;
import com.selrelio.ultramanfly.gameLogic.game.GPool;

public enum BulletEnum implements FlyerType {
	common("common", 500, 0, CommonBullet.class),
	track("track", 50, 1, TrackBullet.class),
	speed("speed", 500, 2, SpeedBullet.class),
	parent("parent", 1, 3, ParentBullet.class),
	laser("laser", 20, 4, LaserBullet.class),
	Bomb("bomb", 1, 5, Bomb.class),
	;
	/**
	 * These numbers equal the subType passed to each constant, for example T_LASER=4 matches
	 * laser.
	 */
	public static final int T_COMMON=0;//普通
	public static final int T_TRACK=1;//追踪
	public static final int T_SPEED=2;//加速
	public static final int T_PARENT=3;//分离
	public static final int T_LASER=4;//激光
	public static final int T_BOMB=5;
	String name;

	int max;

	int subType;

	Class classType;

	private <T>BulletEnum(String name, int max, int subType, Class<T> clsType) {
		this.name = name;
		// Pool size per kind, for example 500 for common bullets, 20 for lasers and 1 for parent
		// and bomb bullets.
		this.max = max;
		this.subType = subType;
        this.classType=clsType;
		GPool.get(this);// 保证与池中类绑定类型
	}
	
	@Override
	public Class getClassType() {
		return classType;
	}
	@Override
	public FlyerEnum getMainType() {
		return FlyerEnum.PLANE;
	}
	@Override
	public int getPoolMaxSize() {
		return max;
	}
	@Override
	public int getSubType() {
		return subType;
	}
}
