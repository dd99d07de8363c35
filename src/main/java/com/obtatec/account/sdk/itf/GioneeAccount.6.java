/*
 * Routes each account operation either to the separately installed account app or to the bundled
 * account SDK, choosing per call through isAmigoAccountInstalled or isAmigoAccountSupport.
 * Blocking checks such as isAccountLogin and getUsername throw a RuntimeException on the main
 * thread, so the asynchronous variants run them on a new Thread and post each result back through
 * a Handler on the main looper of the static mContext. Interactive flows start AssistActivity with
 * a numeric "task" extra and park the caller's listener in the static GioneeAccountBaseListenerMap
 * under that same number. mContext has to be assigned before any method that reads it is called.
 */
package com.obtatec.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.listener.BindPhoneListener;
import com.obtatec.account.sdk.itf.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.islogin.IsAccountLoginByAppidTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetMainAccountGioneeTokenTaskV2;
import com.obtatec.account.sdk.itf.utils.Function;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.utils.LoginAccountFromAPkInstalledAccountSDKUtil;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.request.RequestLoginVo;

import java.util.HashMap;

/**
 * Entry point for the account functions. Each call goes either to the installed account app
 * (com.obtatec.account) or to the bundled account SDK. Several checks block, so they throw when
 * called on the main thread.
 */
public class GioneeAccount {

    /**
     * Shared by every instance and read for the main looper, the content resolver and the login
     * checks, so it must be set before those methods run.
     */
    static public Context mContext;

    /**
     * 按任务号保存等待回调的监听器
     */
    public static HashMap<Integer, GioneeAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, GioneeAccountBaseListener>();

    /**
     * Written by loginMainAccount and loginMainAccountV2 with whatever appid they receive,
     * including an empty one; no method in this class reads it back.
     */
    private String mAppId = null;

    /**
     * 获取 Amigo Account的用户名(tn)
     *
     * @return
     */
    public String getUsername() {

        // A blocking lookup is not allowed on the UI thread; callers there get an exception
        // instead of a result.
        if (this.isMainThread()) {
            throw new RuntimeException("Please do not call this method in the UI thread to prevent ANR");
        }
        // With the account app installed the name comes from the app, otherwise from the bundled
        // SDK.
        if (this.isAmigoAccountInstalled(GioneeAccount.mContext)) {
            return getTnFromAmigoAccountApk();
        } else {
            return getTnFromAccountSdk();
        }

    }

