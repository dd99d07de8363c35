package com.selrelio.ultramanfly.myUi;

import static com.selrelio.ultramanfly.myUi.MenuJobsTest.all;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.g;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.tap;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.toMainMenu;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.core.animation.GSimpleAnimation;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.StagePlayTest;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.RankSelectScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.RoleSelectScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.StrengthScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.WorldRankList;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.YHActiveScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.AboutGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.BroadcastGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.CGGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.ShopGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.TipGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The second menu set (gameLogic/ultraman/scene), reached through the exit dialog's OK. */
@RunWith(RobolectricTestRunner.class)
public class SecondMenuSetTest {

    @Test
    public void secondMenuSet() throws Exception {
        toMainMenu();
        // exitDialog(1) is the in-game pause's exit: a game was loaded, which made the user plane.
        GScene.createRoles();
        GPlayUI.screen = (GScreen) g.screen();
        GUITools.exitDialog(1);
        g.frames(30);
        tap("007");
        until(MainMenuScreen.class, 600);
        assertFalse(GameRunner.dump().contains("region=null"));

        // Customer service: the tip panel opens; its contact button dials and closes it.
        tap(StagePlayTest.find(GameRunner.stage().getRoot(), GSimpleAnimation.class));
        g.frames(30);
        assertTrue(shows(TipGroup.class));
        assertFalse(GameRunner.dump().contains("region=null"));
        tap("lianxi");
        g.frames(10);
        assertEquals(Intent.ACTION_DIAL, shadowOf(g.activity).getNextStartedActivity().getAction());
        assertFalse(shows(TipGroup.class));

        // The rank list opens; its back button returns to the menu.
        tap("010");
        until(WorldRankList.class, 300);
        assertFalse(GameRunner.dump().contains("region=null"));
        tap("008");
        until(MainMenuScreen.class, 300);

        // The shop: a pack asks the billing stand-in, which answers unpaid, and nothing is bought.
        tap("015");
        g.frames(60);
        assertTrue(shows(ShopGroup.class));
        boolean[] bought = GMessage.isBuyed.clone();
        tap("5");
        g.frames(30);
        tap("ctgm");
        g.frames(30);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(bought, GMessage.isBuyed);
        if (!all("ctqx").isEmpty()) tap("ctqx");
        tap("014");
        g.frames(60);
        assertFalse(shows(ShopGroup.class));

        // Help and notice open and close; the challenge stays locked before the first stage.
        tap("007");
        g.frames(60);
        assertTrue(shows(AboutGroup.class));
        tap("1");
        g.frames(60);
        assertFalse(shows(AboutGroup.class));
        tap("008");
        g.frames(60);
        assertTrue(shows(BroadcastGroup.class));
        tap("2");
        g.frames(60);
        assertFalse(shows(BroadcastGroup.class));
        tap("002");
        assertTrue(GameRunner.dump().contains("暂未开启"));
        assertEquals(MainMenuScreen.class, g.screen().getClass());

        // Start: the story (CGGroup), skipped, leads through YHActiveScreen's tips to role select,
        // whose attack goes to stage select; each back returns one step.
        tap("001");
        g.frames(60);
        assertTrue(shows(CGGroup.class));
        tap("003");
        until(YHActiveScreen.class, 300);
        for (int i = 0; i < 100 && g.screen().getClass() != RoleSelectScreen.class; i++) {
            g.tap(240, 424);
            g.frames(30);
        }
        until(RoleSelectScreen.class, 300);
        assertFalse(GameRunner.dump().contains("region=null"));
        tap("015");
        until(RankSelectScreen.class, 600);
        assertFalse(GameRunner.dump().contains("region=null"));
        // Its back: the gold button leaves straight along y with the bottom bar, x unchanged.
        Actor gold = ((RankSelectScreen) g.screen()).getBtnTuhaojin();
        float x = gold.getX(), y = gold.getY();
        tap("014");
        g.frames(15);
        assertTrue(gold.getY() != y);
        assertEquals(x, gold.getX(), 0.01f);
        until(RoleSelectScreen.class, 600);
        tap("014");
        until(MainMenuScreen.class, 600);

        // Past the first stage, the strengthen button opens the upgrades.
        GPlayData.setRank(2);
        tap("003");
        until(StrengthScreen.class, 300);
        assertFalse(GameRunner.dump().contains("region=null"));
        tap("014");
        until(MainMenuScreen.class, 600);
    }

    private static boolean shows(Class<?> type) throws Exception {
        return GameRunner.dump().contains(type.getName() + " ");
    }
}
