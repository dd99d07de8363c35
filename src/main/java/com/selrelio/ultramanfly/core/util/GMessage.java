/*
 * Runs in-game purchases. send checks whether a purchase index is already owned or blocked, then
 * grants it at once or hands it to GMain.dialog or SupplyGroup; the payment result comes back
 * through success() or fail(), which only record a status in sendST. A registered update service
 * later reads sendST, runs sendSuccess or sendFail to apply rewards or show a failure toast,
 * notifies any OnBuyEndListener and resets the status to -1. All fields are static and shared:
 * payIndex and isSending describe the one purchase in flight, isBuyed and cost are saved through
 * writeMessageData and loaded by readMessageData, and the parallel tables map a purchase index to
 * prices, names and codes.
 */
package com.selrelio.ultramanfly.core.util;

import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Every field is static, so getIsBuy is the only member that needs an instance.
 */
public class GMessage {

	public static final byte MAGIC_SCREEN = 0;
	public static final byte EVALUATE_SCREEN = 1;
	public static final byte BOSS_START_SCREEN = 2;
	public static final byte RANK_START_SCREEN = 3;

	/**
	 * Purchase indices: each value is the payIndex passed to send and the position looked up in
	 * isBuyed, price and the name and code tables. Indices 7 to 11 have no constant and no case in
	 * sendSuccess, and index 6 only sets a message.
	 */
	public static final byte PP_MAGICPLANE = 1;
	public static final byte PP_REBORN = 4;
	public static final byte PP_SHIERD = 3;
	public static final byte PP_MONEY = 5;
	public static final byte PP_BOMB = 2;
	public static final byte PP_BUYMAX = 6;
	public static final byte PP_OPENRANK = 0;
	public static final byte PP_PAUSE_SUPERGIFTS = 13;
	public static final byte PP_SUPPY_SUPERGIFTS = 12;
	public static final byte PP_MONEY_SUPERGIFTS = 14;
	public static final byte PP_GIFTS = 15;
	public static final byte PP_XINSHOU = 16;
	public static final byte PP_360 = 17;
	/**
	 * Declared as int rather than byte; it still works as a switch label in sendSuccess because
	 * payIndex is an int. send grants this index through success() without any dialog, and
	 * success() skips the event report for it.
	 */
	public static final int PP_JZ = 18;
	public static final byte PP_SHUANGDAN = 19;
	public static final byte PP_XXXX = 20;
	public static final byte PP_SUPPY_SUPERGIFTS_JINLI = 21;
	public static final byte PP_GIFTS_JINLi = 22;
	public static final byte PP_REBORN_FIRST = 23;
	public static final byte PP_REBORN_THIRD = 24;

	/**
	 * Counter raised by 2 on every successful delivery and by another 2 for index 0, so buying
	 * index 0 adds 4. It is saved as a short by writeMessageData.
	 */
	private static int cost;

	/**
	 * Notified only from the update service after a deferred result; the immediate path in
	 * sendWithoutSDK never calls it.
	 */
	static OnBuyEndListener onBuyEndListener;
	private static AndroidMessage message;

	private static boolean isDebug = true;

	public static boolean is_XMPS = false;
	public static boolean islogoXM = false;
	public static boolean isJINLI = false;
	/**
	 * When set and ChargingConfig.isCaseA is nonzero, the result of index 15 or 22, success or
	 * failure, resumes the game, leaves the pause screen and clears this flag.
	 */
	public static boolean isTuhaoshibai = false;// 土豪金判断

	/** 判断购买的是否是第1个礼包 */
	public static byte buyFirst = 0;

	public static boolean IS_SP = false;
	public static boolean isYDdouble = false;
	public static boolean isMyjd = false;
	/**
	 * Read only by sendSuccess for index 12: when set and isCaseA is 2, it completes achievement 7
	 * and clears itself.
	 */
	public static boolean isChaoZhiFuHuo = false;
	public static boolean isChaoZhiFuHuohl = false;
	public static boolean isXiaoMi = false;
	public static boolean isLogoGift = false;
	public static boolean isShowPayCg = true;
	public static boolean isShowPay = true;

