package com.selrelio.ultramanfly.gameLogic.flyer.base;

public enum FlyerEnum {
	PLANE, GOODS
}
