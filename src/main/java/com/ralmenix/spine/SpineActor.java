/*
 * Wraps a Spine skeleton as a scene2d Actor that loads skeleton data by name through the asset
 * manager, builds a Skeleton and an AnimationState from it and keeps them in step with the actor.
 * Loading goes setSpine, then load, then setSkeletonData, which must run before act, draw or most
 * animation calls, since those use the skeleton and state it creates. Each act copies the actor's
 * color, position, scale and rotation into the skeleton and advances the animation unless paused.
 * Draw then renders through a renderer that all instances share by default.
 */
package com.ralmenix.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.selrelio.ultramanfly.PAK_ASSETS;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

public class SpineActor extends Actor {
    private static SkeletonRendererDebug defaultRendererDebug;  // 调试渲染器
    private static SkeletonRenderer<Batch> defaultRenderer;     // 默认渲染器
    private SkeletonRendererDebug debugRenderer;                // 渲染骨胳的名称和外形
    private SkeletonData skeletonData;
    private SpineData data;
    protected float spineHeight;// 物体的高度
    protected float spineWidth;
    protected Array<String> animationNames;

    String animationName;
    boolean isLoop;
    protected ObjectMap<String, Animation> nameMap = new ObjectMap<String, Animation>();

    /**
     * Default crossfade time in seconds given to each AnimationState that setSkeletonData builds.
     */
    private float defaultMix = 0.3f;
    /**
     * Starts as the shared static renderer, so every actor draws through one instance until
     * setRenderer gives it another.
     */
    private SkeletonRenderer<Batch> renderer = getDefaultRenderer();
    /**
     * Root bone scale from the setup pose, captured at load and multiplied by the actor scale in
     * act.
     */
    private float rootScaleX = 1, rootScaleY = 1;
    /**
     * Flip X keeping coordinates
     */
    protected boolean flipX;

    /**
     * Flip Y keeping coordinates
     */
    protected boolean flipY;

    /**
     * Skeleton class
     */
    private Skeleton skeleton;

    /**
     * Animation State class
     */
    protected AnimationState animationState;

    /**
     * When true, act stops advancing skeleton and animation time but still applies transform,
     * color and flip.
     */
    private boolean pause;

    /**
     * SpineActor constructor
     */
    public SpineActor() {
    }

    /**
     * Loads the spine named at this index of PAK_ASSETS.SPINE_NAME at scale 1.
     */
    public SpineActor(int index) {
        setSpine(PAK_ASSETS.SPINE_NAME[index]);
    }

    public SpineActor(int index, float scale) {
        setSpine(PAK_ASSETS.SPINE_NAME[index], scale);
    }

    private void addNameToAnimationMap (SkeletonData skeletonData) {
        // The map is cleared first so loading other data leaves no animation names from the
        // previous skeleton; animationNames is a separate array copied from the keys.
        nameMap.clear();
        for (Animation animation : skeletonData.getAnimations())
            nameMap.put(animation.getName(), animation);
        animationNames = nameMap.keys().toArray();
    }

    /**
     * Lazily creates one renderer shared by all actors, set for non-premultiplied alpha.
     */
    public static SkeletonRenderer<Batch> getDefaultRenderer() {
        if (defaultRenderer == null) {
            defaultRenderer = new SkeletonRenderer<>();
            defaultRenderer.setPremultipliedAlpha(false);
        }
        return defaultRenderer;
    }

    /**
     * Lazily creates one debug renderer shared by all actors, set to draw bounding boxes and
     * nothing else.
     */
    public static SkeletonRendererDebug getDefaultRendererDebug() {
        if (defaultRendererDebug == null) {
            defaultRendererDebug = new SkeletonRendererDebug();
            defaultRendererDebug.setPremultipliedAlpha(false);
            defaultRendererDebug.setBones(false);
            defaultRendererDebug.setRegionAttachments(false);
            defaultRendererDebug.setBoundingBoxes(true);
            defaultRendererDebug.setMeshTriangles(false);
            defaultRendererDebug.setMeshHull(false);
        }
        return defaultRendererDebug;
    }

    /**
     * Load data for Spine actor
     *
     * @param spineName name in asset manager
     * @param scale scale factor
     */
    private void load(String spineName, float scale) {
        // The asset manager must already hold this name; getSkeletonData falls back to the default
        // data when the scale was not among those loaded.
        data = GAssetsManager.getSpineData(spineName);
        setSkeletonData(data.getSkeletonData(scale));
    }

