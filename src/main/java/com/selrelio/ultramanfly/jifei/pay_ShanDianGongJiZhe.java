/*
 * Builds the lightning-attacker popup for billing point 12; both its price image and its purchase
 * path depend on GameMain.isAddMessage2(). When that is false, every purchase button calls
 * seadMess as in the other popups. When it is true, confirm, buy, claim and the backdrop pay from
 * in-game crystals instead, reporting success for payID and deducting 40000, or showing a toast
 * when the balance is short. Cross and cancel always close through QuXiao.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;

/*
 * 闪电攻击者
 */
public class pay_ShanDianGongJiZhe extends JiFei {

	public pay_ShanDianGongJiZhe() {
		initJifei();
		payID=12;// 计费点

		ImgDi("shandian", 0, 0);
		GouMai(0, 0);
		LingQu(0, 0);
		Gou(0, 0);
		// The same check also decides the payment path in four of the listeners below.
		if (GameMain.isAddMessage2()) {
			ImgPrice("019", 0, 0, 19, 0);
		} else {
			ImgPrice("016", 0, 0, 15, 0);
		}
		QuanPing(0, 0);
		QuXiao(0, 0);
		Cha(0, 0);
		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton,
				QuXiaoButton, QuanPingButton);
		initListener();

		// Polls each frame and completes after a single teardown once isDiStory is set.
		group.addAction(Actions.sequence(new Action() {

			public boolean act(float arg0) {

				if (isDiStory) {
					DiStory();
					isDiStory = false;
					return true;
				}
				return false;
			}
		}));
	}

	@Override
	public void DiStory() {
		super.DiStory();
	}

	@Override
	public void QuXiao() {
		super.QuXiao();
		DiStory();
		if (!isA()) {

		}
	}

	public void initListener() {
		super.setListener(new ClickListener() {// 叉
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("叉");
				QuXiao();
			};
		}, new ClickListener() {// 勾
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("勾");
				// The balance must be at least 40000: 45000 passes and leaves 5000, while 39999
				// shows the toast and changes nothing. sendSuccess is called before the deduction,
				// and this identical block is repeated in the buy, claim and backdrop listeners,
				// so a cost change must be made in all four.
				if (GameMain.isAddMessage2()) {
					if (GPlayData.getCrystal() >= 40000) { // 游戏资源扣减接口
						JiFeiMessage.sendSuccess(payID);
						GPlayData.setCrystal(GPlayData.getCrystal() - 40000);
					} else {
						// Only the toast call depends on ChargingConfig.isCaseA: the value 1 uses
						// addSuccessToast, any other value uses addToast, with the same text.
						if (ChargingConfig.isCaseA != 1) {
							GUITools.addToast("宝石不足");
						} else {
							GUITools.addSuccessToast("宝石不足");
						}
					}
				} else {
					seadMess();
				}
			};
		}, new ClickListener() {// 购买
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("购买");
				if (GameMain.isAddMessage2()) {
					if (GPlayData.getCrystal() >= 40000) { // 游戏资源扣减接口
						JiFeiMessage.sendSuccess(payID);
						GPlayData.setCrystal(GPlayData.getCrystal() - 40000);
					} else {
						if (ChargingConfig.isCaseA != 1) {
							GUITools.addToast("宝石不足");
						} else {
							GUITools.addSuccessToast("宝石不足");
						}
					}
				} else {
					seadMess();
				}

			};
		}, new ClickListener() {// 领取
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("领取");
				if (GameMain.isAddMessage2()) {
					if (GPlayData.getCrystal() >= 40000) { // 游戏资源扣减接口
						JiFeiMessage.sendSuccess(payID);
						GPlayData.setCrystal(GPlayData.getCrystal() - 40000);
					} else {
						if (ChargingConfig.isCaseA != 1) {
							GUITools.addToast("宝石不足");
						} else {
							GUITools.addSuccessToast("宝石不足");
						}
					}
				} else {
					seadMess();
				}

			};

		}, new ClickListener() {// 取消
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("取消");
				QuXiao();
			};
		}, new ClickListener() {// 全屏背景
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("黑色背景用于点击任何任何位置弹出计费");
				if (GameMain.isAddMessage2()) {
					if (GPlayData.getCrystal() >= 40000) { // 游戏资源扣减接口
						JiFeiMessage.sendSuccess(payID);
						GPlayData.setCrystal(GPlayData.getCrystal() - 40000);
					} else {
						if (ChargingConfig.isCaseA != 1) {
							GUITools.addToast("宝石不足");
						} else {
							GUITools.addSuccessToast("宝石不足");
						}
					}
				} else {
					seadMess();
				}

			};
		});
	}

}
