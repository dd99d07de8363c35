package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

/**
 * The result is the bundle: on success it holds the new verify id "vid" and its data "vda".
 */
public class RefreshGVCGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public RefreshGVCGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
		setResult(mBundle);
	}

	@Override
	public int getFailCode() {
		return 90;
	}

	@Override
	public int getSuccessCode() {
		return 190;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		mBundle.putString("vid", mResponseJSONObject.getString("vid"));
		mBundle.putString("vda", mResponseJSONObject.getString("vda"));
	}
}
