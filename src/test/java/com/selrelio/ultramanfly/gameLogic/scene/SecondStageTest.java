package com.selrelio.ultramanfly.gameLogic.scene;

import static com.selrelio.ultramanfly.gameLogic.scene.StagePlayTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stage 1 played to its clear, back to the menu, then a second stage in the same run. */
@RunWith(RobolectricTestRunner.class)
public class SecondStageTest {

    @Test
    public void secondStageAfterAClearLoadsAndPlays() throws Exception {
        GameRunner g = enterStage(false);
        try {
            // The hero holds still and its own shots clear stage 1.
            until(g, () -> name(g).equals("RankUpScreen"), 9000);
            assertEquals(2, GPlayData.getRank());
            g.frames(60);
            g.tap(343, 775);
            until(g, () -> name(g).equals("RankCountScreen"), 600);
            // The tally's tutorial leads to the upgrades, whose back button leads to the menu.
            g.frames(300);
            tapRegion(g, "qianghua1");
            until(g, () -> name(g).equals("StrengthScreen"), 600);
            // Its tutorial leaves item 1 open and ends once that is upgraded.
            g.frames(150);
            Actor item0 = findRegion(stageRoot(), "qinaghua004");
            Group items = item0.getParent();
            tapHit(g, findRegion(items.getChild(items.getChildren().indexOf(item0, true) + 1), "qinaghua004"));
            g.frames(150);
            tapHit(g, findRegion(stageRoot(), "chengjiu001"));
            until(g, () -> name(g).equals("RankCountScreen"), 600);
            g.frames(120);
            tapHit(g, findRegion(stageRoot(), "jixu1"));
            until(g, () -> name(g).equals("MainMenu"), 600);
            g.frames(60);
            // Its loading screen runs to the play, which goes on.
            stageFromMenu(g);
            int pos = GMap.getMapPos();
            g.frames(300);
            assertEquals("GMainScene", name(g));
            assertTrue(GMap.getMapPos() > pos);
        } finally {
            System.out.println(GameRunner.dump());
        }
    }
}
