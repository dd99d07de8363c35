/*
 * Computes and applies positions for scene2d actors, both against the GAME_WIDTH by GAME_HEIGHT
 * screen and against each other. Here y grows downward: top is getY and bottom is getY plus
 * height. Each getter returns a new Vector2 and leaves actors untouched, while the setters move
 * the actor and return it for chaining. The centring and margin helpers build on the edge, centre
 * and setPositionByCenter helpers.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;

/**
 * 坐标工具类
 */
public class CoordTools {
	/* 角色中心点 */
	public static float getActorCenterSelfX(Actor actor) {
		// Centre in the actor's own coordinates, half its size, regardless of position.
		return actor.getWidth()/2;
	}

	public static float getActorCenterSelfY(Actor actor) {
		return actor.getHeight()/2;
	}
	
	public static float getActorCenterX(Actor actor) {
		return actor.getX()+actor.getWidth()/2;
	}

	public static float getActorCenterY(Actor actor) {
		return actor.getY()+actor.getHeight()/2;
	}
	
	/* 角色边界 */
	public static float getActorLeft(Actor actor) {
		return actor.getX();
	}

	public static float getActorRight(Actor actor) {
		return actor.getX()+actor.getWidth();
	}
	
	public static float getActorTop(Actor actor) {
		return actor.getY();
	}
	
	public static float getActorBottom(Actor actor) {
		return actor.getY()+actor.getHeight();
	}

	/* 出屏幕 */
	public static Vector2 getOutScreenLeft(Actor actor) {
		// Just past the left edge: an actor w wide sits at x -w, fully hidden.
		return new Vector2(-actor.getWidth(), actor.getY());
	}
	
	public static Actor setOutScreenLeft(Actor actor) {
		actor.setX(-actor.getWidth());
		return actor;
	}
	
	public static Vector2 getOutScreenRight(Actor actor) {
		// The left edge lands on GAME_WIDTH, so the actor starts just beyond the right side.
		return new Vector2(GMain.GAME_WIDTH, actor.getY());
	}
	
	public static Actor setOutScreenRight(Actor actor) {
		actor.setX(GMain.GAME_WIDTH);
		return actor;
	}

	public static Vector2 getOutScreenTop(Actor actor) {
		// Mirrors getOutScreenLeft on y: at -height the actor's bottom touches y 0.
		return new Vector2(actor.getX(), -actor.getHeight());
	}
	
	public static Actor setOutScreenTop(Actor actor) {
		actor.setY(-actor.getHeight());
		return actor;
	}
	
	public static Vector2 getOutScreenBottom(Actor actor) {
		return new Vector2(actor.getX(), GMain.GAME_HEIGHT);
	}
	
	public static Actor setOutScreenBottom(Actor actor) {
		actor.setY(GMain.GAME_HEIGHT);
		return actor;
	}
	
	/* 屏幕内 */
	public static Vector2 getInnerScreenLeft(Actor actor) {
		return new Vector2(0, actor.getY());
	}
	
	public static Actor setInnerScreenLeft(Actor actor) {
		actor.setX(0);
		return actor;
	}
	
	public static Vector2 getInnerScreenRight(Actor actor) {
		// Right edge flush with the screen, so x is GAME_WIDTH minus width, for example 100 less
		// than GAME_WIDTH for a 100-wide actor.
		return new Vector2(GMain.GAME_WIDTH- actor.getWidth(), actor.getY());
	}
	
	public static Actor setInnerScreenRight(Actor actor) {
		actor.setX(GMain.GAME_WIDTH-actor.getWidth());
		return actor;
	}
	
	public static Vector2 getInnerScreenTop(Actor actor) {
		return new Vector2(actor.getX(), 0);
	}
	
	public static Actor setInnerScreenTop(Actor actor) {
		actor.setY(0);
		return actor;
	}
	
	public static Vector2 getInnerScreenBottom(Actor actor) {
		// Bottom edge flush with GAME_HEIGHT.
		return new Vector2(actor.getX(), GMain.GAME_HEIGHT - actor.getHeight());
	}
	
	public static Actor setInnerScreenBottom(Actor actor) {
		actor.setY(GMain.GAME_HEIGHT - actor.getHeight());
		return actor;
	}
	
	/* 居中 */
	public static Vector2 getHorizontalCenter(Actor actor) {
		// Keeps the actor's current centre y and moves only its centre x to mid-screen.
		return getPositionByCenter(actor, GMain.GAME_WIDTH / 2, getActorCenterY(actor));
	}

