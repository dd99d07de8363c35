/*
 * Reads and writes the plane entries of a map file. The file is plain text: bracketed headers,
 * each followed by key = value lines and a "- end -" terminator. loadPlaneData scans for the first
 * header, then for each "[name]" line creates an entry and passes the same reader to load. load
 * consumes lines through the terminator, and the outer loop resumes after it. save writes one
 * entry in the same format, and copy makes a separate instance with every field duplicated.
 */
package com.selrelio.ultramanfly.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.selrelio.ultramanfly.core.util.GAssetsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Vector;

/**
 * 敌机在某个路径上的相关配置
 */

public class GMapPlaneData
{
	public static GAssetsManager.GDataAssetLoad mapAssetLoad = new GAssetsManager.GDataAssetLoad()
	{
		@Override
		public Object load(String name, FileHandle file)
		{
			// Returns the parsed array, or null if reading fails.
			return loadPlaneData(file);
		}
	};

	public static GMapPlaneData[] loadPlaneData(FileHandle fileHandle)
	{
		InputStream fis = null;
		BufferedReader br = null;
		try
		{
			fis = fileHandle.read();
			br = new BufferedReader(new InputStreamReader(fis), 512);
			String s;

			// 先找到第一个[
			s = null;
			// Lines before the first one starting with '[' are discarded. If there is no such
			// line, s ends null and an empty array is returned.
			while ((s = br.readLine()) != null)
			{
				String trimed = s.trim();
				if (!trimed.equals(""))
				{
					if (trimed.charAt(0) == '[')
					{
						s = trimed;
						break;
					}
				}
			}

			Vector<GMapPlaneData> v = new Vector<GMapPlaneData>();
			while (s != null)
			{
				s = s.trim();
				if (!s.equals(""))
				{
					// A header must both start with '[' and end with ']', and other lines between
					// entries are ignored. For "[wave1]" the name becomes "wave1".
					if (s.charAt(0) == '[' && s.charAt(s.length() - 1) == ']')
					{
						GMapPlaneData planeData = new GMapPlaneData();
						planeData.setName(s.substring(1, s.length() - 1));
						// load reads from the shared reader, so this entry's properties are
						// consumed before the outer loop reads on.
						planeData.load(br);
						v.add(planeData);
					}
				}
				s = br.readLine();
			}

			GMapPlaneData[] r = new GMapPlaneData[v.size()];
			v.toArray(r);
			return r;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			StreamUtils.closeQuietly(fis);
		}
		if (br != null)
		{
			try
			{
				br.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// Reached only after an IOException, because the success path returns from inside the try.
		return null;
	}

	private int pos; //路径id
	private int model;
	private int x;
	private int y;
	private int num;
	private String name;
	private String action;
	private boolean waitPrev; //是否等待上个路径完结才出现
	private float delay; //本段路径延迟时间
	private float waitTime;
	private int offX; //偏移
	private int offY; //偏移

	/**
	 * The copy shares only immutable String references, so later setter calls on one instance
	 * never affect the other.
	 */
	public GMapPlaneData copy()
	{
		GMapPlaneData data = new GMapPlaneData();
		data.setName(name);
		data.setPos(pos);
		data.setX(x);
		data.setY(y);
		data.setModel(model);
		data.setWaitPrev(waitPrev);
		data.setDelay(delay);
		data.setAction(action);
		data.setNum(num);
		data.setWaitTime(waitTime);
		data.setOffX(offX);
		data.setOffY(offY);
		return data;
	}

	public String getAction()
	{
		return action;
	}

	public float getDelay()
	{
		return delay;
	}

	public int getModel()
	{
		return model;
	}

	public String getName()
	{
		return name;
	}

	public int getNum()
	{
		return num;
	}

	public int getOffX()
	{
		return offX;
	}

	public int getOffY()
	{
		return offY;
	}

	public int getPos()
	{
		return pos;
	}

	public float getWaitTime()
	{
		return waitTime;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public boolean isWaitPrev()
	{
		return waitPrev;
	}

	public void load(BufferedReader br) throws IOException
	{
		try
		{
			String line, propLine;
			int index;

			// Blank lines are ignored, "- end -" stops the entry, and other lines starting with
			// '-' are skipped.
			while ((line = br.readLine()) != null)
			{
				line = line.trim();
				if (!line.equals(""))
				{
					if (line.equals("- end -"))
					{
						break;
					}
					else if (line.charAt(0) != '-')
					{
						// Splits at the first '=', so a value may itself contain '='. For example,
						// "delay = 1.5" sets delay to 1.5f.
						if ((index = line.indexOf("=")) >= 0)
						{
							propLine = line.substring(0, index).trim();
							line = line.substring(index + 1).trim();

							if (propLine.equals("name"))
							{
								// A "name" key overrides the header name, and the text "null"
								// clears it.
								this.name = line.equals("null") ? null : line;
							}
							else if (propLine.equals("pos"))
							{
								this.pos = Integer.parseInt(line);
							}
							else if (propLine.equals("x"))
							{
								this.x = Integer.parseInt(line);
							}
							else if (propLine.equals("y"))
							{
								this.y = Integer.parseInt(line);
							}
							else if (propLine.equals("model"))
							{
								this.model = Integer.parseInt(line);
							}
							else if (propLine.equals("num"))
							{
								this.num = Integer.parseInt(line);
							}
							else if (propLine.equals("action"))
							{
								this.action = line;
							}
							else if (propLine.equals("waitPrev"))
							{
								this.waitPrev = Boolean.parseBoolean(line);
							}
							else if (propLine.equals("delay"))
							{
								this.delay = Float.parseFloat(line);
							}
							else if (propLine.equals("waitTime"))
							{
								this.waitTime = Float.parseFloat(line);
							}
							else if (propLine.equals("offX"))
							{
								this.offX = Integer.parseInt(line);
							}
							else if (propLine.equals("offY"))
							{
								this.offY = Integer.parseInt(line);
							}
						}
						else
						{
							// Lines without '=' are printed and otherwise ignored; unknown keys
							// are ignored without output.
							System.out.println(line);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// A parse error, such as a non-numeric value, ends this entry early with the fields
			// read so far. The caller's loop then reads the remaining lines and acts only on
			// header lines.
			e.printStackTrace();
		}
	}

	public void save(Writer fw) throws IOException
	{
		// The header takes the place of a "name" key, so load gets the name back from the header.
		fw.write("[" + getName() + "]\n");
		fw.write("pos = " + this.pos + "\n");
		fw.write("x = " + this.x + "\n");
		fw.write("y = " + this.y + "\n");
		fw.write("model = " + this.model + "\n");
		fw.write("num = " + this.num + "\n");
		fw.write("waitPrev = " + this.waitPrev + "\n");
		fw.write("delay = " + this.delay + "\n");
		fw.write("action = " + this.action + "\n");
		// offX, offY and waitTime are written only when num is 2 or more. When they are absent,
		// load leaves them 0 on a new entry.
		if (this.num >= 2)
		{
			fw.write("offX = " + this.offX + "\n");
			fw.write("offY = " + this.offY + "\n");
			fw.write("waitTime = " + this.waitTime + "\n");
		}
		fw.write("- end -\n");
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public void setDelay(float delay)
	{
		this.delay = delay;
	}

	public void setModel(int model)
	{
		this.model = model;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setNum(int num)
	{
		this.num = num;
	}

	public void setOffX(int offX)
	{
		this.offX = offX;
	}

	public void setOffY(int offY)
	{
		this.offY = offY;
	}

	public void setPos(int pos)
	{
		this.pos = pos;
	}

	public void setWaitPrev(boolean waitPrev)
	{
		this.waitPrev = waitPrev;
	}

	public void setWaitTime(float waitTime)
	{
		this.waitTime = waitTime;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}

}
