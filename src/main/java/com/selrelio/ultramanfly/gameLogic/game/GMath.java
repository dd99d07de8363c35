package com.selrelio.ultramanfly.gameLogic.game;

import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;

public class GMath {
	private static float pointX, pointY;

	/**
	 * Degree from (x1, y1) to (x2, y2) in [0, 360): 0 to the right, 90 up the screen (y grows
	 * downward), as Shooter.getRoleDegree measures it.
	 */
	public static float getDegree(float x1, float y1, float x2, float y2) {
		float degree = (float) Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));
		return degree < 0 ? degree + 360 : degree;
	}

	public static int[] toIntArray(String[] values) {
		int[] result = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = Integer.parseInt(values[i].trim());
		}
		return result;
	}

	/** The flyer's hit area {x, y, w, h} in stage coordinates, written into out. */
	public static int[] getHitRect(Flyer f, int[] area, int[] out) {
		out[0] = (int) (f.getX() + area[0] * f.getScaleX());
		out[1] = (int) (f.getY() + area[1] * f.getScaleY());
		out[2] = (int) (area[2] * Math.abs(f.getScaleX()));
		out[3] = (int) (area[3] * Math.abs(f.getScaleY()));
		return out;
	}

	public static void setPoint(float x, float y) {
		pointX = x;
		pointY = y;
	}

	public static float getPointX() {
		return pointX;
	}

	public static float getPointY() {
		return pointY;
	}
}
