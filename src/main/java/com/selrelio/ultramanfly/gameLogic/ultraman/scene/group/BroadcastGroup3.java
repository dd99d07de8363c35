/*
 * Shows a swipeable panel of three announcement cards inside a scaled-up frame, with page dots and
 * a bottom button that changes with the card shown. The constructor runs the init steps in a fixed
 * order: the atlases must load before the frame images, the frame before the cards and buttons
 * that are placed against it, and the card group before its listeners. The field current is shared
 * by every part: gestures change it, a per-frame action lays the cards out around it, changeButton
 * picks the bottom button from it, and moveBroadcast snaps that card into view and moves the
 * selected dot.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

/**
 * 公告
 *
 */
public class BroadcastGroup3 extends CommonGroup implements UIFrame {

	private TextureAtlas broadAltas;
	private TextureAtlas CommonFormAltas;
	private Image card1;
	private Image card2;
	private Image card3;

	private Image[] cards = new Image[3];

	private Image imgTop; // 顶部贴图
	private Image imgBottom; // 底部贴图
	private Image imgBg;

	private int current; // 当前卡片

	private Image imgPoint; // 选中的点
	private Image imgPointBG;// 未被选中的点

	private Actor touchArea; // 触控区域

	protected boolean isflip = false; // 是否翻了卡片

	private SimpleButton btnReturn; // 返回按钮
	private SimpleButton btnExit; // 退出按钮
	private SimpleButton btnGiftBag; // 礼包按钮
	private SimpleButton btnTemp; // 临时按钮

	private GParticleSystem sys;
	private GParticleSprite pBtn;

	private GClipGroup group; // 剪切组

	public BroadcastGroup3() {
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initListener();
		initAction();
		// Never-ending per-frame action (act returns false) that keeps the particle effect centred
		// on the return button with zero offset, replacing the -5,-5 placement made once in
		// initButton.
		addAction(new Action() {																																						

			@Override
			public boolean act(float delta) {
				CoordTools.setParticleToCenter(btnReturn, pBtn, 0, 0);// 粒子特效中心
				
				return false;
			}
		});
		
	}

	/**
	 * 改变按钮 当前卡片为1时显示礼包按钮，其余显示返回按钮
	 * 
	 * @param index
	 */
	private void changeButton(int index) {
		// Detaching the previous button first keeps only one of the two bottom buttons attached at
		// a time; the choice reads the field current, not the index argument.
		if (btnTemp != null) {
			btnTemp.remove();
		}
		if (current == 1) {
			btnTemp = btnGiftBag;
		} else {
			btnTemp = btnReturn;
		}
		addActor(btnTemp);
	}

	
	/**
	 * 移动公告
	 */
	private void moveBroadcast() {
		// The card slide is wrapped in a one-shot action (returns true) so it reads current when
		// the group next acts, not when this method is called; moving only the current card is
		// enough because the layout action in initFrame re-chains the other two to it each frame.
		group.addAction(new Action() {

			@Override
			public boolean act(float delta) {

				cards[current].addAction(Actions.moveTo(0, 0, 0.5f));

				return true;
			}
		});

		// moveTo with no duration jumps the dot at once: x = dot background x - 5 + current * 30,
		// so with current 2 it lands 55 pixels right of the background's x, which matches the -5
		// start set in initFrame for card 0; clearing isflip is chained after the move.
		imgPoint.addAction(Actions.sequence(Actions.moveTo(imgPointBG.getX() - 5 + (current * 30), imgPoint.getY()), new Action() {

			@Override
			public boolean act(float delta) {

				isflip = false;

				return true;
			}
		}));

	}

	@Override
	public void dismiss() {
		super.dismiss();
		GSound.playSound("back.ogg");
		MainMenuScreen.setMask(false);
		remove();
	}

	@Override
	public void initAction() {
		// Starting from scale 1, this shrinks the panel to 0.2 so the 0.3 second scaleTo grows it
		// back to full size as an opening effect.
		scaleBy(-0.8f);
		addAction(Actions.scaleTo(1, 1, 0.3f));
	}

