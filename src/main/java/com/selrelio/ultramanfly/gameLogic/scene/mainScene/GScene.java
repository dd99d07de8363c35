package com.selrelio.ultramanfly.gameLogic.scene.mainScene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GLayerGroup;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.Bullet;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.PEffectGroup;
import com.selrelio.ultramanfly.gameLogic.flyer.goods.Goods;
import com.selrelio.ultramanfly.gameLogic.flyer.goods.GoodsEnum;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.BombPlane;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Plane;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.PlaneEnum;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.game.GBonusData;

/**
 * The play world: the groups of flyers and effects in the sprite layer (back to front: effectBG,
 * pEffectBG, goods, enemys (enemy planes, enemy bullets), user bullets, role planes, pEffectFG,
 * effectFG) and the screen-fixed effects in the ui layer (pEffectFS, effectFS).
 */
public class GScene {
	/** The play area is wider than the screen; the camera scrolls over it. */
	public static final int PLAY_WIDTH = 680;
	private static final int CRYSTAL_MODEL = 6;
	private static final int ABSORB_SPEED = 600;

	/** The particles the play scene uses, loaded with the game; others load when first asked for. */
	private static final String[] PARTICLES = { "boom_s", "boom_m", "bossdeath", "bossbianshen", "hurt",
			"user_hited", "useshield", "shield", "warning", "victory", "mission", "super", "super3",
			"powermax", "huolitisheng", "hudunjia1", "shengmingjia1", "baoxianjia1", "getcrystal",
			"chuchang2", "point_all", "air_mebius", "zhongjihuoli", "laser_fire", "baoxian" };

	private static final ObjectMap<String, GParticleSystem> particles = new ObjectMap<String, GParticleSystem>();

	private static Group effectBG = new Group(), effectFG = new Group(), effectFS = new Group();
	private static PEffectGroup pEffectBG = new PEffectGroup(), pEffectFG = new PEffectGroup(),
			pEffectFS = new PEffectGroup();
	private static Group goods = new Group(), enemyPlanes = new Group(), enemyBullets = new Group(),
			userBullets = new Group(), rolePlanes = new Group();
	private static GLayerGroup enemys = new GLayerGroup();
	private static UserPlane userPlane;

	private static boolean gamePause, userCtrl = true, bonusMode;

	static {
		enemys.addActor(enemyPlanes);
		enemys.addActor(enemyBullets);
	}

	/** Creates the user plane once, when the game's data is loaded. */
	public static void createRoles() {
		userPlane = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
		rolePlanes.addActor(userPlane);
		userPlane.init(GPlayData.getCurPlane());
	}

	public static void init(GScreen screen) {
		gamePause = false;
		userCtrl = true;
		bonusMode = false;
		GStage.addToLayer(GLayer.sprite, effectBG);
		GStage.addToLayer(GLayer.sprite, pEffectBG);
		GStage.addToLayer(GLayer.sprite, goods);
		GStage.addToLayer(GLayer.sprite, enemys);
		GStage.addToLayer(GLayer.sprite, userBullets);
		GStage.addToLayer(GLayer.sprite, rolePlanes);
		GStage.addToLayer(GLayer.sprite, pEffectFG);
		GStage.addToLayer(GLayer.sprite, effectFG);
		GStage.addToLayer(GLayer.ui, pEffectFS);
		GStage.addToLayer(GLayer.ui, effectFS);
		enemys.setPause(false);
		userPlane.clearActions();
		userPlane.changeModel(GPlayData.getCurPlane());
		userPlane.setHp(100);
		userPlane.setPosition(340, 600);
		userPlane.startShoot();
		moveCamera(userPlane);
	}

	public static void run() {
		if (BombPlane.isBomb()) {
			BombPlane.runBomb();
		}
		runPlane();
		runBullets();
		runGroup(goods);
	}

