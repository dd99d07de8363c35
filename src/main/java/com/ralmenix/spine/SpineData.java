/*
 * Holds one SkeletonData per scale factor, all read from the same skeleton JSON and atlas by load,
 * and hands them out by scale with a fallback default.
 */
package com.ralmenix.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class SpineData
{
    private ObjectMap<Float, SkeletonData> map;

    private SkeletonData defaultSkeletonData;
    
    public SkeletonData getDefaultSkeletonData()
    {
        return defaultSkeletonData;
    }
    
    public ObjectMap.Keys<Float> getScales()
    {
        return map.keys();
    }
    
    public SkeletonData getSkeletonData(float scale)
    {
        // Keys are boxed Floats, so only an exact match hits; any other scale, e.g. 0.75 when only
        // 1 and 0.5 were loaded, returns the default.
        return map.get(scale, defaultSkeletonData);
    }
    
    public void load(FileHandle skeletonFile, TextureAtlas atlas, Array<Float> scales)
    {
        // A new map is built on each load, replacing any data from an earlier call.
        map = new ObjectMap<Float, SkeletonData>(scales.size);
        SkeletonJson skeletonJson = new SkeletonJson(atlas);
        SkeletonData skeletonData;
        for (Float f : scales)
        {
            skeletonJson.setScale(f);
            skeletonData = skeletonJson.readSkeletonData(skeletonFile);
            // Overwritten on each pass, so the default ends up as the data of the last scale in
            // the list.
            defaultSkeletonData = skeletonData;
            map.put(f, skeletonData);
        }
    }

}