	@Override
	public void initBackground() {
		imgBg = new Image(CommonFormAltas.findRegion("9"));
		addActor(imgBg);

		imgBg.setOrigin(imgBg.getWidth() / 2, imgBg.getHeight() / 2);
		// 内容部分区域40
		imgBg.setBounds(0, 0, imgBg.getWidth(), imgBg.getHeight() * 4 + 40);
		CoordTools.center(imgBg);

		setBounds(0, 0, imgBg.getWidth(), imgBg.getHeight());

		imgTop = new Image(CommonFormAltas.findRegion("6"));
		imgBottom = new Image(CommonFormAltas.findRegion("5"));

		addActor(imgTop);
		addActor(imgBottom);

		CoordTools.horizontalCenter(imgTop);
		CoordTools.horizontalCenter(imgBottom);
		// The top and bottom trims are pinned to the background's top and bottom edges with a -30
		// margin.
		CoordTools.MarginTopTo(imgBg, imgTop, -30);
		CoordTools.MarginBottomTo(imgBg, imgBottom, -30);
	}

	@Override
	public void initButton() {
		// The return and gift buttons are built on the same spot (8 inside the bottom trim,
		// centred on the background, nudged 2 right) but neither is added here; changeButton
		// attaches whichever one matches the current card.
		btnReturn = new SimpleButton(broadAltas.findRegion("1")).setMode(1)
				.setDownImage(broadAltas.findRegion("2")).addListener(new BtnClickListener() {

					@Override
					public void onClick(InputEvent event) {
						MainMenuScreen.setMask(false);
						dismiss();
					}
				}).create();

		CoordTools.MarginInnerBottomTo(imgBottom, btnReturn, 8);
		CoordTools.horizontalCenterTo(imgBg, btnReturn);
		CommonUtils.moveBy(btnReturn, 2, 0);

		// 精灵礼包按钮
		btnGiftBag = new SimpleButton(broadAltas.findRegion("6"))
				.setMode(1)
				.setDownImage(broadAltas.findRegion("7"))
				.addListener(new BtnClickListener() {

					@Override
					public void onClick(InputEvent event) {
						// Opens the gift supply panel on the top layer; both purchase callbacks
						// only defer to the default handling.
						new SupplyGroup(GPlayUI.screen).setGiftId(GiftID.TUHAOJIN_GIFT).create().show(GLayer.top)
						.setOnBuyEndListener(new GMessage.OnBuyEndListener() {

							@Override
							public void onBuyFail() {
								super.onBuyFail();
							}

							@Override
							public void onBuySuccess() {
								super.onBuySuccess();

							}
						});
					}
				}).create();

		CoordTools.MarginInnerBottomTo(imgBottom, btnGiftBag, 8);
		CoordTools.horizontalCenterTo(imgBg, btnGiftBag);
		CommonUtils.moveBy(btnGiftBag, 2, 0);

		// current is still 0 at this point, so this attaches the return button.
		changeButton(0);
		
		//返回按钮特效
		sys = GScene.getParticleSystem("ui_paihangFanhui");
		sys.setLoop(true);
		pBtn = sys.create(0, 0);
		CoordTools.setParticleToCenter(btnReturn, pBtn, -5, -5);// 粒子特效中心
		addActor(pBtn);
		
		
		btnExit = new SimpleButton(broadAltas.findRegion("8")).addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				System.out.println("退出公告");
				MainMenuScreen.setMask(false);
				dismiss();
				super.onClick(event);
			}
		}).create();
		CoordTools.MarginRightTo(imgTop, btnExit, -40);
		CoordTools.MarginInnerTopTo(imgTop, btnExit, 40);
		addActor(btnExit);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initFrame() {

		touchArea = new Actor();
		// Invisible 300 by 20 actor at (0,40) made touchable so it catches touches over that
		// strip.
		touchArea.setBounds(0,40,300,20);
		touchArea.setTouchable(Touchable.enabled);
		addActor(touchArea);
		
		group = new GClipGroup();
		// Cards fill cards[] in index order from regions "2", "3" and "1"; the clip group is sized
		// to card1, and its clip area below is set to that same size.
		card1 = new Image(GAssetsManager.getTextureAtlas("ui/cast.pack").findRegion("2"));
		card2 = new Image(GAssetsManager.getTextureAtlas("ui/cast.pack").findRegion("3"));
		card3 = new Image(GAssetsManager.getTextureAtlas("ui/cast.pack").findRegion("1"));

		group.setBounds(0, 0, card1.getWidth(), card1.getHeight());

		cards[0] = card1;
		cards[1] = card2;
		cards[2] = card3;

		for (int i = 0; i < cards.length; i++) {
			group.addActor(cards[i]);

		}

		group.setClipArea(0, 0, group.getWidth(), group.getHeight());
		CoordTools.centerTo(imgBg, group);

		addActor(group);

		imgPointBG = new Image(GAssetsManager.getTextureAtlas("ui/ui_broadcast.pack").findRegion("4"));
		imgPoint = new Image(GAssetsManager.getTextureAtlas("ui/ui_broadcast.pack").findRegion("5"));

		CoordTools.MarginInnerBottomTo(imgBg, imgPointBG, 20);
		CoordTools.horizontalCenterTo(imgBg, imgPointBG);
		CoordTools.MarginInnerBottomTo(imgBg, imgPoint, 17);
		// The selected dot starts 5 left of the dot background, which is the card 0 position of
		// the formula in moveBroadcast.
		imgPoint.setX(imgPointBG.getX() - 5);
		addActor(imgPointBG); 
		addActor(imgPoint);

		// Never-ending layout action: the current card stays where it is and the others are
		// chained edge to edge around it, e.g. with current 1 card 0 sits to its left and card 2
		// to its right; with current 2, card 1 goes left of card 2 and card 0 left of card 1.
		group.addAction(new Action() {
			@Override
			public boolean act(float delta) {

				if (current == 0) {
					CoordTools.MarginRightTo(cards[0], cards[1], 0);
					CoordTools.MarginRightTo(cards[1], cards[2], 0);
				}

				if (current == 1) {
					CoordTools.MarginLeftTo(cards[1], cards[0], 0);
					CoordTools.MarginRightTo(cards[1], cards[2], 0);

				}
				if (current == 2) {
					CoordTools.MarginLeftTo(cards[2], cards[1], 0);
					CoordTools.MarginLeftTo(cards[1], cards[0], 0);

				}

				return false;
			}

		});
	}

	@Override
	public void initListener() {
		touchArea.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
			
		});
		
		group.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				if (isflip == false) {
					if (current == 1) {
						
					}
					if (current == 0) {
					}
				}
				super.clicked(event, x, y);
			}
		});

		group.addListener(new ActorGestureListener() {

			// fling 是指手势滑动事件 原理就是滑过一定的距离自动添加一个velocityX的速度
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {

				// A positive velocityX (swipe to the right) steps back one card and a negative one
				// steps forward, and the checks against 0 and 2 keep current within the three
				// cards.
				System.out.println(velocityX);
				// 往左移动为负
				if (velocityX > 0 && current != 0) {
					current--;
				} else {
					if (velocityX < 0 && current != 2) {
						current++;
					}
				}

				isflip = true;
				changeButton(current);
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				isflip = true;
				// The new current is the highest-index card whose horizontal centre lies inside
				// 0..group width, e.g. with a 400 wide group and card, a card at x = -150 has its
				// centre at 50 and qualifies; only that card is shifted by deltaX, the layout
				// action drags the rest.
				for (int i = 0; i < cards.length; i++) {
					if (cards[i].getX() + (cards[i].getWidth() / 2) <= group.getWidth()
							&& cards[i].getX() + (cards[i].getWidth() / 2) >= 0) {
						current = i;
					}
				}

				cards[current].setX(cards[current].getX() + deltaX);
				System.out.println("current" + current);
				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				// Releasing a touch always snaps the current card back to x 0 and updates the dot,
				// whether the gesture was a fling, a pan or neither.
				moveBroadcast();
				super.touchUp(event, x, y, pointer, button);
			}

		});

	}

	@Override
	public void initRes() {
		// Both atlases are registered to be disposed at the end, so no dispose happens in this
		// class.
		broadAltas = GAssetsManager.getTextureAtlas("ui/ui_broadcast.pack");
		CommonFormAltas = GAssetsManager.getTextureAtlas("ui/common_form.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_broadcast.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/common_form.pack");

	}

}
