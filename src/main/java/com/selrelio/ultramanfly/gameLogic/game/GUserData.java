/*
 * Holds each plane's collision boxes and bullet lists, one row per level, for five planes read
 * from a binary stream. The current plane and level from GPlayData choose the row, and updateUser
 * copies that row's values to the scene's user plane.
 */
package com.selrelio.ultramanfly.gameLogic.game;

import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.core.util.GTools;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.UserPlane;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;

/**
 * 用户数据
 */
public class GUserData
{
    public static final int USER_COUNT = 5;
    private static GUserData[] data;
    /**
     * 当前战机各个等级的碰撞范围
     */
    private int[][] hitArea = new int[USER_COUNT][4];
    /**
     * 当前战机可以使用的子弹库
     */
    private int[][] shooter = new int[USER_COUNT][];

    public static int[] getCurHitArea()
    {
        return getCurPlaneData().hitArea[GPlayData.getLevel()];
    }

    public static GUserData getCurPlaneData()
    {
        return data[GPlayData.getCurPlane()];
    }

    public static int[] getCurShooter()
    {
        return getCurPlaneData().shooter[GPlayData.getLevel()];
    }


    /**
     * 根据飞机ID号获取相应的战机数据
     */
    public static GUserData getData(int id)
    {
        return data[id];
    }

    /**
     * 读数据
     */
    public static void loadData(DataInputStream in)
    {
        try
        {
            /* 版本 */
            in.readShort();

            /* 读取数据 */
            data = new GUserData[USER_COUNT];
            for (int i = 0; i < data.length; i++)
            {
                data[i] = new GUserData();
                /* 读碰撞区域 */
                for (int j = 0; j <= 4; j++)
                {
                    data[i].hitArea[j][0] = in.readShort();
                    data[i].hitArea[j][1] = in.readShort();
                    data[i].hitArea[j][2] = in.readShort();
                    data[i].hitArea[j][3] = in.readShort();
                    // Length-prefixed UTF-8 text holding comma-separated shooter numbers.
                    byte[] bs = new byte[in.readShort()];
                    in.readFully(bs);
                    String str = new String(bs, "UTF-8");
                    String[] shooterData = GTools.splitString(str, ",");
                    data[i].shooter[j] = GMath.toIntArray(shooterData);

                }

            }
        }
        catch (Exception e)
        {
            // Failures are only printed, so data keeps the planes read so far and null for the
            // rest.
            System.err.println("read user error!");

        }
    }

    public static void updateUser()
    {
        UserPlane up = GScene.getUserPlane();
        // The current level's hit area is set at index 0 of the plane.
        up.setHitArea(0, getCurHitArea());
        up.setCurShooter(getCurShooter());
    }
}
