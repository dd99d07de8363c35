package com.selrelio.ultramanfly.myUi;

import static com.selrelio.ultramanfly.myUi.MenuJobsTest.all;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.find;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.g;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.spot;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.tap;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.toMainMenu;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.core.util.GSecretUtil;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.myGroup.Teach;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Upgrades, achievements, and the record that keeps them, played from the start with taps. */
@RunWith(RobolectricTestRunner.class)
public class UpgradesAchievementsSaveTest {
    @Test
    public void upgradesAchievementsAndSave() throws Exception {
        toMainMenu();
        GPlayData.setRank(2);
        GPlayData.setCrystal(1300);
        GRecord.writeRecord(0, null);
        GRecord.readRecord(0, null);

        // First visit: the tutorial covers the upgrade buttons and leaves the back button open.
        tap("renwuxuanze020");
        until(StrengthScreen.class, 200);
        g.frames(60);
        List<Actor> up = all("qinaghua004");
        assertEquals(6, up.size());
        assertNull(spot(up.get(0)));
        tap("chengjiu001");
        until(MainMenu.class, 200);
        assertEquals(1, Teach.teachIndex);
        // Second visit: it leaves item 1 open and ends once that is upgraded (500).
        tap("renwuxuanze020");
        until(StrengthScreen.class, 200);
        up = all("qinaghua004");
        assertNull(spot(up.get(0)));
        tap(up.get(1));
        g.frames(150);
        assertEquals(1, GUpgradeData.getData(1).getLevel());
        assertEquals(800, GPlayData.getCrystal());
        assertEquals(20, Teach.teachIndex);
        // Item 0: 300 and 500 from StrengthScreen's table, then 1200 refused with 0 left.
        tap(up.get(0));
        g.frames(20);
        assertEquals(500, GPlayData.getCrystal());
        tap(up.get(0));
        g.frames(20);
        assertEquals(2, GUpgradeData.getData(0).getLevel());
        assertEquals(0, GPlayData.getCrystal());
        tap(up.get(0));
        g.frames(20);
        assertEquals(2, GUpgradeData.getData(0).getLevel());
        assertEquals(0, GPlayData.getCrystal());
        // The refusal offers the gold pack (pay_TuHaoJin); its close takes it away.
        find("tuhaojin");
        tap("020");
        g.frames(20);
        // Items 0 and 1 to level 5 (7200 and 12500), where the buttons go and no more is taken.
        GPlayData.setCrystal(19800);
        for (int i = 0; i < 7; i++) {
            tap(up.get(i < 3 ? 0 : 1));
            g.frames(20);
        }
        assertEquals(5, GUpgradeData.getData(0).getLevel());
        assertEquals(5, GUpgradeData.getData(1).getLevel());
        assertEquals(100, GPlayData.getCrystal());
        assertFalse(up.get(0).isVisible());
        assertFalse(up.get(1).isVisible());

        // Achievements: 21 (item 1 at level 5, a crystal award) is claimed once, after scrolling to it.
        tap("chengjiu001");
        until(MainMenu.class, 200);
        tap("renwuxuanze001");
        until(AchievementScreen.class, 100);
        assertTrue(GAchieveData.getData(19).isCompleted());
        assertTrue(GAchieveData.getData(21).isCompleted());
        Actor claim = null;
        for (Actor a : all("chengjiu007")) if ("21".equals(a.getName())) claim = a;
        Group list = claim.getParent();
        float top = list.localToStageCoordinates(new Vector2(0, list.getHeight())).y;
        float bottom = list.localToStageCoordinates(new Vector2(0, 0)).y;
        for (int i = 0; i < 60 && !inside(claim, top, bottom); i++) {
            Vector2 c = GameRunner.stage().stageToScreenCoordinates(list.localToStageCoordinates(new Vector2(list.getWidth() / 2, list.getHeight() / 2)));
            float dy = claim.localToStageCoordinates(new Vector2(0, claim.getHeight())).y > top ? -30 : 30;
            g.drag(c.x, c.y - dy, c.x, c.y + dy);
            g.frames(40);
        }
        assertTrue(inside(claim, top, bottom));
        int owned = owned();
        tap(claim);
        g.frames(20);
        assertTrue(GAchieveData.getData(21).isAward());
        assertEquals(owned + GAchieveData.getData(21).getAwardNum(), owned());
        assertFalse(claim.isVisible());
        tap("chengjiu001");
        until(MainMenu.class, 200);
        tap("renwuxuanze001");
        until(AchievementScreen.class, 100);
        for (Actor a : all("chengjiu007")) assertFalse("21".equals(a.getName()));

        // Save and load: what the jobs changed comes back from the record, as read at start.
        GSecretUtil.setGiftGet(3);
        GPlayData.setUserName("Hero7");
        GRecord.writeRecord(0, null);
        int saved = GPlayData.getCrystal();
        GPlayData.setCrystal(0);
        GPlayData.setRank(1);
        GPlayData.setUserName("");
        GUpgradeData.getData(0).setLevel(0);
        GAchieveData.getData(21).setIsCompleted(false);
        Teach.teachIndex = 0;
        GRecord.readRecord(0, null);
        assertEquals(saved, GPlayData.getCrystal());
        assertEquals(2, GPlayData.getRank());
        assertEquals("Hero7", GPlayData.getUserName());
        assertEquals(5, GUpgradeData.getData(0).getLevel());
        assertEquals(5, GUpgradeData.getData(1).getLevel());
        assertTrue(GAchieveData.getData(21).isCompleted());
        assertTrue(GAchieveData.getData(21).isAward());
        assertEquals(20, Teach.teachIndex);
        assertTrue(GSecretUtil.isGiftGet(3));
    }

    /** Crystals, shields, lives and bombs: an award adds to one of them. */
    private static int owned() {
        return GPlayData.getCrystal() + GPlayData.getShield() + GPlayData.getLife() + GPlayData.getBomb();
    }

    private static boolean inside(Actor a, float top, float bottom) {
        float y = a.localToStageCoordinates(new Vector2()).y;
        return y >= Math.min(top, bottom) && y + a.getHeight() <= Math.max(top, bottom);
    }
}
