package com.obtatec.gsp.service.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.activity.AssistActivity;

/**
 * Login through the account app: AssistActivity opens its login screen for a result, which
 * comes back to the listener through GnCommplatform.onActivityResult.
 */
public class AccountImpl implements IAccount {
    private static AccountImpl sInstance;

    private AccountImpl() {
    }

    public static synchronized IAccount getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountImpl();
        }
        return sInstance;
    }

    @Override
    public void loginAccount(Activity activity, int requestCode, boolean isAutoLogin, IGnUiListener gnUiListener) {
        Intent intent = new Intent(activity, AssistActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("mode", isAutoLogin);
        activity.startActivity(intent);
    }
}
