package com.selrelio.ultramanfly.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.BeforeClass;
import org.junit.Test;

public class GClipGroupTest {

	@BeforeClass
	public static void setUp() {
		GlStandIn.install();
		GStage.init(480, 848, 0, 0, null);
	}

	@Test
	public void childrenAreDrawnAndTouchedOnlyInsideTheClipArea() {
		GClipGroup group = new GClipGroup();
		group.setPosition(100, 200);
		Actor child = new Actor();
		child.setBounds(0, 0, 300, 300);
		group.addActor(child);
		group.setClipArea(10, 20, 50, 40);
		GStage.addToLayer(GLayer.ui, group);

		GlStandIn.scissors.clear();
		GStage.draw();
		// y-down stage on a 480x848 screen: stage y 220..260 is screen y 588..628
		assertArrayEquals(new int[] {110, 588, 50, 40}, GlStandIn.scissors.get(0));
		assertSame(child, group.hit(30, 30, true));
		assertEquals(null, group.hit(5, 30, true));
		assertEquals(null, group.hit(30, 70, true));
		GStage.clearLayer(GLayer.ui);
	}
}
