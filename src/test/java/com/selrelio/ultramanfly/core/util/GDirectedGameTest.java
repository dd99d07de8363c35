package com.selrelio.ultramanfly.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.selrelio.ultramanfly.core.transitions.GTransition;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GDirectedGameTest {
	static class Screen extends GScreen {
		final List<String> log = new ArrayList<String>();
		public void init() { log.add("init"); }
		public void run() { log.add("run"); }
		public void show() { log.add("show"); }
		public void hide() { log.add("hide"); }
		public void dispose() { log.add("dispose"); }
	}

	static class Game extends GDirectedGame {
		public void create() {
		}
	}

	@BeforeClass
	public static void setUp() {
		GlStandIn.install();
		GStage.init(480, 848, 0, 0, null);
	}

	@Test
	public void screenChangeWithoutTransitionIsImmediate() {
		Game game = new Game();
		Screen first = new Screen(), second = new Screen(), third = new Screen();
		game.setScreen(first);
		game.render();
		game.setScreen(second);
		game.setScreen(third, null);
		assertEquals("[init, show, run, hide, dispose]", first.log.toString());
		assertEquals("[init, show, hide, dispose]", second.log.toString());
		assertSame(third, game.getScreen());
	}

	@Test
	public void transitionRunsForItsDurationOverTheNewScreen() {
		final List<Float> progress = new ArrayList<Float>();
		GTransition transition = new GTransition() {
			public void render(Batch batch, Texture current, Texture next, float p) {
				progress.add(p);
			}
		};
		transition.duration = 0.25f;
		Game game = new Game();
		Screen first = new Screen(), second = new Screen();
		game.setScreen(first);
		game.setScreen(second, transition);
		assertEquals("[init, show, hide, dispose]", first.log.toString());
		assertSame(second, game.getScreen());
		for (int i = 0; i < 4; i++) {
			game.render();
		}
		assertEquals(3, progress.size());
		assertEquals(0.4f, progress.get(0), 1e-4);
		assertEquals(1f, progress.get(2), 0);
		assertEquals("[init, show, run, run, run, run]", second.log.toString());
	}
}
