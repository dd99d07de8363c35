/*
 * Reads the enemy table from its section of the binary data pack into a static array that getData
 * indexes by type. GData.loadDB positions the shared stream, so fields are read in the fixed pack
 * order. A read error is printed and leaves the later entries null.
 */
package com.selrelio.ultramanfly.gameLogic.game;

import java.io.DataInputStream;

/**
 * 敌机配置
 */
public class GEnemyData
{
	/**
	 * 根据类型获取敌机数据
	 */
	public static GEnemyData getData(int type)
	{
		return data[type];
	}

	/**
	 * 加载数据
	 */
	public static void loadData(DataInputStream in)
	{
		try
		{
			short nCount = in.readShort();
			GEnemyData.data = new GEnemyData[nCount];
			for (int i = 0; i < GEnemyData.data.length; i++)
			{
				GEnemyData.data[i] = new GEnemyData();
				GEnemyData.data[i].isBoss = in.readBoolean();
				GEnemyData.data[i].model = in.readShort();

				// The shooter text is a short byte length followed by UTF-8 bytes.
				short nShooter = in.readShort();
				byte[] bytesShooter = new byte[nShooter];
				in.readFully(bytesShooter);
				String shooter = new String(bytesShooter, "UTF-8");
				// The literal "Null" in the pack means no shooter and is stored as null.
				GEnemyData.data[i].shooters = shooter.equals("Null") ? null : shooter;

				// Next come int hp, int score and int crytical, then one byte dropItem, so
				// dropItem holds a value from -128 to 127.
				GEnemyData.data[i].hp = in.readInt();
				GEnemyData.data[i].score = in.readInt();
				GEnemyData.data[i].crytical = in.readInt();
				GEnemyData.data[i].dropItem = in.readByte();
			}

		}
		catch (Exception e)
		{
			System.out.println("read enemy error!");
		}
	}

	private static GEnemyData[] data;
	private boolean isBoss; //是否boss
	private int model; //模型
	private String shooters;
	private int hp;
	private int score;
	private int crytical; //暴击率
	private int dropItem; //生成掉落物几率

	public int getCrytical()
	{
		return crytical;
	}

	public int getDropItem()
	{
		return dropItem;
	}

	public int getHp()
	{
		return hp;
	}

	public int getModel()
	{
		return model;
	}

	public int getScore()
	{
		return score;
	}

	public String getShooters()
	{
		return shooters;
	}

	public boolean isBoss()
	{
		return isBoss;
	}

	/**
	 * Lets callers replace the shooter string loaded from the pack.
	 */
	public void setShooters(String shooters)
	{
		this.shooters = shooters;
	}
}
