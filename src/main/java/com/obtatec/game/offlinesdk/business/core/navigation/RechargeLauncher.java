package com.obtatec.game.offlinesdk.business.core.navigation;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.game.offlinesdk.business.SdkWebViewHoldingActivity;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.utils.SdkUtils;

/** Opens the gold recharge page. */
public final class RechargeLauncher {

    private RechargeLauncher() {
    }

    public static void startRecharge(Activity activity) {
        Intent intent = new Intent(activity, SdkWebViewHoldingActivity.class);
        intent.putExtra("viewType", "Recharge");
        intent.putExtra("gameId", AppConfig.getGameId());
        intent.putExtra("disablePull", true);
        SdkUtils.startActivitySafe(activity, intent);
    }
}
