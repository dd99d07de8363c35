/*
 * Finishes a login once the server accepts it, with the same steps as the automatic login handler.
 * The differences are that the account's u is read from the response body, while the token and pt
 * come from the request. On success the result is 1 and mBundle holds a welcome string. A
 * non-success response records a player-login-begin statistic.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.manager.UserLevelManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.JackonUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ResponseLoginVo;

import org.json.JSONObject;

public class GSPLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	private static final String TAG = "LoginGnHttpTaskHandler";

	public GSPLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public int getFailCode() {
		return 10;
	}

	@Override
	public int getSuccessCode() {
		return 110;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		try {
			GSPLoginHttpParVo httpParVo = (GSPLoginHttpParVo) this.httpParVo;
			// The request object is cast to GSPLoginHttpParVo, so a command built with another
			// parameter type throws ClassCastException. The catch below then turns that into an
			// unknown-error bundle.
			if (this.httpParVo.isHost()) {
				GnSDKCommonUtils.initStatus();
			}
			// getString throws JSONException when the response lacks "u". That exception is caught
			// below, so the account is not saved and no success result is set.
			GnSDKCommonUtils.saveAccount(this.httpParVo.isHost(),new JSONObject(mResponseContent).getString("u"),
					httpParVo.getTn(), httpParVo.getPt());
			// This stores the response under the "u" read from the response above.
			ResponseUtil.saveResponseInfo(this.httpParVo.isHost(),
					new JSONObject(mResponseContent).getString("u"), mResponseContent,ResponseSourceTpye.GIONEE);
			ResponseLoginVo vo = JackonUtil.readValue(mResponseContent,
					ResponseLoginVo.class);
			ResponseUtil.savePlayerInfo(
					httpParVo.getA(), vo);
			GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(
					CurrentLoginAccount.GIONEE);
			ResponseUtil.ajustTime(responseMap);
			ResponseUtil.contentResolverNotifyChange();
			// The welcome string uses the token from the request, whereas the automatic login
			// handler reads it from the response.
			GnSDKCommonUtils.putWelcomeStringInfo2BundleWhenLoginSuccess(
					mBundle, httpParVo.getTn());
			LogUtil.i(TAG, "LOGIN SUCCESS");
			UserLevelManager.onLoginSuccess();
			// The result is set to 1 only when no step above has thrown.
			setResult(1);
		} catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			LogUtil.e(e);
		}
	}

	@Override
	protected void onResponsenNotSuccess(int responseCode) {
		super.onResponsenNotSuccess(responseCode);
		GSPLoginHttpParVo parVo = (GSPLoginHttpParVo) this.httpParVo;
		StatisticsManager.getInstance().loginPlayerBegin(parVo.getA());
	}
}
