package com.obtatec.game.offlinesdk.floatwindow.res;

import com.obtatec.gameservice.utils.SdkUtils;

/** Resource ids of the event pages, looked up by name. */
public final class GPR {

    private GPR() {
    }

    public static final class layout {
        public static final int event_list_fragment = SdkUtils.getResIdentifier("gameservice_event_list_fragment", "layout");
        public static final int event_list_item = SdkUtils.getResIdentifier("gameservice_event_list_item", "layout");
        public static final int event_list_view = SdkUtils.getResIdentifier("gameservice_event_list_view", "layout");
    }

    public static final class id {
        public static final int event_item_image = SdkUtils.getResIdentifier("gameservice_event_item_image", "id");
        public static final int event_item_progress = SdkUtils.getResIdentifier("gameservice_event_item_progress", "id");
        public static final int event_item_title = SdkUtils.getResIdentifier("gameservice_event_item_title", "id");
        public static final int event_list_container = SdkUtils.getResIdentifier("gameservice_event_list_container", "id");
        public static final int game_list = SdkUtils.getResIdentifier("gameservice_game_list", "id");
    }

    public static final class drawable {
        public static final int event_item_default_image = SdkUtils.getResIdentifier("gameservice_event_item_default_image", "drawable");
    }

    public static final class string {
        public static final int event_list_title = SdkUtils.getResIdentifier("gameservice_event_list_title", "string");
        public static final int login_failed_tip = SdkUtils.getResIdentifier("gameservice_login_failed_tip", "string");
    }
}
