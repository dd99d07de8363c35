package com.obtatec.gameservice.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obtatec.SdkSession;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.floatwindow.realname.RealNameManager;
import com.obtatec.gameservice.utils.SdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLoginTest {
    @Test
    public void theGameServiceKeepsThePlayersLogin() throws Exception {
        SdkSession sdk = new SdkSession("13544445555", "quiet-elk");
        sdk.login("13544445555", "quiet-elk");
        GameSdkManager.getInstance().init(sdk.app, sdk.pkg);
        GameSdkManager.getInstance().attachActivity(Robolectric.buildActivity(Activity.class).setup().get());
        GameSdkManager.getInstance().reportEvent("", "", sdk.pkg, sdk.pkg);
        RealNameManager.getInstance().checkAndFetchInfo();
        assertTrue(SdkSession.until(SdkUtils::isSdkReady));
        assertEquals("13544445555", AccountManager2.getInstance().getUserName());
        assertNotEquals("", AccountManager2.getInstance().getPlayerId());
        sdk.server.stop();
    }
}
