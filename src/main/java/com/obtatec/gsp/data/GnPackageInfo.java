package com.obtatec.gsp.data;

public class GnPackageInfo {
    public String packageName;
    public String versionName;
}
