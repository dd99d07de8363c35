/*
 * Builds the main-menu timed-box button and a badge counting the countdowns in Time.timeNum that
 * have reached zero. Both are added to e.group, so the event must carry a group, and the static
 * ggNewAtlas must be loaded beforehand, as Time also reads it. Clicking the button plays a sound,
 * marks the shop as open and runs a new TimeBox with an empty-named event.
 */
package com.selrelio.ultramanfly.my.GG;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.myGroup.ShopGroup;

/*****
 * 功能描述:  主界面倒计时宝箱控制器类
 **/
public class MenuBox extends Controller{
	/*******************  变量获取   **********************/
	public static  TextureAtlas ggNewAtlas;	// 广告新皮肤文件
	/***********************************************/	
	int num = 0;
	
	@Override
	public void Execute(Event e) {
/******************   宝箱图标  *********************/
		final SimpleButton box = new SimpleButton(ggNewAtlas.findRegion("main_box")).create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				ShopGroup.isInShop = true;
				Controller timeBox = new TimeBox();
				timeBox.Execute(new Event(""));
			}
		});
		box.setPosition(86.0f, 85.0f);
		// Storing the button in e.actor lets code holding the same event read it; Time's menuTime
		// display positions itself from e.actor.
		e.actor = box;
		e.group.addActor(box);
/****************    可领取数量   *******************/
		for(int i = 0; i < Time.timeNum.length; i++){
			if(Time.timeToMiao(Time.timeNum[i]) <= 0){
				num += 1;
			}
		}
		final GNumSprite gnum = new GNumSprite(ggNewAtlas.findRegion("main_no"), num, -2);
		gnum.setPosition(box.getX() + 64.0f, box.getY() + 4.0f);
	    e.group.addActor(gnum);
	    
	    // Returning false keeps this action on gnum every frame, recounting from zero each time so
	    // the badge follows Time's countdowns.
	    gnum.addAction(new Action() {// 每帧刷新可领取数量
			@Override
			public boolean act(float delta) {
				// 统计倒计时已结束的宝箱数量
				num = 0;
				for(int i = 0; i < Time.timeNum.length; i++){
					if(Time.timeToMiao(Time.timeNum[i]) <= 0){
						num += 1;
					}
				}
				gnum.setNum(num);
				return false;
			}
		});
	}
}
