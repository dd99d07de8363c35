package com.obtatec.account.sdk.core;

import com.obtatec.account.sdk.core.utils.HttpUtil;

import java.util.Map;

/**
 * Sorts a response map of HttpRequest: no body, a wrong content type, a body carrying "r", or a
 * success.
 */
public abstract class GNResponseAnalyze {

    public enum ResponseTpye {
        ResponseHasR, ResponseSuccess, responseIsEmpty, responseContentTypeIsWrong
    }

    protected Map<String, String> response;

    public void setResponse(Map<String, String> response) {
        this.response = response;
    }

    public ResponseTpye analyze() {
        if (HttpUtil.responseIsEmpty(response) || response.get("content") == null) {
            return ResponseTpye.responseIsEmpty;
        }
        if (HttpUtil.ContentTypeIsWrong(response.get("contentType"))) {
            return ResponseTpye.responseContentTypeIsWrong;
        }
        if (HttpUtil.HasR(response.get("content"), "r")) {
            return ResponseTpye.ResponseHasR;
        }
        return ResponseTpye.ResponseSuccess;
    }
}
