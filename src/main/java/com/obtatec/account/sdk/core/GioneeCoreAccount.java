/*
 * A single shared facade for account operations, where each call is handed to a static helper:
 * tokens go to GetTokenUtil, profile, BI and request-timeout calls to GnSDKCommonUtils, stored
 * account and player records to the DAO from DaoFactory, login status to CommonUtil, and user
 * fields to the GNAccountSDKApplication singleton. The class keeps no state of its own, so every
 * caller works against the state held by those helpers. getBiInfo is the only method with logic of
 * its own: it turns a synchronous map lookup into a listener callback run on the main looper.
 */
package com.obtatec.account.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.manager.UserLevelManager;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.GetTokenUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.Md;

import java.util.ArrayList;
import java.util.HashMap;

public class GioneeCoreAccount {
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and always returns
	 * this same object.
	 */
	private static final GioneeCoreAccount mInstance = new GioneeCoreAccount();

	public static GioneeCoreAccount getInstance() {
		return mInstance;
	}

	public String GetUserProfile(String tn, String gvc) {
		return GnSDKCommonUtils.GetUserProfile(tn, gvc);
	}

	public Bundle RefreshGvc() {
		return GnSDKCommonUtils.RefreshGvc();
	}

	public boolean SetUserProperties(String gvc, String info, Md userProperty) {
		return GnSDKCommonUtils.SetUserProperties(gvc, info, userProperty);
	}

	public String decodePasskey(String encryPasskey) {
		return PassKeyUtil.decodePasskey(encryPasskey);
	}

	public void deleteAcocuntInfo(String gvc) {
		DaoFactory.getAccountInfoMainDao().deleteAcocuntInfo(gvc);
	}

	public void deletePlayerInfo(String tn) {
		DaoFactory.getAccountInfoMainDao().deletePlayerInfo(tn);
	}

	public void deletePlayerInfo(String gvc, String tn) {
		DaoFactory.getAccountInfoMainDao().deletePlayerInfo(gvc, tn);
	}

	public String freshUrInfo() {
		return UserLevelManager.freshUrInfo();
	}

	public String getAccountStatus() {
		return CommonUtil.getAccountStatus();
	}

	/**
	 * The map is built on the calling thread, and only the listener call is posted to the main
	 * looper. The callback therefore runs on the main thread after this method returns, even when
	 * it is called from the main thread. A null or empty map gives onError(-1); any other map
	 * gives onSucess with the BiInfo built from it.
	 */
	public void getBiInfo(final String appId, final GetInfoListener listener, final Context context) {
		final HashMap<String, String> biInfoMap = GnSDKCommonUtils.getBiInfoMap(context, appId);
		if (biInfoMap == null || biInfoMap.isEmpty()) {
			new Handler(context.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					listener.onError(-1);
				}
			});

		} else {
			// The BiInfo is built before posting, so the runnable only captures a final value and
			// does no parsing on the main thread.
			final BiInfo biInfo = GnSDKCommonUtils.getBiInfo(biInfoMap);
			new Handler(context.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					listener.onSucess(biInfo);
				}
			});

		}
	}

	public HashMap<String, String> getBiInfoMap(Context context, String appId) {
		return GnSDKCommonUtils.getBiInfoMap(context, appId);
	}

	/**
	 * A RemoteException from CommonUtil passes straight through to the caller.
	 */
	public Bitmap getCurrentPortrait() throws RemoteException {
		return CommonUtil.getCurrentPortrait();
	}

	public int getGv() {
		return GNAccountSDKApplication.getInstance().getGv();
	}

	public ArrayList<String> getLoginedTns() {
		return CommonUtil.getLoginedTns();
	}

	public String getMainAccountTokenInfo(Context context, String appid) {
		return GetTokenUtil.getMainAccountTokenInfo(context, appid);
	}

	public String getPlayerTokenInfo(String appid, String gameid, String tn) {
		return GetTokenUtil.getPlayerTokenInfo(appid, gameid, tn);
	}

	public String getToken(String account, String pwd, String noSecretData) {
		return GetTokenUtil.getToken(account, pwd, noSecretData);
	}

	public String getTokenWithSignatures(String appid, String gameid, String secretData) {
		return GetTokenUtil.getTokenWithSignatures(appid, gameid, secretData);
	}

	public int getUr() {
		return GNAccountSDKApplication.getInstance().getUr();
	}

	public String getUserId() {
		return GNAccountSDKApplication.getInstance().getUser_id();
	}

	public String getUsername() {
		return GNAccountSDKApplication.getInstance().getUsername();
	}

	public boolean hasAppidLogined() {
		return CommonUtil.hasAppidLogined();
	}

	/**
	 * Passes the context on to GNAccountSDKApplication, which is the object that getGv, getUr,
	 * getUserId and getUsername read from.
	 */
	public void inite(Context inContext) {
		GNAccountSDKApplication.getInstance().inite(inContext);
	}

	public boolean isAccountLoginByAppid(String pappid) {
		return CommonUtil.isAccountLoginByAppid(pappid);
	}

	public boolean isPlayerInfoExist(String tn) {
		return DaoFactory.getAccountInfoMainDao().isPlayerInfoExist(tn);
	}

	public void logout() {
		AccountUtil.logout();
	}

	public void openForgetPasswordWeb(Context inContext) {
		GnSDKCommonUtils.openForgetPasswordWeb(inContext);
	}

	/**
	 * The timeout is stored by GnSDKCommonUtils rather than passed per call; the connection
	 * timeout below is handled the same way.
	 */
	public void setRequestSoTimeout(int socketTimeout) {
		GnSDKCommonUtils.setRequestSoTimeout(socketTimeout);
	}

	public void setRequestsetConnectionTimeout(int connectionTimeout) {
		GnSDKCommonUtils.setRequestsetConnectionTimeout(connectionTimeout);
	}

}
