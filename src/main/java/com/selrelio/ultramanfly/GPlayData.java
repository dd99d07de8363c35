/*
 * Holds the player's run and profile state in static fields and serializes it into the save
 * record. Kill, score and crystal counters report GAchieveData entries once they cross thresholds.
 * updatePlayData recomputes the derived stats (crystal rate, wing, power, burst time, shield cap,
 * bomb power) from GUpgradeData levels. writePlayData/readPlayData and
 * writePlayDateEx/readPlayDataEx are two matched pairs whose field order and widths must stay
 * identical, and GRecord calls them in a fixed order among other sections. Level changes notify
 * GUserData, and shield changes refresh the live user plane from GScene.
 */
package com.selrelio.ultramanfly;

import com.selrelio.ultramanfly.gameLogic.flyer.plane.Boss;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUpgradeData;
import com.selrelio.ultramanfly.gameLogic.game.GUserData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.RoleSelectScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DebugTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.LandTimeUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Calendar;

public class GPlayData {

	static boolean isPartPay = false;	//判断是否购买过月卡

	public static final byte VERSION = 1;

	/**
	 * ATTACK is both the base added to power and the percentage scale in the attack formulas, so
	 * getAttack reduces to power + 100. BOMB_ATTACK scales the bomb formula, and SHIELD_MAX seeds
	 * shieldMax until updateShieldMax runs.
	 */
	public static final int ATTACK = 100,
			BOMB_ATTACK = 5000, // 保险
			BURST_TIME = 3, MAX_LEVEL = 4, RANK_COUNT = 24, SHIELD_MAX = 5;
	private static boolean isSilence; // 静音

	public static boolean isFirstPay = true;
	public static int rebonLife=0;
	public static boolean isPlay = false;
	public static boolean isActivitySubmit = false;//是否领取了活动
	public static int dayPay=0;
	public static int RebonNum=0;
	public static int buyTHJNum=0;
	public static int is12rebonLife =0;
	public static int isEveryDayComeSecond=0;//每天登录
	private static int times = 0;
	private static boolean isGot360Gift = false;//已经领取过360礼包

	/**
	 * Index 0 starts unlocked and indices 1 to 4 start locked. Only indices 0 to 3 go through
	 * readPlayData/writePlayData; index 4 is stored in the extended section.
	 */
	public static boolean[] roleIsLocked = { false, true, true, true, true };

	public static int rank = 1;// 游戏难度：从1打到24个难度

	private static int killNum; // 击杀的数量
	private static int bossRank = 1;
	/**
	 * crystal100 carries the fractional crystal bonus, in hundredths, between addCrystalWithRate
	 * calls. crystal is the spendable balance, while totalCrystal changes only through addCrystal
	 * and setTotalCrystal and drives the achievement thresholds.
	 */
	private static int score = 0, // 分数
			life = 2, crystal, crystal100 = 0, totalCrystal, shield = 0, // 护盾
			bomb = 0, level = 0, curPlane, shieldMax = SHIELD_MAX, // 护盾最大
			power = 0, // 主机攻击力
			wingLevel = 0, wingPower = 0;
	private static int burstTime = BURST_TIME, bombPower = 3, // 保险攻击力
			crystalRate = 0, startLevel;
	private static int judgeBuyNumber = 0;// 判断购买月卡高级月卡次数（判断是否显示弹框）
	private static int channel = 0; 
	private static byte saveVersion = VERSION;

	private static String userName = "";
	private static int userId = 30;
	// 记录保险使用情况
	private static byte[] bombUse = new byte[5];
	/**
	 * Only the first 12 entries are saved and restored, although setBossDiff and getBossDiff
	 * accept any index below 50.
	 */
	public static byte[] bossDiff = new byte[50];

	/**
	 * All 20 flags are written and read in sequence, so changing the array length shifts every
	 * later field in the record.
	 */
	private static boolean[] isTeached = new boolean[20];