	public static Vector2 getVerticalCenter(Actor actor) {
		return getPositionByCenter(actor, getActorCenterX(actor), GMain.GAME_HEIGHT / 2);
	}

	public static Vector2 getCenter(Actor actor) {
		// Calls both getters and takes x from one and y from the other; the actor is not moved.
		return new Vector2(getHorizontalCenter(actor).x, getVerticalCenter(actor).y);
	}

	public static Actor horizontalCenter(Actor actor) {
		return setPositionByCenter(actor, GMain.GAME_WIDTH / 2, getActorCenterY(actor));
	}

	public static Actor verticalCenter(Actor actor) {
		return setPositionByCenter(actor, getActorCenterX(actor), GMain.GAME_HEIGHT / 2);
	}

	public static Actor center(Actor actor) {
		// horizontalCenter runs first, then verticalCenter reads the already-centred x, so both
		// axes end centred.
		return verticalCenter(horizontalCenter(actor));
	}
	
	public static Vector2 getHorizontalCenterTo(Actor actor, Actor target) {
		// Places target so its centre x matches actor's centre x while keeping target's own centre
		// y; actor is the reference and target is the one positioned.
		return getPositionByCenter(target, (actor.getX() + actor.getWidth()/2),
				getActorCenterY(target));
	}

	public static Vector2 getVerticalCenterTo(Actor actor, Actor target) {
		return getPositionByCenter(target, getActorCenterX(target), 
				(actor.getY() + actor.getHeight()/2));
	}

	public static Vector2 getCenterTo(Actor actor, Actor target) {
		return new Vector2(getHorizontalCenterTo(actor, target).x, getVerticalCenterTo(actor, target).y);
	}
	
	public static Actor horizontalCenterTo(Actor actor, Actor target) {
		return setPositionByCenter(target, (actor.getX() + actor.getWidth()/2),
				getActorCenterY(target));
	}

	public static Actor verticalCenterTo(Actor actor, Actor target) {
		return setPositionByCenter(target, getActorCenterX(target), 
				(actor.getY() + actor.getHeight()/2));
	}

	public static Actor centerTo(Actor actor, Actor target) {
		// Chains the two axis helpers on target, leaving target's centre on actor's centre.
		return verticalCenterTo(actor, horizontalCenterTo(actor, target));
	}
	
	public static Actor centerOffestTo(Actor actor, Actor target, int x, int y) {
		// Centres target on actor, then shifts it by (x, y) from that centre.
		horizontalCenterTo(actor, target);
		verticalCenterTo(actor, target);
		CommonUtils.moveBy(target, x, y);
		return target;
	}
	
	/* 距离 */
	public static Vector2 getMarginLeftTo(Actor actor, Actor target, float margin) {
		// Outside actor's left side: actor x 200, target width 50 and margin 10 give x 140, so
		// target's right edge stops 10 short of 200.
		return new Vector2(actor.getX() - target.getWidth() - margin, target.getY());
	}
	
	public static Actor MarginLeftTo(Actor actor, Actor target, float margin) {
		target.setX(actor.getX() - target.getWidth() - margin);
		return target;
	}
	
	public static Vector2 getMarginInnerLeftTo(Actor actor, Actor target, float margin) {
		// Inside variant: target's left edge sits margin to the right of actor's left edge.
		return new Vector2(actor.getX() + margin, target.getY());
	}
	
	public static Actor MarginInnerLeftTo(Actor actor, Actor target, float margin) {
		target.setX(actor.getX() + margin);
		return target;
	}
	
	public static Vector2 getMarginRightTo(Actor actor, Actor target, float margin) {
		// Target's left edge starts margin past actor's right edge.
		return new Vector2(getActorRight(actor) + margin, target.getY());
	}
	
	public static Actor MarginRightTo(Actor actor, Actor target, float margin) {
		target.setX(getActorRight(actor) + margin);
		return target;
	}
	
	public static Vector2 getMarginInnerRightTo(Actor actor, Actor target, float margin) {
		// Inside actor's right side: actor x 200 and width 300 (right edge 500), with target width
		// 50 and margin 10, give x 440.
		return new Vector2(getActorRight(actor) - target.getWidth() - margin, target.getY());
	}
	
	public static Actor MarginInnerRightTo(Actor actor, Actor target, float margin) {
		target.setX(getActorRight(actor) - target.getWidth() - margin);
		return target;
	}
	
