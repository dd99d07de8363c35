/*
 * Account facade for payment flows that routes each request one of two ways. When
 * isAmigoAccountSupport reports support, it starts the matching task directly. Otherwise, if a
 * named other package declares an SDK version through getSDKVersion, it first asks whether the
 * user is logged in under that package, then runs a remote task bound to that package on login or
 * a local task on logout; any remaining case takes a plain local path. A single shared instance is
 * handed out, and getInstance(Context) also sets the static context and server environment on
 * every call. Results reach callers only through the listeners passed in.
 */
package com.obtatec.account.sdk.itf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.GnAccountListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.getinfo.GetBiInfoLocalTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetBiInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetLoginedPhonesTask;
import com.obtatec.account.sdk.itf.task.loginaccount.CallLoginPtTask;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;

import java.util.ArrayList;
import java.util.List;

public class GioneePayAccount extends GioneeAccount {
        /**
         * Created once at class load; every getInstance call returns this same object, so any
         * state held on it is shared by all callers.
         */
        private static final GioneePayAccount mInstance = new GioneePayAccount();

        /**
         * The server environment is initialized from the context before the static mContext is
         * overwritten, so the context from the most recent call is the one kept.
         */
        public static GioneePayAccount getInstance(Context context) {
                LogUtil.initServerEnviroment(context);
                GioneePayAccount.mContext = context;
                return mInstance;
        }

        /**
         * Static pass-through to the GioneeCoreAccount singleton, so the value applies to that
         * shared core object rather than to this instance.
         */
        public static void setRequestSoTimeout(int RequestSoTimeout) {
                GioneeCoreAccount.getInstance().setRequestSoTimeout(
                                RequestSoTimeout);
        }

        /**
         * Same static pass-through for the connection timeout.
         */
        public static void setRequestsetConnectionTimeout(
                        int requestsetConnectionTimeout) {
                GioneeCoreAccount.getInstance().setRequestsetConnectionTimeout(
                                requestsetConnectionTimeout);
        }

        /**
         * Starts a CallLoginPtTask with user name, password and path. Exceptions and errors thrown
         * while creating or starting the task are only printed, so the listener hears nothing
         * about them from this method.
         */
        public void callPhoneAutoLoginPtTask(Context mContext, String userName,
                        String password, String path, ResultListener listener) {
                try {
                        // Both branches build the same task with the same three arguments; they
                        // differ only in whether a package name is set.
                        if (isAmigoAccountSupport(mContext)) {
                                CallLoginPtTask pt = new CallLoginPtTask(
                                                listener, mContext);
                                pt.execute(userName, password, path);
                        } else {
                                CallLoginPtTask pt = new CallLoginPtTask(
                                                listener, mContext);
                                // Without account support the task is given the caller's own
                                // package name; the supported branch leaves it unset.
                                pt.setPackageName(mContext.getPackageName());
                                pt.execute(userName, password, path);
                        }
                } catch (Exception ex) {
                        ex.printStackTrace();
                } catch (Error e) {
                        e.printStackTrace();
                }
        }

        /**
         * Extended login that can also send tn, user agent and gesture password, choosing how many
         * arguments to pass from what the device supports.
         */
        public void callPhoneAutoLoginPtTask(Context mContext, String userName,
                        String password, String path, String tn, String userAgent,
                        String gesturePassword, ResultListener listener) {
                try {
                        if (isAmigoAccountSupport(mContext)) {
                                // With account support but no GVC login interface, only the first
                                // three values are sent, and tn, userAgent and gesturePassword are
                                // dropped.
                                if (hasGvcLoginInterface(mContext)) {
                                        CallLoginPtTask pt = new CallLoginPtTask(
                                                        listener, mContext);
                                        // A null or empty tn blanks the user agent and gesture
                                        // password, so they are never sent without a tn; six
                                        // arguments are still passed, the last two being null.
                                        if (TextUtils.isEmpty(tn)) {
                                                userAgent = null;
                                                gesturePassword = null;
                                        }
                                        pt.execute(userName, password, path, tn,
                                                        userAgent, gesturePassword);
                                } else {
                                        CallLoginPtTask pt = new CallLoginPtTask(
                                                        listener, mContext);
                                        pt.execute(userName, password, path);
                                }
                        } else {
                                // Same blanking rule as above; this branch always passes six
                                // arguments and also sets the caller's package name on the task.
                                if (TextUtils.isEmpty(tn)) {
                                        userAgent = null;
                                        gesturePassword = null;
                                }
                                CallLoginPtTask pt = new CallLoginPtTask(
                                                listener, mContext);
                                pt.setPackageName(mContext.getPackageName());
                                pt.execute(userName, password, path, tn,
                                                userAgent, gesturePassword);
                        }

                } catch (Exception ex) {
                        ex.printStackTrace();
                } catch (Error e) {
                        e.printStackTrace();
                }
        }

