package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtatec.game.offlinesdk.business.core.ui.BaseListAdapter;
import com.obtatec.gameservice.loader.ActivityImageLoader;
import com.obtatec.gameservice.loader.ImageLoader;

/**
 * A list of the SDK's pages. Subclasses make its image loader, data manager and adapter; the
 * NormalListGameView that holds it loads the pages.
 */
public abstract class AbstractGameListView<T> extends ListView {
    protected Activity activity;
    protected ImageLoader imageLoader;
    protected AbstractDataManager<T> dataManager;
    protected BaseListAdapter<T> adapter;
    NormalListGameView<T> owner;

    public AbstractGameListView(Context context) {
        super(context);
        init(context);
    }

    public AbstractGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractGameListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        activity = (Activity) context;
        createImageLoader();
        createStatusView();
        createDataManager();
        createAdapter();
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AbstractGameListView.this.onItemClick(view, id);
            }
        });
    }

    protected abstract void onItemClick(View view, long position);

    protected abstract void createAdapter();

    protected abstract void createDataManager();

    protected void createImageLoader() {
        imageLoader = new ActivityImageLoader(activity);
    }

    protected void createStatusView() {
    }

    /** Parses one loaded page of the list keyed listKey, fetched from keyUrl. */
    public boolean handleData(String listKey, String keyUrl, String data) {
        return dataManager.parseResponse(data);
    }

    public void loadNextPage() {
        if (owner != null && dataManager.canLoadNext()) {
            owner.loadPage(String.valueOf(dataManager.currentPage + 1));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
    }
}
