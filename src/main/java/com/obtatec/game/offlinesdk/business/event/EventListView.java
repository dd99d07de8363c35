/*
 * List widget for events. It plugs EventAdapter, EventDataManager and ActivityImageLoader into the
 * base list through its factory hooks. A click sends a statistics event with the item id and then
 * launches the item as a lottery or an activity, by type. The image loader is reset on both resume
 * and pause.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.launcher.ActivityLauncher;
import com.obtatec.gameservice.loader.ActivityImageLoader;
import com.obtatec.gameservice.statistics.StatisHelper;

public class EventListView extends AbstractGameListView<EventItem> {
    public EventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void openActivity(long position) {
        // The ActivityItem cast holds because only type 1 items reach this method, and
        // parseActivity builds those.
        EventItem item = adapter.getItem((int) position);
        EventItem.ActivityItem itemData = (EventItem.ActivityItem) item.data;
        ActivityLauncher.launch(activity, itemData);
    }

    private void openLottery(long position) {
        EventItem item = adapter.getItem((int) position);
        EventItem.SimpleItem itemData = (EventItem.SimpleItem) item.data;
        ActivityLauncher.launch(activity, itemData);
    }

    @Override
    protected void onItemClick(View view, long position) {
        // Clicks are ignored when there is no current activity or the position is negative.
        if (GameSdkManager.getInstance().getCurrentActivity() != null && position >= 0) {
            EventItem item = adapter.getItem((int) position);
            EventItem.ItemData itemData = item.data;
            // The statistics event goes out before the type check, so every valid click is
            // counted, even for types other than 1 and 2.
            StatisHelper.getInstance().sendEventWithParam("\u6d3b\u52a8", "\u70b9\u51fb\u6d3b\u52a8\u5217\u8868\u6761\u76ee", "\u6d3b\u52a8id", itemData.id);
            // type 2 is a lottery entry, type 1 an activity entry
            if (2 == item.type) {
                openLottery(position);
            } else if (1 == item.type) {
                openActivity(position);
            }
        }
    }

    @Override
    protected void createAdapter() {
        // The adapter takes the current imageLoader, so createImageLoader must already have run.
        adapter = new EventAdapter(this, imageLoader);
    }

    @Override
    protected void createDataManager() {
        dataManager = new EventDataManager(this);
    }

    @Override
    protected void createImageLoader() {
        imageLoader = new ActivityImageLoader(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        imageLoader.reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        imageLoader.reset();
    }
}