	/**
	 * Integer price per purchase index, added to GPlayData.dayPay by notsend. Its 25 entries cover
	 * indices 0 to 24, so every PP_ constant is in range; for example, buying index 12 adds 15.
	 */
	public static final int[] price = { 4, 4, 2, 2, 2, 2, 0, 0, 0, 0, 0, 0,
			15, 15, 15, 29, 0, 0, 0, 0, 0, 12, 23, 0, 8 };
	/**
	 * Tables like this one have only 16 entries, so indexing with 16 or higher throws
	 * ArrayIndexOutOfBoundsException; check a table's length before using it with a higher index.
	 */
	public static String[] payCode_sk = { "1", "2", "3", "4", "5", "6", "0",
			"0", "0", "0", "0", "0", "7", "7", "7", "8" };
	public static final String[] payCode_wf_dx = { "5027255", "5022289",
			"5022290", "5022291", "5022292", "5022293", "0", "0", "0", "0",
			"0", "0", "TOOL10", "TOOL10", "TOOL10", "TOOL11", "0" };
	/**
	 * Extended to 25 entries so indices 16, 23 and 24 have codes; empty strings fill the positions
	 * that have none.
	 */
	public static final String[] payCode_wf_dx_new = { "TOOL12", "5022289",
			"5022290", "5022291", "TOOL14", "5022293", "", "", "", "", "", "",
			"TOOL10", "TOOL10", "TOOL10", "TOOL11", "TOOL13", "", "", "", "",
			"", "", "TOOL15", "TOOL16" };
	public static final String[] payCode_mm = { "30000842726601",
			"30000842726602", "30000842726603", "30000842726604",
			"30000842726605", "30000842726606", "0", "0", "0", "0", "0", "0",
			"30000842726607", "30000842726607", "30000842726607",
			"30000842726608", "30000842726609" };
	public static final String[] payCode_ydjd_BD = { "001", "002", "003",
			"004", "005", "006", "0", "0", "0", "0", "0", "0", "007", "007",
			"007", "008", "010" };
	public static final String[] payCode_ydjd = { "001", "002", "003", "004",
			"005", "006", "0", "0", "0", "0", "0", "0", "007", "007", "007",
			"008", "013", "", "", "", "", "", "", "011", "012" };
	public static final String[] payCode_qmatm2 = { "001", "002", "003",
			"004", "005", "006", "0", "0", "0", "0", "0", "0", "007", "007",
			"007", "008", "012", "", "", "", "", "", "", "010", "011" };
	/**
	 * Holds item names rather than codes, in the same index order as BUY_NAME.
	 */
	public static final String[] payCode_wan1 = { "开启高级功能", "开启银河奥特曼",
			"必杀X5", "护盾X5", "死亡复活生命X2", "宝石X10000", "0", "0", "0", "0",
			"0", "0", "宝石5万必杀10护盾10生命1", "宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1", "宝石15万必杀15护盾15生命3", "宝石2888必杀1护盾1" };
	public static final String[] payCode_ydjd_fjdz = { "001", "002", "003",
			"004", "011", "006", "0", "0", "0", "0", "0", "0", "014", "014",
			"014", "015", "010", "", "", "", "", "", "012", "013" };
	public static final String[] payCode_ydjdbd = { "001", "002", "003",
			"004", "005", "006", "0", "0", "0", "0", "0", "0", "007", "007",
			"007", "008", "010" };
	public static final String[] payCode_wan = { "开启高级功能", "开启银河奥特曼",
			"必杀X5", "护盾X5", "死亡复活生命X2", "宝石X10000", "0", "0", "0", "0",
			"0", "0", "宝石5万必杀10护盾10生命1", "宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1", "宝石15万必杀15护盾15生命3", "宝石2888必杀1护盾1",
			"", "", "", "", "超值礼包", "豪华礼包", "生命X1", "宝石25000必杀5护盾5生命1" };
	public static final String[] payCode_360_mm_qihu_185 = { "30000898957401",
			"30000898957402", "30000898957403", "30000898957404",
			"30000898957405", "30000898957406", "0", "0", "0", "0", "0", "0",
			"30000898957407", "30000898957407", "30000898957407",
			"30000898957408", "30000898957409" };
	public static final String[] payCode_360_mm_qihu_haohua = {
			"30000849334901", "30000849334902", "30000849334903",
			"30000849334904", "30000849334905", "30000849334906", "0", "0",
			"0", "0", "0", "0", "30000849334907", "30000849334907",
			"30000849334907", "30000849334908", "30000849334909" };
	public static final String[] payCode_360_mm = { "30000843318301",
			"30000843318302", "30000843318303", "30000843318304",
			"30000843318305", "30000843318306", "0", "0", "0", "0", "0", "0",
			"30000843318307", "30000843318307", "30000843318307",
			"30000843318308", "30000843318310" };
	public static final String[] payCode_360_mm_qihu = { "30000849330501",
			"30000849330502", "30000849330503", "30000849330504",
			"30000849330505", "30000849330506", "0", "0", "0", "0", "0", "0",
			"30000849330510", "30000849330510", "30000849330510",
			"30000849330508", "30000849330509" };
	public static final String[] payCode_baidu = { "1258", "1259", "1260",
			"1261", "1262", "1263", "0", "0", "0", "0", "0", "0", "1264",
			"1264", "1264", "1265", "8782" };
	/**
	 * Same layout as price for the first 17 indices except index 15 (30 against 29) and index 16
	 * (1 against 0).
	 */
	public static final int[] price_360 = { 4, 4, 2, 2, 2, 2, 0, 0, 0, 0, 0,
			0, 15, 15, 15, 30, 1 };
	/**
	 * String form of the prices, 17 entries, indexed like price.
	 */
	public static final String[] BUY_PRICE_baidu = { "4", "4", "2", "2", "2",
			"2", "0", "0", "0", "0", "0", "0", "15", "15", "15", "29", "1" };
	public static final String[] payCode_lt = { "001", "002", "003", "004",
			"005", "006", "", "", "", "", "", "", "007", "007", "007", "008",
			"009", "", "", "", "", "007", "008", "010", "011" };
	public static final String[] payCode_mm_gz = { "30000846349101",
			"30000846349102", "30000846349103", "30000846349104",
			"30000846349105", "30000846349106", "0", "0", "0", "0", "0", "0",
			"30000846349107", "30000846349107", "30000846349107",
			"30000846349108", "30000846349109" };
	public static final String[] payCode_xiaomi_dx = { "TOOL1", "TOOL2",
			"TOOL3", "TOOL4", "TOOL5", "TOOL6", "0", "0", "0", "0", "0", "0",
			"TOOL7", "TOOL7", "TOOL7", "TOOL8" };
	public static final String[] payCode_sg = { "30000886411101",
			"30000886411102", "30000886411103", "30000886411104",
			"30000886411105", "30000886411106", "0", "0", "0", "0", "0", "0",
			"30000886411107", "30000886411107", "30000886411107",
			"30000886411108", "30000886411109" };
	public static final String[] payCode_sg182 = { "30000891553301",
			"30000891553302", "30000891553303", "30000891553304",
			"30000891553305", "30000891553306", "0", "0", "0", "0", "0", "0",
			"30000891553307", "30000891553307", "30000891553307",
			"30000891553308", "30000891553309", "30000891553310" };
	public static final String[] payCode_sg183 = { "30000891557101",
			"30000891557102", "30000891557103", "30000891557104",
			"30000891557105", "30000891557106", "0", "0", "0", "0", "0", "0",
			"30000891557107", "30000891557107", "30000891557107",
			"30000891557108", "30000891557109", "30000891557110" };
	public static final String[] payCode_mgc_mm_gz = { "30000846479401",
			"30000846479402", "30000846479403", "30000846479404",
			"30000846479405", "30000846479406", "0", "0", "0", "0", "0", "0",
			"30000846479407", "30000846479407", "30000846479407",
			"30000846479408", "30000846479409" };
	public static final String[] payCode_wdj = { "30000850248501",
			"30000850248502", "30000850248503", "30000850248504",
			"30000850248505", "30000850248506", "0", "0", "0", "0", "0", "0",
			"30000850248507", "30000850248507", "30000850248507",
			"30000850248508", "30000850248509" };
	public static final String[] payCode_mm_sy = { "30000846349101",
			"30000846349102", "30000846349103", "30000846349104",
			"30000846349105", "30000846349106", "0", "0", "0", "0", "0", "0",
			"30000846349107", "30000846349107", "30000846349107",
			"30000842726608", "30000842726609" };
	public static final String[] payCode_sg_mm = { "30000846349101",
			"30000846349102", "30000846349103", "30000846349104",
			"30000846349105", "30000846349106", "0", "0", "0", "0", "0", "0",
			"30000846349107", "30000846349107", "30000846349107",
			"30000846349108", "30000846349109" };
	public static final String[] payCode_sg_bd_mm = { "30000845051001",
			"30000845051002", "30000845051003", "30000845051004",
			"30000845051005", "30000845051006", "0", "0", "0", "0", "0", "0",
			"30000845051007", "30000845051007", "30000845051007",
			"30000845051008" };
	public static final String[] payCode_bd_mm = { "30000843104401",
			"30000843104402", "30000843104403", "30000843104404",
			"30000843104405", "30000843104406", "0", "0", "0", "0", "0", "0",
			"30000843104407", "30000843104407", "30000843104407",
			"30000843104408" };
	public static final String[] payCode_bd_mm_new = { "30000845208001",
			"30000845208002", "30000845208003", "30000845208004",
			"30000845208005", "30000845208006", "0", "0", "0", "0", "0", "0",
			"30000845208007", "30000845208007", "30000845208007",
			"30000845208008" };
	public static final String[] payCode_mm_HD = { "30000850248501",
			"30000850248502", "30000850248503", "30000850248504",
			"30000850248505", "30000850248506", "0", "0", "0", "0", "0", "0",
			"30000850248507", "30000850248507", "30000850248507",
			"30000850248508", "30000850248509" };
	public static final String[] payCode_dx = { "5027255", "5022289",
			"5022290", "5022291", "5022292", "5022293", "0", "0", "0", "0",
			"0", "0", "5022294", "5022294", "5022294", "5022295" };
	public static final String[] payCode_sgmm_7266_old = { "30000891557101",
			"30000891557102", "30000891557103", "30000891557104",
			"30000891557105", "30000891557106", "0", "0", "0", "0", "0", "0",
			"30000891557111", "30000891557111", "30000891557111",
			"30000891557108", "30000891557109" };
	public static final String[] PAYCODE_SGMM_7266_Old = { "30000891557112",
			"30000891557113", "30000891557114", "30000891557115",
			"30000891557116", "30000891557117", "0", "0", "0", "0", "0", "0",
			"30000891557111", "30000891557111", "30000891557111",
			"30000891557118", "30000891557119" };
	public static final String[] payCode_sgmm_7266 = { "30000891553301",
			"30000891553302", "30000891553303", "30000891553304",
			"30000891553305", "30000891553306", "0", "0", "0", "0", "0", "0",
			"30000891553312", "30000891553312", "30000891553312",
			"30000891553315", "30000891553314" };
	public static final String[] payCode_sgmm = { "30000889800901",
			"30000889800902", "30000889800903", "30000889800904",
			"30000889800905", "30000889800906", "0", "0", "0", "0", "0", "0",
			"30000889800907", "30000889800907", "30000889800907",
			"30000889800908", "30000889800909" };
	public static final String[] payCode_sgmm_185 = { "30000898945701",
			"30000898945702", "30000898945703", "30000898945704",
			"30000898945705", "30000898945706", "0", "0", "0", "0", "0", "0",
			"30000898945707", "30000898945707", "30000898945707",
			"30000898945708", "30000898945709" };
	public static final String[] payCode_sgmm_mgc_185 = { "30000899366301",
			"30000899366302", "30000899366303", "30000899366304",
			"30000899366305", "30000899366306", "0", "0", "0", "0", "0", "0",
			"30000899366307", "30000899366307", "30000899366307",
			"30000899366308", "30000899366309" };
	public static final String[] payCode_sgmm_20150505_185 = {
			"30000899972701", "30000899972702", "30000899972703",
			"30000899972704", "30000899972705", "30000899972706", "0", "0",
			"0", "0", "0", "0", "30000899972707", "30000899972707",
			"30000899972707", "30000899972708", "30000899972709" };
	public static final String[] payCode_sgmm_2037 = { "30000899203701",
			"30000899203702", "30000899203703", "30000899203704",
			"30000899203705", "30000899203706", "0", "0", "0", "0", "0", "0",
			"30000899203707", "30000899203707", "30000899203707",
			"30000899203708", "30000899203709" };
	public static final String[] payCode_sgmm_2055 = { "30000899205501",
			"30000899205502", "30000899205503", "30000899205504",
			"30000899205505", "30000899205506", "0", "0", "0", "0", "0", "0",
			"30000899205507", "30000899205507", "30000899205507",
			"30000899205508", "30000899205509" };
	public static final String[] payCode_sgmm_186 = { "30000899206301",
			"30000899206302", "30000899206303", "30000899206304",
			"30000899206305", "30000899206306", "0", "0", "0", "0", "0", "0",
			"30000899206307", "30000899206307", "30000899206307",
			"30000899206308", "30000899206309" };
	public static final String[] payCode_mmwf_2063 = { "30000899206301",
			"30000899206302", "30000899206303", "30000899206304",
			"30000899206305", "30000899206306", "0", "0", "0", "0", "0", "0",
			"30000899206307", "30000899206307", "30000899206307",
			"30000899206308", "30000899206309" };
	public static final String[] payCode_xiaomilt = { "001", "002", "003",
			"004", "005", "006", "0", "0", "0", "0", "0", "0", "007", "007",
			"007", "008", "009" };
	public static final String[] payCode_bdMCP_185 = { "022358000",
			"022355000", "022352000", "022351000", "022350000", "022349000",
			"0", "0", "0", "0", "0", "0", "1264", "022348000", "022348000",
			"022347000" };
	/**
	 * Unlike most tables, this one and the next are not final, so other code can replace them at
	 * run time.
	 */
	public static String[] payCode_Lenovo = { "1", "2", "3", "4", "6", "7",
			"0", "0", "0", "0", "0", "0", "8", "8", "8", "9", "0" };
	public static String[] payCode_Lenovo_game = { "2", "3", "4", "5", "7",
			"8", "0", "0", "0", "0", "0", "0", "9", "9", "9", "10", "0" };

