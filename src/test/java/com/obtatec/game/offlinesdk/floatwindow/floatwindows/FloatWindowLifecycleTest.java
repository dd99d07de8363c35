package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.localserver.LocalAccountServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowLifecycleTest {
    private LocalAccountServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the SDK as an app does and runs the float window service it starts once the game id is known. */
    static ActivityController<Activity> startSdk(LocalAccountServer server) throws Exception {
        server.start();
        server.applySettings();
        Application app = RuntimeEnvironment.getApplication();
        GameSdkManager.getInstance().init(app, "float");
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        GameSdkManager.getInstance().attachActivity(game.get());
        GameSdkManager.getInstance().reportEvent("U1", "pk", app.getPackageName(), app.getPackageName());
        for (int i = 0; i < 500; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && FloatWindowService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(FloatWindowService.class, started).create().startCommand(0, 1);
                break;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        return game;
    }

    static View floatIcon() {
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (v instanceof FloatContainView) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void theWindowFollowsTheAppsActivitiesAndALongPressHidesItWithTheShakeDialog() throws Exception {
        ActivityController<Activity> game = startSdk(server = new LocalAccountServer(0));
        assertTrue(FloatWindowsManager.getInstance().shown);
        game.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(FloatWindowsManager.getInstance().shown);
        game.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(FloatWindowsManager.getInstance().shown);

        floatIcon().performLongClick();
        assertFalse(FloatWindowsManager.getInstance().shown);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShakeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theServerSwitchTurnedOffTakesTheShownWindowDown() throws Exception {
        startSdk(server = new LocalAccountServer(0));
        assertTrue(FloatWindowsManager.getInstance().shown);
        // what FloatWindowConfigTask does with a "visible": false reply
        FloatWindowService.setMonitoringEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(FloatWindowsManager.getInstance().shown);
    }
}
