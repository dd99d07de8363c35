/*
 * Tracks one firing point on a flyer, stored relative to that flyer, and turns a fire request into
 * a configured bullet placed in the scene. Shooters come from a shared static pool and go back to
 * it through free(). start() attaches the firing action built from the shooter's data to the
 * flyer. stop() detaches it, and for laser data it also removes the single bullet that shoot()
 * keeps reusing. The flyer, data and position must be set before start(), shoot() or
 * getRoleDegree() are called, because all three use them.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.base;

import com.badlogic.gdx.utils.Pool;
import com.selrelio.ultramanfly.core.action.exAction.GShooterAction;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.Bullet;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.BulletEnum;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.PEffectGroup;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.game.GMath;
import com.selrelio.ultramanfly.gameLogic.game.GPool;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

/**
 *************************************************************************** 	 	
 * 类描述：射击逻辑类
 ***************************************************************************
 */
public class Shooter implements Pool.Poolable {
	
	/**
	 * Every shooter is obtained from and returned to this one pool, so reset() must clear anything
	 * that would tie a recycled shooter to its previous owner.
	 */
	static GPool<Shooter> shooterPool=GPool.get(Shooter.class, 150, false);
	
	/**
	 * Minimum gap, in seconds, between two muzzle particles from addFireEffect().
	 */
	protected static final float FIRE_EFFECT_DELAY = 0.05f;
	//----------------------------------------------------
	protected float x, y;
	/**
	 * Most recent bullet fired; for laser data shoot() keeps re-initialising this same bullet
	 * instead of creating a new one.
	 */
	protected Bullet lastBullet;
	protected Flyer flyer;
	protected String fireEffect;
	protected float fireEffectDelay;
	protected GShooterData data;
	/**
	 * Firing action currently attached to the flyer; null when not firing.
	 */
	protected GShooterAction action;
	
	//=======================================================
	public static Shooter getNewShooter(){
		return shooterPool.obtain();
	}
	
	/**
	 * 发射完成
	 */
	public void actionComplete(){
		// Clearing the reference here means a later stop() will not try to remove an action that
		// has already ended.
		action=null;
	}
	/**
	 * 添加发射特效
	 */
	public void addFireEffect(){
		if(fireEffect==null){
			return;
		}
		// Counts the delay down by the frame time, so particles appear at most once per
		// FIRE_EFFECT_DELAY. Because stop() and reset() set the delay to 0, the first call after
		// them emits at once.
		fireEffectDelay-=GStage.getDelta();
		if(fireEffectDelay>0){
			return;
		}
		fireEffectDelay=FIRE_EFFECT_DELAY;
		PEffectGroup floor=flyer.getFireEffect();	
		// Friendly flyers get the particle at a fixed offset of (0, -10) inside their effect
		// group; other flyers get it at this shooter's local x, y with an extra flag set.
		if (flyer.isFriend) {
			GScene.addParticle(fireEffect, floor, 0, -10, false);
		}else {
			GScene.addParticle(fireEffect, floor, getX(), getY(), false, true);
		}
		
	}
	
	public void free() {
		shooterPool.free(this);
	}
	
	public GShooterData getData() {
		return data;
	}
	
	public String getFireEffect() {
		return fireEffect;
	}
	
	public Flyer getFlyer() {
		return flyer;
	}

	/**
	 * 获得射击角度
	 */
	public float getRoleDegree() {//注意这里获取的点的坐标不是绝对坐标，是在飞机上的相对坐标，需要通过flyer.getRealPosition转换为绝对坐标
		// The angle points from the shooter's absolute position to the user plane. It stays 0 when
		// the two points coincide, because the division below needs a non-zero length.
		float degree = 0;
		UserPlane user = GScene.getUserPlane();
		float[] pos=flyer.getRealPosition(x, y);
		float x1 = pos[0];
		float y1 = pos[1];
		float x2 = user.getX();
		float y2 = user.getY();
		float length = (float) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
		if (length != 0) {
		    // acos returns 0..180 degrees (after the radians-to-degrees factor) from the x offset
		    // alone. The y test below then picks the half-circle: shooter at (0,0) and user at
		    // (0,10) gives acos(0)=90, and since y2>y1 the result is 270. A user at (10,0) gives
		    // 0.
		    degree = (float) (Math.acos((x2 - x1) / length) * 57.2957763671875);
		    if (y2>y1) {
		    	degree = 360 - degree;
			}
		}
		return degree;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	@Override
	public void reset() {
		flyer = null;
		fireEffect = null;
		fireEffectDelay = 0;
		lastBullet = null;
		action = null;
	}
	
	public void setData(GShooterData data) {
		this.data = data;
	}
	
	public void setFireEffect(String fireEffect) {
		this.fireEffect = fireEffect;
	}
	
	public void setFlyer(Flyer flyer) {
		this.flyer = flyer;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	public void shoot(float degree,float speed){
		BulletEnum type=data.getBulletType();
		// A laser stays one bullet for as long as it fires; every other type, or a laser with no
		// previous bullet, gets a fresh pooled bullet.
		if (type == BulletEnum.laser && lastBullet != null) {//激光沿用上一颗子弹
			;
		} else {
			lastBullet= (Bullet) Flyer.createFlyer(type);
		}
		
		lastBullet.init(data.getModel());
		lastBullet.setFriend(flyer.isFriend());
		// The return value is ignored; the next line reads the converted absolute point from
		// GMath, so this call has to come first.
		flyer.getRealPosition(x, y);
		lastBullet.setPosition(GMath.getPointX(),GMath.getPointY());
		// Damage is the flyer's attack scaled by the bullet's power as a percentage, for example
		// attack 200 with power 50 gives 100.
		lastBullet.setAttack(flyer.getAttack()*lastBullet.getPower()/100);//修改不同类型子弹的不同伤害，百分比计算
		lastBullet.setSpeed(speed);
		lastBullet.setDegree(degree);
		// rotate() reads the degree just set, so it must follow setDegree.
		lastBullet.rotate();
		// initShoot sets the duration that addAction() then uses for the movement, so the order of
		// these two calls matters.
		lastBullet.initShoot(this);
		lastBullet.addAction();
		lastBullet.playShootSound();
		GScene.addBullet(lastBullet);
	}
	/**
	 * 启动射击
	 */
	public void start() {
		// Calling stop() first removes any action still attached and any old laser bullet, so two
		// firing actions never run at once.
		stop();
		action=data.getAction(this);
		flyer.addAction(action);
	}
	/**
	 * 停止射击
	 */
	public void stop() {
		if (action != null) {
			flyer.removeAction(action);
			action=null;
		}
		// Laser bullets are not removed by their own movement, so the lingering one is removed
		// here and forgotten; the next shoot() then creates a new one.
		if (data.getBulletType() == BulletEnum.laser && lastBullet != null) {
			lastBullet.removeFlyer();
			lastBullet = null;
		}
		fireEffectDelay = 0;//重置发射特效间隔
	}
	
	public void translate(float x, float y) {
		this.x += x;
		this.y += y;
	}

}
