/*
 * Base class that wires up to six popup buttons to replaceable click handlers. setButton attaches
 * one wrapper listener to each non-null button, and each wrapper reads its handler field only when
 * clicked, so setListener may run before or after setButton and can be called again to swap
 * handlers without touching the buttons. Before delegating, a wrapper plays back.ogg for cha and
 * quXiao, sure.ogg for gouMei, lingQu and quanPing, and no sound for gou; with no handler set it
 * only prints.
 */
package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.selrelio.ultramanfly.core.util.GSound;

public class parent_Data {

	/**
	 * The handler fields stay null until setListener; a click on a button whose handler is null
	 * plays no sound and only prints.
	 */
	private ClickListener chaListener;

	private ClickListener gouListener;

	private ClickListener gouMeiListener;

	private ClickListener lingQuListener;

	private ClickListener quXiaoListener;

	private ClickListener quanPingListener;

	protected void setButton(Button cha, Button gou, Button gouMei,
			Button lingQu, Button quXiao, Button quanPing) {
		// A null button is skipped, so popups that do not create every button can still pass all
		// six.
		if (cha != null) {
			cha.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					if (chaListener != null) {
						GSound.playSound("back.ogg");
						chaListener.clicked(event, x, y);
					} else {
						System.out.println("setListener");
					}
				}
			});
		}
		if (gou != null) {
			gou.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// Unlike the other five, this wrapper plays no sound before delegating.
					if (gouListener != null) {
						gouListener.clicked(event, x, y);
					} else {
						System.out.println("setListener");
					}
				}
			});
		}
		if (gouMei != null) {
			gouMei.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					if (gouMeiListener != null) {
						GSound.playSound("sure.ogg");
						gouMeiListener.clicked(event, x, y);
					} else {
						System.out.println("setListener");
					}
				}
			});
		}
		if (lingQu != null) {
			lingQu.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					if (lingQuListener != null) {
						GSound.playSound("sure.ogg");
						lingQuListener.clicked(event, x, y);
					} else {
						System.out.println("setListener");
					}
				}
			});
		}
		if (quXiao != null) {
			quXiao.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					if (quXiaoListener != null) {
						GSound.playSound("back.ogg");
						quXiaoListener.clicked(event, x, y);
					} else {
						System.out.println("setListener");
					}
				}
			});
		}
		if (quanPing != null) {
			quanPing.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					if (quanPingListener != null) {
						GSound.playSound("sure.ogg");
						quanPingListener.clicked(event, x, y);
					} else {
						System.out.println("setListener");
					}
				}
			});
		}

	}

	/**
	 * Only stores the six handlers; any of them may be null, which makes the matching button log
	 * instead of act.
	 */
	protected void setListener(ClickListener chaListener,
			ClickListener gouListener, ClickListener gouMeiListener,
			ClickListener lingQuListener, ClickListener quXiaoListener,
			ClickListener quanPingListener) {
		this.chaListener = chaListener;
		this.gouListener = gouListener;
		this.gouMeiListener = gouMeiListener;
		this.lingQuListener = lingQuListener;
		this.quXiaoListener = quXiaoListener;
		this.quanPingListener = quanPingListener;

	}

}
