package com.selrelio.ultramanfly.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;

/**
 * 等待time秒后炸开: 子弹以其子发射器射出子弹
 */
public class GBulletBurstAction extends Action {
	private float time;

	public static GBulletBurstAction bulletBurst(float time) {
		GBulletBurstAction action = new GBulletBurstAction();
		action.time = time;
		return action;
	}

	@Override
	public boolean act(float delta) {
		time -= delta;
		if (time > 0) {
			return false;
		}
		((Flyer) actor).startShoot();
		return true;
	}
}
