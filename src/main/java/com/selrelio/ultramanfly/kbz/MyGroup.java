/*
 * Base group that calls the subclass's init() while it is being constructed. Children act, and
 * run(delta) is called, only while the group is not paused. free() calls exit() and then detaches
 * and empties the group.
 */
package com.selrelio.ultramanfly.kbz;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class MyGroup extends Group {

	private boolean pause;

	public MyGroup() {
		setTransform(false);//不对子元素做矩阵变换
		// init() runs before the subclass's own field initializers, so fields the subclass assigns
		// in their declarations are still unset at this point.
		init();
	}

	public abstract void init();

	/*
	 * 继承Group的act方法，暂停时不更新
	 */
	public void act(float delta) {
		if (!pause) {
			super.act(delta);
			run(delta);
		}
	}

	public void run(float delta) {
	}

	public abstract void exit(); 

	public void free() {
		exit();
		this.remove();
		this.clear();
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

}
