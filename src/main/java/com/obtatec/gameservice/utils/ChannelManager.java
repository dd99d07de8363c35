package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obtatec.gameservice.SdkManager;

/** Reads the channel code from the application's "channel" meta-data. */
public final class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();
    private String channelCode;

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getChannelCode() {
        if (channelCode == null) {
            channelCode = "";
            try {
                Context context = SdkManager.getInstance().getContext();
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("channel") != null) {
                    channelCode = String.valueOf(info.metaData.get("channel"));
                }
            } catch (Exception e) {
                Logger.warn("ChannelManager", String.valueOf(e));
            }
        }
        return channelCode;
    }
}
