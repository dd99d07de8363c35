/*
 * Builds the starter pack popup for billing point 0. It picks the price image, x offset and price
 * value from the static xinshoupiace, then wires the buttons and the teardown action like the
 * other popups here.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.GameMain;

/*
 * 新手超值礼包
 */
public class pay_XinShou extends JiFei {

	/**
	 * Static, so the value survives between instances; it is only rewritten when
	 * GameMain.isDiSanFang is true, otherwise the last value, initially 0, is used.
	 */
	public static int xinshoupiace = 0;

	public pay_XinShou() {
		initJifei();// 计费点初始化
		payID=0;// 计费点

		ImgDi("chaozhixinshou", 0, 0);
		GouMai(0, 0);
		LingQu(0, 0);
		Gou(0, 0);

		// 实例化计费价格
		if (GameMain.isDiSanFang) {// 第三方
			if (GameMain.xiaomi) {
				xinshoupiace = 1;
			} else {
				xinshoupiace = 0;
			}
		}

		// 第一个数为 X 轴参数
		ImgPrice(xinshoupiace == 0 ? "011" : "010", xinshoupiace == 0 ? -10
				: -40, 0, xinshoupiace == 0 ? 0.1f : 0.01f, 0);

		QuanPing(0, 0);
		QuXiao(0, 0);
		Cha(0, 0);
		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton,
				QuXiaoButton, QuanPingButton);
		initListener();

		// Runs DiStory once isDiStory is set, then completes so it does not fire again.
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
		// Cancel always closes here; unlike some other popups in this package, there is no prompt
		// path.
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
