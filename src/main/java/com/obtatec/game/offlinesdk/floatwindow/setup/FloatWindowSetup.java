package com.obtatec.game.offlinesdk.floatwindow.setup;

import android.content.Context;
import android.content.Intent;

import com.obtatec.game.offlinesdk.floatwindow.common.AppContextProvider;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowConfigTask;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;

/** Starts the float window: fetches its server switch and starts FloatWindowService. */
public final class FloatWindowSetup {

    private FloatWindowSetup() {
    }

    public static void init() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }
        ThreadUtils.execute(new FloatWindowConfigTask());
        try {
            context.startService(new Intent(context, FloatWindowService.class));
        } catch (Exception e) {
            Logger.error("FloatWindowSetup", Logger.getCallerInfo(), e);
        }
    }
}
