/*
 * Holds the achievement table as a static array of 100 entries. loadData fills the array from a
 * binary section, and each entry then carries a completed flag and a claimed flag. complete marks
 * and shows an entry, the two count methods scan every slot, and addAward pays an entry's reward
 * into GPlayData. The flags are saved in two blocks, slots 0–29 by writeAchieveData and slots 30
 * onward by writeAchieveDataEx, and are read back with the same split. loadData must run first,
 * because every other static method indexes data.
 */
package com.selrelio.ultramanfly.gameLogic.game;

import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.MyLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 成就数据
 */
public class GAchieveData
{
	/**
	 * 完成
	 */
	public static void complete(int type)
	{
		// Only the first completion has any effect, so repeated calls for the same type do
		// nothing.
		if (!data[type].isCompleted())
		{
			data[type].completed = true;
			// For types 19 through 27 it also calls GRecord.writeRecord(0, null) right after
			// setting the flag.
			if (type == 19 || type == 20 || type == 21 || type == 22 || type == 23 || type == 24 || type == 25 || type == 26 || type == 27)
			{
				GRecord.writeRecord(0, null);
			}
			GUITools.drawAch(type);
		}
	}

	/**
	 * 获取待领奖数目
	 */
	public static int getAwardCount()
	{
		int count = 0;
		// Scans all 100 slots, not just getDataLength() of them, and counts entries that are
		// completed but not yet claimed; slots past the loaded count add only if their flags were
		// set by a read.
		for (int i = 0; i < data.length; i++)
		{
			if (data[i].isCompleted() && !data[i].isAward())
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * 获取完成数目
	 */
	public static int getCompletedCount()
	{
		int count = 0;
		for (int i = 0; i < data.length; i++)
		{
			if (data[i].isCompleted())
				count++;
		}
		return count;
	}

	/**
	 * 获取成就数据
	 */
	public static GAchieveData getData(int achieve)
	{
		return data[achieve];
	}

	/**
	 * 获取数据长度
	 */
	public static int getDataLength()
	{
		// The count read from the file, which can be smaller than the 100 slots in data.
		return length;
	}

	/**
	 * 加载数据
	 */
	public static void loadData(DataInputStream in)
	{
		MyLog.Log("========加载成就等数据库=======");
		try
		{
			short nCount = in.readShort();
			length = nCount;
			// Always allocates 100 slots. Slots at or past nCount get no name, info or reward, so
			// they keep awardType 0 and awardNum 0. If a read fails, the catch only prints and the
			// later slots stay null.
			GAchieveData.data = new GAchieveData[100];
			for (int i = 0; i < GAchieveData.data.length; i++)
			{
				GAchieveData.data[i] = new GAchieveData();

				// Each record is a short byte length and UTF-8 name, then a short length and UTF-8
				// info, then one byte award type and a short award amount.
				if (i < nCount)
				{
					short nName = in.readShort();
					byte[] bytesName = new byte[nName];
					in.readFully(bytesName);
					GAchieveData.data[i].name = new String(bytesName, "UTF-8");

					short nInfo = in.readShort();
					byte[] bytesInfo = new byte[nInfo];
					in.readFully(bytesInfo);
					GAchieveData.data[i].info = new String(bytesInfo, "UTF-8");

					// Entries 27, 28 and 29 have their loaded info replaced by fixed text, but
					// their other fields still come from the stream.
					if (i ==27) {
						GAchieveData.data[i].info = "首领挑战简单完成第12关";
					}else if (i ==28) {
						GAchieveData.data[i].info = "首领挑战普通完成第12关";
					}else if (i ==29) {
						GAchieveData.data[i].info = "首领挑战困难完成第12关";
					}
					GAchieveData.data[i].awardType = in.readByte();
					GAchieveData.data[i].awardNum = in.readShort();
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("read achieve error!");
		}

	}

	/**
	 * 读取记录
	 */
	public static void readAchieveData(DataInputStream in) throws IOException
	{
		// Reads 30 pairs of booleans, completed then award, 60 bytes in total, matching
		// writeAchieveData.
		for (int i = 0; i < 30; i++)
		{
			GAchieveData achieveData = data[i];
			achieveData.completed = in.readBoolean();
			achieveData.award = in.readBoolean();
		}
	}

	/**
	 * 读取记录
	 */
	public static void readAchieveDataEx(DataInputStream in) throws IOException
	{
		// Each field read falls back to false on its own. A stream that ends early, for example
		// one with no block for slots 30 onward, therefore resets those slots instead of throwing.
		for (int i = 30; i < data.length; i++)
		{
			GAchieveData achieveData = data[i];
			try {
				achieveData.completed = in.readBoolean();
			} catch (Exception e) {
				achieveData.completed = false;
			}
			try {
				achieveData.award = in.readBoolean();
			} catch (Exception e) {
				achieveData.award = false;
			}
		}
	}

	/**
	 * 写入记录
	 */
	public static void writeAchieveData(DataOutputStream out) throws IOException
	{
		for (int i = 0; i < 30; i++)
		{
			GAchieveData achieveData = data[i];
			out.writeBoolean(achieveData.completed);
			out.writeBoolean(achieveData.award);
		}
	}

	/**
	 * 写入记录
	 */
	public static void writeAchieveDataEx(DataOutputStream out) throws IOException
	{
		for (int i = 30; i < data.length; i++)
		{
			GAchieveData achieveData = data[i];
			out.writeBoolean(achieveData.completed);
			out.writeBoolean(achieveData.award);
		}
	}

	private static GAchieveData[] data;
	private static int length;
	private String name;
	private String info;
	private byte quality;
	private int awardType;
	private int awardNum;
	private boolean completed; //成就是否完成
	private boolean award; //是否已领奖

	/**
	 * 领奖
	 */
	public void addAward()
	{
		// The award flag makes claiming one-shot; only award is checked here, not completed. Award
		// types other than 0, 3, 4 and 5 set the flag but grant nothing. For example, awardType 4
		// with awardNum 2 raises life by 2.
		if (!award)
		{
			award = true;

			switch (awardType)
			{
				case 0:
					GPlayData.addCrystal(awardNum);
					break;
				case 3:
					GPlayData.setShield(GPlayData.getShield() + awardNum);
					break;
				case 4:
					GPlayData.setLife(GPlayData.getLife() + awardNum);
					break;
				case 5:
					GPlayData.setBomb(GPlayData.getBomb() + awardNum);
					break;
			}
		}
	}

	/**
	 * 获取奖励信息
	 */
	public String getAwardInfo()
	{
		// Returns the localized label followed by the amount, such as the shield label plus "3";
		// unrecognised award types give an empty string.
		String awardInfo = "";
		switch (awardType)
		{
			case 0:
				awardInfo = GStrRes.crystal.get() + awardNum;
				break;
			case 3:
				awardInfo = GStrRes.shield.get() + awardNum;
				break;
			case 4:
				awardInfo =GStrRes.life.get()+ awardNum;
				break;
			case 5:
				awardInfo =GStrRes.bomb.get()+ awardNum;
				break;
		}
		return awardInfo;
	}

	public int getAwardNum()
	{
		return awardNum;
	}

	public int getAwardType()
	{
		return awardType;
	}

	public String getInfo()
	{
		return info;
	}

	public String getName()
	{
		return name;
	}

	public byte getQuality()
	{
		return quality;
	}

	public boolean isAward()
	{
		return award;
	}

	public boolean isCompleted()
	{
		return completed;
	}

	public void setIsCompleted(boolean temp)
	{
		this.completed = temp;
	}
}
