package com.selrelio.ultramanfly.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 播放一个帧动画的Actor, 以自身坐标为中心绘制。
 * 模式: MODE_LOOP 循环, MODE_ONCE 正向播放一次, MODE_REVERSED 反向播放一次;
 * 播放一次的动画停在最后一帧并通知完成监听。
 */
public class GSimpleAnimation extends Actor {
	public static final byte MODE_LOOP = 0;
	public static final byte MODE_ONCE = 2;
	public static final byte MODE_REVERSED = 3;

	private Animation<TextureRegion> animation;
	private byte mode;
	private float stateTime;
	private boolean complete;
	private GAnimationManager.GAnimationCompleteListener listener;

	public GSimpleAnimation(String animation, String action) {
		changeAnimation(animation, action, MODE_LOOP);
	}

	public void changeAnimation(String animation, String action, byte mode) {
		this.animation = GAnimationManager.getAnimation(animation, action);
		this.mode = mode;
		stateTime = 0;
		complete = false;
		setName(action);
		TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) this.animation.getKeyFrames()[0];
		setSize(frame.originalWidth, frame.originalHeight);
	}

	public void setCompleteListener(GAnimationManager.GAnimationCompleteListener listener) {
		this.listener = listener;
	}

	public boolean isComplete() {
		return complete;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		if (mode != MODE_LOOP && !complete && animation.isAnimationFinished(stateTime)) {
			complete = true;
			if (listener != null) {
				listener.complete(this);
			}
		}
	}

	public TextureRegion getKeyFrame() {
		if (mode == MODE_LOOP) {
			return animation.getKeyFrame(stateTime, true);
		}
		float time = mode == MODE_REVERSED ? animation.getAnimationDuration() - stateTime : stateTime;
		return animation.getKeyFrame(Math.max(time, 0), false);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) getKeyFrame();
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float left = getX() - frame.originalWidth / 2f;
		float top = getY() - frame.originalHeight / 2f;
		batch.draw(frame, left + frame.offsetX, top + frame.offsetY, frame.originalWidth / 2f - frame.offsetX,
				frame.originalHeight / 2f - frame.offsetY, frame.packedWidth, frame.packedHeight, getScaleX(),
				getScaleY(), getRotation());
	}
}
