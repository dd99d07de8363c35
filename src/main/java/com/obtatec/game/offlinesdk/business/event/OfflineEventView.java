/*
 * Offline variant of the event page. It adds gameId to the posted parameters and only attaches the
 * refresh helper to the list. show resumes and refreshes the adapter without the parent's state
 * refresh or statistics event.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.content.Context;

import com.obtatec.gameservice.config.AppConfig;

import java.util.HashMap;

public class OfflineEventView extends EventView {
    public OfflineEventView(Context activity, String url, int listViewId) {
        super(activity, url, listViewId);
    }

    @Override
    protected void initRefresh() {
        refreshHelper.attach(listView);
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gamePackage", AppConfig.getGamePackage());
        // Every page load posts both gamePackage and gameId.
        map.put("gameId", AppConfig.getGameId());
        return map;
    }

    @Override
    public void show() {
        super.onResume();
        // The adapter is refreshed after resume, so the list redraws once the view is active.
        adapter.refresh();
    }
}
