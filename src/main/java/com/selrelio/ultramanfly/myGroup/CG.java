/*
 * Shows one sprite on the top layer for a fixed time and then replaces itself with
 * RankSelectScreen. init sets isCG to true before calling GRecord.writeRecord(0, null), so that
 * record is written with the flag already set. readCG and writeCG move the same flag through a
 * data stream.
 */
package com.selrelio.ultramanfly.myGroup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameSprite;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.myUi.RankSelectScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CG extends GScreen {
	public static boolean isCG = false;
	Group group;
	public static void readCG(DataInputStream is)throws IOException{
		isCG = is.readBoolean();
	}
	
	public static void writeCG(DataOutputStream os)throws IOException{
		os.writeBoolean(isCG);
	}
	
	@Override
	public void dispose() {
		group.remove();
	}

	@Override
	public void init() {
		isCG = true;
		GRecord.writeRecord(0, null);
		group = new Group();
		GameSprite cg = new GameSprite(6);
		cg.setPosition(240, 424);
		group.addActor(cg);
		// Each frame adds delta to time and returns false. Once time passes 5.5 seconds, it
		// removes the group, switches screens and returns true so the sequence ends and does not
		// fire again.
		cg.addAction(Actions.sequence(new Action() {
			float time = 0;
			@Override
			public boolean act(float delta) {
				boolean is = false;
				time+=delta;
				if (time > 5.5f) {
					CG.this.dispose();
					CG.this.setScreen(new RankSelectScreen());
					is =  true;
				}
				return is;
			}
		}));
		GStage.addToLayer(GLayer.top, group);
	}

	@Override
	public void run() {

	}

}
