package com.selrelio.ultramanfly.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The old screen turns and shrinks away over the new one.
 */
public class GTransitionRotationScale extends GTransition {
	private static final GTransitionRotationScale instance = new GTransitionRotationScale();
	private int turns;

	/** turns: whole extra turns of the old screen; 0 gives a half turn. */
	public static GTransitionRotationScale init(float duration, int turns) {
		instance.duration = duration;
		instance.turns = turns;
		return instance;
	}

	@Override
	public void render(Batch batch, Texture currentScreen, Texture nextScreen, float progress) {
		float w = currentScreen.getWidth(), h = currentScreen.getHeight();
		float scale = 1 - progress;
		float rotation = progress * (180 + 360 * turns);
		batch.begin();
		batch.draw(nextScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, nextScreen.getWidth(), nextScreen.getHeight(), false, true);
		batch.draw(currentScreen, 0, 0, w / 2, h / 2, w, h, scale, scale, rotation, 0, 0, (int) w, (int) h, false, true);
		batch.end();
	}
}
