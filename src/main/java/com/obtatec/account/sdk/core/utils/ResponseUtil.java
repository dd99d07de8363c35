package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.PlayerInfo;
import com.obtatec.account.sdk.itf.vo.ResponseLoginVo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class ResponseUtil {

	private static SharedPreferences sp() {
		return GNAccountSDKApplication.getInstance().getContext()
				.getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the difference in seconds between the server's "Date" and this clock, which the MAC
	 * timestamps add.
	 */
	@SuppressWarnings("deprecation")
	public static void ajustTime(Map<String, String> responseMap) {
		if (responseMap == null || TextUtils.isEmpty(responseMap.get("Date"))) {
			return;
		}
		try {
			long serverSeconds = Date.parse(responseMap.get("Date")) / 1000L;
			long timeDiff = serverSeconds - System.currentTimeMillis() / 1000L;
			GNAccountSDKApplication.getInstance().setTimeDiff(timeDiff);
			sp().edit().putLong("timeDiff", timeDiff).commit();
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Keeps nickname ("na"), portrait ("ptr"), level ("ul") and growth ranks ("gur", version "gv")
	 * of a response: in the preferences for the host account, in the account row of u.
	 */
	public static void saveResponseInfo(boolean isHost, String u, String content, ResponseSourceTpye type) {
		try {
			JSONObject json = new JSONObject(content);
			GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
			if (isHost) {
				SharedPreferences.Editor editor = sp().edit();
				if (type == ResponseSourceTpye.GIONEE) {
					editor.putString("accountType", "gionee");
				}
				if (json.has("na")) {
					editor.putString("currentNickName", json.getString("na"));
					app.setmCurrentNickName(json.getString("na"));
				}
				if (json.has("ptr")) {
					editor.putString("currentPortrait", json.getString("ptr"));
					app.setmCurrentPortrait(json.getString("ptr"));
				}
				if (json.has("ul")) {
					editor.putInt("ur", json.getInt("ul"));
					app.setUr(json.getInt("ul"));
				}
				if (json.has("gur")) {
					editor.putString("gur", json.getJSONArray("gur").toString());
					editor.putInt("gurver", json.optInt("gv"));
				}
				editor.commit();
			}
			AccountInfoMainRowEntity row = u == null ? null : DaoFactory.getAccountInfoMainDao().getAccountHostInfo(u);
			if (row != null) {
				row.setNa(json.optString("na", row.getNa()));
				row.setPtr(json.optString("ptr", row.getPtr()));
				if (json.has("ul")) {
					row.setUl(json.getInt("ul"));
				}
				DaoFactory.getAccountInfoMainDao().persistAccountHostInfoToDB(row);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/** Stores the player of app a from the login response as the newest login of that app. */
	public static void savePlayerInfo(String a, ResponseLoginVo vo) {
		if (vo == null || a == null) {
			return;
		}
		PlayerInfoRowEntity entity = new PlayerInfoRowEntity();
		entity.setU(vo.getU());
		entity.setA(a);
		entity.setNa(vo.getNa());
		if (vo.getPly() != null) {
			for (PlayerInfo player : vo.getPly()) {
				if (a.equals(player.getA())) {
					entity.setPid(player.getPid());
					entity.setNa(player.getNa());
				}
			}
		}
		DaoFactory.getAccountInfoMainDao().persistPlayerInfoToDB(entity);
	}

	public static void contentResolverNotifyChange() {
		GNAccountSDKApplication.getInstance().getContext().getContentResolver()
				.notifyChange(Uri.parse("content://com.obtatec.account/accountStatus"), null);
	}

	/** Writes the bytes to path and returns it, or null when they cannot be written. */
	public static String getBitmapPath(String path, byte[] bytes) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			out.write(bytes);
			return path;
		} catch (Exception e) {
			LogUtil.e(e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}
}
