/*
 * Starts an installed cashier activity through an intent and relays its result code back to the
 * caller. getAction picks the single or unified payment action when some activity resolves it. pay
 * reads a channel from the APK comment, falling back to a default. It then builds the intent with
 * the order, channel, package name and statistics extras, and starts it as a new, cleared task.
 * Before starting, it stores the callback and registers a process-wide receiver once on the
 * application context. That receiver is never unregistered here, so every result broadcast goes to
 * whichever callback the latest pay call stored.
 */
package com.obtatec.pay.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.WriteApkcomment;
import com.obtatec.pay.gsp.PayCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**通过启动Activity拉起支付收银台
 * 
 *
 */
public class GNPayByStartActivity {
	/**唤起支付收银台--单笔（7）*/
	public static final int SINGLE_PAYMENT_TYPE = 7;
	/**唤起支付收银台--统一（8）*/
	public static final int UNIFIED_PAYMENT_TYPE = 8;
	/**支付状态key值*/
	public static final String PAY_RESULT_CODE = "pay_result_code";
	/**单笔支付action,需要调起支付的activity*/
	public static final String SINGLE_PAYMENT_BY_ACTIVITY = "com.obtatec.gsp.tradedata.SINGLE_PAYMENT_BY_ACTIVITY";
	/**统一支付action*/
	public static final String UNIFIED_PAYMENT_BY_ACTIVITY = "com.obtatec.gsp.UNIFIED_PAYMENT_BY_ACTIVITY";
	/**标识返回订单状态接收器的action前缀*/
	public static final String PAYMENT_RESULT_RECEIVER_PREFIX = "payment_result_receiver_";
	
	/**额外参数的key值*/
	public static final String PAY_INTENT_PARA = "intentPara";
	/**默认渠道*/
	private static final String DEFAULT_CHANNEL = "W00000";
	private static final String TAG = "GNPayByStartActivity";
	/**支付结果接收器，支付依赖于此返回状态码*/
	private static BroadcastReceiver sPayResultBroadcastReceiver;
	/**
	 * Eager singleton; the private constructor prevents other instances.
	 */
	private static GNPayByStartActivity sGNPayUtil = new GNPayByStartActivity();
	private WeakReference<Activity> wRActivity;
	/**
	 * Written by pay and read by the receiver when a result arrives.
	 */
	private PayCallback mPayCallback;
	public static GNPayByStartActivity getInstance() {
		return sGNPayUtil;
	}
	private GNPayByStartActivity() {
	}

	/**
	 * 支付收银台--统一
	 * @param type 支付方式
	 */
	public static String getAction(Context context,final int type) {
		// Stays "" when type is neither 7 nor 8 or no activity handles the matching action. For
		// example, type 8 with the unified cashier installed yields UNIFIED_PAYMENT_BY_ACTIVITY.
		String action = "";
		// 判断是否有activity可以启动给定的Intent
		if (type == SINGLE_PAYMENT_TYPE
				&& isActionAvailable(context, SINGLE_PAYMENT_BY_ACTIVITY)) {
			action = SINGLE_PAYMENT_BY_ACTIVITY;
		} else if (type == UNIFIED_PAYMENT_TYPE
				&& isActionAvailable(context, UNIFIED_PAYMENT_BY_ACTIVITY)) {
			action = UNIFIED_PAYMENT_BY_ACTIVITY;
		}
		return action;
	}

	/**
	 * 检查是否有activity可以启动给定的Intent
	 * @param context
	 * @param action
	 
	 */
	public static boolean isActionAvailable(Context context, String action) {
		// 判断是否有activity可以启动给定的Intent,以此决定是否使用startActivity方式
		Intent intent = new Intent(action);
		List<ResolveInfo> list = context.getPackageManager()
				.queryIntentActivities(intent,
						PackageManager.GET_ACTIVITIES);
		// True when at least one installed activity resolves the action.
		return list.size() > 0;
	}
	
