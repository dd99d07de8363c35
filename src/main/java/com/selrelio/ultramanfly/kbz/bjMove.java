/*
 * Scrolls two background actors one unit left on each run() call. Once either actor is entirely
 * past x = 0, it is placed right after the other, so the pair loops without a gap.
 */
package com.selrelio.ultramanfly.kbz;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class bjMove {

	private static float spend = -1.0f;
	Actor bj, bj1;

	public bjMove(Actor bj, Actor bj1) {
		this.bj = bj;
		this.bj1 = bj1;
	}

	public void run() {
		bj.setX(bj.getX() + spend);
		bj1.setX(bj1.getX() + spend);


		if (bj.getX() <= -bj.getWidth()) {
			bj.setX(bj1.getX() + bj1.getWidth());
		}
		if (bj1.getX() <= -bj1.getWidth()) {
			bj1.setX(bj.getX() + bj.getWidth());
		}
	}

}
