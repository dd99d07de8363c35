package com.selrelio.ultramanfly.gameLogic.scene;

import static com.selrelio.ultramanfly.gameLogic.scene.StagePlayTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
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
            // The hero is dragged into the enemy bullets coming down until one shoots it down.
            for (int i = 0; i < 5000 && GScene.getUserPlane().getHp() > 0; i++) {
                flyIntoNextBullet(g);
            }
            assertTrue(GScene.getUserPlane().getHp() <= 0);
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

    /**
     * One step of flying into the enemy bullets coming straight down: the hero waits 150 aside from
     * the lowest one's column (its own shots, fanned at most 8 degrees, then miss it), and when the
     * bullet (3.2 a frame) is 11 frames above the hero's hit area, a drag (its last move lands on
     * the 11th frame) puts the hero onto the column, below the point where its shots start.
     * A drag of d moves the hero by d * 680 / 480.
     */
    private static void flyIntoNextBullet(GameRunner g) throws Exception {
        UserPlane hero = GScene.getUserPlane();
        int[] area = hero.getHitArea()[0];
        float y = hero.getY() + area[1] + area[3] / 2f - 11 * 3.2f;
        Actor next = null;
        for (Actor b : GScene.getEnemyBullets().getChildren()) {
            if (b.getY() < y + 3.2f && (next == null || b.getY() > next.getY())) next = b;
        }
        float to = next == null ? hero.getX() : next.getY() >= y ? next.getX()
                : Math.abs(next.getX() - hero.getX()) < 140 ? next.getX() + (next.getX() < 340 ? 150 : -150) : hero.getX();
        int d = Math.round((to - hero.getX()) * GMain.GAME_WIDTH / 680);
        if (d == 0) {
            g.frames(1);
        } else {
            g.drag(240, 500, 240 + d, 500);
        }
    }
}
