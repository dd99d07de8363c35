package com.obtatec.gsp.util;

import com.obtatec.gsp.common.GnCommonConfig;

/**
 * Test mode (system property "gsp.test.mode"): exceptions are printed, and with
 * "gsp.test.loadAssets" false the wallet is downloaded instead of taken from the assets.
 */
public class GnCheckWorkMode {
    private static final GnCheckWorkMode sInstance = new GnCheckWorkMode();

    public boolean mIsTestMode = Boolean.getBoolean("gsp.test.mode");
    public boolean mIsLoadAssetsGSP = !"false".equals(System.getProperty("gsp.test.loadAssets"));

    public static GnCheckWorkMode getInstance() {
        return sInstance;
    }

    public void initTestMode() {
        GnCommonConfig.sPrintExceptionMessage = true;
        GnLogUtil.w("GSPSDK", "测试模式,加载assets下的钱包:" + mIsLoadAssetsGSP);
    }
}
