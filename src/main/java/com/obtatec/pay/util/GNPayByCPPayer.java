/*
 * Lets the calling app run a payment through its own WeChat SDK instead of a cashier screen.
 * isCPPayer inspects the order JSON's channel field. pay parses the same order and hands its
 * trade_data to WechatPayerSDK. It then stores the callback and registers a receiver on the
 * activity for an action built from the package name. When a broadcast with that action arrives,
 * the receiver unregisters itself and passes its cp_pay_result_code extra to the stored callback,
 * so only the latest pay call's callback hears a result.
 */
package com.obtatec.pay.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.obtatec.gsp.cppayer.wechat.WechatPayerSDK;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.pay.gsp.PayCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 由CP自行支付
 *
 */
public class GNPayByCPPayer {

	/**支付渠道：微信支付*/
	public static final String CP_WECHAT = "408";
	/**渠道号key值*/
	public static final String CHANNEL = "channel";
	/**订单信息key值*/
	public static final String TRADE_DATA = "trade_data";
	/**结果为支付成功*/
	public static final String CP_PAY_RESULT_CODE_SUCCESS = "9000";
	/**结果为支付未完成(支付过程中出现错误，或者用户取消)*/
	public static final String CP_PAY_RESULT_CODE_FAILURE = "-1";
	/**用户中途取消*/
	public static final String CP_PAY_RESULT_CODE_CANCEL = "6001";
	
	/**CP自行支付的消息key值*/
	public static final String CP_PAY_RESULT_CODE = "cp_pay_result_code";
	private static final String TAG = "GNPayByCPPayer";
	/**
	 * Created eagerly, and the private constructor keeps it the only instance, so callback and
	 * receiver state are shared by all callers.
	 */
	private static GNPayByCPPayer sGNPayUtil = new GNPayByCPPayer();
	/**
	 * Replaced on every pay call.
	 */
	private WeakReference<Activity> wRActivity;
	/**CP自行时，返回支付结果*/
	private PayCallback mPayCallback;
	/**CP自行时，标识返回支付结果的接收器的action前缀*/
	public static final String PAYMENT_RESULT_RECEIVER_PREFIX = "payment_result_receiver_for_cp_";
	/**CP自行支付时使用*/
	private CPPayResultBroadcastReceiver mCPPayResultBroadcastReceiver = new CPPayResultBroadcastReceiver();
	

	public static GNPayByCPPayer getInstance() {
		return sGNPayUtil;
	}

	private GNPayByCPPayer() {
	}
	
	/**
	 * 获取标识返回支付结果的接收器的action
	 * @param activity
	 * @return
	 */
	public static String getCPPayResultAction(Activity activity) {
		// For example, package "com.example.game" gives
		// "payment_result_receiver_for_cp_com.example.game"; whoever sends the result must use
		// exactly this action.
		return PAYMENT_RESULT_RECEIVER_PREFIX + activity.getPackageName();
	}

	/**
	 * 检查是否有activity可以启动给定的Intent
	 * @param context
	 * @param action
	 * @return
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

	/**
	 * 判断是否是由CP自行支付
	 * @param context
	 * @param orderInfo	订单信息
	 * @return	是否CP自行支付
	 */
	public static boolean isCPPayer(Context context, String orderInfo) {
		// Stays false for an empty order, JSON without a channel key, unparsable JSON, or any
		// channel other than CP_WECHAT.
		boolean res = false;
		if (!GnCommonUtil.isNull(orderInfo)) {
			try {
				final JSONObject jsonObj = new JSONObject(orderInfo);
				if (jsonObj.has(CHANNEL)) {
					String channel = jsonObj.getString(CHANNEL);
					res = CP_WECHAT.equals(channel);
				}
			} catch (Exception e) {
				// Parse errors are only logged, so the method answers false instead of throwing.
				GnLogUtil.w(e.getMessage());
			}
		}
		return res;
	}
	
	/**
	 * CP自行支付时注册订单结果接收器
	 * @param activity
	 */
	private void registerReceiver(Activity activity) {
		try {
			// Removing any earlier registration first keeps repeated pay calls from holding the
			// receiver twice; when it was not registered, the exception is caught and logged.
			activity.unregisterReceiver(mCPPayResultBroadcastReceiver);
		} catch (Exception e) {
			GnLogUtil.w(e.getMessage());
		}
		try {
			IntentFilter receiverFilter = new IntentFilter(
					getCPPayResultAction(activity));
			// From Android 13 the export flag can be passed; RECEIVER_NOT_EXPORTED limits delivery
			// to broadcasts from this app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				activity.registerReceiver(mCPPayResultBroadcastReceiver,
						receiverFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				activity.registerReceiver(mCPPayResultBroadcastReceiver,
						receiverFilter);
			}
		} catch (Exception e) {
			GnLogUtil.w(e.getMessage());
		}
	}

	/**
	 * CP自行拉起sdk进行支付
	 * @param activity
	 * @param orderInfo	订单信息
	 * @param payCallback	支付结果
	 */
	public void pay(Activity activity, String orderInfo, PayCallback payCallback) {
		wRActivity = new WeakReference<Activity>(activity);
		GnLogUtil.i(TAG, "---pay---orderInfo=" + orderInfo);
		try {

			Activity currentActivity = wRActivity.get();
			// The reference was just built from the argument, so this catches a null activity
			// passed in.
			if (GnCommonUtil.isNull(currentActivity)) {
				GnLogUtil.i(TAG, "currentActivity is null,return");
				payCallback.payEnd("-10005");
				return;
			}

			// getString throws when trade_data or channel is absent, which lands in the catch and
			// reaches the caller through onError.
			JSONObject obj = new JSONObject(orderInfo);
			String tradeData = obj.getString(TRADE_DATA);
			if (GnCommonUtil.isNull(tradeData)) {
				payCallback.onError(new Exception("缺少参数:" + TRADE_DATA));
				return;
			}
			String channel = obj.getString(CHANNEL);
			// Only the WeChat channel starts the SDK; the callback is still stored and the
			// receiver registered for any channel.
			if (CP_WECHAT.equals(channel)) {
				WechatPayerSDK sdk = new WechatPayerSDK(activity);
				sdk.pay(tradeData);
			}

			// Overwrites any earlier callback, so an older payment's result would go to this one.
			mPayCallback = payCallback;
			registerReceiver(currentActivity);
		} catch (Exception e) {
			GnLogUtil.i(TAG, "Exception------" + e.getMessage());
			e.printStackTrace();
			payCallback.onError(e);
		}
	}
	
	/**
	 * CP自行支付时接收支付返回结果的接收器
	 *
	 */
	private class CPPayResultBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// String.valueOf turns a missing extra into the text "null" rather than a null
			// reference.
			String resultCode = String.valueOf(intent.getStringExtra(CP_PAY_RESULT_CODE));
			GnLogUtil.i(TAG, "stateCode:" + resultCode);
			try {
				// One-shot: after unregistering, later broadcasts reach it only after another pay
				// call registers it again.
				context.unregisterReceiver(this);
			} catch (Exception e) {
				GnLogUtil.w(e.getMessage());
			}
			mPayCallback.payEnd(resultCode);
		}
		
	}

}
