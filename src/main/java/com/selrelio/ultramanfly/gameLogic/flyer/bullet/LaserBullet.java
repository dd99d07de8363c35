/*
 * A laser beam tied to its shooter that deals damage every frame rather than once. initShoot reads
 * the pass-through flag from the shooter data, loads tile regions and particle effects by model,
 * and sets the horizontal scale. Each frame, run re-anchors the beam to the shooter and adds to
 * time, checkHitEnemy tests every enemy plane and, for a beam that cannot pass through, shortens
 * distance to the nearest hit, and drawLaser tiles the regions over that distance, scrolled by an
 * offset that act advances. removeFlyer stops the looping sound and frees both effects.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.SnapshotArray;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Shooter;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Plane;
import com.selrelio.ultramanfly.gameLogic.game.GBulletData;
import com.selrelio.ultramanfly.gameLogic.game.GMath;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

public class LaserBullet extends Bullet {
	/**
	 * Beam length in stage units: checkHitEnemy resets it to the stage height, and setNearest can
	 * then shorten it to the nearest blocking hit.
	 */
	private float distance;
	/**
	 * Seconds since initShoot, built up in run; getFrameHurt turns it into per-frame damage.
	 */
	private float time;
	private Flyer nearestFlyer;// 最近的一个打中的飞行物
	private boolean canThrough;
	/**
	 * Three vertically flipped copies of one atlas region: index 0 is the partial head that shows
	 * the scroll offset, 1 is the full tile, 2 is the trimmed tail.
	 */
	TextureAtlas.AtlasRegion regions[] = new TextureAtlas.AtlasRegion[3];
	/**
	 * Scroll offset in pixels, kept in [0, tile height) by act.
	 */
	int startHeight = 0;
	int runSpeed = 5;
	/**
	 * Counter that cycles 0..9, so the hit flash plays on one hit frame in ten.
	 */
	int addEffectTime;
	private Shooter shooter;

	/**
	 * 画激光 **
	 * 
	 * @param b
	 */
	private void drawLaser(Batch b) {
		// Tiles the beam as a head of startHeight pixels, then whole tiles, then a remainder.
		// Example: distance 500, startHeight 30, tile 100 gives size 4 and lastsize 70, so
		// 30+400+70 = 500.
		int rh = regions[1].getRegionHeight();
		int rw = regions[1].getRegionWidth();
		int rx = (int) (getX() - rw / 2);
		int size = (int) ((distance - startHeight) / rh);
		int lastsize = (int) ((distance - startHeight) % rh);

		// The head uses the last startHeight rows of the tile, clamped to distance so a short beam
		// is not overdrawn; this makes the scroll seamless.
		if (startHeight >= 1) {// 开始高度，超出画入区域时会出现
			int shh = Math.min(startHeight, (int) distance);
			regions[0].setRegionY(regions[1].getRegionY() + rh - startHeight);
			regions[0].setRegionHeight(shh);

			// Origin (rw/2, rh) makes scaleX widen the beam about its centre line, while the
			// vertical scale stays 1.
			b.draw(regions[0], rx, getY() - shh, rw / 2, rh, rw, shh, getScaleX(), 1, 0);
		}
		for (int i = 0; i < size; i++) {// 连续区域，m个整块
			b.draw(regions[1], rx, getY() - rh - startHeight - i * rh, rw / 2, rh, rw, rh, getScaleX(),
					1, 0);
		}
		if (lastsize >= 1) {// 最后一个尾巴
			regions[2].setRegionHeight(lastsize);
			b.draw(regions[2], rx, getY() - startHeight - size * rh - lastsize, rw / 2, rh, rw, lastsize,
					getScaleX(), 1, 0);
		}

	}

	/**
	 * 是否可以穿透
	 * 
	 * @return canThrough 是否可以穿透
	 */
	public boolean canThrough() {
		return canThrough;
	}

	@Override
	public void act(float delta) {
		// Wraps the offset by the tile height. With rh 100 and runSpeed 25 it goes 0, 25, 50, 75,
		// 0.
		int rh = regions[1].getRegionHeight();
		startHeight = (startHeight + runSpeed) % rh;
	}

	@Override
	public void checkHitEnemy() {
		// 得到激光与飞行物的碰撞
		distance = GStage.getStageHeight();
		SnapshotArray flyers = GScene.getEnemyPlanes().getChildren();
		resetNearest();

		for (int i = flyers.size - 1; i >= 0; i--) {
			hit((Plane) flyers.get(i));
		}
		Flyer f = getNearest();
		// A beam that passes through already dealt its damage inside hit; any other beam damages
		// only the single nearest flyer here.
		if (!canThrough) {// 不能穿透的激光会有击中效果

			if (f != null) {
				// Pre-increment then modulo, so the heavy hit flag is true on every tenth frame
				// with a hit.
				addEffectTime = (++addEffectTime) % 10;
				((Plane) f).hited(addEffectTime == 0 ? true : false);
				f.reduceHp(getFrameHurt(f));
				if (hitEffect != null) {
					hitEffect.setVisible(true);
					// Puts the hit effect at the beam's end.
					hitEffect.setPosition(getX(), getY() - distance);
				}
			} else {
				hitEffect.setVisible(false);
			}
		}

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = batch.getColor();
		batch.setColor(getColor());
		drawLaser(batch);
		batch.setColor(c);
	}

	/**
	 * 获得最近 **
	 * 
	 * @return 最近的一个打中的飞行物
	 */
	public Flyer getNearest() {
		return nearestFlyer;
	}

	/** 激光本帧伤害血量 **/
	private int getFrameHurt(Flyer flyer) {
		// Damage per frame is the change in floor(time*hurt) over the last delta, so fractional
		// damage builds up across frames. Example: hurt 30, delta 0.016, time 0.048 gives
		// (int)1.44 - (int)0.96 = 1. A negative hurt is clamped to 0.
		int hurt = getAttack() - flyer.getDefence();
		return Math.max((int) (time * hurt) - (int) ((time - GStage.getDelta()) * hurt), 0);
	}

	/**
	 * 画线，对此和f做碰撞检测 **
	 * 
	 * @param f
	 * @return 是否碰到敌机
	 */
	@Override
	public boolean hit(Flyer f) {
		// 飞机死了就不要了
		if (f.isDestory()) {
			return false;
		}

		// Compares each beam area with each area of f. Areas with zero or negative width or height
		// are skipped.
		int[][] areas = hitArea;
		boolean hited = false;
		for (final int[] area : areas) {// area是虚拟圈
			if (area[2] <= 0 || area[3] <= 0) {
				continue;
			}
			GMath.getHitRect(this, area, tempArea);
			for (final int[] ef : f.getHitArea()) {// ef是虚拟圈
				if (ef[2] <= 0 || ef[3] <= 0) {
					continue;
				}
				GMath.getHitRect(f, ef, tempArea2);
				if (hit(area, f, ef)) {// this，f是整机，area是圈，ef是圈
					// 虚拟圈碰圈
					hited = true;
					// A beam that passes through damages f and returns at the first overlap, so f
					// takes damage at most once per call.
					if (canThrough) {
						f.reduceHp(getFrameHurt(f));
						((Plane) f).hited();
						return true;
					} else {
						// Any other beam only records f as a nearest candidate.
						setNearest(f, getDistance(f, ef));
					}
				}
			}
		}
		return hited;
	}

	@Override
	public void initDraw(GBulletData bd) {

	}

	/**
	 * 计算激光到飞行物碰撞区域的距离 **
	 * 
	 * @param f
	 * @param ef
	 */
	private float getDistance(Flyer f, int[] ef) {
		// Returns 1 when the beam origin lies inside the area.
		float distance = 1f;
		if (!f.hit(getX(), getY(), ef)) {
			float[] center = f.getRealHitPosition(ef[2] / 2, ef[3] / 2, ef);
			float ax = center[0] - getX();
			float ay = center[1] - getY();
			float distance2 = (float) Math.sqrt(ax * ax + ay * ay);
			// Angle to the area centre in degrees (acos times 180/π). It is mirrored to 360-a when
			// ay > 0, so the whole circle is covered.
			float a = (float) Math.acos(ax / distance2) * 57.295776f;
			if (ay > 0) {
				a = 360 - a;
			}

			// Projects onto the rotated beam axis and clamps to [1, 10000]. Example: rotation 0
			// with the centre at (0, -200) gives a = 90 and sin 90 × 200 = 200.
			distance = MathUtils.sinDeg(getRotation() + a) * distance2;
			distance = Math.max(distance, 1);
			distance = Math.min(distance, 10000);
		}
		return distance;
	}

	private GParticleSprite hitEffect;
	private GParticleSprite fireEffect;

	/**
	 * 初始化资源图片 ***
	 * 
	 * @param br
	 */

	private void initRegions(TextureAtlas.AtlasRegion br) {
		for (int i = 0; i < regions.length; i++) {
			// Separate copies let drawLaser change each one's Y and height without touching the
			// others.
			regions[i] = new TextureAtlas.AtlasRegion(br);
			regions[i].flip(false, true);
		}
	}

	public void initRes() {
		TextureAtlas ta = GAssetsManager.getTextureAtlas("dijizidan.pack");
		String hitName = null;

		// Every model gets a fire effect. Models 22–25 show it explicitly, and 34–36 hide it.
		fireEffect = GScene.addParticle("laser_fire", GScene.getPEffectBG(), getX(), getY(), true);

		switch (model) {
		case 17:
		case 27:
			initRegions(ta.findRegion("laser1"));
			runSpeed = 25;
			hitName = "laser_hited";
			break;
		case 18:
			runSpeed = 15;
			hitName = "laser_hited";
			initRegions(ta.findRegion("100"));
			break;
		case 21:
			runSpeed = 15;

			hitName = "laser_hited";
			initRegions(ta.findRegion("101"));
			break;
		case 22:
			runSpeed = 15;
			hitName = "laser_hit_big";
			initRegions(ta.findRegion("102"));
			fireEffect.setVisible(true);
			break;
		case 23:
			runSpeed = 15;
			hitName = "laser_hit_big";
			initRegions(ta.findRegion("102"));
			fireEffect.setVisible(true);
			break;
		case 24:
			runSpeed = 15;
			hitName = "laser_hit_big";
			initRegions(ta.findRegion("102"));
			fireEffect.setVisible(true);
			break;
		case 25:
			runSpeed = 15;
			hitName = "laser_hit_big";
			fireEffect.setVisible(true);
			initRegions(ta.findRegion("102"));
			break;
		case 34:
			runSpeed = 8;
			// Wing levels 1 and 2 pick their own small hit effect; any other level uses the third.
			hitName = GPlayData.getWingLevel() == 1 ? "laser_hit_small1"
					: (GPlayData.getWingLevel() == 2 ? "laser_hit_small2" : "laser_hit_small3");
			initRegions(ta.findRegion("206"));
			fireEffect.setVisible(false);
			break;
		case 35:
			runSpeed = 8;
			hitName = GPlayData.getWingLevel() == 1 ? "laser_hit_small1"
					: (GPlayData.getWingLevel() == 2 ? "laser_hit_small2" : "laser_hit_small3");
			initRegions(ta.findRegion("207"));
			fireEffect.setVisible(false);
			break;
		case 36:
			runSpeed = 8;
			hitName = GPlayData.getWingLevel() == 1 ? "laser_hit_small1"
					: (GPlayData.getWingLevel() == 2 ? "laser_hit_small2" : "laser_hit_small3");
			initRegions(ta.findRegion("208"));
			fireEffect.setVisible(false);
			break;
		case 37:
			runSpeed = 15;
			hitName = "laser_hited";
			initRegions(ta.findRegion("100"));
			break;
		}

		// The hit effect starts hidden; checkHitEnemy shows it on contact.
		hitEffect = GScene.addParticle(hitName, GScene.getPEffectFG(), 0f, 0f, true);
		hitEffect.setVisible(false);

	}

	/**
	 * 激光缩放 ****
	 */
	public void initScaleX() {
		// Models not listed keep their current scale.
		switch (model) {
		case 22:
			setScaleX(0.3f);
			break;
		case 23:
			setScaleX(0.55f);
			break;
		case 24:
			setScaleX(0.8f);
			break;
		case 25:
			setScaleX(1.1f);
			break;
		case 34:
			setScaleX(1.0f);
			break;
		case 35:
			setScaleX(1.25f);
			break;
		case 36:
			setScaleX(1.5f);
			break;

		case 37:
			setScaleX(0.25f);
			break;
		}
	}

	@Override
	public void initShoot(Shooter shooter) {
		distance = GStage.getStageHeight();
		super.initShoot(shooter);
		setCanThrough(shooter.getData().canThrough());
		this.shooter = shooter;
		// Resetting time makes getFrameHurt count from this shot.
		time = 0;

		initRes();
		initScaleX();

	}

	@Override
	public void playShootSound() {
		// The sound loops until removeFlyer stops it.
		GSound.playLoopSound("laser.ogg");
	}

	@Override
	public boolean removeFlyer() {
		GSound.stopSound("laser.ogg");
		if (hitEffect != null) {
			hitEffect.free();
			// Nulling after free makes the null checks in run and checkHitEnemy skip freed
			// effects.
			hitEffect = null;
		}
		if (fireEffect != null) {
			fireEffect.free();
			fireEffect = null;
		}

		return super.removeFlyer();
	}

	public void resetNearest() {
		nearestFlyer = null;
	}

	@Override
	public void run() {
		super.run();
		time += GStage.getDelta();

		// Moves the beam by its offset from the shooter's world position. The same tx, ty then
		// shift the fire effect, so both follow the shooter.
		float[] position = shooter.getFlyer().getRealPosition(shooter.getX(), shooter.getY());

		float tx = position[0] - getX();
		float ty = position[1] - getY();
		translate(tx, ty);
		if (hitEffect != null) {
			// Keeps the hit effect 10 units past the beam's end.
			hitEffect.setPosition(getX(), getY() - distance - 10);
		}
		if (fireEffect != null) {
			fireEffect.translate(tx, ty);
		}
	}

	@Override
	public void addAction() {
		// 不需要运动
	}

	public void setCanThrough(boolean canThrough) {
		this.canThrough = canThrough;
	}

	/**
	 * 设置最近 **
	 * 
	 * @param f
	 * @param d
	 */
	public void setNearest(Flyer f, float d) {
		// The first candidate of a scan is taken even if it is beyond the current distance; after
		// that, only closer ones replace it.
		if (nearestFlyer == null || d < distance) {
			nearestFlyer = f;
			distance = d;
		}

	}

}
