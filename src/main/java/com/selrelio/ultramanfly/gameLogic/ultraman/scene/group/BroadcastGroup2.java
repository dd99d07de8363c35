/*
 * Shows a popup panel of swipeable broadcast cards inside a clipped group, with a return button
 * wrapped in a looping particle effect. The constructor runs its init steps in a fixed order:
 * atlases load first, the background uses them, and the frame and button are then positioned
 * against imgBg and imgBottom. Listeners attach only after touchArea and group exist. Two
 * per-frame actions re-lay the cards around current and keep the particle on the button, while the
 * gesture listener writes current and isflip, which the click listener and touchUp also read.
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
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSystem;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonGroup;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class BroadcastGroup2 extends CommonGroup implements UIFrame {
	private TextureAtlas broadAltas, CommonFormAltas; // 广播界面的图集、通用面板的图集
	private Image imgBg, imgTop, imgBottom, imgPointBG, imgPoint;
	private SimpleButton btnReturn;

	private Actor touchArea;
	private GParticleSystem sys;
	private GParticleSprite pBtn;

	private Image card1, card2, card3;

	// 动态实现的卡片
	private GClipGroup group;

	public BroadcastGroup2() {
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initListener();
		initAction();

		// Returning false means this action never finishes, so it runs every frame and keeps pBtn
		// centred on btnReturn with zero offset while the panel scales in; after the first frame
		// this replaces the -5,-5 offset used in initButton.
		addAction(new Action() {

			@Override
			public boolean act(float delta) {
				CoordTools.setParticleToCenter(btnReturn, pBtn, 0, 0);
				return false;
			}
		});

	}

	/**
	 * Plays the back sound, clears the main menu mask and detaches the panel from its parent.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		GSound.playSound("back.ogg");
		MainMenuScreen.setMask(false);
		remove();
	}

	@Override
	public void initAction() {
		// From the default scale of 1 this gives 0.2, and scaleTo then grows the panel back to 1
		// over 0.3 seconds as a zoom-in.
		scaleBy(-0.8f);
		addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f));

	}

	@Override
	public void initBackground() {
		// 背景
		imgBg = new Image(CommonFormAltas.findRegion("9"));
		addActor(imgBg);
		imgBg.setOrigin(imgBg.getWidth() / 2, imgBg.getHeight() / 2);
		// The background keeps its width but is stretched to four times its height plus 40; a
		// 100-high region becomes 440. The panel bounds copy this stretched size, so later
		// centring uses the whole panel.
		imgBg.setBounds(0, 0, imgBg.getWidth(), imgBg.getHeight() * 4 + 40);
		CoordTools.center(imgBg);
		setBounds(0, 0, imgBg.getWidth(), imgBg.getHeight());

		imgTop = new Image(CommonFormAltas.findRegion("6"));
		imgBottom = new Image(CommonFormAltas.findRegion("5"));
		addActor(imgTop);
		addActor(imgBottom);
		CoordTools.horizontalCenter(imgTop);
		CoordTools.horizontalCenter(imgBottom);
		CoordTools.MarginTopTo(imgBg, imgTop, -30);
		CoordTools.MarginBottomTo(imgBg, imgBottom, -30);

	}

	@Override
	public void initButton() {
		// 返回
		btnReturn = new SimpleButton(broadAltas.findRegion("1")).setMode(1).setDownImage(broadAltas.findRegion("2"))
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						System.out.println("返回");
						dismiss();// 消失
					}
				}).create();

		// The button sits 8 inside the bottom strip, is centred on the background, then is nudged
		// 2 to the right.
		CoordTools.MarginInnerBottomTo(imgBottom, btnReturn, 8);
		CoordTools.horizontalCenterTo(imgBg, btnReturn);
		CommonUtils.moveBy(btnReturn, 2, 0);
		addActor(btnReturn);
		
		// 特效
		sys = GScene.getParticleSystem("ui_paihangFanhui");
		// Looping keeps the effect playing for as long as the panel is open.
		sys.setLoop(true);
		pBtn = sys.create(0, 0);
		CoordTools.setParticleToCenter(btnReturn, pBtn, -5, -5);

		addActor(pBtn);

	}

	@Override
	public void initData() {
	}

	/**
	 * Fixed card order used by the layout action and the gestures; the second and third cards
	 * share region "1".
	 */
	private Image[] cards = new Image[3];

	@Override
	public void initFrame() {
		touchArea = new Actor();
		// Invisible 20 by 20 hit box at (0, 40) in panel coordinates; clicking it opens the notice
		// page.
		touchArea.setBounds(0, 40, 20, 20);
		touchArea.setTouchable(Touchable.enabled);

		addActor(touchArea);

		group = new GClipGroup();

		
		card1 = new Image(GAssetsManager.getTextureAtlas("ui/cast.pack").findRegion("3"));
		card2 = new Image(GAssetsManager.getTextureAtlas("ui/cast.pack").findRegion("1"));
		card3 = new Image(GAssetsManager.getTextureAtlas("ui/cast.pack").findRegion("1"));// 拷贝的
		

		
		// The group is sized to one card, so the clip area shows a single card at a time.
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

		// x 215 is the indicator slot for card 0; touchUp uses 245 for card 1.
		imgPoint.setX(205 + 10);
		addActor(imgPointBG);
		addActor(imgPoint);
		// This layout action never finishes. Each frame it chains the other cards beside
		// cards[current]: with current 0 it puts card 1 right of card 0 and card 2 right of card
		// 1, and with current 2 it chains leftward. Pan therefore only moves one card and the rest
		// follow.
		group.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				if (current == 0) {

					CoordTools.MarginRightTo(cards[0], cards[1], 0);
					CoordTools.MarginRightTo(cards[1], cards[2], 0);

				}
				if (current == 1) {
					CoordTools.MarginRightTo(cards[1], cards[2], 0);
					CoordTools.MarginLeftTo(cards[1], cards[0], 0);
				}

				if (current == 2) {

					CoordTools.MarginLeftTo(cards[2], cards[1], 0);
					CoordTools.MarginLeftTo(cards[1], cards[0], 0);

				}
				return false;
			}
		});

	}


	public void openBrower() {
		GMain.dialog.getNoticeUrl("http://www.baidu.com");
	}

	@Override
	public void initListener() {
		touchArea.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				System.out.println("浏览");
				openBrower();
				super.clicked(event, x, y);
			}
		});

		// A click opens the page only when no drag is in progress and the first card is shown;
		// isflip stops the end of a drag from counting as a click.
		group.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (!isflip) {
					if (current == 0)
						GMain.dialog.getNoticeUrl("http://bbs.u.360.cn/thread-4563174-1-1.html");
				}

				super.clicked(event, x, y);
			}
		});

		group.addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				System.out.println(velocityX);
				// A positive (rightward) fling selects card 0, and any other velocity selects card
				// 1.
				if (velocityX > 0)
					current = 0;
				else
					current = 1;
				isflip = true;
				System.out.println("BroadcastGroup2.initListener().new ActorGestureListener() {...}.fling()");
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				isflip = true;
				// current becomes the last card whose centre lies within the group width. With a
				// width of 400, a 400-wide card at x -150 has its centre at 50 and qualifies.
				for (int i = 0; i < cards.length; i++) {
					if (cards[i].getX() + cards[i].getWidth() / 2 <= group.getWidth()
							&& cards[i].getX() + cards[i].getWidth() / 2 >= 0) {
						current = i;
					}
				}

				// Only this card moves by deltaX; the layout action repositions the others on the
				// next frame.
				cards[current].setX(cards[current].getX() + deltaX);

				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// This one-shot action returns true, so the snap-back is queued on the group's
				// next act and slides cards[current] to (0, 0) over 0.5 seconds.
				group.addAction(new Action() {

					@Override
					public boolean act(float delta) {
						cards[current].addAction(Actions.moveTo(0, 0, 0.5f));
						return true;
					}
				});
				if (current == 0) {
					// moveTo without a duration jumps at once; the second step of the sequence
					// then clears isflip so clicks work again.
					imgPoint.addAction(Actions.sequence(Actions.moveTo(205 + 10, imgPoint.getY()), new Action() {

						@Override
						public boolean act(float delta) {
							isflip = false;
							return true;
						}
					}));
				}
				if (current == 1) {
					imgPoint.addAction(Actions.sequence(Actions.moveTo(245, imgPoint.getY()), new Action() {

						@Override
						public boolean act(float delta) {
							isflip = false;
							return true;
						}
					}));
				}
				super.touchUp(event, x, y, pointer, button);
			}

		});
	}

	/**
	 * Index into cards, starting at 0, shared by the layout action and every listener.
	 */
	private int current;
	protected boolean isflip = false;

	@Override
	public void initRes() {
		broadAltas = GAssetsManager.getTextureAtlas("ui/ui_broadcast.pack");
		CommonFormAltas = GAssetsManager.getTextureAtlas("ui/common_form.pack");
		// Both atlases are registered for disposal at the end rather than being disposed by this
		// panel.
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_broadcast.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/common_form.pack");

	}

}
