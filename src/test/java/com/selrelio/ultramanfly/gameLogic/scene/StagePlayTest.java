package com.selrelio.ultramanfly.gameLogic.scene;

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
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Boss;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.TeachGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.CountBoard;
import com.selrelio.ultramanfly.jifei.gouGuanJiangLi;
import com.selrelio.ultramanfly.myGroup.LandRewardGroup;
import com.selrelio.ultramanfly.myGroup.PauseGroup;
import com.selrelio.ultramanfly.myGroup.ShopGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** A stage played from the start: pause, boss, clear, achievements. Helpers shared by the play tests here. */
@RunWith(RobolectricTestRunner.class)
public class StagePlayTest {

    @Test
    public void rankStageFromPauseThroughBossToClear() throws Exception {
        GameRunner g = enterStage(false);
        try {
            // Pause: the play stops, resume goes on after the count.
            tapRegion(g, "13-2");
            int pos = GMap.getMapPos();
            PauseGroup pause = find(GameRunner.stage().getRoot(), PauseGroup.class);
            assertNotNull(pause);
            assertTrue(GScene.isGamePause());
            g.frames(60);
            assertEquals(pos, GMap.getMapPos());
            // The gift pack offered with the pause: buying asks the billing stand-in (unpaid).
            tapRegion(g, "022");
            g.frames(30);
            tapRegion(g, "pause002");
            until(g, () -> !GScene.isGamePause(), 1500);
            g.frames(30);
            assertTrue(GMap.getMapPos() > pos);
            // The background scrolls at 100 px/s: 60 frames of 16 ms move it 96 px.
            assertEquals(96, bgScroll(g, 60), 2);

            // Boss: it comes with the warning, enters untouchable while the hero holds fire.
            until(g, () -> GMap.boss != null, 3000);
            Boss boss = GMap.boss;
            g.frames(1);
            assertEquals(boss, GPlayData.getBoss());
            assertFalse(GScene.getUserPlane().getCanShoot());
            assertTrue(boss.isTransform());
            until(g, () -> GScene.getUserPlane().getCanShoot(), 3000);
            g.frames(1);
            assertFalse(boss.isTransform());
            // Its hp phase: at half hp it transforms (goods drop, bullets cleared), then changes AI.
            int goods = GScene.getGoods().getChildren().size;
            boss.reduceHp(boss.getHp() - boss.getHpMax() / 2);
            g.frames(2);
            assertEquals(boss.getHpMax() / 2, boss.getTranformHp());
            assertTrue(GScene.getGoods().getChildren().size >= goods + 2);
            float y = boss.getY();
            until(g, () -> boss.getY() != y, 2000);
            // Its defeat; the kill reaching 500 and the score passing 100000 complete achievements.
            GPlayData.setKillNum(499);
            GPlayData.setScore(99999);
            assertFalse(GAchieveData.getData(10).isCompleted() || GAchieveData.getData(16).isCompleted());
            boss.reduceHp(boss.getHp());
            assertNull(GPlayData.getBoss());
            assertTrue(GPlayData.getScore() > 99999);
            assertTrue(GAchieveData.getData(10).isCompleted());
            assertTrue(GAchieveData.getData(16).isCompleted());

            // Stage clear: the bonus crystal stage, then the result. Played as the last rank (24):
            // the rank wraps to 1 in a new playthrough, saved, and the ending CG comes first.
            until(GScene::isBonusMode, 2000, g);
            assertTrue(GScene.getGoods().getChildren().size >= 30);
            assertTrue(GAchieveData.getData(0).isCompleted());
            GPlayData.setRank(24);
            until(g, () -> name(g).equals("EndCGScreen"), 2000);
            Actor ending = findRegion(stageRoot(), "001");
            assertEquals("0.0 0.0 480.0 848.0", ending.getX() + " " + ending.getY() + " " + ending.getWidth() + " " + ending.getHeight());
            assertEquals(1, GPlayData.getRank());
            assertEquals(1, GPlayData.getTimes());
            GPlayData.setRank(7);
            GPlayData.setTimes(0);
            GRecord.readRecord(0, null);
            assertEquals(1, GPlayData.getRank());
            assertEquals(1, GPlayData.getTimes());
            assertTrue(GAchieveData.getData(10).isCompleted() && GAchieveData.getData(16).isCompleted());
            // A tap: RankUpScreen, as the world-rank place changed; its continue leads to the tally.
            g.frames(60);
            g.tap(240, 424);
            until(g, () -> name(g).equals("RankUpScreen"), 300);
            g.frames(60);
            GameMain.bestirAd = 1;
            g.tap(343, 775);
            until(g, () -> name(g).equals("RankCountScreen"), 600);
            CountBoard board = find(stageRoot(), CountBoard.class);
            assertEquals(GPlayData.getKillNum(), board.getNum1());
            assertEquals(GMap.curRankTotCrystal, board.getNum2());
            assertEquals(GPlayData.getScore(), board.getNum3());
            // With ads on, the in-game box opens over the tally; a tap with no box left closes it.
            assertEquals(1, gouGuanJiangLi.num);
            Actor box = findRegion(stageRoot(), "ggnew7");
            assertNotNull(box);
            g.frames(60);
            g.tap(240, 100);
            until(g, () -> box.getStage() == null, 300);
        } finally {
            System.out.println(GameRunner.dump());
        }
    }

