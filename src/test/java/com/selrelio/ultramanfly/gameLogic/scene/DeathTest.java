package com.selrelio.ultramanfly.gameLogic.scene;

import static com.selrelio.ultramanfly.gameLogic.scene.StagePlayTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.myGroup.ShopGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From pause to the shop and the menu, then a stage played to the death with the revive offer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DeathTest {

    @Test
    public void pauseShopAndMenuThenDeathWithUnpaidRevive() throws Exception {
        GameRunner g = enterStage(false);
        try {
            // From pause: "shop" opens the shop over it, "menu" leaves for the menu.
            tapRegion(g, "13-2");
            g.frames(30);
            tapRegion(g, "022");
            g.frames(30);
            tapRegion(g, "pause015");
            g.frames(30);
            tapRegion(g, "022");
            g.frames(30);
            ShopGroup shop = find(stageRoot(), ShopGroup.class);
            assertNotNull(shop);
            tapHit(g, findRegion(shop, "chengjiu001"));
            until(g, () -> find(stageRoot(), ShopGroup.class) == null, 300);
            tapRegion(g, "pause003");
            until(g, () -> name(g).equals("MainMenu"), 300);
            g.frames(60);
            stageFromMenu(g);
            GPlayData.setLife(0);
            // The hero stays where the first wave shoots.
            until(g, () -> GScene.getUserPlane().getHp() <= 0, 8000);
            until(g, () -> findRegion(stageRoot(), "shengmin2") != null, 300);
            assertTrue(GScene.isGamePause());
            // Buying asks the billing stand-in; unpaid, the offer stays and the hero stays down.
            int toasts = ShadowToast.shownToastCount();
            tapHit(g, findRegion(stageRoot(), "022"));
            until(g, () -> ShadowToast.shownToastCount() > toasts, 300);
            g.frames(30);
            assertNotNull(findRegion(stageRoot(), "shengmin2"));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("购买"));
            assertEquals(0, GPlayData.getLife());
            assertTrue(GScene.getUserPlane().getHp() <= 0);
            assertTrue(GScene.isGamePause());
            // Its close leads to the menu.
            tapHit(g, findRegion(stageRoot(), "020"));
            until(g, () -> name(g).equals("MainMenu"), 300);
        } finally {
            System.out.println(GameRunner.dump());
        }
    }
}
