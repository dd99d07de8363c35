package com.selrelio.ultramanfly.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.selrelio.ultramanfly.gameLogic.game.GPool;

/**
 * 沿角度方向匀速(或变速)移动。速度单位: 像素/秒; 角度: 0向右, 90向屏幕上方(y向下增长);
 * duration为0时不结束。
 */
public class GSpeedMoveAction extends Action {
	protected float speed, degree, duration, time;
	protected float deltaSpeed, minSpeed, maxSpeed;
	protected boolean deltaSpeedChange;

	public static GSpeedMoveAction speedMove(float speed, float degree, float duration, Object obj) {
		GSpeedMoveAction action = new GSpeedMoveAction();
		action.init(speed, degree, duration);
		return action;
	}

	/**
	 * 速度每秒变化deltaSpeed, 限制在[minSpeed, maxSpeed]内; deltaSpeedChange为true时到达边界后反向变化。
	 * reuse来自GPool, 动作结束后回到该池。
	 */
	public static GSpeedMoveAction deltaSpeedMove(GSpeedMoveAction reuse, float speed, float deltaSpeed, float minSpeed,
			float maxSpeed, boolean deltaSpeedChange, float degree, float duration, Object obj) {
		GSpeedMoveAction action = reuse;
		if (action == null) {
			action = new GSpeedMoveAction();
		} else if (action.getPool() == null) {
			action.setPool(GPool.get(GSpeedMoveAction.class, 400));
		}
		action.init(speed, degree, duration);
		action.deltaSpeed = deltaSpeed;
		action.minSpeed = minSpeed;
		action.maxSpeed = maxSpeed;
		action.deltaSpeedChange = deltaSpeedChange;
		return action;
	}

	void init(float speed, float degree, float duration) {
		this.speed = speed;
		this.degree = degree;
		this.duration = duration;
		time = 0;
		deltaSpeed = 0;
	}

	@Override
	public boolean act(float delta) {
		if (duration > 0 && time + delta > duration) {
			delta = duration - time;
		}
		time += delta;
		if (deltaSpeed != 0) {
			speed += deltaSpeed * delta;
			if (speed > maxSpeed || speed < minSpeed) {
				speed = MathUtils.clamp(speed, minSpeed, maxSpeed);
				if (deltaSpeedChange) {
					deltaSpeed = -deltaSpeed;
				}
			}
		}
		actor.moveBy(MathUtils.cosDeg(degree) * speed * delta, -MathUtils.sinDeg(degree) * speed * delta);
		return duration > 0 && time >= duration;
	}

	@Override
	public void restart() {
		time = 0;
	}

	@Override
	public void reset() {
		super.reset();
		time = 0;
		deltaSpeed = 0;
	}
}