	public static void runPlane() {
		runGroup(rolePlanes);
		runGroup(enemyPlanes);
	}

	public static void runBullets() {
		runGroup(userBullets);
		runGroup(enemyBullets);
	}

	private static void runGroup(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		Actor[] items = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			((Flyer) items[i]).run();
		}
		children.end();
	}

	/** Ends a play: every flyer but the user plane goes back to its pool and the effects are freed. */
	public static void free() {
		BombPlane.freeBomb();
		clearUserBullet();
		clearEnemyBullet();
		removeAll(goods);
		removeAll(enemyPlanes);
		for (Group g : new Group[] { effectBG, pEffectBG, pEffectFG, effectFG, pEffectFS, effectFS }) {
			freePartical(g);
			g.remove();
		}
		for (Group g : new Group[] { goods, enemys, userBullets, rolePlanes }) {
			g.remove();
		}
		GLayer.sprite.getGroup().setPosition(0, 0);
	}

	private static void removeAll(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		for (int i = children.size - 1; i >= 0; i--) {
			((Flyer) children.get(i)).removeFlyer();
		}
	}

	public static void addBullet(Bullet bullet) {
		(bullet.isFriend() ? userBullets : enemyBullets).addActor(bullet);
	}

	public static void addPlane(Plane plane) {
		(plane.isFriend() ? rolePlanes : enemyPlanes).addActor(plane);
	}

	public static void clearEnemyBullet() {
		removeAll(enemyBullets);
	}

	public static void clearUserBullet() {
		removeAll(userBullets);
	}

	/** Every enemy bullet becomes a crystal that flies to the user. */
	public static void changeBulletToCrystal() {
		SnapshotArray<Actor> children = enemyBullets.getChildren();
		for (int i = children.size - 1; i >= 0; i--) {
			Bullet bullet = (Bullet) children.get(i);
			addGoods(CRYSTAL_MODEL, bullet.getX(), bullet.getY()).addAbsorbAction(0, -1, ABSORB_SPEED);
			bullet.removeFlyer();
		}
	}

	/** The bonus stage: its goods (GBonusData) laid out over the screen. */
	public static void initBonus() {
		setBonusMode(true);
		GBonusData[] data = GBonusData.getData();
		if (data == null) {
			return;
		}
		float screenX = -GLayer.sprite.getGroup().getX();
		for (GBonusData d : data) {
			addGoods(d.getType(), screenX + d.getX(), d.getY()).addAbsorbAction(0, 100, ABSORB_SPEED);
		}
	}

	private static Goods addGoods(int model, float x, float y) {
		Goods g = (Goods) Flyer.createFlyer(GoodsEnum.goods);
		g.setPosition(x, y);
		g.init(model);
		goods.addActor(g);
		return g;
	}

	/** The user plane for enemy bullets (toUser), else the oldest enemy that can be hit, or null. */
	public static Flyer getTrackTarget(boolean toUser) {
		if (toUser) {
			return userPlane;
		}
		SnapshotArray<Actor> children = enemyPlanes.getChildren();
		for (int i = 0; i < children.size; i++) {
			Flyer f = (Flyer) children.get(i);
			if (f.isCanHited() && f.isAlive()) {
				return f;
			}
		}
		return null;
	}

	public static UserPlane getUserPlane() {
		return userPlane;
	}

	public static Group getEnemyPlanes() {
		return enemyPlanes;
	}

	public static Group getEnemyBullets() {
		return enemyBullets;
	}

	public static Group getUserBullets() {
		return userBullets;
	}

	public static Group getGoods() {
		return goods;
	}

	public static Group getRolePlanes() {
		return rolePlanes;
	}

	public static GLayerGroup getEnemys() {
		return enemys;
	}

	public static Group getEffectBG() {
		return effectBG;
	}

	public static Group getEffectFG() {
		return effectFG;
	}

	public static Group getEffectFS() {
		return effectFS;
	}

	public static PEffectGroup getPEffectBG() {
		return pEffectBG;
	}

	public static PEffectGroup getPEffectFG() {
		return pEffectFG;
	}

	public static PEffectGroup getPEffectFS() {
		return pEffectFS;
	}

	// ---- particles ----
	public static void loadParticles() {
		for (String name : PARTICLES) {
			GAssetsManager.loadParticleEffect(name + ".p");
		}
	}

	/** After GParticleSystem.disposeAll: the systems held here are gone and are loaded again. */
	public static void initLoadingPartical() {
		particles.clear();
		loadParticles();
		GAssetsManager.finishLoading();
	}

	public static void initParticles() {
		for (String name : PARTICLES) {
			getParticleSystem(name);
		}
	}

	public static GParticleSystem getParticleSystem(String name) {
		GParticleSystem ps = particles.get(name);
		if (ps == null) {
			ps = new GParticleSystem(name + ".p", 1, 50);
			particles.put(name, ps);
		}
		return ps;
	}

	public static GParticleSprite addParticle(String name, Group parent, float x, float y, boolean loop) {
		GParticleSprite sprite = getParticleSystem(name).create(parent, x, y);
		sprite.setLoop(loop);
		return sprite;
	}

	/** transform: the particle turns and scales with its group. */
	public static GParticleSprite addParticle(String name, Group parent, float x, float y, boolean loop,
			boolean transform) {
		GParticleSprite sprite = addParticle(name, parent, x, y, loop);
		sprite.setTransform(transform);
		return sprite;
	}

	/** Frees every particle in the group and its subgroups. */
	public static void freePartical(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		for (int i = children.size - 1; i >= 0; i--) {
			Actor a = children.get(i);
			if (a instanceof GParticleSprite) {
				((GParticleSprite) a).free();
			} else if (a instanceof Group) {
				freePartical((Group) a);
			}
		}
	}

	// ---- state ----
	public static void pauseGame(boolean pause) {
		gamePause = pause;
		for (GLayer layer : new GLayer[] { GLayer.map, GLayer.sprite }) {
			Group g = layer.getGroup();
			if (g instanceof GLayerGroup) {
				((GLayerGroup) g).setPause(pause);
			}
		}
	}

	public static boolean isGamePause() {
		return gamePause;
	}

	public static void setUserCtrl(boolean ctrl) {
		userCtrl = ctrl;
	}

	public static boolean isUserCtrl() {
		return userCtrl;
	}

	public static void setBonusMode(boolean bonus) {
		bonusMode = bonus;
	}

	public static boolean isBonusMode() {
		return bonusMode;
	}

	// ---- camera ----
	private static float getCameraX(Flyer f) {
		float range = PLAY_WIDTH - GMain.GAME_WIDTH;
		return -Math.max(0, Math.min(range, f.getX() * range / PLAY_WIDTH));
	}

	/** Scrolls the map and sprite layers so that the user plane stays in view. */
	public static void moveCamera(UserPlane user) {
		float x = getCameraX(user);
		GLayer.map.getGroup().setX(x);
		GLayer.sprite.getGroup().setX(x);
	}

	public static void moveToCamera(Flyer f, int time) {
		float x = getCameraX(f);
		for (GLayer layer : new GLayer[] { GLayer.map, GLayer.sprite }) {
			Group g = layer.getGroup();
			g.addAction(Actions.moveTo(x, g.getY(), time));
		}
	}

	/** The layer of the given index blinks: hidden for hideTime, shown for showTime, for duration. */
	public static void flash(float duration, float hideTime, float showTime, int layerIndex) {
		Group g = GLayer.values()[layerIndex].getGroup();
		int times = (int) (duration / (hideTime + showTime));
		g.addAction(Actions.repeat(times, Actions.sequence(Actions.visible(false), Actions.delay(hideTime),
				Actions.visible(true), Actions.delay(showTime))));
	}
}
