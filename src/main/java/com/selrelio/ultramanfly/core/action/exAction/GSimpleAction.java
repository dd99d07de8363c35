package com.selrelio.ultramanfly.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 由接口实现每帧逻辑的动作, 接口返回true时动作结束
 */
public class GSimpleAction extends Action {
	private ActInterface actInterface;

	public static GSimpleAction simpleAction(ActInterface actInterface) {
		GSimpleAction action = new GSimpleAction();
		action.actInterface = actInterface;
		return action;
	}

	@Override
	public boolean act(float delta) {
		return actInterface.act(delta, actor);
	}

	public interface ActInterface {
		boolean act(float delta, Actor actor);
	}
}
