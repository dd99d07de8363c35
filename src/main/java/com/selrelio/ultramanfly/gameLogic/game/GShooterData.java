/*
 * Reads shooter pattern definitions from text files into arrays of GShooterData, keeps them in a
 * static map by file name, and can write one definition back in the same key = value layout.
 * loadEnemyShooter and loadUserShooter read a list of file names and pass each file to
 * GAssetsManager with shooterAssetLoad. initEnemyShooter and initUserShooter must run afterwards,
 * since they iterate the lists the load methods set, fetch each parsed array and store it for
 * getShooters. Each file is parsed by the static load(FileHandle), which skips a header and hands
 * every [name] section to the instance load(BufferedReader); that method reads up to the section's
 * "- end -" line. getAction turns a parsed entry's group, count, timing and angle fields into a
 * GShooterAction for a given Shooter.
 */
package com.selrelio.ultramanfly.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.selrelio.ultramanfly.core.action.exAction.GShooterAction;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GRes;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Shooter;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.BulletEnum;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Vector;

/**
 * 存放关于子弹的共有的数据
 */
public class GShooterData
{
    /**
     * Shared by enemy and user shooters. The key is the list entry with its last three characters
     * removed, e.g. "wave1.abc" is stored under "wave1.". An enemy entry and a user entry that
     * reduce to the same key overwrite each other, and the later init call wins.
     */
    static HashMap<String, GShooterData[]> shootersMap = new HashMap<String, GShooterData[]>();

    /**
     * File names from the enemy list, set by loadEnemyShooter and read by initEnemyShooter; null
     * until the former runs.
     */
    private static  String[] enemyShooter;
    /**
     * File names from the user list, whose files sit under the "user/" subfolder of the shooters
     * path; null until loadUserShooter runs.
     */
    private static String[] userShooter;
    /**
     * Adapter given to GAssetsManager so that an asset file is parsed by the static
     * load(FileHandle). The object it yields is the GShooterData[] that the init methods cast
     * back.
     */
    static final GAssetsManager.GDataAssetLoad shooterAssetLoad = new GAssetsManager.GDataAssetLoad()
    {
        @Override
        public Object load(String fn, FileHandle fileHandle)
        {
            return GShooterData.load(fileHandle);
        }
    };

    /**
     * 所有数据的父节点与子数据
     */
    protected GShooterData[] childShooter;
    /**
     * 类型(与具体的子弹类型对应)
     */
    protected BulletEnum bulletType;
    /**
     * 子弹模型
     */
    protected int model;
    /**
     * 名字
     */
    protected String name;
    /**
     * 子弹X位置
     */
    protected float x;
    /**
     * 子弹Y位置
     */
    protected float y;
    /**
     * 延迟多久后开始发射（0-1）
     */
    protected float waitTime;
    /**
     * 每次爆炸的中心角度
     */
    protected float degree;
    /**
     * 两个子弹之间的角度差
     */
    protected float degreeDelta;
    /**
     * 延迟多久后其他子弹开始发射（0）
     */
    protected float delay;
    /**
     * 开始飞行速度
     */
    protected float speed;
    /**
     * 组数
     */
    protected int group;
    /**
     * 两个组间延迟
     */
    protected float groupWaitTime;
    /**
     * 两个组间角度差
     */
    protected float groupDegreeDelta;
    /**
     * 单组弹数
     */
    protected int num;
    /**
     * 飞行速度差
     */
    protected float speedDelta;
    /**
     * 持续时间（0 无限大）
     */
    protected float duration;

    // =============extra==================================
    protected float deltaSpeed;
    /**
     * Only the no-argument constructor sets this to true; an instance built with the BulletEnum
     * constructor starts with false.
     */
    protected boolean deltaSpeedChange;
    /**
     * Like deltaSpeed above and the fields below, save writes this only in the "- extra -" part
     * for the matching bullet subtype: 1 for maxDeltaDegree, 2 for the speed range fields, 3 for
     * burstTime and shooterPath, 4 for canThrough.
     */
    protected float minSpeed;
    protected float maxSpeed;
    protected float burstTime;
    /**
     * The text "null" in a file maps to a null path, and save writes a null path back as "null".
     */
    protected String shooterPath;
    protected float maxDeltaDegree;
    protected boolean canThrough;
    /**
     * Sections parsed from files are built with this constructor, so deltaSpeedChange stays true
     * unless the section sets it.
     */
    public GShooterData()
    {
        deltaSpeedChange = true;
    }

    /**
     * Leaves deltaSpeedChange at false, unlike the no-argument constructor.
     */
    public GShooterData(BulletEnum type)
    {
        this.bulletType = type;
    }