    private void registerReceiver(final Context context) {
		// Double-checked under the class lock so the receiver is created and registered at most
		// once per process.
		if (sPayResultBroadcastReceiver == null) {
			synchronized (GNPayByStartActivity.class) {
				if (sPayResultBroadcastReceiver == null) {
					sPayResultBroadcastReceiver = new PayResultBroadcastReceiver();
					// The first caller's package name fixes the action, e.g.
					// "payment_result_receiver_com.example.game"; later calls do not change it.
					String receiverAction = PAYMENT_RESULT_RECEIVER_PREFIX + context.getPackageName();
					IntentFilter receiverFilter = new IntentFilter(
							receiverAction);
					// Registered on the application context so it outlives the activity that
					// started the payment.
					context.getApplicationContext().registerReceiver(sPayResultBroadcastReceiver,
							receiverFilter);
				}
			}
		}
	}
    
    private class PayResultBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra becomes the text "null".
			String resultCode = String.valueOf(intent.getStringExtra(PAY_RESULT_CODE));
			GnLogUtil.i(TAG, "stateCode:" + resultCode);
			// The receiver is an inner class of the singleton, so it reads whatever callback is
			// stored at delivery time.
			mPayCallback.payEnd(resultCode);
		}
		
	}

	/**
	 *支付收银台--统一，吊起收银台支付
	 * @param activity
	 * @param orderInfo	订单信息
	 * @param payCallback	支付结果
	 * @param action	调用类型
	 * @param appIcon	应用图标
	 * @param intentPara	额外参数
	 */
	public void pay(Activity activity, String orderInfo,
			final PayCallback payCallback, String action, Bitmap appIcon,
			Bundle intentPara) {
		wRActivity = new WeakReference<Activity>(activity);
		GnLogUtil.i(TAG, "---pay---orderInfo=" + orderInfo);
		try {
			Activity currentActivity = wRActivity.get();

			String tempChannel;

			if (GnCommonUtil.isNull(currentActivity)) {
				GnLogUtil.i(TAG, "currentActivity is null,渠道号设置为默认值:"+DEFAULT_CHANNEL);
				tempChannel = DEFAULT_CHANNEL;
			} else {
				tempChannel = WriteApkcomment.readApkComentInfo(currentActivity);
				GnLogUtil.d("读取apk的渠道号是:" + tempChannel);
				// Reads as "if the channel is empty": an empty APK comment channel falls back to
				// DEFAULT_CHANNEL.
				if (!GnCommonUtil.isNotNull(tempChannel)) {
					tempChannel = DEFAULT_CHANNEL;
				}
			}
			GnLogUtil.d("渠道号tempChannel是:" + tempChannel);
			
			// Checked after channel selection, so a null activity only logs the default channel
			// before ending through payEnd.
			if (GnCommonUtil.isNull(currentActivity)) {
				GnLogUtil.i(TAG, "currentActivity is null,return");
				payCallback.payEnd("-10005");
				return;
			}
			Intent in = new Intent(action);
			Bundle bundle = intentPara;
			
			// The caller's Bundle is filled in place; a null one is replaced with a fresh Bundle.
			if(GnCommonUtil.isNull(bundle)){
				bundle = new Bundle();
			}
			
			// A failure here, such as a null sGnEType throwing on toString, is swallowed so the
			// cashier still starts without the statistics extras.
			try {
				//统计相关参数
				bundle.putString("GnEType", GnCommonConfig.sGnEType.toString());
				bundle.putString("a", GnCommonConfig.sAppId);
				bundle.putInt("CallingPid",android.os.Process.myPid());
				in.putExtras(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 启动gsp Activity		 
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Together with FLAG_ACTIVITY_NEW_TASK, this clears any existing task for the cashier
			// before starting it.
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			in.putExtra("order", orderInfo);
			// 初始默认为W00000，在统一支付写入apk的Comment渠道后修改为读取到的渠道
			in.putExtra("cp_channel_id", tempChannel);
			in.putExtra("use_cp_channel", "1");  // 统一支付时，使用预制的渠道号
			in.putExtra("packageName", currentActivity.getPackageName());
			
			GnLogUtil.i(TAG, "start activity with flag new task");
			
			// Storing the callback and registering before startActivity means the receiver already
			// exists when the cashier sends its result.
			mPayCallback = payCallback;
			registerReceiver(currentActivity);
			currentActivity.startActivity(in);

		} catch (Exception e) {
			// Failures, such as ActivityNotFoundException for an empty action from getAction, are
			// only logged; the callback is not called.
			GnLogUtil.i(TAG, "Exception------" + e.getMessage());
			e.printStackTrace();
		}
	}
}
