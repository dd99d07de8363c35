package com.selrelio.ultramanfly.myUi;

import static com.selrelio.ultramanfly.myUi.TextsTest.centre;
import static com.selrelio.ultramanfly.myUi.TextsTest.shows;
import static com.selrelio.ultramanfly.myUi.TextsTest.toMainMenu;
import static com.selrelio.ultramanfly.myUi.TextsTest.until;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.ultramanfly.gameLogic.scene.GMainScene;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The generated hero shooters at work, played from the start with taps. */
@RunWith(RobolectricTestRunner.class)
public class HeroShotTest {

    @Test
    public void heroShotsLeaveFromItsCentreLine() throws Exception {
        toMainMenu();
        centre("qiandao003");
        TextsTest.g.tap(240, 300);
        centre("renwuxuanze021");
        until(RankSelectScreen.class, 900);
        centre("chuangguan039");
        until(GMainScene.class, 3000);
        for (int i = 0; i < 600 && !shows("Stage 1: "); i++) TextsTest.g.frames(1);
        TextsTest.g.tap(240, 424);
        for (int i = 0; i < 600 && GScene.getUserBullets().getChildren().size == 0; i++) TextsTest.g.frames(1);
        Actor shot = GScene.getUserBullets().getChildren().first();
        // Within half of a 40-px enemy straight ahead.
        assertEquals(GScene.getUserPlane().getX(), shot.getX(), 19);
    }
}