	/**
	 * Same 25-entry layout as price, but indices 6 to 11 carry 2 here instead of 0.
	 */
	public static final int[] BUY_PRICE_lx = { 4, 4, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 15, 15, 15, 29, 0, 0, 0, 0, 0, 0, 0, 0, 8 };
	/**
	 * 17 entries as strings; index 16 is "0.1", so reading these as numbers needs a decimal parse.
	 */
	public static final String[] BUY_PRICE = { "4", "4", "2", "2", "2", "2",
			"2", "2", "2", "2", "2", "2", "15", "15", "15", "29", "0.1" };
	/**
	 * The same prices as BUY_PRICE held as floats; the next table holds them as boxed Double
	 * values.
	 */
	public static final float[] BUY_PRICE_anzhi = { 4, 4, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 15, 15, 15, 29, (float) 0.1 };
	public static final Double[] BUY_PRICE_VIVO = { 4.0, 4.0, 2.0, 2.0, 2.0,
			2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 15.0, 15.0, 15.0, 29.0, 0.1 };
	public static final String[] BUY_PRICE_SK = { "4", "4", "2", "2", "2",
			"2", "2", "2", "2", "2", "2", "2", "15", "15", "15", "29" };
	/**
	 * All 17 entries hold the same text, so the index does not change the prompt.
	 */
	public static final String[] BUY_INFO_SK = {
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付",
			"解锁此道具，需花费N.NN元，是否确认支付"

	};

