/*
 * Handles the portrait upload response. On success it moves the cached portrait file to the phone
 * portrait path and sets the result to 1. On failure it uses the response code as the result.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.potrait;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.File;

public class UploadPotraitGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	private static final String TAG = "UploadPotraitGnHttpTaskHandler";

	public UploadPotraitGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public int getFailCode() {
		return 2023;
	}

	@Override
	public int getSuccessCode() {
		return 2022;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		try {
			File file = new File(PortraitUtil.CACHE_PHONE_POTRAIT_PATH);
			// renameTo reports failure by returning false, and that return value is ignored. So
			// the result below is 1 whether or not the file was actually moved.
			file.renameTo(new File(PortraitUtil.PHONE_POTRAIT_PATH));
		} catch (Exception e) {
			LogUtil.e(e);
		}
		setResult(1);
		LogUtil.i(TAG, "UploadPotrait SUCCESS");
	}

	@Override
	protected void onResponsenNotSuccess(int responseCode) {
		super.onResponsenNotSuccess(responseCode);
		// The caller gets the raw response code instead of 1, so it can tell the failure kinds
		// apart.
		setResult(responseCode);
	}
}
