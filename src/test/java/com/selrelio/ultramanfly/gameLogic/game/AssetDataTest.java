package com.selrelio.ultramanfly.gameLogic.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.selrelio.ultramanfly.GPlayData;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

public class AssetDataTest {
    private static final String ASSETS = "src/main/assets/";

    private static FileHandle asset(String path) {
        return new FileHandle(new File(ASSETS + path));
    }

    @BeforeClass
    public static void readDb() throws Exception {
        DataInputStream in = new DataInputStream(new FileInputStream(ASSETS + "data/db.pak"));
        int n = GData.openPack(in);
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < n; i++) {
            String name = GData.files[i];
            names.add(name);
            if (name.equals("bullet")) GBulletData.loadData(in);
            else if (name.equals("plane")) GPlaneAniData.loadEnemyData(in);
            else if (name.equals("boss")) GPlaneAniData.loadBossData(in);
            else if (name.equals("enemy")) GEnemyData.loadData(in);
            else if (name.equals("upgrade")) GUpgradeData.loadData(in);
            else if (name.equals(GStrRes.getResName("achieve"))) GAchieveData.loadData(in);
            else if (name.equals("user")) GUserData.loadData(in);
        }
        assertEquals(-1, in.read());
        in.close();
        assertEquals(7, names.size());
    }

    @Test
    public void dbGivesPricesHeroShootersAndEnemies() {
        assertEquals(12000, GUpgradeData.getData(GUpgradeData.T_POWER).getPrice(3));
        assertEquals(44, GAchieveData.getDataLength());
        assertEquals("bullet10", GBulletData.getData(9).getAnimation());
        GPlayData.setCurPlane(2);
        int[] shooters = GUserData.getCurShooter();
        GShooterData[] sections = GShooterData.load(asset("shooters/user/user3.st"));
        for (int s : shooters) {
            assertTrue(s < sections.length);
        }
        assertEquals("e1", GEnemyData.getData(0).getShooters());
        assertNotNull(GPlaneAniData.getEnemy(GEnemyData.getData(5).getModel()));
    }

    @Test
    public void eachStageRunsItsEnemiesThenItsOwnBoss() {
        Set<Integer> bosses = new HashSet<Integer>();
        for (int rank = 1; rank <= 24; rank++) {
            GMapPlaneData[] map = GMapPlaneData.loadPlaneData(asset("map/" + rank + ".map"));
            GMapPlaneData last = map[map.length - 1];
            GEnemyData boss = GEnemyData.getData(last.getModel());
            assertTrue(boss.isBoss() && last.isWaitPrev());
            assertNotNull(GPlaneAniData.getBoss(boss.getModel()));
            bosses.add(last.getModel());
            for (int i = 0; i < map.length - 1; i++) {
                GEnemyData e = GEnemyData.getData(map[i].getModel());
                assertFalse(e.isBoss());
                assertNotNull(GShooterData.load(asset("shooters/" + e.getShooters() + ".st"))[0]);
                assertTrue(map[i].getPos() <= last.getPos());
            }
        }
        assertEquals(24, bosses.size());
        assertNotEquals(GMapPlaneData.loadPlaneData(asset("map/1.map")).length,
                GMapPlaneData.loadPlaneData(asset("map/24.map")).length);
        assertTrue(GEnemyData.getData(GMapPlaneData.loadPlaneData(asset("map/07hard.map"))[4].getModel()).isBoss());
    }
}
