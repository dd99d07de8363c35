/*
 * Waits for the plugin installer's outcome for one pay call, then resumes GamePlayByTradeData with
 * the values it captured.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;

import com.obtatec.game.offlinesdk.floatwindow.ErrorMessages;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;

class PayEventListener implements EventListener {
    final GamePlayByTradeData data;
    final Activity activity;
    final OrderInfo info;
    final PayGameCallback callback;
    final boolean useCpWechat;

    PayEventListener(GamePlayByTradeData data, Activity activity,
                     OrderInfo info, PayGameCallback callback, boolean useCpWechat) {
        this.data = data;
        this.activity = activity;
        this.info = info;
        this.callback = callback;
        this.useCpWechat = useCpWechat;
    }

    @Override
    public void onEvent(int eventType, Object... args) {
        // Events 27 and 29 resume the flow, and 28 fails it with an empty code. Each of these
        // unregisters first, so the pay call is resumed or failed once. Other events are ignored
        // and leave the listener registered.
        switch (eventType) {
            case 27:
            case 29:
                EventCenter.unregister(this);
                data.dispatchPay(activity, info, callback, useCpWechat);
                break;
            case 28:
                EventCenter.unregister(this);
                callback.onFail("",
                        ErrorMessages.getMessage(""));
                break;
            default:
                break;
        }
    }
}
