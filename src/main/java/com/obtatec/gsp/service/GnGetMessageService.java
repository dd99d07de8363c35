package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

public class GnGetMessageService extends GnBaseService {
    private static final GnGetMessageService sInstance = new GnGetMessageService();

    private GnGetMessageService() {
        super(Executors.newCachedThreadPool());
    }

    public static GnGetMessageService getInStance() {
        return sInstance;
    }
}
