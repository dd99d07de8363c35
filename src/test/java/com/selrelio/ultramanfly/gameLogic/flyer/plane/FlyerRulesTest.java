package com.selrelio.ultramanfly.gameLogic.flyer.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.base.FlyerEnum;
import com.selrelio.ultramanfly.gameLogic.flyer.base.FlyerType;
import com.selrelio.ultramanfly.gameLogic.game.GMath;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;

public class FlyerRulesTest {
	public static class Box extends Flyer {
		public Box() {
			hitArea = new int[][] { { -10, -10, 20, 20 } };
		}
	}

	static final FlyerType BOX = new FlyerType() {
		public Class getClassType() { return Box.class; }
		public FlyerEnum getMainType() { return FlyerEnum.PLANE; }
		public int getPoolMaxSize() { return 4; }
		public int getSubType() { return 0; }
	};

	/** An enemy whose death effects are recorded instead of drawn. */
	static class Enemy extends EnemyPlane {
		int crystals, goods;
		boolean destroyed;

		@Override
		public void dropCrystal(int rate, int num, int range) { crystals += num; }

		@Override
		public void dropGoods(int goodsType) { goods++; }

		@Override
		public void destroy() { destroyed = true; }
	}

	@Test
	public void areasHitOnlyWhenTheyOverlap() {
		Flyer a = new Box(), b = new Box();
		a.setPosition(100, 100);
		b.setPosition(119, 100);
		assertTrue(a.hit(b));
		b.setPosition(120, 100);
		assertFalse(a.hit(b));
		assertTrue(a.hit(109, 91, a.getHitArea()[0]));
	}

	@Test
	public void deathAddsScoreAndKillsAndDrops() {
		Enemy e = new Enemy();
		e.setHp(30);
		e.score = 50;
		e.dropCrystal = 3;
		e.dropItem = 100;
		int score = GPlayData.getScore(), kills = GMap.getKillNum();
		e.reduceHp(20);
		assertEquals(score, GPlayData.getScore());
		e.reduceHp(20);
		e.reduceHp(20);
		assertEquals(score + 50, GPlayData.getScore());
		assertEquals(kills + 1, GMap.getKillNum());
		assertEquals(3, e.crystals);
		assertEquals(1, e.goods);
		assertTrue(e.destroyed);
	}

	@Test
	public void poolHandsBackAFreedFlyer() {
		Group world = new Group();
		Flyer f = Flyer.createFlyer(BOX);
		world.addActor(f);
		assertTrue(f.removeFlyer());
		assertFalse(f.removeFlyer());
		assertSame(f, Flyer.createFlyer(BOX));
	}

	@Test
	public void degreeIsMeasuredUpTheScreen() {
		assertEquals(0, GMath.getDegree(0, 0, 10, 0), 0.01f);
		assertEquals(90, GMath.getDegree(0, 0, 0, -10), 0.01f);
		assertEquals(225, GMath.getDegree(0, 0, -10, 10), 0.01f);
	}
}
