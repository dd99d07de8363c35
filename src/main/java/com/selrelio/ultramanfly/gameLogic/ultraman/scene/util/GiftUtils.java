/*
 * Turns a GiftID into its effect and its UI data. getGift applies a gift: free LAND_GIFT entries
 * add crystals, bombs, shields or lives through GPlayData, while paid entries go through GMessage
 * as a send code or, on the cancel path, a failure. JINGZI_GIFT can instead open a supply or shop
 * UI when crystals are short. getGiftUIInfos maps an id to a row index shared by the parallel
 * string tables below and picks the icon table from ChargingConfig flags. setMessageIndex sets pay
 * indices that match the codes getGift sends for the same ids.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GStrRes;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.ShopGroup;

public class GiftUtils
{
	private static String info;
	private static String giftInfo;
	/**
	 * The JINGZI_GIFT path sets this to true when crystals are short and a supply offer is shown;
	 * nothing in this class resets it.
	 */
	static public boolean notEoughtCrystalToMarket = false;
	/**
	 * sureIds and the tables below are parallel: getGiftUIInfos reads each one at the same row
	 * index, so one row describes one gift across all of them. A new row must go at the same
	 * position in every table, and the tables differ in length (15 to 25 entries).
	 */
	private static String[] sureIds =
	{"04", "04", "04", "04", "04", "04", "04", "04", "04", "04", "04", "04", "04", "04", "04", "", "", "", "", "", "", "04", "04"};

	private static String[] sureIds_2 =
	{"05", "05", "05", "05", "05", "05", "05", "05", "05", "05", "05", "05", "05", "05", "05", "", "", "", "", "", "", "05", "05"};
	/**
	 * Entries chosen from GMessage or ChargingConfig flags are fixed once when the class loads, so
	 * changing those flags later does not change these tables.
	 */
	private static String[] titleIds =
	{"19", "21", "20", "17", "16", "14", "15", "18", "18", "18", "18", "18", "18", GMessage.isMyjd ? "35" : "35a", "jz", "", "", "", "", "", "", "14", "15"};

	/**
	 * Plain icon table used by the final branches of getGiftUIInfos when isCaseA selects the
	 * non-_c variant.
	 */
	private static String[] iconIds =
	{"27", "25", "26", "24", "34", "22", "23", "28", "31", "29", "30", "32", "33", ChargingConfig.my_Baidu ? "36360" : "36", "jz1", "", "", "", "", "", "", "", ""};
	
	private static String[] iconIdsmm =
	{"27", "25", "26", "24", "34", "2200", "23", "28", "31", "29", "30", "32", "33", "36", "jz1"};
	
	private static String[] iconIdisBbao =
	{"27b", "25b", "26b", "24b", "34b", "22b", "23b", "28", "31", "29", "30", "32", "33", "36b", "jz1", "", "", "", "", "", "", "", ""};
	private static String[] iconIdisBbaoBaiDu =
	{"27b", "25b", "26b", "24b", "34b", "22b", "23b", "28", "31", "29", "30", "32", "33", "36b360", "jz1", "", "", "", "", "", "", ""};
	
	private static String[] iconIdisBbaomm =
	{"27b", "25b", "26b", "24b", "34b", "2200b", "23b", "28", "31", "29", "30", "32", "33", ChargingConfig.my_Baidu?"36b360" : "36b", "jz1"};

	//360图集
	private static String[] iconIds_360 =
	{"27", "25", "26", "24", "34", "22", "23360", "28", "31", "29", "30", "32", "33", ChargingConfig.my_Baidu ? "36360" : "36", "jz1", "", "", "", "", "", "", "", ""};
	private static String[] iconIdisBbao_360 =
	{"27b", "25b", "26b", "24b", "34b", "22b", "23b360", "28", "31", "29", "30", "32", "33", ChargingConfig.my_Baidu ? "36b360" : "36b", "jz1", "", "", "", "", "", "", "", ""};

	private static String[] iconIds_jinli =
	{"27", "25", "26", "24", "34", "", "", "", "", "", "", "", "", "36","jz1","","","","","","","22j","23j"};
	private static String[] iconIds_jinli_c1 =
	{"27c", "25c", "26c", "24c", "34c", "22c15", "23c29", "28", "31", "29", "30", "32", "33",  GMessage.isMyjd ? "36c001" : "36c01","jz1", "", "", "", "", "", "", "22j", "23j"};

	/**
	 * Only the first five rows name a particle effect, so for any later row getGiftUIInfos returns
	 * null in slot 4.
	 */
	private static String[] particles =
	{"ui_bujiShengming", "ui_bujiHudun", "ui_bujiBaoxian", "ui_bujiBaoshi", "ui_bujiYinhe", null, null, null,null, null, null, null,null,  null, null, null,null,  null,null, null,null,  null, null};

	private static String[] price =
	{"p2yuan", "p2yuan", "p2yuan", "p2yuan", "p4yuan", "", "", "", "", "", "", "", "", GMessage.isMyjd ? "p001yuan" : "p01yuan", "p4yuan", "p12yuan", "p23yuan", "","", "p4yuan", "",  "p12yuan", "p23yuan", "", ""};
	
	private static String[] iconIds_c =
	{"27c", "25c", "26c", "24c", "34c", "22c15", "23c29", "28", "31", "29", "30", "32", "33", GMessage.isMyjd ? "36c001" : "36c01", "jz1", "", "", "", "", "", "", "", "bgtuhao"};
	private static String[] iconIds_jinli_c =
	{"27c", "25c", "26c", "24c", "34c", "22c15", "23c29", "28", "31", "29", "30", "32", "33", GMessage.isMyjd ? "36c001" : "36c01", "jz1","","","","","","","22c12","23c23"};
	
	
	private static String[] iconIds_360_c =
	{"27c", "25c", "26c", "24c", "34c", "22c15", "23c30", "28", "31", "29", "30", "32", "33", GMessage.isMyjd ? "36c001" : "36c01", "jz1", "", "", "", "", "", "", "", ""};

	private static String[] iconIdsmm_c =
	{"27c", "25c", "26c", "24c", "34c", "22c14", "23c29", "28", "31", "29", "30", "32", "33", GMessage.isMyjd ? "36c001" : "36c01", "jz1"};

	/**
	 * Runs getGift with the cancel flag set: paid gifts report GMessage.fail, while LAND_GIFT
	 * rewards are granted doubled.
	 */
	public static void cancleGift(GiftID id)
	{
		getGift(id, true);
	}

	/**
	 * A linear search finds the constant with this ordinal; a number outside 0 to values().length
	 * - 1 matches nothing and grants nothing.
	 */
	public static void getGift(int number)
	{
		for (GiftID id : GiftID.values())
		{
			if (id.ordinal() == number)
			{
				getGift(id, false);
			}
		}
	}

	/**
	 * Grants the gift on the normal path, with the flag false, after printing a trace line.
	 */
	public static void getGift(GiftID id)
	{
		System.out.println("1--");
		getGift(id, false);
	}

	/**
	 * ies switches to the doubled or cancel behaviour. It sets the crystal multiplier to 2 and
	 * repeats each bomb, shield or life add, and paid gifts call GMessage.fail instead of
	 * GMessage.send. Example: LAND_GIFT_2 with ies true adds 5776 crystals, two bombs and two
	 * shields; with ies false it adds 2888 crystals and one of each.
	 */
	static private void getGift(GiftID id, boolean ies)
	{
		int data = 2;
		if (!ies)
		{
			data = 1;
		}
		switch (id)
		{
		case LAND_GIFT_1:   // 500宝石
			GPlayData.addCrystal(500 * data);
			break;
		case LAND_GIFT_2:  //2888宝石 炸1护1
			GPlayData.addBomb();
			GPlayData.addShield();
			GPlayData.addCrystal(2888 * data);
			if(ies){
				GPlayData.addBomb();
				GPlayData.addShield();
			}
			break;
		case LAND_GIFT_3:   //生命1个
			GPlayData.addLife();
			if(ies){
				GPlayData.addLife();
			}
			break;
		case LAND_GIFT_4: //炸1 护1
			GPlayData.addBomb();
			GPlayData.addShield();
			if(ies){
				GPlayData.addBomb();
				GPlayData.addShield();
			}
			break;
		case LAND_GIFT_5:  //1500宝石
			GPlayData.addCrystal(1500 * data);
			break;
		case LAND_GIFT_6:  //2000宝石
			GPlayData.addCrystal(2000 * data);
			break;
		case LAND_GIFT_7:  //大豪礼5000宝石   命1 炸1 护1
			GPlayData.addCrystal(5000 * data);
			GPlayData.addLife();
			GPlayData.addBomb();
			GPlayData.addShield();
			if(ies){
				GPlayData.addLife();
				GPlayData.addBomb();
				GPlayData.addShield();
			}
			break;
		// The cancel branch here breaks out of the switch directly, and the else only logs, so the
		// send below runs only on the normal path.
		case SHIELD_GIFT:
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
				break;
			}else{
				System.out.println("发送护盾");
			}
			GMessage.send(3);
			break;
		case OPEN_ADVANCED_FUNCTION:
			if(ies){
				GMessage.fail();
			}else{
			GMessage.send(0);
			}
			break;
		case OPEN_YH:
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			GMessage.send(1);
			}
			break;
		case SKILL_GIFT:
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			GMessage.send(2);
			}
			break;
		case REBORN:
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			GMessage.send(4);
			}
			break;
		case MONEY_GIFT:
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			GMessage.send(5);
			}

			break;
		// All six strength levels share one send code, 6.
		case STRENGTH_MAX1:
		case STRENGTH_MAX2:
		case STRENGTH_MAX3:
		case STRENGTH_MAX4:
		case STRENGTH_MAX5:
		case STRENGTH_MAX6:
			if (ies)
			{
				GMessage.fail();
			} else {
			GMessage.send(6);
			}
			break;
		case OVERFLOW_GIFT:
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			GMessage.send(12);
			}

			break;
		case XINSHOU_GIFT:
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			GMessage.send(16);
			}
			break;
		// The normal path depends on the current crystal count. At 50000 or more it sends code 18;
		// below that it offers a purchase instead and sends nothing.
		case JINGZI_GIFT:
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			if (GPlayData.getCrystal() < 50000){
				
				System.out.println("获取宝石");
				System.out.println("镜子骑士！！！！");
				
					// isCaseA values 0 and 4 skip the supply offer and show the plain buy dialog.
					if(ChargingConfig.isCaseA != 0 && ChargingConfig.isCaseA != 4){
						notEoughtCrystalToMarket = true;
					// The new SupplyGroup is stored in GPlayUI.supplyGroup, replacing the earlier
					// reference, and its listener handles the buy result.
					GPlayUI.supplyGroup = new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.TUHAOJIN_GIFT).create().show(GLayer.top)
					.setOnBuyEndListener(new GMessage.OnBuyEndListener(){
					public void onBuyFail(){
						super.onBuyFail();
						
						// On a failed first buy, when isMyUI is false and the channel flags match,
						// buyFirst moves to 2 and the handler returns early, so the shop is not
						// opened.
						if (!SupplyGroup.isMyUI && GMessage.isYDdouble && GMessage.buyFirst == 1 && (ChargingConfig.isABCD == 1 || ChargingConfig.isABCD == 3)
				         		&& ChargingConfig.isPayWay == 1) {
							GMessage.buyFirst = 2;
				         System.out.println("二次购买11111111111");
				         SupplyGroup.isMyUI = false;
				         return;
						}
						   // Otherwise both flags are reset before the shop opens, so the next
						   // purchase starts again from buyFirst 0.
						   SupplyGroup.isMyUI = false;
						    GMessage.buyFirst = 0 ;
						
						
							ShopGroup shopGroup = new ShopGroup(GPlayUI.screen);
							GStage.addToLayer(GLayer.top, shopGroup);
						// With a non-zero isCaseA and iszhudongSendGift set, an OVERFLOW_GIFT
						// offer is also shown on the top layer after the shop is added.
						if(ChargingConfig.isCaseA != 0){
							if( ChargingConfig.iszhudongSendGift){
								GPlayUI.supplyGroup = new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.OVERFLOW_GIFT).create().show(GLayer.top)
								.setOnBuyEndListener(new GMessage.OnBuyEndListener(){
									@Override
									public void onBuyFail(){
										super.onBuyFail();
									}
									public void onBuySuccess(){
										super.onBuySuccess();
										super.onBuyFail();
									}
								});
							}
						}
						
					}
					public void onBuySuccess(){
						super.onBuySuccess();
					}
				});
					
				}else{
					GUITools.buyDialog();
				}
				break;
			} else{
				GMessage.send(18);  
			}
			
			}
			break;
		case TUHAOJIN_GIFT_JINLI:  //土豪金赠送 
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			GMessage.send(22);
			}
			
			break;
		case TUHAOJIN_GIFT:
			if (ies)
			{
				GMessage.fail();
				System.out.println("cancle");
			} else
			{
				GMessage.send(15);
			}
			break;
		case OVERFLOW_GIFT_JINLI:   //宝石溢出
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			GMessage.send(21);
			}
			
			break;
		case REBORN_FIRST:   //第一次复活
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			GMessage.send(23);
			}
			
			break;
		case REBORN_THIRD:   //第三次复活
			if(ies){
				GMessage.fail();
				System.out.println("cancle");
			}else{
			GMessage.send(24);
			}
			
			break;
		default:
			break;
		}
		// Ordinals 0 to 6 are the seven LAND_GIFT entries, the only cases here that change
		// GPlayData, so only they save the record and refresh the shown data.
		if (id.ordinal() < 7)
		{
			GRecord.writeRecord(0, null);
			GPlayData.showPlayData();
		}

		GUITools.addToast(info);
	}

	/**
	 * Builds the reward text for a LAND_GIFT entry from GStrRes strings. giftInfo is a shared
	 * static field, so an id not handled here returns whatever text the last call stored, or null
	 * before any call.
	 */
	static public String getGiftInfo(GiftID id)
	{
		
		switch (id)
		{
		case LAND_GIFT_1:
			giftInfo = GStrRes.gift1.get() ;
			break;
		case LAND_GIFT_2:
			giftInfo = GStrRes.gift2.get()  + "\n" +GStrRes.crystal.get()+"2888";
			break;
		case LAND_GIFT_3:
			giftInfo = GStrRes.gift3.get() ;
			break;
		case LAND_GIFT_4:
			giftInfo = GStrRes.gift4.get();
			break;
		case LAND_GIFT_5:
			giftInfo = GStrRes.gift5.get();
			break;
		case LAND_GIFT_6:
			giftInfo = GStrRes.gift6.get() ;
			break;
		case LAND_GIFT_7:
			giftInfo = GStrRes.gift7.get() + 
					"\n" + GStrRes.crystal.get() + "5000," + GStrRes.bomb1.get() +"\n" +  GStrRes.shield1.get() + "," +GStrRes.life1.get(); 
			break;

		default:
			break;
		}
		return giftInfo;
	}
	
	/**
	 * Check-in variant of getGiftInfo, showing the doubled amounts that getGift_qianDao grants for
	 * type 1: 5776 is 2888 times 2, and the LAND_GIFT_7 text lists 10000 crystals and two of each
	 * item. It shares giftInfo, so unhandled ids return the previous text.
	 */
	static public String getGiftInfo_qianDao(GiftID id)
	{
		
		switch (id)
		{
		case LAND_GIFT_1:
			giftInfo = GStrRes.giftd1.get() ;
			break;
		case LAND_GIFT_2:
			giftInfo = GStrRes.giftd2.get()  + "\n" +GStrRes.crystal.get()+"5776";
			break;
		case LAND_GIFT_3:
			giftInfo = GStrRes.giftd3.get() ;
			break;
		case LAND_GIFT_4:
			giftInfo = GStrRes.giftd4.get();
			break;
		case LAND_GIFT_5:
			giftInfo = GStrRes.giftd5.get();
			break;
		case LAND_GIFT_6:
			giftInfo = GStrRes.giftd6.get() ;
			break;
		case LAND_GIFT_7:


				giftInfo = GStrRes.gift7.get() + 
						"\n宝石X10000,大招X2" +"\n护盾X2,生命X2"; 
			break;

		default:
			break;
		}
		return giftInfo;
	}
	
	/**
	 * Returns six UI strings for a gift, all read at one shared row index. Slots 0 to 2 come from
	 * sureIds, sureIds_2 and titleIds; slot 3 is an icon from a table picked by ChargingConfig;
	 * slot 4 is a particle name and slot 5 a price entry.
	 */
	static public String[] getGiftUIInfos(GiftID id)
	{
		// Ids not listed in the switch, which include every LAND_GIFT entry, keep row 0, the same
		// row as REBORN.
		int index = 0;
		String[] ids = new String[6];
		switch (id)
		{
		case JINGZI_GIFT:
			index = 14 ;
			break;
		case SHIELD_GIFT:
			index = 1;
			break;
		case OPEN_ADVANCED_FUNCTION:
			index = 19;
			break;
		case OPEN_YH:
			index = 4;
			break;
		case SKILL_GIFT:
			index = 2;
			break;
		case REBORN:
			index = 0;
			break;
		case MONEY_GIFT:
			index = 3;
			break;
		case STRENGTH_MAX1:
			index = 7;
			break;
		case STRENGTH_MAX2:
			index = 8;
			break;
		case STRENGTH_MAX3:
			index = 9;
			break;
		case STRENGTH_MAX4:
			index = 10;
			break;
		case STRENGTH_MAX5:
			index = 11;
			break;
		case STRENGTH_MAX6:
			index = 12;
			break;
		case OVERFLOW_GIFT:
			index = 5;
			break;
		case TUHAOJIN_GIFT:
			index = 6;
			break;
		case XINSHOU_GIFT:
			index = 13;
			break;
		case TUHAOJIN_GIFT_JINLI:
			index = 22;
			break;
			case OVERFLOW_GIFT_JINLI:
				index = 21;
				break;
			case REBORN_FIRST:
				index = 17;
				break;
			case REBORN_THIRD:
				index = 18;
				break;
		default:
			break;
		}
		// Example: MONEY_GIFT sets index 3, so every slot below comes from row 3 of its table.
		ids[0] = sureIds[index];

		ids[1] = sureIds_2[index];

		ids[2] = titleIds[index];
		System.out.println("GiftUtils.getGiftUIInfos()==" + index);

		// The flags are tested in order and the first true one wins. Within each branch isCaseA 0
		// selects the plain table and other values select the _c or b table, except in the last
		// branch, where 4 also selects the plain table.
		if (ChargingConfig.isJinLi)
		{
			ids[3] = ChargingConfig.isCaseA == 0 ? iconIds_jinli[index] : iconIds_jinli_c[index];
		}else if (ChargingConfig.my_360)
		{
			ids[3] = ChargingConfig.isCaseA == 0 ? iconIds_360[index] : iconIds_360_c[index];
		} else
		{

			if (ChargingConfig.my_Baidu)
			{
				ids[3] = ChargingConfig.isCaseA == 0 ? iconIds[index] : iconIds_c[index];
			} else if (ChargingConfig.mm_jifei)
			{
				ids[3] = ChargingConfig.isCaseA == 0 ? iconIdsmm[index] : iconIdisBbaomm[index];
			} else
			{
					ids[3] = ChargingConfig.isCaseA == 0 || ChargingConfig.isCaseA == 4  ? iconIds[index] : iconIds_c[index];
					System.out.println("sssssssids[3]+++" +ids[3]+"iconIds_c[i]"+index);
			}
			
		}
		ids[4] = particles[index];
		ids[5] = price[index];

		return ids;
	}
	
	/**
	 * Grants the gift with this ordinal. Type 1 uses the doubled cancel-flag path and any other
	 * type uses the normal one; an unmatched number grants nothing.
	 */
	static public void getGift_qianDao(int number,int type)
	{
		for (GiftID id : GiftID.values())
		{
			if (id.ordinal() == number)
			{
				if(type == 1){
					getGift(id, true);
				}else{
				   getGift(id, false);
				}
			}
		}
	}

	/**
	 * Sets the GMessage pay index to the same code getGift sends for that id. LAND_GIFT,
	 * STRENGTH_MAX and JINGZI_GIFT entries make no call, so the previous index stays in place.
	 */
	public static void setMessageIndex(GiftID id)
	{

		switch (id)
		{
		case SHIELD_GIFT:
			GMessage.setPayIndex(3);
			break;
		case SKILL_GIFT:
			GMessage.setPayIndex(2);
			break;
		case OPEN_ADVANCED_FUNCTION:
			GMessage.setPayIndex(0);
			break;
		case OPEN_YH:
			GMessage.setPayIndex(1);
			break;
		case REBORN:
			GMessage.setPayIndex(4);
			break;
		case MONEY_GIFT:
			GMessage.setPayIndex(5);
			break;
		case OVERFLOW_GIFT:
			GMessage.setPayIndex(12);
			break;
		case TUHAOJIN_GIFT:
			GMessage.setPayIndex(15);
			break;
		case XINSHOU_GIFT:
			GMessage.setPayIndex(16);
			break;
		case TUHAOJIN_GIFT_JINLI:
			GMessage.setPayIndex(22);
			break;
		case OVERFLOW_GIFT_JINLI:
			GMessage.setPayIndex(21);
			break;
		case REBORN_FIRST:
			GMessage.setPayIndex(23);
			break;
		case REBORN_THIRD:
			GMessage.setPayIndex(24);
			break;
		default:
			break;
		}
	}
}
