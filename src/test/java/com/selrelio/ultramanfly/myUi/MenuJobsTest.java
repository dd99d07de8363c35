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
import com.selrelio.ultramanfly.myGroup.Teach;
import com.selrelio.ultramanfly.myGroup.CG;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.pay_ShanDianGongJiZhe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The menu jobs of myUi, played from the start with taps. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    static GameRunner g;

    @Test
    public void menuJobs() throws Exception {
        toMainMenu();

        // Main menu: every region there, locked strengthen refused, achievements opens and comes back.
        assertFalse(GameRunner.dump().contains("region=null"));
        tap("renwuxuanze020");
        assertTrue(GameRunner.dump().contains("暂未开启"));
        assertEquals(MainMenu.class, g.screen().getClass());
        tap("renwuxuanze001");
        until(AchievementScreen.class, 100);
        tap("chengjiu001");
        until(MainMenu.class, 100);

        // Heroes: role 1 stays locked; roles 3 and 4 ask billing, which answers unpaid.
        tap("renwuxuanze012");
        assertTrue(GameRunner.dump().contains("第一关后开启"));
        assertTrue(GPlayData.roleIsLocked[1]);
        tap("renwuxuanze012");
        tap("renwuxuanze012");
        tap("022");
        g.frames(10);
        assertFalse(JiFei.isBuyed[11]);
        assertTrue(GPlayData.roleIsLocked[3]);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        tap("renwuxuanze012");
        tap("022");
        g.frames(10);
        assertFalse(JiFei.isBuyed[12]);
        assertTrue(GPlayData.roleIsLocked[4]);
        // The no-SDK mode, where pay_ShanDianGongJiZhe takes 40000 crystals instead of billing.
        GameMain.isNosdk = true;
        GPlayData.setCrystal(39999);
        new pay_ShanDianGongJiZhe();
        tap("022");
        assertTrue(GameRunner.dump().contains("宝石不足"));
        assertEquals(39999, GPlayData.getCrystal());
        assertTrue(GPlayData.roleIsLocked[4]);
        GPlayData.setCrystal(45000);
        tap("022");
        g.frames(10);
        assertFalse(GPlayData.roleIsLocked[4]);
        assertEquals(5000, GPlayData.getCrystal());
        GameMain.isNosdk = false;
    }

    /** Starts the game and taps through the title and the popups the first start shows. */
    static void toMainMenu() throws Exception {
        // A first start: the statics the tests change go back to what a new install holds.
        GPlayData.setRank(1);
        GPlayData.setScore(0);
        GPlayData.setCrystal(0);
        MainMenu.roleID = 0;
        Teach.teachIndex = 0;
        CG.isCG = false;
        g = GameRunner.start();
        until(KaiJi.class, 1500);
        g.frames(150);
        // The gift pack (pay_ChangWan or pay_ZiZun, drawn at random): buying is answered unpaid and
        // the pack stays; its close offers it again (CanRenJuJue), whose refusal closes both.
        tap("022");
        g.frames(30);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        tap("020");
        g.frames(30);
        tap("tan1");
        g.frames(30);
        assertNull(find(GameRunner.stage().getRoot(), "022", null));
        g.tap(240, 600);
        until(MainMenu.class, 600);
        g.frames(30);
        if (find(GameRunner.stage().getRoot(), "qiandao003", null) != null) {
            tap("qiandao003");
            g.tap(240, 300);
        }
        g.frames(20);
    }

    static void until(Class<?> screen, int cap) throws InterruptedException {
        for (int i = 0; i < cap && (g.screen() == null || g.screen().getClass() != screen); i++) g.frames(1);
        assertEquals(screen, g.screen().getClass());
        g.frames(40);
    }

    /** Taps the actor showing the region at the first point where no other actor covers it. */
    static void tap(String region) throws Exception {
        g.frames(20);
        tap(find(region));
    }

    static void tap(Actor a) throws Exception {
        Vector2 s = spot(a);
        if (s == null) {
            Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
            throw new AssertionError("covered: " + a + " at " + c + " by " + GameRunner.stage().hit(c.x, c.y, true));
        }
        Vector2 screen = GameRunner.stage().stageToScreenCoordinates(s.cpy());
        g.tap(screen.x, screen.y);
    }

    /** The first stage point, from the centre out, where a touch reaches the actor; null if covered. */
    static Vector2 spot(Actor a) throws Exception {
        for (float y = a.getHeight() / 2, dy = 0; dy < a.getHeight() / 2; dy += 1) {
            for (float x = a.getWidth() / 2, dx = 0; dx < a.getWidth() / 2; dx += 1) {
                for (float[] p : new float[][]{{x + dx, y + dy}, {x - dx, y + dy}, {x + dx, y - dy}, {x - dx, y - dy}}) {
                    Vector2 s = a.localToStageCoordinates(new Vector2(p[0], p[1]));
                    if (hits(a, s.x - 1, s.y - 1) && hits(a, s.x + 1, s.y + 1)) return s;
                }
            }
        }
        return null;
    }

    private static boolean hits(Actor a, float x, float y) throws Exception {
        Actor hit = GameRunner.stage().hit(x, y, true);
        return hit != null && (hit == a || hit.isDescendantOf(a));
    }

    /** The topmost visible actor that shows the region, first in drawing order among equals. */
    static Actor find(String region) throws Exception {
        Actor found = find(GameRunner.stage().getRoot(), region, null);
        assertNotNull(region, found);
        return found;
    }

    private static Actor find(Actor actor, String region, Actor found) {
        List<Actor> all = new ArrayList<>();
        all(actor, region, all);
        return all.isEmpty() ? found : all.get(all.size() - 1);
    }

    /** The visible actors showing the region, in drawing order. */
    static List<Actor> all(String region) throws Exception {
        List<Actor> all = new ArrayList<>();
        all(GameRunner.stage().getRoot(), region, all);
        return all;
    }

    private static void all(Actor actor, String region, List<Actor> all) {
        if (!actor.isVisible()) return;
        Drawable d = actor instanceof Image ? ((Image) actor).getDrawable()
                : actor instanceof Button ? ((Button) actor).getStyle().up : null;
        if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() instanceof TextureAtlas.AtlasRegion
                && ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) d).getRegion()).name.equals(region)) {
            all.add(actor);
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) all(child, region, all);
        }
    }
}
