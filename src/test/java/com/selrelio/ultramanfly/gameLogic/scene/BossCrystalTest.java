package com.selrelio.ultramanfly.gameLogic.scene;

import static com.selrelio.ultramanfly.gameLogic.scene.StagePlayTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.flyer.goods.Goods;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Boss;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crystals a boss drops at its death. */
@RunWith(RobolectricTestRunner.class)
public class BossCrystalTest {

    @Test
    public void theBossCrystalsReachTheHero() throws Exception {
        GameRunner g = enterStage(false);
        try {
            // The boss is fought by flying under it (the hero fires by itself).
            until(g, () -> GMap.boss != null, 3000);
            Boss boss = GMap.boss;
            until(g, () -> GScene.getUserPlane().getCanShoot(), 3000);
            UserPlane hero = GScene.getUserPlane();
            for (int i = 0; i < 100 && GPlayData.getBoss() != null; i++) {
                g.drag(240, 600, 240 + (boss.getX() - hero.getX()) * 480 / 680, 600);
                g.frames(20);
            }
            assertNull(GPlayData.getBoss());
            // The crystals it drops are pulled to the hero, as an enemy's are.
            int crystal = GPlayData.getCrystal(), dropped = crystals();
            assertTrue(dropped > 0);
            g.frames(120);
            assertEquals(0, crystals());
            assertTrue(GPlayData.getCrystal() >= crystal + dropped);
        } finally {
            System.out.println(GameRunner.dump());
        }
    }

    private static int crystals() {
        int n = 0;
        for (Actor a : GScene.getGoods().getChildren()) {
            if (((Goods) a).getModel() >= 6 && ((Goods) a).getModel() <= 8) n++;
        }
        return n;
    }
}
