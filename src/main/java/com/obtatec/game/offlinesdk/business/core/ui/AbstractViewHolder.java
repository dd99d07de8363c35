package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;

import com.obtatec.gameservice.loader.ImageLoader;

/** A row holder whose views are found by initViews. */
public abstract class AbstractViewHolder extends BaseViewHolder {

    public abstract void initViews(View convertView, ImageLoader imageLoader);

    @Override
    public void setup(View view, ImageLoader imageLoader) {
        initViews(view, imageLoader);
    }
}