	/**
	 * Descriptions by purchase index, 25 entries; the trailing comma is allowed in a Java array
	 * initializer.
	 */
	public static final String[] BUY_INFO = {
			"开启高级功能赠送必杀X1量子护盾X1宝石X1000", "开启银河奥特曼",
			"获得必杀X5",
			"获得量子护盾X5",
			"玩家原地复活，并额外获得两条生命", "宝石x10000",
			"宝石转化回收功能升到满级5级", "僚机支援功能升到满级5级",
			"粒子光炮功能升到满级5级", "变身攻击功能升到满级5级", "量子护盾功能升到满级5级",
			"必杀功能升到满级5级",
			"宝石5万必杀10护盾10生命1",// 12
			"宝石5万必杀10护盾10生命1", // 13
			"宝石5万必杀10护盾10生命1", // 14
			"宝石15万必杀15护盾15生命3", "宝石2888必杀1护盾1", // 16
			"", "", "", "", "超值礼包", "豪华礼包", "生命X1",
			"宝石25000必杀5护盾5生命1",
	};
	/**
	 * Names by index for the selection path; indices 6 and 7 are empty here, unlike in BUY_NAME.
	 */
	public static final String[] BUY_NAME_jinli = { "开启高级功能",
			"银河奥特曼", "必杀X5", "护盾X5", "死亡复活生命X2", // 4
			"宝石X10000", "", "",
			"升至满级（粒子光炮）",
			"升至满级（变身攻击）",
			"升至满级（量子护盾）",
			"升至满级（必杀攻击）",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石15万必杀15护盾15生命3", "宝石2888必杀1护盾1", "", "", "",
			"",
			"超值礼包",
			"土豪金礼包",
			"首次复活生命X1护盾X1",
			"豪华复活宝石25000必杀5护盾5生命1", };
	public static final String[] BUY_NAME = { "开启高级功能", "开启银河奥特曼", "必杀X5",
			"护盾X5", "死亡复活生命X2", "宝石X10000", "升至满级（宝石转化）", "升至满级（僚机支援）",
			"升至满级（粒子光炮）", "升至满级（变身攻击）", "升至满级（量子护盾）", "升至满级（必杀攻击）",
			"宝石5万必杀10护盾10生命1", "宝石5万必杀10护盾10生命1", "宝石5万必杀10护盾10生命1",
			"宝石15万必杀15护盾15生命3", "宝石2888必杀1护盾1", "", "", "", "", "", "",
			"生命X1", "宝石25000必杀5护盾5生命1" };
	public static final String[] BUY_NAME_LT = { "开启高级功能", "银河奥特曼",
			"必杀X5", "护盾X5", "死亡复活生命X2", // 4
			"宝石X10000", "升至满级（宝石转化）", "升至满级（僚机支援）", "升至满级（粒子光炮）",
			"升至满级（变身攻击）", "升至满级（量子护盾）", "升至满级（必杀攻击）",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石15万必杀15护盾15生命3", "宝石2888必杀1护盾1", "", "", "", "", "", "",
			"生命1", "宝石25000必杀5护盾5生命1" };
	/**
	 * Indices 6 to 11 are empty, and 21 and 22 reuse the bundle names of indices 12 and 15.
	 */
	public static final String[] BUY_NAME_NEW = { "开启高级功能", "银河奥特曼",
			"必杀X5", "护盾X5", "立即复活", "宝石X10000", "", "", "", "", "", "",// 11
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石5万必杀10护盾10生命1",
			"宝石15万必杀15护盾15生命3", "宝石2888必杀1护盾1", "", "", "", "",
			"宝石5万必杀10护盾10生命1",
			"宝石15万必杀15护盾15生命3",
			"首次复活生命X1护盾X1",
			"豪华复活宝石25000必杀5护盾5生命1" };
	/**
	 * Float prices with 0 for indices 6 to 11 and 0.1 for index 16.
	 */
	public static final float[] AIBEI_PRICE_YiYuan = { 4, 4, 2, 2, 2, 2, 0, 0,
			0, 0, 0, 0, 15, 15, 15, 29, (float) 0.1

	};
	/**
	 * 17 names; indices 12 to 14 share one name.
	 */
	public static final String[] BUY_NAME_360 = { "开启高级功能", "开启银河奥特曼",
			"补充必杀", "补充护盾", "立即复活", "宝石补充",
			"升至满级（宝石转化）", "升至满级（僚机支援）", "升至满级（粒子光炮）",
			"升至满级（变身攻击）", "升至满级（量子护盾）", "升至满级（必杀攻击）",
			"超值礼包",
			"超值礼包", "超值礼包", "土豪金礼包", "新手礼包", };
	public static final String[] PAYCODE_SGLT1 = {
			"qm_1", "qm_2", "qm_3", "qm_4", "qm_5", "qm_6", "", "", "", "", "",
			"", "qm_7", "qm_7", "qm_7", "qm_8", "qm_9" };
	public static final String[] payCode_vivo = {
			"30000846349101", "30000846349102", "30000846349103",
			"30000846349104", "30000846349105", "30000846349106",
			"0", "0", "0", "0", "0", "0", "30000846349107",
			"30000846349107", "30000846349107", "30000846349108",
			"30000846349109" };