    private void setSkeletonData(SkeletonData skeletonData) {
        this.skeletonData = skeletonData;

        // These sizes define the hit area used by hit.
        this.spineWidth = this.skeletonData.getWidth();
        this.spineHeight = this.skeletonData.getHeight();

        Gdx.app.debug("GDX", "SpineActor.setSkeletonData()" + skeletonData.getWidth() + " " + skeletonData.getHeight());

        addNameToAnimationMap(this.skeletonData);

        skeleton = new Skeleton(this.skeletonData);
        skeleton.setToSetupPose();

        // The copy is taken after setToSetupPose, so its root bone holds the setup-pose scale that
        // is read next as the base root scale.
        skeleton = new Skeleton(skeleton);
        rootScaleX = skeleton.getRootBone().getScaleX();
        rootScaleY = skeleton.getRootBone().getScaleY();
        skeleton.updateWorldTransform();

        AnimationStateData stateData = new AnimationStateData(this.skeletonData);
        stateData.setDefaultMix(defaultMix);
        // A fresh state replaces any earlier one, so listeners and tracks added before a reload
        // are not carried over.
        animationState = new AnimationState(stateData);
    }

    /**
     * Actor act method
     *
     * @param delta
     */
    public void act(float delta) {
        super.act(delta);

        // Color and position are copied on every act, so changes made on the actor show from the
        // next frame.
        skeleton.setColor(this.getColor());
        skeleton.setPosition(this.getX(), this.getY());

        // Use Actor tick
        if (!pause) {
            // Skeleton time and animation time both advance by the same delta, and the state is
            // applied only after its own update.
            skeleton.update(delta);
            animationState.update(delta);
            animationState.apply(skeleton);
        }

        Bone root = skeleton.getRootBone();
        // The actor scale multiplies the setup root scale; e.g. actor scale 2 with a setup root
        // scale of 0.5 gives a root scale of 1.
        root.setScale(getScaleX() * rootScaleX, getScaleY() * rootScaleY);
        root.setRotation(getRotation());

        // Flipping trick
        skeleton.setFlip(flipX, !flipY);

        // Runs last, after root scale, rotation and flip are set (Y is passed inverted, so flipY
        // false flips the skeleton vertically), so the world transforms reflect all of them.
        skeleton.updateWorldTransform();
    }

    public AnimationState.TrackEntry addAnimation(int trackIndex, Animation animation, boolean loop, float delay) {
        return animationState.addAnimation(trackIndex, animation, loop, delay);
    }

    public AnimationState.TrackEntry addAnimation(int trackIndex, String animationName, boolean loop, float delay) {
        return animationState.addAnimation(trackIndex, animationName, loop, delay);
    }

    public void addStateListener(AnimationState.AnimationStateListener listener) {
        // Before any data is loaded the state is null and the listener is dropped.
        if (animationState != null) {
            animationState.addListener(listener);
        }
    }

    @Override
    public void clearListeners() {
        super.clearListeners();
        // Actor listeners are always cleared; skeleton listeners only once a state exists.
        if (animationState != null) {
            animationState.clearListeners();
        }
    }

    /**
     * Attaches the shared debug renderer; drawDebug uses it only while the actor's own debug flag
     * is on.
     */
    public void deBugSpine() {
        debugRenderer = getDefaultRendererDebug();
    }

    public Actor debug() {
        return super.debug();
    }