        /**
         * 
         * 获取用户信息接口
         * 
         * @param context
         * @param packageName
         * @param appId
         * @param listener
         */
        @Override
        public void getBiInfo(final Context context, final String packageName,
                        final String appId, final GetInfoListener listener) {
                // With account support the info task runs with only the app id and no package
                // name.
                if (GioneeAccount.isAmigoAccountSupport(context)) {
                        GetBiInfoTask getBiInfoTask = new GetBiInfoTask(
                                        listener, context);
                        getBiInfoTask.execute(appId);
                } else {
                        // The cross-package route is taken only when packageName names another
                        // package and that package's AssistActivity declares an SDK version; every
                        // other case is handed to getBiInfoMap.
                        if (!GioneeAccount.isNullOrSamePackageName(context,
                                        packageName)
                                        && !TextUtils.isEmpty(getSDKVersion(
                                                        context, packageName))) {
                                // Login state is checked under the target package first, and its
                                // answer decides between a remote task bound to that package and a
                                // local task.
                                GioneeAccount.getInstance(context)
                                                .isAccountLoginByAppid(context,
                                                                packageName,
                                                                appId,
                                                                new IsLoginedListener() {

                                                                        @Override
                                                                        public void onError(
                                                                                        Object result) {
                                                                                listener.onError(result);
                                                                        }

                                                                        @Override
                                                                        public void onUnLogin() {
                                                                                // Not logged in there: info comes from the local
                                                                                // task, which is given no package name.
                                                                                GetBiInfoLocalTask getBiInfoLocalTask = new GetBiInfoLocalTask(
                                                                                                listener,
                                                                                                context);
                                                                                getBiInfoLocalTask
                                                                                                .execute(appId);
                                                                        }

                                                                        @Override
                                                                        public void onLogin() {
                                                                                // Logged in there: the remote task is pointed at the
                                                                                // target package before it starts.
                                                                                GetBiInfoTask getBiInfoTask = new GetBiInfoTask(
                                                                                                listener,
                                                                                                context);
                                                                                getBiInfoTask
                                                                                                .setPackageName(packageName);
                                                                                getBiInfoTask
                                                                                                .execute(appId);
                                                                        }
                                                                });
                        } else {
                                getBiInfoMap(appId, listener, context);
                        }

                }
        }

        /**
         * Returns the phone numbers that have logged in, through the listener in both branches.
         */
        public void getLoginedPhoneNumbers(Context context,
                        GnAccountListener listener) {
                if (isAmigoAccountSupport(context)) {
                        GetLoginedPhonesTask task = new GetLoginedPhonesTask(
                                        listener, context);
                        task.execute();
                } else {
                        List<String> phones = new ArrayList<String>();
                        // Without account support the list comes straight from the
                        // GioneeCoreAccount singleton, and onComplete is called before this method
                        // returns, whereas the other branch hands the work to a task.
                        phones = GioneeCoreAccount.getInstance()
                                        .getLoginedTns();
                        listener.onComplete(phones);

                }
        }

        /**
         * Reads the version string a package declares in the meta-data of its AssistActivity.
         * Returns null when packageName is null or empty, when the package or activity lookup
         * throws, or when there is no meta-data or no version entry.
         */
        @Override
        public String getSDKVersion(Context context, String packageName) {
                String version = null;
                if (!TextUtils.isEmpty(packageName)) {
                        // The activity class name is fixed, so only packages that declare this
                        // exact activity can report a version.
                        ComponentName cn = new ComponentName(packageName,
                                        "com.obtatec.account.sdk.activity.AssistActivity");
                        try {
                                ActivityInfo info = (ActivityInfo) context
                                                .getPackageManager()
                                                .getActivityInfo(
                                                                cn,
                                                                PackageManager.GET_META_DATA);
                                if (info != null && info.metaData != null) {
                                        version = info.metaData.getString("version");
                                }
                        } catch (Exception e) {
                                // A failed lookup is logged as the package not having the SDK
                                // integrated and leaves version null.
                                LogUtil.w(packageName + "没有集成sdk");

                        }
                }
                return version;
        }

