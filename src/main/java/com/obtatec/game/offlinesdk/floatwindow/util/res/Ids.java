package com.obtatec.game.offlinesdk.floatwindow.util.res;

import com.obtatec.gameservice.utils.SdkUtils;

public final class Ids {
    public static final int float_service_notification = SdkUtils.getResIdentifier("gameservice_float_service_notification", "id");

    private Ids() {
    }
}
