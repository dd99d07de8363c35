package com.obtatec.account.sdk.itf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;

/**
 * "com.obtatec.changeMobileSucess": hands the new number (extra tn) to the listener under 104.
 */
public class GNAccountChangePhoneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GioneeAccountBaseListener listener = GioneeAccount.GioneeAccountBaseListenerMap
                .get(GioneeAccount.CHANGE_MOBILE_RECEIVER);
        if (listener != null) {
            listener.onSucess(intent.getStringExtra(GioneeAccount.TN));
        }
    }
}
