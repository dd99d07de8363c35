/*
 * Small shared helpers: full-screen colour masks, global game and pause flags, role unlock rules
 * that save the record after changing GPlayData, and direct actor position and colour setters.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.ultramanfly.gameLogic.scene.GMainScene;

public class CommonUtils {
	/**
	 * Covers the whole GAME_WIDTH by GAME_HEIGHT area in black at the given alpha.
	 */
	public static GShapeSprite createMask(float alpha){
		GShapeSprite gss=new GShapeSprite();
		gss.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		gss.setColor(new Color(0, 0, 0, alpha));
		return gss;
	}
	
	public static GShapeSprite createMask(float r, float g, float b, float a) {
		GShapeSprite gss = new GShapeSprite();
		gss.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		gss.setColor(new Color(r, g, b, a));
		return gss;
	}
	
	public static boolean isInGameScreen() {
		return GMainScene.gaming;
	}
	
	public static boolean isPause=false;
	
	/**
	 * Saves the record right after locking.
	 */
	public static void lockRole(int roleIndex){
		GPlayData.roleIsLocked[roleIndex]=true;//锁住角色的时候
		GRecord.writeRecord(0, null);
	}
	
	public static void openRole(int roleIndex){
		MyLog.Log("====屏蔽角色解锁代码,自己从新写了===");
		// Role 1 unlocks at rank 2 or more, or with times above zero; for example, rank 3 with
		// times 0 unlocks it.
		if(GPlayData.roleIsLocked[1]){
			if(GPlayData.getRank()>=2||GPlayData.getTimes()>0)
				GPlayData.roleIsLocked[1]=false;
		}
		// 第三个角色要求所有升级项都达到2级以上
		if(GPlayData.roleIsLocked[2]){
			for (GUpgradeData data : GUpgradeData.data) {
				System.out.println("data.getLevel()==="+data.getLevel());
				// This early return skips the writeRecord below, so the record is saved first
				// to keep a role-1 unlock made above.
				if(data.getLevel()<2){
					GRecord.writeRecord(0, null);
					return ;
				}
			}
			// Reached only when every upgrade is at level 2 or more; even then, rank 3 with times
			// 0 still leaves role 2 locked.
			if(GPlayData.getRank()>=6||GPlayData.getTimes()>0)
				GPlayData.roleIsLocked[2]=false;
		}
		GRecord.writeRecord(0, null);
	}
	
	public static int parseIdFromName(Actor actor) {
		// A trimmed name that is not numeric throws NumberFormatException.
		return Integer.parseInt(actor.getName().trim());
	}
	
	public static void moveTo(Actor actor, float x, float y) {
		actor.setX(x);
		actor.setY(y);
	}
	
	public static void moveBy(Actor actor, float x, float y) {
		actor.setX(actor.getX() + x);
		actor.setY(actor.getY() + y);
	}
	
	public static void setAlpha(Actor actor, float alpha){
		actor.setColor(actor.getColor().r, actor.getColor().g, actor.getColor().b, alpha);
	}
	
	public static void setGray(Actor actor, float gray){
		// Forces alpha to 1, so any earlier transparency is lost.
		actor.setColor(gray, gray, gray, 1);
	}
}
