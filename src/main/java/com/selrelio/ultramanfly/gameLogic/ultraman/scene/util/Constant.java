/*
 * Holds one public mutable global mode value that starts at 0.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

public class Constant {
	public static int MODE = 0;
}
