package com.obtatec.gsp.data;

/**
 * An apk waiting to be installed.
 */
public class GnInstanllPackageInfo {
    public String packageName;
    public String versionName;
    public String filePath;

    public GnInstanllPackageInfo(String packageName, String versionName, String filePath) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "packageName=" + packageName + ",versionName=" + versionName + ",filePath=" + filePath;
    }
}
