package com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

import org.json.JSONObject;

/**
 * Fetches where to send the register SMS: the result is the body ({"sn":..,"s":..,"sc":..}) for the
 * caller to send, or {"fail":info}. The register result is not asked for here.
 */
public class OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
		mNeedMsg = false;
	}

	@Override
	public int getFailCode() {
		return 0;
	}

	@Override
	public int getSuccessCode() {
		return 21;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		setResult(mResponseContent);
	}

	@Override
	protected void onResponsenNotSuccess(int r) {
		super.onResponsenNotSuccess(r);
		try {
			setResult(new JSONObject().put("fail", mBundle.getString("info")).toString());
		} catch (Exception e) {
			setResult("{\"fail\":\"" + r + "\"}");
		}
	}
}
