package com.selrelio.ultramanfly.myGroup;

import static com.selrelio.ultramanfly.myGroup.MenuExtrasTest.find;
import static com.selrelio.ultramanfly.myGroup.MenuExtrasTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.atmjjw.MainActivityrt;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.AchievementScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.my.GG.OpenTimeBox;
import com.selrelio.ultramanfly.my.GG.Time;
import com.selrelio.ultramanfly.myUi.KaiJi;
import com.selrelio.ultramanfly.myUi.MainMenu;
import com.selrelio.ultramanfly.myUi.RankSelectScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class BoxTutorialScreensTest {

    @Test
    public void timedBoxesTutorialShopBackAndSecondMenus() throws Exception {
        GameRunner game = GameRunner.start();
        Field settings = MainActivityrt.unity.getClass().getDeclaredField("settings");
        settings.setAccessible(true);
        ((Properties) settings.get(MainActivityrt.unity)).setProperty("bestirAd", "1");
        while (!(game.screen() instanceof KaiJi) && game.frame < 2000) game.frames(10);
        game.frames(30);
        tap(game, "020", 0.1f, 0.5f);
        tap(game, "tan3", 0.1f, 0.5f);
        game.tap(240, 600);
        while (!(game.screen() instanceof MainMenu) && game.frame < 3000) game.frames(10);
        game.frames(30);
        int left = Time.timeToMiao(Time.timeNum[1]);
        for (int i = 0; i < 200 && Time.timeToMiao(Time.timeNum[1]) == left; i++) game.frames(5);
        assertEquals(left - 1, Time.timeToMiao(Time.timeNum[1]));
        tap(game, "qiandao003");
        game.tap(240, 400);
        game.frames(30);

        // The timed boxes: the 2-hour box's short first countdown has ended, so it opens for 500
        // crystals and grants its reward on a tap once the opening animation ends.
        tap(game, "main_box");
        assertTrue(ShopGroup.isInShop);
        GPlayData.setCrystal(600);
        int bombs = GPlayData.getBomb();
        tap(game, "ggnew10");
        assertEquals(100, GPlayData.getCrystal());
        for (int i = 0; i < 100 && GPlayData.getBomb() == bombs; i++) game.tap(240, 424);
        assertTrue(GPlayData.getBomb() > bombs);
        assertEquals(1, OpenTimeBox.timeInfo[0]);

        // The next opening asks the ad stand-in, which shows none: the box stays closed.
        int crystal = GPlayData.getCrystal();
        tap(game, "ggnew11");
        game.frames(10);
        assertEquals(1, OpenTimeBox.timeInfo[0]);
        assertEquals(crystal, GPlayData.getCrystal());
        assertNotNull(find("ggnew11"));
        tap(game, "back");
        assertFalse(ShopGroup.isInShop);
        assertNull(find("ggnew17"));

        // The shop's back button closes the shop (once the gift pack the shop offers on opening
        // is closed: its full-screen backdrop takes every tap while it shows).
        tap(game, "renwuxuanze010");
        assertTrue(ShopGroup.isInShop);
        tap(game, "chengjiu001");
        assertTrue(ShopGroup.isInShop);
        tap(game, "020", 0.1f, 0.5f);
        if (find("tan3") != null) tap(game, "tan3", 0.9f, 0.5f);
        tap(game, "chengjiu001");
        game.frames(60);
        assertFalse(ShopGroup.isInShop);
        assertNull(find("chengjiu001"));

        // The story plays the first time the player starts; it is saved as seen and leads on to
        // stage select; the next start goes straight there.
        assertFalse(CG.isCG);
        tap(game, "renwuxuanze021");
        assertTrue(game.screen() instanceof CG);
        CG.isCG = false;
        GRecord.readRecord(0, null);
        assertTrue(CG.isCG);
        while (!(game.screen() instanceof RankSelectScreen) && game.frame < 5000) game.frames(10);
        assertTrue(game.screen() instanceof RankSelectScreen);
        game.frames(60);
        tap(game, "chengjiu001");
        while (!(game.screen() instanceof MainMenu) && game.frame < 6000) game.frames(10);
        game.frames(30);
        tap(game, "renwuxuanze021");
        game.frames(60);
        assertTrue(game.screen() instanceof RankSelectScreen);
        tap(game, "chengjiu001");
        while (!(game.screen() instanceof MainMenu) && game.frame < 7000) game.frames(10);
        game.frames(30);

        // The menu hint (shown by the result screen through MainMenu.teach) appears after its
        // second's delay; its step is passed once and saved.
        assertEquals(0, Teach.teachIndex);
        MainMenu.teach.TeachUpDate();
        assertFalse(shows(TeachGroup_Me.class));
        game.frames(80);
        assertTrue(shows(TeachGroup_Me.class));
        MainMenu.teach.eveButtonDown();
        game.frames(5);
        assertFalse(shows(TeachGroup_Me.class));
        Teach.teachIndex = 0;
        GRecord.readRecord(0, null);
        assertEquals(1, Teach.teachIndex);

        // The second menu set: the pause exit dialog's OK (exitDialog(1)) leads to MainMenuScreen.
        GPlayUI.screen = (GScreen) game.screen();
        GUITools.exitDialog(1);
        game.frames(30);
        tap(game, "007");
        while (!(game.screen() instanceof MainMenuScreen) && game.frame < 8000) game.frames(10);
        assertTrue(game.screen() instanceof MainMenuScreen);
        game.frames(60);

        // Its sound switch silences music and sounds and back (the flag is not in the record).
        assertFalse(GPlayData.getIsSilence());
        tap(game, "005");
        assertTrue(GPlayData.getIsSilence());
        assertNotNull(find("005-2"));
        tap(game, "005-2");
        assertFalse(GPlayData.getIsSilence());
        assertNull(find("005-2"));

        // Its achievement button opens the second set's achievement screen.
        tap(game, "006");
        while (!(game.screen() instanceof AchievementScreen) && game.frame < 9000) game.frames(10);
        assertTrue(game.screen() instanceof AchievementScreen);
    }

    private static boolean shows(Class<?> type) throws Exception {
        return shows(GameRunner.stage().getRoot(), type);
    }

    private static boolean shows(Actor actor, Class<?> type) {
        if (!actor.isVisible()) return false;
        if (type.isInstance(actor)) return true;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) if (shows(child, type)) return true;
        }
        return false;
    }
}
