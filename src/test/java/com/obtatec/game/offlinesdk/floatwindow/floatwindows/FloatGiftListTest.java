package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import static org.junit.Assert.assertTrue;
import static com.obtatec.game.offlinesdk.business.OfflineListsTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.localserver.LocalAccountServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatGiftListTest {
    private LocalAccountServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aTapOnTheFloatIconOpensTheGiftListOfTheGame() throws Exception {
        FloatWindowLifecycleTest.startSdk(server = new LocalAccountServer(0));
        View icon = FloatWindowLifecycleTest.floatIcon();
        long t = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity gifts = Robolectric.buildActivity(SdkHoldingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String text = "";
        for (int i = 0; i < 300 && !text.contains("Claim"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            text = texts(gifts.getWindow().getDecorView());
        }
        assertTrue(text, text.contains("Gift 1 of game ") && text.contains("Claim"));
    }
}
