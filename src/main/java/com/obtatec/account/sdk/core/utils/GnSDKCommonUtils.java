/*
 * Static helpers for an account SDK. They run the token, profile, verification-code and property
 * HTTP handlers, and they save or clear the logged-in account in SharedPreferences, the account
 * database and the GNAccountSDKApplication singleton, which also supplies the Context almost every
 * method uses. SIM and carrier lookups go through reflection that branches on API level:
 * getSimList feeds getSubInfoRecordBySimId, which matches by getSlotId; getSubId then turns the
 * record into the id passed to getSimOperator or getSmsManagerForSubscriber. A simId of -1 always
 * means the default SIM. Registration SMS are sent through sendRegisterSms, which keeps its
 * sent-status receiver in the shared static field sendMessage.
 */
package com.obtatec.account.sdk.core.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.HttpRequest;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.emun.RegisteType;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.RefreshGVCGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.inferface.GnAccountListenrInterface;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.Md;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static; the only mutable state kept here is the static sendMessage receiver, and
 * everything else is read from or written to the application singleton, preferences or database.
 */
public class GnSDKCommonUtils {

	private static final String TAG = "GnSDKCommonUtils";

	/**
	 * API level compared with Build.VERSION.SDK_INT. Reflection paths split three ways: below 21,
	 * exactly 21, and above 21.
	 */
	private static final int LOLLIPOP = 21;

