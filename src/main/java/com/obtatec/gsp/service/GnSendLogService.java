package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

public class GnSendLogService extends GnBaseService {
    private static final GnSendLogService sInstance = new GnSendLogService();

    private GnSendLogService() {
        super(Executors.newSingleThreadExecutor());
    }

    public static GnSendLogService getInStance() {
        return sInstance;
    }
}
