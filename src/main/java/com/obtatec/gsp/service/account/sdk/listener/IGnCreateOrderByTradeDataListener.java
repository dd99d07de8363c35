package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;

public interface IGnCreateOrderByTradeDataListener {
    CreateOrderForStandaloneByTradeData getCreateOrderForStandaloneByTradeData();

    void onComplete(GnOrderInfo gnOrderInfo);

    void onError(Exception e);
}
