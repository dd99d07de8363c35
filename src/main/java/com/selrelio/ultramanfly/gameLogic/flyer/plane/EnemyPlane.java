package com.selrelio.ultramanfly.gameLogic.flyer.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.core.action.exAction.GSimpleAction;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.game.GEnemyData;
import com.selrelio.ultramanfly.gameLogic.game.GPlaneAniData;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

/** An enemy of the map; its model indexes GEnemyData. */
public class EnemyPlane extends Plane {
	/** The goods an enemy may drop: a power-up. */
	private static final int DROP_GOODS = 1;

	protected static GSimpleAction.ActInterface destroyInterface = new GSimpleAction.ActInterface() {
		@Override
		public boolean act(float delta, Actor actor) {
			((EnemyPlane) actor).destroyOver();
			return true;
		}
	};

	protected int destroyIndex;
	protected int dropCrystal;
	protected int score;
	protected int dropItem;
	private boolean destroyed;

	public GPlaneAniData getAniData() {
		return GPlaneAniData.getEnemy(GEnemyData.getData(model).getModel());
	}

	@Override
	public void init(int model) {
		super.init(model);
		GEnemyData data = GEnemyData.getData(model);
		isFriend = false;
		destroyed = false;
		destroyIndex = 0;
		hp = hpMax = data.getHp();
		score = data.getScore();
		dropCrystal = data.getCrytical();
		dropItem = data.getDropItem();
		GPlaneAniData ani = getAniData();
		hitArea = ani.getHitArea();
		changeAnimation(ani.getPack(), ani.getAnimation());
		initShooter(data.getShooters() == null ? null : GShooterData.getShooters(data.getShooters()));
		initPlaneEffect(data);
	}

	/** The particle that follows this model, if its data names one. */
	public void initPlaneEffect(GEnemyData data) {
		String effect = getAniData().getEffect();
		if (effect != null && effect.length() > 0) {
			initPartical(effect);
		}
	}

	@Override
	public void reduceHp(int attack) {
		if (destroyed) {
			return;
		}
		super.reduceHp(attack);
		if (hp <= 0) {
			destroyed = true;
			canHited = false;
			GPlayData.addScore(score);
			GPlayData.addKillNum();
			GMap.addKillNum();
			dropCrystal();
			dropGoods();
			destroy();
		}
	}

	/** True once hp is at or below the given value. */
	public boolean checkHp(int hpLimit) {
		return hp <= hpLimit;
	}

	public void destroy() {
		stopShoot();
		addBoomEffect();
		addBoomSound();
		removeFlyer();
	}

	/** The last explosion of a long death (Boss). */
	public void destroyOver() {
		destroyIndex++;
		addBoomEffect();
	}

	public void addBoomEffect() {
		GScene.addParticle("boom_s", GScene.getPEffectFG(), getHitedX(), getHitedY(), false);
	}

	public void addBoomSound() {
		GSound.playSound("boom_m.ogg");
	}

	public void dropCrystal() {
		dropCrystal(0, dropCrystal, -1);
	}

	public void dropGoods() {
		if (MathUtils.random(99) < dropItem) {
			dropGoods(DROP_GOODS);
		}
	}

	@Override
	public float getHitedX() {
		return getX() + getAniData().getHitedX();
	}

	@Override
	public float getHitedY() {
		return getY() + getAniData().getHitedY();
	}
}
