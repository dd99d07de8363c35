package com.obtatec.game.offlinesdk.business.core.launcher;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.game.offlinesdk.business.SdkWebViewHoldingActivity;
import com.obtatec.game.offlinesdk.business.event.EventItem;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.utils.SdkUtils;

/** Opens the detail page of an event list entry: an activity, or a lottery draw. */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Activity activity, EventItem.ItemData data) {
        Intent intent = new Intent(activity, SdkWebViewHoldingActivity.class);
        intent.putExtra("url", data.url);
        intent.putExtra("title", data.name);
        intent.putExtra("gameId", AppConfig.getGameId());
        if (data instanceof EventItem.ActivityItem) {
            intent.putExtra("webviewType", "amigoplay.intent.action.EVENT.DETAIL");
            intent.putExtra("event_id", data.id);
            intent.putExtra("is_show_recharge", ((EventItem.ActivityItem) data).showPay);
        } else {
            intent.putExtra("webviewType", "amigoplay.intent.action.LOTTERY_DRAW_DETAIL");
            intent.putExtra("id", data.id);
        }
        SdkUtils.startActivitySafe(activity, intent);
    }
}
