package com.selrelio.ultramanfly.gameLogic.scene;

import static com.selrelio.ultramanfly.gameLogic.scene.StagePlayTest.*;
import static org.junit.Assert.assertEquals;

import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Boss-challenge mode: a boss map by difficulty, back to the stage select after it. */
@RunWith(RobolectricTestRunner.class)
public class BossChallengeTest {

    @Test
    public void playBossChallengeOnEasyOpensNormalAndReturnsToStageSelect() throws Exception {
        GameRunner g = enterMenu();
        try {
            GPlayData.setRank(2);
            GPlayData.setBossDiff(0, 0);
            for (int i = 0; i < 4 && !name(g).equals("RankSelectScreen"); i++) {
                tapRegion(g, "renwuxuanze023");
                g.frames(60);
            }
            until(g, () -> name(g).equals("RankSelectScreen"), 300);
            assertEquals(1, GMap.getGameMode());
            g.frames(60);
            if (findRegion(stageRoot(), "022") != null) {
                tapRegion(g, "022");
                g.frames(30);
            }
            tapRegion(g, "chuangguan039");
            g.frames(30);
            tapRegion(g, "cgbossnandu20");
            until(g, () -> name(g).equals("GMainScene"), 3000);
            assertEquals(1, GPlayData.getBossRank());
            until(g, () -> GMap.boss != null, 3000);
            until(g, () -> GScene.getUserPlane().getCanShoot(), 3000);
            GMap.boss.reduceHp(GMap.boss.getHp());
            until(g, () -> name(g).equals("RankSelectScreen"), 3000);
            assertEquals(1, GPlayData.getBossDiff(0));
            GPlayData.setBossDiff(0, 0);
            GRecord.readRecord(0, null);
            assertEquals(1, GPlayData.getBossDiff(0));
        } finally {
            System.out.println(GameRunner.dump());
        }
    }
}
