package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;

public interface IGnCreateOrderListener {
    CreateOrderForStandalone getCreateOrderForStandalone();

    void onComplete(GnOrderInfo gnOrderInfo);

    void onError(Exception e);
}
