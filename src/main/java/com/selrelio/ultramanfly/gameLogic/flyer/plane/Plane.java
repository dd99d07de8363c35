package com.selrelio.ultramanfly.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Shooter;
import com.selrelio.ultramanfly.gameLogic.flyer.goods.Goods;
import com.selrelio.ultramanfly.gameLogic.flyer.goods.GoodsEnum;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

public abstract class Plane extends Flyer {
	/** Goods models 6..8 are crystals worth 1..3. */
	private static final int CRYSTAL_MODEL = 6;
	private static final int GOODS_SPEED = 100;
	private static final int ABSORB_SPEED = 600;
	private static final int GOODS_RANGE = 100;

	/** Starts only the shooters whose indexes are given. */
	public void startShoot(int[] shooterIdx) {
		stopShoot();
		if (shooters == null || shooterIdx == null) {
			return;
		}
		for (int i : shooterIdx) {
			if (i >= 0 && i < shooters.length) {
				shooters[i].start();
			}
		}
	}

	public void setFireEffect(String name, int shooterIdx) {
		if (shooters == null || shooterIdx < 0 || shooterIdx >= shooters.length) {
			return;
		}
		shooters[shooterIdx].setFireEffect(name);
		if (fireEffect.getParent() == null) {
			GScene.getPEffectFG().addActor(fireEffect);
		}
	}

	public void clearFireEffect() {
		if (shooters != null) {
			for (Shooter s : shooters) {
				s.setFireEffect(null);
			}
		}
		SnapshotArray<Actor> children = fireEffect.getChildren();
		for (int i = children.size - 1; i >= 0; i--) {
			((GParticleSprite) children.get(i)).free();
		}
	}

	public void hited() {
		hited(true);
	}

	/** A hit: the plane flashes red when showEffect is set. */
	public void hited(boolean showEffect) {
		if (showEffect) {
			setColor(Color.RED);
			addAction(Actions.color(Color.WHITE, 0.1f));
		}
	}

	public float getHitedX() {
		return getX();
	}

	public float getHitedY() {
		return getY();
	}

	@Override
	public boolean removeFlyer() {
		clearFireEffect();
		fireEffect.remove();
		return super.removeFlyer();
	}

	/** Drops one goods of the given model; it drifts and is pulled in when the user comes near. */
	public void dropGoods(int goodsType) {
		Goods goods = newGoods(goodsType);
		goods.addMoveAction(0, GOODS_SPEED);
		goods.addAbsorbAction(0.5f, GOODS_RANGE, ABSORB_SPEED);
	}

	public void dropCrystal(int num) {
		dropCrystal(0, num, GOODS_RANGE);
	}

	/**
	 * Drops num crystals worth rate+1 each (rate 0..2); they are pulled in from within range (-1
	 * or 0: from anywhere).
	 */
	public void dropCrystal(int rate, int num, int range) {
		for (int i = 0; i < num; i++) {
			Goods goods = newGoods(CRYSTAL_MODEL + rate);
			goods.addMoveAction(0, MathUtils.random(GOODS_SPEED, GOODS_SPEED * 2));
			goods.addAbsorbAction(MathUtils.random(0.3f, 0.8f), range == 0 ? -1 : range, ABSORB_SPEED);
		}
	}

	private Goods newGoods(int model) {
		Goods goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);
		goods.setPosition(getHitedX(), getHitedY());
		goods.init(model);
		GScene.getGoods().addActor(goods);
		return goods;
	}
}
