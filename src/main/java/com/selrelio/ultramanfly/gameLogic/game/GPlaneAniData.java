package com.selrelio.ultramanfly.gameLogic.game;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * How an enemy or boss model looks and where it can be hit, from the "plane" and "boss" sections
 * of data/db.pak. GEnemyData.getModel() indexes these records.
 *
 * Layout of each section (big-endian, as DataOutputStream writes it):
 *   short count
 *   count records, each:
 *     UTF  pack        animation pack (writeUTF), e.g. "dijiall"
 *     UTF  animation   animation in the pack, e.g. "g_0"
 *     UTF  effect      particle that follows the plane, "" for none
 *     short hitedX, short hitedY   offset of the point where hits show
 *     byte n, then n hit areas of 4 shorts: x, y, w, h (offsets from the plane's position)
 *     boss section only: byte n2, then n2 hit areas of 4 shorts (the area after the first AI change)
 */
public class GPlaneAniData {
	private static GPlaneAniData[] enemyData;
	private static GPlaneAniData[] bossData;

	private String pack;
	private String animation;
	private String effect;
	private int hitedX, hitedY;
	private int[][] hitArea;
	private int[][] hitArea2;

	public static void loadEnemyData(DataInputStream in) throws IOException {
		enemyData = load(in, false);
	}

	public static void loadBossData(DataInputStream in) throws IOException {
		bossData = load(in, true);
	}

	private static GPlaneAniData[] load(DataInputStream in, boolean isBoss) throws IOException {
		GPlaneAniData[] data = new GPlaneAniData[in.readShort()];
		for (int i = 0; i < data.length; i++) {
			GPlaneAniData d = new GPlaneAniData();
			d.pack = in.readUTF();
			d.animation = in.readUTF();
			d.effect = in.readUTF();
			d.hitedX = in.readShort();
			d.hitedY = in.readShort();
			d.hitArea = readAreas(in);
			d.hitArea2 = isBoss ? readAreas(in) : d.hitArea;
			data[i] = d;
		}
		return data;
	}

	private static int[][] readAreas(DataInputStream in) throws IOException {
		int[][] areas = new int[in.readByte()][4];
		for (int[] area : areas) {
			for (int j = 0; j < 4; j++) {
				area[j] = in.readShort();
			}
		}
		return areas;
	}

	public static GPlaneAniData getEnemy(int model) {
		return enemyData[model];
	}

	public static GPlaneAniData getBoss(int model) {
		return bossData[model];
	}

	public String getPack() {
		return pack;
	}

	public String getAnimation() {
		return animation;
	}

	public String getEffect() {
		return effect;
	}

	public int getHitedX() {
		return hitedX;
	}

	public int getHitedY() {
		return hitedY;
	}

	public int[][] getHitArea() {
		return hitArea;
	}

	public int[][] getHitArea2() {
		return hitArea2;
	}
}
