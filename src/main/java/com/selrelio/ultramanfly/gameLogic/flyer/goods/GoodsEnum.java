/*
 * Registers the goods flyer type: a single constant that maps to the Goods class with subType 0,
 * in the GOODS main category, with a pool cap of 300. The constructor hands each constant to
 * GPool.get while the enum is being initialised.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.goods;

import com.selrelio.ultramanfly.gameLogic.flyer.base.FlyerEnum;
import com.selrelio.ultramanfly.gameLogic.flyer.base.FlyerType;
import com.selrelio.ultramanfly.gameLogic.game.GPool;

public enum GoodsEnum implements FlyerType
{
	goods("goods", 0, Goods.class);

	public static final byte T_CRYSTAL = 1;
	public static final byte T_GOODS = 0;

	String name;
	int subType;
	Class classType;

	private <T> GoodsEnum(String name, int subType,
			Class<T> classType) {
		this.name = name;
		this.subType = subType;
		this.classType = classType;
		GPool.get(this);
	}

	@Override
	public Class getClassType() {

		return classType;
	}

	@Override
	public FlyerEnum getMainType() {

		return FlyerEnum.GOODS;
	}

	@Override
	public int getPoolMaxSize() {

		return 300;
	}

	@Override
	public int getSubType() {

		return subType;
	}
}