	/**
	 * Screen id stored by setbuyScreenID.
	 */
	public static int buyID;

	/**
	 * Index of the purchase in flight. send and sendWithoutSDK overwrite it, and sendSuccess or
	 * sendFail read it on a later update tick, so it must not change between success() or fail()
	 * and that tick, or the wrong reward or message is applied.
	 */
	public static int payIndex;

	/**
	 * Blocks a second purchase from starting. send and sendWithoutSDK set it; success, fail and
	 * sendFail clear it, and send also clears it before showing SupplyGroup. ChargingConfig.isUC
	 * bypasses the check.
	 */
	public static boolean isSending;
	/**
	 * When true, send grants any index that passes its checks through success() without a dialog.
	 */
	public static boolean isTest;

	public static int isKugou;

	public static int firstIn = 0;

	/**
	 * Called when a payment ends without success. It clears the new-player and shop-only flags,
	 * then sets sendST to 0 so the update service runs sendFail and onBuyFail on its next tick; it
	 * shows nothing itself.
	 */
	public static void fail() {
		System.out.println("购买失败payIndex::" + payIndex);
		if (payIndex == GMessage.PP_XINSHOU) {
			ChargingConfig.notpayIndex = false;
		}
		if (ChargingConfig.isShopOnly_other) {
			ChargingConfig.isShopOnly_other = false;
		}
		sendST = 0;
		isSending = false;

	}

	static float delay;

	static {
		// Registered when the class is first initialized, which happens before any static method
		// such as send can run, so the service is always in place; its update reads sendST.
		GStage.registerUpdateService("messageUpdate",
				new GStage.GUpdateService() {

					@Override
					public boolean update(float delta) {
						// Status 1 applies the rewards through sendSuccess before notifying the
						// listener, so onBuySuccess sees the updated GPlayData; -1 and any other
						// value match no case.
						switch (sendST) {
						case 0:
							sendFail();
							if (onBuyEndListener != null) {
								System.out.println("购买失败");
								onBuyEndListener.onBuyFail();
							}
							break;
						case 1:
							sendSuccess();
							System.out.println("成功1");
							if (onBuyEndListener != null) {
								System.out.println("成功");
								onBuyEndListener.onBuySuccess();
							}

							break;
						}
						// Reset after every tick so a result is handled once; without it the
						// reward or failure toast would repeat on every update.
						sendST = -1;
						return false;
					}
				});
	}

	public static int getCost() {
		return cost;
	}

	/**
	 * One-time purchase flags by index. sendSuccess sets entries 0, 1, 16, 17 and 19, and send
	 * refuses any index whose flag is already set. readMessageData and writeMessageData read and
	 * write exactly 30 entries, so resizing the array changes the save layout.
	 */
	public static boolean[] isBuyed = new boolean[30];

	/**
	 * No range check: an index outside 0 to 29 throws ArrayIndexOutOfBoundsException.
	 */
	public static boolean getIsBuyed(int index) {
		return isBuyed[index];
	}

	/**
	 * 获取支付方式的id
	 */
	public static int getPayIndex() {
		return payIndex;
	}

	public static boolean isPayWay(GiftID id) {
		return false;
	}

	/**
	 * Adds the current index's price to the day's spending and saves it; once the total reaches 50
	 * it turns off ChargingConfig.iszhudongSendGift. Example: dayPay 40 plus index 12 (price 15)
	 * gives 55, which crosses the limit. Only sendSuccess calls it, and only when isNOzhudongtan
	 * is set.
	 */
	public static void notsend() {
		GPlayData.dayPay = GPlayData.dayPay + price[payIndex];
		System.out.println("今日充钱:" + GPlayData.dayPay);
		GRecord.writeRecord(0, null);
		if (GPlayData.dayPay >= 50) {
			System.out.println("购买已超50元");
			ChargingConfig.iszhudongSendGift = false;
		}
	}

