package com.selrelio.ultramanfly.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.selrelio.ultramanfly.gameLogic.flyer.base.FlyerType;

/**
 * One pool per class, shared by every caller that asks for that class.
 */
public class GPool<T> extends Pool<T> {
	private static final ObjectMap<Class, GPool> pools = new ObjectMap<Class, GPool>();
	private static final Array<GPool> freeMinPools = new Array<GPool>();

	private final Class<T> type;

	private GPool(Class<T> type, int max) {
		super(16, max);
		this.type = type;
	}

	public static GPool get(FlyerType type) {
		return get(type.getClassType(), type.getPoolMaxSize());
	}

	public static <T> GPool<T> get(Class<T> type, int max) {
		return get(type, max, true);
	}

	/** saveFreeMin: whether saveAllFreeMin drops this pool's free objects. */
	@SuppressWarnings("unchecked")
	public static <T> GPool<T> get(Class<T> type, int max, boolean saveFreeMin) {
		GPool<T> pool = pools.get(type);
		if (pool == null) {
			pool = new GPool<T>(type, max);
			pools.put(type, pool);
			if (saveFreeMin) {
				freeMinPools.add(pool);
			}
		}
		return pool;
	}

	/** Releases the free objects kept by the pools, leaving the objects in use alone. */
	public static void saveAllFreeMin() {
		for (GPool pool : freeMinPools) {
			pool.clear();
		}
	}

	@Override
	protected T newObject() {
		try {
			return ClassReflection.newInstance(type);
		} catch (Exception e) {
			throw new RuntimeException("Unable to create " + type.getName(), e);
		}
	}
}
