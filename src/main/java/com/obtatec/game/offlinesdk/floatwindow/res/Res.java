package com.obtatec.game.offlinesdk.floatwindow.res;

import com.obtatec.gameservice.utils.SdkUtils;

/** Resource ids of the gift pages, looked up by name. */
public final class Res {

    private Res() {
    }

    public static final class layout {
        public static final int offline_game_gift_fragment = SdkUtils.getResIdentifier("gameservice_offline_game_gift_fragment", "layout");
        public static final int offline_game_item = SdkUtils.getResIdentifier("gameservice_offline_game_item", "layout");
        public static final int offline_game_view = SdkUtils.getResIdentifier("gameservice_offline_game_view", "layout");
        public static final int offline_gift_item = SdkUtils.getResIdentifier("gameservice_offline_gift_item", "layout");
    }

    public static final class id {
        public static final int game_item_divider = SdkUtils.getResIdentifier("gameservice_game_item_divider", "id");
        public static final int game_item_download = SdkUtils.getResIdentifier("gameservice_game_item_download", "id");
        public static final int game_item_info = SdkUtils.getResIdentifier("gameservice_game_item_info", "id");
        public static final int game_item_title = SdkUtils.getResIdentifier("gameservice_game_item_title", "id");
        public static final int gift_item_claim = SdkUtils.getResIdentifier("gameservice_gift_item_claim", "id");
        public static final int gift_item_divider = SdkUtils.getResIdentifier("gameservice_gift_item_divider", "id");
        public static final int gift_item_name = SdkUtils.getResIdentifier("gameservice_gift_item_name", "id");
        public static final int gift_item_remains = SdkUtils.getResIdentifier("gameservice_gift_item_remains", "id");
        public static final int gift_item_remains_bar = SdkUtils.getResIdentifier("gameservice_gift_item_remains_bar", "id");
        public static final int item_icon = SdkUtils.getResIdentifier("gameservice_item_icon", "id");
        public static final int offline_game_gift_container = SdkUtils.getResIdentifier("gameservice_offline_game_gift_container", "id");
        public static final int offline_game_list = SdkUtils.getResIdentifier("gameservice_offline_game_list", "id");
    }

    public static final class drawable {
        public static final int default_icon = SdkUtils.getResIdentifier("gameservice_default_icon", "drawable");
    }

    public static final class string {
        public static final int gift_claim = SdkUtils.getResIdentifier("gameservice_gift_claim", "string");
        public static final int gift_remains_format = SdkUtils.getResIdentifier("gameservice_gift_remains_format", "string");
        public static final int offline_game_gift_title = SdkUtils.getResIdentifier("gameservice_offline_game_gift_title", "string");
    }
}
