package com.selrelio.ultramanfly.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.ultramanfly.core.util.GLayer;

/**
 * 在duration秒内随机抖动一个层, 结束时放回原位
 */
public class GScreenShakeAction extends Action {
	static final float RANGE = 8;
	private float duration, time;
	private GLayer layer;
	private float x, y;

	public static GScreenShakeAction screenShake(float duration, GLayer layer) {
		GScreenShakeAction action = new GScreenShakeAction();
		action.duration = duration;
		action.layer = layer;
		return action;
	}

	@Override
	public boolean act(float delta) {
		Group group = layer.getGroup();
		// x and y hold the offset this shake added last frame; only that is taken back, so the
		// layer's own position and other shakes' offsets stay.
		group.moveBy(-x, -y);
		time += delta;
		if (time >= duration) {
			return true;
		}
		x = MathUtils.random(-RANGE, RANGE);
		y = MathUtils.random(-RANGE, RANGE);
		group.moveBy(x, y);
		return false;
	}
}
