/*
 * Loads game resources: the binary data pack, text lists, animations and the action script. loadDB
 * reads the pack header through openPack into files and offsetArray. It then walks the sections in
 * order, hands the same stream to each table loader and skips sections no loader claims; both
 * arrays are cleared afterwards. Animations are queued through GAssetsManager with
 * animationAssetLoad, which registers them with GAnimationManager, and the boss list can be loaded
 * and unloaded as a group. getAction relies on initActionScript having run first.
 */
package com.selrelio.ultramanfly.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.StreamUtils;
import com.selrelio.ultramanfly.core.action.GActionScript;
import com.selrelio.ultramanfly.core.animation.GAnimationManager;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GRes;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * 游戏资源数据
 */
public class GData
{
	public static final byte TYPE_ANIMATION = 0;
	public static final byte TYPE_PARTICAL = 1;

	public static Action getAction(String name)
	{
		return actionScript.getAction(name);
	}

	public static void initActionScript(String name)
	{
		// Must run before getAction, which calls through actionScript and would otherwise
		// dereference null.
		actionScript = (GActionScript) GAssetsManager.getGameData(GRes.getActionPath(name), null);
	}

	public static void loadAnimation(String... name)
	{
		for (String element : name)
		{
			// Names already registered are skipped, so repeated calls do not queue the same
			// animation twice.
			if (!GAnimationManager.isExist(element))
			{
				System.out.println("load==============" + element);
				GAssetsManager.loadGameData(element, animationAssetLoad);
			}
		}
	}

	/**
	 * 加载Boss动画资源
	 */
	public static void loadBossAnimation2()
	{
		String[] bossAnimation = GData.bossAnimation;
		for (String s : bossAnimation)
		{
			if (!GAnimationManager.isExist("" + s))
			{
				GAssetsManager.loadGameData("" + s, animationAssetLoad);
			}
		}
	}

	public static void loadDB()
	{
		FileHandle fileHandle = GRes.openFileHandle("data/db.pak");
		InputStream inputStream = fileHandle.read();
		if (inputStream != null)
		{
			try
			{
				DataInputStream in = new DataInputStream(inputStream);
				openPack(in);
				// Sections are read strictly in header order from one stream. Each loader must
				// consume exactly its own section's bytes so that the next one starts in the right
				// place.
				for (int i = 0; i < files.length; i++)
				{
					if (files[i].equals("bullet"))
					{
						GBulletData.loadData(in);
					}
					else if (files[i].equals("plane"))
					{
						GPlaneAniData.loadEnemyData(in);
					}
					else if (files[i].equals("boss"))
					{
						GPlaneAniData.loadBossData(in);
					}
					else if (files[i].equals("enemy"))
					{
						GEnemyData.loadData(in);
					}
					else if (files[i].equals("upgrade"))
					{
						GUpgradeData.loadData(in);
					}
					else if (files[i].equals(GStrRes.getResName("achieve")))
					{
						GAchieveData.loadData(in);
					}
					else if (files[i].equals("user"))
					{
						GUserData.loadData(in);
					}
					else
					{
						// An unclaimed section is skipped by the gap between its offset and the
						// previous one, with 0 before the first entry, so each offset acts as the
						// end of its section. For example, offsets {120, 300} skip 180 bytes for
						// the second entry.
						int readOffset = 0;
						if (i == 0)
						{
							readOffset = 0;
						}
						else
						{
							readOffset = offsetArray[i - 1];
						}
						long n = offsetArray[i] - readOffset;
						inputStream.skip(n);
					}
				}
				inputStream.close();
				in.close();
			}
			catch (Exception e)
			{
				System.out.println("read db error!!");
				e.printStackTrace();
			}
			// Cleared whether or not reading succeeded.
			files = null;
			offsetArray = null;
		}
	}

