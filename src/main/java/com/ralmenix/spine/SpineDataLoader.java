/*
 * Lets an AssetManager load SpineData synchronously from a skeleton JSON file. The texture atlas
 * named in the load parameter is declared as a dependency, so the manager loads it before load
 * runs. The loader's scale list decides which scaled SkeletonData versions each SpineData holds;
 * it defaults to just 1 and applies to every asset loaded after it is set.
 */
package com.ralmenix.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class SpineDataLoader extends SynchronousAssetLoader<SpineData, SpineDataLoader.SpineDataLoaderParameter>
{

    static public class SpineDataLoaderParameter extends AssetLoaderParameters<SpineData>
    {
        public String         atlasFile;
    }

    private final float defatltValue     = 1;
    /**
     * One list serves every asset this loader loads, so changing it affects only loads that run
     * afterwards.
     */
    private Array<Float> scaleArray = new Array<Float>(3);

    public SpineDataLoader()
    {
        super(new InternalFileHandleResolver());
        // The single float is boxed into a one-element varargs array, giving a scale list of [1].
        setScaleArray(defatltValue);
    }

    public SpineDataLoader(FileHandleResolver resolver)
    {
        super(resolver);
        setScaleArray(defatltValue);
    }

    public SpineDataLoader(FileHandleResolver resolver, Float ... scales)
    {
        super(resolver);
        setScaleArray(scales);
    }

    public SpineDataLoader(Float ... scales)
    {
        super(new InternalFileHandleResolver());
        setScaleArray(scales);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String type, FileHandle file, SpineDataLoaderParameter parameter)
    {
        // With no parameter or no atlas file, null is returned, which the manager takes as no
        // dependencies.
        Array<AssetDescriptor> dependencies = null;
        if (parameter != null && parameter.atlasFile != null)
        {
            dependencies = new Array<AssetDescriptor>();
            dependencies.add(new AssetDescriptor<TextureAtlas>(parameter.atlasFile, TextureAtlas.class));
        }
        return dependencies;
    }

    @Override
    public SpineData load(AssetManager manager, String fileName, FileHandle file, SpineDataLoaderParameter parameter)
    {
        SpineData data = new SpineData();
        // Needs a parameter whose atlas file the manager already holds, which getDependencies
        // arranges.
        data.load(file, manager.get(parameter.atlasFile, TextureAtlas.class), scaleArray);
        return data;
    }
    
    public void setScaleArray(Float... scales)
    {
        // Cleared first so each call replaces the list instead of adding to it.
        scaleArray.clear();
        if (scales == null || scales.length == 0)
        {
            // Null or empty input falls back to scale 1, so each SpineData holds at least one
            // entry and therefore a default.
            scaleArray.add(defatltValue);
        }
        else
        {
            scaleArray.addAll(scales);
        }
    }

}
