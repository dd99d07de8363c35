/*
 * Shows a popup over an open JiFei dialog. The constructor hides JiFei's group, puts a full-screen
 * dimming mask on the top layer, and adds an image and two buttons on top1 with a scale-in
 * animation. The first button closes JiFei's dialog and this popup, then calls jiFei.QuXiao. The
 * second button closes only this popup, sets sendFail and sends JiFeiMessage for JiFei.payID. The
 * static isjujue flag is saved and loaded through writejuJue and readjuJue.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.core.util.GUI;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.kbz.GameAction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CanRenJuJue {

	public Actor mask;
	Group group;
	private TextureAtlas jujue;
	JiFei jiFei;
	/**
	 * Starts true, is cleared by every construction, and is stored in the record stream.
	 */
	public static boolean isjujue = true;
	/**
	 * Only the second button sets this flag; each new popup resets it to false.
	 */
	public static boolean sendFail = false;

	public CanRenJuJue(JiFei jiFei) {

		isjujue = false;
		sendFail = false;
		this.jiFei = jiFei;
		// JiFei's panel stays hidden while this popup is up; this class never makes it visible
		// again.
		this.jiFei.group.setVisible(false);
		group = new Group();
		jujue = GAssetsManager.getTextureAtlas("myui/jujue.pack");
		initMask();
		Image image = new Image(jujue.findRegion("tan2"));
		// The image is centred horizontally and placed 60 units below the screen centre; it
		// ignores touches so taps reach the buttons.
		image.setPosition(GMain.GAME_WIDTH / 2 - image.getWidth() / 2, GMain.GAME_HEIGHT / 2 - image.getHeight() / 2 - 60);
		image.setTouchable(Touchable.disabled);
		group.addActor(image);

		Button btn_zhixingee = GUI.creatButton(jujue.findRegion("tan1"));
		btn_zhixingee.setPosition(image.getX(), image.getY() + image.getHeight() + 10);
		group.addActor(btn_zhixingee);
		btn_zhixingee.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// JiFei's dialog is torn down first, then this popup, and only then is QuXiao run.
				CanRenJuJue.this.jiFei.DiStory();
				DiStory();
				CanRenJuJue.this.jiFei.QuXiao();

			}

		});

		Button btn_xiazail = GUI.creatButton(jujue.findRegion("tan3"));
		// The second button lines up 5 units in from the image's right edge, and the first with
		// its left edge, both 10 units above its top.
		btn_xiazail.setPosition(image.getX() + image.getWidth() - btn_xiazail.getWidth() - 5, image.getY() + image.getHeight() + 10);
		group.addActor(btn_xiazail);
		btn_xiazail.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				DiStory();
				sendFail = true;
				JiFeiMessage.sendMess(JiFei.payID);

			}

		});

		// The origin is set at screen centre so that scaling from 0 to 1 grows the group outward
		// from the middle.
		group.setOrigin(GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2);
		group.setScale(0f);

		GameAction.clean();
		GameAction.scaleTo(1f, 1f, 0.4f, Interpolation.circleOut);
		GameAction.startAction(group, true, 1);

		GStage.addToLayer(GLayer.top1, group);

	}

	private void initMask() {
		// The mask is 0.9 opaque, spans the whole screen and accepts touches, so input does not
		// reach the layers beneath it.
		mask = CommonUtils.createMask(0.9f);
		mask.setBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		mask.setTouchable(Touchable.enabled);
		GStage.addToLayer(GLayer.top, mask);
	}

	public static void readjuJue(DataInputStream dis) throws IOException {
		// This read must sit at the same position in the stream as the writeBoolean in writejuJue.
		isjujue = dis.readBoolean();

	}

	public static void writejuJue(DataOutputStream dos) throws IOException {
		dos.writeBoolean(isjujue);
	}

	public void initListener() {

	}

	/**
	 * The mask is not removed; it is collapsed to zero size and stripped of actions and listeners,
	 * so it no longer covers or blocks the screen. The group is detached and dropped, then record
	 * 0 is saved.
	 */
	public void DiStory() {
		if (mask != null) {
			mask.setBounds(0, 0, 0, 0);
			mask.clear();
			group.clear();
			group.remove();
			group = null;
			GRecord.writeRecord(0, null);
		}
	}

}
