/*
 * Builds the purchase popup for billing point 1 with the tuhaojin background, storing the entry
 * type before the base setup. Buttons are wired as in the other popups. Closing may be deferred to
 * a CanRenJuJue prompt when isA() is false and CanRenJuJue.isjujue is set, and teardown resumes
 * the game only for entry type 1.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;

/*
 * 土豪金
 */
public class pay_TuHaoJin extends JiFei {
	/**
	 * Only 1 is checked; other values skip the resume in DiStory.
	 */
	int ruKouType;// 入口控制

	public pay_TuHaoJin(int type) {

		ruKouType = type;
		initJifei();
		payID=1;// 计费点

		ImgDi("tuhaojin", 0, 0);
		GouMai(0, 0);
		LingQu(0, 0);
		Gou(0, 0);
		ImgPrice("20yuan_a", 0, 0, 20, 0);
		QuanPing(0, 0);
		QuXiao(0, 0);
		Cha(0, 0);
		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton,
				QuXiaoButton, QuanPingButton);
		initListener();

		// Checks isDiStory every frame; after one teardown the action returns true and is
		// finished.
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

		if (ruKouType == 1) {
			GPlayUI.resumeGame();
		}

	}

	@Override
	public void QuXiao() {
		// When isA() is true the popup closes at once; otherwise the isjujue flag chooses between
		// the prompt, which receives this popup, and closing directly.
		if (isA()) {
			super.QuXiao();
			DiStory();
		} else {

			if (CanRenJuJue.isjujue) {// 提示弹窗
				new CanRenJuJue(this);
			} else {
				super.QuXiao();
				DiStory();
			}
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
