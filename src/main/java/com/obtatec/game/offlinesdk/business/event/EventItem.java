package com.obtatec.game.offlinesdk.business.event;

/** One row of the event list: type 1 an activity, 2 to 4 a simple entry (lottery, sign-in, billboard). */
public class EventItem {
    public int type;
    public int position;
    public ItemData data;

    public static class ItemData {
        public String id;
        public String name;
        public String url;
        public String imageUrl;
    }

    public static class ActivityItem extends ItemData {
        public boolean showPay;
        public String activeProgress;
    }

    public static class SimpleItem extends ItemData {
    }
}
