package com.ralmenix.Particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

/**
 * 一个.px粒子效果实例: count个粒子依次从中心发出, 在life秒内移动、缩放、淡出后重新发出。
 */
public class GameParticle extends Group implements Pool.Poolable {
	private final GParticleSystem system;
	private final float[] px, py, vx, vy, age;

	GameParticle(GParticleSystem system) {
		this.system = system;
		int n = system.count;
		px = new float[n];
		py = new float[n];
		vx = new float[n];
		vy = new float[n];
		age = new float[n];
		reset();
	}

	private void emit(int i) {
		float degree = MathUtils.random(system.angleMin, system.angleMax);
		px[i] = 0;
		py[i] = 0;
		vx[i] = MathUtils.cosDeg(degree) * system.speed;
		vy[i] = -MathUtils.sinDeg(degree) * system.speed;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (int i = 0; i < age.length; i++) {
			age[i] += delta;
			if (age[i] >= system.life) {
				age[i] -= system.life;
				emit(i);
			}
			if (age[i] >= 0) {
				px[i] += vx[i] * delta;
				py[i] += vy[i] * delta;
			}
		}
	}

	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		float ox = isTransform() ? 0 : getX(), oy = isTransform() ? 0 : getY();
		float w = system.texture.getWidth(), h = system.texture.getHeight();
		Color color = getColor();
		for (int i = 0; i < age.length; i++) {
			if (age[i] < 0) {
				continue;
			}
			float t = age[i] / system.life;
			float scale = MathUtils.lerp(system.scaleStart, system.scaleEnd, t);
			float alpha = MathUtils.lerp(system.alphaStart, system.alphaEnd, t);
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * alpha);
			batch.draw(system.texture, ox + px[i] - w / 2, oy + py[i] - h / 2, w / 2, h / 2, w, h, scale, scale,
					0, 0, 0, (int) w, (int) h, false, false);
		}
		batch.setColor(Color.WHITE);
		super.drawChildren(batch, parentAlpha);
	}

	public void setAlpha(float alpha) {
		getColor().a = alpha;
	}

	/** 移出舞台并回到所属粒子系统的池 */
	public void dispose() {
		remove();
		system.free(this);
	}

	@Override
	public void reset() {
		clearActions();
		setVisible(true);
		setTransform(true);
		getColor().a = 1;
		for (int i = 0; i < age.length; i++) {
			age[i] = -i * system.life / age.length;
			emit(i);
		}
	}
}