    /**
     * The key is the list entry minus its last three characters. Returns null for an unknown key
     * or before the init methods have run.
     */
    public static GShooterData[] getShooters(String fileName)
    {
        return shootersMap.get(fileName);
    }

    public static void initEnemyShooter()
    {
        // Requires loadEnemyShooter first; otherwise enemyShooter is null and this loop throws
        // NullPointerException.
        for (String string2 : enemyShooter)
        {
            // Builds the same path that loadEnemyShooter passed to loadGameData. The cast relies
            // on shooterAssetLoad producing a GShooterData[].
            GShooterData[] shooter = (GShooterData[]) GAssetsManager.getGameData(GRes.getShootersPath(string2), shooterAssetLoad);
            shootersMap.put(string2.substring(0, string2.length() - 3), shooter);
        }
    }

    public static void initUserShooter()
    {
        // Requires loadUserShooter first, which sets userShooter.
        for (String string2 : userShooter)
        {
            // The "user/" prefix is added only to the path. The map key on the next line is built
            // from the bare entry, so user keys share one namespace with enemy keys.
            GShooterData[] shooter = (GShooterData[]) GAssetsManager.getGameData(GRes.getShootersPath("user/" + string2), shooterAssetLoad);
            shootersMap.put(string2.substring(0, string2.length() - 3), shooter);
        }
    }

    /**
     * Works in two phases. Lines before the first one starting with "[" form a header, whose offX
     * and offY values are only checked to be numbers; after that, every bracketed line starts a
     * new entry. A file with no bracketed line yields an empty array.
     */
    public static GShooterData[] load(FileHandle handle)
    {
        InputStream in = handle.read();
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(in), 512);
            String line = null;
            String title = null;

            //读取文件头
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                // The bracket line is kept in title rather than dropped, so the section loop below
                // starts on it and the first section is not lost.
                if (line.startsWith("["))
                {
                    title = line;
                    break;
                }

                int pos = line.indexOf("=");
                // Header lines without "=", such as blank lines or free text, are ignored.
                if (pos < 0)
                {
                    continue;
                }

