package com.obtatec.game.offlinesdk.business.gift;

/** One row of the gift page: type 1 a gift of this game, 2 a recommended game. */
public class OfflineGameItem {
    public int type;
    public int position;
    public Object data;

    public static class GiftInfo {
        public String iconUrl;
        public String name;
        public String gameId;
        public String giftId;
        public int total;
        public int remains;
    }

    public static class GameInfo {
        public String iconUrl;
        public String title;
        public String gameId;
        public String fileSize;
        public String downloadCount;
        public String packageName;
        public String downUrl;
        public String link;
    }
}
