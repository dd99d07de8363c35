package com.selrelio.ultramanfly.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.game.GData;
import com.selrelio.ultramanfly.gameLogic.game.GMapPlaneData;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GMap;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;

/**
 * A map entry of several planes: the i-th plane starts offX*i, offY*i from the entry's point and
 * waitTime*i seconds after its delay, then follows the entry's action.
 */
public class GroupPlane {

	public void init(PlaneEnum type, GMapPlaneData data) {
		for (int i = 0; i < data.getNum(); i++) {
			Plane plane = (Plane) Flyer.createFlyer(type);
			plane.init(data.getModel());
			plane.setX((data.getX() + data.getOffX() * i) * GMap.RATE);
			plane.setY(data.getY() + data.getOffY() * i);
			plane.addAction(Actions.sequence(
					Actions.delay(data.getDelay() + data.getWaitTime() * i),
					GData.getAction(data.getAction())));
			GScene.addPlane(plane);
		}
	}
}
