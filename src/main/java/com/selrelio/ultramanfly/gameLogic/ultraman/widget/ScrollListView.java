/*
 * Shows achievement rows inside a clipped group and lets them be dragged or flung vertically.
 * Every row's position is derived from the first background's y. setItemPosition puts imgBgs[0] at
 * that y, stacks each later background from the one before with padding, and lays the titles,
 * award text, get button and got mark onto each row. Pan, fling and bounce-back all change that
 * one y and call setItemPosition again. After a drag ends or a fling reaches an edge,
 * outBoundReturn animates the first row so the list's top or bottom lines up with the view.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;

/**
 * 列表视图控件，可滑动可阻尼
 * 
 * 
 */
public class ScrollListView extends GClipGroup {
	private Image[] imgBgs, imgHasGets;
	private SimpleButton[] imgBtnGets;
	private Actor[] imgTitle1s, imgTitle2s, gitfInfos;
	private GParticleSprite[] pBtns;

	private float padding = 2; // 行间距
	/**
	 * Fling velocity, shared between the gesture listener and the per-frame fling action that
	 * decays it.
	 */
	private float vY;
	/**
	 * Bumped on each fling; an older fling action sees a different value and ends, so only the
	 * newest fling moves the list.
	 */
	private int flingId;

	/**
	 * 列表视图
	 * 
	 * 注意：列表中imgBgs是当前列表中的所有成员，而不是滚动窗口可显示的
	 * @param imgBgs
	 */
	public ScrollListView(Image[] imgBgs, SimpleButton[] imgBtnGets, Actor[] imgTitle1s,
			Actor[] imgTitle2s, Image[] imgHasGets) {
		this.imgBgs = imgBgs;
		this.imgBtnGets = imgBtnGets;
		this.imgTitle1s = imgTitle1s;
		this.imgTitle2s = imgTitle2s;
		this.imgHasGets = imgHasGets;
		
		gitfInfos = new Actor[imgTitle1s.length];
		// gitfInfos has one slot per title but is filled once per GAchieveData entry, so the row
		// arrays are expected to match the achievement data in count and order.
		for(int i=0;i<GAchieveData.getDataLength();i++){
			new GUITools();
			gitfInfos[i] = GUITools.getText("(" + GAchieveData.getData(i).getAwardInfo() + ")", Color.ORANGE, 0.6f);				
		}
		
		pBtns = new GParticleSprite[imgBgs.length];
		for (int i = 0; i < imgBgs.length; i++) {
			// One looping particle sprite per row; init shows it only where that row's get button
			// is visible.
			pBtns[i] = GScene.getParticleSystem("ui_chengjiuLing").create(0, 0);
			pBtns[i].setLoop(true);
		}
		init();
	}

	/**
	 * 位于y轴的项目,此项目给其他项目提供锚点
	 * 
	 * @return
	 */
	private float getItemY() {
		return imgBgs[0].getY();
	}

	/**
	 * 整个列表的高度
	 * 
	 * @return
	 */
	private float getItemsHeight() {
		// Example: 5 rows 100 high with padding 2 give 510.
		return (imgBgs[0].getHeight() + padding) * imgBgs.length;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 列表视图的宽度等于单个项目的宽度
		setWidth(imgBgs[0].getWidth());
		for (int i = 0; i < imgBgs.length; i++) {
			addActor(imgBgs[i]); // 背景
			addActor(imgTitle1s[i]); // 标题
			addActor(imgTitle2s[i]);
			addActor(gitfInfos[i]); // 抽象表示
			addActor(imgBtnGets[i]); // 状态
			addActor(imgHasGets[i]); 
			addActor(pBtns[i]); 
			pBtns[i].setVisible(imgBtnGets[i].isVisible()); 
		}

		setItemPosition(0);
		setListener();
	}

	/**
	 * 滑动手势结束后回归
	 */
	private void outBoundReturn() {
		// 超出最后一行,回归
		if (imgBgs[imgBgs.length - 1].getY()
						+ imgBgs[imgBgs.length - 1].getHeight() < getHeight()) {

			// The target y puts the list's bottom at the view's bottom: with 510 of rows in a 306
			// view, the first row moves to -204. The companion action re-lays out all rows from
			// the first row's animated y on every frame, so the rest follow it.
			imgBgs[0].addAction(Actions.parallel(
					Actions.moveTo(0, -getItemsHeight() + getHeight(), 0.5f),
					new Action() {
						@Override
						public boolean act(float delta) {
							setItemPosition(imgBgs[0].getY());
							return false;
						}
					}));
		}
		// 超出第一行，回归
		if (imgBgs[0].getY() > 0) {

			// Top overshoot: the first row slides back to y 0, and the other rows follow it in the
			// same way.
			imgBgs[0].addAction(Actions.parallel(Actions.moveTo(0, 0, 0.5f),
					new Action() {
						@Override
						public boolean act(float delta) {
							setItemPosition(imgBgs[0].getY());
							return false;
						}
					}));
		}

	}

