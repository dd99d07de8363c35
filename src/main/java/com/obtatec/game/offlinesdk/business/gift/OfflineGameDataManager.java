/*
 * Turns a paged JSON response into one flat list of gift rows followed by recommended-game rows,
 * and hands that list to the machinery inherited from AbstractDataManager. parseResponse is the
 * entry point: it reads the page number, skips a page that is already loaded, then runs parseItems
 * over the "list" and "gameList" arrays. parseItems sends each element to parseGiftItem or
 * parseRecommendedGame by a type code of 1 or 2. The same code is stored on each item as its type,
 * and the list adapter switches on it to pick a row layout. formatGiftKeys is shared with the
 * adapter to build the remaining-key text.
 */
package com.obtatec.game.offlinesdk.business.gift;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractDataManager;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameItem.GameInfo;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameItem.GiftInfo;
import com.obtatec.game.offlinesdk.floatwindow.res.Res;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.SdkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineGameDataManager extends AbstractDataManager<OfflineGameItem> {

    public OfflineGameDataManager(AbstractGameListView<OfflineGameItem> listView) {
        super(listView);
    }

    /**
     * Builds a type-1 row. optString and optInt fill absent fields with an empty string or 0
     * instead of throwing, so a sparse gift object still yields a row.
     */
    private OfflineGameItem parseGiftItem(JSONObject obj) {
        OfflineGameItem item = new OfflineGameItem();
        item.type = 1;
        GiftInfo gift = new GiftInfo();
        gift.iconUrl = obj.optString("iconUrl");
        gift.name = obj.optString("giftName");
        gift.gameId = obj.optString("gameId");
        gift.giftId = obj.optString("giftId");
        gift.total = obj.optInt("giftKeyTotal");
        gift.remains = obj.optInt("giftKeyRemains");
        item.data = gift;
        return item;
    }

    /**
     * Builds a type-2 row. Each field is read as text, including fileSize and downloadCount, which
     * the adapter shows exactly as received.
     */
    private OfflineGameItem parseRecommendedGame(JSONObject obj) {
        OfflineGameItem item = new OfflineGameItem();
        item.type = 2;
        GameInfo game = new GameInfo();
        game.iconUrl = obj.optString("iconUrl");
        game.title = obj.optString("title");
        game.gameId = obj.optString("gameId");
        game.fileSize = obj.optString("fileSize");
        game.downloadCount = obj.optString("downloadCount");
        game.packageName = obj.optString("packageName");
        game.downUrl = obj.optString("downUrl");
        game.link = obj.optString("link");
        item.data = game;
        return item;
    }

    /**
     * A null array yields an empty list, and a giftType other than 1 or 2 drops every element.
     * getJSONObject throws if an element is not an object, and that aborts the whole response in
     * parseResponse.
     */
    private ArrayList<OfflineGameItem> parseItems(JSONArray array, int giftType) throws JSONException {
        ArrayList<OfflineGameItem> items = new ArrayList<OfflineGameItem>();
        if (array != null) {
            int len = array.length();
            OfflineGameItem item;
            for (int i = 0; i < len; i++) {
                item = null;
                JSONObject obj = array.getJSONObject(i);
                switch (giftType) {
                    case 1:
                        item = parseGiftItem(obj);
                        break;
                    case 2:
                        item = parseRecommendedGame(obj);
                        break;
                    default:
                        break;
                }
                if (item != null) {
                    // position is the index within this one array, not within the combined list.
                    // So the first gift and the first game of a page each get 0, which the holders
                    // use to show the divider.
                    item.position = i;
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    protected boolean parseResponse(String result) {
        boolean isParseSuccess = false;
        try {
            JSONObject object = new JSONObject(result);
            // The text of the "data" field is parsed again as its own object. If the field is
            // missing, this throws and ends in onLoadFailed.
            JSONObject data = new JSONObject(object.getString("data"));
            int page = data.optInt("curpage", 1);
            // A page that is already loaded returns false without calling onLoadFailed, so a
            // repeated response is dropped silently. If the response has no curpage, the page
            // defaults to 1.
            if (isPageLoaded(page)) {
                return false;
            }
            // Page and loading state are updated before the items are parsed. They still advance
            // when the page turns out to be empty or an element fails to parse.
            currentPage = page;
            loading = false;
            final ArrayList<OfflineGameItem> items = new ArrayList<OfflineGameItem>();
            // Gift rows are added before game rows, so on each page the gifts come first.
            items.addAll(parseItems(data.optJSONArray("list"), 1));
            items.addAll(parseItems(data.optJSONArray("gameList"), 2));
            // A page with neither gifts nor games goes through onLoadFailed and returns false.
            if (items.isEmpty()) {
                onLoadFailed();
            } else {
                addData(items, -1);
                isParseSuccess = true;
            }
        } catch (Exception e) {
            // Any exception while parsing, including malformed JSON, ends here. The load is
            // reported as failed and false is returned.
            onLoadFailed();
            Logger.logError("OfflineGameDataManager", Logger.getCallerInfo(), e);
        }
        return isParseSuccess;
    }

    /**
     * Fills the gift_remains_format string with the percentage that SdkUtils.formatPercent derives
     * from remains and total. The adapter uses it as each gift row's key-count text.
     */
    public static String formatGiftKeys(GiftInfo giftInfo) {
        return SdkUtils.getFormattedString(Res.string.gift_remains_format,
                new Object[]{SdkUtils.formatPercent(giftInfo.remains, giftInfo.total)});
    }
}
