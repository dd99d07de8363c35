/*
 * Builds a dialog with payID 3 on JiFei: the constructor places its images and six buttons, then
 * initListener binds their clicks. The cross and cancel buttons go to QuXiao, which calls JiFei's
 * QuXiao and then DiStory, and the other four, including the full-screen one, call seadMess. A
 * one-shot action attached to group checks isDiStory each frame and runs DiStory once the flag is
 * set.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class pay_baoShi10000 extends JiFei {
	public pay_baoShi10000(){
		initJifei();  //初始化基类
	    payID = 3;
		ImgDi("baoshi", 0, 0);
		
		GouMai(0,  0);
		LingQu( 0, 0);
		Gou(0, 0);
		ImgPrice("012", 0, 0, 2, 0);
		QuanPing(0, 0);
		QuXiao(0, 0);
		Cha(0, 0);
		setButton(ChaButton, GouButton, GouMeiButton, LingQuButton, QuXiaoButton, QuanPingButton);
		initListener();
		
		// act returns false to keep polling; returning true after DiStory ends the action, so a
		// raised flag is handled only once and later raises are not watched.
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
	
	public void DiStory(){
		super.DiStory();
	}
	
	public void QuXiao(){
		super.QuXiao();
		DiStory();
		
		if(!isA()) {
			
		}
	}

	
	public void initListener() {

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
