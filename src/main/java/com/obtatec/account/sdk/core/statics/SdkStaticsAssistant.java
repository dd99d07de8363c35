package com.obtatec.account.sdk.core.statics;

import android.os.Message;

import com.obtatec.account.sdk.itf.constants.ResponseCode;

/**
 * The SDK error code a login screen hands back in its result intent.
 */
public class SdkStaticsAssistant {

	public static String getErrorKey() {
		return "sdk_error_code";
	}

	/** A message with an "r" turns into a login error code; any other keeps the current one. */
	public static int getLoginErrorCode(Message msg, int current) {
		if (msg == null || !msg.getData().containsKey("r")) {
			return current;
		}
		switch (msg.getData().getInt("r")) {
			case 1011:
				return ResponseCode.LOGIN_PASSWORD_ERROR;
			case 10001:
			case 10002:
				return ResponseCode.LOGIN_NETWORK_ERROR;
			default:
				return ResponseCode.LOGIN_SERVER_ERROR;
		}
	}
}
