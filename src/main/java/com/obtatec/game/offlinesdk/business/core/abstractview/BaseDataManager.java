package com.obtatec.game.offlinesdk.business.core.abstractview;

/** A data manager of the paged lists; the paging rules are AbstractDataManager's. */
public abstract class BaseDataManager<T> extends AbstractDataManager<T> {

    public BaseDataManager(AbstractGameListView<T> listView) {
        super(listView);
    }
}
