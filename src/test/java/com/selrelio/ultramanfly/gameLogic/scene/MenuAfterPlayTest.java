package com.selrelio.ultramanfly.gameLogic.scene;

import static com.selrelio.ultramanfly.gameLogic.scene.StagePlayTest.*;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.atmjjw.GameRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stage played and left through the pause menu: the main menu stands where it stood before. */
@RunWith(RobolectricTestRunner.class)
public class MenuAfterPlayTest {

    @Test
    public void menuAfterAStageIsNotShifted() throws Exception {
        GameRunner g = enterStage(false);
        try {
            g.frames(120);
            // Pause, the gift pack it offers answered unpaid, then "menu".
            tapRegion(g, "13-2");
            g.frames(30);
            tapRegion(g, "022");
            g.frames(30);
            tapRegion(g, "pause003");
            until(g, () -> name(g).equals("MainMenu"), 300);
            g.frames(60);
            // The boss challenge and the stage buttons stand on screen, as before the play.
            for (String region : new String[] {"renwuxuanze023", "renwuxuanze021"}) {
                Actor a = findRegion(stageRoot(), region);
                Vector2 p = a.localToStageCoordinates(new Vector2());
                assertTrue(region + " at " + p, p.x >= 0 && p.x + a.getWidth() <= GameRunner.WIDTH);
            }
        } finally {
            System.out.println(GameRunner.dump());
        }
    }
}
