/*
 * Loads bonus placements from a JSON file into a static array and keeps a shared current index.
 * The asset manager calls bonusAssetLoad, which parses the file through loadData. getData then
 * exposes the array, and callers set and read curId.
 */
package com.selrelio.ultramanfly.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GRes;

public class GBonusData
{
	public static GAssetsManager.GDataAssetLoad bonusAssetLoad = new GAssetsManager.GDataAssetLoad()
	{
		@Override
		public Object load(String name, FileHandle file)
		{
			loadData(file);
			// The return value only signals completion; the parsed entries live in the static
			// array.
			return true;
		}
	};

	public static void loadData(FileHandle file)
	{
		String text = GRes.readTextFile(file);
		JsonValue root = new JsonReader().parse(text);
		JsonValue dataJson = root.get("data");
		data = new GBonusData[dataJson.size];
		for (int i = 0; i < data.length; i++)
		{
			data[i] = new GBonusData();
			// Each element of the "data" array supplies integers x, y and id, and id is stored as
			// type.
			JsonValue bonus = dataJson.get(i);
			data[i].x = bonus.getInt("x");
			data[i].y = bonus.getInt("y");
			data[i].type = bonus.getInt("id");
		}
	}

	public static int getCurId()
	{
		return curId;
	}

	public static GBonusData[] getData()
	{
		return data;
	}

	public static void setCurId(int curId)
	{
		GBonusData.curId = curId;
	}

	private static int curId;

	private static GBonusData data[];
	private int x;
	private int y;

	private int type;

	public int getType()
	{
		return type;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

}