	private void setItemPosition(float y) {
		for (int i = 0; i < imgBgs.length; i++) {
			if (i == 0) {
				imgBgs[i].setPosition(0, y);
			} else {
				CoordTools.MarginBottomTo(imgBgs[i - 1], imgBgs[i], padding);
			}
			// 标题在左上角
			CoordTools.MarginInnerLeftTo(imgBgs[i], imgTitle1s[i], 84);
			CoordTools.MarginInnerTopTo(imgBgs[i], imgTitle1s[i], 39);
			
			//(抽象表示)
			CoordTools.MarginRightTo(imgTitle1s[i], gitfInfos[i], 5);
			CoordTools.MarginInnerTopTo(imgTitle1s[i], gitfInfos[i], 4);
			
			// 副标题在左中
			CoordTools.MarginInnerLeftTo(imgBgs[i], imgTitle2s[i], 90);
			CoordTools.MarginTopTo(imgTitle1s[i], imgTitle2s[i], 10);

			// 成就奖励在右上角
			CoordTools.MarginInnerRightTo(imgBgs[i], imgBtnGets[i], 20);
			CoordTools.MarginInnerTopTo(imgBgs[i], imgBtnGets[i], 22);

			CoordTools.MarginInnerRightTo(imgBgs[i], imgHasGets[i], 30);
			CoordTools.MarginInnerTopTo(imgBgs[i], imgHasGets[i], 5);
			
			// 禁用粒子效果
			pBtns[i].setPosition(-100, 0);
		}
	}

	private void setListener() {
		addListener(new ActorGestureListener() {			
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY,
					int button) {
				vY = velocityY;
				final int id = ++flingId;
				addAction(new Action() {
					@Override
					public boolean act(float delta) {
						if (id != flingId) {
							return true;
						}
						// Moves by a fiftieth of the velocity each frame, then decays it by 20
						// toward zero. From 1000 the list moves 20, 19.6, … 0.8 over 49 frames,
						// about 509.6 in total, and stops once the velocity reaches 20.
						setItemPosition(getItemY() + vY / 50);
						if (vY > 0) {
							vY -= 20;
						} else {
							vY += 20;
						}
						// 速度衰减到阈值内时停止
						if (vY < 21 && vY > -21) {
							return true;
						} else if (vY > 0 && imgBgs[0].getY() > 0) {
							// Still heading further past an edge: the fling ends here and
							// outBoundReturn pulls the list back.
							outBoundReturn();
							return true;
						} else if (vY < 0
								&& imgBgs[imgBgs.length - 1].getY()
										+ imgBgs[imgBgs.length - 1].getHeight() < getHeight()) {
							outBoundReturn();
							return true;
						}

						return false;
					}
				});
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				// The drag follows the pointer's vertical delta with no bounds check; touchUp
				// restores the edges.
				setItemPosition(getItemY() + deltaY);
				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// 手指为空
				outBoundReturn();
				super.touchUp(event, x, y, pointer, button);

			}
		});

	}

	public Image[] getImgBgs() {
		return imgBgs;
	}

	public SimpleButton[] getImgBtnGets() {
		return imgBtnGets;
	}

	public Image[] getImgHasGets() {
		return imgHasGets;
	}

	public Actor[] getImgTitle1s() {
		return imgTitle1s;
	}

	public Actor[] getImgTitle2s() {
		return imgTitle2s;
	}
			
	/**
	 * 粒子特效
	 * @return
	 */
	public GParticleSprite[] getpBtns() {
		return pBtns;
	}

	public void setImgBgs(Image[] imgBgs) {
		this.imgBgs = imgBgs;
	}

	public void setImgBtnGets(SimpleButton[] imgBtnGets) {
		this.imgBtnGets = imgBtnGets;
	}

	public void setImgHasGets(Image[] imgHasGets) {
		this.imgHasGets = imgHasGets;
	}

	public void setImgTitle1s(Actor[] imgTitle1s) {
		this.imgTitle1s = imgTitle1s;
	}

	public void setImgTitle2s(Actor[] imgTitle2s) {
		this.imgTitle2s = imgTitle2s;
	}

	/**
	 * 设置整个滑动窗口所占的高度
	 * @param itemNum
	 */
	public void setShowItemNum(int itemNum){
		// Visible height in whole rows: 3 rows 100 high with padding 2 give 306.
		setHeight(itemNum*(imgBgs[0].getHeight()+padding));
	}
	public void setpBtns(GParticleSprite[] pBtns) {
		this.pBtns = pBtns;
	}
	
}
