package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;

import com.obtatec.SdkSession;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameInfoApiKeyTest {
    /** The API key check keeps the game info only when it names this package (else: "ApiKey error"). */
    @Test
    public void initTakesTheGameInfoOfThisPackagesAppId() throws Exception {
        SdkSession sdk = new SdkSession("13633334444", "amber-fox");
        GameSdkManager.getInstance().init(sdk.app, sdk.pkg);
        String kept = SdkSession.until(() -> PreferenceUtils.getStringOrEmpty("http://game-api.example/api/Sdk_Gift/getGameInfoByAppId"));
        String data = new JSONObject(kept.substring(kept.indexOf('@') + 1)).getString("data");
        assertEquals(sdk.pkg, new JSONObject(data).getString("package"));
        sdk.server.stop();
    }
}
