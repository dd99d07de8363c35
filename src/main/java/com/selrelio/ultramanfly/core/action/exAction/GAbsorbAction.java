package com.selrelio.ultramanfly.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;

/**
 * 以speed(像素/秒)飞向目标的(offX, offY)偏移点, 到达后结束
 */
public class GAbsorbAction extends Action {
	private UserPlane target;
	private int offX, offY, speed;

	public static GAbsorbAction absorb(UserPlane target, int offX, int offY, int speed) {
		GAbsorbAction action = new GAbsorbAction();
		action.target = target;
		action.offX = offX;
		action.offY = offY;
		action.speed = speed;
		return action;
	}

	@Override
	public boolean act(float delta) {
		float dx = target.getX() + offX - actor.getX();
		float dy = target.getY() + offY - actor.getY();
		float len = (float) Math.sqrt(dx * dx + dy * dy);
		float step = speed * delta;
		if (len <= step) {
			actor.moveBy(dx, dy);
			return true;
		}
		actor.moveBy(dx * step / len, dy * step / len);
		return false;
	}
}
