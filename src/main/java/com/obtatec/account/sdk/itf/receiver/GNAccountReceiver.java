package com.obtatec.account.sdk.itf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.itf.listener.LoginStatusListener;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenLimitSucessTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Login state broadcast of the account app ("com.obtatec.account.broadcast.loginresult"): a
 * non-empty user_id extra means an account is logged in, none means it logged out.
 */
public class GNAccountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String uid = intent.getStringExtra(GioneeAccount.UID);
        boolean login = !TextUtils.isEmpty(uid);
        LogUtil.i("GNAccountReceiver login=" + login);
        GioneeAccountBaseListener status = GioneeAccount.GioneeAccountBaseListenerMap
                .get(GioneeAccount.LOGIN_RECEIVER);
        if (status instanceof LoginStatusListener) {
            if (login) {
                status.onSucess(uid);
            } else {
                ((LoginStatusListener) status).onLoginout(uid == null ? "" : uid);
            }
        }
        GioneeAccountBaseListener sync = GioneeAccount.GioneeAccountBaseListenerMap
                .get(GioneeAccount.GET_LOGINED_TOKEN_LISTENER);
        if (sync instanceof LoginStatusListener) {
            if (login) {
                new GetGioneeTokenLimitSucessTask((LoginStatusListener) sync, context)
                        .execute(GioneeAccount.mListenedAppId);
            } else {
                ((LoginStatusListener) sync).onLoginout("");
            }
        }
    }
}