	/**
	 * 读取计费数据
	 * 
	 * @param dis
	 * @throws IOException
	 */
	public static void readMessageData(DataInputStream dis)
			throws IOException {
		// Reads isBuyed.length booleans and then one short, in the same order writeMessageData
		// writes them. A stream that ends early throws EOFException partway through, after the
		// earlier flags have already been overwritten.
		for (int i = 0; i < isBuyed.length; i++) {
			isBuyed[i] = dis.readBoolean();
		}
		// readShort sign-extends, so a cost saved above 32767 comes back negative; for example,
		// 32768 reads as -32768.
		cost = dis.readShort();
	}

	/**
	 * After this call, later results are still applied but no listener is told.
	 */
	public static void removeOnBuyEndListener() {
		onBuyEndListener = null;
	}

	public static boolean isJudgeAB = false;

	/**
	 * Starts a purchase. Checks run in this order: an owned index only logs; index 0 unowned with
	 * forced charging fails; PP_JZ or test mode succeed at once; anything else goes to a dialog.
	 * Results arrive later through success() or fail().
	 */
	public static void send(int payIndex) {
		System.out.println("isisSending:" + payIndex);
		System.out.println(isSending + "==========issending");
		System.out.println("***GPlayData.buyTHJNum:" + GPlayData.buyTHJNum);
		// The first call ever raises buyTHJNum from 0 to 1 and saves, before the isSending check
		// and whether or not the purchase goes ahead.
		if (GPlayData.buyTHJNum == 0) {
			GPlayData.buyTHJNum++;
			GRecord.writeRecord(0, null);
		}

		// isUC lets a new purchase start even while one is marked in progress.
		if (ChargingConfig.isUC || !isSending) {
			isSending = true;
			GMessage.payIndex = payIndex;
			// Already owned: only logs, and neither success nor fail is raised.
			if (GMessage.isBuyed[GMessage.payIndex]) {
				System.out.println("已经买过");
			} else if (!isBuyed[0] && payIndex != 0
					&& ChargingConfig.force_charging) {
				// Forced-unlock rule: while index 0 is unowned and force_charging is on, every
				// other index fails. sendFail repeats this test later to choose its toast.
				fail();

			} else {// 可以进行购买
				System.out.println("-----------------" + payIndex);
				// Granted without a dialog; its case in sendSuccess removes 50000 crystals
				// instead.
				if (payIndex == GMessage.PP_JZ) {
					System.out.println("---------------sdkIn" + payIndex);
					success();
					System.out.println("---------------sdkOut" + payIndex);

				} else if (isTest) {
					success();
				} else {
					// notpayIndex stays true until success(), fail() or sendFail clears it for
					// this index.
					if (payIndex == PP_XINSHOU) {
						ChargingConfig.notpayIndex = true;
					}
					// Moves the shop-only state into isShopOnly_other, which each result path
					// clears.
					if (ChargingConfig.isShopOnly) {
						ChargingConfig.isShopOnly_other = true;
						ChargingConfig.isShopOnly = false;
					}
					System.out.println("****id:" + payIndex);
					System.out
							.println("****ChargingConfig.isPayWay:"
									+ ChargingConfig.isPayWay);
					// The selection path needs isPPS plus one of: simid is -1, isPayWay is 2, or
					// the index is above 20 (21 to 24). Example: isPPS with simid 3, isPayWay 1
					// and index 22 takes this path, while index 12 goes straight to the dialog.
					if (ChargingConfig.isPPS
							&& (ChargingConfig.simid == -1
									|| ChargingConfig.isPayWay == 2 || payIndex > 20)) {
						System.out.println("***********金立选择");
						// Cleared here, so a new send is not blocked while the selection is
						// showing.
						isSending = false;
						// isPPS is already true inside this branch, so only the index decides:
						// PP_XINSHOU goes to the dialog and every other index to
						// SupplyGroup.selectPay.
						if (ChargingConfig.isPPS
								&& payIndex == PP_XINSHOU) {
							GMain.dialog.sendMessage(payIndex);
						} else {
							new SupplyGroup(GPlayUI.screen)
									.selectPay(payIndex);
						}

					} else {
						System.out.println("调用支付");

						GMain.dialog.sendMessage(payIndex);

					}

				}

			}
		}

	}

	/**
	 * Values of sendST; the update service compares against the literals 0 and 1, which have the
	 * same meaning.
	 */
	public static final int SEED_ST_EMPTY = -1;
	// 发送成功
	public static final int SEED_ST_SUCCESS = 1;
	// 发送失败
	public static final int SEED_ST_FAIL = 0;

	public static boolean isYDHTJBBZ = false;
	/**
	 * Written by success() and fail(), then read and reset to -1 by the update service.
	 */
	public static int sendST = -1;
	public static boolean DIALOG_EXIT = false;

	/**
	 * Runs on the update tick after fail(). It clears the in-progress flags, restores the game for
	 * a failed index 15 or 22 under the isCaseA and isTuhaoshibai condition, picks a toast and
	 * turns off third-party pay.
	 */
	public static void sendFail() {
		if (payIndex == GMessage.PP_XINSHOU) {
			ChargingConfig.notpayIndex = false;
		}
		if (ChargingConfig.isShopOnly_other) {
			ChargingConfig.isShopOnly_other = false;
		}
		isSending = false;
		// Index 12 only logs; indices without a case go straight to the toast.
		switch (payIndex) {
		case GMessage.PP_SUPPY_SUPERGIFTS:
			System.out.println("c");

			break;
		case GMessage.PP_GIFTS_JINLi:
			if (ChargingConfig.isCaseA != 0 && isTuhaoshibai) {
				System.out.println("土豪失败");
				isTuhaoshibai = false;
				GPlayUI.resumeGame();
				GPlayUI.inPauseScreen = false;
			}

			break;

		case GMessage.PP_GIFTS:
			if (ChargingConfig.isCaseA != 0 && isTuhaoshibai) {
				System.out.println("土豪失败");
				isTuhaoshibai = false;
				GPlayUI.resumeGame();
				GPlayUI.inPauseScreen = false;
			}
			if (ChargingConfig.isCaseA != 0 && GPlayData.buyTHJNum == 1) {
			}

			break;
		}
		// Repeats send's forced-unlock test on the stored payIndex, so a blocked purchase gets the
		// explanatory toast instead of the generic one.
		if (!isBuyed[0] && payIndex != 0
				&& ChargingConfig.force_charging) {
			System.out.println("1515151----" + payIndex);
			GUITools.addToast("没有开启全部关卡前，不能购买!");
		} else {
			GUITools.addToast("购买失败！");
		}

		GPlayData.setPartPay(false);

	}

