/*
 * Keeps the host package name and the SDK release version, which init reads by reflection from a
 * build class. Until init runs, both getters return "". QuitInfoManager sends getPackageName to
 * the server as jarType.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gsp.common.GnCommonConfig;

public class SdkVersionManager {
    private static final String TAG = SdkVersionManager.class.getSimpleName();

    private String versionName = "";
    private String versionCode = "";
    private String packageName = "";

    private SdkVersionManager() {
    }

    private static class InstanceHolder {
        public static SdkVersionManager instance = new SdkVersionManager();
    }

    public static SdkVersionManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init(String packageName) {
        try {
            // Set first so the package name is kept even when the reflective lookups below throw.
            this.packageName = packageName;

            Object obj = ReflectUtils.getStaticField("com.obtatec.sdk.AmigoGameSDKBuild", "RELEASE_VERSION_NAME");
            // A null field value leaves versionName at "".
            if (obj != null) {
                versionName = obj.toString();
            }

            obj = ReflectUtils.getStaticField("com.obtatec.sdk.AmigoGameSDKBuild", "RELEASE_VERSION_CODE");
            if (obj != null) {
                versionCode = obj.toString();
            }

            Logger.debug(TAG, "SDK versionName : " + versionName + ", SDK versionCode : " + versionCode);
        } catch (Exception e) {
            // On any exception the version name falls back to GnCommonConfig.sGameSDKVersion,
            // while versionCode keeps whatever value it already had.
            versionName = GnCommonConfig.sGameSDKVersion;
            Logger.warn(TAG, e.getMessage());
        }

    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }
}
