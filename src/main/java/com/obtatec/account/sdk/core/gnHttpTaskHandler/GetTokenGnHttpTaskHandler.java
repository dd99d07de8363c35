package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.itf.constants.ResponseCode;

/**
 * The result is the response body ({"as":{..},"ul":..}) on success, a JSON with "status" on a
 * failure. The bundle carries the "as" token object as "token".
 */
public class GetTokenGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public GetTokenGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public int getFailCode() {
		return 20;
	}

	@Override
	public int getSuccessCode() {
		return 120;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		ResponseUtil.ajustTime(responseMap);
		mBundle.putString("token", mResponseJSONObject.getJSONObject("as").toString());
		setResult(mResponseContent);
	}

	@Override
	protected void onResponsenNotSuccess(int responseCode) {
		super.onResponsenNotSuccess(responseCode);
		setResult(ResponseCode.getErrorResult("login", "get token error", responseCode,
				mBundle.getString("info")));
	}
}
