package com.selrelio.ultramanfly.my;

import com.badlogic.gdx.math.MathUtils;

public class GameRandom {

	/** 0 ~ n-1 */
	public static int result(int n) {
		return MathUtils.random(n - 1);
	}

	/** a ~ b */
	public static int result(int a, int b) {
		return MathUtils.random(a, b);
	}

	/** The first n ids of arr in a shuffled order. */
	public static int[] restlt_2(int n, int[] arr) {
		int[] ids = new int[n];
		System.arraycopy(arr, 0, ids, 0, n);
		for (int i = n - 1; i > 0; i--) {
			int j = MathUtils.random(i);
			int tmp = ids[i];
			ids[i] = ids[j];
			ids[j] = tmp;
		}
		return ids;
	}

	/** true with the given chance in percent */
	public static boolean isSuccess(int percent) {
		return result(100) < percent;
	}
}
