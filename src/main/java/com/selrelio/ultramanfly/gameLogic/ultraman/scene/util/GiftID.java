/*
 * Lists the gifts and paid items the game can grant. GiftUtils switches on these constants and
 * also relies on ordinal order, so the first seven LAND_GIFT entries must stay at ordinals 0 to 6,
 * and reordering changes what getGift(int) picks.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

public enum GiftID
	{
		LAND_GIFT_1, LAND_GIFT_2, LAND_GIFT_3, LAND_GIFT_4, LAND_GIFT_5, 
		LAND_GIFT_6, LAND_GIFT_7,TUHAOJIN_GIFT, OVERFLOW_GIFT ,
		
		/**
		 * The trailing numbers on these lines match the codes GiftUtils passes to GMessage.send
		 * for the same gift.
		 */
		SHIELD_GIFT,         //护盾宝箱									3	
		SKILL_GIFT,          //技能宝箱								2	
		OPEN_ADVANCED_FUNCTION,     // 开启所有动力							0
		REBORN,               //重生							4	
		OPEN_YH,            //永恒空间                                  1
		MONEY_GIFT,          //礼金宝箱								5	
		
		
		STRENGTH_MAX1,             //强化等级拐点					6 
		STRENGTH_MAX2,			//						6
		STRENGTH_MAX3,		    //									6
		STRENGTH_MAX4,		    //									6
		STRENGTH_MAX5,		    //									6

		STRENGTH_MAX6,		    //									6

		XINSHOU_GIFT,  //新手礼包赠送                      16
		JINGZI_GIFT,   //镜子騎士赠送
		TUHAOJIN_GIFT_JINLI,   //土豪金赠送 
		OVERFLOW_GIFT_JINLI,   //宝石溢出
		REBORN_FIRST,   //第一次复活
		REBORN_THIRD;   //第三次复活
	}
