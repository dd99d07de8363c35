package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Static front over one Stage with a y-down camera at the game's virtual size. The virtual area
 * stays centred; the extra screen area on either side is painted by the StageBorder.
 */
public class GStage {
	public interface GUpdateService {
		/** Runs once a frame; returning true removes the service. */
		boolean update(float delta);
	}

	public interface StageBorder {
		void drawHorizontalBorder(Batch batch, float width, float border);

		void drawVerticalBorder(Batch batch, float height, float border);
	}

	/** Seconds the game has run, summed from the frame deltas. */
	public static float gameTime;

	private static Stage stage;
	private static int width, height, offsetX, offsetY;
	private static StageBorder border;
	private static float delta;
	private static final GLayerGroup[] layers = new GLayerGroup[GLayer.values().length];
	private static final OrderedMap<String, GUpdateService> services = new OrderedMap<String, GUpdateService>();

	public static void init(int width, int height, int offsetX, int offsetY, StageBorder border) {
		GStage.width = width;
		GStage.height = height;
		GStage.offsetX = offsetX;
		GStage.offsetY = offsetY;
		GStage.border = border;
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, width, height);
		stage = new Stage(new ExtendViewport(width, height, camera));
		for (GLayer layer : GLayer.values()) {
			layers[layer.ordinal()] = new GLayerGroup();
			stage.addActor(layers[layer.ordinal()]);
		}
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	static Stage getStage() {
		return stage;
	}

	static void resize(int screenWidth, int screenHeight) {
		stage.getViewport().update(screenWidth, screenHeight, false);
		stage.getCamera().position.set(width / 2f + offsetX, height / 2f + offsetY, 0);
		stage.getCamera().update();
	}

	/** One frame: the update services, then the stage's actors. */
	static void update(float delta) {
		GStage.delta = delta;
		gameTime += delta;
		Array<String> names = services.orderedKeys();
		for (String name : names.toArray(String.class)) {
			GUpdateService service = services.get(name);
			if (service != null && service.update(delta) && services.get(name) == service) {
				services.remove(name);
			}
		}
		stage.act(delta);
	}

	static void draw() {
		stage.getViewport().apply();
		stage.draw();
		if (border == null) {
			return;
		}
		float worldW = stage.getViewport().getWorldWidth();
		float worldH = stage.getViewport().getWorldHeight();
		Batch batch = stage.getBatch();
		batch.setProjectionMatrix(stage.getCamera().combined);
		batch.begin();
		if (worldH > height) {
			border.drawHorizontalBorder(batch, worldW, -(worldH - height) / 2);
		}
		if (worldW > width) {
			border.drawVerticalBorder(batch, worldH, -(worldW - width) / 2);
		}
		batch.end();
	}

	public static void registerUpdateService(String name, GUpdateService service) {
		services.put(name, service);
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		getLayer(layer).addActor(actor);
	}

	public static void removeActor(GLayer layer, Actor actor) {
		getLayer(layer).removeActor(actor);
	}

	public static Group getLayer(GLayer layer) {
		return layers[layer.ordinal()];
	}

	public static void clearLayer(GLayer layer) {
		getLayer(layer).clearChildren();
	}

	public static void clearAllLayers() {
		for (GLayer layer : GLayer.values()) {
			clearLayer(layer);
		}
	}

	public static float getDelta() {
		return delta;
	}

	public static float getStageHeight() {
		return stage.getHeight();
	}
}
