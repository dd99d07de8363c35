/*
 * Gives standalone callers a singleton front end that forwards account, update, download, install
 * and order calls to GnCommplatformImplForBase. Payments go through an AmigoPayer that is created
 * lazily and kept across calls. getInstance must run first, because it sets the static
 * implementation that every other method uses. init then configures that implementation and stores
 * the RSA key that createOrder later passes on.
 */
package com.obtatec.gsp.standalone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GnCommplatformForStandalone {
    private static GnCommplatformForStandalone sGnCommplatform;
    /**
     * Fetched again on every getInstance call, not only when the singleton is first created, so it
     * always comes from the context passed most recently.
     */
    private static GnCommplatformImplForBase sGnCommplatformImplForBase;
    private static Context sContext;
    /**
     * Empty until init supplies a key; createOrder sends whatever value is current at the time of
     * the call.
     */
    public static String sRsaPrivate = "";
    private AmigoPayer mAmigoPayer;

    private GnCommplatformForStandalone(Context context) {
        // Stores the application context rather than the passed Activity, so the static field does
        // not hold an Activity.
        sContext = context.getApplicationContext();
    }

    public synchronized static GnCommplatformForStandalone getInstance(
            Context ctx) {
        if (null == sGnCommplatform) {
            sGnCommplatform = new GnCommplatformForStandalone(ctx);
        }
        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase
                .getInstance(ctx);
        return sGnCommplatform;
    }

    public boolean checkInstanllState(Activity activity) {
        return sGnCommplatformImplForBase.checkInstanllState(activity);
    }

    public void checkUpdate(Activity activity, IGnCheckUpdateListener listener) {
        sGnCommplatformImplForBase.checkUpdate(activity, listener);
    }

    public void createOrder(Activity activity,
            CreateOrderForStandalone createOrderInfo,
            IGnCreateOrderListener listener) {
        sGnCommplatformImplForBase.createOrder(activity, sRsaPrivate,
                 listener);
    }

    public void download(Activity activity, IGnDownloadListener listener) {
        sGnCommplatformImplForBase.download(activity, listener);
    }

    public List<GnInstanllPackageInfo> getGnInstanllPackageInfoList(
            Activity activity) {
        List<GnInstanllPackageInfo> gnInstanllPackageInfoList = new ArrayList<GnInstanllPackageInfo>();
        // Each array element is a list of component configs. Empty lists are skipped; for every
        // config, the APK is copied with GnCommonUtil.copyApk, and its absolute path is recorded
        // with the package name and current version.
        List<GnComponentConfigData>[] gnComponentConfigDataList = sGnCommplatformImplForBase
                .getGnComponentConfigDataList(activity);

        for (List<GnComponentConfigData> gnComponentConfigDataTempList : gnComponentConfigDataList) {
            if (gnComponentConfigDataTempList.size() == 0) {
                continue;
            }

            for (GnComponentConfigData gnComponentConfigData : gnComponentConfigDataTempList) {
                String packageName = gnComponentConfigData.packageName;
                String verson = gnComponentConfigData.currentVersion;
                String filePath = GnCommonUtil.copyApk(activity,
                        gnComponentConfigData).getAbsolutePath();
                gnInstanllPackageInfoList.add(new GnInstanllPackageInfo(
                        packageName, verson, filePath));
            }
        }

        return gnInstanllPackageInfoList;
    }

    public void init(Context ctx, GnEType gnEType, String appId,
            String rsaPrivate) {
        sGnCommplatformImplForBase.init(ctx, gnEType, appId);
        sRsaPrivate = rsaPrivate;
    }

    public void install(Activity activity, IGnInstallListener listener,
            boolean isBackground) {
        sGnCommplatformImplForBase.install(activity, listener, isBackground);
    }

    public void loginAccount(Activity activity, int intentGoal,
            boolean isFinishActivity, IGnUiListener uiListener) {
        sGnCommplatformImplForBase.loginAccount(activity, intentGoal,
                isFinishActivity, uiListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sGnCommplatformImplForBase.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {
        // Does nothing until pay has created the payer.
        if (mAmigoPayer != null) {
            mAmigoPayer.onResume();
        }
    }

    public void pay(Activity activity, GnOrderInfo info,
            AmigoPayer.MyPayCallback myPayCallback) {
        // One payer is reused across calls. Each call sets mGspFlag to 2 and binds the payer to
        // the calling activity before paying.
        if (mAmigoPayer == null) {
            mAmigoPayer = new AmigoPayer(activity);
        }
        mAmigoPayer.mGspFlag = 2;
        mAmigoPayer.setActivity(activity);
        mAmigoPayer.pay(info, myPayCallback);
    }
}
