package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.selrelio.ultramanfly.core.transitions.GTransition;

/**
 * A game screen run by GDirectedGame: init when it becomes current, run each frame, dispose when
 * it is left. Touch coordinates are in stage coordinates.
 */
public abstract class GScreen implements Screen {

	public abstract void init();

	public abstract void run();

	@Override
	public void render(float delta) {
		run();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void resize(int width, int height) {
	}

	public void setScreen(GScreen screen) {
		GDirectedGame.game.setScreen(screen);
	}

	public void setScreen(GScreen screen, GTransition transition) {
		GDirectedGame.game.setScreen(screen, transition);
	}

	public boolean isKeyPressed(int key) {
		return Gdx.input.isKeyPressed(key);
	}

	public boolean gTouchDown(int x, int y, int pointer, int button) {
		return false;
	}

	public void gTouchUp(int x, int y, int pointer, int button) {
	}

	public void gTouchDragged(int x, int y, int pointer) {
	}

	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	public boolean gPan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	public boolean gFling(float velocityX, float velocityY, int button) {
		return false;
	}

	public boolean gMouseMoved(InputEvent event, float x, float y) {
		return false;
	}

	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		return false;
	}

	public void gEnter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
	}
}
