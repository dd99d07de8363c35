/*
 * Finishes an automatic login once the server accepts it, by overriding hooks of
 * GnHttpTaskBaseHandler. On success it saves the account using the token from the response and the
 * passkey from the request, stores the raw response, marks the current login account, saves player
 * info, fills mBundle with a welcome string and sets the result to 1. An error 1011 logs the
 * requesting user out. Any other non-success response records a player-login-begin statistic for
 * the request's a value.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.manager.UserLevelManager;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.JackonUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ResponseLoginVo;

public class GSPAutoLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	private static final String TAG = "AutoLoginGnHttpTaskHandler";

	public GSPAutoLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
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
	protected void handleERROR_1011() {
		super.handleERROR_1011();
		// Runs after the base handling of 1011 and logs out the account named by the request's u
		// value.
		AccountUtil.Logout(httpParVo.getU());
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		try {
			GSPAutoLoginHttpParVo parVo = (GSPAutoLoginHttpParVo) httpParVo;
			// Status is reset only for the host account, and before the account is saved below.
			if (httpParVo.isHost()) {
				GnSDKCommonUtils.initStatus();
			}
			// The token comes from the parsed response, while u and the passkey come from the
			// request object.
			GnSDKCommonUtils.saveAccountByPasskey(parVo.isHost(),
					parVo.getU(),
					GnSDKCommonUtils
							.getTnFromResponseJSONObject(mResponseJSONObject),
					parVo.getPk());

			ResponseUtil
					.saveResponseInfo(parVo.isHost(), parVo.getU(),
							mResponseContent, ResponseSourceTpye.GIONEE);
			GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(
					CurrentLoginAccount.GIONEE);
			ResponseUtil.ajustTime(responseMap);
			ResponseUtil.contentResolverNotifyChange();
			ResponseLoginVo vo = JackonUtil.readValue(mResponseContent,
					ResponseLoginVo.class);
			ResponseUtil.savePlayerInfo(parVo.getA(), vo);
			GnSDKCommonUtils
					.putWelcomeStringInfo2BundleWhenLoginSuccess(mBundle,
							GnSDKCommonUtils
									.getTnFromResponseJSONObject(mResponseJSONObject));
			LogUtil.i(TAG, "LOGIN SUCCESS");
			UserLevelManager.onLoginSuccess();
			// The result is set to 1 only if every step above completes. Any exception skips the
			// remaining steps and puts unknown-error info into mBundle instead.
			setResult(1);
		} catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			LogUtil.e(e);
		}
	}

	@Override
	protected void onResponsenNotSuccess(int responseCode) {
		super.onResponsenNotSuccess(responseCode);
		GSPAutoLoginHttpParVo parVo = (GSPAutoLoginHttpParVo) httpParVo;
		StatisticsManager.getInstance().loginPlayerBegin(parVo.getA());
	}
}
