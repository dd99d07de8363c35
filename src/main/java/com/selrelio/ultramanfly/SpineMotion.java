/*
 * Holds the constants GameSprite uses to build its sprites: a skeleton type code, status codes
 * and, for each type, a table of motion rows. Each row holds two numbers written as strings,
 * followed by an animation name.
 */
package com.selrelio.ultramanfly;

public class SpineMotion {
	
	//************************
	//********骨骼动画********
	//************************
	//类型
	public static final byte TYPE_Boos_0	= 0;
	
	/**
	 * The type codes 0 to 9 match the SPINE_ indexes in PAK_ASSETS position for position; for
	 * example, TYPE_cg01_6 and SPINE_CG01 are both 6.
	 */
	public static final byte TYPE_mbys_1						= 1;
	public static final byte TYPE_sailuo_2						= 2;
	public static final byte TYPE_bly_3							= 3;
	public static final byte TYPE_yinghe_4						= 4;
	public static final byte TYPE_jzqs_5						= 5;
	public static final byte TYPE_cg01_6						= 6;
	public static final byte TYPE_load_7						= 7;
	public static final byte TYPE_openbox						= 8;
	public static final byte TYPE_openbox2						= 9;
	
	//状态
	public static final byte STATUS_NULL = 0;				//空闲状态
	/**
	 * GameSprite gives this status to every sprite except the openbox2 one.
	 */
	public static final byte STATUS_STOP = 1;				//停止
	public static final byte STATUS_MOVE = 2;				//移动
	public static final byte STATUS_MOVE2 = 3;				//移动2
	/**
	 * The numbers in these names are not their values; the sequence simply continues from 4, so
	 * STATUS_1000 is 7 and STATUS_1502 is 12.
	 */
	public static final byte STATUS_500 = 4;
	public static final byte STATUS_501 = 5;
	public static final byte STATUS_502 = 6;
	public static final byte STATUS_1000 = 7;
	public static final byte STATUS_1001 = 8;
	public static final byte STATUS_1002 = 9;
	public static final byte STATUS_1500 = 10;
	public static final byte STATUS_1501 = 11;
	public static final byte STATUS_1502 = 12;
	 
	//动画	
	//boss 怪物
	public static final String[][] motion_enemy2 = {
		{"1", "2", "boss01attack1"},
		{"2", "0", "boss01attack2"},
		{"0", "0", "boss01daiji"},	
	};
	
	/**
	 * In every table in this class, each second-column value also appears in the first column of
	 * the same table, as with 1 to 2, 2 to 0 and 0 to 0 in motion_enemy2. All of the numbers lie
	 * within 0 to 12, the range of the STATUS_ codes.
	 */
	public static final String[][] motion_mengbiyousi = {
	{"1", "1",  "animation"},
	};
	
	public static final String[][] motion_sailuo = {
	{"1", "1",  "animation"},
	};
	
	public static final String[][] motion_beiliya = {
	{"1", "1",  "animation"},
	};
	
	public static final String[][] motion_yinghe = {
	{"1", "1",  "animation"},
	};	
	
	public static final String[][] motion_jingziqishi = {
	{"1", "1",  "animation"},
	};
	
	public static final String[][] motion_cg01 = {
	{"1", "1",  "cg01"},
	};	
	
	public static final String[][] motion_Load = {
	{"1", "2",  "loading1"},
	{"2", "2",  "loading2"},
	{"3", "0",  "loading3"},
	{"0", "0",  "loading4"},
	};
	
	public static final String[][] motion_openbox = {
	{"1", "1",  "openbox1"},
	{"5", "1",  "openbox_baoshi"},
	{"8", "1",  "openbox_dazhao"},
	{"9", "1",  "openbox_hudun"},
	{"10", "1",  "openbox_shengming"},
	};
	
	public static final String[][] motion_openbox2 = {
	{"4", "5",  "openbox1a"},
	{"5", "5",  "openbox2a"},
	{"7", "8",  "openbox1b"},
	{"8", "8",  "openbox2b"},
	{"10", "11",  "openbox1c"},
	{"11", "11",  "openbox2c"},	 
	};
	
	
}
