package com.selrelio.ultramanfly.core.animation;

import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectSet;
import com.selrelio.ultramanfly.core.util.GAssetsManager;

/**
 * 帧动画管理。动画包name的帧数据为图集 animation/name.pack: 每个动作是一组同名region,
 * 按index为帧序, 每帧FRAME_TIME秒, 以中心为锚点绘制。
 * load可在资源加载线程调用: 只把图集加入加载队列, 图集在取帧时完成加载。
 */
public class GAnimationManager {
	public static final float FRAME_TIME = 0.1f;
	private static final ObjectSet<String> packs = new ObjectSet<String>();

	public static String getPath(String name) {
		return "animation/" + name + ".pack";
	}

	public static synchronized void load(String name) {
		if (packs.add(name)) {
			GAssetsManager.assetManager.load(getPath(name), TextureAtlas.class,
					new TextureAtlasLoader.TextureAtlasParameter(true));
		}
	}

	public static synchronized boolean isExist(String name) {
		return packs.contains(name);
	}

	public static synchronized void unload(String name) {
		if (packs.remove(name)) {
			GAssetsManager.unload(getPath(name));
		}
	}

	/** 动画包name中动作action的帧动画, 包未加载时先加载 */
	public static Animation<TextureRegion> getAnimation(String name, String action) {
		load(name);
		if (!GAssetsManager.isLoaded(getPath(name))) {
			GAssetsManager.finishLoading();
		}
		TextureAtlas atlas = GAssetsManager.getRes(getPath(name), TextureAtlas.class);
		Array<TextureAtlas.AtlasRegion> frames = atlas.findRegions(action);
		if (frames.size == 0) {
			throw new GdxRuntimeException("animation not found: " + name + "/" + action);
		}
		return new Animation<TextureRegion>(FRAME_TIME, frames);
	}

	public interface GAnimationCompleteListener {
		void complete(Actor actor);
	}
}
