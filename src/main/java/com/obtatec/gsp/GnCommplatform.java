package com.obtatec.gsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;

/**
 * Public face of the payment platform; GnCommplatformImplForBase is its implementation.
 */
public abstract class GnCommplatform {

    public static GnCommplatform getInstance(Context context) {
        return GnCommplatformImplForBase.getInstance(context);
    }

    public abstract void init(Context context, GnEType gnEType, String apiKey);

    public abstract boolean checkLocalEnvironment(Activity activity, GnBaseInstallListener installCallback);

    public abstract void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel originPositionModel);

    public abstract void loginAccount(Activity activity, int requestCode, boolean isSupportVisitorLogin, IGnUiListener gnUiListener);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
