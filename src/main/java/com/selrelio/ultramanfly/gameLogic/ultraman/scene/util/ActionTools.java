/*
 * Builds scene2d actions for UI motion (slide-ins, endless bobbing, a scale bounce, fade-in pops);
 * the builders keep no state and take positions from CoordTools and GMain.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.transitions.GTransition;

@SuppressWarnings("rawtypes")
public class ActionTools {
	
	/**
	 * Waits 0.4 s, then over 0.5 s moves to x 0, 40 past the inner-bottom y, while scaling to 1.
	 */
	public static ParallelAction baseAction1(Image btnBase) {
		return Actions.sequence(
					Actions.delay(0.4f), 
					Actions.parallel(
									Actions.moveTo(0, CoordTools.getInnerScreenBottom(btnBase).y + 40, 0.5f),
									Actions.scaleTo(1, 1, 0.5f)
									)
					);
	}
	
	public static ParallelAction baseAction2(float baseX, float baseY) {
		// Each bob cycle moves y by -10 then +10 over 3 s and nets zero, so the actor never drifts
		// from baseY.
		return Actions.sequence(
					Actions.moveTo(baseX, baseY, 0.5f),
						Actions.forever(Actions.sequence(
										Actions.moveBy(0, -10, 1.5f),
										Actions.moveBy(0, 10, 1.5f)
								)
							)		
					);
	}
	
	public static Action scaleAction() {
		// Squash and overshoot over 0.4 s, always ending at scale 1.
		return Actions.sequence(
						Actions.scaleTo(0.8f, 0.8f, .1f),
						Actions.scaleTo(1.1f, 1.1f, .1f),
						Actions.scaleTo(0.9f, 0.9f, .1f),
						Actions.scaleTo(1, 1, .1f));
	}
	
	public static Action toLeftAction(Actor actor, float delay, float v) {
		// Parks the actor at the right edge, then slides it over 0.5 s until it is v right of
		// horizontal centre; toRightAction mirrors this from the left.
		return Actions.parallel(
				Actions.moveTo(CoordTools.getOutScreenRight(actor).x, actor.getY()),
				Actions.delay(delay),
				Actions.moveTo(GMain.GAME_WIDTH/2 + (-actor.getWidth()/2)+v, actor.getY(), 0.5f, Interpolation.fade)
		);
	}
	
	public static Action toRightAction(Actor actor, float delay, float v) {
		return Actions.parallel(
				Actions.moveTo(-actor.getWidth(), actor.getY()),
				Actions.delay(delay),
				Actions.moveTo(GMain.GAME_WIDTH/2 + (-actor.getWidth()/2)-v, actor.getY(), 0.5f, Interpolation.fade)
		);
	}
	
	public static Action buttonAction(float xFrom,float yFrom){
		// The instant moveBy steps back by (xFrom, yFrom) and the timed one returns it, so the
		// actor ends where it began.
		return Actions.parallel(
				Actions.moveBy(-xFrom, -yFrom),
				Actions.moveBy(xFrom, yFrom, 0.4f),
				Actions.alpha(1, 0.4f),
				Actions.scaleTo(1, 1, 0.4f)
		);
	}
	
	public static GTransition changeScreenAnim1(){
		return null;
	}
}
