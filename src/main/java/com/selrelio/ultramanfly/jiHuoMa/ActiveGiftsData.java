/*
 * Redeems an activation code typed by the player for in-game items. textInput opens the libGDX
 * text-input dialog and hands the entered text to getActiveGifts. getActiveGifts validates the
 * code through GSecretUtil.checkNum, rejects codes already claimed, and maps the code index in
 * runs of three to one of eight reward methods. Each reward method adds crystals and sometimes
 * bombs, shields or lives, all scaled by ChargingConfig.advance, then shows a toast and saves
 * record 0. Back in getActiveGifts, the code is marked claimed and the record is saved again.
 */
package com.selrelio.ultramanfly.jiHuoMa;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.core.util.GSecretUtil;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;

public class ActiveGiftsData {

	/**
	 * Only a confirmed entry reaches getActiveGifts; cancelling the dialog does nothing.
	 */
	public static void textInput() {
		Gdx.input.getTextInput(new Input.TextInputListener() {

			@Override
			public void input(String text) {
				getActiveGifts(text);

			}

			@Override
			public void canceled() {

			}
		}, "请输入激活码！", null, null);
	}

	public static void getActiveGifts(String textCode) {
		// A null or empty entry shows the prompt toast and returns before checkNum is called, so
		// nothing is marked or saved.
		if (textCode == null || textCode.equals("")) {
			GUITools.addToast("请输入激活码！");
			return;
		}
		int giftsCode = GSecretUtil.checkNum(textCode);
		// A negative checkNum result means the code is invalid; any other value is used as the
		// code index for the claimed check and the reward choice below.
		if (giftsCode < 0) {
			GUITools.addToast("激活码不正确！");
		} else if (GSecretUtil.isGiftGet(giftsCode)) {
			GUITools.addToast("激活码已兑换！");

		} else {
			System.out.println("giftsCode==" + giftsCode);
			// Three consecutive indices share one reward; for example, code 7 falls in 6..8 and
			// gets get2yuan. An index above 23 returns here, so it is neither marked claimed nor
			// saved.
			if (giftsCode == 0 || giftsCode == 1 || giftsCode == 2) {
				get1mao();
			} else if (giftsCode == 3 || giftsCode == 4 || giftsCode == 5) {
				get1yuan();
			} else if (giftsCode == 6 || giftsCode == 7 || giftsCode == 8) {
				get2yuan();
			} else if (giftsCode == 9 || giftsCode == 10 || giftsCode == 11) {
				get5yuan();
			} else if (giftsCode == 12 || giftsCode == 13 || giftsCode == 14) {
				get10yuan();
			} else if (giftsCode == 15 || giftsCode == 16 || giftsCode == 17) {
				get15yuan();
			} else if (giftsCode == 18 || giftsCode == 19 || giftsCode == 20) {
				get20yuan();
			} else if (giftsCode == 21 || giftsCode == 22 || giftsCode == 23) {
				get30yuan();
			} else {
				return;
			}
			// The code is marked only after its reward is granted, so entering it again takes the
			// already-redeemed branch. The reward method has already saved once; this second save
			// stores the claimed flag.
			GSecretUtil.setGiftGet(giftsCode);
			GRecord.writeRecord(0, null);
		}

	}

	public static void get1mao() {
		// Every amount is multiplied by ChargingConfig.advance; with advance 2 this grants 5776
		// crystals, 2 bombs and 2 shields.
		GPlayData.addCrystal(2888 * ChargingConfig.advance);
		GPlayData.setBomb(GPlayData.getBomb() + (1 * ChargingConfig.advance));
		GPlayData.setShield(GPlayData.getShield() + (1 * ChargingConfig.advance));
		// When isCaseA is 1, the success-styled toast is used; otherwise a plain toast shows the
		// same text.
		if (ChargingConfig.isCaseA == 1) {
			GUITools.addSuccessToast("兑换成功");
		} else {
			GUITools.addToast("兑换成功");
		}
		GRecord.writeRecord(0, null);
	}

	public static void get1yuan() {
		GPlayData.addCrystal(10000 * ChargingConfig.advance);
		if (ChargingConfig.isCaseA == 1) {
			GUITools.addSuccessToast("兑换成功");
		} else {
			GUITools.addToast("兑换成功");
		}
		GRecord.writeRecord(0, null);
	}

	public static void get2yuan() {
		GPlayData.addCrystal(30000 * ChargingConfig.advance);
		if (ChargingConfig.isCaseA == 1) {
			GUITools.addSuccessToast("兑换成功");
		} else {
			GUITools.addToast("兑换成功");
		}
		GRecord.writeRecord(0, null);
	}

	public static void get5yuan() {
		GPlayData.addCrystal(50000 * ChargingConfig.advance);
		GPlayData.setBomb(GPlayData.getBomb() + (5 * ChargingConfig.advance));
		GPlayData.setShield(GPlayData.getShield() + (5 * ChargingConfig.advance));
		// Lives are added through a get-then-set on GPlayData, the same pattern used for bombs and
		// shields.
		GPlayData.setLife(GPlayData.getLife() + (1 * ChargingConfig.advance));
		if (ChargingConfig.isCaseA == 1) {
			GUITools.addSuccessToast("兑换成功");
		} else {
			GUITools.addToast("兑换成功");
		}
		GRecord.writeRecord(0, null);
	}

	public static void get10yuan() {
		GPlayData.addCrystal(50000 * ChargingConfig.advance);
		if (ChargingConfig.isCaseA == 1) {
			GUITools.addSuccessToast("兑换成功");
		} else {
			GUITools.addToast("兑换成功");
		}
		GRecord.writeRecord(0, null);
	}

	public static void get15yuan() {
		GPlayData.addCrystal(100000 * ChargingConfig.advance);
		GPlayData.setBomb(GPlayData.getBomb() + (10 * ChargingConfig.advance));
		GPlayData.setShield(GPlayData.getShield() + (10 * ChargingConfig.advance));
		GPlayData.setLife(GPlayData.getLife() + (2 * ChargingConfig.advance));
		if (ChargingConfig.isCaseA == 1) {
			GUITools.addSuccessToast("兑换成功");
		} else {
			GUITools.addToast("兑换成功");
		}
		GRecord.writeRecord(0, null);
	}

	public static void get20yuan() {
		GPlayData.addCrystal(150000 * ChargingConfig.advance);
		GPlayData.setBomb(GPlayData.getBomb() + (15 * ChargingConfig.advance));
		GPlayData.setShield(GPlayData.getShield() + (15 * ChargingConfig.advance));
		GPlayData.setLife(GPlayData.getLife() + (3 * ChargingConfig.advance));
		if (ChargingConfig.isCaseA == 1) {
			GUITools.addSuccessToast("兑换成功");
		} else {
			GUITools.addToast("兑换成功");
		}
		GRecord.writeRecord(0, null);
	}

	public static void get30yuan() {
		// get30yuan grants 50000 crystals, the same as get5yuan and get10yuan, but 10 lives
		// instead of 1 or 0.
		GPlayData.addCrystal(50000 * ChargingConfig.advance);
		GPlayData.setBomb(GPlayData.getBomb() + (10 * ChargingConfig.advance));
		GPlayData.setShield(GPlayData.getShield() + (10 * ChargingConfig.advance));
		GPlayData.setLife(GPlayData.getLife() + (10 * ChargingConfig.advance));
		if (ChargingConfig.isCaseA == 1) {
			GUITools.addSuccessToast("兑换成功");
		} else {
			GUITools.addToast("兑换成功");
		}
		GRecord.writeRecord(0, null);
	}
}
