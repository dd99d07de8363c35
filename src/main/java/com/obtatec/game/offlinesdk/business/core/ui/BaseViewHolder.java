package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;

import com.obtatec.gameservice.loader.ImageLoader;

/** Holds the views of one list row: setup finds them, bind fills them. */
public abstract class BaseViewHolder {

    public abstract void setup(View view, ImageLoader imageLoader);

    public abstract void bind(int position, Object data);
}
