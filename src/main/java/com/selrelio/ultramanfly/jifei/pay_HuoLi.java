/*
 * Builds the vitality purchase popup for billing point 13, laid out and wired like the other
 * popups in this package. Closing differs: when isA() is false and CanRenJuJue.isjujue is set, a
 * CanRenJuJue prompt is opened for this popup instead of closing it.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/*
 * 活力
 */
public class pay_HuoLi extends JiFei {

	public pay_HuoLi() {
		initJifei();
		payID=13;// 计费点

		ImgDi("huoli", 0, 0);
		GouMai(0, 0);
		LingQu(0, 0);
		Gou(0, 0);
		ImgPrice("015", 0, 0, 14, 0);
		QuanPing(0, 0);
		QuXiao(0, 0);
		Cha(0, 0);
		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton,
				QuXiaoButton, QuanPingButton);
		initListener();

		// Polls isDiStory each frame; once it is true DiStory runs, the flag is cleared, and
		// returning true completes the action so it never fires again.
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
		if (isA()) {
			super.QuXiao();
			DiStory();
		} else {

			// With the flag set, the popup stays open and the prompt receives this instance; with
			// it clear, the popup closes the same way as in the isA() case.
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
