package com.obtatec.game.offlinesdk.business.listener;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.realname.RealNameManager;
import com.obtatec.gameservice.account.AccountApi;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.event.EventListener;

/**
 * The SDK's account events: 34 the game's player logged in (the game service keeps the account's
 * ids and then the login, the float window's menu opens for them and the real-name check runs),
 * 35 logged out, 36 the account changed.
 */
public class ServiceEventListener implements EventListener {

    @Override
    public void onEvent(int eventId, Object... params) {
        switch (eventId) {
            case 34:
                final String login = String.valueOf(params[0]);
                AccountManager.fetchAccountInfo(new GetInfoListener() {
                    @Override
                    public void onSucess(Object result) {
                        AccountManager.saveLoginInfo(login, true);
                    }

                    @Override
                    public void onError(Object result) {
                    }
                });
                FloatWindowService.setFloatShowing(true);
                RealNameManager.getInstance().checkAndFetchInfo();
                break;
            case 35:
                FloatWindowService.setFloatShowing(false);
                break;
            case 36:
                AccountApi.notifyAccountChanged();
                break;
            default:
                break;
        }
    }
}
