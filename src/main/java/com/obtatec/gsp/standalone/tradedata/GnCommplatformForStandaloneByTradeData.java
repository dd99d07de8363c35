/*
 * Offers the same single instance for standalone payment in which the caller passes an encrypted
 * trade-data string instead of an order object. Install checks, login, activity results and patch
 * listing go to the shared GnCommplatformImplForBase, and createOrder uses the base's trade-data
 * order path together with the key stored by init. pay creates an AmigoPayer on first use, sets
 * flag 7 and passes the trade data straight to payNotCheck without an extras bundle. getInstance
 * must come first, because it sets the static base reference the other methods read.
 */
package com.obtatec.gsp.standalone.tradedata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GnCommplatformForStandaloneByTradeData {

	private static Context sContext;
	private AmigoPayer payer;
	private static GnCommplatformForStandaloneByTradeData sGnCommplatform;
	private static GnCommplatformImplForBase sGnCommplatformImplForBase;

	public static String sRsaPrivate = "";
	private static final String INTENT_EXTRA_CUSTOM_CHANNEL = "custom_channel";
	private static final String INTENT_EXTRA_CP_USER_ID = "cp_user_id";

	private GnCommplatformForStandaloneByTradeData(Context context) {
		sContext = context.getApplicationContext();

	}

	/**
	 * Synchronized so that one instance is created; the base reference is fetched again on each
	 * call.
	 */
	public static synchronized GnCommplatformForStandaloneByTradeData getInstance(
			Context context) {

		if (sGnCommplatform == null) {
			sGnCommplatform = new GnCommplatformForStandaloneByTradeData(context);
		}
		sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase
				.getInstance(context);
		return sGnCommplatform;
	}

	public boolean checkInstanllState(Activity activity) {
		return sGnCommplatformImplForBase.checkInstanllState(activity);
	}

	/**
	 * 是否支持CP微信下单
	 * 
	 * @return 始终为true
	 */
	public boolean isSupportCPWechat() {
		return true;
	}

	public void createOrder(Activity activity,
			IGnCreateOrderByTradeDataListener listener) {
		// The stored sRsaPrivate is empty unless init has accepted a key first.
		sGnCommplatformImplForBase.createOrderForStandaloneByTradeData(activity, sRsaPrivate,
				listener);
	}

	/**
	 * 获取封装了智付补丁信息的集合
	 * 
	 * @param activity
	 * @return 包名,版本号,apk本地地址
	 */
	public List<GnInstanllPackageInfo> getGnInstanllPackageInfoList(
			Activity activity) {
		// Each component config in each non-empty list becomes one entry holding its package name,
		// version and the absolute path of the APK copy made by GnCommonUtil.copyApk.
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

	public void init(Context context, GnEType gnEType, String appKey,
			String rsaPrivate) {
		// The base is initialized before the key is checked, so an empty key throws only after the
		// base init has run.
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
	 *@param activity 当前Activity
	 *@param tradeData 加密后的订单信息数据
	 *@param payCallback 支付结果回调
	 */
	public void pay(Activity activity, String tradeData,
			AmigoPayer.MyPayCallback payCallback) {
		// Created once with the first Activity and reused; setActivity points it at the current
		// caller.
		if (payer == null) {
			payer = new AmigoPayer(activity);
		}
		// Set on each call before payNotCheck; the custom-channel facade uses 3 with pay instead.
		payer.mGspFlag = 7;
		payer.setActivity(activity);
		payer.payNotCheck(tradeData, payCallback);

	}
}
