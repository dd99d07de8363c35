package com.obtatec.game.offlinesdk.floatwindow.realname;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.localserver.LocalAccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RealNameCheckAgainTest {

    private static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.call();
    }

    @Test
    public void theCheckRunAgainWhileItsDialogIsOpenShowsTheDialogAgain() throws Exception {
        LocalAccountServer server = new LocalAccountServer(0);
        server.start();
        try {
            server.applySettings();
            GameSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "realname");
            GameSdkManager.getInstance().attachActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get());
            FloatWindowService.setFloatShowing(true);
            RealNameManager.getInstance().checkAndFetchInfo();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog));
            final Dialog first = ShadowDialog.getLatestDialog();

            RealNameManager.getInstance().checkAndFetchInfo();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != first));
            assertTrue(ShadowDialog.getLatestDialog() instanceof RealNameDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(first.isShowing());
        } finally {
            server.stop();
        }
    }
}
