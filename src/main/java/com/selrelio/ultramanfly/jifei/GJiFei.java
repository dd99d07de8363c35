/*
 * Defines the integer identifiers for payment and gift items as interface constants, so they are
 * implicitly public static final. The values 0 to 20 run without gaps. Three further identifiers
 * sit at 30 to 32.
 */
package com.selrelio.ultramanfly.jifei;

public interface GJiFei {

	// 新手礼包
	static final int pay_xinShou = 0;

	// 土豪金
	static final int pay_tuHaoJin = 1;

	// 超值礼包
	static final int pay_chaoZhi = 2;

	// 宝石礼包-小1万个宝石
	static final int pay_baoshi10000 = 3;

	// 宝石礼包-中2.5万个宝石
	static final int pay_baoshi25000 = 4;

	// 宝石礼包-大4万个宝石
	static final int pay_baoshi40000 = 5;

	// 生命倍增礼包
	static final int pay_lifex2 = 6;

	// 大炸弹*5
	static final int pay_dazhaox5 = 7;

	// 护盾*5
	static final int pay_hudunx5 = 8;

	// 复活礼包-首次使用
	static final int pay_fuhuo_shouci = 9;

	// 复活礼包-再次使用
	static final int pay_fuhuo_haohua = 10;

	// 三维忆体
	static final int pay_sanweiyiti = 11;

	// 闪电攻击者
	static final int pay_shandiangongjizhe = 12;

	// 火力全开礼包
	static final int pay_huoLi = 13;

	// 畅玩礼包
	static final int pay_changWan = 14;

	// 至尊礼包
	static final int pay_ziZun = 15;

	// 免费复活
	static final int pay_free = 16;

	// 商店免费页
	static final int pay_shopfree = 17;

	// 宝石礼包
	static final int pay_gameBaoShiLibao = 18;

	// 金球礼包
	static final int pay_jinqiu = 19;

	// 签到
	static final int pay_qianDao = 20;

	/**
	 * Values 30, 31 and 32 stand apart from the 0–20 run, leaving 21–29 unassigned in this
	 * interface.
	 */
	static final int pay_gg_time = 30;

	static final int pay_gg_time5 = 31;

	static final int pay_gg_time12 = 32;

}
