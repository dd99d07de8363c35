/*
 * Purchase popup with payID 2 that builds its background, price and six buttons and sends cha and
 * quXiao to QuXiao and the other four to seadMess. A polling action on group closes the popup once
 * isDiStory becomes true. Cancelling always runs JiFei's QuXiao and then closes.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class pay_ChaoZhi extends JiFei {

	public pay_ChaoZhi() {

		// When initJifei reports false nothing below is built or wired.
		if (!initJifei()) {
			return;
		}

		payID = 2;

		ImgDi("haozhi", 0, 0);

		GouMai(0, 0);

		LingQu(0, 0);

		Gou(0, 0);

		ImgPrice("018", 0, 0, 29f, 0f);


		QuanPing(0, 0);

		QuXiao(0, 0);

		Cha(0, 0);

		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton,
				QuXiaoButton, QuanPingButton);

		initListener();

		// act keeps returning false until isDiStory is set; it then closes, clears the flag and
		// returns true so scene2d ends the action after one close.
		group.addAction(Actions.sequence(new Action() {
			@Override
			public boolean act(float delta) {
				boolean is = false;
				if (isDiStory) {

					pay_ChaoZhi.this.DiStory();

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
	 * super.QuXiao runs before DiStory, so the base cancel handling happens while the popup is
	 * still open.
	 */
	public void QuXiao() {

		super.QuXiao();
		DiStory();

		if(!isA()){

		}

	}

	public void initListener() {

		// Both close buttons cancel; every other button, including the full-screen one, calls
		// seadMess.
		super.setListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("叉");

				pay_ChaoZhi.this.QuXiao();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("勾");

				pay_ChaoZhi.this.seadMess();

			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("购买");

				pay_ChaoZhi.this.seadMess();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("领取");

				pay_ChaoZhi.this.seadMess();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("取消");

				pay_ChaoZhi.this.QuXiao();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("黑色背景用于点击任何任何位置弹出计费");

				pay_ChaoZhi.this.seadMess();
			}
		});

	}
}
