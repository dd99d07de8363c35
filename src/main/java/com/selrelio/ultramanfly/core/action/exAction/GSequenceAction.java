package com.selrelio.ultramanfly.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class GSequenceAction extends SequenceAction {

	public static GSequenceAction sequence(Action action1, Action action2) {
		GSequenceAction action = new GSequenceAction();
		action.addAction(action1);
		action.addAction(action2);
		return action;
	}
}
