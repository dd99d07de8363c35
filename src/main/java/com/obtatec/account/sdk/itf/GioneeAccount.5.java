/*
 * Answers user id, token, profile, portrait and login-info requests by choosing between two back
 * ends: one used when isAmigoAccountSupport or isAmigoAccountInstalled reports true, and a local
 * one otherwise. Synchronous getters return values directly. Asynchronous ones usually run a login
 * check on a new Thread, post the outcome to mContext's main looper through a Handler, and then
 * run a task or fire the listener. When the user is not logged in, the listener is parked in the
 * static GioneeAccountBaseListenerMap under an integer code, and AssistActivity is started with
 * that same code as its "task" extra. The static mContext must be set before any call, because
 * handlers, content queries and tasks all use it.
 */
package com.obtatec.account.sdk.itf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.listener.BindPhoneListener;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.itf.listener.GioneeTokenListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.task.getinfo.GetLoginInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetMainLoginInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetUrTask;
import com.obtatec.account.sdk.itf.task.getinfo.LocalGetUrTask;
import com.obtatec.account.sdk.itf.task.potrait.GetCurrentPortraitTask;
import com.obtatec.account.sdk.itf.task.potrait.LocalGetCurrentPortraitTask;
import com.obtatec.account.sdk.itf.task.profile.GetUserProfileTask;
import com.obtatec.account.sdk.itf.task.profile.LocalGetUserProfileTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenByUidTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTaskV2;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetMainAccountGioneeTokenTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.richie.gioneesotest.AccProtect;
import com.richie.gioneesotest.AntAccTeeUtil;

import java.util.HashMap;

public class GioneeAccount {
    /**
     * Shared by every instance. Each Handler here is built on its main looper, and several methods
     * pass it to tasks instead of the context argument, so a null value breaks those paths.
     */
    public static Context mContext;
    /**
     * Keyed by the same integer that is sent as the AssistActivity "task" extra, which pairs a
     * parked listener with the screen just launched. A second request with the same code replaces
     * the earlier listener, because put overwrites.
     */
    public static HashMap<Integer, GioneeAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, GioneeAccountBaseListener>();
    /**
     * Read only by getGameHallAppid, to pick one of its two fixed ids.
     */
    private static Boolean PRO_ENV = true;// 测试或者线上环境，测试环境需要改为false
    /**
     * Overwritten with the appId by most token and profile entry points, so with several calls on
     * one instance it holds the last caller's value.
     */
    private String mAppId;

    /**
     * Builds a two-entry map, with the user id under "u" and the name from getUsername under "tn".
     * Because getUserId throws on the main thread, this method must also run on a background
     * thread.
     */
    public HashMap<String, String> getMainAccountBiInfo(Context context) {
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("u", getUserId());
        infoMap.put("tn", getUsername());
        return infoMap;
    }

    /**
     * Blocking lookup of the current user id, whose source depends on whether the account app is
     * installed.
     */
    public String getUserId() {
        // Fails fast on the UI thread instead of letting the provider or SDK lookup block it.
        if (isMainThread()) {
            throw new RuntimeException("Please do not call this method in the UI thread to prevent ANR");
        }
        // Checks installation rather than isAmigoAccountSupport, unlike getMainAccountUserId, so
        // the two methods can pick different sources on the same device.
        if (isAmigoAccountInstalled(mContext)) {
            return getUserIdFromAmigoAccountApk();
        } else {
            return getUserIdFromAccountSDK();
        }
    }

