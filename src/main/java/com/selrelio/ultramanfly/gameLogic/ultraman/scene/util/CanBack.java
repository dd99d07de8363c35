/*
 * Contract for joining and leaving ContextStackTools' back stack, and for dismissing.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

public interface CanBack {
	
	public void addToStack();

	public void removeFromStack();

	public void dismiss();
}
