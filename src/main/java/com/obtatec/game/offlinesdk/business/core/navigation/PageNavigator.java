package com.obtatec.game.offlinesdk.business.core.navigation;

import android.app.Activity;

import com.obtatec.game.offlinesdk.business.gift.OfflineGameItem.GameInfo;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameItem.GiftInfo;
import com.obtatec.gameservice.utils.GameHallNavigator;

/** Opens the game hall's pages for a recommended game or a gift. */
public final class PageNavigator {

    private PageNavigator() {
    }

    public static void openGameDetail(Activity activity, GameInfo game) {
        GameHallNavigator.openGameDetail(activity, game.gameId, game.packageName);
    }

    public static void openGiftDetail(Activity activity, GiftInfo gift) {
        GameHallNavigator.openGiftDetail(activity, gift.gameId, gift.giftId);
    }
}
