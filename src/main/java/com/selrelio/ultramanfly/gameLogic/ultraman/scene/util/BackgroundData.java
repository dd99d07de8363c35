/*
 * Keeps the starting x and y of the level's background layers and decorations as public mutable
 * statics, so any code can read or move them and every reader sees the change.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

/*
 * 存储关卡背景的图片坐标变量
 */
public class BackgroundData {
	public static float bg1X=0;
	public static float bg1Y=0;
	public static float bg2X=512;
	public static float bg2Y=0;
	
	public static float bgm1X=0;
	public static float bgm1Y=0;
	public static float bgm2X=720;
	public static float bgm2Y=0;
	
	public static float plant1x=400;
	public static float plant1y=200;
	public static float plant2x=800;
	public static float plant2y=500;
	public static float plant3x=1100;
	public static float plant3y=300;	
	
	/**
	 * Starts at a negative x, left of the screen's left edge.
	 */
	public static float meteorolitex=-57;
	public static float meteorolitey=200;
	
	public static float pHalox=480;
	public static float pHaloy=418;
	
	public static float plant21x = -60;
	public static float plant21y = 550;
	public static float plant22x = 600;
	public static float plant22y = 300;
	
	public static float pHolex = 220;
	public static float pHoley = 470;
}
