package com.obtatec.gsp.service;

import java.util.concurrent.Executors;

public class GnSingleThreadService extends GnBaseService {
    private static final GnSingleThreadService sInstance = new GnSingleThreadService();

    private GnSingleThreadService() {
        super(Executors.newSingleThreadExecutor());
    }

    public static GnSingleThreadService getInStance() {
        return sInstance;
    }
}
