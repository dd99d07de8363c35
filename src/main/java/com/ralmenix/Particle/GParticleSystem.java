package com.ralmenix.Particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.selrelio.ultramanfly.PAK_ASSETS;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GRes;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * .px粒子(dataPartical/下, 按PAK_ASSETS.DATAPARTICAL_NAME编号)。文件为"键 = 值"行:
 * image(PAK_ASSETS.imageNameStr序号, 图片在GRes.getTexturePath下), count(同时存在的粒子数), life(秒), speed(像素/秒),
 * angle(发射角范围, 两个数), scale(起止缩放), alpha(起止透明度)。粒子从中心不断发出。
 */
public class GParticleSystem {
	Texture texture;
	int count = 1;
	float life = 1, speed, angleMin, angleMax = 360;
	float scaleStart = 1, scaleEnd = 1, alphaStart = 1, alphaEnd = 1;
	private final Pool<GameParticle> pool;

	public GParticleSystem(int id, int initSize, int maxSize) {
		load(id);
		pool = new Pool<GameParticle>(initSize, maxSize) {
			@Override
			protected GameParticle newObject() {
				return new GameParticle(GParticleSystem.this);
			}
		};
	}

	private void load(int id) {
		BufferedReader reader = Gdx.files.internal(PAK_ASSETS.DATAPARTICAL_PATH + PAK_ASSETS.DATAPARTICAL_NAME[id])
				.reader(256);
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				int pos = line.indexOf('=');
				if (pos < 0) {
					continue;
				}
				String key = line.substring(0, pos).trim();
				String[] v = line.substring(pos + 1).trim().split("\\s+");
				if (key.equals("image")) {
					texture = loadTexture(GRes.getTexturePath(PAK_ASSETS.imageNameStr[Integer.parseInt(v[0])]));
				} else if (key.equals("count")) {
					count = Integer.parseInt(v[0]);
				} else if (key.equals("life")) {
					life = Float.parseFloat(v[0]);
				} else if (key.equals("speed")) {
					speed = Float.parseFloat(v[0]);
				} else if (key.equals("angle")) {
					angleMin = Float.parseFloat(v[0]);
					angleMax = Float.parseFloat(v[1]);
				} else if (key.equals("scale")) {
					scaleStart = Float.parseFloat(v[0]);
					scaleEnd = Float.parseFloat(v[1]);
				} else if (key.equals("alpha")) {
					alphaStart = Float.parseFloat(v[0]);
					alphaEnd = Float.parseFloat(v[1]);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException("read particle " + id, e);
		}
	}

	private static Texture loadTexture(String path) {
		if (!GAssetsManager.isLoaded(path)) {
			GAssetsManager.assetManager.load(path, Texture.class);
			GAssetsManager.finishLoading();
		}
		return GAssetsManager.getRes(path, Texture.class);
	}

	public GameParticle create(float x, float y) {
		GameParticle particle = pool.obtain();
		particle.setPosition(x, y);
		return particle;
	}

	public GameParticle create(Group parent, float x, float y) {
		GameParticle particle = create(x, y);
		parent.addActor(particle);
		return particle;
	}

	void free(GameParticle particle) {
		pool.free(particle);
	}
}
