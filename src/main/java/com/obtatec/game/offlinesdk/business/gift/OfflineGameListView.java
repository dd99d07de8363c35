/*
 * Builds the paged list of gift and game rows by supplying the parts AbstractGameListView asks
 * for. createStatusView builds the image loader, createAdapter hands it to an
 * OfflineGameListAdapter, and createDataManager attaches an OfflineGameDataManager. Tapping a game
 * row sends an analytics event with the game id and then opens the game detail page. Tapping a
 * gift row does nothing here, because gift rows act through their own claim button.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.navigation.PageNavigator;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameItem.GameInfo;
import com.obtatec.gameservice.loader.TaggedImageLoader;
import com.obtatec.gameservice.statistics.StatisHelper;

import java.util.HashMap;
import java.util.Map;

public class OfflineGameListView extends AbstractGameListView<OfflineGameItem> {

    public OfflineGameListView(Context context) {
        super(context);
    }

    public OfflineGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfflineGameListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast holds because onItemClick calls this only after checking that item.data is a
     * GameInfo.
     */
    private void reportItemClick(OfflineGameItem item) {
        GameInfo gameInfo = (GameInfo) item.data;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("\u6e38\u620fid", gameInfo.gameId);
        StatisHelper.getInstance().sendEventWithMap("\u5355\u673a\u63a8\u8350\u6e38\u620f",
                "\u70b9\u51fb\u8df3\u8f6c\u5230\u6e38\u620f\u5927\u5385\u6e38\u620f\u8be6\u60c5", map);
    }

    @Override
    protected void onItemClick(View view, long id) {
        Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The row id is cast to int and used as the adapter position. A null item or a gift item
        // ends the click here.
        OfflineGameItem item = adapter.getItem((int) id);
        if (item == null || !(item.data instanceof GameInfo)) {
            return;
        }
        reportItemClick(item);
        PageNavigator.openGameDetail(activity, (GameInfo) item.data);
    }

    @Override
    protected void createAdapter() {
        adapter = new OfflineGameListAdapter(this, imageLoader);
    }

    @Override
    protected void createDataManager() {
        dataManager = new OfflineGameDataManager(this);
    }

    @Override
    protected void createStatusView() {
        // createAdapter passes imageLoader to the adapter, so this must run first or the adapter
        // gets a null loader.
        imageLoader = new TaggedImageLoader(activity);
    }
}
