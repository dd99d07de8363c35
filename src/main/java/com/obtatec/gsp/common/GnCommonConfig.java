package com.obtatec.gsp.common;

import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;

/**
 * State shared by the whole SDK, set by init.
 */
public class GnCommonConfig {

    public enum GnECheckServerNewVersion {
        INIT, NO_NEW_VERSION, HAS_NEW_VERSION
    }

    public static String sAppId = "";
    public static String sGnAppId = "";
    public static GnEType sGnEType;
    public static String sGSPVersion = "4.0.4.a";
    public static String sGameSDKVersion = "";
    public static boolean sGioneeAccountIsLogin = false;
    /** A Boolean object: init synchronizes on it. */
    public static Boolean sIsInitSuccess = false;
    public static boolean sPrintExceptionMessage = false;
    public static GnEFloatingBoxPositionModel sOriginPositionModel = GnEFloatingBoxPositionModel.LEFT_BOTTOM;
    public static String sServerNewVersionName = "";
    public static GnECheckServerNewVersion sCheckServerNewVersion = GnECheckServerNewVersion.INIT;
}
