package com.selrelio.ultramanfly.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Shooter;
import com.selrelio.ultramanfly.gameLogic.game.GShooterData;

/**
 * 按组发射, 直到发射器停止: 等待delay后发射group组, 组间隔groupWait秒, 每组角度递增groupDegreeDelta;
 * 每组num发, 发间隔wait秒(为0时同时发出), 以中心角为轴每发相差degreeDelta, 速度每发递增speedDelta;
 * 最后一组之后隔wait秒(为0时取groupWait)重新开始。中心角与初速取自发射器数据, 中心角为负时对准主角。
 */
public class GShooterAction extends Action {
	private Shooter shooter;
	private int group, num;
	private float groupWait, groupDegreeDelta, wait, degreeDelta, speedDelta;
	private float time;
	private int curGroup, curNum;

	public static GShooterAction groupShoot(Shooter shooter, int group, float groupWait, float groupDegreeDelta,
			int num, float wait, float degreeDelta, float speedDelta, float delay) {
		GShooterAction action = new GShooterAction();
		action.shooter = shooter;
		action.group = Math.max(group, 1);
		action.groupWait = groupWait;
		action.groupDegreeDelta = groupDegreeDelta;
		action.num = Math.max(num, 1);
		action.wait = wait;
		action.degreeDelta = degreeDelta;
		action.speedDelta = speedDelta;
		action.time = -delay;
		return action;
	}

	@Override
	public boolean act(float delta) {
		time += delta;
		while (time >= 0) {
			shootOne();
			if (++curNum < num) {
				time -= wait;
				continue;
			}
			curNum = 0;
			if (++curGroup < group) {
				time -= groupWait;
				continue;
			}
			curGroup = 0;
			float gap = wait > 0 ? wait : groupWait;
			time -= gap;
			if (gap <= 0) {
				break;
			}
		}
		return false;
	}

	private void shootOne() {
		GShooterData data = shooter.getData();
		float center = data.getDegree() < 0 ? shooter.getRoleDegree() : data.getDegree();
		float degree = center + (curNum - (num - 1) / 2f) * degreeDelta + curGroup * groupDegreeDelta;
		shooter.addFireEffect();
		shooter.shoot(degree, data.getSpeed() + curNum * speedDelta);
	}
}
