/*
 * Builds the daily login reward panel and highlights the current day when asked. The constructor
 * runs the init steps in a fixed order. Atlases are loaded first. Background pieces come next,
 * then seven reward slots laid out against the background, then the claim button. Particles go
 * last, and they are positioned on actors created earlier. After construction, setDayNum picks the
 * slot to highlight and the particle to show on it. setBtnListener supplies the callback that runs
 * when the claim button is pressed.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class LandRewardGroup extends Group implements UIFrame {

	/**
	 * Seven slots: indexes 0 to 5 form two rows of three, and index 6 sits alone near the bottom.
	 */
	private static int ITEM_COUNT = 7;

	/**
	 * These slot frames are the actors that get drawn; setDayNum swaps a frame's drawable for the
	 * matching focus one.
	 */
	private Image[] imgItems = new Image[ITEM_COUNT];
	/**
	 * Focus images are never added as actors; they only lend their drawable, so most entries can
	 * share one Image.
	 */
	private Image[] imgFocusItems = new Image[ITEM_COUNT];
	private Image[] imgDayRewards = new Image[ITEM_COUNT];

	private Image imgTop, imgBg, imgBottom;

	private SimpleButton btnGetReward;

	private BtnClickListener l;

	private TextureAtlas landRewardAltas, commonFromAltas;

	/**
	 * One-based day shown as highlighted; setDayNum clamps anything from 7 upward to 7.
	 */
	private int dayNum = 1;

	/**
	 * initRes must run before any step that reads an atlas, and initBackground before initFrame
	 * and initButton, which position against imgBg and imgBottom.
	 */
	public LandRewardGroup() {
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initListener();
		initAction();
		initParticle();
	}

	private GParticleSprite pItem1, pItem7;

	/**
	 * Runs after initButton because pDengluling is centred on btnGetReward; pItem1 and pItem7 stay
	 * hidden until setDayNum places one of them.
	 */
	private void initParticle() {
		GParticleSprite pDengluguang = GScene.getParticleSystem("ui_dengluGuang").create(0, 0);
		pItem1 = GScene.getParticleSystem("ui_denglu1").create(0, 0);
		pItem7 = GScene.getParticleSystem("ui_denglu2").create(0, 0);
		GParticleSprite pDengluling = GScene.getParticleSystem("ui_dengluLing").create(0, 0);
		addActor(pItem1);
		addActor(pDengluguang);
		addActor(pItem7);
		addActor(pDengluling);
		pDengluling.setLoop(true);
		pItem1.setVisible(false);
		pItem7.setVisible(false);
		CoordTools.setParticleToCenter(btnGetReward, pDengluling, 0, 0);
		CoordTools.setParticleToCenter(imgBg, pDengluguang, 0, -250);
		// The glow is added after the background, so moving it to index 0 makes it draw behind
		// every other child.
		pDengluguang.setZIndex(0);

		pItem1.setLoop(true);
		pItem7.setLoop(true);
	}

	public int getDayNum() {
		return dayNum;
	}

	@Override
	public void initAction() {
	}

	@Override
	public void initBackground() {
		imgBg = new Image(commonFromAltas.findRegion("9"));
		addActor(imgBg);
		imgBg.setOrigin(imgBg.getWidth() / 2, imgBg.getHeight() / 2);
		// The middle piece is stretched to four times its region height plus 30 so that all slot
		// rows fit inside it.
		imgBg.setBounds(0, 0, imgBg.getWidth(), imgBg.getHeight() * 4 + 30);

		CoordTools.center(imgBg);

		imgTop = new Image(commonFromAltas.findRegion("7"));
		imgBottom = new Image(commonFromAltas.findRegion("8"));
		addActor(imgTop);
		addActor(imgBottom);
		CoordTools.horizontalCenter(imgTop);
		CoordTools.horizontalCenter(imgBottom);
		CoordTools.MarginTopTo(imgBg, imgTop, -40);
		CoordTools.MarginBottomTo(imgBg, imgBottom, -40);

	}

	@Override
	public void initButton() {
		// Mode 1 with a separate down image gives a pressed look; the click forwards to the
		// external listener only if one was set, then plays the confirm sound.
		btnGetReward = new SimpleButton(landRewardAltas.findRegion("002")).setMode(1)
				.setDownImage(landRewardAltas.findRegion("007")).addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						if (l != null) {
							l.onClick(event);
						}
						GSound.playSound("sure.ogg");
					}
				}).create();
		addActor(btnGetReward);
		CoordTools.centerTo(imgBg, btnGetReward);
		CoordTools.MarginInnerBottomTo(imgBottom, btnGetReward, 26);

	}

	@Override
	public void initData() {
	}

	@Override
	public void initFrame() {
		// One shared Image serves as the focus drawable for the ordinary days.
		Image imgTmpDay = new Image(landRewardAltas.findRegion("004"));

		for (int i = 0; i < ITEM_COUNT; i++) {
			imgItems[i] = new Image(landRewardAltas.findRegion("003"));
			imgFocusItems[i] = imgTmpDay;
			imgDayRewards[i] = new Image(landRewardAltas.findRegion("" + (i + 1)));
		}

		Image imgTmpWeek = new Image(landRewardAltas.findRegion("10"));

		// Day 3 (index 2) and day 7 (the last index) get their own frame and focus art, replacing
		// the defaults set in the loop.
		imgFocusItems[2] = imgTmpWeek;
		imgItems[2] = new Image(landRewardAltas.findRegion("11"));
		imgItems[ITEM_COUNT - 1] = new Image(landRewardAltas.findRegion("005"));
		imgFocusItems[ITEM_COUNT - 1] = new Image(landRewardAltas.findRegion("006"));

		CoordTools.MarginInnerLeftTo(imgBg, imgItems[0], 12);
		CoordTools.MarginInnerTopTo(imgBg, imgItems[0], 30);
		addActor(imgItems[0]);
		for (int i = 1; i < ITEM_COUNT - 1; i++) {
			CoordTools.MarginRightTo(imgItems[i - 1], imgItems[i], 5);
			CoordTools.MarginInnerTopTo(imgItems[i - 1], imgItems[i], 0);
			// At i = 3 a new row starts: the slot is pulled back to the left edge and shifted by
			// its height plus 10, so slots 3 to 5 line up under 0 to 2.
			if (i % 3 == 0) {
				CoordTools.MarginInnerLeftTo(imgBg, imgItems[i], 12);
				CommonUtils.moveBy(imgItems[i], 0, imgItems[i].getHeight() + 10);
			}
			addActor(imgItems[i]);
		}
		// The last slot skips the row loop and is placed 50 inside the background's bottom and
		// centred horizontally.
		CoordTools.MarginInnerBottomTo(imgBg, imgItems[ITEM_COUNT - 1], 50);
		CoordTools.horizontalCenterTo(imgBg, imgItems[ITEM_COUNT - 1]);
		addActor(imgItems[ITEM_COUNT - 1]);

		for (int i = 0; i < ITEM_COUNT; i++) {
			CoordTools.centerTo(imgItems[i], imgDayRewards[i]);
			// Each day icon is centred on its slot and then placed 20 below the slot's top edge.
			CoordTools.MarginInnerTopTo(imgItems[i], imgDayRewards[i], 20);
			addActor(imgDayRewards[i]);
		}
		// Only children receive touches, so the claim button stays clickable while the group
		// itself ignores input.
		setTouchable(Touchable.childrenOnly);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initRes() {
		// Both atlases are also registered with DisposeTools so they are released at the end
		// rather than by this group.
		landRewardAltas = GAssetsManager.getTextureAtlas("ui/ui_land_reward.pack");
		commonFromAltas = GAssetsManager.getTextureAtlas("ui/common_form.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_land_reward.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/common_form.pack");
	}

	public void setBtnListener(BtnClickListener l) {
		this.l = l;
	}

	public void setDayNum(int dayNum) {
		System.out.println(dayNum);
		// Values below 7 use pItem1 and values of 7 or more use pItem7. For example, 3 puts pItem1
		// on imgItems[2], and 9 clamps to 7 and puts pItem7 on imgItems[6].
		if (dayNum < 7) {

			this.dayNum = dayNum;

			CoordTools.setParticleToCenter(imgItems[this.dayNum - 1], pItem1, 0, 0);
			pItem1.setVisible(true);
			pItem7.setVisible(false);

		} else {
			this.dayNum = 7;

			CoordTools.setParticleToCenter(imgItems[this.dayNum - 1], pItem7, 0, 0);
			pItem1.setVisible(false);
			pItem7.setVisible(true);
		}
		// The highlight is applied by copying the focus drawable. A slot lit by an earlier call
		// keeps its highlight, because nothing here restores the plain drawable.
		imgItems[this.dayNum - 1].setDrawable(imgFocusItems[this.dayNum - 1].getDrawable());
	}

}
