package com.obtatec.game.offlinesdk.business.core.ui;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gameservice.loader.ImageLoader;

/** A list adapter whose rows use AbstractViewHolder. */
public abstract class AbstractListAdapter<T> extends BaseListAdapter<T> {

    public AbstractListAdapter(AbstractGameListView<T> listView, ImageLoader imageLoader, int layoutId) {
        super(listView, imageLoader, layoutId);
    }

    @Override
    protected abstract AbstractViewHolder createHolder();

    protected void loadNextPage() {
        onLastItemShown();
    }
}
