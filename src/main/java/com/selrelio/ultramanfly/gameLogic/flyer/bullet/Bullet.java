/*
 * A pooled flyer that each frame checks for hits and removes itself once it is off screen. Bullet
 * data for the model sets its drawing, hit box, power and whether it rotates. Friendly bullets
 * damage enemy planes and can cancel enemy bullets. Enemy bullets hit the user plane, which uses a
 * shield, a spare life, or ends the run with a return to the menu or a purchase prompt. Subclasses
 * supply the movement in addAction().
 */
package com.selrelio.ultramanfly.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.action.exAction.GScreenShakeAction;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GDevice;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Shooter;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Plane;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GBulletData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.pay_FuHuo_HaoHua;
import com.selrelio.ultramanfly.jifei.pay_FuHuo_ShouCi;
import com.selrelio.ultramanfly.my.GuangGao;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.myUi.MainMenu;

/**
 *************************************************************************** 	 	
 * 类描述：子弹类
 *
 ***************************************************************************
 */
public abstract class Bullet extends Flyer {
	public static final int REMOVE_NUM = 1000;
	public static final int SEQ_NUM = 1000;
	public static final int SPEED_NUM = 800;
	public static final int TRACK_NUM = 100;

	protected boolean removeFlag;
	protected boolean isHit;
	protected boolean needRotation;
	protected boolean isZhuDongT=false;
	boolean secondBuyDone = false;

	public Bullet() {
		// One hit rectangle, laid out as x, y, w, h and filled by setHitArea().
		hitArea=new int[1][4];
	}

	public void addAction() {// 添加运动&删除
	 
	}
 
	//友方子弹与敌方子弹的碰撞
	public void checkHitByBullet() {
		// Only friendly bullets that the data marks as hittable can cancel enemy bullets.
		if(!isFriend||!canHited){
			return;
		}
		SnapshotArray<Actor>arr=GScene.getEnemyBullets().getChildren();		
		// Iterating from the end keeps the lower indices valid if a removal shrinks the array; the
		// first overlap removes both bullets and ends the check.
		for (int i = arr.size - 1; i >= 0; i--){
			Bullet bullet=(Bullet) arr.get(i);
			if (canHited&&hit(bullet)) {
				bullet.removeFlyer();
			    hitByBullet();
			    return;
			}
		}
	}
	/**
	 * 子弹打到敌机
	 */
	public void checkHitEnemy() {
		// No damage is dealt while the user plane cannot shoot.
		if (GScene.getUserPlane().canShoot()) {
			SnapshotArray<Actor> arr = GScene.getEnemyPlanes().getChildren();
			for (int i = arr.size - 1; i >= 0; i--) {
				Plane enemy= (Plane) arr.get(i);
				if(!enemy.isCanHited()){
					continue;
				}
				if (hit(enemy)) {
					// Setting isHit makes checkHitPlane() skip this bullet from now on, even
					// before its removal takes effect.
					isHit=true;
					enemy.hited();
					// Damage is clamped at zero, for example attack 30 against defence 50 deals 0
					// rather than -20.
					enemy.reduceHp(Math.max(getAttack()-enemy.getDefence(), 0));//防止伤害为负值
				    cleanBullet();
				    return;
				}
			}
		}

	}

	/**
	 * 子弹碰撞飞机
	 */
	public void checkHitPlane() {
		if(isHit){//子弹碰到飞机后，不再判断碰撞
			return;
		}
		if (isFriend) {//友方子弹碰到敌方
			checkHitEnemy();
		} else {//敌方子弹碰到我方
			checkHitUser();
		}
	}

