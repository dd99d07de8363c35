package com.selrelio.ultramanfly.myUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.gameLogic.scene.GMainScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The controls of the gift offers and dialogs take taps at their centres, played from the start. */
@RunWith(RobolectricTestRunner.class)
public class DialogLayoutTest {
    static GameRunner g;

    @Test
    public void dialogControlsTakeTapsAtTheirCentres() throws Exception {
        toTitle();
        // The title's gift pack: buy answers unpaid, close re-offers, refuse closes both.
        centre("022");
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        centre("020");
        assertNotNull(find("tan2"));
        int toasts = ShadowToast.shownToastCount();
        centre("tan1");
        assertNull(find("tan2"));
        assertNull(find("022"));
        assertEquals(toasts, ShadowToast.shownToastCount());
        g.tap(240, 600);
        until(MainMenu.class, 600);
        if (find("qiandao003") != null) {
            centre("qiandao003");
            g.tap(240, 300);
            g.frames(30);
        }
        // Pay strategy A (a carrier channel): the hero's offer opens on start, buy left of cancel.
        GameMain.payType = GameMain.PAY_A;
        for (int i = 0; i < 3; i++) centre("renwuxuanze012");
        centre("renwuxuanze021");
        toasts = ShadowToast.shownToastCount();
        centre("021");
        assertNull(find("022"));
        assertEquals(toasts, ShadowToast.shownToastCount());
        if (find("tan1") != null) centre("tan1");
        centre("renwuxuanze021");
        centre("022");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) centre("renwuxuanze011");
        // A channel without its own exit dialog (sg.exitGameShow=true): the game's own; Cancel stays.
        GameMain.isExit = false;
        centre("exit");
        assertNotNull(find("006"));
        centre("006");
        assertNull(find("006"));
        assertFalse(g.activity.isFinishing());
        // With ads on, the timed gift of a stage: its close gives 10 crystals and goes on playing.
        GameMain.bestirAd = 1;
        centre("renwuxuanze021");
        until(RankSelectScreen.class, 900);
        centre("chuangguan039");
        until(GMainScene.class, 3000);
        for (int i = 0; i < 600 && !shows("Stage 1: "); i++) g.frames(1);
        g.tap(240, 424);
        g.frames(900);
        centre("9");
        int crystal = GPlayData.getCrystal();
        g.frames(200);
        centre("020");
        assertEquals(crystal + 10, GPlayData.getCrystal());
    }

    static void toTitle() throws Exception {
        g = GameRunner.start();
        until(KaiJi.class, 1500);
        g.frames(150);
    }

    static void toMainMenu() throws Exception {
        toTitle();
        centre("020");
        centre("tan1");
        g.tap(240, 600);
        until(MainMenu.class, 600);
    }

    static void until(Class<?> screen, int cap) throws InterruptedException {
        for (int i = 0; i < cap && (g.screen() == null || g.screen().getClass() != screen); i++) g.frames(1);
        assertEquals(screen, g.screen().getClass());
        g.frames(40);
    }

    static boolean shows(String text) throws Exception {
        return GameRunner.dump().contains(text);
    }

    /** Taps the centre of the topmost actor showing the region; that point must reach it. */
    static void centre(String region) throws Exception {
        g.frames(20);
        Actor a = find(region);
        assertNotNull(region + " not shown", a);
        Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        Actor hit = GameRunner.stage().hit(c.x, c.y, true);
        assertTrue(region + " at " + c + " covered by " + hit, hit != null && (hit == a || hit.isDescendantOf(a)));
        Vector2 s = GameRunner.stage().stageToScreenCoordinates(c.cpy());
        g.tap(s.x, s.y);
        g.frames(30);
    }

    static Actor find(String region) throws Exception {
        return find(GameRunner.stage().getRoot(), region, null);
    }

    private static Actor find(Actor actor, String region, Actor found) {
        if (!actor.isVisible()) return found;
        Drawable d = actor instanceof Image ? ((Image) actor).getDrawable()
                : actor instanceof Button ? ((Button) actor).getStyle().up : null;
        if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() instanceof TextureAtlas.AtlasRegion
                && ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) d).getRegion()).name.equals(region)) found = actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) found = find(child, region, found);
        }
        return found;
    }
}
