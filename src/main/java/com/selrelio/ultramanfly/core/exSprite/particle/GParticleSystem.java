package com.selrelio.ultramanfly.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GRes;

/**
 * 一个.p粒子效果及其粒子精灵池。create取出的精灵用完后free回池。
 */
public class GParticleSystem {
	private static final Array<GParticleSystem> systems = new Array<GParticleSystem>();

	private final ParticleEffect effect;
	private final Pool<GParticleSprite> pool;
	private final Array<GParticleSprite> active = new Array<GParticleSprite>();
	private final int freeMin;
	private boolean loop;

	/** initSize: 池的初始容量(也是saveAllFreeMin保留的空闲数), maxSize: 池最多保留的空闲数 */
	public GParticleSystem(String pPath, int initSize, int maxSize) {
		this(GAssetsManager.getParticleEffect(pPath), initSize, maxSize);
	}

	public GParticleSystem(String pPath, String atlasPath, int initSize, int maxSize) {
		this(loadWithAtlas(pPath, atlasPath), initSize, maxSize);
	}

	private GParticleSystem(ParticleEffect effect, int initSize, int maxSize) {
		this.effect = effect;
		GAssetsManager.initParticle(effect);
		freeMin = initSize;
		pool = new Pool<GParticleSprite>(initSize, maxSize) {
			@Override
			protected GParticleSprite newObject() {
				return new GParticleSprite(GParticleSystem.this, new ParticleEffect(GParticleSystem.this.effect));
			}
		};
		systems.add(this);
	}

	private static ParticleEffect loadWithAtlas(String pPath, String atlasPath) {
		GAssetsManager.loadParticleEffectAsTextureAtlas(pPath, atlasPath);
		GAssetsManager.finishLoading();
		return GAssetsManager.getRes(GRes.getParticlePath(pPath), ParticleEffect.class);
	}

	/** 创建到UI层 */
	public GParticleSprite create(float x, float y) {
		return create(GLayer.ui.getGroup(), x, y);
	}

	public GParticleSprite create(Group parent, float x, float y) {
		GParticleSprite sprite = pool.obtain();
		sprite.start(x, y, loop);
		active.add(sprite);
		parent.addActor(sprite);
		return sprite;
	}

	void free(GParticleSprite sprite) {
		if (active.removeValue(sprite, true)) {
			sprite.remove();
			pool.free(sprite);
		}
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/** 回收本系统所有在用的粒子 */
	public void clear() {
		while (active.size > 0) {
			free(active.peek());
		}
	}

	public static void freeAll() {
		for (GParticleSystem system : systems) {
			system.clear();
		}
	}

	/** 回收全部粒子并释放所有粒子系统的池, 之后的粒子系统需重新创建 */
	public static void disposeAll() {
		freeAll();
		for (GParticleSystem system : systems) {
			system.pool.clear();
		}
		systems.clear();
	}

	/** 各池只保留initSize个空闲精灵 */
	public static void saveAllFreeMin() {
		for (GParticleSystem system : systems) {
			Pool<GParticleSprite> pool = system.pool;
			Array<GParticleSprite> keep = new Array<GParticleSprite>();
			while (pool.getFree() > 0 && keep.size < system.freeMin) {
				keep.add(pool.obtain());
			}
			pool.clear();
			pool.freeAll(keep);
		}
	}
}
