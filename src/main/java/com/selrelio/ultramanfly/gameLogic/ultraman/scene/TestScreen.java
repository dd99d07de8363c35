/*
 * Shows a LandRewardGroup centred on GStage's top layer. init calls the UIFrame steps in a fixed
 * order, and of these only initFrame does any work.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.group.LandRewardGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;

public class TestScreen extends GScreen implements UIFrame {
	
	/**
	 * Set in initFrame; dispose leaves it on the stage.
	 */
	private LandRewardGroup lg;

	@Override
	public void dispose() {
	}

	@Override
	public void init() {
		// 0.初始化数据
		initData();
		// 1.初始化资源
		initRes();
		// 2.初始化背景
		initBackground();
		// 3.初始化框体
		initFrame();
		// 4.初始化按钮
		initButton();
		// 5.初始化监听器
		initListener();
		// 6.初始化Action
		initAction();
		
	}

	@Override
	public void initData() {
	}

	@Override
	public void initRes() {
	}

	@Override
	public void initBackground() {
	}

	@Override
	public void initFrame() {
		// A new group is built on each init, centred by CoordTools and then placed on the top
		// layer.
		lg = new LandRewardGroup();
		
		
		CoordTools.center(lg);
		
		GStage.addToLayer(GLayer.top, lg);
	}

	@Override
	public void initButton() {
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initAction() {
	}

	@Override
	public void run() {
	}

}