	public static boolean getIsTeached(int index) {
		return isTeached[index];
	}

	public static int getIsTeachedLenth() {
		return isTeached.length;
	}

	public static void setIsTeached(int index, boolean flag) {
		isTeached[index] = flag;
	}

	/**
	 * 全局Boss
	 */
	private static Boss boss;

	public static Boss getBoss() {
		return boss;
	}

	public static void setBoss(Boss boss) {
		GPlayData.boss = boss;
	}

	/**
	 * Boss难度
	 */

	public static byte getBossDiff(int diffRank) {
		return bossDiff[diffRank];
	}

	private static boolean canOpen = false;

	public static void checkBossDiff(int diffRank) {
    }

	public static int addBomb() {
		return ++bomb;
	}

	// 用保险记录
	public static void addBombUse() {
		// bombUse holds one counter per plane indexed by curPlane, so curPlane must stay within 0
		// to 4. The counter stops at Byte.MAX_VALUE instead of wrapping negative.
		if (bombUse[curPlane] < Byte.MAX_VALUE) {
			bombUse[curPlane]++;
		}
		// The loop stops at the first plane with fewer than 3 uses. Reaching the last index
		// therefore means all five planes have at least 3, which completes achievement entry 9,
		// and this repeats on every later call.
		for (int i = 0; i < bombUse.length; i++) {

			DebugTools.log(3, bombUse[i] + "");
			if (bombUse[i] < 3) {
				break;
			}
			if (i == bombUse.length - 1) {
				GAchieveData.complete(9);
			}
		}
	}

	public static void addBuyNumber()
	{
		judgeBuyNumber++;//购买月卡次数
	}
	
	// 增加水晶数
	public static void addCrystal(int count) {
		// Both balances move together, so a negative count also lowers totalCrystal. Each
		// threshold check fires on every call once passed, so GAchieveData.complete receives
		// repeated calls.
		crystal += count;
		totalCrystal += count;

		if (totalCrystal >= 10000) {
			GAchieveData.complete(13);
		}
		if (totalCrystal >= 50000) {
			GAchieveData.complete(14);
		}
		if (totalCrystal >= 100000) {
			GAchieveData.complete(15);
		}
	}

	// 增加水晶数
	public static void addCrystalWithRate(int count) {
		// Adds count plus crystalRate percent of it, carrying the remainder in crystal100. With
		// crystalRate 40 and count 7, rated is 280, so 9 crystals are added and 80 is carried; a
		// second call of 7 raises the carry to 160, which pays one extra crystal and leaves 60.
		int rated = count * crystalRate;
		addCrystal(rated / 100 + count);
		crystal100 += rated % 100;

		// At most 99 is carried per call, so one subtraction keeps crystal100 below 100.
		if (crystal100 >= 100) {
			addCrystal(1);
			crystal100 -= 100;
		}
	}

	public static void addKillNum() {
		// As with crystals, every kill past 500, 1000 or 2000 calls GAchieveData.complete again
		// for entries 10, 11 and 12, not only the kill that crosses the threshold.
		++killNum;
		if (killNum >= 500) {
			GAchieveData.complete(10);
		}
		if (killNum >= 1000) {
			GAchieveData.complete(11);
		}
		if (killNum >= 2000) {
			GAchieveData.complete(12);
		}
	}

	public static int addLife() {
		return ++life;
	}

	public static void addScore(int num) {
		score += num;
		if (score >= 100000) {
			GAchieveData.complete(16);
		}
		if (score >= 200000) {
			GAchieveData.complete(17);
		}
		if (score >= 500000) {
			GAchieveData.complete(18);
		}
	}

	public static int addShield() {
		// No limit against shieldMax is applied here. If a live plane exists, it refreshes its
		// shield effect after the count changes.
		++shield;
		if (GScene.getUserPlane() != null) {
			GScene.getUserPlane().updateShieldEffect();
		}
		return shield;
	}