	/**
	 * 子弹打到我方
	 */
	public void checkHitUser() {
		final UserPlane user = GScene.getUserPlane();
		// Invulnerability, for example the 3 seconds granted after a shield is used, makes every
		// enemy bullet pass through.
		if (user.isUnbeatble()) {
			return;
		}
		if(user.getHp()<=0){//停止主角死亡后的碰撞
			return;
		}
		if (hit(user)) {
			user.addAction(GScreenShakeAction.screenShake(0.5f, GLayer.sprite));
			GParticleSprite pSprite = GScene.addParticle("user_hited", GScene.getPEffectFS(), GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2, false);
			pSprite.setTransform(true);
			// Stretches the hit particle vertically by the real screen height relative to 800.
			pSprite.setScaleY(GMain.screenHeight*1.0f/800);//初始屏幕高度
			long[] pattern = { 100, 500};
			if (!GPlayData.getIsSilence()) {
				GDevice.playVibrate(pattern, -1);
			}
			
			Group effect = GScene.getPEffectFG();
			// When a shield absorbs the hit, the bullet is not cleaned up. The 3 seconds of
			// invulnerability set here make the next frames return early instead.
			if (GPlayData.getShield() > 0) {//有护盾则不能碰撞
				MyLog.Log("======使用护盾=====");
				GPlayData.reduceShield();// 删除护盾数目
				user.updateShieldEffect();
				user.useShieldEffect();
				user.setUnbeatbleTime(3);// 护盾无敌时间
				user.setChangeCrystalTime(1);
				GScene.addParticle("useshield", effect, user.getX(), user.getY(), false);
				GSound.playSound("shield.ogg");
				
			} else {
				cleanBullet();//子弹碰到主角，自动消失
				GAchieveData.complete(6);
				GScene.addParticle("boom_m", effect, user.getX(), user.getY(), false);
				user.stopShoot();
				user.setVisible(false);
				GSound.playSound("boom_m.ogg");
				user.dropGoods(3);
				// A spare life revives the plane on the spot, dropping extra goods and redrawing
				// the life counter.
				if (GPlayData.getLife()>0) {
					MyLog.Log("======有生命，自动复活=====");
					GPlayData.reduceLife();
					user.dropGoods(1);
					user.dropGoods(1);
					GPlayUI.drawPlaneLives();
					user.reborn();
					user.resetShield();
				} else {
                    MyLog.Log("====弹复活计费点====");
					user.dropCrystal(100);//掉落晶体
					user.dropGoods(2);
					// Setting hp to 0 makes the earlier hp check skip all later hits while the
					// outcome below is pending.
					user.setHp(0);// 设置当前hp为0
					if (GameMain.isAddMessage2()) {
						// The action adds up frame time and returns true once it passes 2 seconds.
						// At that point it switches to the main menu, and returning true also ends
						// the action.
						effect.addAction(Actions.sequence(new Action() {//延迟2秒返回到主菜单
					    float time=0;
						@Override
						public boolean act(float delta) {	
							boolean flag=false;
							time+=delta;
							if (time>2) {
								GPlayUI.screen.setScreen(new MainMenu());
								flag=true;
							}														
							return flag;
						}
					}));
						}else if(!JiFei.isBuyed[9]){
							if (GameMain.getBestirAd()) {
								GuangGao.me.FuHuoLiBao();
							} else {
								// The game is paused before the purchase prompt opens, and paused
								// again if the purchase fails.
								GScene.pauseGame(true);
								if(!GameMain.suogou){
									new pay_FuHuo_ShouCi().setOnBuyEndListener(new Message.OnBuyEndListener(){
										@Override
										 public void onBuyFail() {
											super.onBuyFail();
											GScene.pauseGame(true);
										}
										@Override
										public void onBuySuccess() {
											super.onBuySuccess();
										}
										
									});
								}else{
									new pay_FuHuo_HaoHua().setOnBuyEndListener(new Message.OnBuyEndListener(){
										@Override
										 public void onBuyFail() {
											super.onBuyFail();
											GScene.pauseGame(true);
										}
										@Override
										public void onBuySuccess() {
											super.onBuySuccess();
										}
										
									});
								}
							}
						}else{//豪华版		
							GScene.pauseGame(true);
							 new pay_FuHuo_HaoHua().setOnBuyEndListener(new Message.OnBuyEndListener(){
								 @Override
								 public void onBuyFail() {
									super.onBuyFail();
									GScene.pauseGame(true);
								}
								 @Override
								 public void onBuySuccess() {
									super.onBuySuccess();
								}
								
							});
						}																		
				
					user.resetWings();// 没有生命后，显示翅膀
				}
			}
		}
	}
	

	public void cleanBullet() {// 子弹消失
		// Called on a hit; the rest of the bullet's state is left for pooling to handle.
		this.removeFlyer();
	}

	public void hitByBullet() {//子弹与碰撞，直接消失
		this.removeFlyer();
	}

