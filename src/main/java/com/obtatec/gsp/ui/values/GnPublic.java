package com.obtatec.gsp.ui.values;

/**
 * Ids of the views that the SDK builds in code.
 */
public class GnPublic {
    public static class id {
        public static final int default_id = 0x7f7e0001;
        public static final int cancel_button = 0x7f7e0002;
        public static final int re_download_button = 0x7f7e0003;
        public static final int desc_info = 0x7f7e0004;
        public static final int download_progress_bar = 0x7f7e0005;
        public static final int download_text_view = 0x7f7e0006;
    }
}
