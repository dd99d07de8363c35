/*
 * Runs the player's bomb. initBomb spawns a formation of friendly planes that slide into place and
 * shoot; they are tracked in a static list and share one static timer. runBomb advances that
 * timer. Each plane's runAI keeps it aligned to the screen centre until the timer reaches 4 + 0.7
 * × upgrade level; the plane then stops shooting and flies at a random enemy. While flying,
 * checkCrash deals 500 damage to the plane it hits and to other enemies within 300 units, then
 * removes itself. Every frame, each bomb plane also removes the enemy bullets it touches.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.plane;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.action.exAction.GRemoveFlyerAction;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.Bullet;
import com.selrelio.ultramanfly.gameLogic.game.GMath;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

public class BombPlane extends Plane
{
	private static final int ST_MOVE = 0;
	private static final int ST_SHOOT = 1;
	private static final int ST_CRASH = 2;

	private static final int INIT_TIME = 4;
	private static final float LEVEL_TIME = 0.7f;

	private static final int SPACING_W = 85;
	private static final int SPACING_H = 60;

	private static Array<BombPlane> bombPlane = new Array<BombPlane>(8);
	private static boolean isBomb = false;
	private static float runTime = 0;

	/**
	 * Formation offsets, indexed by model. Columns are 85 apart and rows 60 apart, with slot 0 at
	 * 0,0.
	 */
	private static int[][] position = 
	{
	{ 0, 0 },
	{ -SPACING_W, SPACING_H },
	{ SPACING_W, SPACING_H },
	{ -SPACING_W * 2, SPACING_H * 2 }, 
	{ 0, SPACING_H * 2 },
	{ SPACING_W * 2, SPACING_H * 2 }, 
	{ -SPACING_W, SPACING_H * 3 },
	{ SPACING_W, SPACING_H * 3 }
	};

	// 方向 //////////////////////////////////////////////////////////////////////
	private static int[] crashDegree =
	{ 0, 30, -30, 30, 0, -30, 30, -30 };
	/**
	 * Groups of slot indices. initBomb always takes entry 5, which spawns 8 planes in two groups;
	 * each group starts 120 units further along y.
	 */
	private static int[][][] planeList = 
	{
	{ { 0, 1, 2 } },
	{ { 0, 1, 2 }, { 4 } },
	{ { 0, 1, 2, 3, 5 } },
	{ { 0, 1, 2, 3, 5 }, { 4 } },
	{ { 0, 1, 2, 3, 5 }, { 6, 7 } },
	{ { 0, 1, 2, 3, 5 }, { 4, 6, 7 } } };

	private int px;
	private int py;

	private int curST = ST_MOVE;

	public BombPlane() 
	{
		hitArea = new int[][]
		{
		{ -42, -35, SPACING_W, SPACING_H } };
	}

	/**
	 * 释放自己
	 * 
	 */
	public static void freeBomb() 
	{
		// Iterates backwards because removeFlyer deletes each plane from bombPlane.
		if (isBomb) 
		{
			isBomb = false;
			for (int i = bombPlane.size - 1; i >= 0; i--)
				bombPlane.get(i).removeFlyer();
		}
	}

	/**
	 * 释放炸弹
	 * 
	 */
	public static void initBomb() 
	{
		// Only one bomb runs at a time; calls made while isBomb is set do nothing.
		if (isBomb)
			return;
		isBomb = true;
		runTime = 0;
		GScene.getUserPlane().setUnbeatbleTime(3);
		GSound.playSound("boom_user.ogg");
		// Gives the screen centre in sprite-layer coordinates by subtracting the layer's x offset.
		float allX = GMain.GAME_WIDTH / 2 - GStage.getLayer(GLayer.sprite).getX();
		int bossY = GMain.GAME_HEIGHT * 3 / 5;
		int y = GMain.GAME_HEIGHT + SPACING_H;
		GUpgradeData.getData(5).getLevel();
		int[][] plane = planeList[5];
		for (int i = 0; i < plane.length; i++) 
		{
			for (int j = 0; j < plane[i].length; j++) 
			{
				BombPlane bombPlane = (BombPlane) Flyer
						.createFlyer(PlaneEnum.bomb);
				int model = plane[i][j];
				bombPlane.px = position[model][0];
				bombPlane.py = position[model][1];

				float x = allX + bombPlane.px;
				bombPlane.init(model);
				bombPlane.setPosition(x, y);
				bombPlane.setFriend(true);
				// For slot 0 in the first group, dy = 0 + bossY − (GAME_HEIGHT + 60), which is
				// negative. The duration −dy/300 then gives a steady 300 units per second over any
				// distance.
				int dy = bombPlane.py + bossY - y;
				bombPlane.addAction(Actions.moveBy(0, dy, -dy / 300f,
						Interpolation.pow2Out));
				bombPlane.startShoot();
				bombPlane.curST = ST_SHOOT;
				BombPlane.bombPlane.add(bombPlane);
				GScene.addPlane(bombPlane);
			}
			y += SPACING_H * 2;
		}
	}

	public static boolean isBomb() 
	{
		return isBomb;
	}

	/**
	 * 炸弹计时
	 * 
	 */
	public static void runBomb() 
	{
		// 释放自己
		int level = GUpgradeData.getData(5).getLevel();
		// At level 2, isBomb clears once runTime reaches 6.4 s, one second after the planes start
		// crashing at 5.4 s.
		if (runTime >= 5 + LEVEL_TIME * level)
			isBomb = false;
		runTime += GStage.getDelta();
	}

	public void absorbBullet() 
	{
		SnapshotArray<Actor> array = GScene.getEnemyBullets().getChildren();
		for (int i = 0; i < array.size; i++) 
		{
			Bullet bullet = (Bullet) array.get(i);
			if (hit(bullet))
				bullet.removeFlyer();
		}
	}

	public void checkCrash() 
	{
		if (curST != ST_CRASH)
			return;
		// Collisions do no damage while the user plane cannot shoot.
		if (!GScene.getUserPlane().canShoot())
			return;
		SnapshotArray<Actor> array = GScene.getEnemyPlanes().getChildren();
		for (int i = array.size - 1; i >= 0; i--) 
		{
			Plane plane = (Plane) array.get(i);
			if (hit(plane)) 
			{
				GSound.playSound("boom_m.ogg");
				plane.reduceHp(500);

				if (plane.isAlive())
					GScene.addParticle("boom_m", GScene.getPEffectFG(),
							plane.getHitedX(), plane.getHitedY(), false);

				for (int j = array.size - 1; j >= 0; j--) 
				{
					Plane p = (Plane) array.get(j);
					if (p == plane)
						continue;
					int dx = (int) (p.getX() - getX());
					int dy = (int) (p.getY() - getY());
					// Compares squared distances. A plane 180,240 away gives 32400+57600=90000,
					// which equals 300², so it still takes damage.
					if (dx * dx + dy * dy <= 300 * 300)
						p.reduceHp(500);
				}
				// A bomb plane is spent after its first collision.
				removeFlyer();

				return;
			}
		}

	}

	public void crash() 
	{
		float degree = 0;
		Group group = GScene.getEnemyPlanes();
		int size = group.getChildren().size;
		if (size > 0) 
		{
			// Aims at a random enemy. With no enemies, it uses its slot's crashDegree plus 90.
			int rand = MathUtils.random(size - 1);
			EnemyPlane enemyPlane = (EnemyPlane) group.getChildren().get(rand);
			degree = GMath.getDegree(getX(), getY(), enemyPlane.getX(),
					enemyPlane.getY());
		} else 
		{
			degree = crashDegree[model] + 90;
		}
		setRotation(degree - 90);
		// Flies 1000 units along the heading in one second, with the y component negated, then
		// removes itself.
		addAction(Actions.sequence(
				Actions.moveBy(1000 * MathUtils.cosDeg(degree),
						-1000 * MathUtils.sinDeg(degree), 1),
				GRemoveFlyerAction.removeFlyer()));
	}

	@Override
	public void init(int subType) 
	{
		super.init(subType);
		changeAnimation("dijiall", "baoxianfeiji");
		initShooter(GShooterData.getShooters("baoxian"));
		setAttack(100);
		initPartical("baoxian");
		partical.setLoop(false);
	}

	@Override
	public boolean removeFlyer() 
	{
		// Identity removal keeps the static list in step with the live planes.
		bombPlane.removeValue(this, true);
		return super.removeFlyer();
	}

	@Override
	public void run() 
	{
		runAI();
		checkCrash();
		absorbBullet();
		super.run();
	}

	public void runAI() 
	{
		int level = GUpgradeData.getData(5).getLevel();
		switch (curST) 
		{
		case ST_SHOOT:
			boolean isCrash = runTime >= INIT_TIME + LEVEL_TIME * level;
			float ax = GMain.GAME_WIDTH / 2 - GStage.getLayer(GLayer.sprite).getX();
			// Pins x to the slot offset from the current screen centre so the formation keeps its
			// shape while shooting.
			setX(px + ax);
			if (isCrash) 
			{
				curST = ST_CRASH;
				stopShoot();
				crash();
			}
			break;
		}
	}
}
