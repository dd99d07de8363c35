package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.List;

public abstract class IGnInstallListener {
    private final List<GnInstanllPackageInfo> mNeedToInstallList;

    public IGnInstallListener(List<GnInstanllPackageInfo> needToInstallList) {
        mNeedToInstallList = needToInstallList;
    }

    public List<GnInstanllPackageInfo> getNeedToInstallList() {
        return mNeedToInstallList;
    }

    public abstract void onComplete();

    public abstract void onError(Exception e);
}
