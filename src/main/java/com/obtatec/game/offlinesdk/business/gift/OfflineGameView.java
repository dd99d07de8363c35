/*
 * Loads the gift and recommended-game data for one game and shows it in the OfflineGameListView
 * found in the offline_game_view layout. The constructor gives the base class a gift-list URL that
 * carries the game's package name. getRequestUrl builds a RequestGroup of the gift-list and
 * recommend-list endpoints, each posted with the game id. Responses pass through parseData to the
 * list view's handleData, and release tears down the list view.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.content.Context;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.game.offlinesdk.business.core.ui.RequestGroup;
import com.obtatec.game.offlinesdk.business.core.ui.RequestItem;
import com.obtatec.game.offlinesdk.floatwindow.res.Res;
import com.obtatec.gameservice.config.AppConfig;

import java.util.HashMap;

public class OfflineGameView extends NormalListGameView<OfflineGameItem> {

    public OfflineGameView(Context context, AppConfig config) {
        super(context, buildGiftListUrl(config), Res.layout.offline_game_view);
    }

    /**
     * The query always asks for page 1, and only the package name from config is appended to it.
     */
    public static String buildGiftListUrl(AppConfig config) {
        StringBuilder url = new StringBuilder("http://games.example/Api/Sdk_Gift/sdkGiftListByGameId?page=1");
        url.append("&").append("packageName").append("=").append(config.getPackageName());
        return url.toString();
    }

    private RequestGroup buildUrlGroup() {
        RequestItem[] groups = new RequestItem[]{
                new RequestItem("http://games.example/Api/Sdk_Gift/sdkGiftListByGameId?page=1", getPostMap()),
                new RequestItem("http://games.example/api/sdk_single/recommendlist", getPostMap())
        };
        return new RequestGroup(groups);
    }

    @Override
    protected void bindViews(View view) {
        listView = (AbstractGameListView) view.findViewById(Res.id.offline_game_list);
    }

    @Override
    protected boolean parseData(String data) {
        // Parsing is delegated to the list view, keyed by listKey and the URL from getKeyUrl.
        return listView.handleData(listKey, getKeyUrl(), data);
    }

    @Override
    protected void setupLoader() {
    }

    @Override
    public void release() {
        super.release();
        // The base release runs first, then the list view is destroyed and the state is refreshed.
        listView.destroy();
        refreshState();
    }

    @Override
    protected void registerListener() {
        eventBus.register(listener);
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        // The game id comes from the static AppConfig.getGameId, not from the config passed to the
        // constructor. Each call builds a new map, so the two request items in buildUrlGroup do
        // not share one.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gameId", AppConfig.getGameId());
        return map;
    }

    @Override
    protected String getRequestUrl() {
        return buildUrlGroup().build();
    }
}
