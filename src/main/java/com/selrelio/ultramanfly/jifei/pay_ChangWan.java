/*
 * Purchase popup with payID 14 that builds its background, price and six buttons, then routes cha
 * and quXiao to QuXiao and the other four buttons to seadMess. A single action on group polls
 * isDiStory every frame and closes the popup once it is set. Cancelling closes right away unless
 * isA() is false and CanRenJuJue.isjujue is set; in that case a CanRenJuJue is shown instead and
 * this popup stays open.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class pay_ChangWan extends JiFei {

	public pay_ChangWan() {

		// When initJifei reports false the constructor stops here, leaving no buttons, listeners
		// or polling action.
		if (!initJifei()) {
			return;
		}

		payID = 14;

		ImgDi("changwan", 0, 0);

		GouMai(0, 0);

		LingQu(0, 0);

		Gou(0, 0);

		ImgPrice("21yuan_a", 0, 0, 21f, 0f);

		QuanPing(0, 0);

		QuXiao(0, 0);

		Cha(0, 0);

		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton,
				QuXiaoButton, QuanPingButton);

		initListener();

		// act returns false each frame until isDiStory is set; then it closes the popup, clears
		// the flag and returns true, which ends the action so the close runs once.
		group.addAction(Actions.sequence(new Action() {
			@Override
			public boolean act(float delta) {
				boolean is = false;
				if (isDiStory) {

					pay_ChangWan.this.DiStory();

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

	public void QuXiao() {
		if (isA()) {
			super.QuXiao();
			DiStory();
		} else {
			if (CanRenJuJue.isjujue) {
				// The popup is not closed on this path; the new CanRenJuJue receives this
				// instance.
				new CanRenJuJue(this);
			} else {
				super.QuXiao();
				DiStory();
			}
		}
	}

	public void initListener() {

		// Arguments follow setListener's order: cha, gou, gouMei, lingQu, quXiao, quanPing.
		super.setListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("叉");

				pay_ChangWan.this.QuXiao();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("勾");

				pay_ChangWan.this.seadMess();

			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("购买");

				pay_ChangWan.this.seadMess();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("领取");

				pay_ChangWan.this.seadMess();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("取消");

				pay_ChangWan.this.QuXiao();
			}
		}, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("黑色背景用于点击任何任何位置弹出计费");

				pay_ChangWan.this.seadMess();
			}
		});

	}
}
