package com.obtatec.gameservice.gameupgrade;

import android.text.TextUtils;

public class UpgradeInfo {
    public final String upgradeType;
    public final String packageName;
    public final String newVersionName;
    public final String newVersionCode;
    public final String appSize;
    public final String patchSize;
    public final String gameId;
    public final String downloadUrl;

    public UpgradeInfo(String upgradeType, String packageName, String newVersionName, String newVersionCode,
                       String appSize, String patchSize, String gameId, String downloadUrl) {
        this.upgradeType = upgradeType;
        this.packageName = packageName;
        this.newVersionName = newVersionName;
        this.newVersionCode = newVersionCode;
        this.appSize = appSize;
        this.patchSize = patchSize;
        this.gameId = gameId;
        this.downloadUrl = downloadUrl;
    }

    /** A patch smaller than the full package is offered. */
    public boolean hasPatch() {
        if (TextUtils.isEmpty(patchSize)) {
            return false;
        }
        try {
            return Float.parseFloat(patchSize) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
