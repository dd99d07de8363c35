package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

/**
 * The result is the profile JSON on success, null otherwise.
 */
public class GetUserProfileParTaskHandler extends GnHttpTaskBaseHandler {

	public GetUserProfileParTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public int getFailCode() {
		return 2027;
	}

	@Override
	public int getSuccessCode() {
		return 2026;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		mBundle.putString("profile", mResponseContent);
		setResult(mResponseContent);
	}
}
