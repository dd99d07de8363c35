/*
 * Returns the growth-value response as a JSON string result after storing it. If the server
 * response lacks "gur", the string is completed from locally held data before it is returned.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.userLevel;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONArray;

public class GetGrowthvalueGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	private static final String TAG = "GetActiveStatusGnHttpTaskHandler";

	public GetGrowthvalueGnHttpTaskHandler(HttpTaskCommand commondVo) {
		super(commondVo);
	}

	@Override
	public int getFailCode() {
		return 240;
	}

	@Override
	public int getSuccessCode() {
		return 241;
	}

	@Override
	public void handleResponseSuccess() throws Throwable {
		super.handleResponseSuccess();
		try {
			// Stored as the host account with a null user.
			ResponseUtil.saveResponseInfo(true, null, mResponseContent,
					ResponseSourceTpye.GIONEE);
			String content;
			// When the server already sent "gur", the original text is passed through untouched
			// and neither local override below applies.
			if (mResponseJSONObject.has("gur")) {
				content = mResponseContent;
			} else {
				String gur = GNAccountSDKApplication.getInstance().getGur();
				if (!TextUtils.isEmpty(gur)) {
					// The stored gur text must be a JSON array. For example, "[1,2]" becomes the
					// "gur" field, and malformed text throws into the catch.
					JSONArray gurArray = new JSONArray(gur);
					mResponseJSONObject.put("gur", gurArray);
				}
				// In test mode a configured test ur overrides "ur", for example 5 gives "ur":5. A
				// value of -1 means no override.
				if (GNAccountSDKApplication.isTestMode()
						&& GNAccountSDKApplication.getTestUr() != -1) {
					mResponseJSONObject.put("ur",
							GNAccountSDKApplication.getTestUr());
				}
				content = mResponseJSONObject.toString();
			}
			setResult(content);
		} catch (Exception e) {
			LogUtil.e(e);
			// Any failure yields an empty string, so callers receive either JSON text, "" or, from
			// the method below, an integer code.
			setResult("");
		}
	}

	@Override
	protected void onResponsenNotSuccess(int responseCode) {
		super.onResponsenNotSuccess(responseCode);
		setResult(responseCode);
	}
}
