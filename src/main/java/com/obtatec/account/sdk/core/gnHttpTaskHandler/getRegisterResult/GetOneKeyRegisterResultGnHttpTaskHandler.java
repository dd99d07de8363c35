package com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Asks whether the one-key register of a session is done. On success the new account (u, tn and
 * its pass key) is saved and the result is 1.
 */
public class GetOneKeyRegisterResultGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public GetOneKeyRegisterResultGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public int getFailCode() {
		return 0;
	}

	@Override
	public int getSuccessCode() {
		return 100;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		try {
			if (httpParVo.isHost()) {
				GnSDKCommonUtils.initStatus();
			}
			String u = mResponseJSONObject.getString("u");
			String tn = GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject);
			GnSDKCommonUtils.saveAccountByPasskey(httpParVo.isHost(), u, tn, mResponseJSONObject.getString("pk"));
			ResponseUtil.ajustTime(responseMap);
			mBundle.putInt("notificationMessage", 0);
			mBundle.putString("tn", tn);
			setResult(1);
		} catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			LogUtil.e(e);
		}
	}

	@Override
	protected void onResponsenNotSuccess(int r) {
		super.onResponsenNotSuccess(r);
		mBundle.putInt("notificationMessage", GnSDKCommonUtils.getRegistResultNotifycationCodeByR(r));
	}

	@Override
	protected void end() {
		AccountService.setRegisteringFalse();
	}
}
