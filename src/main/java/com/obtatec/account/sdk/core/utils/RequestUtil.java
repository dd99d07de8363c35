package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.core.HttpRequest;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.util.HashMap;
import java.util.Map;

public class RequestUtil {

	/**
	 * Posts the request as JSON with its authorization and user agent headers. The map holds
	 * "content", "contentType", "responseCode" and the server's "Date".
	 */
	public static Map<String, String> postRequest(BaseHttpParVo parVo) {
		parVo.prepareBodyPar();
		Map<String, String> header = new HashMap<String, String>();
		Map<String, String> headPar = parVo.getHeadPar();
		if (headPar != null) {
			header.putAll(headPar);
		}
		GnSDKCommonUtils.setUAHeader(header);
		return new HttpRequest().sendPostRequeset(parVo.getUrl(), "utf-8", JackonUtil.serialize(parVo),
				header, new String[]{"Date"});
	}
}