        /**
         * 获取用户id接口
         * 
         * @param context
         * @param packageName
         * @param appId
         * @param listener
         */
        @Override
        public void getUserId(final Context context, String packageName,
                        final String appId, final GetInfoListener listener) {
                // The user id is obtained by fetching the full BiInfo through getBiInfo, with the
                // same routing, and passing on only its uid.
                getBiInfo(context, packageName, appId, new GetInfoListener() {

                        @Override
                        public void onError(Object result) {
                                listener.onError(result);
                        }

                        @Override
                        public void onSucess(Object result) {
                                // Assumes the success result is a BiInfo; any other type would
                                // raise ClassCastException inside this callback.
                                BiInfo biInfo = (BiInfo) result;
                                biInfo.getUid();
                                listener.onSucess(biInfo.getUid());
                        }
                });
        }

        /**
         * Delegates to GioneeAccount and changes only the not-logged-in answer; errors and logins
         * are forwarded unchanged.
         */
        @Override
        public void isAccountLoginByAppid(final Context context,
                        final String packageName, final String appId,
                        final IsLoginedListener IsLoginedListener) {
                GioneeAccount.getInstance(context).isAccountLoginByAppid(
                                context, packageName, appId,
                                new IsLoginedListener() {

                                        @Override
                                        public void onError(Object result) {
                                                IsLoginedListener.onError(result);
                                        }

                                        @Override
                                        public void onLogin() {
                                                IsLoginedListener.onLogin();
                                        }

                                        @Override
                                        public void onUnLogin() {
                                                // When a package name was given and account support
                                                // is missing, the check is repeated once with an
                                                // empty package name, and the caller's listener
                                                // receives that second answer directly.
                                                if (!TextUtils
                                                                .isEmpty(packageName)
                                                                && !GioneeAccount
                                                                                .isAmigoAccountSupport(context)) {
                                                        GioneeAccount
                                                                        .getInstance(
                                                                                        context)
                                                                        .isAccountLoginByAppid(
                                                                                        context,
                                                                                        "",
                                                                                        appId,
                                                                                        IsLoginedListener);
                                                } else {
                                                        // With no package name, or with account support, the
                                                        // not-logged-in answer is final.
                                                        IsLoginedListener.onUnLogin();
                                                }
                                        }
                                });
        }

        /**
         * 支付获取token接口
         * 
         * @param context
         * @param packageName
         * @param packageNameAppId
         * @param payAppId
         * @param listener
         */
        public void payGetTokenInfo(final Context context, String packageName,
                        final String packageNameAppId, final String payAppId,
                        final LoginResultListener listener) {
                LogUtil.i("payGetTokenInfo-->packageNameAppId="
                                + packageNameAppId + ";payAppId=" + payAppId);
                // With account support the token request goes straight to getTokenByAppID with
                // both app ids.
                if (GioneeAccount.isAmigoAccountSupport(context)) {
                        GioneeAccount.getInstance(context).getTokenByAppID(
                                        context, packageName, packageNameAppId,
                                        payAppId, listener);
                } else {
                        // This test is the exact negation of the cross-package test in getBiInfo.
                        // A null or same package, or one whose AssistActivity declares no SDK
                        // version, also goes straight to getTokenByAppID.
                        if (GioneeAccount.isNullOrSamePackageName(context,
                                        packageName)
                                        || TextUtils.isEmpty(getSDKVersion(
                                                        context, packageName))) {
                                GioneeAccount.getInstance(context)
                                                .getTokenByAppID(context,
                                                                packageName,
                                                                packageNameAppId,
                                                                payAppId,
                                                                listener);
                        } else {
                                // Otherwise the login state under the target package is checked
                                // first, keyed by packageNameAppId.
                                GioneeAccount.getInstance(context)
                                                .isAccountLoginByAppid(
                                                                context,
                                                                packageName,
                                                                packageNameAppId,
                                                                new IsLoginedListener() {

                                                                        @Override
                                                                        public void onError(
                                                                                        Object result) {
                                                                                listener.onError(result);
                                                                        }

                                                                        @Override
                                                                        public void onUnLogin() {
                                                                                // Not logged in there: the last logged-in token for
                                                                                // the two app ids is looked up by the local task.
                                                                                LocalGetLastLoginedAppIdTokenTask tokenTask = new LocalGetLastLoginedAppIdTokenTask(
                                                                                                listener,
                                                                                                context);
                                                                                tokenTask.execute(
                                                                                                packageNameAppId,
                                                                                                payAppId);
                                                                        }

                                                                        @Override
                                                                        public void onLogin() {
                                                                                // Logged in there: the same lookup runs with the
                                                                                // target package name set on the task.
                                                                                GetLastLoginedAppIdTokenTask tokenTask = new GetLastLoginedAppIdTokenTask(
                                                                                                listener,
                                                                                                context);
                                                                                tokenTask.setPackageName(packageName);
                                                                                tokenTask.execute(
                                                                                                packageNameAppId,
                                                                                                payAppId);
                                                                        }
                                                                });
                        }

                }

        }
}
