package com.obtatec.gsp.unified;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl;

/**
 * Entry of the unified payment platform.
 */
public abstract class UnifiedPaymentPlatform {

    public static UnifiedPaymentPlatform getInstance(Context context) {
        return UnifiedPaymentPlatformImpl.getInstance(context);
    }

    public abstract void init(Context context, GnEType sdkType, String orderIdPrefix);

    /** bundlePara carries "order_response_info", the order server's answer. */
    public abstract void pay(Activity activity, Bundle bundlePara, UnifiedPayCallback callback);
}
