package com.selrelio.ultramanfly.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.ultramanfly.core.util.GShapeTools;

/**
 * A group of plain shapes, each a GShape child, drawn in the group's colour.
 */
public class GShapeSprite extends Group {

	public class GShape extends Actor {
		private final boolean filled;
		private final boolean line;

		GShape(boolean filled, boolean line) {
			this.filled = filled;
			this.line = line;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			Color c = GShapeSprite.this.getColor();
			Color color = new Color(c.r, c.g, c.b, parentAlpha);
			if (line) {
				GShapeTools.drawRectangle(batch, color, getX(), getY(), getWidth() == 0 ? 1 : getWidth(),
						getHeight() == 0 ? 1 : getHeight(), true);
			} else {
				GShapeTools.drawRectangle(batch, color, getX(), getY(), getWidth(), getHeight(), filled);
			}
		}
	}

	public void createRectangle(boolean filled, float x, float y, float w, float h) {
		GShape shape = new GShape(filled, false);
		shape.setBounds(x, y, w, h);
		addActor(shape);
	}

	/** An axis-aligned line one pixel wide, from (x1, y1) to (x2, y2). */
	public void createLine(int x1, int y1, int x2, int y2) {
		GShape shape = new GShape(true, true);
		shape.setBounds(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
		addActor(shape);
	}
}
