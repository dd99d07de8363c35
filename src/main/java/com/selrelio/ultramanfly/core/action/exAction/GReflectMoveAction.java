package com.selrelio.ultramanfly.core.action.exAction;

/**
 * 在矩形(minX, minY)-(maxX, maxY)内移动, 碰到边界反弹
 */
public class GReflectMoveAction extends GSpeedMoveAction {
	private int minX, minY, maxX, maxY;

	public static GReflectMoveAction reflectMove(int speed, float degree, float duration, int minX, int minY,
			int maxX, int maxY, Object obj) {
		GReflectMoveAction action = new GReflectMoveAction();
		action.init(speed, degree, duration);
		action.minX = minX;
		action.minY = minY;
		action.maxX = maxX;
		action.maxY = maxY;
		return action;
	}

	@Override
	public boolean act(float delta) {
		boolean end = super.act(delta);
		float x = actor.getX(), y = actor.getY();
		if (x < minX || x > maxX) {
			degree = 180 - degree;
			x = x < minX ? 2 * minX - x : 2 * maxX - x;
		}
		if (y < minY || y > maxY) {
			degree = -degree;
			y = y < minY ? 2 * minY - y : 2 * maxY - y;
		}
		actor.setPosition(x, y);
		return end;
	}
}
