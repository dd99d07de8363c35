package com.selrelio.ultramanfly.core.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GRes;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class GAnimationParticleTest {

	/** Graphics and GL calls answer zero: enough for a texture that holds no pixels. */
	private static Texture texture() {
		InvocationHandler zero = new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				Class<?> t = method.getReturnType();
				return t == int.class ? 0 : t == boolean.class ? false : t == float.class ? 0f : null;
			}
		};
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, zero);
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[] { Graphics.class }, zero);
		return new Texture(new TextureData() {
			public TextureDataType getType() { return TextureDataType.Custom; }
			public boolean isPrepared() { return true; }
			public void prepare() { }
			public Pixmap consumePixmap() { return null; }
			public boolean disposePixmap() { return false; }
			public void consumeCustomData(int target) { }
			public int getWidth() { return 8; }
			public int getHeight() { return 8; }
			public Pixmap.Format getFormat() { return Pixmap.Format.RGBA8888; }
			public boolean useMipMaps() { return false; }
			public boolean isManaged() { return false; }
		});
	}

	private static void addAsset(String path, Class<?> type, Object asset) throws Exception {
		Method add = AssetManager.class.getDeclaredMethod("addAsset", String.class, Class.class, Object.class);
		add.setAccessible(true);
		add.invoke(GAssetsManager.assetManager, path, type, asset);
	}

	@Test
	public void onceAnimationPlaysToItsLastFrameAndTellsItsListenerOnce() throws Exception {
		Texture texture = texture();
		TextureAtlas atlas = new TextureAtlas();
		atlas.addRegion("left1", texture, 0, 0, 4, 8);
		atlas.addRegion("left1", texture, 4, 0, 4, 8);
		addAsset(GAnimationManager.getPath("test"), TextureAtlas.class, atlas);
		GSimpleAnimation anim = new GSimpleAnimation("test", "left1");
		assertTrue(GAnimationManager.isExist("test"));
		final int[] completed = { 0 };
		anim.setCompleteListener(new GAnimationManager.GAnimationCompleteListener() {
			public void complete(Actor actor) {
				completed[0]++;
			}
		});
		anim.changeAnimation("test", "left1", GSimpleAnimation.MODE_ONCE);
		anim.act(0.15f);
		assertEquals(4, anim.getKeyFrame().getRegionX());
		assertEquals(0, completed[0]);
		anim.act(0.1f);
		anim.act(0.1f);
		assertEquals(1, completed[0]);
		assertTrue(anim.isComplete());
		assertEquals(4, anim.getKeyFrame().getRegionX());
		anim.changeAnimation("test", "left1", GSimpleAnimation.MODE_REVERSED);
		assertEquals(4, anim.getKeyFrame().getRegionX());
		anim.act(0.15f);
		assertEquals(0, anim.getKeyFrame().getRegionX());
	}

	@Test
	public void particleIsFreedToItsPoolAndReused() throws Exception {
		addAsset(GRes.getParticlePath("test.p"), ParticleEffect.class, new ParticleEffect());
		GParticleSystem system = new GParticleSystem("test.p", 1, 4);
		Group parent = new Group();
		GParticleSprite sprite = system.create(parent, 10, 20);
		sprite.setLoop(true);
		assertSame(parent, sprite.getParent());
		sprite.free();
		assertFalse(sprite.hasParent());
		GParticleSprite again = system.create(parent, 0, 0);
		assertSame(sprite, again);
		assertNotSame(sprite, system.create(parent, 0, 0));
		again.act(0.1f);
		assertFalse("a finished effect frees itself", again.hasParent());
		GParticleSystem.freeAll();
		assertEquals(0, parent.getChildren().size);
	}
}