    /** How far the stage's background (GMap.bg) scrolls in the given frames. */
    static int bgScroll(GameRunner g, int frames) throws Exception {
        Field bgField = GMap.class.getDeclaredField("bg");
        bgField.setAccessible(true);
        Object bg = bgField.get(null);
        Field index = bg.getClass().getDeclaredField("bgIndex"), loopH = bg.getClass().getDeclaredField("loopH");
        index.setAccessible(true);
        loopH.setAccessible(true);
        int start = index.getInt(bg);
        g.frames(frames);
        return Math.floorMod(index.getInt(bg) - start, loopH.getInt(bg));
    }

    static GameRunner enterMenu() throws Exception {
        GameRunner g = GameRunner.start();
        until(g, () -> name(g).equals("KaiJi"), 2000);
        g.frames(60);
        g.tap(394, 239);
        g.frames(30);
        g.tap(240, 600);
        until(g, () -> name(g).equals("MainMenu"), 300);
        g.frames(60);
        g.tap(88, 544);
        g.frames(30);
        if (find(stageRoot(), LandRewardGroup.class) != null) {
            g.tap(212, 699);
            g.frames(30);
        }
        return g;
    }

    static GameRunner enterStage(boolean bossMode) throws Exception {
        GPlayData.setRank(1);
        GPlayData.setTimes(0);
        GameRunner g = enterMenu();
        stageFromMenu(g);
        return g;
    }

    static void stageFromMenu(GameRunner g) throws Exception {
        for (int i = 0; i < 5 && !name(g).equals("RankSelectScreen"); i++) {
            if (findRegion(stageRoot(), "renwuxuanze021") != null) {
                tapRegion(g, "renwuxuanze021");
            } else {
                g.tap(343, 775);
            }
            g.frames(40);
        }
        until(g, () -> name(g).equals("RankSelectScreen"), 300);
        g.frames(60);
        tapRegion(g, "chuangguan039");
        until(g, () -> name(g).equals("GMainScene"), 3000);
        until(g, () -> find(stageRoot(), TeachGroup.class) != null, 600);
        g.tap(240, 424);
    }

    static String name(GameRunner g) {
        return g.screen() == null ? "" : g.screen().getClass().getSimpleName();
    }

    static Group stageRoot() {
        try {
            return GameRunner.stage().getRoot();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void until(BooleanSupplier done, int cap, GameRunner g) throws Exception {
        until(g, done, cap);
    }

    static void until(GameRunner g, BooleanSupplier done, int cap) throws Exception {
        for (int i = 0; i < cap && !done.getAsBoolean(); i++) {
            g.frames(1);
        }
        assertTrue("waited " + cap + " frames at " + name(g), done.getAsBoolean());
    }

    public static <T extends Actor> T find(Actor actor, Class<T> type) {
        if (type.isInstance(actor) && actor.isVisible()) return type.cast(actor);
        if (actor instanceof Group && actor.isVisible()) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Actor findRegion(Actor actor, String region) {
        if (!actor.isVisible()) return null;
        Drawable d = actor instanceof Image ? ((Image) actor).getDrawable()
                : actor instanceof Button ? ((Button) actor).getStyle().up : null;
        if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() instanceof TextureAtlas.AtlasRegion
                && ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) d).getRegion()).name.equals(region)) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = findRegion(child, region);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a point of the actor that the stage's hit gives to it (placeholders overlap). */
    static void tapHit(GameRunner g, Actor a) throws Exception {
        assertNotNull(a);
        for (int y = 1; y < a.getHeight(); y += 4) {
            for (int x = 1; x < a.getWidth(); x += 4) {
                Vector2 p = a.localToStageCoordinates(new Vector2(x, y));
                Actor hit = GameRunner.stage().hit(p.x, p.y, true);
                if (hit != null && (hit == a || hit.isDescendantOf(a))) {
                    g.tap(p.x, p.y);
                    return;
                }
            }
        }
        throw new AssertionError("no point of " + a + " is hit");
    }

    static void tapRegion(GameRunner g, String region) throws Exception {
        Actor a = findRegion(stageRoot(), region);
        assertNotNull("no actor with region " + region, a);
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        g.tap(p.x, p.y);
    }
}
