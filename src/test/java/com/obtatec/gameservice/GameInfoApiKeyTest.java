package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.obtatec.SdkSession;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameInfoApiKeyTest {
    /** The API key check keeps the game info only when the app id's game is this package (else: "ApiKey error"). */
    @Test
    public void initKeepsTheGameInfoOnlyWhenTheAppIdIsRegisteredToThisPackage() throws Exception {
        SdkSession sdk = new SdkSession("13633334444", "amber-fox");
        System.setProperty("obtatec.games", "A1B2C3=" + sdk.pkg + ",D4E5F6=com.example.other");
        GameSdkManager.getInstance().attachActivity(Robolectric.buildActivity(Activity.class).setup().get());
        GameSdkManager.getInstance().init(sdk.app, "A1B2C3");
        String kept = SdkSession.until(() -> PreferenceUtils.getStringOrEmpty("http://game-api.example/api/Sdk_Gift/getGameInfoByAppId"));
        String data = new JSONObject(kept.substring(kept.indexOf('@') + 1)).getString("data");
        assertEquals(sdk.pkg, new JSONObject(data).getString("package"));
        assertNull(ShadowToast.getTextOfLatestToast());

        GameSdkManager.getInstance().init(sdk.app, "D4E5F6");
        assertEquals("ApiKey error, please recheck", SdkSession.until(ShadowToast::getTextOfLatestToast));
        sdk.server.stop();
    }
}
