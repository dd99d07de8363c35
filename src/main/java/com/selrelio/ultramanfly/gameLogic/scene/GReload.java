/*
 * Receives callbacks that the map editor fires after edits and on pointer focus.
 */
package com.selrelio.ultramanfly.gameLogic.scene;

public interface GReload {
	public void reload();
	public void setFocus();
}
