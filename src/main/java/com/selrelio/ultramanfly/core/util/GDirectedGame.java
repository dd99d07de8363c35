package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.selrelio.ultramanfly.core.transitions.GTransition;

/**
 * Runs one GScreen at a time over GStage. With a transition, the last frame of the old screen and
 * the live frames of the new one are drawn into textures and handed to the transition until its
 * duration has passed.
 */
public abstract class GDirectedGame implements ApplicationListener {
	/** The running game, for GScreen.setScreen. */
	static GDirectedGame game;
	private GScreen screen;
	private GTransition transition;
	private float transitionTime;
	private FrameBuffer currFbo, nextFbo;
	private SpriteBatch transitionBatch;
	private final Vector2 touch = new Vector2();
	private boolean inputSet;

	public GDirectedGame() {
		game = this;
	}

	public void setScreen(GScreen screen) {
		setScreen(screen, null);
	}

	public void setScreen(GScreen next, GTransition transition) {
		boolean animate = transition != null && this.screen != null && transition.duration > 0;
		if (animate) {
			captureFrame(getFbo(true));
		}
		if (this.screen != null) {
			this.screen.hide();
			this.screen.dispose();
			// A new screen starts on an empty stage: the old screen's actors go with it.
			GStage.clearAllLayers();
		}
		this.screen = next;
		this.transition = animate ? transition : null;
		transitionTime = 0;
		if (!inputSet) {
			inputSet = true;
			GStage.getStage().addListener(stageEvents);
			Gdx.input.setInputProcessor(new InputMultiplexer(GStage.getStage(), new GestureDetector(gestures), keysAndTouches));
		}
		next.init();
		next.show();
	}

	public GScreen getScreen() {
		return screen;
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		GScreen current = screen;
		if (current != null) {
			current.render(delta);
		}
		GStage.update(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (transition == null) {
			GStage.draw();
			return;
		}
		captureFrame(getFbo(false));
		transitionTime += delta;
		float progress = Math.min(1, transitionTime / transition.duration);
		if (transitionBatch == null) {
			transitionBatch = new SpriteBatch();
		}
		transitionBatch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		transition.render(transitionBatch, currFbo.getColorBufferTexture(), nextFbo.getColorBufferTexture(), progress);
		if (progress >= 1) {
			transition = null;
		}
	}

	private FrameBuffer getFbo(boolean current) {
		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		FrameBuffer fbo = current ? currFbo : nextFbo;
		if (fbo == null || fbo.getWidth() != w || fbo.getHeight() != h) {
			if (fbo != null) {
				fbo.dispose();
			}
			fbo = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
			if (current) {
				currFbo = fbo;
			} else {
				nextFbo = fbo;
			}
		}
		return fbo;
	}

	private void captureFrame(FrameBuffer fbo) {
		fbo.begin();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		GStage.draw();
		fbo.end();
	}

	@Override
	public void resize(int width, int height) {
		GStage.resize(width, height);
		if (screen != null) {
			screen.resize(width, height);
		}
	}

	@Override
	public void pause() {
		if (screen != null) {
			screen.pause();
		}
	}

	@Override
	public void resume() {
		if (screen != null) {
			screen.resume();
		}
	}

	@Override
	public void dispose() {
		if (screen != null) {
			screen.hide();
			screen.dispose();
			screen = null;
		}
		if (currFbo != null) {
			currFbo.dispose();
		}
		if (nextFbo != null) {
			nextFbo.dispose();
		}
		if (transitionBatch != null) {
			transitionBatch.dispose();
		}
	}

	private Vector2 toStage(int x, int y) {
		return GStage.getStage().screenToStageCoordinates(touch.set(x, y));
	}

	private final InputAdapter keysAndTouches = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			if (GDevice.runKey(keycode)) {
				return true;
			}
			return screen != null && screen.gKeyDown(keycode);
		}

		@Override
		public boolean keyUp(int keycode) {
			return screen != null && screen.gKeyUp(keycode);
		}

		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			Vector2 p = toStage(x, y);
			return screen != null && screen.gTouchDown((int) p.x, (int) p.y, pointer, button);
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			Vector2 p = toStage(x, y);
			if (screen != null) {
				screen.gTouchUp((int) p.x, (int) p.y, pointer, button);
			}
			return false;
		}

		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			Vector2 p = toStage(x, y);
			if (screen != null) {
				screen.gTouchDragged((int) p.x, (int) p.y, pointer);
			}
			return false;
		}
	};

	private final GestureDetector.GestureAdapter gestures = new GestureDetector.GestureAdapter() {
		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			return screen != null && screen.gPan(x, y, deltaX, deltaY);
		}

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			return screen != null && screen.gFling(velocityX, velocityY, button);
		}
	};

	/** Passes the stage's own pointer events to the current screen. */
	private final InputListener stageEvents = new InputListener() {
		@Override
		public boolean mouseMoved(InputEvent event, float x, float y) {
			return screen != null && screen.gMouseMoved(event, x, y);
		}

		@Override
		public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
			return screen != null && screen.gScrolled(event, x, y, (int) amountY);
		}

		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			if (screen != null) {
				screen.gEnter(event, x, y, pointer, fromActor);
			}
		}
	};
}
