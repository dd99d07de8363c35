package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obtatec.game.offlinesdk.business.core.ui.BaseListAdapter;
import com.obtatec.game.offlinesdk.business.core.ui.UiConfig;
import com.obtatec.game.offlinesdk.floatwindow.res.GPR;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.state.RefreshState;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A page made of one list: it inflates the layout, finds the list in it and loads the list's
 * pages from url + page number, posting getPostMap(). A login (event 1) or account change (36)
 * reloads the first page.
 */
public abstract class NormalListGameView<T> {
    protected final Context context;
    protected final String url;
    protected final String listKey;
    protected View rootView;
    protected AbstractGameListView<T> listView;
    protected AbstractDataManager<T> dataManager;
    protected BaseListAdapter<T> adapter;
    protected final PageLoader pageLoader = new PageLoader();
    protected final RefreshHelper refreshHelper = new RefreshHelper();
    protected final ListEventBus eventBus = new ListEventBus();
    protected final EventListener listener = new EventListener() {
        @Override
        public void onEvent(int eventId, Object... params) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
        }
    };
    private volatile boolean released = false;
    private volatile int loadGeneration = 0;

    public NormalListGameView(Context context, String url, int layoutId) {
        this.context = context;
        this.url = url;
        this.listKey = url;
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        bindViews(rootView);
        listView.owner = this;
        dataManager = listView.dataManager;
        adapter = listView.adapter;
        setupLoader();
        initRefresh();
        registerListener();
    }

    protected void bindViews(View view) {
        listView = (AbstractGameListView<T>) view.findViewById(GPR.id.game_list);
    }

    protected void setupLoader() {
    }

    protected void initRefresh() {
    }

    protected void registerListener() {
        eventBus.register(listener);
    }

    protected abstract HashMap<String, String> getPostMap();

    public String getKeyUrl() {
        return url;
    }

    protected String getRequestUrl() {
        return getKeyUrl();
    }

    protected boolean loadPage(String page) {
        return pageLoader.load(dataManager, getRequestUrl(), getPostMap(), "");
    }

    protected boolean parseData(String data) {
        return listView.handleData(listKey, getKeyUrl(), data);
    }

    public View getRootView() {
        return rootView;
    }

    public void startLoading() {
        loadPage("1");
    }

    /** A pending refresh request (RefreshState) empties the list so that the next resume reloads it. */
    public void refreshState() {
        if (RefreshState.isEnabled()) {
            RefreshState.setEnabled(false);
            dataManager.clearList();
        }
    }

    public void show() {
        onResume();
    }

    public void onResume() {
        listView.onResume();
        if (dataManager.currentPage == 0) {
            startLoading();
        }
    }

    private void reload() {
        loadGeneration++;
        dataManager.clearList();
        startLoading();
    }

    public void release() {
        released = true;
        EventCenter.unregister(listener);
    }

    /** Fetches a page in the background and parses it; one fetch at a time. */
    protected class PageLoader {
        public boolean load(final AbstractDataManager<T> manager, final String pageUrl,
                            final Map<String, String> params, final String page) {
            if (manager.loading || released) {
                return false;
            }
            manager.loading = true;
            final int generation = loadGeneration;
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String data = HttpUtils.request(pageUrl + page, params);
                    boolean current = generation == loadGeneration;
                    if (!released && current) {
                        if (!HttpUtils.isValidResponse(data) || !parseData(data)) {
                            manager.onLoadFailed();
                        }
                        RefreshState.setLastTimestamp(System.currentTimeMillis());
                    }
                    manager.loading = false;
                    if (!released && !current) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                startLoading();
                            }
                        });
                    }
                }
            });
            return true;
        }
    }

    /** Pulling the list down from its top by more than 80 dp reloads the first page. */
    protected class RefreshHelper {
        public void attach(final ListView list) {
            list.setOnTouchListener(new View.OnTouchListener() {
                private float startY = -1;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startY = SdkUtils.isListAtTop(list, 0) || list.getChildCount() == 0 ? event.getY() : -1;
                            break;
                        case MotionEvent.ACTION_UP:
                            if (startY >= 0 && event.getY() - startY > UiConfig.dpToPx(80)) {
                                reload();
                            }
                            startY = -1;
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /** Registers the list's listener for the account events. */
    protected static class ListEventBus {
        public void register(EventListener target) {
            EventCenter.register(target, new int[] { 1, 36 });
        }
    }
}
