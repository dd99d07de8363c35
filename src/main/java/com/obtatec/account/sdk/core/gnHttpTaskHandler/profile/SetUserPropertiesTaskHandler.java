package com.obtatec.account.sdk.core.gnHttpTaskHandler.profile;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

/**
 * The result is Boolean: true once the server has taken the properties.
 */
public class SetUserPropertiesTaskHandler extends GnHttpTaskBaseHandler {

	public SetUserPropertiesTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
		setResult(Boolean.FALSE);
	}

	@Override
	public int getFailCode() {
		return 2029;
	}

	@Override
	public int getSuccessCode() {
		return 2028;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		setResult(Boolean.TRUE);
	}
}
