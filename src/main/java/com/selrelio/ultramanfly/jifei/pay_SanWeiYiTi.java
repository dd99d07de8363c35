/*
 * Builds the trinity purchase popup for billing point 11 and wires its buttons like the other
 * popups here, but also changes MainMenu state. Cancelling sets MainMenu.isShiBai, and teardown
 * through the isDiStory flag clears MainMenu.dontTouch.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.myUi.MainMenu;

/*
 * 三位一体
 */
public class pay_SanWeiYiTi extends JiFei {
	
	public pay_SanWeiYiTi() {
		initJifei();
		payID=11;// 计费点
	
		ImgDi("3weiyiti", 0, 0);
		GouMai(0, 0);
		LingQu(0, 0);
		Gou(0, 0);
		ImgPrice("014", 0, 0, 8, 0);
		QuanPing(0, 0);
		QuXiao(0, 0);
		Cha(0, 0);
		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton,
				QuXiaoButton, QuanPingButton);
		initListener();
		
		// When isDiStory is seen, DiStory runs, the flag is reset and MainMenu.dontTouch is
		// cleared before the action completes; a close through QuXiao calls DiStory directly and
		// does not pass through this branch.
		group.addAction(Actions.sequence(new Action() {

			public boolean act(float arg0) {

				if (isDiStory) {
					DiStory();
					isDiStory = false;
					MainMenu.dontTouch=false;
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
		// Set only on the cancel path, after teardown; a close that ends through the isDiStory
		// flag leaves it unchanged.
		MainMenu.isShiBai=true;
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
