package com.obtatec.gameservice.utils.res;

import com.obtatec.gameservice.utils.SdkUtils;

public final class ServiceStringIds {
    public static final int REQUEST_FAILED = SdkUtils.getResIdentifier("gameservice_request_failed", "string");

    private ServiceStringIds() {
    }
}
