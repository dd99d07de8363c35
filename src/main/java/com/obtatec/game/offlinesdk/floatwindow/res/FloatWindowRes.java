package com.obtatec.game.offlinesdk.floatwindow.res;

import com.obtatec.gameservice.utils.SdkUtils;

/** Resource ids of the float window and its web pages, looked up by name. */
public final class FloatWindowRes {

    private FloatWindowRes() {
    }

    public static final class Id {
        public static final int titleText = SdkUtils.getResIdentifier("gameservice_title_text", "id");
        public static final int closeButton = SdkUtils.getResIdentifier("gameservice_close_button", "id");
        public static final int rechargeButton = SdkUtils.getResIdentifier("gameservice_recharge_button", "id");
        public static final int rechargePanel = SdkUtils.getResIdentifier("gameservice_recharge_panel", "id");
        public static final int webContainer = SdkUtils.getResIdentifier("gameservice_web_container", "id");
        public static final int pullRefreshView = SdkUtils.getResIdentifier("gameservice_pull_refresh_view", "id");
    }

    public static final class Layout {
        public static final int webViewActivity = SdkUtils.getResIdentifier("gameservice_web_view_activity", "layout");
        public static final int customerServiceFragment = SdkUtils.getResIdentifier("gameservice_customer_service_fragment", "layout");
    }

    public static final class Str {
        public static final int myPrizeTitle = SdkUtils.getResIdentifier("gameservice_my_prize_title", "string");
        public static final int customerServiceTitle = SdkUtils.getResIdentifier("gameservice_customer_service_title", "string");
        public static final int pluginInstallMessage = SdkUtils.getResIdentifier("gameservice_plugin_install_message", "string");
        public static final int pluginInstallButton = SdkUtils.getResIdentifier("gameservice_plugin_install_button", "string");
        public static final int payChoiceTitle = SdkUtils.getResIdentifier("gameservice_pay_choice_title", "string");
        public static final int payAlipay = SdkUtils.getResIdentifier("gameservice_pay_alipay", "string");
        public static final int payWechat = SdkUtils.getResIdentifier("gameservice_pay_wechat", "string");
        public static final int payMessage = SdkUtils.getResIdentifier("gameservice_pay_message", "string");
        public static final int payConfirmMessage = SdkUtils.getResIdentifier("gameservice_pay_confirm_message", "string");
        public static final int payContinue = SdkUtils.getResIdentifier("gameservice_pay_continue", "string");
        public static final int payQuit = SdkUtils.getResIdentifier("gameservice_pay_quit", "string");
        public static final int realNameGoCommit = SdkUtils.getResIdentifier("gameservice_real_name_go_commit", "string");
        public static final int realNameHint = SdkUtils.getResIdentifier("gameservice_real_name_hint", "string");
        public static final int realNameIdHint = SdkUtils.getResIdentifier("gameservice_real_name_id_hint", "string");
        public static final int realNameInvalid = SdkUtils.getResIdentifier("gameservice_real_name_invalid", "string");
        public static final int realNameCommit = SdkUtils.getResIdentifier("gameservice_real_name_commit", "string");
        public static final int dialogClose = SdkUtils.getResIdentifier("gameservice_dialog_close", "string");
    }

    public static final class Drawable {
        public static final int floatIcon = SdkUtils.getResIdentifier("gameservice_float_icon", "drawable");
    }
}