    /**
     * Actor draw method
     *
     * @param batch
     * @param parentAlpha
     */
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The batch color carries parentAlpha. The skeleton's own color also takes parentAlpha
        // here, since the renderer colors vertices from it.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Set from the actor color rather than multiplied, so repeated draws never compound alpha.
        skeleton.getColor().set(color.r, color.g, color.b, color.a * parentAlpha);
        // Subclass hook that runs after both colors are set and before the skeleton is drawn.
        drawBefore(batch, parentAlpha);
        if (renderer != null) {
            renderer.draw(batch, skeleton);
            // Puts the batch back to standard non-premultiplied alpha blending in case the
            // renderer changed the blend function while drawing slots.
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    protected void drawBefore(Batch batch, float parentAlpha) {
    }

    public void drawDebug(ShapeRenderer shapes) {
        if (getDebug()) {
            if (debugRenderer != null) {
                // The stage's matrices are copied so the debug shapes line up with what the stage
                // draws.
                debugRenderer.getShapeRenderer().setProjectionMatrix(shapes.getProjectionMatrix());
                debugRenderer.getShapeRenderer().setTransformMatrix(shapes.getTransformMatrix());
                debugRenderer.draw(skeleton);
            }
            super.drawDebug(shapes);
        }
    }

    public Array<String> getAnimationNames() {
        return animationNames;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    public AnimationStateData getAnimationStateData() {
        return animationState.getData();
    }

    public String getAnnimationName() {
        return animationName;
    }

    /**
     * Gets Flip X
     *
     * @return true if Flipped
     */
    public boolean getFlipX() {
        return flipX;
    }

    /**
     * Gets Flip Y
     *
     * @return true if Flippd
     */
    public boolean getFlipY() {
        return flipY;
    }

    /**
     * Gets the animations of the spine actor by name
     *
     * @return animation name map
     */
    public ObjectMap<String, Animation> getNameMap() {
        return nameMap;
    }

    /**
     * Gets Skeleton renderer of spine actor
     *
     * @return skeleton renderer
     */
    public SkeletonRenderer<Batch> getRenderer() {
        return renderer;
    }

    /**
     * Gets bone structure of the spine actor
     *
     * @return skeleton class
     */
    public Skeleton getSkeleton() {
        return skeleton;
    }

    /**
     * Gets Skeleton Data associated with this spine actor
     *
     * @return skeleton data
     */
    public SkeletonData getSkeletonData() {
        return skeletonData;
    }

    public float getTimeScale() {
        return animationState.getTimeScale();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() != Touchable.enabled) return null;
        // The hit area spans the width centred on x and the full height below y = 0; e.g. width
        // 100 and height 200 accept x in (-50, 50) and y in (-200, 0).
        if (x > -spineWidth / 2 && x < spineWidth / 2 && y > -spineHeight && y < 0) return this;
        return super.hit(x, y, touchable);
    }

    public boolean isEnd() {
        // Only track 0 is checked: true when nothing is playing there or its current entry reports
        // completion.
        return animationState.getCurrent(0) == null || animationState.getCurrent(0).isComplete();
    }

    public boolean isPause() {
        return pause;
    }

    /**
     * Takes the SpineData directly instead of looking a name up in the asset manager; a scale it
     * does not hold falls back to its default data.
     */
    public void load(SpineData data, float scale) {
        setSkeletonData(data.getSkeletonData(scale));
    }

    public void removeStateListener(AnimationState.AnimationStateListener listener) {
        if (animationState != null) {
            animationState.removeListener(listener);
        }
    }

    public AnimationState.TrackEntry setAnimation(int trackIndex, Animation animation, boolean loop) {
        return animationState.setAnimation(trackIndex, animation, loop);
    }

    public AnimationState.TrackEntry setAnimation(int trackIndex, String animationName, boolean loop) {
        return animationState.setAnimation(trackIndex, animationName, loop);
    }

    /**
     * Resets the pose and plays the named animation on track 0
     *
     * @param animationName
     * @param isLoop
     */
    public void setAnimation(String animationName, boolean isLoop) {
        // The setup pose is restored first so bones and slots the new animation does not key keep
        // no values from the previous one.
        skeleton.setToSetupPose();
        this.animationName = animationName;
        this.isLoop = isLoop;
        // Name and loop flag are recorded beforehand, so getAnnimationName reports the animation
        // started on track 0 here.
        animationState.setAnimation(0, this.animationName, isLoop);
    }

    public void setAnnimationName(String animationName) {
        this.animationName = animationName;
    }

    public void setAttachment(String slotName, String attachmentName) {
        skeleton.setAttachment(slotName, attachmentName);
    }

    public void setDebugRenderer(SkeletonRendererDebug debugRenderer) {
        this.debugRenderer = debugRenderer;
    }

    public void setDefaultMix(float defaultMix) {
        // Stored so that later loads build their state with it, and also written to the live state
        // data, which must already exist.
        this.defaultMix = defaultMix;
        animationState.getData().setDefaultMix(defaultMix);
    }

    public void setFlip(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    public void setMix(Animation from, Animation to, float mix) {
        animationState.getData().setMix(from, to, mix);
    }

    public void setMix(String fromName, String toName, float mix) {
        animationState.getData().setMix(fromName, toName, mix);
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setRenderer(SkeletonRenderer<Batch> renderer) {
        this.renderer = renderer;
    }

    public void setSkin(String skinName) {
        skeleton.setSkin(skinName);
        // Slots return to their setup attachments so the new skin's attachments show.
        skeleton.setSlotsToSetupPose();
    }

    /**
     * Load data for Spine actor
     *
     * @param index index into PAK_ASSETS.SPINE_NAME
     */
    public void setSpine(int index) {
        load(PAK_ASSETS.SPINE_NAME[index], 1);
    }

    /**
     * Load data for Spine actor
     *
     * @param spineName name in asset manager
     */
    public void setSpine(String spineName) {
        load(spineName, 1);
    }

    /**
     * Load data for Spine actor
     *
     * @param spineName name in asset manager
     * @param scale scale factor
     */
    public void setSpine(String spineName, float scale) {
        load(spineName, scale);
    }

    public void setTimeScale(float timeScale) {
        animationState.setTimeScale(timeScale);
    }

}
