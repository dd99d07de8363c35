package com.selrelio.ultramanfly.myUi;

import static com.selrelio.ultramanfly.myUi.MenuJobsTest.all;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.find;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.g;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.spot;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.tap;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.toMainMenu;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralmenix.Particle.GameParticle;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.scene.GMainScene;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.myGroup.CG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stage select and the boss mode, played from the start with taps. */
@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {
    @Test
    public void stageSelect() throws Exception {
        toMainMenu();
        // The first "关卡" shows the story, which moves on to the stage select: rank 1 open.
        tap("renwuxuanze021");
        until(CG.class, 100);
        until(RankSelectScreen.class, 600);
        assertTrue(CG.isCG);
        assertEquals(23, all("cgboss0112").size());
        tap("chengjiu001");
        until(MainMenu.class, 200);
        // "挑战" at rank 3: boss mode opens one rank fewer; only the difficulties its record allows.
        GPlayData.setRank(3);
        GPlayData.setBossDiff(1, 2);
        tap("renwuxuanze023");
        until(RankSelectScreen.class, 200);
        assertEquals(22, all("cgboss0112").size());
        tap("chuangguan039");
        g.frames(30);
        assertEquals(2, all("cgbossnandu23").size());
        assertNull(spot(find("cgbossnandu22")));
        // Closed (a tap on the mask), then boss 2, whose record opens hard: its hard button takes
        // touches. Each rank tap moves the one highlight instead of adding another.
        RankSelectScreen rs = (RankSelectScreen) g.screen();
        int particles = particles(rs.infoGroup);
        g.tap(240, 800);
        tap(rs.infoGroup.findActor("1"));
        tap("chuangguan039");
        g.frames(30);
        assertEquals(0, all("cgbossnandu23").size());
        assertNotNull(spot(find("cgbossnandu22")));
        g.tap(240, 800);
        tap(rs.infoGroup.findActor("0"));
        assertEquals(particles, particles(rs.infoGroup));
        tap("chuangguan039");
        g.frames(30);
        tap("cgbossnandu20");
        until(LoadScreen.class, 100);
        until(GMainScene.class, 1500);
        assertEquals(1, GMap.getGameMode());
        assertEquals(0, GMap.getDifficult());
    }

    private static int particles(Group group) {
        int n = 0;
        for (Actor a : group.getChildren()) if (a instanceof GameParticle) n++;
        return n;
    }
}
