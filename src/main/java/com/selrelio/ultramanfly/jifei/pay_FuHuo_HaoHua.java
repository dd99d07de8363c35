/*
 * Purchase popup with payID 10 that builds its background, price and six buttons, with cha and
 * quXiao cancelling and the other four calling seadMess. A polling action on group closes it once
 * isDiStory is set. Cancelling closes the popup and then switches GPlayUI.screen to a new
 * MainMenu, so refusing here leaves the current play screen.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.myUi.MainMenu;

public class pay_FuHuo_HaoHua extends JiFei {

	public pay_FuHuo_HaoHua() {

		// When initJifei reports false the constructor returns before building buttons or the
		// polling action.
		if (!initJifei()) {
			return;
		}

		payID = 10;

		ImgDi("haohuafuhuo", 0, 0);

		GouMai(0, 0);

		LingQu(0, 0);

		Gou(0, 0);

		ImgPrice("014", 0, 0, 8f, 0f);


		QuanPing(0, 0);

		QuXiao(0, 0);

		Cha(0, 0);

		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton,
				QuXiaoButton, QuanPingButton);

		initListener();

		// Returns false until isDiStory is set, then closes, clears the flag and returns true so
		// the action finishes after a single close.
		group.addAction(Actions.sequence(new Action() {
			@Override
			public boolean act(float delta) {
				boolean is = false;
				if (isDiStory) {

					pay_FuHuo_HaoHua.this.DiStory();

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
	}

	/**
	 * Order matters: the base cancel and the popup close both happen before the screen is replaced
	 * by a new MainMenu.
	 */
	public void QuXiao() {

		super.QuXiao();
		DiStory();

		GPlayUI.screen.setScreen(new MainMenu());

		if (!isA()) {

		}

	}

	public void initListener() {

		// Both close buttons go to QuXiao and so lead to the main menu; every other button calls
		// seadMess.
		super.setListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("叉");

				pay_FuHuo_HaoHua.this.QuXiao();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("勾");

				pay_FuHuo_HaoHua.this.seadMess();

			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("购买");

				pay_FuHuo_HaoHua.this.seadMess();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("领取");

				pay_FuHuo_HaoHua.this.seadMess();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("取消");

				pay_FuHuo_HaoHua.this.QuXiao();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("黑色背景用于点击任何任何位置弹出计费");

				pay_FuHuo_HaoHua.this.seadMess();
			}
		});

	}
}
