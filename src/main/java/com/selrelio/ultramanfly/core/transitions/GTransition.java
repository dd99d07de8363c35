/*
 * Base for screen transitions that draw the current and next screen textures for a given progress,
 * with a public duration.
 */
package com.selrelio.ultramanfly.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public abstract class GTransition {
   public float duration;

   public abstract void render(Batch batch, Texture currentScreen, Texture nextScreen, float progress);
}
