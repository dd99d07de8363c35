package com.obtatec.account.sdk.core.manager;

import android.content.Context;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.userLevel.GetGrowthvalueGnHttpTaskHandler;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetGrowthvalueHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONObject;

/**
 * The user rank ("ur") as the growth value request gives it.
 */
public class UserLevelManager {

	public static void onLoginSuccess() {
		try {
			JSONObject json = new JSONObject(freshUrInfo());
			if (json.has("ur")) {
				int ur = json.getInt("ur");
				GNAccountSDKApplication.getInstance().setUr(ur);
				GNAccountSDKApplication.getInstance().getContext()
						.getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE)
						.edit().putInt("ur", ur).commit();
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/** The growth value JSON, "" on a local failure or the server's code as text. */
	public static String freshUrInfo() {
		Object result = new GetGrowthvalueGnHttpTaskHandler(new HttpTaskCommand(
				new HttpTaskCommandAssistInfo(), new GetGrowthvalueHttpParVo())).excute();
		return result == null ? "" : result.toString();
	}
}
