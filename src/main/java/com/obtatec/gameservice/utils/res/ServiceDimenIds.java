package com.obtatec.gameservice.utils.res;

import com.obtatec.gameservice.utils.SdkUtils;

public final class ServiceDimenIds {
    public static final int BUTTON_PADDING = SdkUtils.getResIdentifier("gameservice_button_padding", "dimen");

    private ServiceDimenIds() {
    }
}
