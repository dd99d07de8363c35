/*
 * Declares seven init hooks that a UI screen implements to set up its frame, background, buttons,
 * listeners, data, actions and resources.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

public interface UIFrame {
		public abstract void initFrame();
		public abstract void initBackground();
		public abstract void initButton();
		public abstract void initListener();
		public abstract void initData();
		public abstract void initAction();
		public abstract void initRes();
}
