/*
 * A Group that pushes itself onto the shared back stack when it is constructed; dismissing it pops
 * whatever entry is on top.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 模仿屏幕返回原理
 */
public class CommonGroup extends Group implements CanBack {

	public CommonGroup() {
		addToStack();
	}

	@Override
	public void addToStack() {
		ContextStackTools.getNewInstance().AddToStack(this);
	}

	@Override
	public void removeFromStack() {
		ContextStackTools.getNewInstance().removeLast();
	}

	@Override
	public void dismiss() {
		removeFromStack();
	}
}
