/*
 * Reads the bullet table from one section of the binary data pack into a static array that getData
 * indexes by bullet number. GData.loadDB calls loadData with the shared stream already at this
 * section. The field order here must therefore match the pack layout exactly.
 */
package com.selrelio.ultramanfly.gameLogic.game;

import java.io.DataInputStream;

public class GBulletData
{

	public static GBulletData getData(int type)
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
			// The array is published before it is filled. A read error leaves the entries after
			// the failing one null, and the catch only prints.
			GBulletData.data = new GBulletData[nCount];
			for (int i = 0; i < GBulletData.data.length; i++)
			{
				GBulletData.data[i] = new GBulletData();
				GBulletData.data[i].type = in.readByte();

				// The animation name is a short byte length followed by that many UTF-8 bytes.
				short nAni = in.readShort();
				byte[] bytesAni = new byte[nAni];
				in.readFully(bytesAni);
				GBulletData.data[i].animation = new String(bytesAni, "UTF-8");
				// The hit box is four shorts (x, y, width, height), followed by the rotate and
				// canHit booleans and a short power.
				GBulletData.data[i].hitX = in.readShort();
				GBulletData.data[i].hitY = in.readShort();
				GBulletData.data[i].hitW = in.readShort();
				GBulletData.data[i].hitH = in.readShort();
				GBulletData.data[i].rotate = in.readBoolean();
				GBulletData.data[i].canHit = in.readBoolean();
				GBulletData.data[i].power = in.readShort();
			}
		}
		catch (Exception e)
		{
			System.out.println("read bullet error!");
		}
	}

	private static GBulletData data[];
	private int type;
	private String animation;
	private int hitX;
	private int hitY;
	private int hitW;
	private int hitH;
	private boolean rotate;
	private boolean canHit;
	private int power; //威力

	public String getAnimation()
	{
		return animation;
	}

	public int getHitH()
	{
		return hitH;
	}

	public int getHitW()
	{
		return hitW;
	}

	public int getHitX()
	{
		return hitX;
	}

	public int getHitY()
	{
		return hitY;
	}

	public int getPower()
	{
		return power;
	}

	public int getType()
	{
		return type;
	}

	public boolean isCanHit()
	{
		return canHit;
	}

	public boolean isRotate()
	{
		return rotate;
	}

}
