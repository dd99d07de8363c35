/*
 * Exposes one process-wide instance that passes install checks, order creation, login, activity
 * results and patch-package listing to the shared GnCommplatformImplForBase, and runs payment
 * itself through an AmigoPayer it creates on first use. getInstance must be called before any
 * other method, because it sets the static base reference that every other method uses. init must
 * succeed before createOrder, since it stores the RSA private key in the static sRsaPrivate that
 * createOrder hands on. pay sets payer flag 3 and sends a Bundle holding the custom channel name
 * and CP user id, and throws when the channel fails the null check.
 */
package com.obtatec.gsp.standalone.customchannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnECustomChannel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 供单机版custom_channel模式调用
 */
public class GnCommplatformForCustomChannelStandalone {

	private static Context sContext;
	private AmigoPayer payer;
	private static GnCommplatformForCustomChannelStandalone sGnCommplatform;
	private static GnCommplatformImplForBase sGnCommplatformImplForBase;
	
	/**
	 * Static and shared by all callers; it stays empty until init accepts a key, so a createOrder
	 * made before init passes an empty key to the base.
	 */
	public static String sRsaPrivate = "";
	private static final String INTENT_EXTRA_CUSTOM_CHANNEL = "custom_channel";
	private static final String INTENT_EXTRA_CP_USER_ID = "cp_user_id";

	private GnCommplatformForCustomChannelStandalone(Context context) {
		sContext = context.getApplicationContext();

	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; the base
	 * implementation reference is fetched again on every call, not only when the instance is
	 * created.
	 */
	public static synchronized GnCommplatformForCustomChannelStandalone getInstance(
			Context context) {

		if (sGnCommplatform == null) {
			sGnCommplatform = new GnCommplatformForCustomChannelStandalone(context);
		}
		sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase
				.getInstance(context);
		return sGnCommplatform;
	}

	public boolean checkInstanllState(Activity activity) {
		return sGnCommplatformImplForBase.checkInstanllState(activity);
	}

	public void createOrder(Activity activity,
			CreateOrderForStandalone createOrderForNoNetWork,
			IGnCreateOrderListener listener) {
		// Uses the key stored by init, so init must have succeeded before this call.
		sGnCommplatformImplForBase.createOrder(activity, sRsaPrivate,
				listener);
	}

	/**
	 * 获取封装了智付补丁信息的集合
	 * @param activity
	 * @return 包名,版本号,apk本地地址
	 */
	public List<GnInstanllPackageInfo> getGnInstanllPackageInfoList(
			Activity activity) {
		// Flattens the array of config lists into one list: each component APK is copied to local
		// storage with GnCommonUtil.copyApk, and its package name, current version and the copy's
		// absolute path are recorded; empty inner lists add nothing.
		List<GnInstanllPackageInfo> mList = new ArrayList<GnInstanllPackageInfo>();
		List<GnComponentConfigData>[] gnComponentConfigData2s = sGnCommplatformImplForBase
				.getGnComponentConfigDataList(activity);
		for (List<GnComponentConfigData> gnComponentConfigData2 : gnComponentConfigData2s) {
			if (gnComponentConfigData2.size() != 0) {
				for (GnComponentConfigData gnComponentConfigData : gnComponentConfigData2) {
					String packageName = gnComponentConfigData.packageName;
					String currentVersion = gnComponentConfigData.currentVersion;
					String filePath = GnCommonUtil.copyApk(activity,
							gnComponentConfigData).getAbsolutePath();
					mList.add(new GnInstanllPackageInfo(packageName,
							currentVersion, filePath));
				}
			}
		}
		return mList;
	}

	/**
	 * 初始化支付相关参数
	 * @param context : 获取应用上下文Context对象
	 * @param gnEType : 计费支付类型
	 * @param appKey : 游戏厂商在给游戏分配支付参数资源中的appKey
	 * @param rsaPrivate : 游戏厂商在给游戏分配支付参数资源中的rsaPrivate，为空时抛出异常
	 */
	public void init(Context context, GnEType gnEType, String appKey,
			String rsaPrivate) {
		// The base init runs before the key check, so a blank key still leaves the base
		// initialized when the exception is thrown.
		sGnCommplatformImplForBase.init(context, gnEType, appKey);
		if (!GnCommonUtil.isNull(rsaPrivate)) {
			sRsaPrivate = rsaPrivate;
		} else {
			throw new RuntimeException("rsaPrivate为空");
		}
	}

	public void install(Activity context, IGnInstallListener mInstallListener,
			boolean isMustInstall) {

		sGnCommplatformImplForBase.install(context, mInstallListener,
				isMustInstall);
	}

	/**
	 * @param flag 验证的时候是否显示UI
	 */
	public void loginAccount(Activity activity, int accountType, boolean flag,
			IGnUiListener loginListener) {
		sGnCommplatformImplForBase.loginAccount(activity, accountType, flag,
				loginListener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sGnCommplatformImplForBase.onActivityResult(requestCode, resultCode,
				data);
	}

	/**
	 * 调用本接口进行支付操作
	 * @param activity : 游戏厂商传入Activity对象
	 * @param payInfo : 包含基本的支付信息
	 * @param payCallback : 支付相关回调
	 * @param customChannel : custom_channel专属参数，为空时抛出异常
	 * @param cpUserId : custom_channel专属参数，CP用户ID
	 */
	public void pay(Activity activity, GnOrderInfo payInfo,
			AmigoPayer.MyPayCallback payCallback, GnECustomChannel customChannel,
			String cpUserId) {
		// The payer is built once per instance with the first Activity; later calls reuse it and
		// only swap the activity in.
		if (payer == null) {
			payer = new AmigoPayer(activity);
		}
		// Written on every call before paying; the trade-data facade sets 7 on its own payer.
		payer.mGspFlag = 3;
		payer.setActivity(activity);
		Bundle bundle = new Bundle();
		// Both extras are added only when the channel passes the null check; cpUserId is not
		// checked and is stored as given.
		if (!GnCommonUtil.isNull(customChannel)) {
			bundle.putString(INTENT_EXTRA_CUSTOM_CHANNEL, customChannel.toString());
			bundle.putString(INTENT_EXTRA_CP_USER_ID, cpUserId);
			payer.pay(payInfo, payCallback, bundle);
		} else {
			throw new RuntimeException("customChannel为空");
		}
	}
}
