package com.selrelio.ultramanfly.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;

/**
 * 将飞行物移出场景并放回对象池
 */
public class GRemoveFlyerAction extends Action {

	public static GRemoveFlyerAction removeFlyer() {
		return new GRemoveFlyerAction();
	}

	@Override
	public boolean act(float delta) {
		((Flyer) actor).removeFlyer();
		return true;
	}
}
