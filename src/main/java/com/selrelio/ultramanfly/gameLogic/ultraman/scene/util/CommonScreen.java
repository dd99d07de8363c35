/*
 * A GScreen that registers its class on the shared back stack in init, so going back builds a new
 * instance; removeFromStack pops the top entry.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

import com.selrelio.ultramanfly.core.util.GScreen;

/**
 * 模仿屏幕返回原理
 */
public class CommonScreen extends GScreen implements CanBack {

	@Override
	public void addToStack() {
		ContextStackTools.getNewInstance().AddToStack(getClass());
	}

	@Override
	public void removeFromStack() {
		ContextStackTools.getNewInstance().removeLast();
	}

	@Override
	public void dismiss() {
	}

	@Override
	public void init() {
		addToStack();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void run() {
	}

	public void setActionOutWhileEnd(GScreen mi) {
	}
}
