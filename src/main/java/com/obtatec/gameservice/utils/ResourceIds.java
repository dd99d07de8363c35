package com.obtatec.gameservice.utils;

/**
 * Resource ids of the game service, looked up by name (res/values/gameservice_*.xml and the
 * gameservice_* layouts and drawables).
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class ColorIds {
        public static final int CHECKBOX_TEXT = SdkUtils.getResIdentifier("gameservice_checkbox_text", "color");
        public static final int DIALOG_BACKGROUND = SdkUtils.getResIdentifier("gameservice_dialog_background", "color");
        public static final int PRIMARY_TEXT = SdkUtils.getResIdentifier("gameservice_primary_text", "color");
        public static final int SECONDARY_TEXT = SdkUtils.getResIdentifier("gameservice_secondary_text", "color");
        public static final int TIP_TEXT = SdkUtils.getResIdentifier("gameservice_tip_text", "color");
        public static final int WHITE = SdkUtils.getResIdentifier("gameservice_white", "color");
        public static final int WINDOW_BACKGROUND = SdkUtils.getResIdentifier("gameservice_window_background", "color");
        public static final int buttonTextColor = SdkUtils.getResIdentifier("gameservice_button_text_color", "color");
        public static final int messageTextColor = SdkUtils.getResIdentifier("gameservice_message_text_color", "color");
        public static final int negativeButtonText = SdkUtils.getResIdentifier("gameservice_negative_button_text", "color");
        public static final int positiveButtonText = SdkUtils.getResIdentifier("gameservice_positive_button_text", "color");
        public static final int real_name_content_bg = SdkUtils.getResIdentifier("gameservice_real_name_content_bg", "color");
        public static final int titleTextColor = SdkUtils.getResIdentifier("gameservice_title_text_color", "color");
    }

    public static final class DimenIds {
        public static final int BUTTON_GAP = SdkUtils.getResIdentifier("gameservice_button_gap", "dimen");
        public static final int BUTTON_HEIGHT = SdkUtils.getResIdentifier("gameservice_button_height", "dimen");
        public static final int BUTTON_SIDE_MARGIN = SdkUtils.getResIdentifier("gameservice_button_side_margin", "dimen");
        public static final int BUTTON_TEXT_SIZE = SdkUtils.getResIdentifier("gameservice_button_text_size", "dimen");
        public static final int CHECKBOX_MARGIN_BOTTOM = SdkUtils.getResIdentifier("gameservice_checkbox_margin_bottom", "dimen");
        public static final int CHECKBOX_MARGIN_LEFT = SdkUtils.getResIdentifier("gameservice_checkbox_margin_left", "dimen");
        public static final int CHECKBOX_MARGIN_RIGHT = SdkUtils.getResIdentifier("gameservice_checkbox_margin_right", "dimen");
        public static final int CHECKBOX_MARGIN_TOP = SdkUtils.getResIdentifier("gameservice_checkbox_margin_top", "dimen");
        public static final int CHECKBOX_PADDING_LEFT = SdkUtils.getResIdentifier("gameservice_checkbox_padding_left", "dimen");
        public static final int CHECKBOX_PADDING_RIGHT = SdkUtils.getResIdentifier("gameservice_checkbox_padding_right", "dimen");
        public static final int CHECKBOX_SIZE = SdkUtils.getResIdentifier("gameservice_checkbox_size", "dimen");
        public static final int CHECKBOX_TEXT_SIZE = SdkUtils.getResIdentifier("gameservice_checkbox_text_size", "dimen");
        public static final int CLOSE_BUTTON_MARGIN_RIGHT = SdkUtils.getResIdentifier("gameservice_close_button_margin_right", "dimen");
        public static final int CLOSE_BUTTON_MARGIN_TOP = SdkUtils.getResIdentifier("gameservice_close_button_margin_top", "dimen");
        public static final int CLOSE_BUTTON_SIZE = SdkUtils.getResIdentifier("gameservice_close_button_size", "dimen");
        public static final int COMMIT_BOTTOM_HEIGHT = SdkUtils.getResIdentifier("gameservice_commit_bottom_height", "dimen");
        public static final int COMMIT_CONTENT_HEIGHT = SdkUtils.getResIdentifier("gameservice_commit_content_height", "dimen");
        public static final int COMMIT_CONTENT_MARGIN_TOP = SdkUtils.getResIdentifier("gameservice_commit_content_margin_top", "dimen");
        public static final int COMMIT_CONTENT_SIDE_MARGIN = SdkUtils.getResIdentifier("gameservice_commit_content_side_margin", "dimen");
        public static final int COMMIT_DIALOG_HEIGHT = SdkUtils.getResIdentifier("gameservice_commit_dialog_height", "dimen");
        public static final int COUNTDOWN_DIALOG_HEIGHT = SdkUtils.getResIdentifier("gameservice_countdown_dialog_height", "dimen");
        public static final int COUNTDOWN_TIP_MARGIN_LEFT = SdkUtils.getResIdentifier("gameservice_countdown_tip_margin_left", "dimen");
        public static final int COUNTDOWN_TIP_MARGIN_TOP = SdkUtils.getResIdentifier("gameservice_countdown_tip_margin_top", "dimen");
        public static final int COUNTDOWN_TIP_TEXT_SIZE = SdkUtils.getResIdentifier("gameservice_countdown_tip_text_size", "dimen");
        public static final int DIALOG_BOTTOM_MARGIN = SdkUtils.getResIdentifier("gameservice_dialog_bottom_margin", "dimen");
        public static final int DIALOG_WIDTH = SdkUtils.getResIdentifier("gameservice_dialog_width", "dimen");
        public static final int DIVIDER_HEIGHT = SdkUtils.getResIdentifier("gameservice_divider_height", "dimen");
        public static final int DIVIDER_PADDING_TOP = SdkUtils.getResIdentifier("gameservice_divider_padding_top", "dimen");
        public static final int HEADER_HEIGHT = SdkUtils.getResIdentifier("gameservice_header_height", "dimen");
        public static final int MARGIN_LEFT = SdkUtils.getResIdentifier("gameservice_margin_left", "dimen");
        public static final int MARGIN_RIGHT = SdkUtils.getResIdentifier("gameservice_margin_right", "dimen");
        public static final int MESSAGE_MARGIN_BOTTOM = SdkUtils.getResIdentifier("gameservice_message_margin_bottom", "dimen");
        public static final int MESSAGE_MARGIN_TOP = SdkUtils.getResIdentifier("gameservice_message_margin_top", "dimen");
        public static final int MESSAGE_TEXT_SIZE = SdkUtils.getResIdentifier("gameservice_message_text_size", "dimen");
        public static final int PROGRESS_BAR_HEIGHT = SdkUtils.getResIdentifier("gameservice_progress_bar_height", "dimen");
        public static final int TITLE_BAR_HEIGHT = SdkUtils.getResIdentifier("gameservice_title_bar_height", "dimen");
        public static final int TITLE_MARGIN_BOTTOM = SdkUtils.getResIdentifier("gameservice_title_margin_bottom", "dimen");
        public static final int TITLE_MARGIN_LEFT = SdkUtils.getResIdentifier("gameservice_title_margin_left", "dimen");
        public static final int TITLE_MARGIN_TOP = SdkUtils.getResIdentifier("gameservice_title_margin_top", "dimen");
        public static final int TITLE_TEXT_SIZE = SdkUtils.getResIdentifier("gameservice_title_text_size", "dimen");
        public static final int buttonHeight = SdkUtils.getResIdentifier("gameservice_button_height", "dimen");
        public static final int buttonTextSize = SdkUtils.getResIdentifier("gameservice_button_text_size", "dimen");
        public static final int contentMarginLeft = SdkUtils.getResIdentifier("gameservice_content_margin_left", "dimen");
        public static final int contentMarginRight = SdkUtils.getResIdentifier("gameservice_content_margin_right", "dimen");
        public static final int float_window_margin = SdkUtils.getResIdentifier("gameservice_float_window_margin", "dimen");
        public static final int float_window_size = SdkUtils.getResIdentifier("gameservice_float_window_size", "dimen");
        public static final int float_window_small_height = SdkUtils.getResIdentifier("gameservice_float_window_small_height", "dimen");
        public static final int float_window_small_width = SdkUtils.getResIdentifier("gameservice_float_window_small_width", "dimen");
        public static final int messageMarginBottom = SdkUtils.getResIdentifier("gameservice_message_margin_bottom", "dimen");
        public static final int messageTextSize = SdkUtils.getResIdentifier("gameservice_message_text_size", "dimen");
        public static final int messageTitleMarginTop = SdkUtils.getResIdentifier("gameservice_message_title_margin_top", "dimen");
        public static final int progressBarHeight = SdkUtils.getResIdentifier("gameservice_progress_bar_height", "dimen");
        public static final int progressBarWidth = SdkUtils.getResIdentifier("gameservice_progress_bar_width", "dimen");
        public static final int progressDetailMarginBottom = SdkUtils.getResIdentifier("gameservice_progress_detail_margin_bottom", "dimen");
        public static final int progressDetailMarginTop = SdkUtils.getResIdentifier("gameservice_progress_detail_margin_top", "dimen");
        public static final int progressDetailTextSize = SdkUtils.getResIdentifier("gameservice_progress_detail_text_size", "dimen");
        public static final int progressTitleMarginTop = SdkUtils.getResIdentifier("gameservice_progress_title_margin_top", "dimen");
        public static final int real_name_content_height = SdkUtils.getResIdentifier("gameservice_real_name_content_height", "dimen");
        public static final int real_name_tips_margin_bottom = SdkUtils.getResIdentifier("gameservice_real_name_tips_margin_bottom", "dimen");
        public static final int real_name_web_margin_horizontal = SdkUtils.getResIdentifier("gameservice_real_name_web_margin_horizontal", "dimen");
        public static final int real_name_web_margin_top = SdkUtils.getResIdentifier("gameservice_real_name_web_margin_top", "dimen");
        public static final int shake_dialog_button_size = SdkUtils.getResIdentifier("gameservice_shake_dialog_button_size", "dimen");
        public static final int shake_dialog_text_size = SdkUtils.getResIdentifier("gameservice_shake_dialog_text_size", "dimen");
        public static final int shake_dialog_top_margin = SdkUtils.getResIdentifier("gameservice_shake_dialog_top_margin", "dimen");
        public static final int titleTextSize = SdkUtils.getResIdentifier("gameservice_title_text_size", "dimen");
        public static final int waitingDialogPaddingHorizontal = SdkUtils.getResIdentifier("gameservice_waiting_dialog_padding_horizontal", "dimen");
        public static final int waitingDialogPaddingVertical = SdkUtils.getResIdentifier("gameservice_waiting_dialog_padding_vertical", "dimen");
    }

    public static final class DrawableIds {
        public static final int BUTTON_NORMAL = SdkUtils.getResIdentifier("gameservice_button_normal", "drawable");
        public static final int BUTTON_PRESSED = SdkUtils.getResIdentifier("gameservice_button_pressed", "drawable");
        public static final int CHECKBOX_CHECKED = SdkUtils.getResIdentifier("gameservice_checkbox_checked", "drawable");
        public static final int CHECKBOX_UNCHECKED = SdkUtils.getResIdentifier("gameservice_checkbox_unchecked", "drawable");
        public static final int CLOSE_NORMAL = SdkUtils.getResIdentifier("gameservice_close_normal", "drawable");
        public static final int CLOSE_PRESSED = SdkUtils.getResIdentifier("gameservice_close_pressed", "drawable");
        public static final int COMMIT_DIALOG_BG = SdkUtils.getResIdentifier("gameservice_commit_dialog_bg", "drawable");
        public static final int COUNTDOWN_DIALOG_BG = SdkUtils.getResIdentifier("gameservice_countdown_dialog_bg", "drawable");
        public static final int DIVIDER_BACKGROUND = SdkUtils.getResIdentifier("gameservice_divider_background", "drawable");
        public static final int HEADER_BACKGROUND = SdkUtils.getResIdentifier("gameservice_header_background", "drawable");
        public static final int LEFT_BUTTON_BACKGROUND = SdkUtils.getResIdentifier("gameservice_left_button_background", "drawable");
        public static final int RIGHT_BUTTON_BACKGROUND = SdkUtils.getResIdentifier("gameservice_right_button_background", "drawable");
        public static final int buttonBackgroundNormal = SdkUtils.getResIdentifier("gameservice_button_background_normal", "drawable");
        public static final int buttonBackgroundPressed = SdkUtils.getResIdentifier("gameservice_button_background_pressed", "drawable");
        public static final int close_button_normal = SdkUtils.getResIdentifier("gameservice_close_button_normal", "drawable");
        public static final int close_button_pressed = SdkUtils.getResIdentifier("gameservice_close_button_pressed", "drawable");
        public static final int default_avatar = SdkUtils.getResIdentifier("gameservice_default_avatar", "drawable");
        public static final int errorIcon = SdkUtils.getResIdentifier("gameservice_error_icon", "drawable");
        public static final int loading = SdkUtils.getResIdentifier("gameservice_loading", "drawable");
        public static final int pauseIcon = SdkUtils.getResIdentifier("gameservice_pause_icon", "drawable");
        public static final int playIcon = SdkUtils.getResIdentifier("gameservice_play_icon", "drawable");
        public static final int real_name_window_bg = SdkUtils.getResIdentifier("gameservice_real_name_window_bg", "drawable");
        public static final int secondaryKnobIcon = SdkUtils.getResIdentifier("gameservice_secondary_knob_icon", "drawable");
        public static final int shake_background = SdkUtils.getResIdentifier("gameservice_shake_background", "drawable");
        public static final int shake_frame_1 = SdkUtils.getResIdentifier("gameservice_shake_frame_1", "drawable");
        public static final int shake_frame_2 = SdkUtils.getResIdentifier("gameservice_shake_frame_2", "drawable");
        public static final int shake_hand = SdkUtils.getResIdentifier("gameservice_shake_hand", "drawable");
        public static final int singleButtonBackground = SdkUtils.getResIdentifier("gameservice_single_button_background", "drawable");
    }

    public static final class StringIds {
        public static final int CHECKBOX_DIALOG_TITLE = SdkUtils.getResIdentifier("gameservice_checkbox_dialog_title", "string");
        public static final int CHECKBOX_LABEL = SdkUtils.getResIdentifier("gameservice_checkbox_label", "string");
        public static final int COUNTDOWN_BUTTON_FORMAT = SdkUtils.getResIdentifier("gameservice_countdown_button_format", "string");
        public static final int COUNTDOWN_TIP = SdkUtils.getResIdentifier("gameservice_countdown_tip", "string");
        public static final int DOWNLOAD_COMPLETE_SUFFIX = SdkUtils.getResIdentifier("gameservice_download_complete_suffix", "string");
        public static final int DOWNLOAD_COMPLETE_TITLE = SdkUtils.getResIdentifier("gameservice_download_complete_title", "string");
        public static final int DOWNLOAD_BUTTON_DOWNLOAD = SdkUtils.getResIdentifier("gameservice_download_button_download", "string");
        public static final int DOWNLOAD_BUTTON_DOWNLOADING = SdkUtils.getResIdentifier("gameservice_download_button_downloading", "string");
        public static final int DOWNLOAD_BUTTON_INSTALL = SdkUtils.getResIdentifier("gameservice_download_button_install", "string");
        public static final int DOWNLOAD_BUTTON_OPEN = SdkUtils.getResIdentifier("gameservice_download_button_open", "string");
        public static final int DOWNLOAD_FAILED = SdkUtils.getResIdentifier("gameservice_download_failed", "string");
        public static final int INFO_PUT_TITLE = SdkUtils.getResIdentifier("gameservice_info_put_title", "string");
        public static final int NO_STORAGE_PERMISSION = SdkUtils.getResIdentifier("gameservice_no_storage_permission", "string");
        public static final int PLUGIN_INSTALL_LOADING = SdkUtils.getResIdentifier("gameservice_plugin_install_loading", "string");
        public static final int SERVER_ERROR = SdkUtils.getResIdentifier("gameservice_server_error", "string");
        public static final int defaultQuitContent = SdkUtils.getResIdentifier("gameservice_default_quit_content", "string");
        public static final int defaultQuitText = SdkUtils.getResIdentifier("gameservice_default_quit_text", "string");
        public static final int dialog_cancel = SdkUtils.getResIdentifier("gameservice_dialog_cancel", "string");
        public static final int download_complete_suffix = SdkUtils.getResIdentifier("gameservice_download_complete_suffix", "string");
        public static final int download_complete_title = SdkUtils.getResIdentifier("gameservice_download_complete_title", "string");
        public static final int game_hall_dialog_title = SdkUtils.getResIdentifier("gameservice_game_hall_dialog_title", "string");
        public static final int game_hall_download_button = SdkUtils.getResIdentifier("gameservice_game_hall_download_button", "string");
        public static final int game_hall_download_failed = SdkUtils.getResIdentifier("gameservice_game_hall_download_failed", "string");
        public static final int game_hall_launch_failed = SdkUtils.getResIdentifier("gameservice_game_hall_launch_failed", "string");
        public static final int game_hall_upgrade_button = SdkUtils.getResIdentifier("gameservice_game_hall_upgrade_button", "string");
        public static final int game_hall_upgrade_message = SdkUtils.getResIdentifier("gameservice_game_hall_upgrade_message", "string");
        public static final int launchFailed = SdkUtils.getResIdentifier("gameservice_launch_failed", "string");
        public static final int login_check_keyword = SdkUtils.getResIdentifier("gameservice_login_check_keyword", "string");
        public static final int overlayPermissionDenied = SdkUtils.getResIdentifier("gameservice_overlay_permission_denied", "string");
        public static final int overlayPermissionGranted = SdkUtils.getResIdentifier("gameservice_overlay_permission_granted", "string");
        public static final int shake_dialog_title = SdkUtils.getResIdentifier("gameservice_shake_dialog_title", "string");
        public static final int storage_permission_denied = SdkUtils.getResIdentifier("gameservice_storage_permission_denied", "string");
        public static final int upgradeMessage = SdkUtils.getResIdentifier("gameservice_upgrade_message", "string");
        public static final int upgradeSizeLabel = SdkUtils.getResIdentifier("gameservice_upgrade_size_label", "string");
        public static final int upgradeTitle = SdkUtils.getResIdentifier("gameservice_upgrade_title", "string");
    }

    public static final class LayoutIds {
        public static final int bottomDialog = SdkUtils.getResIdentifier("gameservice_bottom_dialog", "layout");
        public static final int overlayPermission = SdkUtils.getResIdentifier("gameservice_overlay_permission", "layout");
    }

    public static final class ViewIds {
        public static final int backButton = SdkUtils.getResIdentifier("gameservice_back_button", "id");
        public static final int buttonPanel = SdkUtils.getResIdentifier("gameservice_button_panel", "id");
        public static final int closeButton = SdkUtils.getResIdentifier("gameservice_close_button", "id");
        public static final int customPanel = SdkUtils.getResIdentifier("gameservice_custom_panel", "id");
        public static final int denyButton = SdkUtils.getResIdentifier("gameservice_deny_button", "id");
        public static final int dialogMessage = SdkUtils.getResIdentifier("gameservice_dialog_message", "id");
        public static final int dialogTitle = SdkUtils.getResIdentifier("gameservice_dialog_title", "id");
        public static final int grantButton = SdkUtils.getResIdentifier("gameservice_grant_button", "id");
        public static final int negativeButton = SdkUtils.getResIdentifier("gameservice_negative_button", "id");
        public static final int positiveButton = SdkUtils.getResIdentifier("gameservice_positive_button", "id");
        public static final int titleText = SdkUtils.getResIdentifier("gameservice_title_text", "id");
    }

    public static final class StyleIds {
        public static final int bottomDialogTheme = SdkUtils.getResIdentifier("gameservice_bottom_dialog_theme", "style");
        public static final int overlayDialog = SdkUtils.getResIdentifier("gameservice_overlay_dialog", "style");
    }

    public static final class Id {
        public static final int fragmentContainer = SdkUtils.getResIdentifier("gameservice_fragment_container", "id");
    }

    public static final class Layout {
        public static final int holdingActivity = SdkUtils.getResIdentifier("gameservice_holding_activity", "layout");
    }

    public static final class Str {
        public static final int gameHallLoginFailed = SdkUtils.getResIdentifier("gameservice_game_hall_login_failed", "string");
    }
}
