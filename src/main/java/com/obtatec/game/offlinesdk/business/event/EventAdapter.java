/*
 * Renders event entries as list rows. For each position, getView inflates a new event_list_item
 * row and chooses a holder by the item's type. The holder looks up its child views in setup, and
 * bind then fills them. Both holders show a title and an image, and the activity holder also shows
 * progress text and fixes the image ratio. Images go through the shared ImageLoader unless the URL
 * is not http, in which case the default drawable is set directly. Reaching the last position
 * calls onLastItemShown.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.ui.BaseListAdapter;
import com.obtatec.game.offlinesdk.business.core.ui.BaseViewHolder;
import com.obtatec.game.offlinesdk.business.core.ui.RatioImageView;
import com.obtatec.game.offlinesdk.floatwindow.res.GPR;
import com.obtatec.gameservice.loader.ImageLoader;
import com.obtatec.gameservice.utils.SdkUtils;

public class EventAdapter extends BaseListAdapter<EventItem> {
    public EventAdapter(AbstractGameListView<EventItem> listView, ImageLoader imageLoader) {
        super(listView, imageLoader, -1);
    }

    @Override
    protected BaseViewHolder createHolder() {
        // getView builds ActivityHolder and ItemHolder itself and never calls this factory.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When getItem returns null, the incoming convertView is returned unchanged, and it may be
        // null.
        EventItem item = getItem(position);
        if (item != null) {
            BaseViewHolder holder = null;
            // type 1 is an activity entry, types 2 to 4 are simple entries
            switch (item.type) {
                case 1:
                    holder = new ActivityHolder();
                    // A new row is inflated on every call, even when convertView is non-null, so
                    // each bind starts from freshly found child views.
                    convertView = SdkUtils.getLayoutInflater().inflate(GPR.layout.event_list_item, null);
                    // setup must come before bind, because bind reads the view and loader fields
                    // that setup assigns.
                    holder.setup(convertView, imageLoader);
                    holder.bind(position, item.data);
                    break;
                case 2:
                case 3:
                case 4:
                    holder = new ItemHolder();
                    convertView = SdkUtils.getLayoutInflater().inflate(GPR.layout.event_list_item, null);
                    holder.setup(convertView, imageLoader);
                    holder.bind(position, item.data);
                    break;
            }
            // This runs for every non-null item, whatever its type. With five items, position 4
            // triggers it even if its type matched no case, and then the passed-in convertView is
            // returned.
            if (position == getCount() - 1) {
                onLastItemShown();
            }
        }
        return convertView;
    }

    /**
     * Holder for type 1 rows: title, progress subtitle and a ratio-fixed image, all fed from an
     * ActivityItem.
     */
    private static class ActivityHolder extends BaseViewHolder {
        private TextView titleView;
        private RatioImageView imageView;
        private ImageLoader imageLoader;
        private TextView subtitleView;

        private void bindText(int position, EventItem.ActivityItem data) {
            titleView.setText(data.name);
            subtitleView.setText(data.activeProgress);
            // The parser fills activeProgress with optString, which yields an empty string for a
            // missing key, so entries without progress hide the subtitle instead of leaving a
            // blank line.
            subtitleView.setVisibility(data.activeProgress.isEmpty() ? View.GONE : View.VISIBLE);
        }

        private void bindImage(int position, EventItem.ActivityItem data) {
            ImageView view = imageView;
            String url = data.imageUrl;
            if (SdkUtils.isNotHttpUrl(url)) {
                view.setImageResource(GPR.drawable.event_item_default_image);
            } else {
                // The view is tagged with its list position before the load starts, and the same
                // position goes to display together with the fallback drawable.
                view.setTag(position);
                imageLoader.display(position, url, view, GPR.drawable.event_item_default_image);
            }
        }

        @Override
        public void bind(int position, Object data) {
            bindText(position, (EventItem.ActivityItem) data);
            bindImage(position, (EventItem.ActivityItem) data);
        }

        @Override
        public void setup(View view, ImageLoader imageLoader) {
            titleView = (TextView) view.findViewById(GPR.id.event_item_title);
            imageView = (RatioImageView) view.findViewById(GPR.id.event_item_image);
            // The ratio is set once in setup, before any image is bound.
            imageView.setDefaultRatio(2.5538461f);
            subtitleView = (TextView) view.findViewById(GPR.id.event_item_progress);
            this.imageLoader = imageLoader;
        }
    }

    /**
     * Holder for types 2 to 4: a title and a plain ImageView with no ratio, fed from a SimpleItem;
     * the image logic matches ActivityHolder.
     */
    private static class ItemHolder extends BaseViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private ImageLoader imageLoader;

        private void bindTitle(int position, EventItem.SimpleItem data) {
            titleView.setText(data.name);
        }

        private void bindImage(int position, EventItem.SimpleItem data) {
            ImageView view = imageView;
            String url = data.imageUrl;
            if (SdkUtils.isNotHttpUrl(url)) {
                view.setImageResource(GPR.drawable.event_item_default_image);
            } else {
                view.setTag(position);
                imageLoader.display(position, url, view, GPR.drawable.event_item_default_image);
            }
        }

        @Override
        public void bind(int position, Object data) {
            bindTitle(position, (EventItem.SimpleItem) data);
            bindImage(position, (EventItem.SimpleItem) data);
        }

        @Override
        public void setup(View view, ImageLoader imageLoader) {
            titleView = (TextView) view.findViewById(GPR.id.event_item_title);
            imageView = (ImageView) view.findViewById(GPR.id.event_item_image);
            this.imageLoader = imageLoader;
        }
    }
}
