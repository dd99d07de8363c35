package com.obtatec.gameservice.gameupgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.localserver.LocalAccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
    @Test
    public void upgradeIsReadyOnlyWhenTheServerHasANewerVersion() throws Exception {
        LocalAccountServer server = new LocalAccountServer(0);
        server.start();
        server.applySettings();
        try {
            Application app = RuntimeEnvironment.getApplication();
            SdkManager.getInstance().init2(app, "key", "offline");
            server.services.publish(app.getPackageName(), 0, "0.1");
            assertFalse(check());
            server.services.publish(app.getPackageName(), 99, "9.9");
            assertTrue(check());
        } finally {
            server.stop();
        }
    }

    private static boolean check() throws InterruptedException {
        UpgradeManager.getInstance().checkUpgrade(true);
        for (int i = 0; i < 300 && !UpgradeManager.getInstance().isUpgradeReady(); i++) {
            Thread.sleep(10);
        }
        return UpgradeManager.getInstance().isUpgradeReady();
    }
}
