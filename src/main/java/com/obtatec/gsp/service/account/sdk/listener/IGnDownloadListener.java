package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.List;

public interface IGnDownloadListener {
    /** The update info that checkUpdate gave to onNewVesion. */
    String getCurrentVersionInfo();

    boolean isCancel();

    void onComplete(List<GnInstanllPackageInfo> needToInstallList);

    void onError(Exception e);
}
