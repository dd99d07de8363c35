package com.obtatec.account.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * Opens the account screen for the TASK extra (in the account app when it is installed, otherwise
 * the SDK's own screens), with requestCode = task, and hands the answer to GioneeAccount, which
 * calls the listener stored under that task.
 */
public class AssistActivity extends Activity {
    private static final String ACCOUNT_PACKAGE_PREFIX = "com.obtatec.account";
    private int mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(GioneeAccount.FLAG_SHOW_WHEN_LOCKED, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        if (intent.getBooleanExtra(GioneeAccount.FLAG_SHOW_FULL_SCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mTask = intent.getIntExtra(GioneeAccount.TASK, -1);
        if (savedInstanceState != null) {
            return;
        }
        LogUtil.i("AssistActivity task=" + mTask + ", appId=" + intent.getStringExtra(GioneeAccount.APPID));
        Intent target = new Intent();
        // TASK, APPID, ACCOUNT, TASK_INFO, ALLOW_NEW_ACCOUNT_LOGIN and the FLAG_* extras go on to the screen.
        target.putExtras(intent);
        boolean accountApp = GioneeAccount.isAmigoAccountInstalled(this);
        String packageName = accountApp ? GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME : getPackageName();
        target.setClassName(packageName, ACCOUNT_PACKAGE_PREFIX + screenOf(mTask, accountApp));
        try {
            startActivityForResult(target, mTask);
        } catch (Exception e) {
            LogUtil.e(e);
            deliver(RESULT_CANCELED, null);
        }
    }

    private static String screenOf(int task, boolean accountApp) {
        switch (task) {
            case GioneeAccount.VERIFY:
            case GioneeAccount.VERIFY_SECRET:
            case GioneeAccount.ANTISTOLEN_VERIFY:
                return accountApp ? ".activity.AuthenticationActivity" : GioneeAccount.SDK_AUTHENTICATE_ACTIVITY_NAME;
            case GioneeAccount.GET_TOKEN_AUTHORIZATION_UNLOGIN:
            case GioneeAccount.GET_TOKEN_AUTHORIZATION_LOGIN:
            case GioneeAccount.GET_TOKEN_AUTHORIZATION_LOGIN_LOCAL:
            case GioneeAccount.LOCAL_AUTHORIZATION:
            case GioneeAccount.GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN:
                return accountApp ? GioneeAccount.SDK_ACCOUNT_AUTHENTICATE_ACTIVITY_NAME
                        : GioneeAccount.SDK_AUTHENTICATE_ACTIVITY_NAME;
            case GioneeAccount.LOCAL_AUTHORIZATION_LOGINING:
            case GioneeAccount.GET_TOKEN_AUTHORIZATION_LOGINING:
            case GioneeAccount.LOCAL_AUTHORIZATION_MAIN_LOGINING:
                return accountApp ? GioneeAccount.LOGINING_ACTIVITY_NAME : GioneeAccount.SDK_LOGIN_ACTIVITY_NAME;
            case GioneeAccount.OPEN_CHANGE_ACCOUNT_ACTIVITY:
                return accountApp ? GioneeAccount.CHANG_ACCOUNT_ACTIVITY_NAME_NEW
                        : GioneeAccount.SDK_CHANG_ACCOUNT_ACTIVITY_NAME_NEW;
            case GioneeAccount.BIND_MOBILE:
            case GioneeAccount.BIND_MOBILE_FP:
            case GioneeAccount.BIND_MOBILE_GUP:
            case GioneeAccount.BIND_MOBILE_SUP:
            case GioneeAccount.BIND_MOBILE_GT:
            case GioneeAccount.BIND_MOBILE_AQMM:
                return accountApp ? ".activity.BussinessActivity" : GioneeAccount.SDK_LOGIN_ACTIVITY_NAME;
            default:
                return accountApp ? GioneeAccount.LOGIN_ACTIVITY_NAME : GioneeAccount.SDK_LOGIN_ACTIVITY_NAME;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        deliver(resultCode, data);
    }

    private void deliver(int resultCode, Intent data) {
        GioneeAccount.getInstance(getApplicationContext()).onActivityResult(mTask, resultCode, data);
        finish();
    }
}
