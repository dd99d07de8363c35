/*
 * Holds the game's shared int and boolean constants as interface fields, so any class that
 * implements the interface, such as MyTime, can use them without qualification, along with
 * everything PAK_ASSETS declares. The values are plain codes grouped into families. Several
 * families reuse the same small numbers, so a code only has meaning inside the family it came
 * from.
 */
package com.selrelio.ultramanfly.kbz;

import com.selrelio.ultramanfly.PAK_ASSETS;

public interface GameConstant extends PAK_ASSETS { 
	
	  /**
	   * Interface fields are implicitly public static final, so these are compile-time constants
	   * that are inlined into the classes that use them. Changing a value means recompiling every
	   * class that uses it.
	   */
	  int fps = 100;

	  boolean is_抗锯齿 = true;
	  
	 /**
	  * All three debug switches are off.
	  */
	 boolean isShowFps = false,
				isShowRect = false,
				isShowRender = false;
	/* 屏幕宽高 */
	 int SCREEN_WIDTH = 848;
	 int SCREEN_HEIGHT = 480;
	 
	
	/** 瞄点 */
	 int ANTHOR_HCENTER_VCENTER = 1;
	 int ANTHOR_HCENTER_BOTTOM = 3;
	 int ANTHOR_HCENTER_TOP = 5;
	 int ANTHOR_VCENTER_RIGHT = 17;
	 int ANTHOR_VCENTER_LEFT = 9;
	 int ANTHOR_BOTTOM_RIGHT = 18;
	 int ANTHOR_BOTTOM_LEFT = 10;
	 int ANTHOR_TOP_RIGHT = 20;
	 int ANTHOR_TOP_LEFT = 12;
	/** 层级管理 */
	 int LAYER0_BOTTOM = 	0;
	 int LAYER1_MAP = 		1;
	 int LAYER2_SPRITE = 	2;
	 int LAYER3_UI = 		3;
	 int LAYER4_TOP = 		4;
	 int LAYER5_MAX = 		5;
	 int LAYER6_MAX_2 = 	6;
	 int LAYER7_MAX_3 = 	7;
	 int LAYER8_MAX_4 = 	8;
	 int LAYER9_MAX_5 = 	9;
	 int LAYER10_MAX_6 = 	10;
	 int LAYER11_MAX_7 = 	11;
	 /** 英雄类型 */
	 int ROLETYPE_SAILUO = 0;//赛罗
	  int ROLETYPE_BEILIYA = 1;//贝利亚
	  int ROLETYPE_X = 2;//X
	 /** 构建状态 */
	  int CRDZ_站立 = 0;
	  int CRDZ_移动 = 1;
	  int CRDZ_跳跃 = 2;
	  int CRDZ_挥刀 = 3;
	  int CRDZ_开枪 = 4;
	 /** 人物动作 */
	  int RDZ_站立 = 0;
	  int RDZ_移动 = 1;
	  int RDZ_跳跃 = 2;
	  int RDZ_挥刀 = 3;
	  int RDZ_开枪 = 4; 
	  
	  int RDZ_站立_开枪 = 5;
	  int RDZ_站立_挥刀 = 6;
	  int RDZ_移动_开枪 = 7;
	  int RDZ_移动_挥刀 = 8; 
	  int RDZ_跳跃_移动_开枪 = 9;
	  int RDZ_跳跃_移动_挥刀 = 10;
	  int RDZ_跳跃_开枪 = 11;
	  int RDZ_跳跃_挥刀 = 12;
	  int RDZ_移动_跳跃 = 13;
	 /** 生成物品类型 */
	  int P_ELEVATOR = 0;
	  int P_ZHADAN = 1;
	  int P_DIMUXIANG = 2;
	  int P_GAOMUXIANG = 3;
	  int P_YOUTONG = 4;//油桶
	  int P_BAOXIANG = 5;//宝箱
	  int P_DUNANG = 6;
	  int P_GO = 7;
	  int P_DICI = 8;//地刺
	  int P_JINBI = 9;//金币
	 /** 物品类型 */
	  int THINGS0_金币 = 0;
	  int THINGS1_钻石 = 1;
	  int THINGS2_手雷 = 2;
	  int THINGS3_医疗箱 = 3;
	  int THINGS4_空中支援 = 4;
	  int THINGS5_普通强化石 = 5;
	  int THINGS6_高级强化石 = 6;
	  int THINGS7_极品强化石 = 7;
	  int THINGS8_枪 = 8;
	  int THINGS9_刀 = 9;
	  int THINGS10_僚机 = 10;
	  int THINGS11_僚机碎片 = 11;
	  /*皮肤*/
	  int THINGS12_赛罗皮肤 = 12;
	  int THINGS13_贝利亚皮肤 = 13;
	  int THINGS14_x皮肤 = 14;
	  int THINGS15_VIP特权 = 15;
	  int THINGS16_弹夹 = 16;
	  int THINGS17_护甲 = 17;
	  int THINGS18_攻击球 = 18;
	  int THINGS19_移动球 = 19;
	  int THINGS20_暴击球 = 20;
	  int THINGS21_血瓶 = 21;
	  int THINGS22_暑 = 22;
	  int THINGS23_假 = 23;
	  int THINGS24_快 = 24;
	  int THINGS25_乐 = 25;
	  
