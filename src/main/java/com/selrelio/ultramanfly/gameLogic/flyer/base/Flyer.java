package com.selrelio.ultramanfly.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.selrelio.ultramanfly.core.animation.GAnimationManager;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.PEffectGroup;
import com.selrelio.ultramanfly.gameLogic.game.GMath;
import com.selrelio.ultramanfly.gameLogic.game.GPool;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

/**
 * Everything that flies in the play world: planes, bullets and goods. Positions are in the
 * sprite layer; hit areas are {x, y, w, h} offsets from the position.
 */
public abstract class Flyer extends Actor implements Pool.Poolable {
	/** Animation modes of changeAnimation(String, byte). */
	public static final byte MODE_LOOP = 0, MODE_ONCE = 2, MODE_ONCE_REVERSED = 3;

	protected int model;
	protected boolean isFriend;
	protected boolean canHited = true;
	protected int[][] hitArea;
	protected int[] tempArea = new int[4], tempArea2 = new int[4];
	protected float speed, degree, duration;
	protected float deltaSpeed, minSpeed, maxSpeed, maxDeltaDegree;
	protected boolean deltaSpeedChange;
	protected GParticleSprite partical;
	protected PEffectGroup fireEffect = new PEffectGroup();
	protected String nextAnimation;
	protected int hp, hpMax;
	protected int attack, power, defence;
	protected Shooter[] shooters;

	private FlyerType type;
	private final float[] realPosition = new float[2];

	private String animationPack;
	private Animation<TextureRegion> frames;
	private byte animationMode;
	private float animationTime;
	private boolean animationEnd;
	private GAnimationManager.GAnimationCompleteListener completeListener;

	public static Flyer createFlyer(FlyerType type) {
		Flyer flyer = (Flyer) GPool.get(type).obtain();
		flyer.type = type;
		return flyer;
	}

	public void init(int model) {
		this.model = model;
		canHited = true;
		hp = hpMax = 1;
		nextAnimation = null;
	}

	/** Once a frame, from GScene: keeps the effects on the flyer. */
	public void run() {
		if (partical != null) {
			partical.setPosition(getX(), getY());
		}
		fireEffect.setPosition(getX(), getY());
	}

	/** Takes the flyer out of the world and gives it back to its pool. */
	public boolean removeFlyer() {
		stopShoot();
		removePartical();
		boolean removed = remove();
		if (type != null && removed) {
			GPool.get(type).free(this);
		}
		return removed;
	}

	@Override
	public void reset() {
		clearActions();
		setRotation(0);
		setScale(1);
		setColor(1, 1, 1, 1);
		setVisible(true);
		completeListener = null;
		freeShooters();
	}

	public void removePartical() {
		if (partical != null) {
			partical.free();
			partical = null;
		}
	}

	public void initPartical(String name) {
		removePartical();
		partical = GScene.addParticle(name, GScene.getPEffectBG(), getX(), getY(), true);
	}

	// ---- shooters ----
	public void initShooter(GShooterData[] data) {
		freeShooters();
		shooters = new Shooter[data == null ? 0 : data.length];
		for (int i = 0; i < shooters.length; i++) {
			Shooter s = Shooter.getNewShooter();
			s.setFlyer(this);
			s.setData(data[i]);
			s.setX(data[i].getX());
			s.setY(data[i].getY());
			shooters[i] = s;
		}
	}

	private void freeShooters() {
		if (shooters == null) {
			return;
		}
		stopShoot();
		for (Shooter s : shooters) {
			s.free();
		}
		shooters = null;
	}

	public void startShoot() {
		if (shooters == null) {
			return;
		}
		for (Shooter s : shooters) {
			s.start();
		}
	}

	public void stopShoot() {
		if (shooters == null) {
			return;
		}
		for (Shooter s : shooters) {
			s.stop();
		}
	}

	// ---- state ----
	public boolean isAlive() {
		return hp > 0;
	}

	public boolean isDestory() {
		return hp <= 0;
	}

