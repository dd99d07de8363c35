package com.selrelio.ultramanfly.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.Bullet;
import com.selrelio.ultramanfly.gameLogic.game.GMath;

/**
 * 追踪移动: 每秒最多转向maxDeltaDegree度朝向目标; 目标消失后朝向备用点(若有), 否则直线飞行。
 */
public class GTrackMoveAction extends GSpeedMoveAction {
	private Flyer target;
	private boolean hasPoint;
	private float pointX, pointY;
	private float maxDeltaDegree;

	public static GTrackMoveAction trackMove(Flyer target, float speed, float degree, float maxDeltaDegree,
			float duration, Object obj) {
		GTrackMoveAction action = new GTrackMoveAction();
		action.init(speed, degree, duration);
		action.target = target;
		action.maxDeltaDegree = maxDeltaDegree;
		return action;
	}

	public static GTrackMoveAction trackMove(Flyer target, float x, float y, float speed, float degree,
			float maxDeltaDegree, float duration, Object obj) {
		GTrackMoveAction action = trackMove(target, speed, degree, maxDeltaDegree, duration, obj);
		action.hasPoint = true;
		action.pointX = x;
		action.pointY = y;
		return action;
	}

	@Override
	public boolean act(float delta) {
		if (target != null && !target.isAlive()) {
			target = null;
		}
		if (target != null || hasPoint) {
			float want = GMath.getDegree(actor.getX(), actor.getY(), getTargetX(), getTargetY());
			float turn = ((want - degree) % 360 + 540) % 360 - 180;
			float max = maxDeltaDegree * delta;
			degree = (degree + MathUtils.clamp(turn, -max, max) + 360) % 360;
			Flyer flyer = (Flyer) actor;
			flyer.setDegree(degree);
			if (flyer instanceof Bullet) {
				((Bullet) flyer).rotate();
			}
		}
		return super.act(delta);
	}

	public Flyer getTarget() {
		return target;
	}

	public float getTargetX() {
		return target != null ? target.getX() : pointX;
	}

	public float getTargetY() {
		return target != null ? target.getY() : pointY;
	}
}
