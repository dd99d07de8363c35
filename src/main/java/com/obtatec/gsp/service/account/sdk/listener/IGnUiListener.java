package com.obtatec.gsp.service.account.sdk.listener;

import org.json.JSONObject;

public interface IGnUiListener {
    void onComplete(JSONObject obj);

    void onCancel();

    void onError(Exception e);
}
