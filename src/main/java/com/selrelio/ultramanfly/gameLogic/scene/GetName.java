package com.selrelio.ultramanfly.gameLogic.scene;

import com.badlogic.gdx.math.MathUtils;
import com.selrelio.ultramanfly.GPlayData;

/**
 * Player names: the name lists are not in the tree, so names are "Player" and a number.
 */
public class GetName {

	/** A name for a rank-list row. */
	public static String generateName() {
		return "Player" + MathUtils.random(1000, 9999);
	}

	/** The name box's default: the stored name, or a new one. */
	public static String getName() {
		String name = GPlayData.getUserName();
		return name == null || name.length() == 0 ? generateName() : name;
	}

	/** A name for a player who has none yet. */
	public static String getUserName() {
		return generateName();
	}
}