	@Override
	public void init(int model) {
		// Clears the hit and remove flags because the bullet may be a recycled pooled instance;
		// everything else comes from the bullet data for this model.
		super.init(model);
		isHit = false;
		removeFlag=false;
		GBulletData data = GBulletData.getData(model);
		initDraw(data);
		setHitArea(data.getHitX(), data.getHitY(), data.getHitW(), data.getHitH());
		setPower(data.getPower());
		canHited = data.isCanHit();
		setNeedRotation(data.isRotate());
		String name=null;
		// Models 43, 44 and 45 get one more named particle on top of what initDraw set up; other
		// models get nothing extra.
		switch (model) {
		case 43:
			name="liaojizidan1";
			break;
		case 44:
			name="liaojizidan2";
			break;
		case 45:
			name="liaojizidan3";
			break;
		}
		if(name!=null){
			initPartical(name);	
		}
	}
/**
 * 子弹动画类型
 * @param data
 */
	public void initDraw(GBulletData data) {
		String assestName=data.getAnimation();
		// Type 0 plays the named animation starting at "g_0", type 1 uses it as a particle name,
		// and any other type draws nothing.
		if(data.getType()==0){//动画
			changeAnimation(assestName, "g_0");
		}else if(data.getType()==1){//粒子			
			initPartical(assestName);
		}
	}
	
	public void initShoot(Shooter shooter) {
		setDuration(shooter.getData().getDuration());
	}
	
	public boolean isInScreen(){
		// A bullet counts as visible while x is in [-100, 780] and y is in [-100,
		// GAME_HEIGHT+100). For example, y exactly GAME_HEIGHT+100 already counts as outside.
		if (getX()<-100) {
			return false;
		} else if (getX()>780) {
			return false;
		}else if (getY()<-100) {
			return false;
		}else if (getY()>=GMain.GAME_HEIGHT + 100) {
			return false;
		}
		return true;
	}
	
	public boolean isNeedRotation() {
		return needRotation;
	}
	public void playShootSound() {
	}
	/**第二次购买*/
	public void rombSecondYD() {
		// The branch that sets buyFirst to 2 and marks secondBuyDone is the only one that stays in
		// play. Every other combination of flags resets buyFirst to 0, clears secondBuyDone and
		// switches to the main menu.
		if (!SupplyGroup.isMyUI && GMessage.isYDdouble && GMessage.buyFirst == 1 && !secondBuyDone) {
			
			if (ChargingConfig.isABCD == 1 || ChargingConfig.isABCD == 3) {
				if (ChargingConfig.isPayWay == 1) {

					GMessage.buyFirst = 2;
					System.out.println("二次购买11111111111");
					SupplyGroup.isMyUI = false;
					secondBuyDone = true;
				} else {
					secondBuyDone = false;
					SupplyGroup.isMyUI = false;
					GMessage.buyFirst = 0;
					GPlayUI.screen.setScreen(new MainMenu());
					System.out.println("返回主界面.....");
				}
			} else {
				secondBuyDone = false;
				SupplyGroup.isMyUI = false;
				GMessage.buyFirst = 0;
				GPlayUI.screen.setScreen(new MainMenu());
				System.out.println("返回主界面.....");
			}
		} else {
			secondBuyDone = false;
			SupplyGroup.isMyUI = false;
			GMessage.buyFirst = 0;
			GPlayUI.screen.setScreen(new MainMenu());
			System.out.println("返回主界面.....");
		}
	}
	
	
	
	public void rotate() {
		if(needRotation){
			// Friendly bullets subtract 90 and enemy bullets 270, so a friendly bullet fired at 90
			// degrees ends up with rotation 0.
			float d=isFriend?90:270;
			setRotation(getDegree()-d);
		}
	}
	
	@Override
	public void run() {
		// Movement and the parent's per-frame work run first, so the collision checks use this
		// frame's position.
		super.run();
		if(isInScreen()){
			checkHitPlane();
			checkHitByBullet();	
		}else {
		  removeFlyer();
		}
	}
	
	public void setHitArea(int x, int y, int w, int h) {
		// Only the first row is used, which matches the single rectangle allocated in the
		// constructor.
		hitArea[0][0]=x;hitArea[0][1]=y;hitArea[0][2]=w;hitArea[0][3]=h;
	}
	
	public void setNeedRotation(boolean needRotation) {
		this.needRotation = needRotation;
	}
	
}
