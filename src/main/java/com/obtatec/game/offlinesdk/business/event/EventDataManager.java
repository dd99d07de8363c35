/*
 * Turns one page of JSON into EventItems for the base data manager. parseResponse reads hasNext
 * and curPage, which defaults to 1, and ignores a page that is already loaded. Otherwise it joins
 * four arrays in a fixed order: lotteryList, activityList, dailySignList and costBillboardList.
 * parseList sends type 1 elements to parseActivity and types 2 to 4 to parseLottery. The result is
 * true only when the page yields at least one item; an empty page or any exception clears the
 * list.
 */
package com.obtatec.game.offlinesdk.business.event;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.BaseDataManager;
import com.obtatec.gameservice.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDataManager extends BaseDataManager<EventItem> {
    public EventDataManager(AbstractGameListView<EventItem> view) {
        super(view);
    }

    private EventItem parseActivity(JSONObject itemObj) {
        EventItem eventItem = new EventItem();
        // Type 1 selects ActivityHolder in the adapter and openActivity on click.
        eventItem.type = 1;
        EventItem.ActivityItem itemData = new EventItem.ActivityItem();
        itemData.name = itemObj.optString("name");
        itemData.url = itemObj.optString("url");
        itemData.imageUrl = itemObj.optString("imageUrl");
        itemData.id = itemObj.optString("id");
        // The opt getters give "" or false for absent keys, so a sparse object still parses
        // without throwing.
        itemData.showPay = itemObj.optBoolean("showPay");
        itemData.activeProgress = itemObj.optString("activeProgress");
        eventItem.data = itemData;
        return eventItem;
    }

    private ArrayList<EventItem> parseList(JSONArray jsonArray, int type) throws JSONException {
        ArrayList<EventItem> eventList = new ArrayList<EventItem>();
        // optJSONArray returns null for a missing key, which gives an empty list here.
        if (jsonArray != null) {
            int size = jsonArray.length();
            for (int index = 0; index < size; index++) {
                // A non-object element makes getJSONObject throw; parseResponse catches this and
                // clears the whole list.
                JSONObject itemObj = jsonArray.getJSONObject(index);
                EventItem eventItem = null;
                // types 2 to 4 are parsed as simple entries, type 1 as an activity entry
                if (2 == type || 4 == type || 3 == type) {
                    eventItem = parseLottery(itemObj);
                } else if (1 == type) {
                    eventItem = parseActivity(itemObj);
                }
                if (eventItem != null) {
                    // position is the index within its own array, so it restarts at 0 for each
                    // array. For example, the second activity after three lotteries gets position
                    // 1.
                    eventItem.position = index;
                    eventList.add(eventItem);
                }
            }
        }
        return eventList;
    }

    private EventItem parseLottery(JSONObject itemObj) {
        EventItem lotteryItem = new EventItem();
        // Each simple entry is stored as type 2, whatever type parseList received, so daily-sign
        // and billboard entries also count as type 2 later on.
        lotteryItem.type = 2;
        EventItem.SimpleItem itemData = new EventItem.SimpleItem();
        itemData.name = itemObj.optString("name");
        itemData.url = itemObj.optString("url");
        itemData.imageUrl = itemObj.optString("imageUrl");
        itemData.id = itemObj.optString("id");
        lotteryItem.data = itemData;
        return lotteryItem;
    }

    @Override
    protected boolean parseResponse(String data) {
        boolean result = false;
        try {
            JSONObject rootObj = new JSONObject(data);
            this.hasNext = rootObj.optBoolean("hasNext");
            int curPage = rootObj.optInt("curPage", 1);
            // For an already loaded page the list is left as it is and false is returned.
            if (!isPageLoaded(curPage)) {
                currentPage = curPage;
                hasNext = false;
                ArrayList<EventItem> eventList = new ArrayList<EventItem>();
                JSONArray lotteryArray = rootObj.optJSONArray("lotteryList");
                eventList.addAll(parseList(lotteryArray, 2));
                JSONArray activityArray = rootObj.optJSONArray("activityList");
                eventList.addAll(parseList(activityArray, 1));
                lotteryArray = rootObj.optJSONArray("dailySignList");
                eventList.addAll(parseList(lotteryArray, 3));
                lotteryArray = rootObj.optJSONArray("costBillboardList");
                eventList.addAll(parseList(lotteryArray, 4));

                // An empty page clears the shown list and reports false.
                if (eventList.isEmpty()) {
                    clearList();
                } else {
                    int position = -1;
                    setList(eventList, position);
                    result = true;
                }
            }
        } catch (Exception e) {
            // Malformed JSON and element errors end up here: the list is cleared, the error is
            // logged, and false is returned.
            clearList();
            Logger.error("EventPageDataManager", Logger.getCallerInfo(), e);
        }
        return result;
    }
}