                String name = line.substring(0, pos).trim();
                String value = line.substring(pos + 1).trim();
                // 文件头的偏移量只做格式校验，不保存
                if (name.equals("offX"))
                {
                    // The result is discarded, but a non-numeric value throws
                    // NumberFormatException. That exception is not caught below, so it aborts the
                    // whole load.
                    Float.parseFloat(value);
                }
                else if (name.equals("offY"))
                {
                    Float.parseFloat(value);
                }
            }

            Vector<GShooterData> list = new Vector<GShooterData>();
            // Starts from the saved title, then takes raw lines. After each section is parsed, the
            // next readLine resumes just after that section's "- end -" line.
            for (; title != null; title = reader.readLine())
            {
                line = title.trim();

                // 如果不是注释与选项标志
                if (line.equals("") || line.charAt(0) != '[' || line.charAt(line.length() - 1) != ']')
                {
                    continue;
                }

                GShooterData data = new GShooterData();
                // The entry is named before parsing so the instance load can include the name in
                // its error message.
                data.setName(line.substring(1, line.length() - 1));
                // Consumes lines up to and including "- end -", or to the end of the file.
                data.load(reader);
                list.add(data);
            }

            GShooterData[] array = new GShooterData[list.size()];
            list.toArray(array);
            return array;
        }
        catch (IOException ex)
        {
            // An IOException from reading, or from the instance load, is rethrown unchecked with
            // the file handle in the message.
            throw new GdxRuntimeException("读取文件错误: " + handle, ex);
        }
        finally
        {

            // Closing the BufferedReader also closes the stream it wraps, which came from
            // handle.read(). A failure while closing is ignored, so it cannot replace the returned
            // array or the exception already thrown.
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ignored)
                {

                }
            }
        }
    }

    /**
     * 读取敌机子弹列表
     */
    public static void loadEnemyShooter()
    {
        // The list file sits in the shooters folder itself. Each listed file goes to
        // GAssetsManager.loadGameData with the same loader and path that initEnemyShooter later
        // passes to getGameData.
        enemyShooter = GData.loadList(GRes.getShootersPath("list.txt"));
        for (String string : enemyShooter)
        {
            GAssetsManager.loadGameData(GRes.getShootersPath(string), shooterAssetLoad);
        }
    }

    /**
     * 读取战机子弹列表
     */
    public static void loadUserShooter()
    {
        // Works like the enemy list, but both the list and its files are under "user/"; the
        // entries themselves carry no prefix.
        userShooter = GData.loadList(GRes.getShootersPath("user/" + "list.txt"));
        for (String string : userShooter)
        {
            GAssetsManager.loadGameData(GRes.getShootersPath("user/" + string), shooterAssetLoad);
        }
    }

    /**
     * Returns the text after the first ':' trimmed, e.g. "speed: 3.5" gives "3.5". A line with no
     * colon gives indexOf -1, so the whole trimmed line is returned. End of input throws
     * IOException naming the tag.
     */
    static String readString(BufferedReader reader, String tag) throws IOException
    {
        String line = reader.readLine();
        if (line == null)
        {
            throw new IOException("Missing value: " + tag);
        }
        return line.substring(line.indexOf(":") + 1).trim();
    }

    /**
     * 写浮点型数.
     *
     * @param name:数的名称
     * @param value:数的值
     */
    private void write(Writer writer, String name, float value) throws IOException
    {
        // Writes "name = value" lines, which the instance load splits at the first '=' and trims.
        // Floats use Java's default text, e.g. 2 becomes "2.0", which Float.parseFloat reads back.
        writer.write(name + " = " + value + "\n");
    }

    /**
     * 写整型数.
     *
     * @param name:数的名称
     * @param value:数的值
     */
    private void write(Writer writer, String name, int value) throws IOException
    {
        writer.write(name + " = " + value + "\n");
    }

    /**
     * 写字符串.
     *
     * @param name:数的名称
     * @param value:数的值
     */
    private void write(Writer writer, String name, String value) throws IOException
    {
        // A null value is written as "null", which load turns back into a null shooterPath.
        writer.write(name + " = " + value + "\n");
    }

    /**
     * 写逻辑值.
     *
     * @param name:数的名称
     * @param value:数的值
     */
    private void write(Writer writer, String name, boolean value) throws IOException
    {
        // Writes "true" or "false", which Boolean.parseBoolean reads back.
        writer.write(name + " = " + value + "\n");
    }

    /**
     * Returns the same value as isCanThrough.
     */
    public boolean canThrough()
    {
        return canThrough;
    }

    /**
     * Only the group fields and the per-bullet spacing fields go to groupShoot, in this argument
     * order. degree, speed and the x/y offsets are not passed here.
     */
    public GShooterAction getAction(Shooter shooter)
    {
        return GShooterAction.groupShoot(shooter, group, groupWaitTime, groupDegreeDelta, num, waitTime, degreeDelta, speedDelta, delay);
    }

    public BulletEnum getBulletType()
    {
        return bulletType;
    }

    public float getBurstTime()
    {
        return burstTime;
    }

    public GShooterData[] getChildShooter()
    {
        return childShooter;
    }

    public float getDegree()
    {
        return degree;
    }

    public float getDegreeDelta()
    {
        return degreeDelta;
    }

    public float getDelay()
    {
        return delay;
    }

    public float getDeltaSpeed()
    {
        return deltaSpeed;
    }

    public float getDuration()
    {
        return duration;
    }

    public int getGroup()
    {
        return group;
    }

    public float getGroupDegreeDelta()
    {
        return groupDegreeDelta;
    }

    public float getGroupWaitTime()
    {
        return groupWaitTime;
    }

    public float getMaxDeltaDegree()
    {
        return maxDeltaDegree;
    }

    public float getMaxSpeed()
    {
        return maxSpeed;
    }

    public float getMinSpeed()
    {
        return minSpeed;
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

    public String getShooterPath()
    {
        return shooterPath;
    }

    public float getSpeed()
    {
        return speed;
    }

    public float getSpeedDelta()
    {
        return speedDelta;
    }

    public float getWaitTime()
    {
        return waitTime;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public boolean isCanThrough()
    {
        return canThrough;
    }

    public boolean isDeltaSpeedChange()
    {
        return deltaSpeedChange;
    }

    /**
     * 读子弹的信息.
     */
    public void load(BufferedReader reader) throws IOException
    {
        // Reads one section's body from the reader's current position until a "- end -" line or
        // end of input. Blank lines and lines starting with '-' are skipped, which covers the "-
        // bullet -", "- base -" and "- extra -" markers that save writes. Other lines are "key =
        // value" pairs; unknown keys are ignored, and fields the section omits keep their current
        // values.
        try
        {
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                // 如果是空行跳过
                if (line.equals(""))
                {
                    continue;
                }

                // 如果是结束
                if (line.equals("- end -"))
                {
                    // Stopping here lets the caller's next readLine start after this section.
                    break;
                }

                if (line.charAt(0) == '-')
                {
                    // 如果是注释行，那么跳过去。
                    continue;
                }
                else
                {
                    // 取被赋值的名称
                    int pos = line.indexOf("=");
                    // A line with no '=' gives pos -1, so substring throws; the catch below
                    // reports that with the section name.
                    String name = line.substring(0, pos).trim();
                    // 取等号后的值
                    String value = line.substring(pos + 1).trim();
                    if (name.equals("bulletType"))
                    {// 类型
                        // The number is an index into BulletEnum.values(), e.g. 0 picks the first
                        // constant. A value outside the range throws
                        // ArrayIndexOutOfBoundsException.
                        bulletType = BulletEnum.values()[Integer.parseInt(value)];
                    }
                    else if (name.equals("model"))
                    {// 模型
                        model = Integer.parseInt(value);
                    }
                    else if (name.equals("offX"))
                    {
                        // The offX and offY keys fill the x and y fields.
                        setX(Float.parseFloat(value));
                    }
                    else if (name.equals("offY"))
                    {
                        setY(Float.parseFloat(value));
                    }
                    else if (name.equals("group"))
                    {// 组数
                        group = Integer.parseInt(value);
                    }
                    else if (name.equals("num"))
                    {// 数量
                        num = Integer.parseInt(value);
                    }
                    else if (name.equals("speed"))
                    {// 初始速度
                        speed = Float.parseFloat(value);
                    }
                    else if (name.equals("speedDelta"))
                    {// 速度差
                        speedDelta = Float.parseFloat(value);
                    }
                    else if (name.equals("degree"))
                    {// 中心角度
                        degree = Float.parseFloat(value);
                    }
                    else if (name.equals("degreeDelta"))
                    {// 组内角度差
                        degreeDelta = Float.parseFloat(value);
                    }
                    else if (name.equals("groupDegreeDelta"))
                    {// 组间角度差
                        groupDegreeDelta = Float.parseFloat(value);
                    }
                    else if (name.equals("waitTime"))
                    {// 组内波渡
                        waitTime = Float.parseFloat(value);
                    }
                    else if (name.equals("groupWaitTime"))
                    {// 组间波渡
                        groupWaitTime = Float.parseFloat(value);
                    }
                    else if (name.equals("delay"))
                    {// 延迟
                        delay = Float.parseFloat(value);
                    }
                    else if (name.equals("duration"))
                    {// 持续时间
                        duration = Float.parseFloat(value);
                    }
                    else if (name.equals("maxDeltaDegree"))
                    {// 最大旋转角
                        maxDeltaDegree = Float.parseFloat(value);
                    }
                    else if (name.equals("minSpeed"))
                    {// 最小速度
                        minSpeed = Float.parseFloat(value);
                    }
                    else if (name.equals("maxSpeed"))
                    {// 最大速度
                        maxSpeed = Float.parseFloat(value);
                    }
                    else if (name.equals("deltaSpeed"))
                    {// 速度差
                        deltaSpeed = Float.parseFloat(value);
                    }
                    else if (name.equals("deltaSpeedChange"))
                    {// 速度改变
                        // Boolean.parseBoolean gives true only for "true" in any letter case;
                        // every other text gives false, and the same holds for canThrough.
                        deltaSpeedChange = Boolean.parseBoolean(value);
                    }
                    else if (name.equals("burstTime"))
                    {// 爆炸延迟
                        burstTime = Float.parseFloat(value);
                    }
                    else if (name.equals("canThrough"))
                    {// 是否穿透
                        canThrough = Boolean.parseBoolean(value);
                    }
                    else if (name.equals("shooterPath"))
                    {
                        // The literal text "null" stands for no path, matching how save writes a
                        // null shooterPath.
                        if (value.equals("null"))
                        {
                            value = null;
                        }
                        shooterPath = value;
                    }
                }
            }
        }
        catch (RuntimeException ex)
        {
            // Unchecked parse errors, such as bad numbers, a missing '=' or a bad enum index, are
            // rethrown as they are for an unnamed entry. For a named entry they are wrapped with
            // the name so the failing section can be found. IOException is not caught here and
            // passes to the caller.
            if (getName() == null)
            {
                throw ex;
            }
            throw new RuntimeException("Error parsing data: " + getName(), ex);
        }
    }

    /**
     * 写子弹的信息到流.
     */
    public void save(Writer writer) throws IOException
    {
        // 写名字
        writer.write("[" + getName() + "]\n");
        // 字弹数据
        writer.write("- bullet -\n");
        // 写类型
        write(writer, "bulletType", bulletType.getSubType());
        // 写模型
        write(writer, "model", model);
        // 基础数据
        writer.write("- base -\n");
        // 写X坐标
        write(writer, "offX", getX());
        // 写Y坐标
        write(writer, "offY", getY());
        // 写组数
        write(writer, "group", group);
        // 写数量
        write(writer, "num", num);
        // 写速度
        write(writer, "speed", speed);
        // 写速度改变
        write(writer, "speedDelta", speedDelta);
        // 写角度
        write(writer, "degree", degree);
        // 写组内角度差
        write(writer, "degreeDelta", degreeDelta);
        // 写组间角度差
        write(writer, "groupDegreeDelta", groupDegreeDelta);
        // 写组内波渡
        write(writer, "waitTime", waitTime);
        // 写组间波渡
        write(writer, "groupWaitTime", groupWaitTime);
        // 写延迟
        write(writer, "delay", delay);
        // 写持续时间
        write(writer, "duration", duration);

        // Bullets of type common end after the base fields. Every other type gets an "- extra -"
        // marker followed by the fields its subtype needs.
        if (bulletType != BulletEnum.common)
        {
            writer.write("- extra -\n");
            // The subtype picks the extra fields, e.g. subtype 2 writes minSpeed, maxSpeed,
            // deltaSpeed and deltaSpeedChange. A subtype outside 1 to 4 writes only the marker,
            // which load then skips.
            switch (bulletType.getSubType())
            {
                case 1: // 写最大旋转角度
                    write(writer, "maxDeltaDegree", maxDeltaDegree);
                    break;
                case 2: // 导弹
                    // 写速度范围与速度变化
                    write(writer, "minSpeed", minSpeed);
                    write(writer, "maxSpeed", maxSpeed);
                    write(writer, "deltaSpeed", deltaSpeed);
                    write(writer, "deltaSpeedChange", deltaSpeedChange);
                    break;
                case 3:
                    write(writer, "burstTime", burstTime);
                    write(writer, "shooterPath", shooterPath);
                    break;
                case 4:
                    // 写是否穿透
                    write(writer, "canThrough", canThrough);
                    break;
                default:
                    break;
            }
        }
        // 写结束
        writer.write("- end -\n");
    }

    /**
     * Has the same effect as setBulletType.
     */
    public void setBullet(BulletEnum bullet)
    {
        this.bulletType = bullet;
    }

    public void setBulletType(BulletEnum bulletType)
    {
        this.bulletType = bulletType;
    }

    public void setBurstTime(float burstTime)
    {
        this.burstTime = burstTime;
    }

    /**
     * Has the same effect as setCanThrough.
     */
    public void setCanThroguh(boolean canThroguh)
    {
        this.canThrough = canThroguh;
    }

    public void setCanThrough(boolean canThrough)
    {
        this.canThrough = canThrough;
    }

    public void setChildShooter(GShooterData[] childShooter)
    {
        this.childShooter = childShooter;
    }

    public void setDegree(float degree)
    {
        this.degree = degree;
    }

    public void setDegreeDelta(float degreeDelta)
    {
        this.degreeDelta = degreeDelta;
    }

    public void setDelay(float delay)
    {
        this.delay = delay;
    }

    public void setDeltaSpeed(float deltaSpeed)
    {
        this.deltaSpeed = deltaSpeed;
    }

    public void setDeltaSpeedChange(boolean deltaSpeedChange)
    {
        this.deltaSpeedChange = deltaSpeedChange;
    }

    public void setDuration(float duration)
    {
        this.duration = duration;
    }

    public void setGroup(int group)
    {
        this.group = group;
    }

    public void setGroupDegreeDelta(float groupDegreeDelta)
    {
        this.groupDegreeDelta = groupDegreeDelta;
    }

    public void setGroupWaitTime(float groupWaitTime)
    {
        this.groupWaitTime = groupWaitTime;
    }

    public void setMaxDeltaDegree(float maxDegreeDelta)
    {
        this.maxDeltaDegree = maxDegreeDelta;
    }

    public void setMaxSpeed(float maxSpeed)
    {
        this.maxSpeed = maxSpeed;
    }

    public void setMinSpeed(float minSpeed)
    {
        this.minSpeed = minSpeed;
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

    /**
     * Sets the same x and y fields that offX and offY fill and that save writes back.
     */
    public void setPosition(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public void setShooterPath(String shooterPath)
    {
        this.shooterPath = shooterPath;
    }

    public void setSpeed(float speed)
    {
        this.speed = speed;
    }

    public void setSpeedDelta(float speedDelta)
    {
        this.speedDelta = speedDelta;
    }

    public void setWaitTime(float waitTime)
    {
        this.waitTime = waitTime;
    }

    public void setX(float x)
    {
        this.x = x;
    }

    public void setY(float y)
    {
        this.y = y;
    }
}
