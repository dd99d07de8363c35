package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group whose children are drawn, and touched, only inside its clip area (local coordinates).
 * Without a clip area it acts as a plain group.
 */
public class GClipGroup extends Group {
	private Rectangle clip;

	public void setClipArea(float x, float y, float w, float h) {
		clip = new Rectangle(x, y, w, h);
	}

	public float getClipW() {
		return clip == null ? getWidth() : clip.width;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (clip == null) {
			super.draw(batch, parentAlpha);
			return;
		}
		if (clip.width <= 0 || clip.height <= 0) {
			return;
		}
		applyTransform(batch, computeTransform());
		if (clipBegin(clip.x, clip.y, clip.width, clip.height)) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
		resetTransform(batch);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (clip != null && !clip.contains(x, y)) {
			return null;
		}
		return super.hit(x, y, touchable);
	}
}
