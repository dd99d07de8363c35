package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obtatec.SdkSession;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameInfoApiKeyTest {
    @Test
    public void initTakesTheGameInfoOfThisPackagesAppId() throws Exception {
        SdkSession sdk = new SdkSession("13633334444", "amber-fox");
        GameSdkManager.getInstance().init(sdk.app, sdk.pkg);
        String cached = SdkSession.until(() -> ShadowToast.getTextOfLatestToast() != null ? "toast"
                : PreferenceUtils.getStringOrEmpty("http://game-api.example/api/Sdk_Gift/getGameInfoByAppId"));
        assertNull(ShadowToast.getTextOfLatestToast());
        String data = new JSONObject(cached.substring(cached.indexOf('@') + 1)).getString("data");
        assertEquals(sdk.pkg, new JSONObject(data).getString("package"));
        sdk.server.stop();
    }
}
