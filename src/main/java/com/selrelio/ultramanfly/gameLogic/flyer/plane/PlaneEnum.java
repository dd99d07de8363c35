package com.selrelio.ultramanfly.gameLogic.flyer.plane;

import com.selrelio.ultramanfly.gameLogic.flyer.base.FlyerEnum;
import com.selrelio.ultramanfly.gameLogic.flyer.base.FlyerType;
import com.selrelio.ultramanfly.gameLogic.game.GPool;

public enum PlaneEnum implements FlyerType {
	user("user", 1, 0, UserPlane.class),
	enemy("enemy", 100, 1, EnemyPlane.class),
	boss("boss", 2, 2, Boss.class),
	bomb("bomb", 8, 3, BombPlane.class),
	;
	String name;

	int max;

	int subType;

	Class classType;

	private <T> PlaneEnum(String name, int max, int subType, Class<T> clsType) {
		this.name = name;
		this.max = max;
		this.subType = subType;
		this.classType = clsType;
		GPool.get(this);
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
