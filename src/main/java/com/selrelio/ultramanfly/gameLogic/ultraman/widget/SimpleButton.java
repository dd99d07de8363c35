/*
 * An image that reacts to touch and forwards down, up and click events to one BtnClickListener.
 * The mode and down texture must be set before create, because create reads mode once to choose
 * the press feedback. Mode 0 tints the image gray while pressed and white on release. Mode 1 swaps
 * in the down texture and restores the previous drawable on release. A click listener is always
 * added, and it calls onClick only for the first pointer.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;

/**
 * 按钮
 * 
 */
public class SimpleButton extends Image {
	/**
	 * 按钮自身需要有贴图
	 */
	private TextureRegion tUp,tDown;
	private int mode = 0; // 0模式，只提供一张按钮，按下颜色加深；1模式，提供两张按钮，按下时显示暗的按钮；
	/**
	 * setState uses this flag to pick the up texture for true and the down texture for false.
	 */
	private boolean state = false;
	/**
	 * Drawable showing before a mode-1 press, put back on release.
	 */
	private Drawable dUp;
	private BtnClickListener listener;

	/**
	 * Only stores the callback. The gesture and click listeners in create are libgdx
	 * EventListeners, so they go to Actor.addListener instead of this overload.
	 */
	public SimpleButton addListener(BtnClickListener listener) {
		this.listener = listener;
		return this;
	}

	public SimpleButton(TextureRegion tUp) {
		super(tUp);
		this.tUp = tUp;
	}

	public SimpleButton create() {
		return create(0, 0);
	}

	public SimpleButton create(float x, float y) {
		setX(x);
		setY(y);

		// 按钮触摸时的响应
		if (mode == 0) {
			addListener(new ActorGestureListener() {

				@Override
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (listener != null) {
						listener.onDown(event);
					}
					setColor(Color.GRAY);
					super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (listener != null) {
						listener.onUp(event);
					}
					setColor(Color.WHITE);
					super.touchUp(event, x, y, pointer, button);
				}
			});
		} else if (mode == 1) {
			addListener(new ActorGestureListener() {

				@Override
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (listener != null) {
						listener.onDown(event);
					}

					// Saved on each press, so the release restores whatever was shown, including a
					// texture chosen by setState.
					dUp = getDrawable();
					if (tDown != null) {
						setDrawable(new TextureRegionDrawable(tDown));
						setBounds(getX(), getY(), getWidth(), getHeight());
					} else {
						System.out.println("请设置按下的贴图");
					}

					super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (listener != null) {
						listener.onUp(event);
					}
					
					setDrawable(dUp);
					
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
		// 按钮点击时的响应
		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A touch from any other pointer, or a missing callback, only logs a message.
				if (listener != null && event.getPointer() == 0) {
					listener.onClick(event);
				} else {
					System.out.println("SimpleButton:请添加监听");
				}

				super.clicked(event, x, y);
			}
		});
		return this;
	}

	/**
	 * 获取内部封装的按钮
	 * @return
	 */
	public Image getImage() {
		// The button is itself the image, so this returns the same object.
		return this;
	}

	public BtnClickListener getListener() {
		return listener;
	}

	public int getMode() {
		return mode;
	}

	public boolean getState() {
		return state;
	}

	public SimpleButton setDownImage(TextureRegion tDown) {
		this.tDown = tDown;
		return this;
	}

	public void setImage(TextureRegion t) {
		setDrawable(new TextureRegionDrawable(t));
	}

	public SimpleButton setListener(BtnClickListener listener) {
		this.listener = listener;
		return this;
	}

	public SimpleButton setMode(int mode) {
		this.mode = mode;
		return this;
	}

	public SimpleButton setState(boolean state) {
		this.state = state;
		if(state==false){
			setDrawable(new TextureRegionDrawable(tDown));
			setBounds(getX(), getY(), getWidth(), getHeight());
		}else{
			setDrawable(new TextureRegionDrawable(tUp));
		}
		return this;
	}

}