	  /**
	   * The AI and buff codes start at 1, not 0.
	   */
	  int EAI_TYPE_FOOL = 1;
	  int EAI_TYPE_NORMAL = 2;
	  int EAI_TYPE_CRAZY = 3;
	/** buff类型 */
	  int EBUFF_RANSHAO = 1;
	  int EBUFF_BINGDONG = 2;
	 /** boss类型 */
	  int ENEMY1_BOSS = 20;
	  int ENEMY2_BOSS = 21;
	  int ENEMY3_BOSS = 22;
	  int ENEMY4_BOSS = 23;
	  int ENEMY5_BOSS = 24;
	  //敌人
	  int ENEMY1_CAIDAO = 0;
	  int ENEMY2_DOG = 1;//狗
	  int ENEMY3_PANGZI = 2;//胖子
	  int ENEMY4_DAKANDAO = 3;//大砍刀
	  int ENEMY5_QLBI = 4;
	  int ENEMY6_TUJIU = 5;
	  int ENEMY7_DUYAOGUAI = 6;//毒药怪
	  int ENEMY8_JINBI = 7;
	  int ENEMY9_ZIBAO = 8;
	  int ENEMY10_JINCHA = 9;
	  int ENEMY11_HUSHI = 10;//护士
	  int ENEMY12_HUANGJINFEIJI = 11;//黄金飞机
	  int ENEMY13_DUNANG = 12;
	  int ENEMY6_VIPBOSS = 25;
/** 武器类型 */
	  int QIANG0_USP = 0;
	  int QIANG1_AK47 = 1;
	  int QIANG2_M1散弹 = 2;
	  int QIANG3_火神 = 3;
	  int QIANG4_黄金沙鹰 = 4;
	  int QIANG5_摇霸 = 5;
	  int QIANG6_要你命3000 = 6;
	  int QIANG7_XT42 = 7;
	  int QIANG8_激光炮 = 8;
	  int QIANG9_超神虐杀者 = 9;
	 /** 刀 */
	  int DAO0_钢之刃 = 0;
	  int DAO1_冰之刃 = 1;
	  int DAO2_火之刃 = 2;
	  int DAO3_影之刃 = 3;
	  int DAO4_烈焰刀 = 4;
	  int DAO5_狂战斧 = 5;
	/** 品质 */
	  int QHS0_碎片 = 0;
	  int QHS1_普通 = 1;
	  int QHS2_优良 = 2;
	  int QHS3_精品 = 3;
	  int QHS4_超凡 = 4;
	  int QHS5_传说 = 5;	
	/** 游戏模式 */
	  int GM0_PUTONG = 0;
	  int GM1_DIYU = 1;
	  int GM2_WUJIN = 2;
	  int GM3_VIPBOSS = 3;
	  int GM4_TEACH = 4;
	 
	  /**
	   * Achievement codes 0 to 12 and daily task codes 0 to 11 both start at 0 and form separate
	   * sets.
	   */
	  int ACHI0_累计充值 = 0;
	  int ACHI1_累计抽取宝箱 = 1;
	  int ACHI2_使用刀消灭敌人 = 2;
	  int ACHI3_使用手枪消灭敌人 = 3;
	  int ACHI4_使用机枪消灭敌人 = 4;
	  int ACHI5_成功通过大关关卡 = 5;
	  int ACHI6_成功通过地狱大关关卡 = 6;
	  int ACHI7_使用手雷 = 7;
	  int ACHI8_使用医疗箱 = 8;
	  int ACHI9_购买神秘礼物 = 9;
	  int ACHI10_使用空中支援 = 10;
	  int ACHI11_战斗力达到 = 11;
	  int ACHI12_关卡达到S评级 = 12;
	  
	  
	  int EVERYTASK0_武器升级次数 = 0;
	  int EVERYTASK1_S评级关卡数 = 1;
	  int EVERYTASK2_杀BOSS数量 = 2;
	  int EVERYTASK3_无尽达到的层数 = 3;
	  int EVERYTASK4_通过生存关卡的次数 = 4;
	  int EVERYTASK5_手枪杀死敌人数量 = 5;
	  int EVERYTASK6_刀杀死敌人数量 = 6;
	  int EVERYTASK7_通过杀戮关卡的次数 = 7;
	  int EVERYTASK8_通过突防关卡的次数 = 8;
	  int EVERYTASK9_A评级关卡数 = 9;
	  int EVERYTASK10_通过通缉关卡的次数 = 10;
	  int EVERYTASK11_打开宝箱的个数 = 11;
	  //击杀方式
		  int KILL_SHOUQIANG = 0;
		  int KILL_JIQIANG = 1;
		  int KILL_DAO = 2;
		  int KILL_BUFF = 3;
		  int KILL_ZIBAO = 4;
		  int KILL_HONGZHA = 5;
		  int KILL_LIAOJI = 6;
		  int KILL_WINBAOZHA = 7;
		  
		  /**
		   * LLIAOJI is 30, well clear of the LJ codes 0 to 3 that follow it.
		   */
		  int LLIAOJI = 30;
	 int LJ_0 = 0;
	 int LJ_1 = 1;
	 int LJ_2 = 2;
	 int LJ_3 = 3;
}