	public static int getAttack() {
		// Power is a percentage bonus over ATTACK: power 50 gives (150*100)/100 = 150.
		return ((power + ATTACK) * ATTACK) / 100;
	}

	public static int getBomb() {
		return bomb;
	}

	public static int getBombAttack() {
		// Scales BOMB_ATTACK by bombPower percent over 100: the default bombPower of 3 gives
		// (103*5000)/100 = 5150.
		return ((bombPower + ATTACK) * BOMB_ATTACK) / 100;
	}

	public static int getBombPower() {
		return bombPower;
	}

	public static int getBossRank() {
		return bossRank;
	}

	public static int getBurstTime() {
		return burstTime;
	}
	//玩家购买次数
	public static int getBuyNumber() {
		return judgeBuyNumber;
	}
	
	public static int getChannel() { 
		return channel;
	}

	public static int getCrystal() {
		return crystal;
	}

	public static int getCrystalRate() {
		return crystalRate;
	}

	public static int getCrystalRate(int level) {
		// Clamps the upgrade level to 0..5 and gives 20 percent per level, so level 3 gives 60 and
		// level 9 gives 100.
		return 20 * Math.max(0, Math.min(5, level));
	}

	public static float getCurBurstTime() {
		UserPlane u = GScene.getUserPlane();
		// Reads from the live plane rather than from burstTime, and returns 0 when no plane
		// exists.
		return u == null ? 0f : u.getBurstTime();
	}

	public static int getCurPlane() {
		return curPlane;
	}
	//每天购买次数
	public static int getDayPay() {
		return dayPay;
	}
	public static int getIs12rebonLife() {
		return is12rebonLife ;
	}
	public static int getIsEveryDayComeSecond() {
		return isEveryDayComeSecond ;
	}

	public static boolean getIsGot360Gifts() {
		return isGot360Gift;
	}

	public static boolean getIsSilence() {
		return isSilence;
	}

	public static int getKillNum() {
		return killNum;
	}

	public static int getLevel() {
		return level;
	}

	public static int getLife() {
		return life;
	}
	public static boolean getPartPay() {
		return isPartPay;
	}

	public static int getPower() {
		return power;
	}

	/**
	 * 获得主机攻击力等级
	 * 
	 * @return
	 */
	public static int getPower(int level) {
		// Integer division makes the bonus step every two levels: levels 0-1 give 0, 2-3 give 50
		// and 4-5 give 100.
		return Math.max(0, Math.min(5, level)) / 2 * 50;
	}

	public static int getRank() {
		return rank;
	}

	public static int getRebonLife() {
		return rebonLife;
	}
	public static int getRebonNum() {
		return RebonNum;
	}
	
	public static int getScore() {
		return score;
	}

	public static int getShield() {
		return shield;
	}

	public static int getShieldMax() {
		return shieldMax;
	}

	public static int getStartLevel() {
		return startLevel;
	}

	/**
	 * 获得开机等级
	 * 
	 * @return
	 */
	public static int getStartLevel(int level) {
		// Halves the clamped level, rounding up: 0 gives 0, 1 and 2 give 1, 3 and 4 give 2, and 5
		// gives 3.
		return ((Math.max(0, Math.min(5, level)) + 1) / 2);
	}

	public static int getTimes() {
		return times;
	}

	public static int getTotalCrystal() {
		return totalCrystal;
	}

	public static int getUserId() {
		return userId;
	}

	public static String getUserName() {
		return userName;
	}

	public static int getWingAttack() {
		return ((wingPower + ATTACK) * ATTACK) / 100;
	}

	public static int getWingLevel() {
		return wingLevel;
	}

	/**
	 * Uses the same halving as getStartLevel; getWingPower uses the same steps as getPower.
	 */
	public static int getWingLevel(int level) {
		return (Math.max(0, Math.min(5, level)) + 1) / 2;
	}

	public static int getWingPower() {
		return wingPower;
	}