	/**
	 * Wraps the parameters in a new HttpTaskCommand and returns whatever excute yields. The cast
	 * requires the handler's result to be a String or null.
	 */
	public static String GetToken(GetTokenHttpParVo gtpv) {

		GetTokenGnHttpTaskHandler tagh = new GetTokenGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), gtpv));
		return (String) tagh.excute();

	}

	/**
	 * The stored host row for userName supplies the u value and the passkey, which is decoded
	 * before being sent with the token. The lookup must find a row, because its getters are called
	 * directly.
	 */
	public static String GetUserProfile(String token, String userName) {

		AccountInfoMainRowEntity accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(userName);
		return (String) new GetUserProfileParTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), new GetUserProfileParVo(token, accountHostInfo.getU(), decodePasskey(accountHostInfo.getPk())))).excute();
	}

	/**
	 * The verification-code refresh always sends the fixed parameter "vtext". The handler's result
	 * is cast to a Bundle.
	 */
	public static Bundle RefreshGvc() {

		RefreshGVCGnHttpTaskHandler rghth = new RefreshGVCGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), new RefreshGVCHttpParVo("vtext")));
		return (Bundle) rghth.excute();
	}

	/**
	 * Builds the same credentials as GetUserProfile, then attaches md. The result is unboxed from
	 * Boolean, so the handler must return a non-null Boolean.
	 */
	public static boolean SetUserProperties(String token, String userName, Md md) {
		AccountInfoMainRowEntity accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(userName);
		SetUserPropertiesParVo par = new SetUserPropertiesParVo(token, accountHostInfo.getU(), decodePasskey(accountHostInfo.getPk()));
		par.setMd(md);
		return (Boolean) new SetUserPropertiesTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), par)).excute();
	}

	/**
	 * An empty array returns null without decoding. A non-empty array is passed whole to
	 * decodeByteArray, which also returns null for data it cannot decode. b itself must not be
	 * null.
	 */
	public static Bitmap bytes2Bimap(byte[] b) {
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		}
		else {
			return null;
		}
	}

	// 检测是否有发送短信和获取IMEI的权限
	public static boolean canNotSendSms(Context context) {
		// True when either permission is missing. For example, SEND_SMS granted but
		// READ_PHONE_STATE denied yields !true || !false, which is true.
		return !checkCallingOrSelfPermission(context, Manifest.permission.SEND_SMS) || !checkCallingOrSelfPermission(context, Manifest.permission.READ_PHONE_STATE);

	}

	public static void cancelAllNotification() {
		((NotificationManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/**
	 * Passes when either the calling process or this process holds the permission.
	 */
	public static boolean checkCallingOrSelfPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static String decodePasskey(String passKey) {
		return PassKeyUtil.decodePasskey(passKey);
	}

	/**
	 * Returns at once unless the package checked by isAmigoAccountInstalled is present. Otherwise
	 * the polling runs on its own thread, so the caller is not blocked.
	 */
	public static void deleteSMS(final String smsNo) {
		if (!isAmigoAccountInstalled(GNAccountSDKApplication.getInstance().getContext())) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Start time, used only for the elapsed-time log when the loop ends.
				long currentTimeMillis = System.currentTimeMillis();
				int i = 0;
				// Polls every 500 ms for at most 30 rounds, roughly 15 seconds. It stops at the
				// first round where a matching sent message is found and its conversation deleted.
				while (true) {
					i++;
					try {
						// 每0.5秒检测一次是否有需要删除的信息
						Thread.sleep(500);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// In the first round a conversation already found for smsNo is deleted and the
					// loop continues. The deletion that counts as the end must therefore come from
					// a later round.
					if (i == 1) {
						if (deleteSms(getThreadId(smsNo))) {
							LogUtil.d("之前就存在类似的短信，需要重新删除");
							continue;
						}
					}
					// From round 2 on, the loop ends on a successful delete or when i reaches 30.
					// For example, a message that never appears ends the loop in round 30, about
					// 15 s after start.
					if (deleteSms(getThreadId(smsNo)) || i == 30) {
						LogUtil.d("检查到需要删除短信所花的时间" + (System.currentTimeMillis() - currentTimeMillis));
						break;
					}
				}
			}
		}).start();
	}

	/**
	 * Deletes the whole conversation identified by threadId. It returns true whenever a delete was
	 * issued, not based on the number of rows removed, and false only for the -1 "not found"
	 * value.
	 */
	private static boolean deleteSms(long threadId) {

		if (threadId != -1) {
			String uriString = "content://sms/conversations/" + threadId;
			Uri uri = Uri.parse(uriString);
			// 删除短信
			GNAccountSDKApplication.getInstance().getContext().getContentResolver().delete(uri, null, null);
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * The transition is applied right after finish so that it replaces the default close animation
	 * of this activity.
	 */
	public static void dismissActivityDialog(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(ResourceUtil.getAnimId("gn_account_push_down_in"), ResourceUtil.getAnimId("gn_account_push_down_out"));
	}

	/**
	 * Never returns null. A missing row, or one whose u is null, is replaced by a fresh empty
	 * entity, so callers can always set fields and persist. isEmail selects lookup type 1,
	 * otherwise 0.
	 */
	private static AccountInfoMainRowEntity getAccountInfoPriExist(String account, boolean isEmail) {
		AccountInfoMainRowEntity accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(account, isEmail ? 1 : 0);
		if (accountHostInfo == null || accountHostInfo.getU() == null) {
			accountHostInfo = new AccountInfoMainRowEntity();
		}
		return accountHostInfo;
	}

	/**
	 * 获取应用包名
	 */
	public static String getApkPackageName() {
		return GNAccountSDKApplication.getInstance().getContext().getPackageName();
	}

	// 运营埋点使用的信息
	public static BiInfo getBiInfo(HashMap<String, String> bi_info) {
		BiInfo biInfo = new BiInfo();
		String uid = bi_info.get("u");
		String tn = bi_info.get("tn");
		String nickName = bi_info.get("player_nickname");
		String pid = bi_info.get("pid");
		String pk = bi_info.get("pk");

		biInfo.setPlayerId(pid);
		biInfo.setUid(uid);
		biInfo.setTn(tn);
		biInfo.setPk(pk);
		biInfo.setPlayerNickName(nickName);

		return biInfo;
	}

	/**
	 * Finds the last player for mUsername, then the host row for that player's u. The map is
	 * filled only when a player exists and the host row has a u; otherwise it is returned empty.
	 */
	public static HashMap<String, String> getBiInfoMap(Context context, String mUsername) {
		HashMap<String, String> bi_info = new HashMap<String, String>();
		PlayerInfoRowEntity lastPlayerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mUsername);
		AccountInfoMainRowEntity accountHostInfo = null;
		if (lastPlayerInfo != null) {
			accountHostInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(lastPlayerInfo.getU());
		}

		if (lastPlayerInfo != null && accountHostInfo.getU() != null) {
			bi_info.put("u", lastPlayerInfo.getU());
			bi_info.put("player_nickname", lastPlayerInfo.getU());
			bi_info.put("pid", lastPlayerInfo.getPid());
			bi_info.put("tn", accountHostInfo.getTn());
			// "pk" is added only when the running app's package name equals this fixed value.
			if ("com.obtatec.gsp".equals(context.getPackageName())) {
				bi_info.put("pk", accountHostInfo.getPk());
			}
		}
		return bi_info;
	}

	/**
	 * With -1 it reads the default SIM's operator. Otherwise it resolves slot, then record, then
	 * subscription id, and reads that subscription's operator by reflection, which can give null
	 * if both reflective calls fail.
	 */
	public static String getCarrier(int simId) {
		String carrier = "";
		try {

			TelephonyManager telephonyManager = (TelephonyManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (simId == -1) {
				carrier = telephonyManager.getSimOperator();
			}
			else {
				LogUtil.i(TAG, "selectSimId=" + simId);
				LogUtil.i(TAG, "simId=" + simId);
				Object recordBySimId = getSubInfoRecordBySimId(simId);
				carrier = getSimOperator(telephonyManager, getSubId(recordBySimId));
			}
		}
		catch (NoClassDefFoundError e) {
			TelephonyManager telephonyManager = (TelephonyManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			carrier = telephonyManager.getSimOperator();
		}
		catch (NoSuchMethodError e) {
			TelephonyManager telephonyManager = (TelephonyManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			carrier = telephonyManager.getSimOperator();
		}

		LogUtil.i(TAG, "carrier=" + carrier);
		return carrier;
	}

	/**
	 * First reads a declared displayName field, even a private one. If that fails, it calls a
	 * public getDisplayName(). If both fail, it returns null.
	 */
	public static String getDisplayName(Object simInfo) {
		String display = null;
		Field dispalyName = null;
		Method simInfoAPI = null;
		try {
			dispalyName = simInfo.getClass().getDeclaredField("displayName");
			dispalyName.setAccessible(true);
			display = (String) dispalyName.get(simInfo);
		}
		catch (Exception e) {
			try {
				simInfoAPI = simInfo.getClass().getMethod("getDisplayName");
				display = (String) simInfoAPI.invoke(simInfo);
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return display;
	}

	/**
	 * The return type varies. It is an Integer taken from element 0 of a simIconRes int array; if
	 * that fails, the Bitmap from createIconBitmap(context); and if both fail, the boxed Integer
	 * 0. Callers must check the type.
	 */
	public static Object getIconRes(Object simInfo, Context context) {

		Object bitmap = 0;
		Method simInfoAPI = null;
		Field simIconRes = null;
		try {
			simIconRes = simInfo.getClass().getDeclaredField("simIconRes");
			simIconRes.setAccessible(true);
			bitmap = ((int[]) simIconRes.get(simInfo))[0];
		}
		catch (Exception e) {
			try {
				simInfoAPI = simInfo.getClass().getMethod("createIconBitmap", Context.class);
				bitmap = (Bitmap) simInfoAPI.invoke(simInfo, context);
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return bitmap;
	}

	/**
	 * 注册结果方法 R 转化为请求的状态码
	 */
	public static int getRegistResultNotifycationCodeByR(int code) {
		int r = 0;
		switch (code) {
			case 1100:
				r = 3;
				break;
			case 10001:
				r = 4;
				break;
			case 0:
				r = 0;
				break;
			case 1103:
				r = 2;
				break;
			default:
				r = 7;
				break;
		}
		return r;
	}

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Calls getSimCount by reflection. Any failure is logged and 0 is returned.
	 */
	public static int getSimCount(TelephonyManager telephonyManager) {
		int simCount = 0;
		// L之前已经验证方法名
		try {
			simCount = (Integer) telephonyManager.getClass().getMethod("getSimCount").invoke(telephonyManager);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return simCount;
	}

	/**
	 * The static methods are invoked with the Class object as receiver, which reflection ignores
	 * for static calls. Only the newest branch creates an instance through from(Context) and calls
	 * the list method on it.
	 */
	public static List<Object> getSimList() {
		List<Object> simList = new ArrayList<Object>();
		Class<?> class1 = null;
		Method method = null;
		Object object = null;
		try {
			// sdk 低于L
			if (getSDKVersion() < LOLLIPOP) {
				class1 = Class.forName("gionee.provider.GnTelephony$SIMInfo");
				method = class1.getMethod("getInsertedSIMList", Context.class);
				simList = (List<Object>) method.invoke(class1, GNAccountSDKApplication.getInstance().getContext());
			}
			// 5.0
			else if (getSDKVersion() == LOLLIPOP) {
				class1 = Class.forName("android.telephony.SubscriptionManager");
				method = class1.getMethod("getActiveSubInfoList");
				simList = (List<Object>) method.invoke(class1);
			}
			else {
				// 5.1+
				class1 = Class.forName("android.telephony.SubscriptionManager");
				method = class1.getMethod("from", Context.class);
				object = method.invoke(class1, GNAccountSDKApplication.getInstance().getContext());
				method = class1.getMethod("getActiveSubscriptionInfoList");
				simList = (List<Object>) method.invoke(object);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// isNull also catches a list whose toString is blank or "null". An empty list prints "[]"
		// and passes through unchanged, so callers always get a non-null list.
		if (isNull(simList)) {
			simList = new ArrayList<Object>();
		}

		return simList;
	}

	/**
	 * Tries a declared getSimOperator(long), made accessible, then a public getSimOperator(int).
	 * The int id is widened through its decimal string, for example 3 becomes "3" and then 3L. The
	 * result is null if both attempts fail.
	 */
	private static String getSimOperator(TelephonyManager telephonyManager, int subId) {
		String carrier = null;
		try {
			Method longSubIdMethod = telephonyManager.getClass().getDeclaredMethod("getSimOperator", long.class);
			longSubIdMethod.setAccessible(true);
			carrier = (String) longSubIdMethod.invoke(telephonyManager, Long.parseLong("" + subId));

		}
		catch (Exception e) {
			try {
				// other
				Method simOperator = telephonyManager.getClass().getMethod("getSimOperator", int.class);
				carrier = (String) simOperator.invoke(telephonyManager, subId);

			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return carrier;
	}

	/**
	 * slotId is passed to getSimState(int) by reflection. On failure the result stays 0, which is
	 * TelephonyManager.SIM_STATE_UNKNOWN, so isSimReady then reports false.
	 */
	public static int getSimState(TelephonyManager telephonyManager, int slotId) {
		int simState = 0;

		try {
			simState = (Integer) telephonyManager.getClass().getMethod("getSimState", int.class).invoke(telephonyManager, slotId);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return simState;
	}

	/**
	 * Below 21 it reads a public Long mSimId and narrows it to int. At 21 it reads a public int
	 * slotId. Above 21 it calls getSimSlotIndex(). Any failure leaves -1.
	 */
	public static int getSlotId(Object simInfo) {
		int slotId = -1;
		try {
			if (getSDKVersion() < LOLLIPOP) {

				Field mSimDs = simInfo.getClass().getField("mSimId");
				slotId = ((Long) mSimDs.get(simInfo)).intValue();
			}
			else if (getSDKVersion() == LOLLIPOP) {
				Field mSimDs = simInfo.getClass().getField("slotId");
				slotId = mSimDs.getInt(simInfo);
			}
			else {
				Method method = simInfo.getClass().getMethod("getSimSlotIndex");
				slotId = (Integer) method.invoke(simInfo);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return slotId;
	}

	/** 得到 SmsManager 对象 */
	private static SmsManager getSmsManagerForSubscriber(int subId) {
		SmsManager mSmsManager = null;
		try {
			Method smsManagerMethodAndroid = SmsManager.class.getMethod("getSmsManagerForSubscriber", long.class);
			mSmsManager = (SmsManager) smsManagerMethodAndroid.invoke(SmsManager.class, subId);
		}
		catch (Exception e) {
			try {
				Method smsManagerMethodAndroidAboveL = SmsManager.class.getMethod("getSmsManagerForSubscriptionId", int.class);
				mSmsManager = (SmsManager) smsManagerMethodAndroidAboveL.invoke(SmsManager.class, subId);
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return mSmsManager;
	}

	/**
	 * Below 21 it always returns 0. At 21 it reads a private Long subId and narrows it through its
	 * decimal string; a value outside int range throws in parseInt and is caught, leaving 0. Above
	 * 21 it calls getSubscriptionId(). A null simInfo also ends at 0.
	 */
	public static int getSubId(Object simInfo) {
		int subId = 0;

		try {
			if (getSDKVersion() < LOLLIPOP) {
				subId = 0;
			}
			else if (getSDKVersion() == LOLLIPOP) {
				try {
					Field subId1 = simInfo.getClass().getDeclaredField("subId");
					subId1.setAccessible(true);
					subId = Integer.parseInt("" + ((Long) subId1.get(simInfo)).longValue());
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				try {
					Method method = simInfo.getClass().getMethod("getSubscriptionId");
					subId = (Integer) method.invoke(simInfo);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return subId;

	}

	/**
	 * Rebuilds the SIM list on each call and returns the first record whose slot equals slotId, or
	 * null when none matches.
	 */
	public static Object getSubInfoRecordBySimId(int slotId) {

		List<Object> simList = getSimList();
		for (Object temp : simList) {
			if (getSlotId(temp) == slotId) {
				return temp;
			}
		}
		return null;
	}

	/**
	 * Looks at the ten newest sent messages (type 2, newest first) and returns the thread_id of
	 * the first one whose address equals address exactly. A stored "+86" prefix therefore does not
	 * match a bare number. It returns -1 when nothing is found or the query fails.
	 */
	private static long getThreadId(String address) {
		Cursor cursor = null;
		try {
			long threadId = -1;
			// 获取已发送短信
			cursor = GNAccountSDKApplication.getInstance().getContext().getContentResolver().query(Uri.parse("content://sms"), null, "type = 2", null, "date DESC limit 10");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String destinationAddress = cursor.getString(cursor.getColumnIndex("address"));
					if (address.equals(destinationAddress)) {
						threadId = cursor.getLong(cursor.getColumnIndex("thread_id"));
						return threadId;
					}
				}
			}
		}
		catch (Exception e) {
			LogUtil.e(e);
		}
		finally {
			// The finally block also runs on the early return inside the loop, so the cursor is
			// closed on every path.
			try {
				if (cursor != null) {
					cursor.close();
				}
			}
			catch (Exception e1) {
				LogUtil.e("游标关闭失败");
				LogUtil.e(e1);
			}
		}
		return -1;
	}

	public static String getTnFromResponseJSONObject(JSONObject jsonObj) throws Exception {
		String tn;
		// contains finds "+86" anywhere, and replaceFirst drops only the first occurrence, since
		// the bracketed classes match the literal characters. For example "+86123" gives "123". A
		// missing "tn" throws JSONException from getString.
		if (jsonObj.getString("tn").contains("+86")) {
			tn = jsonObj.getString("tn").replaceFirst("[+][8][6]", "");
		}
		else {
			tn = jsonObj.getString("tn");
		}
		return tn;
	}

	/**
	 * Same lookup and same fallbacks as getCarrier. For -1 and the fallbacks it fetches the
	 * TelephonyManager again instead of reusing the local one.
	 */
	public static String getgetCarrier(int simId) {
		String carrier = "";
		try {

			TelephonyManager telephonyManager = (TelephonyManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (simId == -1) {
				carrier = ((TelephonyManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
			}
			else {
				LogUtil.i(TAG, "selectSimId=" + simId);
				LogUtil.i(TAG, "simId=" + simId);
				Object recordBySimId = getSubInfoRecordBySimId(simId);
				carrier = getSimOperator(telephonyManager, getSubId(recordBySimId));
			}
		}
		catch (NoClassDefFoundError e) {
			carrier = ((TelephonyManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		}
		catch (NoSuchMethodError e) {
			carrier = ((TelephonyManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		}

		LogUtil.i(TAG, "carrier=" + carrier);
		return carrier;
	}

	public static void initStatus() {
		SharedPreferences.Editor editor = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE).edit();
		// Removes the login, social-sign-in, fingerprint and "ur"/"gv"/"gur"/"gurver" keys.
		// "oldUsername", written by saveAccountByPasskeySp, is not in the list and survives this
		// reset.
		editor.remove("status").remove("username").remove("user_id").remove("pass_key").remove("imsi").remove("weiboAccessToken").remove("weiboRefreshToken").remove("weiboUid").remove("weiboExpiresTime").remove("weiboRemindTime").remove("weiboName").remove("getBindStatuesSuccess")
				.remove("userLevel").remove("sinaWeiboAccessToken").remove("sinaWeiboRefreshToken").remove("sinaWeiboUid").remove("sinaWeiboExpiresTime").remove("sinaWeiboRemindTime").remove("sinaWeiboNickName").remove("sinaWeiboPortrait").remove("sinaWeiboGender").remove("sinaWeiboLocation")
				.remove("accountType").remove("currentNickName").remove("currentPortrait").remove("snsType").remove("e").remove("p").remove("tencentAccessToken").remove("tencentExpiresIn").remove("tencentGender").remove("tencentLocation").remove("tencentNickname").remove("tencentOpenId").remove("tencentPortrait")
				// 指纹信息
				.remove("finger_print_binded_status")
				.remove("ur")

				.remove("gv")

				.remove("gur")

				.remove("gurver");

		// commit writes synchronously, so once it returns, isAccountLogin reads no "status" and
		// reports false.
		editor.commit();
		GNAccountSDKApplication.getInstance().setUser_id(null);
		GNAccountSDKApplication.getInstance().setUsername(null);
		GNAccountSDKApplication.getInstance().setEmail(null);
		GNAccountSDKApplication.getInstance().setPass_plain(null);
		GNAccountSDKApplication.getInstance().setPass_key(null);
		GNAccountSDKApplication.getInstance().setmSinaWeiboUid(null);
		GNAccountSDKApplication.getInstance().setmWeiboNickName(null);
		GNAccountSDKApplication.getInstance().setmWeiboPortrait(null);
		GNAccountSDKApplication.getInstance().setmWeiboGender(-1);
		GNAccountSDKApplication.getInstance().setmWeiboLocation(null);
		GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(null);
		GNAccountSDKApplication.getInstance().setmCurrentNickName(null);
		GNAccountSDKApplication.getInstance().setmCurrentPortrait(null);
		GNAccountSDKApplication.getInstance().setmSNSType(null);
		GNAccountSDKApplication.getInstance().setTencentAccessToken(null);
		GNAccountSDKApplication.getInstance().setTencentExpiresIn(null);
		GNAccountSDKApplication.getInstance().setTencentGender(-1);
		GNAccountSDKApplication.getInstance().setTencentLocation(null);
		GNAccountSDKApplication.getInstance().setTencentNickName(null);
		GNAccountSDKApplication.getInstance().setTencentOpenId(null);
		GNAccountSDKApplication.getInstance().setTencentPortrait(null);

		// After the fields are cleared, ur is reset to 10 and gv to 0 rather than null.
		GNAccountSDKApplication.getInstance().setUr(10);

		GNAccountSDKApplication.getInstance().setGv(0);

		// Deletes both cached portrait files. Missing files are ignored, because File.delete just
		// returns false.
		new File(PortraitUtil.CACHE_PHONE_POTRAIT_PATH).delete();
		new File(PortraitUtil.PHONE_POTRAIT_PATH).delete();
		// Drops messages parked by sendRegisterMessage for users with no handler, so none is
		// delivered after the reset.
		HandlerManager.removeAllLastMessage();

	}

	public static boolean isAccountLogin() {
		// Only the value 1, written by saveAccountByPasskeySp, counts as logged in. A missing key
		// reads as 0.
		return GNAccountSDKApplication.getSp().getInt("status", 0) == 1;
	}

	public static boolean isAmigoAccountInstalled(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException for an absent package. The exception is
			// logged, packageInfo stays null, and false is returned.
			packageInfo = packageManager.getPackageInfo("com.obtatec.account", 0);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	public static boolean isNotNull(Object object) {
		return !isNull(object);
	}

	public static boolean isNull(Object object) {
		// Treats as empty any object whose trimmed toString is blank or equals "null" in any case.
		// For example " NULL " counts as null, and so does the four-letter string "null" in a
		// title.
		return object == null || "".equals(object.toString().trim()) || "null".equals(object.toString().trim().toLowerCase(Locale.getDefault()));
	}

	public static boolean isRadioOn() {

		return true;
	}

	// 判断指定 subId 的射频是否开启
	public static boolean isRadioOnForSubscriber(long subId) {
		boolean isRadioOnForSubscriber = true;
		try {
			if (getSDKVersion() < LOLLIPOP) {
				isRadioOnForSubscriber = true;
			}
			else if (getSDKVersion() == LOLLIPOP) {
				Class<?> telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
				Class<?> telephonyClass1 = Class.forName("com.android.internal.telephony.ITelephony$Stub");
				Class<?> telephonyManagerClass1 = Class.forName("android.os.ServiceManager");
				Method getServiceMethod1 = telephonyManagerClass1.getDeclaredMethod("getService", String.class);
				IBinder obj = (IBinder) getServiceMethod1.invoke(null, "phone");
				Method method1 = telephonyClass1.getDeclaredMethod("asInterface", IBinder.class);
				Object ITelephonyStub = method1.invoke(null, obj);
				Method getPhone = telephonyClass.getMethod("isRadioOnForSubscriber", long.class);
				isRadioOnForSubscriber = (Boolean) getPhone.invoke(ITelephonyStub, subId);
			}
			else {
				Class<?> telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
				Class<?> telephonyClass1 = Class.forName("com.android.internal.telephony.ITelephony$Stub");
				Class<?> telephonyManagerClass1 = Class.forName("android.os.ServiceManager");
				Method getServiceMethod1 = telephonyManagerClass1.getDeclaredMethod("getService", String.class);
				IBinder obj = (IBinder) getServiceMethod1.invoke(null, "phone");
				Method method1 = telephonyClass1.getDeclaredMethod("asInterface", IBinder.class);
				Object ITelephonyStub = method1.invoke(null, obj);
				Method getPhone = telephonyClass.getMethod("isRadioOnForSubscriber", long.class);
				isRadioOnForSubscriber = (Boolean) getPhone.invoke(ITelephonyStub, subId);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return isRadioOnForSubscriber;
	}

	/**
	 * -1 checks the default SIM's state; any other value is treated as a slot index for the
	 * reflective getSimState.
	 */
	public static boolean isSimReady(int simId) {

		TelephonyManager telephonyManager = (TelephonyManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (simId == -1) {
			return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
		}
		return getSimState(telephonyManager, simId) == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Test mode holds only when this app's first signing certificate string equals that of the
	 * fixed second package. If that package is absent, or any lookup fails, the result is false.
	 */
	public static final boolean isTestMode() {
		boolean isTestMode = false;
		try {
			PackageManager pm = GNAccountSDKApplication.getInstance().getContext().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(GNAccountSDKApplication.getInstance().getContext().getPackageName(), PackageManager.GET_SIGNATURES);
			PackageInfo pi2 = pm.getPackageInfo("com.obtatec.testpay", PackageManager.GET_SIGNATURES);
			if (pi.signatures[0].toCharsString().equals(pi2.signatures[0].toCharsString())) {
				isTestMode = true;
			}
			else {
				isTestMode = false;
			}
		}
		catch (Exception e) { /* ignore */
			isTestMode = false;
		}
		return isTestMode;
	}

	public static void openForgetPasswordWeb(Context context) {
		try {
			Uri uri = Uri.parse(AccountConstants.URL.WEB_RESET_PASSWORD_URL);
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			// A Context that is not an Activity has no task of its own, so starting an activity
			// from it needs FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(browserIntent);
		}
		catch (Exception e) {
			try {
				ToastEnumUtil.builder.displayShort("请安装浏览器");
			}
			catch (Exception e1) {
				LogUtil.e(e1);
			}

		}

	}

	/**
	 * Same launch and fallback as openForgetPasswordWeb, for a different fixed URL, and it also
	 * logs the first exception.
	 */
	public static void openSmsDownRegisterView(Context context) {
		try {
			LogUtil.i("打开浏览器");
			Uri uri = Uri.parse(AccountConstants.URL.DOWN_SMS_REGISTER_URL);
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			if (!(context instanceof Activity)) {
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(browserIntent);
		}
		catch (Exception e) {
			try {
				LogUtil.e(e);
				ToastEnumUtil.builder.displayShort("请安装浏览器");
			}
			catch (Exception e1) {
				LogUtil.e(e1);
			}

		}
	}

	/**
	 * Uses the same "info" key as the welcome text, so a bundle carries one or the other,
	 * whichever was written last.
	 */
	public static void putUnkownErrorInfo2Bundle(Bundle bundle) {
		bundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_unknow")));
	}

	public static void putWelcomeStringInfo2BundleWhenLoginSuccess(Bundle bundle, String showUserName) {
		// Builds the message as welcome string, then showUserName, then a fixed suffix string,
		// with no separators added.
		bundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getResources().getString(ResourceUtil.getStringId("gn_account_welcomes")) + showUserName + GNAccountSDKApplication.getInstance().getContext().getResources().getString(ResourceUtil.getStringId("gn_account_gionee_user")));
	}

	/**
	 * Derives the plain password first, then the passkey from userId and that plain value. It
	 * stores both; the database is always written, and needSaveToSp decides whether preferences
	 * and the singleton are written too.
	 */
	public static void saveAccount(boolean needSaveToSp, String userId, String tn, String password) {
		String passwordPlain = Utils.createPassPlain(password);
		saveAccountByPasskey(needSaveToSp, userId, tn, Utils.createPassKey(userId, passwordPlain));
		savePassPlain(needSaveToSp, userId, passwordPlain);
	}

	/**
	 * true writes preferences plus singleton and then the database; false writes only the
	 * database.
	 */
	public static void saveAccountByPasskey(boolean isRegistSuccess, String userId, String tn, String passKey) {
		if (isRegistSuccess) {
			saveAccountByPasskeySp(userId, tn, passKey);
			saveAccountByPasskeyDb(userId, tn, passKey);
		}
		else {
			saveAccountByPasskeyDb(userId, tn, passKey);
		}
	}

	/**
	 * Reuses the existing row for userId when there is one, so columns not set here, such as p,
	 * are kept. The passkey is stored encoded and the row is marked host 0.
	 */
	private static void saveAccountByPasskeyDb(String userId, String tn, String passKey) {
		AccountInfoMainRowEntity accountHost = getAccountInfoPriExist(userId, false);
		accountHost.setTn(tn);
		accountHost.setHost(0);
		accountHost.setU(userId);
		accountHost.setPk(PassKeyUtil.encodePasskey(passKey));
		DaoFactory.getAccountInfoMainDao().persistAccountHostInfoToDB(accountHost);
	}

	/**
	 * Preferences get the encoded passkey and status 1, while the singleton keeps the raw passKey.
	 * tn is written both as username and as oldUsername.
	 */
	private static void saveAccountByPasskeySp(String userId, String tn, String passKey) {
		SharedPreferences sharedPre = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("username", tn);

		editor.putString("oldUsername", tn);

		editor.putString("user_id", userId);
		editor.putString("pass_key", PassKeyUtil.encodePasskey(passKey));
		editor.putInt("status", 1);
		editor.commit();
		GNAccountSDKApplication.getInstance().setUser_id(userId);
		GNAccountSDKApplication.getInstance().setUsername(tn);
		GNAccountSDKApplication.getInstance().setOldUsername(tn);
		GNAccountSDKApplication.getInstance().setPass_key(passKey);
		GNAccountSDKApplication.getInstance().setStatus(AccountStatus.LOGIN);
		LogUtil.i(TAG, "username=" + tn + ",userId=" + userId);
	}

	/**
	 * 重新赋值账号用户名字段
	 */
	public static void saveOldUserName2SpFromServer(JSONObject jsonObj) {
		// Acts only when "tn" is present. If getString still fails, the error is logged and the
		// empty edit is committed, which leaves preferences unchanged.
		if (jsonObj.has("tn")) {
			SharedPreferences sharedPre = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPre.edit();
			try {
				editor.putString("oldUsername", Utils.localizeTel(jsonObj.getString("tn")));
			}
			catch (JSONException e) {
				LogUtil.e(e);
			}
			editor.commit();
		}
	}

	/**
	 * Same split as saveAccountByPasskey: the flag adds the preferences and singleton write, and
	 * the database write always happens.
	 */
	private static void savePassPlain(boolean needSaveToSp, String userId, String passwordPlain) {
		if (needSaveToSp) {
			savePassPlainSP(userId, passwordPlain);
			savePassPlainSPDb(userId, passwordPlain);
		}
		else {
			savePassPlainSPDb(userId, passwordPlain);
		}
	}

	private static void savePassPlainSP(String userId, String passwordPlain) {
		SharedPreferences sharedPre = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("p", passwordPlain);
		editor.commit();
		GNAccountSDKApplication.getInstance().setPass_plain(passwordPlain);
	}

	/**
	 * Sets only p and host on the row found for userId. The u column is left as the lookup
	 * returned it.
	 */
	private static void savePassPlainSPDb(String userId, String passwordPlain) {
		AccountInfoMainRowEntity accountHost = getAccountInfoPriExist(userId, false);
		accountHost.setP(passwordPlain);
		accountHost.setHost(0);
		DaoFactory.getAccountInfoMainDao().persistAccountHostInfoToDB(accountHost);
	}

	/**
	 * Creates the file when it is missing and returns silently if creation reports false. A
	 * missing parent directory makes createNewFile throw, and that is only logged. PNG is
	 * lossless, so the quality of 100 has no effect.
	 */
	public static void savePortraitBitmap(String localPath, Bitmap bm) {
		FileOutputStream fs = null;
		try {
			File file = new File(localPath);
			if (!file.exists()) {
				if (!file.createNewFile()) {
					return;
				}
			}
			fs = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.PNG, 100, fs);
			fs.flush();
		}
		catch (Exception e) {
			LogUtil.e(e);
		}
		finally {
			// The stream is closed in finally, so it is released after both a failed compress and
			// an exception.
			if (fs != null) {
				try {
					fs.close();
				}
				catch (IOException e) {
					LogUtil.e(e);
				}
			}

		}
	}

	/**
	 * Convenience form: no session, no notification, and status is passed through unchanged.
	 */
	public static void sendRegisterMessage(String netAccount, int r, int status) {
		sendRegisterMessage(netAccount, r, false, null, status);
	}

	/**
	 * r chooses message.what: 0 gives 100 and attaches the singleton's password, 10 gives 101,
	 * anything else gives 0. For example r=10 with status=-1 yields what=101 with only
	 * notificationMessage=10 in the data.
	 */
	public static void sendRegisterMessage(String username, int r, boolean hasSession, String sessionId, int status) {
		Message message = Message.obtain();
		Bundle data = new Bundle();

		String password = "";
		switch (r) {
			case 0:
				message.what = 100;

				password = GNAccountSDKApplication.getInstance().getPassword();
				data.putString("password", password);
				break;
			case 10:
				message.what = 101;
				break;
			default:
				message.what = 0;
				break;
		}
		data.putInt("notificationMessage", r);

		// -1 means no status, so the "r" key is left out entirely.
		if (status != -1) {
			data.putInt("r", status);
		}

		if (sessionId != null && !sessionId.isEmpty()) {
			data.putString("session", sessionId);
		}
		message.setData(data);
		// An empty username sends nothing. With no registered handler, the message is parked
		// through setLastMessage for later delivery. A notification goes out only when a handler
		// exists and hasSession is true.
		if (!TextUtils.isEmpty(username)) {
			Handler handler = HandlerManager.getHandler(username);
			if (handler == null) {
				HandlerManager.setLastMessage(username, message);
				LogUtil.i(TAG, "handler is null");
			}
			else {
				handler.sendMessage(message);
				if (hasSession) {
					NotificationMgr.sendNotification(r, GNAccountSDKApplication.getInstance().getUsername(), GNAccountSDKApplication.getInstance().getPassword(), null, null);

				}
			}
		}
	}

	// 短信注册
	static BroadcastReceiver sendMessage;
	/**
	 * Action shared by the sent-status PendingIntent and the receiver's filter; both must use the
	 * same value for the result to arrive. sendMessage holds the single receiver currently
	 * registered for it, or null.
	 */
	static String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	/**
	 * Daily cap checked against the count returned by getSendSmsCountToday.
	 */
	private static final int MAX_REGISTER_SMS_TIME_ONE_DAY = 15;

	/**
	 * The null check and reset keep a receiver from being unregistered twice, since
	 * unregisterReceiver throws for a receiver that is not registered.
	 */
	private static void unregisterSendSmsReceiver() {
		if (sendMessage != null) {
			GNAccountSDKApplication.getInstance().getContext().unregisterReceiver(sendMessage);
			sendMessage = null;
		}
	}

	/**
	 * Returns true once a send is dispatched, and also when the daily cap is hit, after calling
	 * onFail. Returns false only when another exception escapes, after removing the receiver. The
	 * listener's onComplete or onFail fires later, from the broadcast.
	 */
	public static boolean sendRegisterSms(Map<String, String> userInfoMap, int simID, final RegisteType registeType, final GnAccountListenrInterface gnAccountListenrInterface) {
		int sendSmsRecord = DaoFactory.getSendSmsRecordDao().getSendSmsCountToday();
		LogUtil.d("今天已经发送短信" + sendSmsRecord + "次");

		if (sendSmsRecord >= MAX_REGISTER_SMS_TIME_ONE_DAY) {
			LogUtil.w("今天已经发送短信" + sendSmsRecord + "次,超出频率,异常情况");
			gnAccountListenrInterface.onFail();
			return true;
		}
		else {
			// The attempt is recorded before sending, so sends that later fail still count toward
			// the 15 per day.
			DaoFactory.getSendSmsRecordDao().RecordOnce();
		}
		try {
			String smsNo = userInfoMap.get("sn");
			String uid = userInfoMap.get("s");
			String smsContent;
			// An explicit "sc" entry wins. Otherwise one-key registration sends "r1#", and other
			// types send "r#" followed by the "s" value.
			if (userInfoMap.containsKey("sc")) {
				smsContent = userInfoMap.get("sc");

			}
			else {
				if (RegisteType.registeTypeIsOne_key_registe(registeType)) {
					smsContent = "r1#";
				}
				else {
					smsContent = "r#" + uid;
				}

			}
			// 监听短信内容是否发送成功
			Intent sent = new Intent(SENT_SMS_ACTION);
			// Request code 0 and the same action give the same PendingIntent on every call, so
			// each send reports to the one current receiver.
			PendingIntent sentPI = PendingIntent.getBroadcast(GNAccountSDKApplication.getInstance().getContext(), 0, sent, 0);
			IntentFilter filter = new IntentFilter();
			filter.addAction(SENT_SMS_ACTION);
			// Any earlier receiver is removed before the field is replaced, so a stale receiver
			// from a previous send cannot deliver a result for this one.
			unregisterSendSmsReceiver();
			sendMessage = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {

					LogUtil.i("send。。" + intent.getAction() + "---" + getResultCode() + "---" + getResultData());
					// Only RESULT_OK counts as success. The listed error codes and any other code
					// all fall through to onFail. Both callbacks run on new threads rather than
					// the broadcast thread.
					switch (getResultCode()) {
						case Activity.RESULT_OK:

							new Thread(new Runnable() {

								@Override
								public void run() {

									gnAccountListenrInterface.onComplete();
									LogUtil.i("短信发送成功");
								}
							}).start();

							break;
						case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						case SmsManager.RESULT_ERROR_RADIO_OFF:
						case SmsManager.RESULT_ERROR_NULL_PDU:
						default:
							new Thread(new Runnable() {

								@Override
								public void run() {

									gnAccountListenrInterface.onFail();
									LogUtil.i("短信发送失败");
								}
							}).start();
							break;
					}
					// The receiver removes itself after the first result it handles.
					unRegisterSendSmsReceiver();

				}

				private void unRegisterSendSmsReceiver() {
					if (sendMessage != null) {
						GNAccountSDKApplication.getInstance().getContext().unregisterReceiver(sendMessage);
						sendMessage = null;
					}
				}
			};
			GNAccountSDKApplication.getInstance().getContext().registerReceiver(sendMessage, filter);

			// 发送短信
			ArrayList<PendingIntent> sentPIList = new ArrayList<PendingIntent>();
			// The list holds a single PendingIntent for all the parts the text is divided into.
			sentPIList.add(sentPI);
			try {
				if (simID == -1) {
					SmsManager smsManager = SmsManager.getDefault();
					ArrayList<String> divideMessage = smsManager.divideMessage(smsContent);
					smsManager.sendMultipartTextMessage(smsNo, null, divideMessage, sentPIList, null);

				}
				else {
					// Resolves slot, then record, then subscription id, then manager. A null
					// record or manager surfaces as NullPointerException and is handled below.
					SmsManager manager = getSmsManagerForSubscriber(getSubId(getSubInfoRecordBySimId(simID)));
					ArrayList<String> divideMessage = manager.divideMessage(smsContent);
					manager.getClass().getMethods();
					manager.sendMultipartTextMessage(smsNo, null, divideMessage, sentPIList, null);
				}
			}
			catch (NoClassDefFoundError e) {
				SmsManager smsManager = SmsManager.getDefault();
				ArrayList<String> divideMessage = smsManager.divideMessage(smsContent);
				smsManager.sendMultipartTextMessage(smsNo, null, divideMessage, sentPIList, null);
			}
			catch (NoSuchMethodError e) {
				SmsManager smsManager = SmsManager.getDefault();
				ArrayList<String> divideMessage = smsManager.divideMessage(smsContent);
				smsManager.sendMultipartTextMessage(smsNo, null, divideMessage, sentPIList, null);
			}
			catch (NullPointerException e) {
				SmsManager smsManager = SmsManager.getDefault();
				ArrayList<String> divideMessage = smsManager.divideMessage(smsContent);
				smsManager.sendMultipartTextMessage(smsNo, null, divideMessage, sentPIList, null);
			}
			return true;
		}
		catch (Exception e) {
			// 注册发送短息异常
			unregisterSendSmsReceiver();
			return false;
		}
	}

	/**
	 * Changes a static value on HttpRequest, so it affects every later request, not just one.
	 */
	public static void setRequestSoTimeout(int soTimeout) {
		HttpRequest.setREAD_TIMEOUT(soTimeout);
	}

	public static void setRequestsetConnectionTimeout(int connectionTimeout) {
		HttpRequest.setCONNECT_TIMEOUT(connectionTimeout);
	}

	/**
	 * The User-Agent is added only when the singleton returns a non-empty value. Any exception is
	 * logged and leaves header unchanged.
	 */
	public static void setUAHeader(Map<String, String> header) {
		try {
			String headerUa = GNAccountSDKApplication.getInstance().getUAInfo();
			if (!TextUtils.isEmpty(headerUa)) {
				header.put("User-Agent", headerUa);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "setUAHeader() e=" + e);
		}
	}

	public static void setUserLevel(int UserLevel) {
		SharedPreferences sharedPre = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		// Uses the same "userLevel" key that initStatus removes on logout.
		editor.putInt("userLevel", UserLevel);
		editor.commit();
	}

	/**
	 * An iconId of -1 means no icon. Title and message are skipped when isNull. Each button needs
	 * both its text and its listener. The dialog cannot be cancelled, and a failing show() is
	 * swallowed, so the unshown dialog is still returned.
	 */
	public static Dialog showAlertDlg(Context context, int iconId, String title, String message, String positiveButtonMessage, DialogInterface.OnClickListener positiveLisnter, String negativeMessage, DialogInterface.OnClickListener nagativeLisnter) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (-1 != iconId) {
			builder.setIcon(iconId);
		}

		if (isNotNull(title) && title.length() > 0) {
			builder.setTitle(title);
		}

		if (isNotNull(message) && message.length() > 0) {
			builder.setMessage(message);
		}

		if (isNotNull(positiveButtonMessage) && isNotNull(positiveLisnter)) {
			builder.setPositiveButton(positiveButtonMessage, positiveLisnter);
		}

		if (isNotNull(negativeMessage) && isNotNull(nagativeLisnter)) {
			builder.setNegativeButton(negativeMessage, nagativeLisnter);
		}

		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		try {
			dialog.show();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public static int sp2px(Context context, float spValue) {
		// 获取屏幕密度，这里只取密度
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

}
