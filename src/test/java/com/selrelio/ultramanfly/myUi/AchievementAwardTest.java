package com.selrelio.ultramanfly.myUi;

import static com.selrelio.ultramanfly.myUi.MenuJobsTest.all;
import static com.selrelio.ultramanfly.myUi.TextsTest.centre;
import static com.selrelio.ultramanfly.myUi.TextsTest.shows;
import static com.selrelio.ultramanfly.myUi.TextsTest.toMainMenu;
import static com.selrelio.ultramanfly.myUi.TextsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.ScrollListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The generated achievements at work, played from the start with taps. */
@RunWith(RobolectricTestRunner.class)
public class AchievementAwardTest {

    @Test
    public void achievementRowsSayWhatTheyAskAndPayTheirAward() throws Exception {
        toMainMenu();
        centre("qiandao003");
        TextsTest.g.tap(240, 300);
        GPlayData.setRank(2);
        GPlayData.setCrystal(1300);
        GRecord.writeRecord(0, null);
        // The upgrade tutorial's second visit raises item 1, which completes "Upgrade an item".
        centre("renwuxuanze020");
        until(StrengthScreen.class, 200);
        centre("chengjiu001");
        until(MainMenu.class, 200);
        centre("renwuxuanze020");
        until(StrengthScreen.class, 200);
        centre(all("qinaghua004").get(1));
        TextsTest.g.frames(150);
        centre("chengjiu001");
        until(MainMenu.class, 200);
        centre("renwuxuanze001");
        until(AchievementScreen.class, 100);
        assertTrue(shows("Upgrade an item") && shows("Raise any item to level 1") && shows("(Shields x2)"));
        assertTrue(shows("Clear stage 1") && shows("(Crystals x100)") && !shows("()"));
        Actor claim = null;
        for (Actor a : all("chengjiu007")) if ("19".equals(a.getName())) claim = a;
        Group list = claim.getParent();
        Vector2 c = GameRunner.stage().stageToScreenCoordinates(list.localToStageCoordinates(new Vector2(list.getWidth() / 2, list.getHeight() / 2)));
        // Pulled past the first row and let go with no fling speed, the rows spring back.
        Actor first = ((ScrollListView) list).getImgBgs()[0];
        float top = first.getY();
        TextsTest.g.dragInOneFrame(c.x, c.y - 100, c.x, c.y + 100);
        assertTrue(first.getY() > top);
        TextsTest.g.frames(60);
        assertEquals(top, first.getY(), 0.5f);
        for (int i = 0; i < 60 && !inside(claim, list); i++) {
            TextsTest.g.drag(c.x, c.y + 30, c.x, c.y - 30);
            TextsTest.g.frames(40);
        }
        int shield = GPlayData.getShield();
        centre(claim);
        assertEquals(shield + 2, GPlayData.getShield());
    }

    private static boolean inside(Actor a, Group list) {
        float top = list.localToStageCoordinates(new Vector2(0, list.getHeight())).y;
        float bottom = list.localToStageCoordinates(new Vector2(0, 0)).y;
        float y = a.localToStageCoordinates(new Vector2()).y;
        return y >= Math.min(top, bottom) && y + a.getHeight() <= Math.max(top, bottom);
    }
}
