/*
 * A reward panel built from the qiandao and gonggao atlases, with a claim button whose click is
 * forwarded to a listener set by the caller. The constructor runs the init steps in a fixed order.
 * initRes comes first because initBackground and initButton read the atlases it loads.
 * initParticle is left to the caller and reads both the button position and dayNum, so setDayNum
 * must be called before it.
 */
package com.selrelio.ultramanfly.myGroup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.my.GuangGao;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

public class LandRewardGroup extends Group implements UIFrame {
	private TextureAtlas packqiandao;
	private TextureAtlas packgonggao;
	private SimpleButton btnGetReward;

	/**
	 * A 1-based day; initParticle indexes p_today_point with dayNum - 1.
	 */
	private int dayNum = 1;
	
	/**
	 * One point per day for the highlight particle: days 1 to 3 on y 321, days 4 to 6 on y 491,
	 * and day 7 alone at (243, 624).
	 */
	static int[][] p_today_point = {
		{117, 321},
		{241, 321},
		{368, 321},
		{117, 491},
		{241, 491},
		{368, 491},
		{243, 624}
	};
	GameParticle p_today, p_lingqu;

	public LandRewardGroup() {
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initListener();
		initAction();
		// The GuangGao.qianDaoVoid hook runs only after the group is fully built, and only when
		// both GameMain checks pass.
		if (GameMain.getBestirAd() && GameMain.isD()) {
			GuangGao.qianDaoVoid(this);
		}
	}

	public int getDayNum() {
		return dayNum;
	}

	@Override
	public void initAction() {

	}

	@Override
	public void initBackground() {
		Image image = new Image(packqiandao.findRegion("qiandao001"));
		// (480 - width) / 2 centres an image on a 480-wide area, and this first image is then
		// shifted 50 left. For example, an image 300 wide would sit at x 40.
		image.setPosition((480 - image.getWidth()) / 2 - 50, -5);
		addActor(image);

		image = new Image(packgonggao.findRegion("gonggao001"));
		image.setPosition(0, 154);
		addActor(image);

		image = new Image(packqiandao.findRegion("qiandao005"));
		image.setPosition((480 - image.getWidth()) / 2, 230);
		addActor(image);

		image = new Image(packqiandao.findRegion("qiandao002"));
		image.setPosition((480 - image.getWidth()) / 2, 150);
		addActor(image);

	}

	@Override
	public void initButton() {
		btnGetReward = new SimpleButton(
				packqiandao.findRegion("qiandao003")).setMode(1)
				.setDownImage(packqiandao.findRegion("qiandao004"))
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						// The caller's listener runs first and sure.ogg plays after it; with no
						// listener set, a click only plays the sound.
						if (l != null) {
							l.onClick(event);
						}
						GSound.playSound("sure.ogg");
					}
				}).create();
		addActor(btnGetReward);
		btnGetReward.setPosition(164, 679);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initFrame() {
	}

	@Override
	public void initListener() {
	}
	
	public void initParticle() {
		p_lingqu = new GParticleSystem(23, 1, 1).create(btnGetReward.getX()+btnGetReward.getWidth()/2, btnGetReward.getY()+btnGetReward.getHeight()/2);
		addActor(p_lingqu);
		p_today = new GParticleSystem(24, 1, 1).create(p_today_point[dayNum-1][0], p_today_point[dayNum-1][1]);
		addActor(p_today);
	}

	@Override
	public void initRes() {
		packqiandao = GAssetsManager.getTextureAtlas("myui/qiandao.pack");
		packgonggao = GAssetsManager.getTextureAtlas("myui/gonggao.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/qiandao.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/gonggao.pack");
	}

	private BtnClickListener l;

	public void setBtnListener(BtnClickListener l) {
		this.l = l;
	}

	public void setDayNum(int num) {
		System.out.println(num);
		// Values above 7 are clamped to 7, so day 10 still highlights the seventh point; smaller
		// values are stored unchanged.
		if (num < 7) {
			dayNum = num;
		} else {
			dayNum = 7;
		}
	}

}
