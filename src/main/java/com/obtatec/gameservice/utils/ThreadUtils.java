package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.SdkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background work on a shared pool; post and postDelayed run on the main thread.
 */
public final class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void runAsync(Runnable runnable) {
        execute(runnable);
    }

    public static void executeDelayed(final Runnable runnable, long delayMillis) {
        if (delayMillis <= 0) {
            execute(runnable);
            return;
        }
        SCHEDULER.schedule(new Runnable() {
            @Override
            public void run() {
                execute(runnable);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void post(Runnable runnable) {
        SdkManager.getInstance().postTask(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        SdkManager.getInstance().postDelayedTask(runnable, delayMillis);
    }
}
