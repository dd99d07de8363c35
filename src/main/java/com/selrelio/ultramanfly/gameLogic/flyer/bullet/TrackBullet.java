/*
 * A homing bullet. addAction aims a tracking move at the scene's track target for the opposite
 * side and removes the bullet when the move ends. For model 18, run keeps a lock particle on the
 * target and frees it once the target is gone or dead, the bullet has hit, or the bullet is
 * removed. cleanBullet plays a model-specific explosion and delays removal 0.4 s, or else removes
 * at once, with a hit effect for some models.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.selrelio.ultramanfly.core.action.exAction.GRemoveFlyerAction;
import com.selrelio.ultramanfly.core.action.exAction.GSequenceAction;
import com.selrelio.ultramanfly.core.action.exAction.GTrackMoveAction;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Shooter;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

/**
 * 追踪炮弹
 */
public class TrackBullet extends Bullet {
	protected GParticleSprite targetFlag;// 目标旗子
	GTrackMoveAction action;

	@Override
	public void addAction() {
		Flyer target = GScene.getTrackTarget(!isFriend);// 追踪目标
		GTrackMoveAction sa;
		// These models pass the user plane's current x and -100 as extra arguments to the tracking
		// move.
		if (model==18||model==19||model==20||model==33||model==43||model==44||model==45) {
			sa = GTrackMoveAction.trackMove(target, GScene.getUserPlane().getX(), -100, speed, degree, 
					maxDeltaDegree, duration, null);	
		
		}else {
			sa = GTrackMoveAction.trackMove(target, speed, degree, 
					maxDeltaDegree, duration, null);	
		}
		
		// Kept so runFlag can read the target and its position.
		action = sa;
		GRemoveFlyerAction rf = GRemoveFlyerAction.removeFlyer();
		addAction(GSequenceAction.sequence(sa, rf));
	}


	@Override
	public void cleanBullet() {// 清除炮弹
		float rx = getX();
		float ry = getY();
		PEffectGroup pg = GScene.getPEffectFG();
		GParticleSprite boom = null;
		switch (model) {
	     case 18:
			boom = GScene.addParticle("fireball_boom1",pg, rx, ry, false);
			break;
		 case 19:
			boom = GScene.addParticle("jizhong21", pg,rx, ry, false);
			break;
		case 20:
			boom = GScene.addParticle("jizhong22", pg,rx, ry, false);
			break;
       	case 33:
		    boom = GScene.addParticle("user3boom", pg, rx, ry, false);
		    break;
		case 43:
			boom = GScene.addParticle("fireball_boom1",pg, rx, ry, false);
		break;
		case 44:
			boom = GScene.addParticle("fireball_boom2",pg, rx, ry, false);
			break;
		case 45:
			boom = GScene.addParticle("fireball_boom3",pg, rx, ry, false);
			break;
		
		}
		// For explosion models, actions are cleared to stop tracking and the trail particle stops
		// looping. The bullet then lingers 0.4 s before removal, and the lock flag is freed at
		// once.
		if (boom != null) {
			clearActions();
			partical.setLoop(false);
			addAction(Actions.sequence(Actions.delay(0.4f),GRemoveFlyerAction.removeFlyer()));
			// 90 minus the bullet's degree turns the explosion to match the flight direction.
			boom.setRotation(90 - getDegree());// 保持子弹朝向
			if (targetFlag != null) {
				targetFlag.free();
				targetFlag = null;
			}
		} else {
			
			if (model==22) {// 增加击中特效
				GScene.addParticle("lightball1_jz",pg, rx, ry, false);
			} else if(model==23){
				GScene.addParticle("lightball2_jz",pg,rx, ry, false);
			}
			// Other models are removed at once; only 22 and 23 add a hit particle first.
			removeFlyer();
		}
		

	}

	@Override
	public void initShoot(Shooter shooter) {
		super.initShoot(shooter);
		GShooterData sd = shooter.getData();
		setMaxDeltaDegree(sd.getMaxDeltaDegree());			
	}

	@Override
	public boolean removeFlyer() {
		if (targetFlag != null) {
			targetFlag.free();
			targetFlag = null;
		}
		return super.removeFlyer();
	}

	@Override
	public void run() {
		runFlag();
		super.run();
	}

	/**
	 * 更新追踪目标上的锁定标记，目标消失时移除标记
	 */
	public void runFlag() {
		switch (model) {
	     case 18:
				Flyer target = action.getTarget();
				// The flag shows only while the target exists and is alive and this bullet has not
				// hit. Otherwise it is freed.
				if (target != null && !isHit && target.isAlive()) {
					float rx = action.getTargetX();
					float ry = action.getTargetY();
					if (targetFlag == null) {
						targetFlag = GScene.addParticle("lock", GScene.getPEffectBG(), rx,ry, false);
					} else {
						targetFlag.setPosition(rx, ry);
					}
				} else {
					if (targetFlag != null) {
						targetFlag.free();
						targetFlag = null;
					}
				}
		
				break;
		}
		
	
	}

}
