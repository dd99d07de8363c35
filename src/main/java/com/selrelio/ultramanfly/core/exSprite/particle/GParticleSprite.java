package com.selrelio.ultramanfly.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

/**
 * 一个粒子效果实例。非循环的效果播完后自动free; 不变换(默认)时粒子留在父组坐标中, 变换时随本组旋转缩放。
 */
public class GParticleSprite extends Group implements Pool.Poolable {
	private final GParticleSystem system;
	private final ParticleEffect effect;

	GParticleSprite(GParticleSystem system, ParticleEffect effect) {
		this.system = system;
		this.effect = effect;
		setTransform(false);
	}

	void start(float x, float y, boolean loop) {
		setPosition(x, y);
		setLoop(loop);
		effect.setPosition(isTransform() ? 0 : x, isTransform() ? 0 : y);
		effect.start();
	}

	public void free() {
		system.free(this);
	}

	public void setLoop(boolean loop) {
		for (ParticleEmitter emitter : effect.getEmitters()) {
			emitter.setContinuous(loop);
		}
	}

	public void setAdditive(boolean additive) {
		for (ParticleEmitter emitter : effect.getEmitters()) {
			emitter.setAdditive(additive);
		}
	}

	public void translate(float x, float y) {
		moveBy(x, y);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.setPosition(isTransform() ? 0 : getX(), isTransform() ? 0 : getY());
		effect.update(delta);
		if (effect.isComplete()) {
			free();
		}
	}

	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		effect.draw(batch);
		super.drawChildren(batch, parentAlpha);
	}

	@Override
	public void reset() {
		clearActions();
		clearChildren();
		setTransform(false);
		setVisible(true);
		setRotation(0);
		setScale(1);
		getColor().a = 1;
		effect.reset();
	}
}
