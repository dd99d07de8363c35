package com.selrelio.ultramanfly.core.exSprite;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.selrelio.ultramanfly.core.util.GlStandIn;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class GNumSpriteTest {
	static Texture strip;

	@BeforeClass
	public static void setUp() {
		GlStandIn.install();
		strip = new Texture(new Pixmap(110, 20, Pixmap.Format.RGBA8888));
	}

	/** Draws the sprite and returns "glyphX@x,y" for each glyph drawn. */
	static List<String> draw(GNumSprite sprite) {
		final List<String> drawn = new ArrayList<String>();
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] {Batch.class}, (p, m, a) -> {
			if (m.getName().equals("draw") && a[0] instanceof TextureRegion) {
				drawn.add(((TextureRegion) a[0]).getRegionX() + "@" + a[1] + "," + a[2]);
			}
			return m.getReturnType() == float.class ? 0f : null;
		});
		sprite.draw(batch, 1);
		return drawn;
	}

	@Test
	public void digitsComeFromTheStripAndTheAnchorPlacesThem() {
		TextureRegion digits = new TextureRegion(strip, 0, 0, 100, 20);
		GNumSprite num = new GNumSprite(digits, 907, -2);
		num.setPosition(50, 60);
		assertEquals(26, num.getWidth(), 0);
		assertEquals("[90@50.0,60.0, 0@58.0,60.0, 70@66.0,60.0]", draw(num).toString());

		num.setNum(4);
		num.setAnchor(4);
		assertEquals("[40@45.0,50.0]", draw(num).toString());

		GNumSprite right = new GNumSprite(digits, 12, 0, (byte) 6);
		right.setPosition(400, 10);
		assertEquals("[10@380.0,10.0, 20@390.0,10.0]", draw(right).toString());
	}

	@Test
	public void textUsesTheExtraGlyphsAfterTheDigits() {
		GNumSprite percent = new GNumSprite(new TextureRegion(strip), "0%", "%", 0, 0);
		percent.setNum(75 + "%");
		assertEquals("[70@0.0,0.0, 50@10.0,0.0, 100@20.0,0.0]", draw(percent).toString());
	}
}
