package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Asset names to paths under the assets folder.
 */
public class GRes {
	public static TextureFilter minFilter = TextureFilter.Linear;
	public static TextureFilter magFilter = TextureFilter.Linear;

	public static String getTexturePath(String name) {
		return "imgs/" + name;
	}

	public static String getTextureAtlasPath(String name) {
		return "imgs/" + name;
	}

	public static String getFontPath(String name) {
		return "font/" + name;
	}

	public static String getSoundPath(String name) {
		return "sound/" + name;
	}

	public static String getParticlePath(String name) {
		return "particle/" + name;
	}

	public static String getScriptPath(String name) {
		return "script/" + name;
	}

	public static String getActionPath(String name) {
		return "action/" + name;
	}

	/** "db" is data/db.pak. */
	public static String getDataPath(String name) {
		return "data/" + name + ".pak";
	}

	public static String getMapPath(String name) {
		return "map/" + name;
	}

	public static String getDecPath(String name) {
		return "map/dec" + name + ".json";
	}

	public static String getBonusPath(String name) {
		return "map/bonus" + name + ".json";
	}

	public static String getShootersPath(String name) {
		return "shooters/" + name;
	}

	public static FileHandle openFileHandle(String path) {
		return GAssetsManager.reolver.resolve(path);
	}

	public static String readTextFile(String path) {
		return readTextFile(openFileHandle(path));
	}

	public static String readTextFile(FileHandle file) {
		return file.readString("UTF-8");
	}

	public static void setTextureFilter(Texture texture) {
		texture.setFilter(minFilter, magFilter);
	}
}
