/*
 * A scene2d group that draws its children with additive blending (source alpha, one) and then
 * restores normal alpha blending. Transform is off, so no extra matrix is pushed.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class PEffectGroup extends Group {

	public PEffectGroup() {
		setTransform(false);
	}

	// draw children with additive blending
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.drawChildren(batch, parentAlpha);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