	/**
	 * Grants the reward for payIndex scaled by ChargingConfig.advance, builds the message in cue,
	 * shows it and saves. It runs from the update tick after success(), and directly from
	 * sendWithoutSDK.
	 */
	public static void sendSuccess() {
		MyLog.Log2("=====计费成功====");
		if (ChargingConfig.isNOzhudongtan) {
			notsend();
		}

		if (ChargingConfig.isFialGift) {
			ChargingConfig.isFialGift = false;
		}
		buyFirst = 0;
		System.out.println("payIndex:" + payIndex);
		System.out.println("是否第三方支付："
				+ GPlayData.getPartPay());
		String cue = "";
		// Every success adds 2 here, and index 0 adds another 2 in its own case.
		cost = cost + 2;
		int jewels = 0;
		switch (payIndex) {
		/**
		 * 开启高级功能
		 */
		case 0:
			cost = cost + 2;
			// With advance 2, this case grants 2000 crystals, 2 bombs and 2 shields.
			jewels += (ChargingConfig.advance) * 1000;
			GPlayData.addCrystal(jewels);
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 1);
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 1);

			GUITools.addToast("获得护盾X" + ChargingConfig.advance
					* 1 + ",必杀X" + ChargingConfig.advance
					* 1 + ",宝石X" + ChargingConfig.advance * 1000);
			// Marking index 0 as owned lifts the forced-unlock block in send and sendWithoutSDK.
			isBuyed[payIndex] = true;
			cue += "开启高级功能成功！";
			break;

		/**
		 * 开启银河奥特曼
		 */
		case 1:
			cue += "成功获得银河奥特曼！";
			isBuyed[payIndex] = true;
			// Unlocks role slot 3, completes achievement 8 and clears the first-pay flag.
			GPlayData.roleIsLocked[3] = false;
			GAchieveData.complete(8);
			GPlayData.setFirstPay(false);
			break;

