package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Shapes drawn with the batch, from one white pixel. A negative width or height extends the
 * rectangle the other way.
 */
public class GShapeTools {
	private static Texture pixel;

	public static void drawRectangle(Batch batch, Color color, float x, float y, float w, float h, boolean filled) {
		if (pixel == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			pixel = new Texture(pixmap);
			pixmap.dispose();
		}
		float old = batch.getPackedColor();
		batch.setColor(color);
		if (filled) {
			batch.draw(pixel, x, y, w, h);
		} else {
			float sx = Math.signum(w), sy = Math.signum(h);
			batch.draw(pixel, x, y, w, sy);
			batch.draw(pixel, x, y + h - sy, w, sy);
			batch.draw(pixel, x, y, sx, h);
			batch.draw(pixel, x + w - sx, y, sx, h);
		}
		batch.setPackedColor(old);
	}
}
