/*
 * Collects atlas names and particle sprites during a scene so they can be released together later.
 * Each dispose method unloads or frees everything in its set and then clears it, so a second call
 * does nothing until new items are added.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DisposeTools
{
	/**
	 * HashSets drop duplicate registrations, so an atlas added twice is unloaded only once.
	 */
	private static Set<String> setAltas = new HashSet<String>();
	private static Set<GParticleSprite> setParticles = new HashSet<GParticleSprite>();
	public static void addAltasToDisposeWhileEnd(String atlasName)
	{
		setAltas.add(atlasName);
	}
	
	public static void addParticlesToDisposeWhileEnd(GParticleSprite particleSprite)
	{
		setParticles.add(particleSprite);
	}
	
	
	public static void disposeAllAltas()
	{
		Iterator<String> iterator = setAltas.iterator();
		while(iterator.hasNext())
		{
			GAssetsManager.unloadTextureAtlas(iterator.next());
		}
		setAltas.clear();
	}
	
	public static void disposeAllParticles()
	{
		Iterator<GParticleSprite> iterator = setParticles.iterator();
		while(iterator.hasNext())
		{
			iterator.next().free();
		}
		setParticles.clear();
	}
	
}
