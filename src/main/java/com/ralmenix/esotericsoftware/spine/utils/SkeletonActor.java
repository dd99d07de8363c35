/*
 * Puts a Spine skeleton into a scene2d stage as an Actor. Each act advances the AnimationState,
 * poses the skeleton from it and recomputes world transforms; each draw places the skeleton at the
 * actor's position and hands it to the SkeletonRenderer. Renderer, skeleton and state come from
 * outside, through the three-argument constructor or the setters, and all three must be set before
 * the stage first calls act or draw.
 */
package com.ralmenix.esotericsoftware.spine.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SkeletonActor extends Actor {

    private SkeletonRenderer renderer;
    private Skeleton skeleton;
    AnimationState state;

    public SkeletonActor() {
    }

    public SkeletonActor(SkeletonRenderer renderer, Skeleton skeleton, AnimationState state) {
        this.renderer = renderer;
        this.skeleton = skeleton;
        this.state = state;
    }

    public void act(float delta) {
        // The order matters: state time moves first, then the state poses the skeleton, then world
        // transforms are rebuilt from that pose.
        state.update(delta);
        state.apply(skeleton);
        skeleton.updateWorldTransform();
        super.act(delta);
    }

    public void draw(Batch batch, float parentAlpha) {
        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        // Alpha is scaled by parentAlpha only for this draw and restored afterwards, so it never
        // compounds across frames; e.g. alpha 0.8 with parentAlpha 0.5 draws at 0.4 and returns to
        // 0.8.
        skeleton.getColor().a *= parentAlpha;
        skeleton.setPosition(getX(), getY());
        renderer.draw(batch, skeleton);
        color.a = oldAlpha;
    }

    public AnimationState getAnimationState() {
        return state;
    }

    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void setAnimationState(AnimationState state) {
        this.state = state;
    }

    public void setRenderer(SkeletonRenderer renderer) {
        this.renderer = renderer;
    }

    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
    }

}
