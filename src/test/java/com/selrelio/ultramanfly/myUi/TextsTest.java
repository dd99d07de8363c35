package com.selrelio.ultramanfly.myUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.gameLogic.scene.GMainScene;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's texts read in words, played from the start with taps at the controls' centres. */
@RunWith(RobolectricTestRunner.class)
public class TextsTest {
    static GameRunner g;

    @Test
    public void textsShowInWords() throws Exception {
        toMainMenu();
        centre("qiandao003");
        assertTrue(shows("Sign-in gift: 500 crystals"));
        g.tap(240, 300);
        g.frames(30);
        centre("renwuxuanze006");
        assertTrue(shows("Drag to fly") && shows("A vertical shooting game"));
        centre("help003");
        centre("renwuxuanze005");
        assertTrue(shows("Customer service: 01055550100"));
        centre("help003");
        // Past stage 1 the upgrades open, with the tutorial's hints: back first, then an item.
        GPlayData.setRank(2);
        GPlayData.setCrystal(1300);
        GRecord.writeRecord(0, null);
        centre("renwuxuanze020");
        until(StrengthScreen.class, 200);
        assertTrue(shows("Tap Upgrade to power up your fighter."));
        g.frames(60);
        centre("chengjiu001");
        until(MainMenu.class, 200);
        centre("renwuxuanze020");
        until(StrengthScreen.class, 200);
        assertTrue(shows("Tap the upgrade button to raise a level."));
        centre(MenuJobsTest.all("qinaghua004").get(1));
        g.frames(150);
        centre("chengjiu001");
        until(MainMenu.class, 200);
        // The stage opens with its story.
        centre("renwuxuanze021");
        until(RankSelectScreen.class, 900);
        centre("chuangguan039");
        until(GMainScene.class, 3000);
        for (int i = 0; i < 600 && !shows("Stage 2: "); i++) g.frames(1);
        assertTrue(shows("Stage 2: the scouts' escort comes for you."));
        assertFalse(shows("["));
    }

    static void toTitle() throws Exception {
        g = GameRunner.start();
        until(KaiJi.class, 1500);
        g.frames(150);
    }

    static void toMainMenu() throws Exception {
        toTitle();
        centre("020");
        centre("tan1");
        g.tap(240, 600);
        until(MainMenu.class, 600);
    }

    static void until(Class<?> screen, int cap) throws InterruptedException {
        for (int i = 0; i < cap && (g.screen() == null || g.screen().getClass() != screen); i++) g.frames(1);
        assertEquals(screen, g.screen().getClass());
        g.frames(40);
    }

    static boolean shows(String text) throws Exception {
        return GameRunner.dump().contains(text);
    }

    /** Taps the centre of the topmost actor showing the region; that point must reach it. */
    static void centre(String region) throws Exception {
        g.frames(20);
        Actor a = find(region);
        assertNotNull(region + " not shown", a);
        centre(a);
    }

    static void centre(Actor a) throws Exception {
        String region = a.toString();
        Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        Actor hit = GameRunner.stage().hit(c.x, c.y, true);
        assertTrue(region + " at " + c + " covered by " + hit, hit != null && (hit == a || hit.isDescendantOf(a)));
        Vector2 s = GameRunner.stage().stageToScreenCoordinates(c.cpy());
        g.tap(s.x, s.y);
        g.frames(30);
    }

    static Actor find(String region) throws Exception {
        List<Actor> all = MenuJobsTest.all(region);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
