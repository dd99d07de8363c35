/*
 * Turns purchase and ad results into callbacks on the game's update loop. success(), fail() and
 * the _gg variants only store a code in sendST. The service registered when the class is first
 * initialized reads that code on each update, reports it to JiFeiMessage, calls the single
 * listener, and then clears the code.
 */
package com.selrelio.ultramanfly.my;

import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.jifei.JiFeiMessage;

public class Message {

	/**
	 * Holds only one pending result. A second call before the next update overwrites the first,
	 * and the first result is never reported.
	 */
	public static int sendST = -1;
	public static final int SEED_ST_EMPTY = -1;
	public static final int SEED_ST_FAIL = 0;
	public static final int SEED_ST_SUCCESS = 1;
	public static final int SEED_GG_SUCCESS = 2;
	public static final int SEED_GG_FAIL = 3;
	public static final int SEED_CanCel_FAIL = 4;
	
	/**
	 * There is only one listener slot, so setting a new listener replaces the previous one.
	 */
	static OnBuyEndListener onBuyEndListener;

	static {
		GStage.registerUpdateService("messageUpdate",new GStage.GUpdateService() {
					@Override
					public boolean update(float delta) {
						// SEED_ST_EMPTY matches no case, so an update with nothing pending does
						// nothing except reset the code.
						switch (sendST) {
						case Message.SEED_ST_SUCCESS:
							JiFeiMessage.sendSuccess(JiFeiMessage.messageId);
							System.out.println("成功1");
							if (onBuyEndListener != null) {
								System.out.println("成功");
								onBuyEndListener.onBuySuccess();
							}
							break;
						case Message.SEED_ST_FAIL:
							System.out.println("购买失败1");
							JiFeiMessage.sendFail(JiFeiMessage.messageId);
							if (onBuyEndListener != null) {
								System.out.println("购买失败");
								onBuyEndListener.onBuyFail();
							}
							break;
						// An ad success is reported through sendSuccess_gg, but the listener gets
						// the same onBuySuccess as for a purchase.
						case Message.SEED_GG_SUCCESS:
							JiFeiMessage.sendSuccess_gg(JiFeiMessage.messageId);
							System.out.println("成功1");
							if (onBuyEndListener != null) {
								System.out.println("成功");
								onBuyEndListener.onBuySuccess();
							}
							break;
						case Message.SEED_GG_FAIL:
							System.out.println("购买失败1");
							JiFeiMessage.sendFail(JiFeiMessage.messageId);
							if (onBuyEndListener != null) {
								System.out.println("购买失败");
								onBuyEndListener.onBuyFail();
							}
							break;
						case Message.SEED_CanCel_FAIL:
							System.out.println("购买失败1");
							JiFeiMessage.sendFail(JiFeiMessage.messageId);
							if (onBuyEndListener != null) {
								System.out.println("购买失败");
								onBuyEndListener.onBuyFail();
							}
							// A cancel also calls GuangGao.me.cha(), except when messageId is -1
							// or 11.
							if(JiFeiMessage.messageId != -1&&JiFeiMessage.messageId != 11){
								GuangGao.me.cha();
						    }
							
							break;

						}
						// Resetting after every update means each stored result is dispatched
						// exactly once.
						sendST = SEED_ST_EMPTY;
						return false;
					}

				});
	}
	
	/**
	 * Both callbacks are empty by default, so a listener overrides only the one it needs.
	 */
	public abstract static class OnBuyEndListener {
		public void onBuySuccess() {}  
		public void onBuyFail() {}
	}



	public static void removeOnBuyEndListener() {
		if (onBuyEndListener != null) {
			onBuyEndListener = null;
		}
	}
	
	public static void setOnBuyEndListener(OnBuyEndListener l) {
		onBuyEndListener = l;
	}

	public static void success() {
		sendST = SEED_ST_SUCCESS;
	}

	public static void fail() {
		sendST = SEED_ST_FAIL;
	}
	public static void success_gg() {
		sendST = SEED_GG_SUCCESS;
	}

	public static void fail_gg() {
		sendST = SEED_GG_FAIL;
	}
	public static void CanCel_gg() {
		sendST = SEED_CanCel_FAIL;
	}

}