	public static int getWingPower(int level) {
		return Math.max(0, Math.min(5, level)) / 2 * 50;
	}

	public static boolean getSMSPay() {
		return isSMSPay;
	}
	public static void setSMSPay(boolean flag) {
		isSMSPay = flag;
	}

	public static boolean isActivitySubmit() {
		return isActivitySubmit;
	}

	public static boolean isBossRankOpen() {
		return isBossRankOpen;
	}

	public static boolean isCanOpen() {
		return canOpen;
	}

	public static boolean isMaxLevel() {
		return level == MAX_LEVEL;
	}

	public static int levelUp() {
		// The cap of 4 equals MAX_LEVEL, and GUserData.updateUser runs only when the level
		// actually rises.
		if (level < 4 ) {
			++level;
			GUserData.updateUser();
		}
		return level;
	}

	public static void rankUp() {
		rank++;
	}

	/**
	 * 读取保存的游戏数据
	 * 
	 * @param input
	 * @throws IOException
	 */
	public static void readPlayData(DataInputStream input) throws IOException {
		// Reads in exactly the order and widths writePlayData uses. The version byte is kept in
		// saveVersion but does not change what is read.
		saveVersion = input.readByte();
		isGot360Gift = input.readBoolean();
		canOpen = input.readBoolean();
		isBossRankOpen = input.readBoolean();
		// These year and day values are the calendar date of the last save, because writePlayData
		// stores the current date in these slots.
		LandTimeUtils.lastLandYear = input.readInt();
		LandTimeUtils.lastLandDayOfYear = input.readInt();
		LandTimeUtils.numContinuousLand = input.readInt();
		LandTimeUtils.lastSecond = input.readInt();
		// rank, life and curPlane come back as signed bytes, so values outside -128..127 do not
		// survive a save. shield and bomb likewise round-trip through 16-bit shorts.
		rank = input.readByte();
		life = input.readByte();
		curPlane = input.readByte();
		killNum = input.readInt();
		shield = input.readShort();
		crystal = input.readInt();
		totalCrystal = input.readInt();
		score = input.readInt();
		bomb = input.readShort();
		// Restores only bossDiff entries 0-11 and bombUse entries 0-3; the fifth bombUse counter
		// is in the extended section.
		input.read(bossDiff, 0, 12);
		input.read(bombUse, 0, 4);
		times = input.readInt();
		for (int i = 0; i < 4; i++) {
			roleIsLocked[i] = input.readBoolean();
		}
		
		for (int i = 0; i < getIsTeachedLenth(); i++) {
			isTeached[i] = input.readBoolean();
		}
		
		RoleSelectScreen.numUltraman = input.readInt();
	}

	public static void readPlayDataEx(DataInputStream input)
			throws IOException {
		try {
			// Must mirror writePlayDateEx field for field. The first two fields fall back to
			// locked and zero when the stream ends, so shorter records still load; later fields
			// have no fallback, and an early end throws to the caller.
			roleIsLocked[4] = input.readBoolean();
		} catch (EOFException e) {
			roleIsLocked[4] = true;
		}
		try {
			bombUse[4] = input.readByte();
		} catch (EOFException e) {
			bombUse[4] = 0;
		}
		isFirstPay = input.readBoolean();
		isEveryDayComeSecond=input.readInt();
		System.out.println("GPlayData.readPlayDataEx()");
		channel = input.readInt();
		rebonLife = input.readInt();
		judgeBuyNumber = input.readInt();
		isSMSPay = input.readBoolean();
		isActivitySubmit=input.readBoolean();
		dayPay=input.readInt();
		RebonNum=input.readInt();
		buyTHJNum=input.readInt();
		
	}

	public static void reduceCrystal(int count) {
		crystal -= count;
	}

	public static int reduceLife() {
		return --life;
	}

	public static int reduceShield() {
		return --shield;
	}

	public static void setActivitySubmit(boolean isActivitySubmit) {
		GPlayData.isActivitySubmit = isActivitySubmit;
	}

