/*
 * Builds libGDX action chains through shared static state. Each primitive helper (alpha, moveBy,
 * delay, setShow and the rest) stores a new action under the next integer key. setAction combines
 * chosen keys into a sequence or parallel composite and queues it. startAction wraps the queued
 * composites, or all primitives if none were queued, in a repeat and attaches it to an actor.
 * clean then resets keys and lists, so each chain must be built and started before the next one
 * begins.
 */
package com.selrelio.ultramanfly.kbz;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class GameAction {

	/**
	 * Primitive actions by key; keys run consecutively from 0 in call order since the last clean,
	 * and these are the IDs setAction expects.
	 */
	private static HashMap<Integer, Action> actions = new HashMap<Integer, Action>();
	/**
	 * Composites made by setAction, in creation order; startAction combines these.
	 */
	static Array<Action> actions_2 = new Array<Action>();
	static Array<Integer> actions_2_repeatNum = new Array<Integer>();
	private static int index = 0;

	public static void addAction(Action action){
		actions.put(index, action);
		index += 1;
	}

	public static void addAction_2(Action action) {
		actions_2.add(action);
		actions_2_repeatNum.add(1);
	}

	public static void addAction_2(Action action, int repeatNum) {
		actions_2.add(action);
		actions_2_repeatNum.add(repeatNum);
	}

	public static final void alpha(float alpha) {
		addAction(Actions.alpha(alpha));
	}
	public static final void alpha(float alpha, float duration) {
		addAction((Actions.alpha(alpha, duration)));
	}
	public static final void alpha(float alpha, float duration,
			Interpolation interpolation) {
		addAction(Actions.alpha(alpha, duration, interpolation));
	}

	public static final void clean() {
		index = 0;
		actions = new HashMap<Integer, Action>();
		actions_2 = new Array<Action>();
		actions_2_repeatNum = new Array<Integer>();
	}
	public static final void delay(float duration) {
		addAction((Actions.delay(duration)));
	}

	public static final void moveBy(float amountX, float amountY, float duration) {
		addAction(Actions.moveBy(amountX, amountY, duration));  
	}

	public static final void moveBy(float amountX, float amountY,
			float duration, Interpolation interpolation) {
		addAction(Actions.moveBy(amountX, amountY, duration, interpolation));
	}  

	public static final void moveTo(float x, float y, float duration) {
		addAction(Actions.moveTo(x, y, duration));
	}

	public static final void moveTo(float x, float y, float duration,
			Interpolation interpolation) {
		addAction(Actions.moveTo(x, y, duration, interpolation));
	}

	public static final void rotateBy(float amountDegrees, float duration) {
		addAction((Actions.rotateBy(amountDegrees, duration)));
	}

	public static final void rotateBy(float amountDegrees, float duration,
			Interpolation interpolation) { 
		addAction((Actions.rotateBy(amountDegrees, duration, interpolation)));
	}

	public static final void rotateTo(float rotationDegrees, float duration) {
		addAction((Actions.rotateTo(rotationDegrees, duration)));
	}

	public static final void rotateTo(float rotationDegrees, float duration,
			Interpolation interpolation) {
		addAction((Actions.rotateTo(rotationDegrees, duration, interpolation)));
	}
	public static final void scaleBy(float amountX, float amountY,
			float duration) {
		addAction((Actions.scaleBy(amountX, amountY, duration)));
	}

	public static final void scaleBy(float amountX, float amountY,
			float duration, Interpolation interpolation) {
		addAction((Actions.scaleBy(amountX, amountY, duration, interpolation)));
	}


	public static final void scaleTo(float x, float y, float duration) {
		addAction((Actions.scaleTo(x, y, duration)));
	}

	public static final void scaleTo(float x, float y, float duration,
			Interpolation interpolation) {
		addAction((Actions.scaleTo(x, y, duration, interpolation)));
	}

	/**
	 * Example: after alpha(0) (key 0), moveBy(10, 0, 1) (key 1) and delay(0.5f) (key 2),
	 * setAction(new int[]{0, 1}, true) returns a sequence that fades and then moves; key 2 is left
	 * out of any chain startAction builds from composites.
	 */
	public static final Action setAction(int[] actionID, boolean isSequence){
		Action[] temp_actions = new Action[actionID.length];
		for (int i = 0; i < actionID.length; i++) {
			temp_actions[i] = actions.get(actionID[i]);
		}

		Action action;
		if(isSequence)
			action = Actions.sequence(temp_actions);
		else
			action = Actions.parallel(temp_actions);  

		addAction_2(action);
		return action;
	}

	/**
	 * Same as setAction above, but the composite is wrapped in a repeat of repeatNum before being
	 * queued; if it is the only composite, repeatNum 2 here and 3 in startAction run the inner
	 * chain 6 times.
	 */
	public static final Action setAction(int[] actionID, boolean isSequence, int repeatNum){ 
		Action[] temp_actions = new Action[actionID.length];
		for (int i = 0; i < actionID.length; i++) {
			temp_actions[i] = actions.get(actionID[i]);
		}

		Action action;
		if(isSequence)
			action = Actions.sequence(temp_actions);
		else
			action = Actions.parallel(temp_actions);

		Action action2 = Actions.repeat(repeatNum, action);

		addAction_2(action2);
		return action2;
	}

	/**
	 * Both setPos overloads move the actor immediately rather than queuing an action, unlike
	 * setShow.
	 */
	public static final void setPos(float x, float y, Actor actor) {
		actor.setPosition(x, y);
	}

	public static final void setPos(Actor actor, float x, float y, int index) {
		actor.setPosition(x, y);
	}

	/**
	 * Queues a run action, so visibility changes at that point of the chain rather than at the
	 * call; actor and isShow are final so the Runnable can capture them.
	 */
	public static final void setShow(final Actor actor, final boolean isShow) {
		addAction(Actions.run(new Runnable() {  

			@Override
			public void run() {  
				actor.setVisible(isShow);
			} 

		}));  
	} 

	public static final void startAction(Actor actor,
			boolean isSequence, int repeatNum ) {  

		// With no composites queued, every primitive is chained in key order instead; clean runs
		// after either path so the next chain starts again at key 0.
		if(actions_2.size < 1) {
			startAction_2(actor, isSequence, repeatNum);
			clean();
			return;
		}

		Action[] temp_actions = actions_2.toArray(Action.class);

		Action action;
		if(isSequence)
			action = Actions.sequence(temp_actions);
		else
			action = Actions.parallel(temp_actions);

		// Repeats the whole combined chain repeatNum times; libGDX treats RepeatAction.FOREVER as
		// endless.
		Action action2 = Actions.repeat(repeatNum, action);
		actor.addAction(action2); 
		clean();  
	} 

	/**
	 * Walks keys 0..size-1, which covers every entry because addAction assigns consecutive keys
	 * from 0. This method does not call clean(); startAction cleans right after it.
	 */
	private static final void startAction_2(Actor actor,
			boolean isSequence, int repeatNum) {
		Action action;

		Action[] temp_actions = new Action[actions.size()];
		for (int i = 0; i < actions.size(); i++) {
			temp_actions[i] = actions.get(i);
		}


		if(isSequence)
			action = Actions.sequence(temp_actions);
		else
			action = Actions.parallel(temp_actions);

		Action action2 = Actions.repeat(repeatNum, action);
		actor.addAction(action2);
	}

}
