/*
 * Provides the client-side API for an external account app: it launches that app's screens by
 * explicit intent, registers broadcast receivers for login and phone-change events, and starts
 * background tasks for tokens, profile upload, portrait upload and verification. Listeners are
 * passed to later stages through the static GioneeAccountBaseListenerMap, keyed by integer task
 * codes that also travel in the "task" intent extra. Methods that post to the main thread or
 * register receivers use the static mContext, so it must be set before they are called. Several
 * entry points first ask isAmigoAccountSupport or a login check and then pick between the account
 * app's flow and a local fallback.
 */
package com.obtatec.account.sdk.itf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.listener.ChangeMobileListener;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.LoginStatusListener;
import com.obtatec.account.sdk.itf.listener.RefreshGvcListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.listener.SetUserProfileListener;
import com.obtatec.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.sdk.itf.receiver.GNAccountChangePhoneReceiver;
import com.obtatec.account.sdk.itf.receiver.GNAccountReceiver;
import com.obtatec.account.sdk.itf.task.gvc.RefreshGvcTask;
import com.obtatec.account.sdk.itf.task.loginaccount.SyncMainAccountTask;
import com.obtatec.account.sdk.itf.task.potrait.UploadPotraitTask;
import com.obtatec.account.sdk.itf.task.profile.LocalSetUserProfileTask;
import com.obtatec.account.sdk.itf.task.profile.SetUserProfileTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenLimitSucessTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTaskV2;
import com.obtatec.account.sdk.itf.task.verify.VerifyTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.Md;
import com.obtatec.account.sdk.itf.vo.request.RequestVerifyVo;
import com.richie.gioneesotest.AccProtect;
import com.richie.gioneesotest.AntAccTeeUtil;

import java.util.HashMap;

/**
 * SDK API 主要类。
 */
public class GioneeAccount {

    /**
     * Static, so one map is shared by every instance and every caller. Its keys are the task codes
     * (222, 104, 214, 219, 209, 11002) that the matching intents or receivers carry. put replaces
     * any earlier listener under the same key, so only the most recent caller for a code is kept.
     */
    public static HashMap<Integer, GioneeAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, GioneeAccountBaseListener>();

    /**
     * Holds the appId given to the last registeLoginSyncListener call. It starts as the empty
     * string, not null.
     */
    public static String mListenedAppId = "";
    /**
     * Shared application context used by receivers, the content resolver, background tasks and
     * every main-looper Handler below. It is read, never assigned, in the methods shown, so a null
     * value makes those calls fail.
     */
    public static Context mContext;

    /**
     * Static, so a colour set through setStatusBarColor applies to every instance.
     */
    public static int mStatusBarColor = 0;

    /**
     * Per-instance appId, updated by openLoginActivity, setUserProfile and toRegisterActicity.
     */
    private String mAppId;

    protected GNAccountReceiver mGNAccountReceiver;

    protected GNAccountChangePhoneReceiver mGNAccountChangePhoneReceiver;