	public boolean isCanHited() {
		return canHited;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getDefence() {
		return defence;
	}

	public void reduceHp(int attack) {
		hp = Math.max(hp - attack, 0);
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getHpMax() {
		return hpMax;
	}

	// ---- hits ----
	/** True when any of this flyer's areas overlaps any of f's. */
	public boolean hit(Flyer f) {
		for (int[] area : hitArea) {
			if (area == null) {
				continue;
			}
			for (int[] fArea : f.getHitArea()) {
				if (fArea != null && hit(area, f, fArea)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean hit(int[] area, Flyer f, int[] fArea) {
		int[] a = GMath.getHitRect(this, area, tempArea);
		int[] b = GMath.getHitRect(f, fArea, tempArea2);
		return a[0] < b[0] + b[2] && b[0] < a[0] + a[2] && a[1] < b[1] + b[3] && b[1] < a[1] + a[3];
	}

	/** True when the point (x, y) lies in this flyer's area. */
	public boolean hit(float x, float y, int[] area) {
		int[] a = GMath.getHitRect(this, area, tempArea);
		return x >= a[0] && x < a[0] + a[2] && y >= a[1] && y < a[1] + a[3];
	}

	public int[][] getHitArea() {
		return hitArea;
	}

	public void setHitArea(int index, int[] area) {
		hitArea[index] = area;
	}

	/** The point (x, y) of the flyer (rotated and scaled with it) in stage coordinates. */
	public float[] getRealPosition(float x, float y) {
		float cos = MathUtils.cosDeg(getRotation()), sin = MathUtils.sinDeg(getRotation());
		x *= getScaleX();
		y *= getScaleY();
		realPosition[0] = getX() + x * cos - y * sin;
		realPosition[1] = getY() + x * sin + y * cos;
		GMath.setPoint(realPosition[0], realPosition[1]);
		return realPosition;
	}

	/** The point (x, y) of the given hit area in stage coordinates. */
	public float[] getRealHitPosition(float x, float y, int[] area) {
		return getRealPosition(area[0] + x, area[1] + y);
	}

	public void translate(float x, float y) {
		setX(getX() + x);
		setY(getY() + y);
	}

	// ---- motion ----
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getDegree() {
		return degree;
	}

	public void setDegree(float degree) {
		this.degree = degree;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setDeltaSpeed(float deltaSpeed) {
		this.deltaSpeed = deltaSpeed;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setDeltaSpeedChange(boolean deltaSpeedChange) {
		this.deltaSpeedChange = deltaSpeedChange;
	}

	public void setMaxDeltaDegree(float maxDeltaDegree) {
		this.maxDeltaDegree = maxDeltaDegree;
	}

	public PEffectGroup getFireEffect() {
		return fireEffect;
	}

	// ---- animation ----
	public void changeAnimation(String pack, String animation) {
		animationPack = pack;
		changeAnimation(animation, MODE_LOOP);
	}

	public void changeAnimation(String animation) {
		changeAnimation(animation, MODE_LOOP);
	}

	/** Plays an animation of the current pack; the name is what getName() returns. */
	public void changeAnimation(String animation, byte mode) {
		setName(animation);
		animationMode = mode;
		animationTime = 0;
		animationEnd = false;
		frames = animationPack == null ? null : GAnimationManager.getAnimation(animationPack, animation);
	}

	public void setNextAnimation(String nextAnimation) {
		this.nextAnimation = nextAnimation;
	}

	public void toNextAnimation() {
		if (nextAnimation != null) {
			String next = nextAnimation;
			nextAnimation = null;
			changeAnimation(next);
		}
	}

	public void setCompleteListener(GAnimationManager.GAnimationCompleteListener listener) {
		this.completeListener = listener;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (frames == null || animationEnd) {
			return;
		}
		animationTime += delta;
		if (animationMode != MODE_LOOP && frames.isAnimationFinished(animationTime)) {
			animationEnd = true;
			if (completeListener != null) {
				completeListener.complete(this);
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (frames == null) {
			return;
		}
		TextureRegion r;
		if (animationMode == MODE_LOOP) {
			r = frames.getKeyFrame(animationTime, true);
		} else {
			int index = frames.getKeyFrameIndex(animationTime);
			if (animationMode == MODE_ONCE_REVERSED) {
				index = frames.getKeyFrames().length - 1 - index;
			}
			r = frames.getKeyFrames()[index];
		}
		float w = r.getRegionWidth(), h = r.getRegionHeight();
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(r, getX() - w / 2, getY() - h / 2, w / 2, h / 2, w, h, getScaleX(), getScaleY(), getRotation());
		batch.setColor(1, 1, 1, 1);
	}
}
