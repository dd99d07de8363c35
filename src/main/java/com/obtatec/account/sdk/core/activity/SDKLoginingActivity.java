/*
 * Shows a full-screen "logging in" screen for one app id, obtains a login result and hands it back
 * to the caller through setResult before finishing. onCreate picks one of three paths from the
 * intent extras: the current user's stored player for this app, a GioneeAccount sync-then-login
 * run on a background thread, or the last player stored for this app. The stored-player paths send
 * requests through CommandManager, tagged with mActivityName. AuthenticationHandler, installed as
 * mHandler, then chains an auto-login success (110) into a token request and ends on a token (120)
 * or a failure (10, 20). Tapping change account makes later handler messages be ignored and
 * forwards the account-change screen's result unchanged.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

public class SDKLoginingActivity extends BaseActivity {
    private static final String TAG = "SDKLoginingActivity";

    /**
     * Sent together with mCreatTime in the token request built by getToken.
     */
    private static final long ACTIVITY_MIN_SHOW_TIME = 1500;//activity最小显示时间

    private String mAppid;
    /**
     * Once true, every handled login message returns early, so a late reply cannot finish this
     * screen while the account-change screen is open.
     */
    private boolean mClickChangeAccount = false;
    private Button mChangeAccountBt;
    private TextView mAccount;
    private AccountInfoMainRowEntity mAccountInfoMainRowEntity;
    private PlayerInfoRowEntity mPlayerInfoRowEntity;

    /**
     * Set when a login fails or a token arrives; after that the change-account button does
     * nothing.
     */
    private boolean mLoginOver = false;
    /**
     * These two extras choose the login path in onCreate; with both false, the last player stored
     * for mAppid is used.
     */
    private boolean mLoginMainAccount = false;

    private boolean mGnLoginMainAccount = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerManager.removeLastMessage(TAG);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(ResourceUtil.getLayoutId(this, "gn_account_sdk_logining_layout"));
        mActivityName = TAG;
        mAppid = getIntent().getStringExtra("app_id");
        mLoginMainAccount = getIntent().getBooleanExtra("login_main_account", false);
        mGnLoginMainAccount = getIntent().getBooleanExtra("gn_login_main_account", false);

        // Installed before any request is sent, so every reply has a handler to reach.
        mHandler = new AuthenticationHandler();

        mChangeAccountBt = (Button) this.findViewById(ResourceUtil.getId(this, "change_account_bt"));
        mAccount = (TextView) this.findViewById(ResourceUtil.getId(this, "account"));

        mChangeAccountBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLoginOver) {
                    return;
                }
                mClickChangeAccount = true;
                Intent intent = new Intent(SDKLoginingActivity.this, SDKAccountChangeActivity.class);
                intent.putExtra("app_id", mAppid);
                intent.putExtra("channel", mChannel);
                // onActivityResult ignores this request code and forwards whatever result comes
                // back.
                SDKLoginingActivity.this.startActivityForResult(intent, 1);
            }
        });

        if (mLoginMainAccount) {
            // Main-account path: the stored player for the current user and this app; switching
            // accounts is not offered.
            mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getPlayerInfo(GNAccountSDKApplication.getInstance().getUser_id(), mAppid);
            mChangeAccountBt.setVisibility(View.GONE);
        } else if (mGnLoginMainAccount) {
            // Waits one second, then syncs the main account and logs it in; a failed sync, a
            // cancel or an error finishes without setting a result, so the caller gets Android's
            // default RESULT_CANCELED.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }

                    final GioneeAccount gioneeAccount = GioneeAccount
                            .getInstance(getApplicationContext());

                    gioneeAccount.syncMainAccount(getApplicationContext(), mAppid, new ResultListener() {

                        @Override
                        public void onSuccess(Object result) {
                            gioneeAccount.loginMainAccount(SDKLoginingActivity.this, mAppid, new LoginResultListener() {

                                @Override
                                public void onCancel(Object result) {
                                    SDKLoginingActivity.this.finish();
                                }

                                @Override
                                public void onError(Object result) {
                                    SDKLoginingActivity.this.finish();
                                }

                                @Override
                                public void onSucess(Object result) {
                                    LoginInfo loginInfo;
                                    try {
                                        // If the raw result cannot be converted to LoginInfo, the
                                        // screen finishes without a result instead of returning
                                        // partial data.
                                        loginInfo = GioneeUtil.getTnLoginInfo(result);
                                    } catch (Exception e) {
                                        SDKLoginingActivity.this.finish();
                                        return;
                                    }

                                    setResult(Activity.RESULT_OK, getResultIntent(loginInfo));
                                    SDKLoginingActivity.this.finish();
                                }
                            });
                        }

                        @Override
                        public void onFail(Object result) {
                            SDKLoginingActivity.this.finish();
                        }
                    });
                }
            }).start();

            // The username is read off the UI thread and posted back with runOnUiThread, because
            // views may only be changed on the main thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final GioneeAccount gioneeAccount = GioneeAccount
                            .getInstance(getApplicationContext());
                    final String account = gioneeAccount.getUsername();

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mAccount.setText(account);
                        }
                    });
                }
            }).start();

            mChangeAccountBt.setVisibility(View.GONE);
            StatisticsManager.getInstance().addStatisticsByAuthorizationPage(mAppid);
            // Returning here skips the stored-player lookup below; this path never goes through
            // AuthenticationHandler.
            return;
        } else {
            mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
        }

        // With no player stored for this app, fall back to the last player of any app and
        // auto-login; otherwise request a token directly.
        if (mPlayerInfoRowEntity == null) {
            handleAppidUnlogin();
        } else {
            handleAppidLogined();
        }
        // Either helper may have set the host record; when it is missing, the account text stays
        // unset.
        if (mAccountInfoMainRowEntity != null) {
            mAccount.setText(mAccountInfoMainRowEntity.getTn());
        }
        StatisticsManager.getInstance().addStatisticsByAuthorizationPage(mAppid);
    }

    private void handleAppidLogined() {
        mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
        getToken();
    }

    private void getToken() {
        // Without a host record for the player there are no credentials, so the screen just
        // closes.
        if (mAccountInfoMainRowEntity == null) {
            finish();
            return;
        }
        GetTokenHttpParVo httpParVo = new GetTokenHttpParVo(mAppid, null);
        // The stored pass key is decoded before it is put into the request.
        httpParVo.setPk(PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));
        httpParVo.setU(mAccountInfoMainRowEntity.getU());
        httpParVo.setStartTime(mCreatTime);
        httpParVo.setMinStayTime(ACTIVITY_MIN_SHOW_TIME);
        CommandManager.getToken(mActivityName, httpParVo);
    }

    private void handleAppidUnlogin() {
        // No app filter here: this is the most recent player across all apps.
        mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
        if (mPlayerInfoRowEntity == null) {
            // if the default account is null, then unlogin this appId
            this.finish();
        } else {
            mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
            gspLogin();
        }
    }

    /**
     * Requests an automatic login for this app with the fallback player's credentials; the reply
     * arrives as message 110 or a failure code.
     */
    private void gspLogin() {
        if (mAccountInfoMainRowEntity == null) {
            finish();
            return;
        }
        GSPAutoLoginHttpParVo parVo = new GSPAutoLoginHttpParVo(mAppid, mAccountInfoMainRowEntity.getU(), PassKeyUtil
                .decodePasskey(mAccountInfoMainRowEntity.getPk()), mChannel);
        parVo.setHost(false);
        CommandManager.gspAutoLogin(mActivityName, parVo);
    }

    class AuthenticationHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The error code is derived from each incoming message before any branch runs, so even
            // ignored replies update it.
            mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
            LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
            int event = msg.what;
            Bundle bundle = msg.getData();
            String info = bundle.getString("info");
            // Falls back to the localized "unusual" message when the reply carries no text.
            if (info == null) {
                info = getResources().getString(ResourceUtil.getStringId("gn_account_unusual"));
            } else {
                info = bundle.getString("info");
            }
            switch (event) {
                /************************ gsp login *************************************/
                case 10:
                case 20:
                    if (mClickChangeAccount) {
                        return;
                    }

                    // Reply code 1011 removes the stored player record for this app id before
                    // closing.
                    if (bundle.containsKey("r") && bundle.getInt("r") == 1011) {
                        DaoFactory.getAccountInfoMainDao().deletePlayerInfo(mAppid);
                    }

                    mLoginOver = true;
                    setSdkErrorCodeResult();
                    finish();
                    break;
                case 110:
                    if (mClickChangeAccount) {
                        return;
                    }

                    // After a successful auto login, the player for this app is reloaded; if none
                    // is found, getU throws, which is caught so the screen closes instead of
                    // crashing.
                    try {
                        mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
                        mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mPlayerInfoRowEntity.getU());
                        getToken();
                    } catch (Exception e) {
                        LogUtil.e(e);
                        finish();
                    }
                    break;
                case 120:
                    if (mClickChangeAccount) {
                        return;
                    }

                    mLoginOver = true;
                    String token = bundle.getString("token");
                    // On the fallback path the player was loaded without the app filter, so the
                    // record for this app id is looked up again when it is missing.
                    if (mPlayerInfoRowEntity == null) {
                        mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
                    }
                    setResult(RESULT_OK, getResultIntent(mAccountInfoMainRowEntity, mPlayerInfoRowEntity, token));
                    finish();
                    break;
                default:
                    LogUtil.e(TAG, "handleMessage() error");
                    break;
            }
        }
    }

    @Override
    protected boolean hasSelfTheme() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the account-change screen, including a cancel with null data, is passed
        // straight to this screen's caller.
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty so the back key cannot leave the screen while a login is in progress.
     */
    @Override
    public void onBackPressed() {
    }

}
