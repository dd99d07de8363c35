/*
 * Handles a goods event by splitting its goods string at each '|' into a local array and building
 * a new Group, stored in the group field, with a click listener attached.
 */
package com.selrelio.ultramanfly.my.GG;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.kbz.GameConstant;

/***
 * 得到物品的一个接口
 *
 */
public class GetGoodsController extends Controller implements GameConstant {
	
	Group group;
	boolean is_xunBao = false;
	boolean is_duiHuanTips = true;
	
	//点击领取
	@Override
	public void Execute(Event e) {
		
		String goodsStr[] = e.GoodsData.split("\\|");
		
		group = new Group();
		group.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			}
		});	 
	}
}
