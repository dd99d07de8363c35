package com.selrelio.ultramanfly.myUi;

import static com.selrelio.ultramanfly.myUi.TextsTest.centre;
import static com.selrelio.ultramanfly.myUi.TextsTest.find;
import static com.selrelio.ultramanfly.myUi.TextsTest.shows;
import static com.selrelio.ultramanfly.myUi.TextsTest.toTitle;
import static com.selrelio.ultramanfly.myUi.TextsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.gameLogic.scene.GMainScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The controls of the gift offers and dialogs take taps at their centres, played from the start. */
@RunWith(RobolectricTestRunner.class)
public class DialogLayoutTest {

    @Test
    public void dialogControlsTakeTapsAtTheirCentres() throws Exception {
        toTitle();
        // The title's gift pack: buy answers unpaid, close re-offers, refuse closes both.
        centre("022");
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        centre("020");
        assertNotNull(find("tan2"));
        int toasts = ShadowToast.shownToastCount();
        centre("tan1");
        assertNull(find("tan2"));
        assertNull(find("022"));
        assertEquals(toasts, ShadowToast.shownToastCount());
        TextsTest.g.tap(240, 600);
        until(MainMenu.class, 600);
        if (find("qiandao003") != null) {
            centre("qiandao003");
            TextsTest.g.tap(240, 300);
            TextsTest.g.frames(30);
        }
        // Pay strategy A (a carrier channel): the hero's offer opens on start, buy left of cancel.
        GameMain.payType = GameMain.PAY_A;
        for (int i = 0; i < 3; i++) centre("renwuxuanze012");
        centre("renwuxuanze021");
        toasts = ShadowToast.shownToastCount();
        centre("021");
        assertNull(find("022"));
        assertEquals(toasts, ShadowToast.shownToastCount());
        if (find("tan1") != null) centre("tan1");
        centre("renwuxuanze021");
        centre("022");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        // Its crystal offers (shop, crystal tab: 25 000 and 40 000), buy at the centre.
        centre("renwuxuanze010");
        centre("shangcheng004");
        for (float y : new float[] {558, 638}) {
            for (Actor row : MenuJobsTest.all("shangcheng006")) if (row.getY() == y) centre(row);
            toasts = ShadowToast.shownToastCount();
            centre("022");
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            if (find("021") != null) centre("021");
        }
        centre("chengjiu001");
        for (int i = 0; i < 3; i++) centre("renwuxuanze011");
        // A channel without its own exit dialog (sg.exitGameShow=true): the game's own; Cancel stays.
        GameMain.isExit = false;
        centre("exit");
        assertNotNull(find("006"));
        centre("006");
        assertNull(find("006"));
        assertFalse(TextsTest.g.activity.isFinishing());
        // With ads on, the timed gift of a stage: its close gives 10 crystals and goes on playing.
        GameMain.bestirAd = 1;
        centre("renwuxuanze021");
        until(RankSelectScreen.class, 900);
        centre("chuangguan039");
        until(GMainScene.class, 3000);
        for (int i = 0; i < 600 && !shows("Stage 1: "); i++) TextsTest.g.frames(1);
        TextsTest.g.tap(240, 424);
        TextsTest.g.frames(900);
        centre("9");
        int crystal = GPlayData.getCrystal();
        TextsTest.g.frames(200);
        centre("020");
        assertEquals(crystal + 10, GPlayData.getCrystal());
    }
}
