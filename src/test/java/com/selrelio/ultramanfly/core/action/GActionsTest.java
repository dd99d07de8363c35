package com.selrelio.ultramanfly.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.ultramanfly.core.action.exAction.GReflectMoveAction;
import com.selrelio.ultramanfly.core.action.exAction.GSequenceAction;
import com.selrelio.ultramanfly.core.action.exAction.GShooterAction;
import com.selrelio.ultramanfly.core.action.exAction.GSimpleAction;
import com.selrelio.ultramanfly.core.action.exAction.GSpeedMoveAction;
import com.selrelio.ultramanfly.core.action.exAction.GTrackMoveAction;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Shooter;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.CommonBullet;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GActionsTest {

	@Test
	public void speedMoveFollowsDegreeAndEndsAtDuration() {
		Actor a = new Actor();
		GSpeedMoveAction move = GSpeedMoveAction.speedMove(100, 90, 1, null);
		a.addAction(move);
		assertFalse(move.act(0.5f));
		assertEquals(-50, a.getY(), 0.01f);
		assertTrue(move.act(0.8f));
		assertEquals(0, a.getX(), 0.01f);
		assertEquals(-100, a.getY(), 0.01f);
	}

	@Test
	public void trackMoveTurnsTowardTargetAtMostMaxDeltaDegree() {
		CommonBullet bullet = new CommonBullet();
		CommonBullet target = new CommonBullet();
		target.setHp(1);
		target.setPosition(100, 0);
		GTrackMoveAction track = GTrackMoveAction.trackMove(target, 100, 90, 45, 0, null);
		bullet.addAction(track);
		track.act(1);
		assertEquals(45, bullet.getDegree(), 0.01f);
		assertEquals(100, track.getTargetX(), 0);
		target.setHp(0);
		track.act(0.1f);
		assertEquals(null, track.getTarget());
	}

	@Test
	public void reflectMoveStaysInsideItsBox() {
		Actor a = new Actor();
		a.setPosition(40, 40);
		GReflectMoveAction move = GReflectMoveAction.reflectMove(100, 45, 0, 0, 0, 50, 50, null);
		a.addAction(move);
		float minX = 50;
		for (int i = 0; i < 100; i++) {
			assertFalse(move.act(0.05f));
			assertTrue(a.getX() >= 0 && a.getX() <= 50 && a.getY() >= 0 && a.getY() <= 50);
			minX = Math.min(minX, a.getX());
		}
		assertTrue(minX < 10);
	}

	@Test
	public void sequenceRunsSecondAfterFirstEnds() {
		final List<String> log = new ArrayList<String>();
		Actor a = new Actor();
		a.addAction(GSequenceAction.sequence(step(log, "a", 2), step(log, "b", 1)));
		for (int i = 0; i < 4; i++) {
			a.act(0.1f);
		}
		assertEquals("[a, a, b]", log.toString());
		assertEquals(0, a.getActions().size);
	}

	private static GSimpleAction step(final List<String> log, final String name, final int frames) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			int n;

			public boolean act(float delta, Actor actor) {
				log.add(name);
				return ++n == frames;
			}
		});
	}

	@Test
	public void groupShootFansEachGroupAndWaitsBetweenGroups() {
		final List<Float> shots = new ArrayList<Float>();
		GShooterData data = new GShooterData();
		data.setDegree(270);
		data.setSpeed(200);
		Shooter shooter = new Shooter() {
			public void addFireEffect() {
			}

			public void shoot(float degree, float speed) {
				shots.add(degree);
			}
		};
		shooter.setData(data);
		GShooterAction action = GShooterAction.groupShoot(shooter, 2, 0.5f, 5, 3, 0, 10, 0, 0.5f);
		action.act(0.25f);
		assertEquals(0, shots.size());
		action.act(0.25f);
		assertEquals("[260.0, 270.0, 280.0]", shots.toString());
		action.act(0.25f);
		assertEquals(3, shots.size());
		action.act(0.25f);
		assertEquals("[260.0, 270.0, 280.0, 265.0, 275.0, 285.0]", shots.toString());
	}
}
