/*
 * Holds the upgrade tables for six player parts, one price and one description per level, read
 * from a binary stream into the static data array indexed by the T_ constants. Each part's current
 * level is stored apart from the tables, one byte per part, by readUpgradeData and
 * writeUpgradeData. Every level change made through levelUp, levelMax or setLevel calls
 * GPlayData.updatePlayData.
 */
package com.selrelio.ultramanfly.gameLogic.game;

import com.selrelio.ultramanfly.GPlayData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 升级数据
 */
public class GUpgradeData
{
    /**
     * 最大等级
     */
    public static final int MAX_LEVEL = 5;
    /**
     * Null until loadData runs; index it with T_CRYSTAL through T_BOMB.
     */
    public static GUpgradeData[] data;
    /**
     * 水晶
     */
    public static final int T_CRYSTAL = 0;
    /**
     * 机翼
     */
    public static final int T_WING = 1;
    /**
     * 火力
     */
    public static final int T_POWER = 2;
    /**
     * 能量盾
     */
    public static final int T_SHIELD = 3;
    /**
     * 爆发
     */
    public static final int T_BURST = 4;
    /**
     * 炸弹
     */
    public static final int T_BOMB = 5;
    /**
     * Equals the number of T_ constants and sets the size of data.
     */
    public static final int UPGRADE_COUNT = 6;
    /**
     * 存放升级的描述
     */
    private String[] info = new String[MAX_LEVEL];
    /**
     * 存放升级所需的价格
     */
    private int[] price = new int[MAX_LEVEL];
    /**
     * 当前等级(0-5)，0是初始值
     */
    private int level = 0;

    public static GUpgradeData getData(int i)
    {
        return data[i];
    }

    /**
     * 返回所有部件中最低的等级
     */
    public static int getMinPartsLevel()
    {
        // Starts at Integer.MAX_VALUE so the first part always lowers it, e.g. levels 3, 1, 5, 2,
        // 4, 5 give 1. Requires loadData to have run first.
        int level = Integer.MAX_VALUE;
        for (int index = 0; index < data.length; index++)
        {
            level = Math.min(data[index].level, level);
        }
        return level;
    }

    /**
     * 读数据.
     */
    public static void loadData(DataInputStream in)
    {
        // The layout is a short that is read and ignored, then, for each part in T_ order and each
        // of its five levels, an int price and a short byte length followed by that many UTF-8
        // bytes. Any failure only prints a message, leaving data with the parts read so far and
        // null for the rest.
        try
        {
            /* 版本 */
            in.readShort();
            /* 读取数据 */
            data = new GUpgradeData[UPGRADE_COUNT];
            for (int i = 0; i < data.length; i++)
            {
                data[i] = new GUpgradeData();
                for (int j = 0; j < MAX_LEVEL; j++)
                {
                    data[i].price[j] = in.readInt();

                    byte[] bs = new byte[in.readShort()];
                    in.readFully(bs);
                    data[i].info[j] = new String(bs, "UTF-8");
                }
            }
        }
        catch (Exception e)
        {
            System.err.println("read upgrade error!");
        }
    }

    public static void readUpgradeData(DataInputStream in) throws IOException
    {
        for (GUpgradeData upgradeData : data)
        {
            // Reads one byte per part in T_ order, the same order writeUpgradeData uses; the value
            // is not range-checked.
            upgradeData.level = in.readByte();
        }
    }

    public static void writeUpgradeData(DataOutputStream out) throws IOException
    {
        for (GUpgradeData upgradeData : data)
        {
            out.writeByte(upgradeData.level);
        }
    }

    /**
     * 取得一个描述信息.
     */
    public String getInfo(int i)
    {
        return info[i];
    }

    /**
     * 获取当前等级
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * 取得一个价格.
     */
    public int getPrice(int i)
    {
        return price[i];
    }

    /**
     * 直接升到最大等级
     */
    public boolean levelMax()
    {
        // Returns false without calling updatePlayData when the level is already MAX_LEVEL or
        // above.
        if (level >= MAX_LEVEL)
        {
            return false;
        }
        else
        {
            level = MAX_LEVEL;
            /* 更新数据 */
            GPlayData.updatePlayData();
            return true;
        }
    }

    /**
     * 升一级
     */
    public boolean levelUp()
    {
        if (level >= MAX_LEVEL)
        {
            return false;
        }
        else
        {
            level++;
            /* 更新数据 */
            GPlayData.updatePlayData();
            return true;
        }
    }

    /**
     * 直接设置当前等级
     */
    public void setLevel(int level)
    {
        // Does no range check, and the update runs even when the level is unchanged.
        this.level = level;

        /* 更新数据 */
        GPlayData.updatePlayData();
    }
}
