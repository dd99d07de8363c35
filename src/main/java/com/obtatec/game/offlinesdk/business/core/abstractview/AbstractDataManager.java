package com.obtatec.game.offlinesdk.business.core.abstractview;

import com.obtatec.gameservice.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the pages a list view loads and hands their rows to its adapter on the UI thread.
 * currentPage is the last page parsed (0 before any); hasNext says whether another may follow.
 */
public abstract class AbstractDataManager<T> {
    protected final AbstractGameListView<T> listView;
    protected volatile boolean hasNext = false;
    protected volatile int currentPage = 0;
    protected volatile boolean loading = false;

    public AbstractDataManager(AbstractGameListView<T> listView) {
        this.listView = listView;
    }

    protected abstract boolean parseResponse(String data);

    public boolean isPageLoaded(int page) {
        return page <= currentPage;
    }

    public boolean canLoadNext() {
        return hasNext && !loading;
    }

    protected void clearList() {
        currentPage = 0;
        hasNext = false;
        setList(new ArrayList<T>(), -1);
    }

    protected void onLoadFailed() {
        loading = false;
        hasNext = false;
    }

    protected void setList(final List<T> list, final int position) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                listView.adapter.setItems(list);
                if (position >= 0) {
                    listView.setSelection(position);
                }
            }
        });
    }

    protected void addData(final List<T> list, final int position) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                listView.adapter.addItems(list);
                if (position >= 0) {
                    listView.setSelection(position);
                }
            }
        });
    }
}
