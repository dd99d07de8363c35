/*
 * Builds the shield purchase popup for billing point 8. The constructor lays out the background,
 * price and six buttons, wires one click listener per button, then attaches a polling action that
 * tears the popup down once isDiStory turns true. Cross and cancel close through QuXiao; the other
 * four buttons call seadMess. Teardown resumes play and re-enables the shield only when the popup
 * was opened with entry type 1.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;

/*
 * 护盾
 */
public class pay_HuDunx5 extends JiFei {
	/**
	 * Entry type from the constructor; only the value 1 triggers the resume-and-shield steps in
	 * DiStory, and any other value skips them.
	 */
	int ruKouType;// 入口控制
	public pay_HuDunx5(int type) {
		initJifei();
		ruKouType = type;
		payID=8;// 计费点

		ImgDi("hudun", 0, 0);
		GouMai(0, 0);
		LingQu(0, 0);
		Gou(0, 0);
		ImgPrice("012", 0, 0, 2, 0);
		QuanPing(0, 0);
		QuXiao(0, 0);
		Cha(0, 0);
		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton,
				QuXiaoButton, QuanPingButton);
		initListener();

		// Runs every frame until isDiStory is set; returning true then ends the action, so DiStory
		// runs once from this path and polling stops.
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

		if (ruKouType==1) {
			GPlayUI.resumeGame();
			GPlayUI.setCanShield(true);
		}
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
				seadMess();
			};
		}, new ClickListener() {// 购买
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("购买");
				seadMess();
			};
		}, new ClickListener() {// 领取
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("领取");
				seadMess();
			};
		}, new ClickListener() {// 取消
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("取消");
				QuXiao();
			};
		}, new ClickListener() {// 全屏背景
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("黑色背景用于点击任何任何位置弹出计费");
				seadMess();
			};
		});
	}

}
