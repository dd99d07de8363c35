package com.obtatec.gameservice.gameupgrade;

import static org.junit.Assert.assertTrue;
import static com.obtatec.game.offlinesdk.business.OfflineListsTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.localserver.LocalAccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    @Test
    public void anUpgradeFoundByTheCheckShowsTheUpgradeDialog() throws Exception {
        LocalAccountServer server = new LocalAccountServer(0);
        server.start();
        server.applySettings();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GameSdkManager.getInstance().init(app, "upgrade");
            GameSdkManager.getInstance().attachActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get());
            server.services.publish(app.getPackageName(), 99, "9.9");
            UpgradeManager.getInstance().checkUpgrade(true);
            for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof UpgradeMessageView); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeMessageView);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            String text = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(text, text.contains("Update|A new version is available."));
        } finally {
            server.stop();
        }
    }
}
