/*
 * Holds process-wide channel and payment switches as public static fields that are not final, so
 * any code can overwrite them while the game runs and every reader sees the latest value. Most are
 * boolean toggles. A few are ints, such as isCaseA, isPayWay, isABCD, advance, isShowAD and simid.
 * GMain's back-key handler reads isChaoZhiNoBack and sets it to false on the fourth counted press,
 * so these values change at runtime, not only at startup.
 */
package com.selrelio.ultramanfly;

/**
 * 支付配置文件
 */

public class ChargingConfig {

	// 游戏名字
	public static String game_name = "奥特曼热血机甲王";

	//是否挂点
	public static  boolean isSiWang=false;
	// 选择某个派对 1 2 3...
	public static int isCaseA = 0;

	public static boolean isB = false;

	// 是否可以任意点击屏幕跳过闪屏等界面
	public static boolean isTouchAnyWhere = false;

	// 支付模板选择
	public static int isPayWay = 1;

	// 爆炮类选择 0 ,1,2 初始值为2
	public static int isABCD = 2;

	// 是否破解
	public static boolean force_charging = false;

	// 开始界面是否放入dianxin_logo
	public static boolean dianxin_logo = false;

	public static boolean sg_logo = false;

	// 是否加入"关于"界面
	public static boolean dianxin_about = false;
	public static boolean mgc_about = false;
	public static boolean baidu_about = false;

	// 更多游戏按钮
	public static boolean more_game = false;

	// 开启二次计费，false则会永久关闭二次计费界面
	public static boolean second_charging = true;

	// 屏蔽back event
	public static boolean duoku_exit = false;

	// 控制音效
	public static boolean sound_ctrl = false;

	// 无操作
	public static boolean lt_wucaozuo = false;

	// 是否使用豌豆荚广告
	public static boolean wdj_ads = false;

	// 是否使用豌豆荚排行榜
	public static boolean wdj_leaderboard = false;

	public static boolean xinshou_gift = true;

	public static boolean mm_jifei = false;

	// 是否加入双旦礼物
	public static boolean shuangdan_gift = false;

	// 360登陆sdk
	public static boolean sdk_360 = false;

	//小米sdk
	public static boolean  is_Xiaomi=false;
	
	// 统计
	public static boolean open_td = false;

	//联想sdk
	public static boolean  isLenovo=false;
	
	// 公告
	public static boolean gonggao2 = false;

	public static boolean custom_cast = false;

	public static int advance = 1;

	public static boolean sgdm_about = false;

	// 是否任务A,B
	public static boolean isJudgeAB = false;

	public static boolean isWaLi = false;
	public static boolean isJinLi = false;
    public static boolean addParty=false;

    // 360渠道
    public static boolean my_360=false;
    public static boolean my_Baidu=false;
	public static boolean my_WDJ=false;

	//金立是否接入微信平台
	public static boolean jinli_WEIXIN=false;
	//控制屏蔽直接进入游戏
	public static boolean notpayIndex=false;

	//是否是活动那期计费点
	public static boolean isActivity=false;
	//是否是没有超值礼包的代码
	public static boolean isShopOnly=false;
	//是否是除欧拉外的没有超值礼包的计费点代码
	public static boolean isShopOnly_other=false;
	//是否机型不适配，开启只计费超值礼包，公用代码
	public static boolean isFialGift=false;

	/**
	 * Defaults to true, like iszhudongSendGift, second_charging and xinshou_gift; every other
	 * boolean here starts false.
	 */
	public static boolean isChaozhiTuhaoBian=true;
	//主动跳超值
	public static boolean iszhudongSendGift=true;

	//超值礼包界面不可返回，返回键按下4次后解除
	public static boolean isChaoZhiNoBack=false;
	//控制屏蔽主动弹框功能
	public static boolean isNOzhudongtan=false;
	/**
	 * A plain int kept as given; nothing in this class derives or scales it.
	 */
	public static int JinliadHeight=76;

	/**
	 * Starts at 0, and this class does not tie it to DialogIntereface.getSimId, so anything that
	 * needs another value must assign it.
	 */
	public static int simid= 0;
	//========================================================================//
	//----安智渠道中判断是否有退出界面，如果有给true,没有不用管，
	public static boolean isAnzhiExit=false;
	//PPS
	public static boolean isPPS=false;
	//0-关闭广告  1-开启广告
	public static int isShowAD=1;
	//微信适配
	public static boolean isXiaomiWeixin = false;
	public static boolean isUC = false;//UC免流
	public static boolean isAibei = false;

	//========================================================================//
	public static boolean  isHaveAD = false; //判断是否有广告
	public static boolean isCase9 = false;//帐号过审参数
}
