/*
 * Builds an animated sprite for one of the SpineMotion TYPE_ codes and drives it through the
 * inherited MySpine behaviour. The constructor binds the skeleton and its motion table for the
 * given type. Each frame, act lets the base class advance first, then run checks isEnd and, when
 * it reports true, calls statusToAnimation.
 */
package com.selrelio.ultramanfly;

import com.ralmenix.spine.MySpine;

public class GameSprite extends MySpine {
	
	public GameSprite(int type)
	{
		// Each case passes its own type to setSpine and the matching motion table to initMotion. A
		// type with no case, such as 10, skips all of the setup calls.
		switch (type) {
		
		 case SpineMotion.TYPE_Boos_0:			//boss
		
			setSpine(SpineMotion.TYPE_Boos_0);
			initMotion(SpineMotion.motion_enemy2);
			setStatus(SpineMotion.STATUS_STOP);
			break;
		
		case SpineMotion.TYPE_mbys_1:
		
			setSpine(SpineMotion.TYPE_mbys_1);
			initMotion(SpineMotion.motion_mengbiyousi);
			setStatus(SpineMotion.STATUS_STOP);
			break;
			
		case SpineMotion.TYPE_sailuo_2:
		
			setSpine(SpineMotion.TYPE_sailuo_2);
			initMotion(SpineMotion.motion_sailuo);
			setStatus(SpineMotion.STATUS_STOP);
			break;
			
		case SpineMotion.TYPE_bly_3:
		
			setSpine(SpineMotion.TYPE_bly_3);
			initMotion(SpineMotion.motion_beiliya);
			setStatus(SpineMotion.STATUS_STOP);
			break;
			
		case SpineMotion.TYPE_yinghe_4:
		
			setSpine(SpineMotion.TYPE_yinghe_4);
			initMotion(SpineMotion.motion_yinghe);
			setStatus(SpineMotion.STATUS_STOP);
			break;
			
		case SpineMotion.TYPE_jzqs_5:
		
			setSpine(SpineMotion.TYPE_jzqs_5);
			initMotion(SpineMotion.motion_jingziqishi);
			setStatus(SpineMotion.STATUS_STOP);
			break;
			
		case SpineMotion.TYPE_cg01_6:
		
			setSpine(SpineMotion.TYPE_cg01_6);
			initMotion(SpineMotion.motion_cg01);
			setStatus(SpineMotion.STATUS_STOP);
			break;
			
		case SpineMotion.TYPE_load_7:
			
			setSpine(SpineMotion.TYPE_load_7);
			initMotion(SpineMotion.motion_Load);
			setStatus(SpineMotion.STATUS_STOP);
			break;
			
		case SpineMotion.TYPE_openbox:	
		
			setSpine(SpineMotion.TYPE_openbox);
			initMotion(SpineMotion.motion_openbox);
			setStatus(SpineMotion.STATUS_STOP);
			break;
			
		case SpineMotion.TYPE_openbox2:	
		
			setSpine(SpineMotion.TYPE_openbox2);
			initMotion(SpineMotion.motion_openbox2);
			// Unlike every other case, no setStatus call comes before this break.
			break;
		}
	}
	
	private void run(float dt)
	{
		// This runs after super.act inside act, so the end check sees the state that the inherited
		// act has just left.
		if (isEnd())
			statusToAnimation();
	}
	
	@Override
	public void act(float dt) {
		super.act(dt);
		run(dt);
	}
}
