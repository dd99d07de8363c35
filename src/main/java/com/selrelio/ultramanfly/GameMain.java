/*
 * Global switches for payment strategy, pay channel and ad behaviour, held as public statics. When
 * isYunQie is set, initABCDE fills payType, payWay, isMessageFail and GuangGao from GMain.dialog,
 * then derives isAutoLibao. The predicates combine payType with is_12Min and the SDK flags.
 */
package com.selrelio.ultramanfly;

public class GameMain {
	public static boolean isExit=false;

	public static boolean isjidi =false;
	public static boolean isdianxin =false;
	public static boolean isyidong =false;
	public static boolean isLT =false;
	public static boolean xiaomi =false;
	
	public static boolean isDiSanFang =false;
	
	public static int PAY_A =0;
	
	public static int PAY_B =1;
	public static int PAY_C =2;
	
	public static int PAY_D =3;
	
	public static int PAY_E =4;
	public static int PAY_F =5;
	
	public static int payType = PAY_E;
	
	//是否为云切换
	public static boolean isYunQie = true;
	//是否是网测模式
	public static boolean isTest = false;
	public static String isMessageFail = "0";
	public static int payWay = 1;//0为电信网络支付，1为移动网络支付，2为第三方支付SDK
	public static boolean isHuaWei = false;
	public static String version="1.0.0";//版本号
	public static boolean isDisanFang_UC= false;
	
	public static int buy = 0;  //购买记录
	public static int superBuy = 0;  //超级火弹
	public static int dial = 0;  //拨号记录
	public static int dialTime = 0;  //拨号间隔记录
	public static int loadTime = 0;  //加载间隔记录
	public static int startgame = 0;  //是否第一次安装记录
	
	
	public static int is_startgame = 0;  
	public static int value = 0;  
	public static int GuangGao = 1;//0代表第三方无广告，1代表SDK有广告
	public static int GuangGaoBtn = 0;//判断广告按钮是否播放，1代表播放，0代表未播放
	
	//12分钟提示礼包时间
	public static boolean is_12Min = false;
	//随机礼包
	public static int rndGift=0;
	
	public static boolean isNosdk = false;
	
	public static int inGame=0;
	public static boolean getBestirAd() {
		return bestirAd==0?false:true;
	}
	public static int bestirAd = 0;//0代表直接进不需要请求播放广告，1代表需要请求播放广告节目
	public static boolean isAutoLibao = false;
	public static boolean isdefaultAD = false;
	public static boolean isMubao = false;
	
	public static boolean suogou = false;//代表搜狗
	public static int kbz1 = 0;
	
	public static void initABCDE() {
		if(isYunQie){
		     // Uses index 0 as the strategy number, 1 as the pay way and 3 as the message flag.
		     // Index 2 is not read here, and a null entry 3 is replaced by "0".
		     String[] types = GMain.dialog.initSGManager();  //0为策略，1为支付方式,3为短信是否事变
			 String ABCDE = types[0];
			 String deep  = types[1];
			 isMessageFail = types[3];
			 if(isMessageFail == null){
				 isMessageFail = "0";
			 }
			
			 // A null strategy falls back to PAY_E and sets isdefaultAD. Otherwise a payWay of 2
			 // switches on isDiSanFang, and a pay way that fails to parse leaves the previous
			 // payWay.
			 if(ABCDE != null){
				payType = Integer.parseInt(ABCDE);
				try {
					payWay = Integer.parseInt(deep);
				} catch (Exception e) {
				}
				System.out.println("那个策略 = "+payType);
				System.out.println("支付方式 = "+payWay);
				//如果payWay为2，就要计费后跳转第三方计费SDK
				if(payWay == 2){
					isDiSanFang = true; 
				}
			 }else{
				payType = PAY_E;
				System.out.println("isABCDEF等于null");
				isdefaultAD =true;
			}
			if(GMain.dialog.isAD()){
				GuangGao=1;
			}else{
				GuangGao=0;
			} 
		}
		
		// Runs whether or not isYunQie is set, so isAutoLibao follows payType from either source
		// and is true only for PAY_E.
		if(GameMain.payType==GameMain.PAY_E){
			isAutoLibao= true;
		}else{
			isAutoLibao =false;
		}
		
	}
	public static boolean isA(){
		
		return payType==PAY_A;
	}
	
	public static boolean isAddMessage() {
		return !isNosdk&&!isdianxin;
	}
	public static boolean isAddMessage2() {
		return isNosdk;
	}
	
	public static boolean isD() {
		return payType==PAY_D;
	}

	public static boolean isD_NewCondition() {
		
				// True only for strategy PAY_D while is_12Min is false. isFA_NewCondition likewise
				// needs is_12Min false but accepts every strategy except PAY_A.
				return payType==PAY_D&&!is_12Min ;
		
		
	}
	public static boolean isFA_NewCondition() {
		return !isA()  && !is_12Min;
	}
}
