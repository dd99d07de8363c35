package com.obtatec.game.offlinesdk.business.core.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.FragmentFactory;
import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.business.SdkWebViewHoldingActivity;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.utils.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the page a web page asks for. The request is JSON: "viewType" names a native list
 * (GiftList, EventList) or a web page type; "url" and "title" give a web page directly.
 */
public final class ActivityRouter {
    private static final Map<String, String> FRAGMENTS = new HashMap<String, String>();
    private static final Map<String, String> URLS = new HashMap<String, String>();

    static {
        FRAGMENTS.put("GiftList", FragmentFactory.GIFT_LIST);
        FRAGMENTS.put("EventList", FragmentFactory.EVENT_LIST);
        FRAGMENTS.put("CustomerService", FragmentFactory.CUSTOMER_SERVICE);
        URLS.put("MyPrize", "http://games.example/game/sdk_myprize/index");
        URLS.put("Recharge", "http://games.example/game/sdk_recharge/index");
        URLS.put("Strategy", "http://games.example/game/sdk_strategy/index");
    }

    private ActivityRouter() {
    }

    public static String getUrlForViewType(String viewType) {
        return URLS.get(viewType);
    }

    /** The arguments SdkHoldingActivity hands its fragment: the app, game package and account the SDK runs for. */
    public static Bundle getFragmentArgs() {
        Bundle args = new Bundle();
        args.putString("app_id", AppConfig.getAppId());
        args.putString("key_game_package", AppConfig.getGamePackage());
        args.putString("key_uuid", AccountManager.getUid());
        args.putString("key_account", AccountManager.getPk());
        return args;
    }

    public static void open(Context context, String args, String source) throws JSONException {
        JSONObject json = new JSONObject(args);
        String viewType = json.optString("viewType");
        Intent intent;
        if (FRAGMENTS.containsKey(viewType)) {
            intent = new Intent(context, SdkHoldingActivity.class);
            intent.putExtra("fragmentName", FRAGMENTS.get(viewType));
            intent.putExtra("fragmentArgs", getFragmentArgs());
        } else {
            intent = new Intent(context, SdkWebViewHoldingActivity.class);
            String url = json.optString("url");
            intent.putExtra("url", TextUtils.isEmpty(url) ? getUrlForViewType(viewType) : url);
            intent.putExtra("title", json.optString("title"));
            intent.putExtra("gameId", AppConfig.getGameId());
            intent.putExtra("contentId", json.optString("contentId"));
            intent.putExtra("curSource", source);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkUtils.startActivitySafe(context, intent);
    }
}
