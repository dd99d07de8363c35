/*
 * Builds a dialog with payID 15 on JiFei: it places its images and six buttons and binds their
 * clicks. The cross and cancel buttons call QuXiao, and the tick, buy, claim and full-screen
 * buttons call seadMess. A one-shot action on group polls isDiStory each frame and calls DiStory
 * once when the flag is raised. QuXiao here differs from the baoShi dialogs: when isA() is false
 * and CanRenJuJue.isjujue is set, it constructs a CanRenJuJue on this dialog instead of calling
 * JiFei's QuXiao and DiStory.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class pay_ZiZun extends JiFei {
	
	public pay_ZiZun(){
		// Every layout step depends on initJifei() returning true; on false the constructor leaves
		// payID, the buttons and the listeners unset.
		if(initJifei())  {  //初始化基类
	    payID = 15; 
			
		ImgDi("zhizun", 0, 0);

		GouMai(0, 0);
		LingQu( 0, 0);
		Gou(0, 0);
		ImgPrice("017", 0, 0, 28, 0);
		QuanPing(0, 0);
		QuXiao(0, 0);
		Cha(0, 0);
		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton, QuXiaoButton, QuanPingButton);
		initListener();
		
		group.addAction(Actions.sequence(new Action(){

			@Override
			public boolean act(float delta) {
				if(isDiStory) {
					DiStory();
					isDiStory = false;
					return true;
				}
				return false;
			}
			
		}));
		
    }
	}
	
	public void DiStory(){
		super.DiStory();
	}

	public void QuXiao(){
		if(isA()) {
			super.QuXiao();
			DiStory();
		}
		else if(CanRenJuJue.isjujue) new CanRenJuJue(this);
		else {
			super.QuXiao();
			DiStory();
		}
		
	}


	public void initListener(){
		super.setListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("叉");
				QuXiao();
			}
		}, new ClickListener() { //勾按钮释放 购买支付计费点
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("勾");
				seadMess();
			}
		}, new ClickListener() {  //购买
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("购买");
				seadMess();
			}
		}, new ClickListener() { //领取
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("领取");
				seadMess();
			}
		}, new ClickListener() { //取消
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("取消");
				QuXiao();
			}
		}, new ClickListener() { //全屏
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("黑色背景用于点击任何任何位置弹出计费");
				seadMess();
			}
		});
	}

}
