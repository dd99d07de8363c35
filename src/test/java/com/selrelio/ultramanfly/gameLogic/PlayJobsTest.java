package com.selrelio.ultramanfly.gameLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.Bullet;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.LaserBullet;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.SpeedBullet;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.EnemyPlane;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.GroupPlane;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.PlaneEnum;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.game.GMapPlaneData;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

/** A stage played from the start: menu taps into GMainScene, then drags, pickups, hits and the UI buttons. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    private GameRunner g;

    private void waitFor(String screen, int cap) throws Exception {
        while (g.frame < cap && !g.screen().getClass().getSimpleName().equals(screen)) g.frames(10);
        assertEquals(screen, g.screen().getClass().getSimpleName());
    }

    private void enterStage() throws Exception {
        g = GameRunner.start();
        waitFor("KaiJi", 3000);
        g.frames(250);
        g.tap(394, 239); // gift pack: its close button
        g.frames(100);
        g.tap(240, 600);
        waitFor("MainMenu", 3500);
        g.frames(60);
        g.tap(88, 544); // the refusal dialog's refuse button
        g.frames(60);
        g.tap(212, 699); // sign-in reward
        g.frames(100);
        g.tap(240, 300); // the menu's teaching overlay
        g.frames(60);
        GUpgradeData.getData(1).setLevel(1); // the wing upgrade: the stage starts with wingmen
        g.tap(343, 775); // stage mode
        waitFor("RankSelectScreen", 5000);
        g.frames(100);
        g.tap(425, 821); // attack
        waitFor("GMainScene", 9000);
        g.frames(400);
        g.tap(240, 300); // the stage's story dialog
        g.frames(10);
    }

    private boolean waitUntil(java.util.function.BooleanSupplier c, int frames) throws Exception {
        for (int i = 0; i < frames && !c.getAsBoolean(); i++) g.frames(1);
        return c.getAsBoolean();
    }

    @Test
    public void playAStage() throws Exception {
        enterStage();
        UserPlane hero = GScene.getUserPlane();
        // The boss's map entry waits while an enemy lives: this one keeps the stage in its waves.
        EnemyPlane keeper = enemy(0, 650, 60);
        // Wingmen at wing level 1 shoot the laser (34) and track bullets (43); without the upgrade, none.
        assertEquals(2, hero.getWingPlane().length);
        assertTrue(bullets(90).containsAll(java.util.Arrays.asList("LaserBullet34", "TrackBullet43")));
        GUpgradeData.getData(1).setLevel(0);
        hero.changeModel(GPlayData.getCurPlane());
        hero.startShoot();
        assertEquals(0, hero.getWingPlane().length);
        Set<String> level0 = volley(hero);
        assertTrue(level0.size() > 0);

        // Flying: the drag moves the hero (x scaled 680/480), kept inside the play area.
        float x0 = hero.getX(), y0 = hero.getY();
        g.drag(240, 600, 140, 500);
        assertEquals(x0 - 100 * 680f / 480, hero.getX(), 0.5f);
        assertEquals(y0 - 100, hero.getY(), 0.5f);
        g.drag(240, 840, 240, 0);
        g.drag(20, 400, 470, 400);
        assertEquals(680, hero.getX(), 0.01f);
        assertEquals(0, hero.getY(), 0.01f);
        g.drag(240, 100, 0, 700);

        // Enemies come from the map, follow their script and shoot.
        assertTrue(waitUntil(() -> GScene.getEnemyPlanes().getChildren().size > 1, 1500));
        EnemyPlane e = (EnemyPlane) GScene.getEnemyPlanes().getChildren().get(1);
        assertTrue(e.getActions().size > 0);
        assertTrue(waitUntil(() -> GScene.getEnemyBullets().getChildren().size > 0, 900));

        // Death adds score and kills; the crystals it drops are pulled to the hero.
        int kills = GMap.getKillNum(), score = GPlayData.getScore(), crystal = GPlayData.getCrystal();
        e.reduceHp(e.getHp());
        g.frames(120);
        assertTrue(GMap.getKillNum() > kills);
        assertTrue(GPlayData.getScore() > score);
        assertTrue(GPlayData.getCrystal() > crystal);

        // Pickups: dropped at the hero, each is absorbed and applied.
        hero.setUnbeatbleTime(-1);
        int level = GPlayData.getLevel(), life = GPlayData.getLife(), shield = GPlayData.getShield(), bomb = GPlayData.getBomb();
        for (int type : new int[] { 1, 3, 4, 5 }) hero.dropGoods(type);
        g.frames(90);
        assertTrue(GPlayData.getLevel() > level);
        assertNotEquals(level0, volley(hero));
        assertEquals(shield + 1, GPlayData.getShield());
        assertEquals(life + 1, GPlayData.getLife());
        assertEquals(bomb + 1, GPlayData.getBomb());
        hero.dropGoods(2);
        g.frames(90);
        assertTrue(GPlayData.getLevel() >= 3);

        // Crystals 6-8 add by their rate; the box (9) does nothing without GPlayUI's in-game box.
        int[] gain = new int[4];
        hero.stopShoot();
        GScene.clearUserBullet();
        for (int type = 6; type <= 9; type++) {
            waitUntil(() -> GScene.getGoods().getChildren().size == 0, 300);
            crystal = GPlayData.getCrystal();
            hero.dropGoods(type);
            waitUntil(() -> GScene.getGoods().getChildren().size == 0, 300);
            gain[type - 6] = GPlayData.getCrystal() - crystal;
        }
        System.out.println("PLAY crystal gains " + java.util.Arrays.toString(gain));
        // The stage goes on meanwhile (enemy crystals, a bonus stage), so only the pickups are sure.
        assertTrue(gain[0] > 0 && gain[1] > 0);
        assertEquals(null, com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI.inGameBox);
        hero.startShoot();

        // Hero bullets hit an enemy in their way.
        e = enemy(0, hero.getX(), hero.getY() - 150);
        // The stage may have reached its boss warning meanwhile, which stops the hero's guns.
        hero.setCanShoot(true);
        hero.startShoot();
        final EnemyPlane shotAt = e;
        assertTrue(waitUntil(() -> shotAt.getHp() < 100000, 120));

        // Level 3 of plane 1 fires a laser whose data lets it pierce: an enemy behind another is hurt.
        EnemyPlane back = enemy(0, hero.getX(), hero.getY() - 300);
        g.frames(30);
        LaserBullet laser = null;
        for (Actor a : GScene.getUserBullets().getChildren()) if (a instanceof LaserBullet) laser = (LaserBullet) a;
        assertTrue(laser != null && laser.canThrough());
        assertTrue(back.getHp() < 100000);
        e.reduceHp(e.getHp());
        back.reduceHp(back.getHp());

        // Enemy patterns by their shooter files: track (e4), speed (e5), parent (e6) bursting into e2's bullets.
        GScene.clearEnemyBullet();
        EnemyPlane[] shooters = { enemy(3, 150, 100), enemy(4, 340, 100), enemy(5, 530, 100) };
        for (EnemyPlane p : shooters) p.startShoot();
        Set<String> kinds = new TreeSet<>();
        SpeedBullet sb = null;
        for (int i = 0; i < 150; i++) {
            g.frames(1);
            for (Actor a : GScene.getEnemyBullets().getChildren()) {
                kinds.add(a.getClass().getSimpleName() + ((Bullet) a).getModel());
                if (sb == null && a instanceof SpeedBullet) sb = (SpeedBullet) a;
            }
        }
        System.out.println("PLAY enemy bullets " + kinds);
        assertTrue(kinds.containsAll(java.util.Arrays.asList("TrackBullet3", "SpeedBullet4", "ParentBullet2", "CommonBullet1")));
        for (EnemyPlane p : shooters) p.reduceHp(p.getHp());
        GScene.clearEnemyBullet();

        // A group entry of the map: its planes all added, each offX/offY further than the last.
        GMapPlaneData entry = new GMapPlaneData();
        entry.setModel(0); entry.setNum(3); entry.setX(100); entry.setY(-50); entry.setOffX(40); entry.setOffY(-20);
        entry.setAction("enemy_down"); entry.setDelay(5);
        int before = GScene.getEnemyPlanes().getChildren().size;
        new GroupPlane().init(PlaneEnum.enemy, entry);
        com.badlogic.gdx.utils.SnapshotArray<Actor> planes = GScene.getEnemyPlanes().getChildren();
        assertEquals(before + 3, planes.size);
        Actor[] group = { planes.get(before), planes.get(before + 1), planes.get(before + 2) };
        for (int i = 1; i < 3; i++) {
            assertEquals(40 * GMap.RATE, group[i].getX() - group[i - 1].getX(), 0.01f);
            assertEquals(-20, group[i].getY() - group[i - 1].getY(), 0.01f);
        }
        for (Actor p : group) ((EnemyPlane) p).reduceHp(((EnemyPlane) p).getHp());

        // The shield button: one shield used, enemy bullets turn to crystals.
        EnemyPlane gunner = enemy(1, hero.getX(), 100);
        gunner.startShoot();
        assertTrue(waitUntil(() -> GScene.getEnemyBullets().getChildren().size > 0, 900));
        gunner.reduceHp(gunner.getHp());
        shield = GPlayData.getShield();
        Actor[] shot = GScene.getEnemyBullets().getChildren().toArray(Actor.class);
        g.tap(441, 816);
        assertEquals(shield - 1, GPlayData.getShield());
        // (A bullet freed to its pool may be fired again by a wave at once; the next frame turns it too.)
        assertTrue(waitUntil(() -> java.util.Arrays.stream(shot).noneMatch(a -> a.getParent() == GScene.getEnemyBullets()), 5));
        g.frames(120);

        // An enemy bullet on the hero: the shield holds (no life lost, 3 s unbeatable).
        // (The waves fire meanwhile: a stray bullet may take a shield or a life too.)
        GPlayData.setShield(5);
        hero.setUnbeatbleTime(0);
        shield = GPlayData.getShield();
        life = GPlayData.getLife();
        hitHero(hero);
        assertTrue(GPlayData.getShield() < shield);
        assertEquals(life, GPlayData.getLife());
        assertTrue(hero.isUnbeatble());
        // A shield left takes the next hit too; with none left a life goes and the hero is reborn.
        System.out.println("PLAY shields left " + GPlayData.getShield());
        for (int i = 0; i < 3 && GPlayData.getLife() >= life; i++) {
            g.frames(90);
            hero.setUnbeatbleTime(0);
            GPlayData.setShield(0);
            hitHero(hero);
        }
        assertTrue(GPlayData.getLife() < life);
        assertTrue(hero.isReborn() && hero.isUnbeatble());
        g.frames(200);

        // The bomb button: one bomb used, enemy bullets cleared, every enemy damaged.
        e = enemy(0, 340, 200);
        bomb = GPlayData.getBomb();
        g.tap(38, 816);
        assertEquals(bomb - 1, GPlayData.getBomb());
        assertTrue(waitUntil(() -> GScene.getEnemyBullets().getChildren().size == 0, 120));
        final EnemyPlane target = e;
        assertTrue(waitUntil(() -> target.getHp() < 100000 - 4000, 900));
        target.reduceHp(target.getHp());
        g.frames(200);

        // With none left the offer (pay_DaZhaox5) pauses the game; unpaid, no bomb is granted.
        // (The bomb also killed the boss: the stage is passed and bombs are locked, so unlock them.)
        com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI.setCanBomb(true);
        GPlayData.setBomb(0);
        g.tap(38, 816);
        assertTrue(GScene.isGamePause());
        g.frames(60);
        assertEquals(0, GPlayData.getBomb());
    }

    private EnemyPlane enemy(int model, float x, float y) {
        EnemyPlane p = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
        p.init(model);
        p.setHp(100000);
        p.setPosition(x, y);
        GScene.addPlane(p);
        return p;
    }

    /** Brings the bullets of a new shooter onto the hero until one hits (a freed bullet may be fired again by anyone). */
    private void hitHero(UserPlane hero) throws Exception {
        EnemyPlane shooter = enemy(0, 340, 100);
        shooter.startShoot();
        int shield = GPlayData.getShield(), life = GPlayData.getLife();
        for (int i = 0; i < 300 && shield == GPlayData.getShield() && life == GPlayData.getLife(); i++) {
            for (Actor b : GScene.getEnemyBullets().getChildren()) {
                b.clearActions();
                b.setPosition(hero.getX(), hero.getY());
            }
            g.frames(1);
        }
        shooter.reduceHp(shooter.getHp());
    }

    /** The kinds and models of the user bullets seen over the given frames. */
    private Set<String> bullets(int frames) throws Exception {
        Set<String> s = new TreeSet<>();
        for (int i = 0; i < frames; i++) {
            g.frames(1);
            for (Actor a : GScene.getUserBullets().getChildren()) s.add(a.getClass().getSimpleName() + ((Bullet) a).getModel());
        }
        System.out.println("PLAY user bullets " + s);
        return s;
    }

    /** The kinds and offsets of the hero's bullets fired over half a second. */
    private Set<String> volley(UserPlane hero) throws Exception {
        GScene.clearUserBullet();
        g.frames(30);
        Set<String> s = new TreeSet<>();
        for (Actor a : GScene.getUserBullets().getChildren()) s.add(a.getClass().getSimpleName() + ((Bullet) a).getModel() + "@" + (int) (a.getX() - hero.getX()));
        System.out.println("PLAY volley " + s);
        return s;
    }
}