	public static void setBomb(int bomb) {
		GPlayData.bomb = bomb;
	}

	public static void setBossDiff(int diffRank, int endRank) {
		bossDiff[diffRank] = (byte) endRank;
		if (bossDiff[0] >= 1) {
		}
	}

	public static void setBossRank(int bossRank) {
		GPlayData.bossRank = bossRank;
	}

	private static boolean isBossRankOpen = false;

	public static void setBossRankOpen(boolean isBossRankOpen) {
		GPlayData.isBossRankOpen = isBossRankOpen;
	}

	public static void setCanOpen(boolean canOpen) {
		GPlayData.canOpen = canOpen;
	}

	public static void setChannel(int channel) {
		GPlayData.channel = channel;
	}

	public static void setCrystal(int crystal) {
		GPlayData.crystal = crystal;
	}

	public static void setCurPlane(int curPlane) {
		GPlayData.curPlane = curPlane;
	}
	//每天购买次数
	public static void setDayPay(int dayPay) {
		GPlayData.dayPay = dayPay;
	}

	
	public static void setFirstPay(boolean isFirstPay) {
		GPlayData.isFirstPay = isFirstPay;
	}
	public static void setIs12rebonLife(int is12rebonLife) {
		GPlayData.is12rebonLife = is12rebonLife ;
	}
	public static void setIsEveryDayComeSecond(int isEveryDayComeSecond) {
		GPlayData.isEveryDayComeSecond = isEveryDayComeSecond ;
	}
	public static void setIsGot360Gifts(boolean isGot360Gift) {
		GPlayData.isGot360Gift = isGot360Gift;
	}

	public static void setIsSilence(boolean isSilence) {
		GPlayData.isSilence = isSilence;
	}

	public static void setKillNum(int killNum) {
		GPlayData.killNum = killNum;
	}

	public static void setLevel(int level) {
		// Only the upper bound is clamped, so a negative level is stored as given. updateUser runs
		// only on a real change.
		level = Math.min(level, MAX_LEVEL);
		if (GPlayData.level != level) {
			GPlayData.level = level;
			GUserData.updateUser();
		}
	}

	public static void setLife(int life) {
		GPlayData.life = life;
	}
	public static void setPartPay(boolean isPartPay4503) {
		GPlayData.isPartPay = isPartPay4503;
	}
	public static void setRank(int rank) {
		GPlayData.rank = rank;
	}

	public static void setRebonLife(int rebonLife) {
		GPlayData.rebonLife = rebonLife;
	}

	public static void setRebonNum(int rebonNum) {
		GPlayData.RebonNum = rebonNum;
	}
	
	public static void setScore(int score) {
		GPlayData.score = score;
	}

	public static void setShield(int shield) {
		GPlayData.shield = shield;
		if (GScene.getUserPlane() != null) {
			GScene.getUserPlane().updateShieldEffect();
		}
	}

	public static void setTimes(int times) {
		GPlayData.times = times;
	}

	public static void setTotalCrystal(int totalCrystal) {
		GPlayData.totalCrystal = totalCrystal;
	}
	public static void setUserId(int userId) {
		GPlayData.userId = userId;
	}

	public static void setUserName(String userName) {
		GPlayData.userName = userName;
	}

	public static void setWingLevel(int level) {
		// Caps at 3, the highest value getWingLevel can produce from a clamped level of 5.
		wingLevel = level >= 3 ? 3 : level;
	}

	/**
	 * 输出游戏数据
	 */
	public static void showPlayData() {
		System.out.println("水晶数:" + crystal + "\n" + "水晶数零头:" + crystal100 + "\n"
				+ "生命:" + life + "\n" + "护盾数:" + shield + "\n" + "保险:" + bomb
				+ "\n");
	}

	public static void toStartLevel() {

		// startLevel is set by updatePower. If neither updatePower nor updatePlayData has run,
		// level resets to 0.
		level = startLevel;
		GUserData.updateUser();
	}

