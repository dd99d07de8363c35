/*
 * The player's hero flyer. Each frame, run() counts down the burst, invulnerability,
 * crystal-conversion and reborn timers, then moves the escort wings and attached effect groups
 * after the hero. Every position change goes through setPosition, translate or moveBy, which add
 * the offset to shared static totals. moveWings() replays those totals to each wing plane from a
 * ring buffer. Picking up goods changes GPlayData firepower, shields, lives, bombs and crystals.
 * Reaching level 4 starts the skill1/skill2 transform: the completion listener set in init
 * activates it, and runBurst ends it when burstTime runs out.
 */
package com.selrelio.ultramanfly.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.utils.SnapshotArray;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.animation.GAnimationManager;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.PEffectGroup;
import com.selrelio.ultramanfly.gameLogic.flyer.goods.Goods;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.ultramanfly.gameLogic.game.GUserData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;

/** 英雄 */
public class UserPlane extends Plane {
	// 动画包
	public final static String[] ANIMATION_PACK={"mebius","zero","belial","ginga","jingzi",};
	/**
	 * Animation names; the plane's getName() returns the current one, so move() and the completion
	 * listener use these to tell which state the hero is in.
	 */
	public static final String A_APPEAR = "appear"; // 出场
	public static final String A_STOP = "fly"; // 待机
	public static final String A_TURN_LEFT = "left1"; // 向左翻转
	public static final String A_LEFT = "left2"; // 向左翻转 转身后
	public static final String A_TURN_RIGHT = "right1"; // 向右翻转
	public static final String A_RIGHT = "right2"; // 向右翻转  转身后
	
	public static final String A_SKILL1 = "skill1"; // 技能变身
	public static final String A_SKILL2 = "skill2";
	public static final String A_SKILL3 = "skill3";
	public static final String A_SAFE1 = "safe1";  //救生1
	public static final String A_SAFE2 = "safe2";  //救生2
	
	/**
	 * Length of the motion ring buffer; each entry of wingDelay must not exceed it, or the index
	 * in moveWings would wrap onto the wrong frame.
	 */
	private final static int DATA_MAX=10;//数据最大数
	/**
	 * Hero displacement added up since the last moveWings() frame; static, so shared by every
	 * instance.
	 */
	private static float wingMoveX,wingMoveY;
	
	/**
	 * Wing slot offsets from the hero. initWings and resetWings use only indices 2 and 3, e.g.
	 * wing 0 starts at (x-70, y+25) and wing 1 at (x+70, y+25).
	 */
	private static final int[] wingX = { -60, 60,   -70, 70,  -45, 45};
	private static final int[] wingY = { -15, -15,   25,  25,  55,  55};
	/**
	 * Ring buffer of per-frame hero displacements, written at dataIndex and read back by delay.
	 */
	private static float[] planeMoveX=new float[DATA_MAX];
	private static float[] planeMoveY=new float[DATA_MAX];
	/**
	 * Follow delay per wing, in frames; with two wings only the first two entries (2 and 2) are
	 * read.
	 */
	private static final int[] wingDelay={ 2,2, 4,4, 3,3  };
	/**
	 * dataCount is how many buffer entries hold data, capped at DATA_MAX; dataIndex is the next
	 * slot to write.
	 */
	private static int dataCount,dataIndex;
	protected float moveX = 0, moveY = 0;
	protected boolean canShoot = true;
	protected int[] curShooter;
	
	
	
	private GParticleSprite pPoint;
	private GParticleSprite pFly;
	
	private static GParticleSprite gingaEffect;
	private GParticleSprite jingziEffect;
	protected boolean transform; // 变身技能使用中
	protected boolean beginTransform; // 变身开始
	protected GParticleSprite shieldEffect,transformEffect,rushEffect; // 盾牌 //变身特效  //冲刺特效
	protected Group userEffect,userEffectBG; // 英雄特效
	protected float burstTime;// 爆走时间
	protected float unbeatableTime; // 无敌时间
	
	protected float changeCrystalTime; //变晶球时间
	protected static boolean isReborn; //重生中
	protected float rebornTime; //重生时间
	
	
	/**
	 * Static group shared across instances; initUserEffect puts it inside userEffect, so particles
	 * added to it follow the hero's position.
	 */
	protected static PEffectGroup itemEffect=new PEffectGroup(); //道具特效

