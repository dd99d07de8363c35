/*
 * Handles a successful portrait query by copying the response's path into mBundle, with 2024 and
 * 2025 as the success and failure codes.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.potrait;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class GetPotraitGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private static final String TAG = "GetPotraitGnHttpTaskHandler";

	public GetPotraitGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public int getFailCode() {
		return 2025;
	}

	@Override
	public int getSuccessCode() {
		return 2024;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		LogUtil.i(TAG, "GetPotraitGnHttpTaskHandler SUCCESS");
		// getString throws JSONException if the response has no "path". It is not caught here, so
		// it leaves handleResponseSuccess.
		CommonUtil.putPoraitPath(mBundle,
				mResponseJSONObject.getString("path"));
	}
}
