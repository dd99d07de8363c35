/*
 * Turns an enemy plane into a boss. It registers itself as the current boss, plays a cry two
 * seconds after init and runs an AI action that changeAI can replace. As hp falls past fixed
 * fractions of hpMax, reduceHp spawns particles into fogEffect; run keeps that group on the boss
 * and removeFlyer frees it. checkHp with a positive value can trigger a transform stage with
 * effects, drops and AI removal. destroy plays a timed death sequence before removal, and hits are
 * ignored while isTransform is set.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.action.exAction.GRemoveFlyerAction;
import com.selrelio.ultramanfly.core.action.exAction.GScreenShakeAction;
import com.selrelio.ultramanfly.core.action.exAction.GSimpleAction;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.PEffectGroup;
import com.selrelio.ultramanfly.gameLogic.game.GData;
import com.selrelio.ultramanfly.gameLogic.game.GEnemyData;
import com.selrelio.ultramanfly.gameLogic.game.GPlaneAniData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

public class Boss extends EnemyPlane
{
	static final int FOG_NUM = 5;
	private static final int GOODS_WAIT = 20;

	private boolean isTransform;
	int tranformHp;
	PEffectGroup fogEffect = new PEffectGroup();// boss 血量浓雾效果特效
	float goodsWait;

	int[][] hitArea2;
	Action ai;

	private void runGoodsWait() 
	{
		int level = GPlayData.getRank();
		if (level > 2 || GMap.getGameMode() != 0)
			return;
		if (goodsWait >= 0)
			goodsWait -= Gdx.graphics.getDeltaTime();
		else 
		{
			dropGoods(1);
			goodsWait = GOODS_WAIT;
		}
	}

	private void transform() 
	{
		final GParticleSprite p = GScene.getParticleSystem("bossbianshen")
				.create(GScene.getPEffectFG(), getX(), getY());
		addAction(new Action() 
		{
			@Override
			public boolean act(float delta) 
			{
				p.setPosition(getX(), getY());
				return false;
			}
		});
	}

	@Override
	public void addBoomEffect() 
	{
		GScene.addParticle("bossdeath", GScene.getPEffectFG(), getX(), getY(),
				false);
	}

	@Override
	public void addBoomSound() 
	{
		GSound.playSound("boom_l.ogg");
	}

	public void addSound() 
	{
		addAction(new Action() 
		{
			float time = 0;
			// The sound index is 1..3, taken from the rank; rank 4 gives 2. Returning true after
			// the sound plays ends the action.
			int id = GPlayData.getRank() % 3 + 1;

			@Override
			public boolean act(float delta) 
			{
				time += delta;
				if (time >= 2) 
				{
					GSound.playSound("jiao" + id + ".mp3");
					return true;
				}
				return false;
			}
		});
	}

	public void changeAI(String name) 
	{
		if (ai != null) 
		{
			// Only when an AI is being replaced, not on the first call, does the hit area switch
			// to hitArea2.
			hitArea = hitArea2;
			removeAction(ai);
		}
		stopShoot();
		ai = GData.getAction(name);
		addAction(ai);
	}

	@Override
	public boolean checkHp(int tranformHp) 
	{
		// The argument goes to super.checkHp and, when positive, is also kept in tranformHp. A
		// death reported with a positive value starts the transform effects, two drops, AI removal
		// and the clearing of enemy bullets.
		boolean isDead = super.checkHp(tranformHp);
		if (tranformHp > 0) 
		{
			this.tranformHp = tranformHp;
			if (isDead) 
			{
				transform();
				GScene.addParticle("boom_m", GScene.getPEffectFG(), getX(),
						getY(), false);
				GSound.playSound("boom_m.ogg");
				GSound.playSound("jiao" + (GPlayData.getRank() % 3 + 1) + ".mp3");
				dropGoods(1);
				dropGoods(9);
				if (ai != null) 
				{
					removeAction(ai);
					ai = null;
				}
				stopShoot();
				GScene.clearEnemyBullet();
			}
		}
		return isDead;
	}

	@Override
	public void destroy() 
	{
		GScene.clearEnemyBullet();
		ai = null;
		// Clears the running actions before the death sequence so they stop acting on the boss
		// during it.
		clearActions();
		destroyIndex = 0;
		addBoomEffect();
		addBoomSound();
		GPlayData.setBoss(null);
		setColor(0.5f, 0.5f, 0.5f, 1f);
		// The 2.6 s spin and shrink matches the 2.6 s flash below. Then come the shake,
		// destroyInterface and removal.
		addAction(Actions.sequence(Actions.parallel(
				Actions.rotateBy(10, 2.6f), Actions.scaleTo(0.8f, 0.8f, 2.6f)),
				GScreenShakeAction.screenShake(0.5f, GLayer.sprite),
				GSimpleAction.simpleAction(destroyInterface),
				GRemoveFlyerAction.removeFlyer()));
		GScene.flash(2.6f, 0.05f, 0.1f, 2);
	}

	@Override
	public void destroyOver() 
	{
		super.destroyOver();
		addBoomSound();
	}

	@Override
	public void dropCrystal() 
	{
		// Drops half of dropCrystal, plus goods 9.
		dropCrystal(0, dropCrystal / 2, 0);
		dropGoods(9);
		MyLog.Log("==boss 死亡====");
	}

	@Override
	public void dropGoods() 
	{
		if (GMap.getGameMode() != 1)
			return;
		int rad = MathUtils.random(99);
		// rad is 0..99, so difficulty 1 drops with a chance of 20 in 100 and difficulty 2 with 30
		// in 100. Each drop gives 3 or 4 crystals.
		if (GMap.getDifficult() == 1 && rad < 20
				|| GMap.getDifficult() == 2 && rad < 30) 
		{
			dropCrystal(MathUtils.random(3, 4));
		}
	}

	@Override
	public GPlaneAniData getAniData()
	{
		return GPlaneAniData.getBoss(GEnemyData.getData(model).getModel());
	}

	public int getTranformHp() 
	{

		return tranformHp;
	}

	@Override
	public void init(int model)
	{
		super.init(model);
		ai = null;
		GPlayData.setBoss(this);
		goodsWait = GOODS_WAIT;
		hitArea2 = getAniData().getHitArea2();

		// Attached on every init and detached again in removeFlyer.
		GScene.getEffectBG().addActor(fogEffect);
		tranformHp = 0;
		addSound();
	}

	@Override
	public void initPlaneEffect(GEnemyData data)
	{

	}

	public boolean isTransform() {
		return isTransform;
	}

	@Override
	public void reduceHp(int attack) 
	{
		if (isTransform)
			return;
		// 血量浓雾效果特效
		for (int i = 1; i <= FOG_NUM; i++) 
		{
			// Thresholds are hpMax·i/7 with integer division. For hpMax 700 they are 100..500, so
			// a hit taking hp from 520 to 470 crosses 500 and spawns one particle.
			int stepHp = hpMax * i / (FOG_NUM + 2);
			// Thresholds rise with i, so once hp is below one, every later threshold is above hp
			// as well.
			if (hp < stepHp)
				break;
			if (hp >= stepHp && (hp - attack) < stepHp) {
				int x = MathUtils.random(-50, 50);
				int y = MathUtils.random(-50, 50);
				GScene.addParticle("hurt", fogEffect, x, y, true);
			}
		}
		super.reduceHp(attack);
	}

	@Override
	public boolean removeFlyer() 
	{
		if (ai != null) 
		{
			removeAction(ai);
			ai = null;
		}
		SnapshotArray<Actor> array = fogEffect.getChildren();
		// Frees every fog particle, then detaches the group from its layer.
		for (int i = array.size - 1; i >= 0; i--)
			((GParticleSprite) array.get(i)).free();
		fogEffect.remove();
		return super.removeFlyer();
	}

	@Override
	public void run() 
	{
		super.run();
		fogEffect.setPosition(getX(), getY());
	}

	public void setTransform(boolean isTransform) 
	{
		this.isTransform = isTransform;
	}
}
