package com.obtatec.game.offlinesdk.floatwindow.setup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.game.offlinesdk.floatwindow.common.AppContextProvider;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowConfigTask;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.utils.AppForegroundManager;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * Starts the float window: counts the app's resumed and paused activities for its foreground
 * check and, each time the game id is known (event 37), fetches its server switch for that id and
 * then starts FloatWindowService.
 */
public final class FloatWindowSetup {

    private FloatWindowSetup() {
    }

    public static void init() {
        final Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }
        ((Application) context).registerActivityLifecycleCallbacks(new ForegroundCounter());
        EventCenter.register(new EventListener() {
            @Override
            public void onEvent(int eventId, Object... params) {
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        new FloatWindowConfigTask().run();
                        try {
                            context.startService(new Intent(context, FloatWindowService.class));
                        } catch (Exception e) {
                            Logger.error("FloatWindowSetup", Logger.getCallerInfo(), e);
                        }
                    }
                });
            }
        }, 37);
    }

    private static final class ForegroundCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            AppForegroundManager.getInstance().resumeActivityIncrease();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AppForegroundManager.getInstance().pauseActivityIncrease();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
