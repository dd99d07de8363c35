package com.selrelio.ultramanfly.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a number from one region holding a row of equal glyphs: "0123456789" followed by the
 * extra characters. The anchor places the number around its position: anchor / 3 picks left,
 * centre or right, anchor % 3 top, centre or bottom (0 left-top, 4 centre, 6 right-top).
 */
public class GNumSprite extends Actor {
	private static final String DIGITS = "0123456789";
	private final String glyphChars;
	private final TextureRegion[] glyphs;
	private final int spacing;
	private int anchor;
	private String text = "";

	public GNumSprite(TextureRegion region, int num, int spacing) {
		this(region, num + "", "", spacing, 0);
	}

	/** With centred true, scaling and rotation happen about the number's centre. */
	public GNumSprite(TextureRegion region, int num, int spacing, boolean centred) {
		this(region, num, spacing);
		if (centred) {
			setOrigin(getWidth() / 2, getHeight() / 2);
		}
	}

	public GNumSprite(TextureRegion region, int num, int spacing, byte anchor) {
		this(region, num + "", "", spacing, anchor);
	}

	public GNumSprite(TextureRegion region, String text, String extraChars, int spacing, int anchor) {
		glyphChars = DIGITS + extraChars;
		int w = region.getRegionWidth() / glyphChars.length();
		glyphs = new TextureRegion[glyphChars.length()];
		for (int i = 0; i < glyphs.length; i++) {
			glyphs[i] = new TextureRegion(region, i * w, 0, w, region.getRegionHeight());
		}
		this.spacing = spacing;
		this.anchor = anchor;
		setNum(text);
	}

	public void setNum(int num) {
		setNum(num + "");
	}

	public void setNum(String text) {
		this.text = text;
		int n = 0;
		for (int i = 0; i < text.length(); i++) {
			if (glyphChars.indexOf(text.charAt(i)) >= 0) {
				n++;
			}
		}
		float glyphW = glyphs[0].getRegionWidth();
		setSize(n == 0 ? 0 : n * glyphW + (n - 1) * spacing, glyphs[0].getRegionHeight());
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		float old = batch.getPackedColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float x = getX() - getWidth() * (anchor / 3) / 2;
		float y = getY() - getHeight() * (anchor % 3) / 2;
		for (int i = 0; i < text.length(); i++) {
			int g = glyphChars.indexOf(text.charAt(i));
			if (g < 0) {
				continue;
			}
			TextureRegion glyph = glyphs[g];
			batch.draw(glyph, x, y, getX() + getOriginX() - x, getY() + getOriginY() - y,
					glyph.getRegionWidth(), glyph.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
			x += glyph.getRegionWidth() + spacing;
		}
		batch.setPackedColor(old);
	}
}