    /**
     * Starts the reset-password action in the account package. If the start throws, for example
     * because the package is missing, it falls back to the core account's web page. A failure in
     * that fallback is logged and not rethrown.
     */
    public void openForgetPasswordView(Context context) {
        try {
            Intent intent = new Intent("gn.account.ResetPassword");
            intent.setPackage("com.obtatec.account");
            // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android
            // throws. The same check appears in every launcher below.
            if(!(context instanceof Activity)){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }catch (Exception e) {
            LogUtil.e(e);
            try {
                GioneeCoreAccount.getInstance().openForgetPasswordWeb(
                        context);
            } catch (Exception e1) {
                LogUtil.e(e1);
            }
        }
    }

    /**
     * 接口：拉起登录框
     */
    public void openLoginActivity(final Activity activity) {
        // Opens the account app's login screen with info="toLoginActivity". Any failure, including
        // a missing app, is only logged.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.obtatec.account",
                    "com.obtatec.account.activity.LoginActivity");
            intent.putExtra("info", "toLoginActivity");
            activity.startActivity(intent);
        }catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 接口：如果已登陆，无需用户交互，直接调用接口获取token，否则拉起登录框
     *
     * @param context
     * @param appId
     * @param listener
     */
    public void openLoginActivity(final Context context, final String appId, final LoginResultListener listener) {
        // Stored before the thread starts, so mAppId changes even if the later steps fail.
        this.mAppId = appId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread. If an account is already logged in, GetGioneeTokenTaskV2
                // fetches the token for appId with no UI. Otherwise the login screen is opened on
                // the main thread. Both paths use mContext, not the context argument, for the task
                // and the Handler.
                boolean isLogin = isAccountLogin();
                if (isLogin) {
                    new GetGioneeTokenTaskV2(listener, mContext).execute(appId);
                } else if(!isLogin){
                    new Handler(mContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            // The listener is stored under 222 before the launch, so the code that
                            // handles task 222 can find it once login ends.
                            GioneeAccountBaseListenerMap.put(222, listener);
                            Intent intent = new Intent();
                            intent.putExtra("task", 222);
                            intent.putExtra("LOGIN_GN_ACCOUNT", true);
                            intent.putExtra("app_id", appId);
                            intent.putExtra("info", "toLoginActivity");
                            intent.setClassName("com.obtatec.account",
                                    "com.obtatec.account.activity.LoginActivity");
                            // With an Activity, the screen starts for a result under request code
                            // 222. Without one, it starts in a new task and no result comes back
                            // to the caller.
                            if (!(context instanceof Activity)) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else {
                                ((Activity) context).startActivityForResult(intent,
                                        222);
                            }
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Starts the modify-password action. Unlike the forget-password and modify-phone launchers, a
     * failure here is only logged and no web fallback is tried.
     */
    public void openModifyPasswordView(final Context context) {
        try {
            Intent intent = new Intent("gn.account.MofifyPassword");
            intent.setPackage("com.obtatec.account");
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }catch (Exception e) {
            LogUtil.e(e);
        }
    }


    /**
     * Starts the modify-phone action. On failure it falls back to the same forget-password web
     * page as openForgetPasswordView.
     */
    public void openModifyPhoneNumberView(Context context) {
        try {
            Intent intent = new Intent("gn.account.MofifyPhoneNumber");
            intent.setPackage("com.obtatec.account");
            if(!(context instanceof Activity)){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }catch (Exception e) {
            LogUtil.e(e);
            try {
                GioneeCoreAccount.getInstance().openForgetPasswordWeb(
                        context);
            } catch (Exception e1) {
                LogUtil.e(e1);
            }
        }
    }

    /**
     * 拉起注册界面
     *
     * @param activity
     */
    public void openRegisterActivity(final Activity activity) {
        // Same explicit target as openLoginActivity(Activity), but info="toRegisterActivity" asks
        // the login screen to show registration.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.obtatec.account",
                    "com.obtatec.account.activity.LoginActivity");
            intent.putExtra("info", "toRegisterActivity");
            activity.startActivity(intent);
        }catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Call this api to refresh gvc
     *
     * @param context
     * @param refreshGvcListener
     */
    public void refreshGvc(Context context, RefreshGvcListener refreshGvcListener) {
        // When isOnlySDKForGionee is true the call returns at once, and refreshGvcListener is
        // never called.
        if (isOnlySDKForGionee()) {
            return;
        }
        new RefreshGvcTask(refreshGvcListener, context).execute("");
    }

    /**
     * Installs one receiver for the "com.obtatec.changeMobileSucess" broadcast. Any earlier
     * receiver is unregistered first, so repeated calls leave a single registration. The listener
     * is stored under 104 for that receiver to find. Any exception, such as a null mContext, is
     * logged and no listener is stored.
     */
    public void registeChangeMobileListener(ChangeMobileListener changeMobileListener) {
        try {
            // 注册广播接收者
            if (mGNAccountChangePhoneReceiver == null) {
                mGNAccountChangePhoneReceiver = new GNAccountChangePhoneReceiver();
            } else {
                mContext.unregisterReceiver(mGNAccountChangePhoneReceiver);
                mGNAccountChangePhoneReceiver = new GNAccountChangePhoneReceiver();
            }
            IntentFilter intentFilter = new IntentFilter("com.obtatec.changeMobileSucess");
            mContext.registerReceiver(mGNAccountChangePhoneReceiver, intentFilter);
            GioneeAccountBaseListenerMap.put(104, changeMobileListener);
        }catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 注册广播接收者
     */
    public void registeLoginStatusListener(LoginStatusListener loginStatusListener) {
        // Unlike registeChangeMobileListener, an existing receiver is kept and registered again
        // without being unregistered first. Calls after the first then reuse the same receiver
        // instance, and the newest listener replaces the old one under key 214.
        try {
            if (mGNAccountReceiver == null) {
                mGNAccountReceiver = new GNAccountReceiver();
            }
            IntentFilter intentFilter = new IntentFilter("com.obtatec.account." + "broadcast.loginresult");
            mContext.registerReceiver(mGNAccountReceiver, intentFilter);
            GioneeAccountBaseListenerMap.put(214, loginStatusListener);
        }catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Deprecated
    public void registeLoginSyncListener(LoginStatusListener loginStatusListener, String appId) {
        // 注册广播接收者
        if (mGNAccountReceiver != null) {
            try {
                mContext.unregisterReceiver(mGNAccountReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil.e(e);
            }
        }
        GNAccountReceiver gNAccountReceiver = new GNAccountReceiver();
        mGNAccountReceiver = gNAccountReceiver;
        IntentFilter intentFilter = new IntentFilter("com.obtatec.account." + "broadcast.loginresult");
        mContext.registerReceiver(gNAccountReceiver, intentFilter);
        // Reports the current state at once: if the account app is supported, a logged-in account
        // starts GetGioneeTokenLimitSucessTask for appId, and a logged-out one gets
        // onLoginout(""). If it is not supported, nothing is reported here.
        if (isAmigoAccountSupport(mContext)) {
            if (isTnLogin()) {
                new GetGioneeTokenLimitSucessTask(loginStatusListener, mContext).execute(appId);
            } else {
                loginStatusListener.onLoginout("");
            }
        }
        // The appId and the listener under key 219 are stored after the immediate report, so later
        // login broadcasts go to this listener.
        mListenedAppId = appId;
        GioneeAccountBaseListenerMap.put(219, loginStatusListener);
    }

    /**
     * 安全检查：设备不支持TEE、未开启保护、保护信息为空或读取出错时直接回调VerifyListener.onSucess()；
     * 否则以保护信息中的手机号和uid弹出密码验证（隐藏忘记密码）。
     *
     * @param context        App的context
     * @param verifyListener 验证回调接口监听
     */
    public void securityCheck(final Context context, final VerifyListener verifyListener) {
        // This early exit calls onSucess(null) on the caller's thread. The later outcomes are
        // posted to the main looper from a worker thread.
        if (!isTeeSupport()) {
            LogUtil.w("isTeeSupport false");
            verifyListener.onSucess(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 未开启安全保护
                    if (AntAccTeeUtil.readAntInfo(context).getProtect() == 0) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                verifyListener.onSucess(null);
                            }
                        });
                        return;
                    }
                    // 登录信息为空
                    final AccProtect accProtect = AntAccTeeUtil.readAccInfo(context);
                    // A missing phone or uuid also passes the check. Only when both are present
                    // does a password prompt follow, with request ID 230 and the forget-password
                    // link hidden.
                    if (TextUtils.isEmpty(accProtect.phone) || TextUtils.isEmpty(accProtect.uuid)) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                verifyListener.onSucess(null);
                            }
                        });
                        return;
                    }
                    new Handler(mContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setName(accProtect.phone);
                            loginInfo.setUid(accProtect.uuid);
                            RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
                            requestVerifyVo.setRequestID(230);
                            requestVerifyVo.setHideForgetPassword(true);
                            requestVerifyVo.setLoginInfo(loginInfo);
                            verifyPrivate(context, requestVerifyVo, verifyListener);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(e);
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            verifyListener.onSucess(null);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends an update with empty ContentValues to the account app's fingerPrintStatus URI. The
     * change itself is made by that provider. Failures are printed and logged, never thrown.
     */
    public void setFingerPrintBinded() {

        try {
            Uri uri = Uri.parse("content://com.obtatec.account/fingerPrintStatus");
            mContext.getContentResolver().update(uri, new ContentValues(),
                    null, null);
        }catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("GioneeAccountSDK", e.toString());
        }
    }

    public void setStatusBarColor(int color) {
        mStatusBarColor = color;
    }

    /**
     * 设置上传用户资料的回调监听器
     *
     * @param md
     * @param listener
     */
    public void setUserProfile(final Context context, final String appId, final String uid, final Md md, final SetUserProfileListener listener) {
        // The login checks run on a new thread. Results from the tasks go to listener, and every
        // "not logged in" outcome is posted to the main looper as onError(91021).
        new Thread(new Runnable() {

            @Override
            public void run() {
                mAppId = appId;
                // When the account app is supported, uid is checked with isLogin and the profile
                // is sent by SetUserProfileTask. Otherwise isLocalLogin and
                // LocalSetUserProfileTask are used. The error code is the same in both branches.
                if (isAmigoAccountSupport(context)) {
                    if (isLogin(uid)) {
                        new SetUserProfileTask(listener, mContext, md).execute(appId, uid);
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
                        new LocalSetUserProfileTask(listener, mContext, md).execute(appId, uid);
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
     * 支持Amigo帐号时直接回调onFail；主帐号已登录时回调onSuccess；
     * 否则先用用户中心帐号自动登录，失败或无用户中心帐号时从已安装帐号应用登录。
     *
     * @param appid          app的appid
     * @param resultListener 结果回调
     */
    public void syncAccount(final Context ctx, final String appid, final ResultListener resultListener) {
        // Example trace: account app supported → onFail(null). Not supported and main account
        // logged in → onSuccess(null). Not logged in with a user-centre account →
        // callPhoneAutoLoginTask with its uid and pk. If that fails, or there is no user-centre
        // account, loginAccountFromAPkInstalledAccountSDK gets the original resultListener.
        if (isAmigoAccountSupport(ctx)) {
            resultListener.onFail(null);
            return;
        }
        if (!isMainAccountLogin(ctx)) {
            LoginInfo loginInfo = getUserCenterAccount();
            if (loginInfo != null) {
                callPhoneAutoLoginTask(ctx, appid, loginInfo.getUid(), loginInfo.getPk(), new ResultListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The auto-login's data is dropped; the caller always receives null.
                        resultListener.onSuccess(null);
                    }

                    @Override
                    public void onFail(Object data) {

                        loginAccountFromAPkInstalledAccountSDK(ctx, appid, resultListener);

                    }
                });
            } else {
                loginAccountFromAPkInstalledAccountSDK(ctx, appid, resultListener);
            }
        } else {
            resultListener.onSuccess(null);
        }
    }

    /**
     * 主帐号同步接口：支持Amigo帐号时执行同步任务，否则回调onFail
     *
     * @param context
     */
    public void syncMainAccount(Context context, String appId, ResultListener resultListener) {
        // Catches Error as well as Exception, so even a linkage failure is only logged. In that
        // case resultListener receives no callback.
        try {
            if (isAmigoAccountSupport(context)) {
                new SyncMainAccountTask(resultListener, context).execute(appId);
            } else {
                resultListener.onFail(null);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } catch (Error error) {
            LogUtil.e(error);
        }
    }

    /**
     * If the account-info screen cannot start, a short toast saying the account does not exist is
     * shown instead of an exception.
     */
    public void toAccountInfoActivity(Context context) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.obtatec.account",
                    "com.obtatec.account.activity.AccountInfoActivity");
            intent.putExtra("from", "accountManager");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }catch (Exception e) {
            LogUtil.i("GioneeAccountSDK", "gionee_account exception=" + e.toString());
            Toast.makeText(context, "账号不存在", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * There is no try/catch here, unlike the other launchers, so a failed start, such as a missing
     * target, reaches the caller.
     */
    public void toPersonalActivity(Context context) {
        Intent intent = new Intent("com.obtatec.account.action.TO_PROFILE_VIEW");
        intent.setPackage("com.obtatec.account");
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * When the account app is supported, this launches AssistActivity with task 209 and
     * show_register=true, and the listener waits under key 209. Otherwise it falls through to a
     * plain login(context, appId, resultListener).
     */
    public void toRegisterActicity(Context context, String appId, LoginResultListener resultListener) {
        if (isAmigoAccountSupport(context)) {
            mAppId = appId;
            GioneeAccountBaseListenerMap.put(209, resultListener);
            Intent intent = new Intent(context, AssistActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("task", 209);
            intent.putExtra("app_id", appId);
            intent.putExtra("show_register", true);
            context.startActivity(intent);
        } else {
            login(context, appId, resultListener);
        }
    }

    /**
     * The task gets context, listener and bitmap; its result reaches the caller through listener.
     */
    public void uploadPotrait(final Context context, final Bitmap bitmap, final AmiAccResultListener listener) {
        new UploadPotraitTask(context, listener, bitmap).execute();
    }

    /**
     * 验证账号的原始接口，以请求码103发起验证。
     *
     * @param context        App 的context
     * @param loginInfo      待验证的登录账号信息
     * @param verifyListener 验证回调接口监听
     */
    public void verify(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
        // Always uses request ID 103 and leaves every other RequestVerifyVo option at its default.
        RequestVerifyVo vo = new RequestVerifyVo();
        vo.setRequestID(103);
        vo.setLoginInfo(loginInfo);
        verifyPrivate(context, vo, verifyListener);
    }

    public void verify(Context context, RequestVerifyVo vo, VerifyListener verifyListener) {
        // A caller-set request ID is kept; only a vo without one gets the default 103.
        if (!vo.hasRequestID()) {
            vo.setRequestID(103);
        }
        verifyPrivate(context, vo, verifyListener);
    }

    /**
     * Hands the check to AssistActivity under task 11002, with the listener stored under the same
     * key before the launch.
     */
    public void verifyAntiStolen(Context context, VerifyListener listener) {
        GioneeAccountBaseListenerMap.put(11002, listener);
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("task", 11002);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 为文件保险箱提供的单独的验证接口：隐藏忘记密码，锁屏时也显示验证框。
     */
    public void verifyForSP(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
        // Same request ID as verify, but with the forget-password link hidden and the prompt
        // allowed over the lock screen.
        RequestVerifyVo vo = new RequestVerifyVo();
        vo.setRequestID(103);
        vo.setHideForgetPassword(true);
        vo.setLoginInfo(loginInfo);
        vo.setShowWhenLocked(true);
        verifyPrivate(context, vo, verifyListener);
    }

    public void verifyHide(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
        // Unlike the other verify entry points, this builds no RequestVerifyVo and skips
        // verifyPrivate. It runs VerifyTask directly with the account's uid and pt.
        new VerifyTask(verifyListener, context).execute(loginInfo.getUid(), loginInfo.getPt());
    }

    // Rethrows any throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original throwable is thrown as
        // is. The RuntimeException return type lets a caller write "throw rethrow$(e)".
        throw (T) thrown;
    }
}
