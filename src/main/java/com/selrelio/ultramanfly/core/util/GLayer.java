package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The stage's layers, bottom to top; each is one GLayerGroup under the stage root.
 */
public enum GLayer {
	bottom, map, sprite, ui, top, top1;

	public Group getGroup() {
		return GStage.getLayer(this);
	}
}