		/**
		 * 必杀
		 */
		case 2:
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 5);
			cue += "获得必杀X" + ChargingConfig.advance * 5;
			break;

		/**
		 * 护盾
		 */
		case 3:
			cue += "获得护盾X" + ChargingConfig.advance * 5;
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 5);
			break;

		/**
		 * 复活
		 */
		case 4:
			System.out.println("成功获得生命X2");
			cue += "成功获得生命X"
					+ (ChargingConfig.advance * 2);
			// Sets the life count to advance*2 rather than adding to it, unlike the gift cases,
			// which add to getLife().
			GPlayData
					.setLife(ChargingConfig.advance * (2));
			GPlayData.setRebonNum(GPlayData.getRebonNum() + 1);
			break;

		/**
		 * 宝石
		 */
		case 5:
			cue += " 获得宝石X" + ChargingConfig.advance
					* 10000;
			GPlayData.addCrystal(ChargingConfig.advance * 10000);
			break;

		/**
		 * 满级
		 */
		case 6:
			cue += "强化成功!";
			break;
		// Indices 12, 13, 21 and 14 grant the same bundle. With advance 1 that is life +1, bombs
		// +10, shields +10 and crystals +50000; only 12 also checks isChaoZhiFuHuo.
		case 12:
			cue += "获得超值礼包！";
			GPlayData.setLife(GPlayData.getLife()
					+ ChargingConfig.advance * 1);
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 10);
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 10);
			GPlayData.addCrystal(ChargingConfig.advance * 50000);
			if (isChaoZhiFuHuo) {
				if (ChargingConfig.isCaseA == 2) {
					isChaoZhiFuHuo = false;
					GAchieveData.complete(7);
				}
			}

			break;
		case 13:
		case 21:
			cue += "获得超值礼包！";
			GPlayData.setLife(GPlayData.getLife()
					+ ChargingConfig.advance * 1);
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 10);
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 10);
			GPlayData.addCrystal(ChargingConfig.advance * 50000);

			break;

		case 14:
			cue += "获得超值礼包！";
			GPlayData.setLife(GPlayData.getLife()
					+ ChargingConfig.advance * 1);
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 10);
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 10);
			GPlayData.addCrystal(ChargingConfig.advance * 50000);

			break;
		// The largest bundle, and it also calls addBuyNumber. With advance 1 it gives bombs +15,
		// shields +15, crystals +150000 and life +3.
		case 15:// 土豪金礼包
		case 22:
			if (ChargingConfig.isCaseA != 0 && isTuhaoshibai) {
				System.out.println("土豪失败");
				isTuhaoshibai = false;
				GPlayUI.resumeGame();
				GPlayUI.inPauseScreen = false;
			}
			cue += "获得土豪金礼包！";
			GPlayData.addBuyNumber();
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 15);
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 15);
			GPlayData.addCrystal(ChargingConfig.advance * 150000);
			GPlayData.setLife(GPlayData.getLife()
					+ ChargingConfig.advance * 3);
			System.out.println("土豪金 护盾：：" + GPlayData.getShield());
			if (GPlayData.isFirstPay) {
				System.out.println("isFirstPay"
						+ GPlayData.isFirstPay);

			}
			break;
		// One-time purchase: it is marked owned, so send refuses it afterwards.
		case 16: {
			cue += "获得新手礼包！";
			isBuyed[payIndex] = true;
			GPlayData.addCrystal(ChargingConfig.advance * 2888);
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 1);
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 1);

		}
			break;
		case 17: {
			cue += "360礼包！";
			isBuyed[payIndex] = true;
			GPlayData.addCrystal(ChargingConfig.advance * 2888);
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 2);
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 2);
			System.out.println("360礼包！");
		}
			break;
		// Unlocks role slot 4 and removes a fixed 50000 crystals; the amount is not scaled by
		// advance, and the index is not marked owned.
		case PP_JZ: {
			cue += "获得镜子骑士！";
			GPlayData.roleIsLocked[4] = false;
			GPlayData.reduceCrystal(50000);
			System.out.println("获得镜子骑士！");
		}
			break;

		// Shields get twice the bombs here: 2 against 1 per advance.
		case GMessage.PP_SHUANGDAN:// 双蛋礼包
			cue += "获得双蛋礼包！";
			isBuyed[payIndex] = true;
			GPlayData.addCrystal(ChargingConfig.advance * 10000);
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 1);
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 2);
			break;
		case GMessage.PP_XXXX:
			cue += "宝石x20000必杀x3护盾x3";
			GPlayData.addCrystal(ChargingConfig.advance * 20000);
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 3);
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 3);
			break;
		// Sets life to advance*1, adds one shield per advance, counts a rebirth, completes
		// achievement 7 and sets GPlayUI.isFirstReborn to 1.
		case GMessage.PP_REBORN_FIRST:// 首次复活
			System.out.println("购买首次复活成功");
			GAchieveData.complete(7);
			cue += "成功获得首次复活";
			GPlayData.setLife(ChargingConfig.advance * (1));
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 1);
			GPlayData.setRebonNum(GPlayData.getRebonNum() + 1);
			GPlayUI.isFirstReborn = 1;
			break;
		// Sets life rather than adding to it, then adds 25000 crystals, 5 shields and 5 bombs per
		// advance.
		case GMessage.PP_REBORN_THIRD:
			cue += "成功获得豪华复活";
			GPlayData.setLife(ChargingConfig.advance * (1));
			GPlayData.addCrystal(ChargingConfig.advance * 25000);
			System.out.println("ChargingConfig.advance:"
					+ ChargingConfig.advance);
			GPlayData.setShield(GPlayData.getShield()
					+ ChargingConfig.advance * 5);
			System.out.println("GPlayData.getShield():"
					+ GPlayData.getShield());
			GPlayData.setBomb(GPlayData.getBomb()
					+ ChargingConfig.advance * 5);
			GPlayData.setRebonNum(GPlayData.getRebonNum() + 1);
			break;

		}
		// isCaseA 1 uses the success-style toast and every other value the plain one. Indices with
		// no case, such as 7 to 11, show an empty message.
		if (ChargingConfig.isCaseA != 1) {
			GUITools.addToast(cue);
		} else {
			GUITools.addSuccessToast(cue);

		}
		// 计费信息写入存档中
		GRecord.writeRecord(0, null);
		// Resets third-party pay after every delivery, as sendFail does after every failure.
		GPlayData.setPartPay(false);
	}

	/**
	 * 不经过支付SDK直接发放购买内容
	 */
	public static void sendWithoutSDK(int payIndex) {
		// Unlike send, a success is applied during this call rather than on a later tick, and no
		// OnBuyEndListener is notified; a failure still goes through fail() and the tick.
		if (!isSending) {
			isSending = true;
			GMessage.payIndex = payIndex;

			// An index that is already owned leads to no action.
			if (!isBuyed[GMessage.payIndex]) {
				if (!isBuyed[0] && payIndex != 0
						&& ChargingConfig.force_charging) {
					fail();
				} else {
					sendSuccess();
					isSending = false;
					System.out.println(GMessage.payIndex);
				}
			}
		}
	}

	public static void setMessage(AndroidMessage message1) {
		message = message1;

	}

	/**
	 * Replaces any previous listener; only one is kept.
	 */
	public static void setOnBuyEndListener(OnBuyEndListener onBuyEndListener2) {
		onBuyEndListener = onBuyEndListener2;

	}

	/**
	 * Overwrites the in-flight index directly, so the next result tick applies to this index.
	 */
	public static void setPayIndex(int payIndex2) {
		payIndex = payIndex2;

	}

	public static void setbuyScreenID(int id) {
		buyID = id;

	}

	/**
	 * Called when payment succeeds. It clears the flags, sets sendST to 1 for the update tick and
	 * releases isSending; the reward is not applied here.
	 */
	public static void success() {
		if (payIndex == GMessage.PP_XINSHOU) {
			ChargingConfig.notpayIndex = false;
		}
		if (ChargingConfig.isShopOnly_other) {
			ChargingConfig.isShopOnly_other = false;
		}
		sendST = 1;
		isSending = false;

		// Reports an event through the dialog when open_td is on, except for PP_JZ, which send
		// grants without a dialog.
		if (ChargingConfig.open_td && payIndex != PP_JZ) {
			GMain.dialog.TDEvent1(payIndex);
		}

	}

	/**
	 * 保存计费数据
	 * 
	 * @param dos
	 * @throws IOException
	 */
	public static void writeMessageData(DataOutputStream dos)
			throws IOException {
		// Mirrors readMessageData: 30 booleans, then cost as a short, of which only the low 16
		// bits are written.
		for (int i = 0; i < isBuyed.length; i++) {
			dos.writeBoolean(isBuyed[i]);
		}
		dos.writeShort(cost);
	}

	/**
	 * Same lookup as getIsBuyed, but it needs an instance, and out-of-range indices throw as well.
	 */
	public boolean getIsBuy(int index) {
		return isBuyed[index];

	}

	/**
	 * Abstract class with empty defaults, so a caller overrides only the callback it needs; the
	 * default onBuySuccess only logs.
	 */
	public abstract static class OnBuyEndListener {
		public void onBuyFail() {
		}

		public void onBuySuccess() {
			System.out.println("chenggong11");
		}

	}

	/**
	 * Single-method callback type, stored through setMessage.
	 */
	public interface AndroidMessage {
		public void send();
	}
}
