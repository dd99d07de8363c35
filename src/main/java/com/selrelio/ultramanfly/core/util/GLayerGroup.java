/*
 * A scene2d group whose children stop acting while pause is set, though it still draws as usual.
 */
package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GLayerGroup extends Group {
	private boolean pause;

	@Override
	public void act(float delta) {
		if(!pause){
			super.act(delta);
		}
	}

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

}
