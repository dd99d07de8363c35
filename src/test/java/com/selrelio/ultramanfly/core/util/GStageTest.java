package com.selrelio.ultramanfly.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;

import org.junit.BeforeClass;
import org.junit.Test;

public class GStageTest {

	@BeforeClass
	public static void setUp() {
		GlStandIn.install();
		GStage.init(480, 848, 0, 0, null);
	}

	@Test
	public void layersAreStackedInOrderAndClearedOneByOne() {
		SnapshotArray<Actor> roots = GStage.getStage().getRoot().getChildren();
		GLayer[] order = {GLayer.bottom, GLayer.map, GLayer.sprite, GLayer.ui, GLayer.top, GLayer.top1};
		assertEquals(order.length, roots.size);
		for (int i = 0; i < order.length; i++) {
			assertSame(roots.get(i), order[i].getGroup());
		}
		Actor plane = new Actor(), button = new Actor();
		GStage.addToLayer(GLayer.sprite, plane);
		GStage.addToLayer(GLayer.ui, button);
		assertSame(GLayer.sprite.getGroup(), plane.getParent());

		GStage.clearLayer(GLayer.ui);
		assertEquals(null, button.getParent());
		assertSame(GLayer.sprite.getGroup(), plane.getParent());
		GStage.removeActor(GLayer.sprite, plane);
		assertEquals(0, GLayer.sprite.getGroup().getChildren().size);
	}

	@Test
	public void serviceRunsEachFrameUntilItReportsDone() {
		final int[] runs = new int[1];
		GStage.registerUpdateService("count", delta -> ++runs[0] == 3);
		float start = GStage.gameTime;
		for (int i = 0; i < 5; i++) {
			GStage.update(0.5f);
		}
		assertEquals(3, runs[0]);
		assertEquals(0.5f, GStage.getDelta(), 0);
		assertEquals(start + 2.5f, GStage.gameTime, 1e-4);

		final boolean[] replaced = new boolean[1];
		GStage.registerUpdateService("svc", delta -> false);
		GStage.registerUpdateService("svc", delta -> replaced[0] = true);
		GStage.update(0.1f);
		assertTrue(replaced[0]);
	}
}
