package com.selrelio.ultramanfly.gameLogic.flyer.base;

/**
 * A kind of pooled flyer: the class to create, its pool size and its subtype.
 */
public interface FlyerType {
	Class getClassType();

	FlyerEnum getMainType();

	int getPoolMaxSize();

	int getSubType();
}