    /**
     *
     * @return
     */
    public boolean hasCleartextPdAccountLogin() {
        // Only a logged-in account can qualify; then either a non-empty name from the account app
        // or a non-empty email name is enough. Because isAccountLogin runs first, this method also
        // throws when called on the main thread.
        if (this.isAccountLogin()) {
            if (!TextUtils.isEmpty(getTnFromAmigoAccountApk())) {
                return true;
            } else {
                if (!TextUtils.isEmpty(getEmailname())) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 判断Amigo Account是否已经登录（异步）
     */
    public void isAccountLogin(final LoginResultListener loginResultListener) {

        // The blocking isAccountLogin runs on a fresh thread so its main-thread guard passes, and
        // each outcome is posted to the main looper. Logged in gives onSucess(null), not logged in
        // gives onCancel(null), and any exception gives onError with that exception.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (isAccountLogin()) {

                        new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                loginResultListener.onSucess(null);

                            }
                        });

                    } else {
                        new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                loginResultListener.onCancel(null);

                            }
                        });
                    }
                } catch (final Exception e) {

                    LogUtil.e("GioneeAccountSDK", e.toString());
                    new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {

                            loginResultListener.onError(e);// 发生错误
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 判断Amigo Account是否已经登录
     *
     * @return
     */
    public boolean isAccountLogin() {
        // Throws rather than blocking on the UI thread; code on the main thread should use the
        // listener overload above.
        if (this.isMainThread()) {
            throw new RuntimeException("Please do not call this method in the UI thread to prevent ANR");
        }
        // isMainAccountLogin checks isAmigoAccountSupport again before falling back to the user id
        // from the SDK.
        if (this.isAmigoAccountInstalled(GioneeAccount.mContext)) {
            return this.isAmigoAccountApkLogin();
        } else {
            return this.isMainAccountLogin(GioneeAccount.mContext);
        }
    }

    /**
     * 获取第三方 APPID 是否已经登录
     *
     * @param context
     * @param Appid
     */
    public void isAccountLoginByAppid(Context context, String Appid, final IsLoginedListener isLoginedListener) {

        // When the account app is not supported, the local check is used instead.
        if (this.isAmigoAccountSupport(context)) {
            // The task receives the appid as its single argument and reports to isLoginedListener.
            new IsAccountLoginByAppidTask(isLoginedListener, context).execute(Appid);
        } else {
            this.isLogin(context, Appid, isLoginedListener);
        }

    }

    /**
     * 获取第三方 APPID 是否已经登录（多包版本）
     *
     * @param context
     * @param Appid
     */
    public void isAccountLoginByAppid(Context context, String packageName, String Appid, final IsLoginedListener isLoginedListener) {

        if (this.isAmigoAccountSupport(context)) {
            new IsAccountLoginByAppidTask(isLoginedListener, context).execute(Appid);
        } else if (!isNullOrSamePackageName(context, packageName) && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {
            IsAccountLoginByAppidTask isAccountLoginByAppidTask = new IsAccountLoginByAppidTask(isLoginedListener, context);
            isAccountLoginByAppidTask.setPackageName(packageName);
            isAccountLoginByAppidTask.execute(Appid);
        } else {
            // Every other case falls back to the local isLogin check.
            this.isLogin(context, Appid, isLoginedListener);

        }

    }

    /**
     * 防盗是否打开
     */
    public void isAntiStolenOpen(final Context context, final AmiAccResultListener resultListener) {

        new Thread(new Runnable() {
            public void run() {
                Cursor cursor = null;
                try {
                    // The query runs on its own thread and every outcome is delivered on the main
                    // looper of mContext.
                    Uri uri = Uri.parse("content://com.obtatec.anti.stolen/antiStolenStatus");
                    cursor = GioneeAccount.mContext.getContentResolver().query(uri, null, null, null, null);
                    // Only the first row is read. Only the exact status string "1" reports true;
                    // any other value, including null, reports false.
                    cursor.moveToFirst();
                    String status = cursor.getString(cursor.getColumnIndex("status"));
                    if ("1".equals(status)) {
                        new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                resultListener.onComplete(true);
                            }
                        });

                    } else {
                        new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                resultListener.onComplete(false);
                            }
                        });
                    }


                } catch (Exception e) {
                    // Any failure while querying or reading, such as a null cursor from the
                    // resolver, ends in onError(null), so the listener does not receive the cause.
                    LogUtil.e("GioneeAccountSDK", e.toString());
                    new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            resultListener.onError(null);
                        }
                    });
                } finally {
                    // The cursor is closed on every path, including after an exception.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }).start();

    }

    /**
     * 获得账户是否绑定指纹
     *
     * @return
     */
    public boolean isFPBinded() {
        Cursor cursor = null;
        try {
            // Same provider URI as isFingerPrintBinded, but this method reads the
            // fingerPrintStatus column instead of status.
            Uri uri = Uri.parse("content://com.obtatec.account/fingerPrintStatus");
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);

            cursor.moveToFirst();
            int status = cursor.getInt(cursor.getColumnIndex("fingerPrintStatus"));
            // Only 1 means bound; any other value, and any exception (logged at info level), gives
            // false.
            if (status == 1) {
                return true;
            }
            return false;

        } catch (Exception e) {
            LogUtil.i("GioneeAccountSDK", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 判断是否绑定金立账号与指纹成功
     *
     * @return
     */
    public boolean isFingerPrintBinded() {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.obtatec.account/fingerPrintStatus");
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);

            cursor.moveToFirst();
            // Reads the status column of the same URI used by isFPBinded.
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            if (status == 1) {
                return true;
            }
            return false;

        } catch (Exception e) {
            // Failures are printed and logged, then the method falls through to return false.
            e.printStackTrace();
            LogUtil.i("GioneeAccountSDK", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 查看功能是否需要更新才有
     *
     * @param context
     * @param function
     * @return
     */
    public boolean isFunctionExist(Context context, Function function) {
        boolean isExist = false;
        // Each case decides in its own way: PERSONAL_ACTIVITY by whether the account package has
        // an activity for the profile action, GET_USER_RANK by the app's version name,
        // UPLOAD_POTRAIT by isSupportKey; any other Function gives false.
        switch (function) {
            case PERSONAL_ACTIVITY:
                Intent intent = new Intent("com.obtatec.account.action.TO_PROFILE_VIEW");
                intent.setPackage("com.obtatec.account");
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    isExist = true;
                }
                break;

            case GET_USER_RANK:
                // String.compareTo compares character by character, not numerically. Example:
                // "4.1.0" against "4.0.4.a" first differs at index 2, where '1' is greater than
                // '0', so it passes.
                if (GioneeUtil.getAppVersionName(context, "com.obtatec.account").compareTo("4.0.4.a") >= 0) {
                    isExist = true;
                }
                break;
            case UPLOAD_POTRAIT:
                isExist = isSupportKey(context, "SUPPORT_UPLOAD_POTRAIT");
                break;
            default:
                break;
        }
        return isExist;
    }

    /**
     * 是否是金立账号登陆
     *
     * @return
     */
    public boolean isMainAccountLogin(Context context) {
        // On the SDK path any non-null user id counts as logged in, even an empty string.
        if (isAmigoAccountSupport(context)) {
            return isAmigoAccountApkLogin();
        } else {
            String userId = getUserIdFromAccountSDK();
            if (userId != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isMainThread() {
        // myLooper returns null on a thread without a looper, which therefore also counts as not
        // the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isNeedUpgradeAccount(Context context) {
        boolean isNeedUpgrade = false;
        // An upgrade is needed only when the account app is supported, an account is logged in and
        // isTnLogin is false. isAccountLogin is reached only on the supported path, so the
        // main-thread exception can occur only there.
        if (isAmigoAccountSupport(context)) {
            boolean isAccountLogin = isAccountLogin();
            if (isAccountLogin) {
                boolean isTnLogin = isTnLogin();
                if (!isTnLogin) {
                    isNeedUpgrade = true;
                }
            }
        }

        return isNeedUpgrade;
    }

    /**
     * 授权登录V2是否支持
     **/
    public boolean isSupportAuthenticationV2(Context context) {
        // The answer comes entirely from isSupportKey with this key string; the fingerprint and UR
        // checks below differ only in the key they pass.
        return isSupportKey(context, "SUPPORT_STANDALONE");
    }

    /**
     * 指纹验证V2是否支持
     *
     * @param context
     * @return
     */
    public boolean isSupportFP_V2(Context context) {
        return isSupportKey(context, "SUPPORT_FINGER_PRINCE_V2");
    }

    /**
     * 获取UR是否支持
     **/
    public boolean isSupportGetUr(Context context) {
        return isSupportKey(context, "SUPPORT_GET_UR");
    }

    /**
     * 查看是否支持修改密码
     *
     * @param context
     * @return
     */
    public boolean isSupportMofifyPassword(Context context) {
        Intent intent = new Intent("gn.account.MofifyPassword");
        intent.setPackage("com.obtatec.account");
        // resolveActivity returns null when the account package has no activity for this action.
        // The && short-circuits, so isAccountLogin and its main-thread exception are reached only
        // when that activity exists.
        boolean isSupport = context.getPackageManager().resolveActivity(intent, 0) != null;
        if (isSupport && isAccountLogin()) {
            return true;
        }
        return false;
    }

    /**
     * 查看是否支持修改手机号码
     *
     * @param context
     * @return
     */
    public boolean isSupportMofifyPhoneNumber(Context context) {
        Intent intent = new Intent("gn.account.MofifyPhoneNumber");
        intent.setPackage("com.obtatec.account");
        boolean isSupport = context.getPackageManager().resolveActivity(intent, 0) != null;
        // Same resolution test as for the password, but paired with isTnLogin instead of
        // isAccountLogin.
        if (isSupport && isTnLogin()) {
            return true;
        }
        return false;
    }

    /**
     * 用于登录Amigo Account
     *
     * @param activity
     * @param reqCode  用于结果返回
     */
    public void login(Activity activity, int reqCode) {

        Intent intent = new Intent();
        // Opens the app's login screen by explicit class name; the outcome returns to the calling
        // activity's onActivityResult with reqCode.
        intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * 用于查询用户的Amigo账号信息
     *
     * @param listener
     */
    public void login(Context context, GetAmigoAccountInfoListener listener) {

        // AssistActivity runs task 102 and the listener is stored under 102, so a later call using
        // the same number replaces it in the map.
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("task", 102);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        GioneeAccountBaseListenerMap.put(102, listener);

    }

    /**
     * 用于登录Amigo Account
     *
     * @param context
     * @param request
     * @param listener
     */
    public void login(Context context, RequestLoginVo request, LoginResultListener listener) {
        // The request id is forced to 102 whatever the caller set. With the app installed the
        // whole request goes to loginPrivate; otherwise only its appid reaches loginMainAccount,
        // so other request fields are not used on that path.
        request.setRequestID(102);
        if (this.isAmigoAccountInstalled(context)) {
            LogUtil.i("login amigo account apk");
            this.loginPrivate(context, request, listener);
        } else {
            LogUtil.i("login amigo account sdk");

            this.loginMainAccount(context, request.getAppid(), listener);
        }
    }

    /**
     * 用于登录Amigo Account
     *
     * @param context
     * @param appid(应用APPID)
     * @param listener
     */
    public void login(Context context, String appid, LoginResultListener listener) {
        RequestLoginVo request = new RequestLoginVo();
        request.setRequestID(102);
        request.setAppid(appid);

        // A null or empty appid asks for no token; any other appid asks for one.
        if (TextUtils.isEmpty(appid)) {
            request.setGetToken(false);
        } else {
            request.setGetToken(true);
        }

        this.login(context, request, listener);
    }

    /**
     * 用于获取用户Amigo账号信息,使用异步处理runnable
     *
     * @param listener
     */
    public void loginAccountForFP(Context context, GetAmigoAccountInfoListener listener) {
        // 检查是否登陆在异步线程中进行
        final Context contextFinal = context;
        final GetAmigoAccountInfoListener listenerFinal = listener;
        // The login check runs off the main thread. When logged in, the name and user id are also
        // read on that worker thread and only the LoginInfo build and callback run on the main
        // looper; otherwise getAmigoAccountInfoForFP is started from the main looper.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (isAccountLogin()) {
                    final String tn = getUsername();
                    final String uid = getUserId();
                    new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setName(tn);
                            loginInfo.setUid(uid);
                            listenerFinal.onComplete(loginInfo);

                        }
                    });

                } else {
                    new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            getAmigoAccountInfoForFP(contextFinal, listenerFinal);

                        }
                    });

                }
            }
        }).start();

    }

    public void loginAccountFromAPkInstalledAccountSDK(Context context, String Appid, ResultListener resultListener) {
        // The whole flow is handed to LoginAccountFromAPkInstalledAccountSDKUtil, which reports to
        // resultListener.
        new LoginAccountFromAPkInstalledAccountSDKUtil(context, Appid, resultListener).excute();

    }

    /**
     * 用户信息提交不可更改
     *
     * @param context
     * @param tn
     * @param listener
     */
    public void loginByTn(Context context, String Appid, String tn, LoginResultListener listener) {

        // Both branches pass the appid and tn with tn_editerable false and differ only in the task
        // number: 209 when the account app is supported, 221 otherwise. In both, the listener is
        // stored before the activity is started.
        if (this.isAmigoAccountSupport(context)) {
            GioneeAccountBaseListenerMap.put(209, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("task", 209);
            intent.putExtra("app_id", Appid);
            intent.putExtra("tn", tn);
            intent.putExtra("tn_editerable", false);
            context.startActivity(intent);

        } else {
            GioneeAccountBaseListenerMap.put(221, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 221);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", Appid);
            intent.putExtra("tn", tn);

            intent.putExtra("tn_editerable", false);
            context.startActivity(intent);

        }

    }

    /**
     * 主账号登录
     *
     * @param context
     * @param Appid
     * @param listener
     */
    public void loginMainAccount(Context context, String Appid, LoginResultListener listener) {
        // Remembered even when empty, before any branch is taken.
        this.mAppId = Appid;
        // Order of choice: an empty appid only fetches main account info; a supported account app
        // gets the normal login; an existing local login fetches a token in the background;
        // otherwise the login screen runs as task 223.
        if (TextUtils.isEmpty(Appid)) {
            this.getMainAccountInfo(context, listener);
        } else {
            if (this.isAmigoAccountSupport(context)) {
                this.login(context, Appid, listener);
            } else {
                if (isLocalAccountLogin()) {// 已经登录
                    // The task is built with the static mContext, not the context argument.
                    LocalGetMainAccountGioneeTokenTaskV2 task = new LocalGetMainAccountGioneeTokenTaskV2(listener, GioneeAccount.mContext);
                    task.execute(Appid);
                } else {

                    GioneeAccountBaseListenerMap.put(223, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
                    // NEW_TASK is added here whatever the context type, unlike the other launches
                    // that add it only for non-Activity contexts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("task", 223);
                    intent.putExtra("app_id", Appid);
                    context.startActivity(intent);
                }
            }
        }

    }

    /**
     * 主账号登录 V2版本
     *
     * @param context
     * @param listener
     */
    public void loginMainAccountV2(final Context context, final String appId, final LoginResultListener listener) {

        // Same empty-appid rule as loginMainAccount; the difference lies in how the supported path
        // treats an existing login.
        this.mAppId = appId;
        if (TextUtils.isEmpty(appId)) {
            this.getMainAccountInfo(context, listener);
        } else {
            if (this.isAmigoAccountSupport(context)) {
                // The login and tn checks block, so the supported path moves them to a worker
                // thread and returns to the main looper for every activity launch.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (isAccountLogin()) {
                            boolean isTnLogin = isTnLogin();
                            // A logged-in account with a tn login goes straight to task 229; a
                            // logged-in account without one must bind a phone first.
                            if (isTnLogin) {

                                new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {

                                    @Override
                                    public void run() {

                                        // Task 229 here carries the gn_login_main_account extra;
                                        // the local branch below uses login_main_account for the
                                        // same task number.
                                        GioneeAccountBaseListenerMap.put(229, listener); // setting
                                        // listener
                                        Intent intent = new Intent(context, AssistActivity.class);
                                        intent.putExtra("task", 229);
                                        intent.putExtra("gn_login_main_account", true);
                                        if (!(context instanceof Activity)) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        intent.putExtra("app_id", appId);
                                        context.startActivity(intent);

                                    }
                                });

                            } else {// 跳转活动绑定手机
                                new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {

                                    @Override
                                    public void run() {

                                        Intent intent = new Intent(context, AssistActivity.class);
                                        // setFlags replaces every flag with NEW_TASK rather than
                                        // adding to them.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("task", 101);
                                        context.startActivity(intent);
                                        // Stored under 101 after the bind screen is started. A
                                        // successful bind restarts the normal login with the same
                                        // appid and listener; a cancel is passed on as
                                        // onCancel(null).
                                        GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
                                            @Override
                                            public void onCancel(Object result) {
                                                listener.onCancel(null);

                                            }

                                            @Override
                                            public void onSucess(Object result) {

                                                GioneeAccount.this.login(context, appId, listener);
                                            }
                                        });

                                    }
                                });
                            }
                        } else {
                            // 跳转登陆
                            new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    // No account is logged in, so the ordinary login runs, which
                                    // routes by whether the app is installed.
                                    login(context, appId, listener);
                                }
                            });

                        }
                    }
                }).start();

            } else {
                // Without the account app this branch runs on the caller's thread and opens task
                // 229 when a local login already exists, task 223 otherwise.
                if (isLocalAccountLogin()) {// 已经登录

                    GioneeAccountBaseListenerMap.put(229, listener);// setting
                    // listener
                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 229);
                    intent.putExtra("login_main_account", true);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("app_id", appId);
                    context.startActivity(intent);

                } else {

                    GioneeAccountBaseListenerMap.put(223, listener);// setting
                    // listener
                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("task", 223);
                    intent.putExtra("app_id", appId);
                    context.startActivity(intent);
                }
            }
        }

    }

    /**
     * 登陆兼容SDK版本V2
     *
     * @param context
     * @param Appid
     * @param listener
     */
    public void loginV2(Context context, String Appid, LoginResultListener listener) {
        // Routes by installation, while loginMainAccount then routes again by
        // isAmigoAccountSupport.
        if (this.isAmigoAccountInstalled(context)) {
            this.login(context, Appid, listener);
        } else {
            this.loginMainAccount(context, Appid, listener);
        }
    }

    /**
     * 登出Amigo Account
     *
     * @param context
     */
    public void logout(Context context) {
        try {
            // Logout is a request to the app's BussinessActivity with task_id 7; if that activity
            // is absent, startActivity throws ActivityNotFoundException, which is logged and not
            // rethrown.
            Intent intent = new Intent();
            intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");

            Bundle bundle = new Bundle();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            bundle.putInt("task_id", 7);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e);
        }

    }

    public void logoutByAppid(String Appid, Context context) {
        // A null or empty appid does nothing.
        if (TextUtils.isEmpty(Appid)) {
            return;
        }
        try {
            // With the account app supported, logout for one appid is sent as task_id 216 carrying
            // that appid.
            if (this.isAmigoAccountSupport(context)) {
                Intent intent = new Intent();
                intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");

                Bundle bundle = new Bundle();
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                bundle.putInt("task_id", 216);
                bundle.putString("app_id", Appid);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                // Without the account app, this appid's player info is deleted first; the main
                // account is then logged out only when it is logged in and no player info remains
                // for its user id. Example: two apps logged in, one logs out, the other's info
                // remains, so the main account stays logged in.
                GioneeCoreAccount.getInstance().deletePlayerInfo(Appid);
                String mainAccountId = getUserIdFromAccountSDK();
                // 主账号已登录但已没有任何应用的登录信息时，登出主账号
                if (!TextUtils.isEmpty(mainAccountId)) {
                    boolean isExsit = GioneeCoreAccount.getInstance().isPlayerInfoExist(getUserIdFromAccountSDK());
                    if (isExsit == false) {
                        GioneeCoreAccount.getInstance().logout();

                    }
                }
            }

        } catch (Exception e) {
            // Any exception from either branch is logged and not rethrown.
            LogUtil.e(e);
        }

    }

}
