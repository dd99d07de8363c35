/*
 * Page view for the event list. loadPage hands the data manager, key URL, post parameters and page
 * value to pageLoader. show refreshes the state, resumes, and sends a statistics event built from
 * the same parameters.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.content.Context;

import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.statistics.StatisHelper;

import java.util.HashMap;
import java.util.Map;

public class EventView extends NormalListGameView<EventItem> {
    public EventView(Context activity, String url, int listViewId) {
        super(activity, url, listViewId);
    }

    @Override
    protected boolean loadPage(String page) {
        return pageLoader.load(dataManager, getKeyUrl(), getPostMap(), page);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        // A fresh map is built on each call, so the map sent with the statistics event is separate
        // from the one used for loading.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gamePackage", AppConfig.getGamePackage());
        return map;
    }

    @Override
    public void show() {
        // The state is refreshed first, then the view resumes, and the statistics event is sent
        // last.
        refreshState();
        super.onResume();
        StatisHelper.getInstance().sendEventWithMap("\u6d3b\u52a8", "\u663e\u793a\u6d3b\u52a8\u5217\u8868", (Map) getPostMap());
    }
}
