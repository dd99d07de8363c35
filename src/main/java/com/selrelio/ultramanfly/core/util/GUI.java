package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GUI {
	public static Button creatButton(TextureRegion region) {
		return new Button(new TextureRegionDrawable(region));
	}

	public static Label creatLabel(String text, Color color) {
		return new Label(text, new Label.LabelStyle(GAssetsManager.getBitmapFont("zx.fnt"), color));
	}
}
