package com.selrelio.ultramanfly.jifei;

import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

/**
 * 计费消息：发起购买，按计费点发放物品。
 * Grants run only from the billing answer (my/Message) or a stored lost order.
 */
public class JiFeiMessage implements GJiFei {

	/** 当前计费点或广告 ID，my/Message 下一帧按它处理结果 */
	public static int messageId = -1;

	public static void sendMess(int payID) {
		messageId = payID;
		GMain.dialog.sendMessage(payID);
	}

	public static void sendSuccess(int payID) {
		grant(payID);
		if (JiFei.isTanChuJiFei && payID != pay_fuhuo_shouci && payID != pay_fuhuo_haohua) {
			JiFei.isDiStory = true;
		}
		GRecord.writeRecord(0, null);
	}

	public static void sendFail(int payID) {
		if (JiFei.isTanChuJiFei && payID != pay_fuhuo_shouci && payID != pay_fuhuo_haohua) {
			JiFei.isDiStory = true;
		}
	}

	/** 广告奖励 */
	public static void sendSuccess_gg(int id) {
		int a = ChargingConfig.advance;
		switch (id) {
		case pay_fuhuo_shouci:
			fuHuo(1);
			break;
		case pay_free:
			JiFei.isBuyed[pay_free] = true;
			add(2888 * a, a, a, 0);
			toast("获得宝石X" + 2888 * a + " 护盾X" + a + " 大招X" + a);
			break;
		case pay_gameBaoShiLibao:
			add(100 * a, 0, 0, 0);
			toast("获得宝石X" + 100 * a);
			break;
		case pay_jinqiu:
			JiFei.isBuyed[pay_jinqiu] = true;
			add(100 * a, a, a, 0);
			toast("获得宝石X" + 100 * a + " 护盾X" + a + " 大招X" + a);
			break;
		default:
			// 17、20、30~32 的奖励由各自的监听发放
			break;
		}
		GRecord.writeRecord(0, null);
	}

	/** 启动时补发丢失的订单 */
	public static void sendSuccess_huaWei(int payID) {
		grant(payID);
		GRecord.writeRecord(0, null);
	}

	static void grant(int payID) {
		int a = ChargingConfig.advance;
		String cue = "";
		switch (payID) {
		case pay_xinShou:
			JiFei.isBuyed[payID] = true;
			add(2888 * a, a, a, 0);
			cue = "获得新手礼包！";
			break;
		case pay_tuHaoJin:
			add(150000 * a, 15 * a, 15 * a, 3 * a);
			cue = "获得土豪金礼包！";
			break;
		case pay_chaoZhi:
			add(50000 * a, 10 * a, 10 * a, a);
			cue = "获得超值礼包！";
			break;
		case pay_baoshi10000:
			add(10000 * a, 0, 0, 0);
			cue = "获得宝石X" + 10000 * a;
			break;
		case pay_baoshi25000:
			add(25000 * a, 0, 0, 0);
			cue = "获得宝石X" + 25000 * a;
			break;
		case pay_baoshi40000:
			add(40000 * a, 0, 0, 0);
			cue = "获得宝石X" + 40000 * a;
			break;
		case pay_lifex2:
			add(0, 0, 0, 2 * a);
			cue = "获得生命X" + 2 * a;
			break;
		case pay_dazhaox5:
			add(0, 5 * a, 0, 0);
			cue = "获得大招X" + 5 * a;
			break;
		case pay_hudunx5:
			add(0, 0, 5 * a, 0);
			cue = "获得护盾X" + 5 * a;
			break;
		case pay_fuhuo_shouci:
			JiFei.isBuyed[payID] = true;
			add(0, 0, a, 0);
			fuHuo(a);
			cue = "成功获得首次复活";
			break;
		case pay_fuhuo_haohua:
			add(25000 * a, 5 * a, 5 * a, 0);
			fuHuo(a);
			cue = "成功获得豪华复活";
			break;
		case pay_sanweiyiti:
			JiFei.isBuyed[payID] = true;
			GPlayData.roleIsLocked[3] = false;
			cue = "成功获得三位一体！";
			break;
		case pay_shandiangongjizhe:
			JiFei.isBuyed[payID] = true;
			GPlayData.roleIsLocked[4] = false;
			cue = "成功获得闪电攻击者！";
			break;
		case pay_huoLi:
			add(50000 * a, 10 * a, 10 * a, a);
			cue = "获得火力全开礼包！";
			break;
		case pay_changWan:
			add(100000 * a, 15 * a, 15 * a, 2 * a);
			cue = "获得畅玩礼包！";
			break;
		case pay_ziZun:
			add(150000 * a, 20 * a, 20 * a, 3 * a);
			cue = "获得至尊礼包！";
			break;
		default:
			return;
		}
		toast(cue);
	}

	private static void add(int crystal, int bomb, int shield, int life) {
		GPlayData.addCrystal(crystal);
		GPlayData.setBomb(GPlayData.getBomb() + bomb);
		GPlayData.setShield(GPlayData.getShield() + shield);
		GPlayData.setLife(GPlayData.getLife() + life);
	}

	/** 复活：给生命，重生并继续游戏 */
	private static void fuHuo(int life) {
		GPlayData.setLife(life);
		GAchieveData.complete(7);
		if (GScene.getUserPlane() != null) {
			GPlayUI.drawPlaneLives();
			GScene.getUserPlane().reborn();
			GScene.pauseGame(false);
		}
	}

	private static void toast(String cue) {
		if (ChargingConfig.isCaseA != 1) {
			GUITools.addToast(cue);
		} else {
			GUITools.addSuccessToast(cue);
		}
	}
}
