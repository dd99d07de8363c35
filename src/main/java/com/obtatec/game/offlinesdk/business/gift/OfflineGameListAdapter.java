/*
 * Renders the mixed rows from OfflineGameDataManager, choosing a row layout and holder by each
 * item's type: 1 for a gift, 2 for a recommended game. Each holder looks up its child views in
 * initViews and fills them in bind. Gift rows open a gift detail page from their claim button,
 * while game rows pass a DownloadInfo to a DownloadButton. Showing the last row triggers loading
 * of the next page, so scrolling drives paging.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.navigation.PageNavigator;
import com.obtatec.game.offlinesdk.business.core.ui.AbstractListAdapter;
import com.obtatec.game.offlinesdk.business.core.ui.AbstractViewHolder;
import com.obtatec.game.offlinesdk.business.core.ui.AlphaAnimImageView;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameItem.GameInfo;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameItem.GiftInfo;
import com.obtatec.game.offlinesdk.floatwindow.res.Res;
import com.obtatec.gameservice.download.DownloadButton;
import com.obtatec.gameservice.download.DownloadInfo;
import com.obtatec.gameservice.loader.ImageLoader;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.GiftProgressUtils;
import com.obtatec.gameservice.utils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

public class OfflineGameListAdapter extends AbstractListAdapter<OfflineGameItem> {

    public OfflineGameListAdapter(AbstractGameListView<OfflineGameItem> listView, ImageLoader imageLoader) {
        super(listView, imageLoader, -1);
    }

    @Override
    protected AbstractViewHolder createHolder() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbstractViewHolder holder = null;
        OfflineGameItem item = getItem(position);
        // A missing item returns the recycled view unchanged, which may be null.
        if (item == null) {
            return convertView;
        }
        // Each call inflates a fresh view and creates a fresh holder instead of reusing
        // convertView, so a row never carries views from a row of the other type. An unknown type
        // skips this and returns convertView as it came in.
        switch (item.type) {
            case 1:
                holder = new GiftItemHolder();
                convertView = SdkUtils.getLayoutInflater().inflate(Res.layout.offline_gift_item, null);
                holder.initViews(convertView, imageLoader);
                holder.bind(position, item);
                break;
            case 2:
                holder = new GameItemHolder();
                convertView = SdkUtils.getLayoutInflater().inflate(Res.layout.offline_game_item, null);
                holder.initViews(convertView, imageLoader);
                holder.bind(position, item);
                break;
            default:
                break;
        }
        // Reaching the last row requests the next page
        if (position == getCount() - 1) {
            loadNextPage();
        }
        return convertView;
    }

    /**
     * Holds one gift row's views. The GiftInfo is stored both in gift and as the claim button's
     * tag, and the click handler reads the tag, so it acts on the gift that was bound last.
     */
    private static class GiftItemHolder extends AbstractViewHolder {

        private AlphaAnimImageView icon;
        private TextView titleView;
        private TextView keyCountView;
        private TextView claimButton;
        private GiftInfo gift;
        private ImageLoader imageLoader;
        private View divider;
        private ImageView keyView;

        @Override
        public void initViews(View convertView, ImageLoader imageLoader) {
            divider = convertView.findViewById(Res.id.gift_item_divider);
            icon = (AlphaAnimImageView) convertView.findViewById(Res.id.item_icon);
            titleView = (TextView) convertView.findViewById(Res.id.gift_item_name);
            keyView = (ImageView) convertView.findViewById(Res.id.gift_item_remains_bar);
            keyCountView = (TextView) convertView.findViewById(Res.id.gift_item_remains);
            claimButton = (TextView) convertView.findViewById(Res.id.gift_item_claim);
            // The listener is set once per view and reads the gift from the tag at click time. It
            // returns without navigating when the tag is not a GiftInfo or no activity is current.
            claimButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object obj = v.getTag();
                    if (obj == null || !(obj instanceof GiftInfo)) {
                        return;
                    }
                    Activity activity = GameSdkManager.getInstance().getCurrentActivity();
                    if (activity == null) {
                        return;
                    }
                    // The claim event is reported before the detail page opens.
                    reportClaimClick((GiftInfo) obj);
                    PageNavigator.openGiftDetail(activity, (GiftInfo) obj);
                }
            });
            this.imageLoader = imageLoader;
        }

        /**
         * Sends a claim-click event whose only map entry carries the gift id under a fixed key.
         */
        private void reportClaimClick(GiftInfo gift) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("\u793c\u5305id", gift.giftId);
            StatisHelper.getInstance().sendEventWithMap(
                    "\u5355\u673a\u6e38\u620f\u793c\u5305",
                    "\u70b9\u51fb\u9886\u53d6\u793c\u5305", map);
        }

        @Override
        public void bind(int index, Object info) {
            OfflineGameItem item = (OfflineGameItem) info;
            gift = (GiftInfo) item.data;
            // item.position is the index within one page's gift array. So the first gift of each
            // loaded page shows the divider and the rest hide it.
            if (item.position == 0) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            imageLoader.display(index, gift.iconUrl, icon, Res.drawable.default_icon);
            titleView.setText(gift.name);
            showKeyCount(gift);
            claimButton.setText(SdkUtils.getStringRes(Res.string.gift_claim));
            claimButton.setTag(gift);
        }

        /**
         * GiftProgressUtils draws the bar and formatGiftKeys builds the text, both from the same
         * remains and total, so the two show matching counts.
         */
        private void showKeyCount(GiftInfo gift) {
            GiftProgressUtils.showProgress(keyView, gift.remains, gift.total);
            keyCountView.setText(OfflineGameDataManager.formatGiftKeys(gift));
        }
    }

    /**
     * Holds one recommended-game row's views. The download button receives a DownloadInfo built
     * from the game's id, download URL, size, package name and title.
     */
    private static class GameItemHolder extends AbstractViewHolder {

        private AlphaAnimImageView icon;
        private TextView titleView;
        private TextView infoView;
        private ImageLoader imageLoader;
        private DownloadButton downloadButton;
        private GameInfo game;
        private View divider;

        @Override
        public void initViews(View convertView, ImageLoader imageLoader) {
            divider = convertView.findViewById(Res.id.game_item_divider);
            icon = (AlphaAnimImageView) convertView.findViewById(Res.id.item_icon);
            titleView = (TextView) convertView.findViewById(Res.id.game_item_title);
            infoView = (TextView) convertView.findViewById(Res.id.game_item_info);
            downloadButton = (DownloadButton) convertView.findViewById(Res.id.game_item_download);
            this.imageLoader = imageLoader;
        }

        @Override
        public void bind(int index, Object info) {
            OfflineGameItem item = (OfflineGameItem) info;
            game = (GameInfo) item.data;
            // Same divider rule as gift rows: only the first game of each page's gameList shows
            // it.
            if (item.position == 0) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            imageLoader.display(index, game.iconUrl, icon, Res.drawable.default_icon);
            titleView.setText(game.title);
            downloadButton.setDownloadInfo(new DownloadInfo(
                    game.gameId,
                    game.downUrl,
                    game.fileSize,
                    game.packageName,
                    game.title
            ));
            // Size and download count are shown as the raw strings from the response, separated by
            // five spaces.
            infoView.setText(game.fileSize + "     " + game.downloadCount);
        }
    }
}
