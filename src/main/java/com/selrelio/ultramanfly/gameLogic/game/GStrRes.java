package com.selrelio.ultramanfly.gameLogic.game;

import com.selrelio.ultramanfly.core.util.GRes;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * The game's named texts, read from data/strings.properties (one line for each name); a name the
 * file lacks shows as a placeholder made of its own name.
 */
public enum GStrRes {
	help, about, about_mgc, aboutXiaoMi, about_dx, about_dxwali, about_bd, about_dxnew,
	about_kefu, bomb, bomb1, crystal, life, life1, shield, shield1,
	gift1, gift2, gift3, gift4, gift5, gift6, gift7, giftd1,
	giftd2, giftd3, giftd4, giftd5, giftd6, rank6, rank10, teach1,
	teach2, teach3, teach4_1, teach4_2, teach12, teach13, storyBegin1, storyBegin2,
	storyBegin3, storyBegin4, storyBegin5, storyBegin6, storyBegin7, storyBegin8, storyBegin9, storyBegin10,
	storyBegin11, storyBegin12, storyBegin13, storyBegin14, storyBegin15, storyBegin16, storyBegin17, storyBegin18,
	storyBegin19, storyBegin20, storyBegin21, storyBegin22, storyBegin23, storyBegin24;

	private static Properties texts;

	public String get() {
		if (texts == null) {
			texts = new Properties();
			try (Reader in = GRes.openFileHandle("data/strings.properties").reader("UTF-8")) {
				texts.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return texts.getProperty(name(), "[" + name() + "]");
	}

	/** The name of a resource (a db.pak section) as stored. */
	public static String getResName(String name) {
		return name;
	}
}
