package com.obtatec.account.sdk.itf.listener;

import java.util.List;

public interface GnAccountListener {
    void onSucess(String uid);

    void onComplete(List result);

    void onError(Object result);
}
