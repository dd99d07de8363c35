/*
 * Implements a pickup item that either follows a move action (a supplied one or a random bouncing
 * one) or is pulled toward the user plane and collected. addAbsorbAction chains four steps in
 * order: a delay, a range check, an absorb move and the pickup handler. The range check cancels
 * any running move action so the two motions don't compete. The subType passed to init selects the
 * item's animation and an optional looping particle that is moved onto the item each frame and
 * freed when the item is collected. Items of model 1 or 2 are held back while GPlayUI.isBoom is
 * set.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.goods;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.action.exAction.GAbsorbAction;
import com.selrelio.ultramanfly.core.action.exAction.GReflectMoveAction;
import com.selrelio.ultramanfly.core.action.exAction.GSimpleAction;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

public class Goods extends Flyer
{
	/**
	 * Indexed by subType, so subType must be 0..9, since both tables have ten entries.
	 */
	private static final String[] ANIMATION = 
	{ "jinbi06", "huoli02", "huoli03", "zhuanhuan05", "jiaxie04", "baoxian01",
			"jinbi06", "jinbi07", "jinbi08", "dijizidan" };
	/**
	 * A null entry means that subType gets no particle.
	 */
	private static final String[] PARTICLE = 
	{ null, "item_huoli", "item_max", "item_hudun", "item_shengming",
			"item_baoxian", null, null, null, "item_baoxian" };
	/**
	 * Shared by every item: it credits the user plane, removes the item, then detaches and frees
	 * its particle so the particle is not left following a removed item. It always answers false.
	 */
	private static GSimpleAction.ActInterface hitGoodsInterface = new GSimpleAction.ActInterface() 
	{
		@Override
		public boolean act(float delta, Actor actor) 
		{
			Goods goods = (Goods) actor;
			if (goods.model == 1 || goods.model == 2)
				if (GPlayUI.isBoom)
					return false;
			GScene.getUserPlane().hitGoods(goods);
			goods.removeFlyer();
			if (goods.goodsParticle != null) 
			{
				goods.goodsParticle.removeAction(goods.followAction);
				goods.goodsParticle.free();
				goods.goodsParticle = null;
			}
			return false;
		}
	};

	Action moveAction;
	Action absorbAction;

	private GParticleSprite goodsParticle;
	private Action followAction;

	public Goods() 
	{
		hitArea = new int[1][4];
	}

	/**
	 * Builds the gate step. It answers true only when the user has hp, is not reborn, the item is
	 * not held back, and the squared distance is at most range squared; a range of -1 skips the
	 * distance test. For range 100, dx 60 and dy 80 give 3600+6400=10000, which is not above
	 * 10000, so the step passes. Passing also removes the move action.
	 */
	private static Action checkRange(final UserPlane user, final int range) 
	{
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() 
		{
			@Override
			public boolean act(float delta, Actor actor) 
			{
				if (user.getHp() <= 0 || user.isReborn())
					return false;
				Goods goods = (Goods) actor;
				if (goods.model == 1 || goods.model == 2)
					if (GPlayUI.isBoom)
						return false;
				float dx = user.getX() - actor.getX();
				float dy = user.getY() - actor.getY();
				if (range != -1) 
				{
					if (dx * dx + dy * dy > range * range)
						return false;
				}
				goods.removeAction(goods.moveAction);
				goods.moveAction = null;
				return true;
			}
		});
	}

	private static Action hitGoods() 
	{
		return GSimpleAction.simpleAction(hitGoodsInterface);
	}

	private void initParticle(int subType) 
	{
		if (PARTICLE[subType] != null) 
		{
			// Created at 100,100, then followAction moves it onto the item.
			goodsParticle = GScene.getParticleSystem(PARTICLE[subType])
					.create(GLayer.sprite.getGroup(), 100, 100);
			goodsParticle.setLoop(true);
			followAction = new Action() 
			{
				@Override
				public boolean act(float delta) 
				{
					goodsParticle.setPosition(getX(), getY());
					// Never reports completion, so the particle keeps tracking the item until
					// hitGoodsInterface removes this action.
					return false;
				}
			};
			goodsParticle.addAction(followAction);
		}
	}

	public void addAbsorbAction(float delay, int range, int absorbSpeed) 
	{
		UserPlane userPlane = GScene.getUserPlane();
		// The absorb step targets the user plane with offsets 0 and -20.
		absorbAction = Actions.sequence(Actions.delay(delay),
				checkRange(userPlane, range),
				GAbsorbAction.absorb(userPlane, 0, -20, absorbSpeed),
				hitGoods());
		addAction(absorbAction);
	}

	public void addMoveAction(float delay, int moveSpeed) 
	{
		speed = moveSpeed;
		// Picks a random heading in whole degrees 0..359; the very large duration keeps the
		// bouncing move running until checkRange removes it.
		degree = MathUtils.random(0, 359);
		duration = 9999999;
		// Bounces inside x 0..680 and y 0..screenHeight.
		moveAction = Actions.sequence(
				Actions.delay(delay),
				GReflectMoveAction.reflectMove(moveSpeed, degree, duration, 0,
						0, 680, GMain.screenHeight, null));
		addAction(moveAction);
	}

	public void addMoveAction(Action moveAction) 
	{
		this.moveAction = moveAction;
		addAction(moveAction);
	}

	@Override
	public void init(int subType) 
	{
		super.init(subType);
		changeAnimation(ANIMATION[subType], "g_0");
		// Sets a 40 by 40 box offset by -20 on both axes, so it is centred on the item's position.
		setHitArea(-20, -20, 40, 40);
		initParticle(subType);
	}

	/**
	 * Overwrites the single rectangle in hitArea, in the order x, y, width, height.
	 */
	public void setHitArea(int x, int y, int width, int height) 
	{
		hitArea[0][0] = x;
		hitArea[0][1] = y;
		hitArea[0][2] = width;
		hitArea[0][3] = height;
	}
}