	public static Vector2 getMarginTopTo(Actor actor, Actor target, float margin) {
		// Above actor: target's bottom stops margin short of actor's top, since smaller y is
		// higher.
		return new Vector2(target.getX(), actor.getY() - target.getHeight() - margin);
	}
	
	public static Actor MarginTopTo(Actor actor, Actor target, float margin) {
		target.setY(actor.getY() - target.getHeight() - margin);
		return target;
	}
	
	public static Vector2 getMarginInnerTopTo(Actor actor, Actor target, float margin) {
		return new Vector2(target.getX(), actor.getY() + margin);
	}
	
	public static Actor MarginInnerTopTo(Actor actor, Actor target, float margin) {
		target.setY(actor.getY() + margin);
		return target;
	}
	
	public static Vector2 getMarginBottomTo(Actor actor, Actor target, float margin) {
		// Below actor: target's top starts margin past actor's bottom.
		return new Vector2(target.getX(), getActorBottom(actor) + margin);
	}
	
	public static Actor MarginBottomTo(Actor actor, Actor target, float margin) {
		target.setY(getActorBottom(actor) + margin);
		return target;
	}
	
	public static Vector2 getMarginInnerBottomTo(Actor actor, Actor target, float margin) {
		// Target's bottom sits margin inside actor's bottom edge.
		return new Vector2(target.getX(), getActorBottom(actor) - target.getHeight() - margin);
	}
	
	public static Actor MarginInnerBottomTo(Actor actor, Actor target, float margin) {
		target.setY(getActorBottom(actor) - target.getHeight() - margin);
		return target;
	}
	
	public static Vector2 getMarginScreenLeft(Actor actor, float margin) {
		return new Vector2(margin, actor.getY());
	}
	
	public static Actor MarginScreenLeft(Actor actor, float margin) {
		actor.setX(margin);
		return actor;
	}

	public static Vector2 getMarginScreenRight(Actor actor, float margin) {
		// Measured from the inner-right position, so the actor's right edge ends margin short of
		// GAME_WIDTH.
		return new Vector2(getInnerScreenRight(actor).x - margin, actor.getY());
	}
	
	public static Actor MarginScreenRight(Actor actor, float margin) {
		actor.setX(getInnerScreenRight(actor).x - margin);
		return actor;
	}
	
	public static Vector2 getMarginScreenTop(Actor actor, float margin) {
		return new Vector2(actor.getX(), margin);
	}
	
	public static Actor MarginScreenTop(Actor actor, float margin) {
		actor.setY(margin);
		return actor;
	}
	
	public static Vector2 getMarginScreenBottom(Actor actor, float margin) {
		// The actor's bottom ends margin above GAME_HEIGHT.
		return new Vector2(actor.getX(), getInnerScreenBottom(actor).y - margin);
	}
	
	public static Actor MarginScreenBottom(Actor actor, float margin) {
		actor.setY(getInnerScreenBottom(actor).y - margin);
		return actor;
	}
	
	/* 位置 */
	public static Vector2 getPositionByCenter(Actor actor, float centerX, float centerY) {
		// Converts a desired centre to a top-left position: a 100 by 40 actor centred at (240,
		// 400) gets (190, 380).
		return new Vector2(centerX - actor.getWidth()/2, centerY - actor.getHeight()/2);
	}
	
	public static Actor setPositionByCenter(Actor actor, float centerX, float centerY) {
		actor.setPosition(centerX - actor.getWidth()/2, centerY - actor.getHeight()/2);
		return actor;
	}
	
	public static Actor locateTo(Actor actor, Actor target, float x, float y) {
		// Offsets target from actor's position, not from its centre, by (x, y).
		target.setPosition(actor.getX() + x, actor.getY() + y);
		return target;
	}

	public static Actor setParticleToCenter(Actor actor, Actor particle, float offestX, float offsetY){
		// Puts the particle's position, not its centre, on actor's centre plus the offset; the
		// particle's own size is ignored.
		particle.setPosition(actor.getX()+actor.getWidth()/2+offestX, actor.getY()+actor.getHeight()/2+offsetY);
		return particle;
	}
	
	public static Actor setParticleToCenter(Actor actor, GParticleSprite particleSprite, float offestX, float offsetY) {
		// Same arithmetic for GParticleSprite; passing a GParticleSprite picks this overload as
		// the more specific one.
		particleSprite.setPosition(actor.getX()+actor.getWidth()/2+offestX, actor.getY()+actor.getHeight()/2+offsetY);
		return particleSprite;
	}
}
