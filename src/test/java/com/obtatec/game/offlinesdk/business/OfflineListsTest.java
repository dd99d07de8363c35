package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.download.ApkDownloadManager;
import com.obtatec.localserver.LocalAccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OfflineListsTest {

    @Test
    public void eventAndGiftListsShowWhatTheServerListsForTheGameOfTheAppId() throws Exception {
        LocalAccountServer server = new LocalAccountServer(0);
        server.start();
        server.applySettings();
        GameSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "lists");
        try {
            String events = open(FragmentFactory.EVENT_LIST);
            String gameId = AppConfig.getGameId();
            assertTrue(gameId, !gameId.isEmpty());
            assertTrue(events, events.contains("Event " + gameId + "-1-1"));
            String gifts = open(FragmentFactory.GIFT_LIST);
            assertTrue(gifts, gifts.contains("Gift 1 of game " + gameId) && gifts.contains("Claim"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDownloadIsRecordedUnderItsPackage() {
        GameSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "lists");
        // as on Android 9, the last whose DownloadManager takes the SDK's own "gameservice" folder
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            ApkDownloadManager.getInstance().download("com.example.lists", "http://127.0.0.1:1/lists.apk", "Lists", () -> { });
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNotNull("no record for the package", ApkDownloadManager.getInstance().findRecordByPackage("com.example.lists"));
    }

    private static String open(String fragment) throws Exception {
        Bundle args = new Bundle();
        args.putString("app_id", "app-lists");
        args.putString("key_game_package", "com.example.lists");
        args.putString("key_uuid", "U1");
        args.putString("key_account", "pk");
        Activity a = Robolectric.buildActivity(SdkHoldingActivity.class, new Intent()
                .putExtra("fragmentName", fragment).putExtra("fragmentArgs", args)).setup().get();
        String text = "";
        for (int i = 0; i < 1000 && !text.contains(" of game ") && !text.contains("Event "); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            text = texts(a.getWindow().getDecorView());
        }
        return text;
    }

    /** The texts a view shows, each followed by |. */
    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
