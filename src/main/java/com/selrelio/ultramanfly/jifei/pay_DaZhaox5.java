/*
 * Purchase popup with payID 7 that builds its background, price and six buttons, with cha and
 * quXiao cancelling and the other four calling seadMess. Unlike the sibling popups it builds
 * everything whatever initJifei returns. Every close runs through DiStory, which also resumes the
 * game when ruKouType is 1, whether the close comes from QuXiao or from the polling action on
 * group.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;

public class pay_DaZhaox5 extends JiFei {

	int ruKouType;// 1：游戏内部购买，关闭时恢复游戏

	public pay_DaZhaox5(int RuKouType) {

		// The result is not checked, so the rest of the constructor always runs.
		initJifei();

		ruKouType = RuKouType;

		payID = 7;

		ImgDi("bisha", 0, 0);

		GouMai(0, 0);

		LingQu(0, 0);

		Gou(0, 0);

		ImgPrice("012", 0, 0, 2f, 0f);

		QuanPing(0, 0);

		QuXiao(0, 0);

		Cha(0, 0);

		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton,
				QuXiaoButton, QuanPingButton);

		initListener();

		// Polls isDiStory each frame; once it is set, closes through DiStory, clears the flag and
		// returns true to end the action.
		group.addAction(Actions.sequence(new Action() {
			@Override
			public boolean act(float delta) {
				boolean is = false;
				if (isDiStory) {

					pay_DaZhaox5.this.DiStory();

					isDiStory = false;

					is = true;
				}

				return is;
			}
		}));

	}

	@Override
	public void DiStory() {
		super.DiStory();
		// Runs on every DiStory call, so each close from QuXiao or from the polling action resumes
		// the game when ruKouType is 1.
		if (ruKouType == 1) {
			GPlayUI.resumeGame();
		}
	}

	public void QuXiao() {

		// The base cancel runs first; DiStory then closes and, when ruKouType is 1, resumes play.
		super.QuXiao();
		DiStory();
		if(!isA()){

		}


	}

	public void initListener() {

		// Handler order matches setListener: cha, gou, gouMei, lingQu, quXiao, quanPing.
		super.setListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("叉");

				pay_DaZhaox5.this.QuXiao();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("勾");

				pay_DaZhaox5.this.seadMess();

			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("购买");

				pay_DaZhaox5.this.seadMess();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("领取");

				pay_DaZhaox5.this.seadMess();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("取消");

				pay_DaZhaox5.this.QuXiao();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("黑色背景用于点击任何任何位置弹出计费");

				pay_DaZhaox5.this.seadMess();
			}
		});

	}
}