	/**
	 * 更新保险攻击力
	 */
	public static void updateBombPower() {
		bombPower = 1 + GUpgradeData.getData(5).getLevel();
	}

	/**
	 * 更新爆发时间
	 */
	public static void updateBurstTime() {
		burstTime = 3 + GUpgradeData.getData(4).getLevel();
	}

	public static void updateCrystalRate() {
		crystalRate = getCrystalRate(GUpgradeData.getData(0).getLevel());
	}

	public static void updatePlayData() {
		// Each updater reads one GUpgradeData entry: 0 crystal rate, 1 wing, 2 power and start
		// level, 3 shield cap, 4 burst time and 5 bomb power. Calling this refreshes every derived
		// stat after upgrade levels change.
		updateCrystalRate();
		updateWing();
		updatePower();
		updateBurstTime();
		updateShieldMax();
		updateBombPower();
	}

	/**
	 * 更新主机攻击力
	 */
	public static void updatePower() {
		int level = GUpgradeData.getData(2).getLevel();
		startLevel = getStartLevel(level);
		power = getPower(level);
	}

	/**
	 * 更新护盾最大值
	 */
	public static void updateShieldMax() {
		shieldMax = 5 + GUpgradeData.getData(3).getLevel();
	}

	/**
	 * 更新僚机
	 */
	public static void updateWing() {
		int level = GUpgradeData.getData(1).getLevel();
		wingLevel = getWingLevel(level);
		wingPower = getWingPower(level);
	}

	/**
	 * @name 是否短信支付
	 */
	private static boolean isSMSPay = false;

    public static void writePlayData(DataOutputStream output)throws IOException {

		// Writes the VERSION constant, not saveVersion, so a loaded value is replaced on the next
		// save.
		output.writeByte(VERSION);
		output.writeBoolean(isGot360Gift);
		output.writeBoolean(canOpen);
		output.writeBoolean(isBossRankOpen());
		
		// The current date is stored as the last land date; LandTimeUtils.lastLandYear and
		// lastLandDayOfYear are not written from their fields.
		Calendar cd = Calendar.getInstance();
		output.writeInt(cd.get(Calendar.YEAR));
		output.writeInt(cd.get(Calendar.DAY_OF_YEAR));
		output.writeInt(LandTimeUtils.numContinuousLand);
		output.writeInt(LandTimeUtils.lastSecond);				
		output.writeByte(rank);
		output.writeByte(life);
		output.writeByte(curPlane);
		output.writeInt(killNum);
		output.writeShort(shield);
		output.writeInt(crystal);
		output.writeInt(totalCrystal);
		output.writeInt(score);
		output.writeShort(bomb);
		output.write(bossDiff, 0, 12);
		output.write(bombUse, 0, 4);
		output.writeInt(times);
		for (int i = 0; i < 4; i++) {
			output.writeBoolean(roleIsLocked[i]);
		}
		for (int i = 0; i < getIsTeachedLenth(); i++) {
			output.writeBoolean(isTeached[i]);
		}
		
		output.writeInt(RoleSelectScreen.numUltraman);
	}

	public static void writePlayDateEx(DataOutputStream output)throws IOException {
		// Field order and widths must match readPlayDataEx. roleIsLocked[4] and bombUse[4] lead,
		// and they are the only two that readPlayDataEx allows to be absent.
		output.writeBoolean(roleIsLocked[4]);
		output.writeByte(bombUse[4]);
		output.writeBoolean(isFirstPay);
		output.writeInt(isEveryDayComeSecond);
		output.writeInt(channel);
		output.writeInt(rebonLife);
		output.writeInt(judgeBuyNumber);
		output.writeBoolean(isSMSPay);
		output.writeBoolean(isActivitySubmit());
		output.writeInt(dayPay);
		output.writeInt(RebonNum);
		output.writeInt(buyTHJNum);
	}
}