	/**
	 * Returns one trimmed, non-empty entry per line of the text file. It returns null if an
	 * IOException occurs, and the stream is closed quietly either way.
	 */
	public static String[] loadList(String listFile)
	{
		InputStream fis = null;
		try
		{
			fis = GRes.openFileHandle(listFile).read();
			BufferedReader br = new BufferedReader(new InputStreamReader(fis), 512);
			String s;
			Vector<String> v = new Vector<String>();
			while ((s = br.readLine()) != null)
			{
				s = s.trim();
				if (!s.equals(""))
				{
					v.add(s);
				}
			}
			String[] res = new String[v.size()];
			v.toArray(res);
			return res;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			StreamUtils.closeQuietly(fis);
		}
		return null;
	}

	public static int openPack(DataInputStream in) throws Exception
	{
		// The first two bytes must form the char 'A'; otherwise it returns -1 without touching
		// files or offsetArray.
		char flag = (char) in.readShort();
		if (flag != 'A')
		{
			System.out.println("file format error");
			return -1;
		}
		short nCount = in.readShort();
		files = new String[nCount];
		offsetArray = new int[nCount];
		for (int i = 0; i < nCount; i++)
		{
			// Each name length is a single unsigned byte, so a name is at most 255 bytes.
			int bySize = in.read();
			byte[] bytesFileName = new byte[bySize];
			in.readFully(bytesFileName);
			files[i] = new String(bytesFileName, "UTF-8");
		}
		// All names come first, then one int offset per entry in the same order.
		for (int i = 0; i < nCount; i++)
		{
			offsetArray[i] = in.readInt();
		}
		return nCount;
	}

	public static void unloadBossAnimation2()
	{
		String[] bossAnimation = GData.bossAnimation;
		for (String s : bossAnimation)
		{
			GAnimationManager.unload("" + s);
		}
	}

	private static GActionScript actionScript;
	/**
	 * Set by openPack and cleared by loadDB once the pack has been read.
	 */
	static String[] files;
	static int[] offsetArray;

	static final GAssetsManager.GDataAssetLoad animationAssetLoad = new GAssetsManager.GDataAssetLoad()
	{
		@Override
		public Object load(String name, FileHandle file)
		{
			// The file handle is not used; the animation is loaded by name.
			GAnimationManager.load(name);
			return true;
		}
	};

	/*
	 * 需预加载的动画
	 */
	public static final String[] animation = {
		"mebius", "zero", "belial", "girl", "baoshi06", "baoxian01",
//		子弹动画
		"bullet01", "bullet02", "bullet03", "bullet04", "bullet05",
		"bullet06", "bullet07", "bullet08", "bullet09", "bullet10",
		"bullet11", "bullet12", "bullet13", "bullet14", "bullet15",
		"bullet16", "bullet17", "bullet19", "bullet20",
		"bullet21", "bullet22", "bullet23", "bullet24", "bullet25",
		"bullet26", "bullet27", "bullet28", "bullet29", "bullet30",
		"bullet31", "bullet32", "bullet33", "bullet34", "bullet35",
		"bullet36", "bullet37", "bullet38", "bullet39", "bullet40",
		"bullet41", "bullet42", "bullet43", "bullet44", "bullet45",
		"bullet46", "bullet47", "bullet48", "bullet49",
		
		// 掉落物
		"dijiall", "huoli02", "huoli03", "jiaxie04", "jinbi06",
		"jinbi07", "jinbi08", "wing1", "wing2", 
		"wing3", "zhuanhuan05",
		
		"ginga","liaoji",
		
		"jingzi",
		
		"bullet50","bullet51","bullet52","kefu",
		
		"dijizidan"
		
		
	};

	/*
	 * Boss动画
	 */
	public static final String[] bossAnimation = {
			"boss1", "boss2", "boss3", "boss4", "boss5","boss6", "boss7", "boss8", "boss9","boss10",
			"boss11", "boss12", "boss13", "boss14", "boss15","boss16", "boss17", "boss18", "boss19","boss20",
			"boss21", "boss22", "boss23","boss24",

	};
}