    /**
     * Reads the "emailname" column of the first row returned by querying the URI from
     * getAccountStatusUri, and returns null for an empty value or any failure.
     */
    public String getEmailname() {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(getAccountStatusUri());
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            // The boolean from moveToFirst is ignored. For an empty result the following getString
            // throws and the catch returns null, and a null cursor reaches the catch through a
            // NullPointerException in the same way.
            cursor.moveToFirst();
            String emailName = cursor.getString(cursor.getColumnIndex("emailname"));
            // An empty string is turned into null, so callers only need to test for null.
            if (TextUtils.isEmpty(emailName)) {
                return null;
            }
            return emailName;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("GioneeAccountSDK", e.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Asynchronous token fetch. The login check runs on a new thread, and either the token task or
     * the login screen is started from the main looper.
     */
    public void getGioneeToken(final Context context, final String appId, final GioneeTokenListener listener) {
        mAppId=appId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Evaluated on the worker thread. Only the follow-up work is posted back to the
                // main thread.
                if (isAccountLogin()) {
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            new GetGioneeTokenTask(listener,mContext).execute(appId);
                        }
                    });
                } else {
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Parks the listener under 105 before the activity starts, so the
                            // result for that same task code can be routed back to this caller.
                            GioneeAccountBaseListenerMap.put(105, listener);
                            Intent intent = new Intent(context, AssistActivity.class);
                            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity
                            // from a non-Activity context, such as an application or service
                            // context. Without the flag, startActivity throws.
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra("task", 105);
                            intent.putExtra("app_id", appId);
                            context.startActivity(intent);

                        }
                    });
                }

            }
        }).start();


    }

    /**
     * Fetches a profile for uid. With account support it checks isLogin(uid) and runs
     * GetUserProfileTask; otherwise it checks isLocalLogin(uid) and runs the local task. If the
     * user is not logged in, error code 91021 is delivered on the main thread.
     */
    public void getUserProfile(final Context context, final String appId, final String uid, final GetUserProfileListener listener) {
        mAppId=appId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isAmigoAccountSupport(context)) {
                    if (isLogin(uid)) {
                        // Unlike getGioneeToken, the task is executed straight from the worker
                        // thread rather than posted to the main looper.
                        new GetUserProfileTask(listener,mContext).execute(appId, uid);
                    } else {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(91021);
                            }
                        });
                    }
                } else {
                    if (isLocalLogin(uid)) {
                        new LocalGetUserProfileTask(listener,mContext).execute(appId, uid);
                    } else {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(91021);
                            }
                        });
                    }
                }
            }
        }).start();

    }

    /**
     * Three-way token request. With account support it runs the login and phone-binding checks off
     * the main thread. Otherwise, a different package with an installed SDK gets a
     * package-targeted V2 task, and any other case uses the local main-account task.
     */
    public void getTokenInfo(final Context context, final String packageName, final String appId, final LoginResultListener listener) {
        mAppId=appId;
        if (isAmigoAccountSupport(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isAccountLogin()) {
                        // A logged-in account that fails isTnLogin goes through the flow for code
                        // 101 first. Success restarts through login(context, appId, listener), and
                        // cancel reports onCancel(null) to the caller.
                        if (isTnLogin()) {
                            new Handler(mContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    new GetGioneeTokenTaskV2(listener,mContext).execute(appId);
                                }
                            });
                        } else {
                            new Handler(mContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, AssistActivity.class);
                                    if (!(context instanceof Activity)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    intent.putExtra("task", 101);
                                    context.startActivity(intent);
                                    // This wrapper, not the caller's listener, is what code 101
                                    // maps to, so the caller only hears about the outcome of the
                                    // retried login.
                                    GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
                                        @Override
                                        public void onSucess(Object object) {
                                            login(context, appId, listener);
                                        }

                                        @Override
                                        public void onCancel(Object object) {
                                            listener.onCancel(null);
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        // Not logged in: the caller's listener is parked under 218, and
                        // AssistActivity receives both the task code and the app_id.
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                GioneeAccountBaseListenerMap.put(218, listener);
                                Intent intent = new Intent(context, AssistActivity.class);
                                intent.putExtra("task", 218);
                                intent.putExtra("app_id", appId);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);

                            }
                        });
                    }
                }
            }).start();

        } else if (!isNullOrSamePackageName(context, packageName) && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {
            GetGioneeTokenTaskV2 token = new GetGioneeTokenTaskV2(listener,mContext);
            token.setPackageName(packageName);
            token.execute(appId);
        } else {
            // The package name is still passed here, even though this branch can be reached with a
            // null or same package.
            LocalGetMainAccountGioneeTokenTask token = new LocalGetMainAccountGioneeTokenTask(listener,mContext);
            token.setPackageName(packageName);
            token.execute(appId);
        }
    }

    /**
     * Picks the remote or local portrait task based on installation, and passes the context
     * argument rather than mContext.
     */
    public void getCurrentPortrait(final Context context, final AmiAccResultListener listener) {
        if (isAmigoAccountInstalled(context)) {
            new GetCurrentPortraitTask(listener,context).execute("");
        } else {
            new LocalGetCurrentPortraitTask(listener,context).execute("");
        }
    }

    /**
     * Delegates directly to getPhoneOrEmailLoginInfo.
     */
    public LoginInfo getFpBindedLoginInfo() {
        return getPhoneOrEmailLoginInfo();
    }

    /**
     * Same choice of sources as getUserId, but with no main-thread guard, and the choice is
     * decided by isAmigoAccountSupport instead of installation.
     */
    public String getMainAccountUserId(Context context) {
        if (isAmigoAccountSupport(context)) {
            return getUserIdFromAmigoAccountApk();
        } else {
            return getUserIdFromAccountSDK();
        }
    }

    /**
     * Synchronous counterpart of getUrInfo, with the source chosen by installation.
     */
    public LoginInfo getLocalUrInfo(Context context) {
        if (isAmigoAccountInstalled(context)) {
            return getUrInfoFromAccountApk();
        } else {
            return getUrInfoFromAccountSDK();
        }
    }


    /**
     * Returns the tn value from the account app or from the SDK, depending on
     * isAmigoAccountSupport.
     */
    public String getMainAccountTn(Context context) {
        if (isAmigoAccountSupport(context)) {
            return getTnFromAmigoAccountApk();
        } else {
            return getTnFromAccountSdk();
        }
    }

    /**
     * Reads a protected record through AntAccTeeUtil on a worker thread and reports its phone
     * field. All outcomes except the unsupported check are delivered on the main looper.
     */
    public void getRecoveredPhoneNumber(final Context context, final AmiAccResultListener resultListener) {
        // When the secure environment is unsupported, the error is reported at once on the
        // caller's thread, and no thread is started.
        if (!isTeeSupport()) {
            LogUtil.w("isTeeSupport false");
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setMsg("isTeeSupport false");
            resultListener.onError(errorInfo);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final AccProtect accProtect = AntAccTeeUtil.readAccInfo(context);
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A null record is reported as an error with a fixed message,
                                // rather than as a completion with null.
                                if (accProtect != null) {
                                    resultListener.onComplete(accProtect.phone);
                                } else {
                                    ErrorInfo errorInfo = new ErrorInfo();
                                    errorInfo.setMsg("accProtect is null");
                                    resultListener.onError(errorInfo);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        LogUtil.e(e);
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ErrorInfo errorInfo = new ErrorInfo();
                                errorInfo.setMsg(e.toString());
                                resultListener.onError(errorInfo);
                            }
                        });
                    } catch (final Error error) {
                        LogUtil.e(error);
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ErrorInfo errorInfo = new ErrorInfo();
                                errorInfo.setMsg(error.toString());
                                resultListener.onError(errorInfo);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Starts the local or remote ur task depending on installation, with a null argument list.
     */
    public void getUrInfo(Context context, final AmiAccResultListener urListener) {
            if (!isAmigoAccountInstalled(context)) {
                new LocalGetUrTask(urListener,context).execute(null);
            } else {
                new GetUrTask(urListener,context).execute(null);
            }
    }

    /**
     * Returns the "version" meta-data of AssistActivity in a package. For example, without account
     * support and with packageName "", the lookup targets context.getPackageName(); with support,
     * any argument is replaced by "com.obtatec.account".
     */
    public String getSDKVersion(Context context, String packageName) {
        String sdkVersion = null;
        if (isAmigoAccountSupport(context)) {
            packageName = "com.obtatec.account";
        } else {
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
        }
        ComponentName componentName = new ComponentName(packageName, "com.obtatec.account.sdk.activity.AssistActivity");
        try {
            // 128 is PackageManager.GET_META_DATA. Without that flag, metaData would be null and
            // the version could not be read.
            ActivityInfo info = context.getPackageManager().getActivityInfo(componentName, 128);
            if (info != null && info.metaData != null) {
                sdkVersion = info.metaData.getString("version");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return sdkVersion;
    }

    /**
     * Chooses its task by installation and always passes mContext. Exceptions thrown while
     * creating or starting the local task are logged, and the listener is not called.
     */
    public void getLoginInfo(final GetLoginInfoListener listener) {
        if (isAmigoAccountInstalled(mContext)) {
            new GetLoginInfoTask(listener,mContext).execute("");
        } else {
            try {
                new GetMainLoginInfoTask(listener,mContext).execute("");
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * Same as getLoginInfo except that the branch is chosen by isAmigoAccountSupport, and the
     * context argument is ignored in favour of mContext.
     */
    public void getMainLoginInfo(Context context, final GetLoginInfoListener listener) {
        if (isAmigoAccountSupport(context)) {
            new GetLoginInfoTask(listener,mContext).execute("");
        } else {
            try {
                new GetMainLoginInfoTask(listener,mContext).execute("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both branches check login for appId against "com.obtatec.account" and differ only in the
     * task run on login. A check error maps to 91019, and an unlogged state parks the listener
     * under 217 and opens AssistActivity with app_id.
     */
    public void getTokenByAppID(final Context context, final String appId, final LoginResultListener listener) {
        if (isAmigoAccountSupport(mContext)) {
            // Only this branch records mAppId.
            mAppId=appId;
            isAccountLoginByAppid(context, "com.obtatec.account", appId, new IsLoginedListener() {
                @Override
                public void onError(Object object) {
                    listener.onError(91019);
                }

                @Override
                public void onLogin() {
                    new GetLastLoginedAppIdTokenTask(listener,mContext).execute(appId);
                }

                @Override
                public void onUnLogin() {
                    GioneeAccountBaseListenerMap.put(217, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("task", 217);
                    intent.putExtra("app_id", appId);
                    context.startActivity(intent);
                }
            });
        } else {
            isAccountLoginByAppid(context, "com.obtatec.account", appId, new IsLoginedListener() {
                @Override
                public void onError(Object object) {
                    listener.onError(91019);
                }

                @Override
                public void onLogin() {
                    new LocalGetLastLoginedAppIdTokenTask(listener,mContext).execute(appId);
                }

                @Override
                public void onUnLogin() {
                    GioneeAccountBaseListenerMap.put(217, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 217);
                    intent.putExtra("app_id", appId);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Like the three-argument overload, but a different package that reports an SDK version is
     * asked directly. The final branch checks login in the caller's own package. The 217 screen
     * launched here gets no app_id extra.
     */
    public void getTokenByAppID(final Context context, final String packageName, final String appId, final LoginResultListener listener) {
        mAppId=appId;
        if (isAmigoAccountSupport(mContext)) {//**支持Account
            isAccountLoginByAppid(context, "com.obtatec.account", appId, new IsLoginedListener() {
                @Override
                public void onError(Object object) {
                    listener.onError(91019);
                }

                @Override
                public void onLogin() {

                    new GetLastLoginedAppIdTokenTask(listener,mContext).execute(appId); //通过account去拿最后登录态app的token
                }

                @Override
                public void onUnLogin() {
                    GioneeAccountBaseListenerMap.put(217, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("task", 217);
                    context.startActivity(intent);
                }
            });
        } else if (!isNullOrSamePackageName(context, packageName) && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {
            GetLastLoginedAppIdTokenTask getLastLoginedAppIdTokenTask = new GetLastLoginedAppIdTokenTask(listener,mContext);
            getLastLoginedAppIdTokenTask.setPackageName(packageName);
            getLastLoginedAppIdTokenTask.execute(appId); //通过目标app通过account拿最后登录态app的token
        } else {
            isAccountLoginByAppid(context, context.getPackageName(), appId, new IsLoginedListener() {
                @Override
                public void onError(Object object) {
                    listener.onError(91019);
                }

                @Override
                public void onLogin() {
                    new LocalGetLastLoginedAppIdTokenTask(listener,mContext).execute(appId);
                }

                @Override
                public void onUnLogin() {
                    GioneeAccountBaseListenerMap.put(217, listener);

                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 217);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * Token request where packagejubaoAppid, not appId, decides login state. Unlike the other
     * overloads, a missing login never opens a screen: the supported branch reports
     * onError(91021), and the local branches report onCancel(91021).
     */
    public void getTokenByAppID(final Context context, final String packageName, final String packagejubaoAppid, final String appId, final LoginResultListener listener) {
        if (isAmigoAccountSupport(mContext)) {//**支持Account
            isAccountLoginByAppid(context, "com.obtatec.account", packagejubaoAppid, new IsLoginedListener() {
                @Override
                public void onError(Object object) {
                    // The error object from the login check is forwarded as-is, unlike the fixed
                    // 91019 used by the other overloads.
                    listener.onError(object);
                }

                @Override
                public void onLogin() {
                    new GetLastLoginedAppIdTokenTask(listener,mContext).execute(packagejubaoAppid, appId); //通过account去拿最后登录态app的token
                }

                @Override
                public void onUnLogin() {

                    listener.onError(91021);
                }
            });
        } else if (!isNullOrSamePackageName(context, packageName) && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {
            GetLastLoginedAppIdTokenTask getLastLoginedAppIdTokenTask = new GetLastLoginedAppIdTokenTask(listener,mContext);
            getLastLoginedAppIdTokenTask.setPackageName(packageName);
            getLastLoginedAppIdTokenTask.execute(packagejubaoAppid, appId); //通过目标app通过account拿最后登录态app的token
        } else if (TextUtils.isEmpty(packagejubaoAppid)) {
            if (GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)) {
                new LocalGetLastLoginedAppIdTokenTask(listener,mContext).execute(packagejubaoAppid, appId);
            } else {
                listener.onCancel(91021);
            }
        } else {
            if (GioneeCoreAccount.getInstance().isAccountLoginByAppid(packagejubaoAppid)) {
                new LocalGetLastLoginedAppIdTokenTask(listener,mContext).execute(packagejubaoAppid, appId);
            } else {
                listener.onCancel(91021);
            }
        }
    }

    /**
     * Both branches run GetGioneeTokenByUidTask with (appId, uid). Without account support, the
     * task is pinned to the caller's own package name.
     */
    public void getTokenByUseId(Context context, String appId, String uid, final LoginResultListener listener) {
        mAppId = appId;
        if (isAmigoAccountSupport(mContext)) {
            new GetGioneeTokenByUidTask(listener,mContext).execute(appId, uid);

        } else {
            GetGioneeTokenByUidTask getGioneeTokenByUidTask = new GetGioneeTokenByUidTask(listener,mContext);
            getGioneeTokenByUidTask.setPackageName(context.getPackageName());
            getGioneeTokenByUidTask.execute(appId, uid);
        }
    }

    /**
     * Returns one of two fixed ids depending on PRO_ENV.
     */
    public String getGameHallAppid() {
        return PRO_ENV ? "D86DD031ECA04F49B65A9CFE2FD27F52" : "D7DA8C82155246DCB015AE58DBD1620F";
    }

    /**
     * Asynchronous overload that wraps getBiInfo and unwraps its result to the uid. The success
     * object must be a BiInfo, or the cast throws inside the callback.
     */
    public void getUserId(Context context, String packageName, final String appId, final GetInfoListener infoListener) {
        getBiInfo(context, packageName, appId, new GetInfoListener() {
            @Override
            public void onSucess(Object object) {
                BiInfo biInfo = (BiInfo) object;
                biInfo.getUid();
                infoListener.onSucess(biInfo.getUid());
            }

            @Override
            public void onError(Object object) {
                infoListener.onError(object);
            }
        });
    }

    /**
     * When account support is present or the package is null or the same as the caller's, this
     * forwards to the five-argument getTokenByAppID. Otherwise it checks login for
     * packagejubaoAppid inside packagename and, on login, asks that package for the last token.
     */
    public void getTokenInfo(final Context context, final String packagename, final String packagejubaoAppid, final String appId, final LoginResultListener listener) {

        if (isAmigoAccountSupport(context)) {
            GioneeAccount.getInstance(context).getTokenByAppID(context, packagename, packagejubaoAppid, appId, listener);
        } else if (isNullOrSamePackageName(context, packagename)) {
            GioneeAccount.getInstance(context).getTokenByAppID(context, packagename, packagejubaoAppid, appId, listener);
        } else {
            GioneeAccount.getInstance(context).isAccountLoginByAppid(context, packagename, packagejubaoAppid, new IsLoginedListener() {
                @Override
                public void onLogin() {
                    // Uses the context argument rather than mContext, and targets packagename
                    // explicitly.
                    GetLastLoginedAppIdTokenTask getLastLoginedAppIdTokenTask = new GetLastLoginedAppIdTokenTask(listener,context);
                    getLastLoginedAppIdTokenTask.setPackageName(packagename);
                    getLastLoginedAppIdTokenTask.execute(packagejubaoAppid, appId);
                }

                @Override
                public void onUnLogin() {
                    listener.onError(91021);
                }

                @Override
                public void onError(Object object) {
                    listener.onError(91019);
                }
            });

        }
    }


}