	protected WingPlane[] wingPlane;

	public UserPlane() {
		// One hit-area slot, filled from GUserData each time changeModel runs.
		hitArea = new int[1][];
	}

	/**
	 * Walks the goods list from the end because removeFlyer can remove the current child. Pickup
	 * radius is 60 px, compared squared: dx=30, dy=50 gives 900+2500=3400 ≤ 3600, so it is picked
	 * up.
	 */
	private void checkHitGoods() {
		SnapshotArray<Actor> array = GScene.getGoods().getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			Goods goods = (Goods) array.get(i);
			float dx = goods.getX() - getX();
			float dy = goods.getY() - getY();
			if ((dx * dx + dy * dy) <= 3600) {
				hitGoods(goods);
				goods.removeFlyer();
			}
		}
	}

	public static PEffectGroup getItemEffect() {
		return itemEffect;
	}
	private GParticleSprite getTransformSprite(String name,Group g){
		return GScene.getParticleSystem(name).create(g,0,0);
	}

	/**
	 * The burst timer only counts down while shooting is allowed. When it has run out at max level
	 * 4, and no transform is just starting, the level drops to 3 and the transform is ended.
	 */
	private void runBurst() {
		if (!canShoot)
			return;
		if (burstTime > 0) {
			burstTime -= Gdx.graphics.getDeltaTime();
		} else if (GPlayData.getLevel() == 4 && !beginTransform) {
			GPlayData.setLevel(3);
			transform(false);
		}
	}

	/**
	 * While time remains, enemy bullets are converted to crystals every frame; the map is shown
	 * again on the frame the timer reaches zero.
	 */
	private void runChangeCrystal() {
		if (changeCrystalTime<=0) return;
		GScene.changeBulletToCrystal();
		changeCrystalTime-=Gdx.graphics.getDeltaTime();
		if (changeCrystalTime <= 0) {
			GMap.setMapVisible(true);
		}
	}
	
	/**
	 * Counts down the 3 s set by reborn(). When it ends, the hero goes back to idle, resumes fire
	 * and rebuilds its plane-specific effects, freeing the old ones first so none is created
	 * twice.
	 */
	private void runReorn(){
		if (!isReborn) return;
		rebornTime-=Gdx.graphics.getDeltaTime();
		if (rebornTime<=0) {
			changeAnimation(A_STOP);
			isReborn=false;
			startShoot();
			removeGaingaEffect();
			removeJingziEffect();
			setPointEffect();
			setGaingaEffect();
			setJingZiEffect();
		}
	}

	public boolean canShoot() {
		return canShoot;
	}

	/** 改变式样 */
	public void changeModel(int i) {
		setModel(i);
		canShoot = true;
		changeAnimation(ANIMATION_PACK[i], A_STOP);
		hitArea[0] = GUserData.getCurHitArea();
	
		removeWing();
		initWings();
		resetWings();
		initShooter(GShooterData.getShooters("user" + (i + 1)));
		curShooter = GUserData.getCurShooter();
		
		changeShooter();
		clearActions();
		
		transform = false;
		nextAnimation = null;
		setUnbeatbleTime(5);
		setColor(Color.WHITE);
		setVisible(true);

	}

	public void changeShooter() {
		stopShoot();
		clearFireEffect();
		// Only models 0 and 1 get a fire effect; other models are left with the effect cleared.
		switch (model) {
		case 0:
			setFireEffect("user_fire", curShooter[0]);
			break;
		case 1:
			setFireEffect("user_fire", curShooter[0]);
			break;
		}
	}

	/** 解除变身状态 */
	public void finishTransform() {
		// Plays the un-transform animation, then queues idle; the burst timer is zeroed so
		// runBurst won't trigger again.
		changeAnimation(A_SKILL3, (byte) 2);
		setNextAnimation(A_STOP);
		if (transformEffect!=null) {
			transformEffect.free();
			transformEffect=null;
		}
		burstTime = 0;
		transform = false;
		changeShooter();
		startShoot();
	}

	public void freeShieldEffect() {
		if (shieldEffect != null) {
			shieldEffect.free();
			shieldEffect = null;
		}
	}

	public float getBurstTime() {
		return burstTime;
	}

	public boolean getCanShoot() {
		return canShoot;
	}

	public int[] getCurShooter() {
		return curShooter;
	}

	public float getMoveX() {
		return moveX;
	}

	public float getMoveY() {
		return moveY;
	}

	public WingPlane[] getWingPlane() {
		return wingPlane;
	}

	public void hitGoods(Goods goods) {
		// Pickups are ignored while the hero is dead or hidden.
		if (hp<=0||!isVisible())return;
		int type = goods.getModel();
		PEffectGroup e=GScene.getPEffectFG();
		switch (type) {
		// Power-up: at max level it re-triggers the transform. If levelUp() returns 4, the hero
		// has just reached max. Otherwise only the shooter is upgraded.
		case 1:
			if (GPlayData.getLevel() == 4) {// 英雄已满
				transform(true);
				GSound.playSound("levelmax"+(GPlayData.getCurPlane()+1)+"_"+MathUtils.random(1,2) +".mp3");
			} else if(GPlayData.levelUp()==4) {
				transform(true);
				GScene.addParticle("powermax", GScene.getPEffectFS(), GMain.GAME_WIDTH/2, GMain.screenHeight/2,false);
				GSound.playSound("levelmax"+(GPlayData.getCurPlane()+1)+"_"+MathUtils.random(1,2) +".mp3");
			} else {
				changeShooter();
				startShoot();
				
				GScene.addParticle("huolitisheng", e, getX(), getY(),false);
				GSound.playSound("powerup.ogg");
			}
			break;
		// Burst item: below level 3 it jumps straight to 3; at 3 it reaches 4 and starts a full
		// burst; at 4 it only refills the burst timer.
		case 2:
			if (GPlayData.getLevel() < 3) {
				GPlayData.setLevel(3);
				changeShooter();
				startShoot();
			} else if (GPlayData.getLevel() == 3) {
				GPlayData.setLevel(4);
				burstTime = GPlayData.getBurstTime();
				GScene.addParticle("powermax", GScene.getPEffectFS(), GMain.GAME_WIDTH/2, GMain.screenHeight/2,false);
				transform(true);
				GSound.playSound("levelmax"+(GPlayData.getCurPlane()+1)+"_"+MathUtils.random(1,2) +".mp3");
			} else if(GPlayData.getLevel() == 4){
				burstTime = GPlayData.getBurstTime();
			}
			break;
		case 3:
			GScene.addParticle("hudunjia1", e, getX(), getY(),false);
			GSound.playSound("shield.ogg");
			GPlayData.addShield();
			break;
		case 4:
			GScene.addParticle("shengmingjia1", e, getX(), getY(),false);
			GSound.playSound("life.ogg");
			GPlayData.addLife();
			GPlayUI.drawPlaneLives();
			
			break;
		case 5:
			GScene.addParticle("baoxianjia1", e, getX(), getY(),false);
			GSound.playSound("bomb.ogg");
			GPlayData.addBomb();
			break;
		// Crystal goods 6, 7 and 8 add crystals at rates 1, 2 and 3 (type-5).
		case 6:
		case 7:
		case 8:
			GSound.playSound("crystal.ogg");
			GPlayData.addCrystalWithRate(type-5);
			break;
		case 9:
			if (GPlayUI.inGameBox!=null) {
				GPlayUI.inGameBox.addAction();
			}
			
			break;
		default:break;
		}
		// The crystal pickup effect goes into itemEffect at (0,0), which places it on the hero.
		if (type>=6&&type<=8) {
			GScene.addParticle("getcrystal", itemEffect, 0, 0, false,true);
		}
	}

	@Override
	public void init(int model) {
		isFriend = true;
		isReborn=false;
		transform = false;
		beginTransform = false;
		setPosition(340, 600);
		initUserEffect();
		changeModel(model);
		setAttack(GPlayData.getAttack());
		setHp(100);
		hpMax = hp;
		// Runs when an animation finishes; the actor's name is the animation that just ended. When
		// skill1 ends, the transform becomes active: the burst timer starts and the upgraded
		// shooter fires. If skill2 follows, the p1 effect is swapped for a looping p2 effect.
		// toNextAnimation then moves on to the queued animation.
		setCompleteListener(new GAnimationManager.GAnimationCompleteListener() {
			@Override
			public void complete(Actor actor) {
				UserPlane up = (UserPlane) actor;
				if (up.getName().equals(A_SKILL1)) {
					transform = true;
					beginTransform = false;
					burstTime = GPlayData.getBurstTime();
					changeShooter();
					startShoot();
					if (nextAnimation.equals(A_SKILL2)) {
						if (transformEffect!=null) {
							transformEffect.free();
							transformEffect=null;
						}
						transformEffect=getTransformSprite("baozou"+(GPlayData.getCurPlane()+1)+"p2", itemEffect);
						transformEffect.setLoop(true);
					}
				}
				toNextAnimation();
			}
		});
	}

	public void initUserEffect() {
		GScene.getEffectBG().addActor(fireEffect);
		// The flight trail particle sits in the background group, so it draws behind the hero.
		pFly= GScene.getParticleSystem("air_mebius").create( 0, 0);
		userEffect = new Group();
		userEffect.setTransform(false);
		userEffect.setPosition(getX(), getY());
		userEffect.addActor(itemEffect); //道具特效
		userEffectBG=new PEffectGroup();
		userEffectBG.setPosition(getX(), getY());
		userEffectBG.addActor(pFly);
		GScene.getEffectFG().addActor(userEffect);
		GScene.getEffectBG().addActor(userEffectBG);
		updateShieldEffect();
	}

	public void initWings() {
		// A negative wing level counts as zero; any positive level gives exactly two wings, and
		// wing 0 is initialised with true. The wings join the hero's parent, so the hero must
		// already be attached to a group.
		int level=GPlayData.getWingLevel();
		level=(level<=0?0:level);
		
		if ( level==0) {
			wingPlane = new WingPlane[0];
			return;
		}
		MyLog.Log("========================================================初始化僚机==============");
		int length = 2;
		wingPlane = new WingPlane[length];
		for (int i = 0; i < length; i++) {
			wingPlane[i] = new WingPlane();
			wingPlane[i].init(i == 0);
			float x = getX() + wingX[i+2];
			float y = getY() + wingY[i+2];
			wingPlane[i].setPosition(x, y);
			getParent().addActor(wingPlane[i]);
		}
		// Clears the motion buffer so the new wings don't replay motion recorded earlier.
		dataCount = 0;
		dataIndex = 0;
		wingMoveY = 0;
		wingMoveX = 0;
	}
	
	public boolean isReborn() {
		return isReborn;
	}

	public boolean isTransform() {
		return transform;
	}

	public boolean isUnbeatble() {
		// -1 means invulnerable until turned off (setUnbeatble(true)); runUnbeatble only counts
		// down positive values.
		return unbeatableTime > 0 || unbeatableTime == -1;
	}

	/**
	 * Animation state machine. From idle, horizontal movement starts a turn and queues the left or
	 * right hold. From a hold, stopping or reversing plays the turn animation with mode 3 and
	 * queues idle. Any other non-skill animation returns to idle when the hero is not moving.
	 */
	public void move(float offsetX, float offsetY) {
		String name = getName();
		if (name.equals(A_STOP)) {
			if (offsetX > 0) {
				changeAnimation(A_TURN_RIGHT, (byte) 2);
				setNextAnimation(A_RIGHT);
			} else if(offsetX < 0){
				changeAnimation(A_TURN_LEFT, (byte) 2);
				setNextAnimation(A_LEFT);
			}
		}else if(name.equals(A_LEFT)){
			if (offsetX>=0) {
				changeAnimation(A_TURN_LEFT, (byte) 3);
				setNextAnimation(A_STOP);
			}
		}else if(name.equals(A_RIGHT)){
			if (offsetX<=0) {
				changeAnimation(A_TURN_RIGHT, (byte) 3);
				setNextAnimation(A_STOP);
			}
		}else if(offsetX==0&&offsetY==0&&(!name.equals(A_SKILL1))&&(!name.equals(A_SKILL2))&&!name.equals(A_SKILL3)){
			changeAnimation(name, (byte) 3);
			setNextAnimation(A_STOP);
		}
		
		// 限制在可移动范围内
		float xx = getX(), yy = getY();
		float dx;
		// Bonus mode scrolls the sprite layer, so the horizontal bounds shift by its x. Normally x
		// is clamped to [0, 680]: at x=670 with offset 30, dx=min(30, 10)=10.
		if (GScene.isBonusMode()) {
			float x=GStage.getLayer(GLayer.sprite).getX();
			dx = Math.max(- x-xx, Math.min(offsetX,  GMain.GAME_WIDTH-x -xx));
		}else{
			dx = Math.max(0-xx,   Math.min(offsetX, 680 -xx));
		}
		float dy = Math.max(0-yy,  	 Math.min(offsetY, GMain.screenHeight-yy));
		translate(dx, dy);
	}

	@Override
	public void moveBy(float offsetX, float offsetY) {
		super.moveBy(offsetX, offsetY);
		moveWings(offsetX,offsetY);
	}

	    public void moveEffect(){
	    	userEffect.setPosition(getX(), getY());
	    	if (userEffectBG!=null) {
	    		userEffectBG.setPosition(getX(), getY());
			}
	    	if (gingaEffect!=null) {
	    		gingaEffect.setPosition(getX(), getY());
			}
	    	if (jingziEffect!=null) {
	    		jingziEffect.setPosition(getX(), getY());
	    	}
	    }
	
	public void moveToBonusRank() {
		// Horizontal centre of the view within the scrolled sprite layer.
		int x=(int) -GLayer.sprite.getGroup().getX()+GMain.GAME_WIDTH/2;
		int y=GMain.GAME_HEIGHT/3;
		// Sends the animation state back toward idle before the scripted flight.
		move(0, 0);
		GScene.setUserCtrl(false);
		clearActions();
		// Leaves to y=-150 over 1 s, waits 2.5 s, jumps to GAME_HEIGHT+100, then moves down by
		// GAME_HEIGHT/3+100, ending at y = GAME_HEIGHT - GAME_HEIGHT/3.
		addAction(Actions.sequence(
			Actions.moveTo(getX(), -150, 1, Interpolation.pow2In),
			Actions.delay(2.5f),
			Actions.moveTo(x , GMain.GAME_HEIGHT+100),
			Actions.moveBy(0, -y-100, 1,Interpolation.pow3Out)
		));
	}

	public void moveToNextRank() {
		GScene.setUserCtrl(false);
		clearActions();
		// Player control is turned off and earlier actions are cleared, so this exit move is the
		// only one running.
		addAction(Actions.moveTo(getX(), -500, 1.5f, Interpolation.pow2In));
	}
		// 僚机按各自延迟跟随英雄的移动
		public void moveWings(){
	    	if (dataCount<DATA_MAX) {
				dataCount++;
			}
	    	planeMoveX[dataIndex]=wingMoveX;
	    	planeMoveY[dataIndex]=wingMoveY;
	    	wingMoveY=0;
	    	wingMoveX=0;
	    	dataIndex=(dataIndex+1)%DATA_MAX;
	    	for (int i = 0; i < wingPlane.length; i++) {
	    		int delay=wingDelay[i];
	    		if (delay>dataCount) {
					continue;
				}
	    		int index=(dataIndex+DATA_MAX-delay)%DATA_MAX;
	    			wingPlane[i].translate(planeMoveX[index], planeMoveY[index]);
			}
	    }
	
		/**
		 * Called from the position overrides; only adds to the totals, and the next run() hands
		 * them to the wings.
		 */
		public void moveWings(float offsetX,float offsetY){
			wingMoveX+=offsetX;
			wingMoveY+=offsetY;
		}
		/**
		 * Restores full hp, the starting level and idle. It places the hero at y=GAME_HEIGHT+100,
		 * then after 1 s plays appear and glides for 2 s. The moveBy offsets are computed once
		 * from the position at this point. rebornTime of 3 matches delay plus glide, so runReorn
		 * finishes as the glide ends.
		 */
		public void reborn(){// 重生动画
			isReborn=true;
			setVisible(true);
			setHp(100);
			GPlayData.toStartLevel();
			changeShooter();
			changeAnimation(A_STOP);
			setNextAnimation(null);
			resetTransform();
			setPosition(340,GMain.GAME_HEIGHT+100);
			GScene.moveToCamera(this, 1);
			
			DelayAction delay=Actions.delay(1);
			MoveByAction up=Actions.moveBy(340-getX(), GMain.GAME_HEIGHT-200-getY(), 2,Interpolation.pow3Out);
			rebornTime=3;
			addAction(Actions.sequence(delay,new Action() {
				
				@Override
				public boolean act(float delta) {
					changeAnimation(A_APPEAR);
					GScene.addParticle("chuchang2", itemEffect, 0, -50, false);
					return true;
				}
			},up));
			setUnbeatbleTime(5);// 无敌时间
		}

	@Override
	public boolean removeFlyer() {
		// Particles and wings are released before the base class removes the hero itself.
		removePartical();
		removeWing();
		return super.removeFlyer();
	}
	
    public void removeGaingaEffect(){
        if (gingaEffect != null) {
            gingaEffect.free();
            gingaEffect = null;
        }
    }
    public void removeJingziEffect(){
        if (jingziEffect != null) {
            jingziEffect.free();
            jingziEffect = null;
        }
    }
	
	@Override
	public void removePartical() {
		GScene.freePartical(userEffect);
		userEffect.remove();
		if (shieldEffect!=null) {
			shieldEffect.free();
			shieldEffect=null;
		}
		if (transformEffect!=null) {
			transformEffect.free();
			transformEffect=null;
		}
		setRushEffect(false);
	}

	/**
	 * Frees each wing and its particles, then drops the array; stopShoot checks for null and skips
	 * wings after this.
	 */
	public void removeWing() {
		if (wingPlane == null) {
			return;
		}
		for (WingPlane wing : wingPlane) {
			wing.removeFlyer();
			wing.removePartical();
		}
		wingPlane = null;
	}

	/**
	 * The shield count is set to the upgrade level of upgrade entry 3, and the shield particle is
	 * then synced to it.
	 */
	public void resetShield() {
		 int level= GUpgradeData.getData(3).getLevel();
		 System.out.println("level===="+level);
         GPlayData.setShield(level);
         updateShieldEffect();
	}
	// 初始保护盾个数	抽到的个数+道具个数
	public void resetShield1(GiftID id) {
		 int level= GUpgradeData.getData(3).getLevel();
		 System.out.println("level===="+level);
		 if (id==GiftID.REBORN) {
			 GPlayData.setShield(level);
		 }else{
			 GPlayData.setShield(GPlayData.getShield()+level);
		 }
         
         updateShieldEffect();
	}

	public void resetTransform() {
		transform = false;
		beginTransform = false;
		burstTime = 0;
		if (transformEffect!=null) {
			transformEffect.free();
			transformEffect=null;
		}
	}

	public void resetWings() {
		for (int i = 0; i < wingPlane.length; i++) {
			float x = getX() + wingX[i+2];
			float y = getY() + wingY[i+2];
			wingPlane[i].setPosition(x, y);
		}
		dataCount = 0;
		dataIndex = 0;
		wingMoveY = 0;
		wingMoveX = 0;
	}

	@Override
	public void run() {
		super.run();
		runBurst();
		moveWings();
		runUnbeatble();
		runChangeCrystal();
		moveEffect();
		runReorn();
	}
	public void runUnbeatble() {
		if (unbeatableTime > 0) {
			unbeatableTime -= Gdx.graphics.getDeltaTime();
			unbeatableTime = Math.max(unbeatableTime, 0);
			// Blink while invulnerable. With unbeatableTime=2.37: (int)(47.4)%10=7, |5-7|=2,
			// alpha=0.7. Alpha stays between 0.5 and 1.0, and is set to fully opaque when the
			// timer hits zero.
			int x = Math.abs(5 - (int) (unbeatableTime * 20) % 10);
			if (unbeatableTime > 0)
				setColor(1, 1, 1, 0.5f + (x) / 10f);
			else
				setColor(1, 1, 1, 1);
		}
	}

	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}

	/**
	 * Always stops current fire; startShoot refuses to restart while canShoot is false.
	 */
	public void setCanShoot(boolean canShoot) {
		this.canShoot = canShoot;
		stopShoot();
	}
	public void setChangeCrystalTime(float t) {
		changeCrystalTime=t;
	}

	public void setCurShooter(int[] curShooter) {
		this.curShooter = curShooter;
	
	}
	
	/**
	 * The ginga effect exists only for plane index 3 and is stored in a static field; for any
	 * other plane an existing one is freed.
	 */
	public void setGaingaEffect() {
		System.out.println("GPlayData.getCurPlane():"+GPlayData.getCurPlane());
		if (GPlayData.getCurPlane() == 3) {
			gingaEffect = GScene.addParticle("ginga", GScene.getPEffectFG(), 0f,0f, true);
			gingaEffect.setPosition(getX(), getY());
		}else {
			if (gingaEffect != null) {
				gingaEffect.free();
				gingaEffect = null;
			}
		}

	}
	
	/**
	 * The jingzi idle effect exists only for plane index 4; for any other plane an existing one is
	 * freed.
	 */
	public void setJingZiEffect() {
		System.out.println("GPlayData.getCurPlane():"+GPlayData.getCurPlane());
		if (GPlayData.getCurPlane() == 4) {
			jingziEffect = GScene.addParticle("daiji5p0", GScene.getPEffectFG(), 0f,0f, true);
			jingziEffect.setPosition(getX(), getY());
		}else {
			if (jingziEffect != null) {
				jingziEffect.free();
				jingziEffect = null;
			}
		}

	}

	public void setMoveX(float moveX) {
		this.moveX = moveX;
		
	}

	public void setMoveY(float moveY) {
		this.moveY = moveY;
	}
	
	public void setPointEffect() {
		GScene.getParticleSystem("point_all").create(userEffect,0,-3);
	}

	@Override
	public void setPosition(float x, float y) {
		float offsetX = x - getX();
		float offsetY = y - getY();
		super.setPosition(x, y);
		moveWings(offsetX,offsetY);
	}
	@Override
	public void setPosition(float x, float y, int alignment) {
		float offsetX = x - getX();
		float offsetY = y - getY();
		super.setPosition(x, y, alignment);
		moveWings(offsetX,offsetY);
	}
	
	/**
	 * Creates at most one rush particle; calling it again with true does not make a second one.
	 */
	public void setRushEffect(boolean is_b) {
		if (is_b) {
			if (rushEffect==null) {
				rushEffect= GScene.addParticle("super",itemEffect,0,0,true);
			}
		} else {
			if (rushEffect!=null) {
				rushEffect.free();
				rushEffect=null;
			}
		}
	}
	public void setTransform(boolean b) {
		this.transform = b;
	}
	public void setUnbeatble(boolean b) {
		// -1 keeps the hero invulnerable until set back to 0.
		unbeatableTime = b ? -1 : 0;
	}
	public void setUnbeatbleTime(float time) {
		unbeatableTime = time;
	}
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Hidden or shown together with the hero, so wings never stay visible after the hero is
		// hidden.
		for (WingPlane wing : wingPlane) {
			wing.setVisible(visible);
		}
	}
	@Override
	public void startShoot() {
		if (!canShoot) return ;
		if (!isAlive())return ;
		super.startShoot(curShooter);
		// Wings start firing only if the hero itself could start.
		for (WingPlane wing : wingPlane) {
			wing.startShoot();
		}
	}

	@Override
	public void stopShoot() {
		super.stopShoot();
		if (wingPlane != null) {
			for (WingPlane wing : wingPlane) {
				wing.stopShoot();
			}
		}
	}
	float stop2Time;

	/** true 开始变身 */
	public void transform(boolean b) {
		resetTransform();
		stop2Time=0;
		beginTransform = b;
		if (b) {
			GScene.getParticleSystem("zhongjihuoli").create(GScene.getEffectFS(), GMain.GAME_WIDTH/2,GMain.GAME_HEIGHT/2-150);
			changeAnimation(A_SKILL1, (byte) 2);
			setNextAnimation(A_SKILL2);
			transformEffect=getTransformSprite("baozou"+(GPlayData.getCurPlane()+1)+"p1", itemEffect);
		} else {
			finishTransform();
			transformEffect=getTransformSprite("baozou"+(GPlayData.getCurPlane()+1)+"p3", itemEffect);
		}
	}

	@Override
	public void translate(float x, float y) {
		super.translate(x, y);
		moveWings(x, y);
	}

	/**
	 * Creates the shield particle only when shields exist and none is shown yet, and frees it when
	 * the count drops to zero or below.
	 */
	public void updateShieldEffect() {
		if (GPlayData.getShield() > 0&&shieldEffect==null) {
			shieldEffect= GScene.addParticle("shield", itemEffect, 0,0,true);
			
		} else if(GPlayData.getShield() <= 0){
			freeShieldEffect();
		}
	}
	
	public void useShieldEffect(){
		// A one-shot effect played when a shield is used up; it does not change the shield count.
		GScene.addParticle("useshield", itemEffect, 0,0,false);
	}
}
