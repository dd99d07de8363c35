package com.obtatec.account.sdk.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.account.sdk.core.DataStatisticsUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;

/**
 * Counts login events per app id in the statistics preferences that DataStatisticsUtils uploads.
 */
public class StatisticsManager {
	private static final StatisticsManager INSTANCE = new StatisticsManager();

	public static StatisticsManager getInstance() {
		return INSTANCE;
	}

	private void record(String event, String appid) {
		Context context = GNAccountSDKApplication.getInstance().getContext();
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("gn_account_statistics", Context.MODE_PRIVATE);
		DataStatisticsUtils.record(sp, event + "_" + appid);
	}

	public void addStatisticsByAuthorizationPage(String appid) {
		record("stat_authorization_page", appid);
	}

	public void clickLoginButon(String appid) {
		record("stat_click_login", appid);
	}

	public void loginPlayerBegin(String appid) {
		record("stat_login_player_begin", appid);
	}

	public void loginPlayerInfo(PlayerInfoRowEntity playerInfo) {
		if (playerInfo != null) {
			record("stat_login_player", playerInfo.getA());
		}
	}
}
