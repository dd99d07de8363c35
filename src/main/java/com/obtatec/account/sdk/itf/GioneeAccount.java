/*
 * Routes every account operation either to the external account package, reached through
 * content-provider queries and activity or broadcast intents, or to the in-process core account
 * object, choosing the route with the package and version checks isAmigoAccountSupport and
 * isAmigoAccountInstalled. Flows that need a screen store their listener in
 * GioneeAccountBaseListenerMap under a numeric request code and then start AssistActivity or an
 * activity of the account package carrying that code. onActivityResult later looks the code up,
 * calls the listener and removes the entry. Blocking reads run on worker threads and post their
 * answers to the main looper, because getUserId, getUsername and isAccountLogin throw on the main
 * thread. getInstance must run first, since it stores the context most methods use, and the static
 * mChannel and the instance field mAppId carry call state from an entry point to the tasks and
 * result handling that follow.
 */
package com.obtatec.account.sdk.itf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.core.NotifycationType;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.listener.BindPhoneListener;
import com.obtatec.account.sdk.itf.listener.ChangeBindedAmigoAccountInfoListener;
import com.obtatec.account.sdk.itf.listener.ChangeMobileListener;
import com.obtatec.account.sdk.itf.listener.CheckListener;
import com.obtatec.account.sdk.itf.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.itf.listener.GioneeTokenListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.LoginStatusListener;
import com.obtatec.account.sdk.itf.listener.RefreshGvcListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.listener.SetUserProfileListener;
import com.obtatec.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.sdk.itf.receiver.GNAccountChangePhoneReceiver;
import com.obtatec.account.sdk.itf.receiver.GNAccountReceiver;
import com.obtatec.account.sdk.itf.task.getinfo.GetBiInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetLoginInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetMainLoginInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetUrTask;
import com.obtatec.account.sdk.itf.task.getinfo.LocalGetUrTask;
import com.obtatec.account.sdk.itf.task.gvc.RefreshGvcTask;
import com.obtatec.account.sdk.itf.task.islogin.IsAccountLoginByAppidTask;
import com.obtatec.account.sdk.itf.task.loginaccount.CallLoginTask;
import com.obtatec.account.sdk.itf.task.loginaccount.SyncMainAccountTask;
import com.obtatec.account.sdk.itf.task.potrait.GetCurrentPortraitTask;
import com.obtatec.account.sdk.itf.task.potrait.LocalGetCurrentPortraitTask;
import com.obtatec.account.sdk.itf.task.potrait.UploadPotraitTask;
import com.obtatec.account.sdk.itf.task.profile.GetUserProfileTask;
import com.obtatec.account.sdk.itf.task.profile.LocalGetUserProfileTask;
import com.obtatec.account.sdk.itf.task.profile.LocalSetUserProfileTask;
import com.obtatec.account.sdk.itf.task.profile.SetUserProfileTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenByUidTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenLimitSucessTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTaskV2;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenForStandaloneTask;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetAppIdTokenByLastLoginedAccountTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetMainAccountGioneeTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetMainAccountGioneeTokenTaskV2;
import com.obtatec.account.sdk.itf.task.verify.VerifyTask;
import com.obtatec.account.sdk.itf.utils.Function;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.utils.LoginAccountFromAPkInstalledAccountSDKUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.Email;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.Md;
import com.obtatec.account.sdk.itf.vo.Phone;
import com.obtatec.account.sdk.itf.vo.request.RequestAuthenticationVo;
import com.obtatec.account.sdk.itf.vo.request.RequestLoginVo;
import com.obtatec.account.sdk.itf.vo.request.RequestLogoutVo;
import com.obtatec.account.sdk.itf.vo.request.RequestVerifyVo;
import com.richie.gioneesotest.AccProtect;
import com.richie.gioneesotest.AntAccTeeUtil;
import com.richie.gioneesotest.AntiStolenProtect;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GioneeAccount {
    public static final String LOGIN_ACTIVITY_ACTION = "com.obtatec.account.loginactivity";
    public static final String LOGIN_GN_ACCOUNT = "LOGIN_GN_ACCOUNT";
    public static final String ALLOW_NEW_ACCOUNT_LOGIN = "allow_new_account_login";
    public static final String SHOW_REGISTER = "show_register";
    /**
     * Starts true and is set to false only by inite. While it is true, isAmigoAccountSupport
     * accepts any installed version of the account package, and refreshGvc returns without
     * starting its task or calling its listener.
     */
    public static boolean mIsOnlyForGionee = true;
    /**
     * Overwritten by every getInstance call with whatever context is passed. Most instance methods
     * use it for content resolver queries and main-looper handlers, so getInstance must have run
     * before them. isFirstInit treats its null state as the first call.
     */
    public static Context mContext;
    /**
     * The one shared instance. Instance fields such as mAppId and the receivers are therefore
     * shared by every caller of getInstance, and a later call overwrites what an earlier flow
     * stored.
     */
    private static final GioneeAccount mInstance = new GioneeAccount();

    /**
     * These three provider URIs are also written as string literals in the query methods below, so
     * a change here does not reach those methods unless the literals change with it.
     */
    private static final String GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI = "content://com.obtatec.account/fingerPrintStatus";
    private static final String GIONEE_ACCOUTN_GET_UR_INFO_URI = "content://com.obtatec.account/getUrInfo";
    private static final String GIONEE_ANTISTOLEN_STATUES_URI = "content://com.obtatec.anti.stolen/antiStolenStatus";

    private static final String NOTIFYCATION_TYPE = "notifycation_type";


    public static final String GSP_ACCOUTN_PACKAGE_NAME = "com.obtatec.gsp";
    /**
     * Only buildVerifyIntent uses this constant. The other methods name the same package through
     * the literal "com.obtatec.account".
     */
    public static final String GIONEE_ACCOUTN_PACKAGE_NAME = "com.obtatec.account";

    public static final String HOST = "host";

    private static final String GAMEHALL_APP_ID = "YOUR_GAMEHALL_APP_ID";
    private static final String GAMEHALL_APP_ID_TEST = "YOUR_GAMEHALL_APP_ID_TEST";

    /**
     * Request codes serve three purposes at once: the value of the TASK extra, the key in
     * GioneeAccountBaseListenerMap and the requestCode switched on in onActivityResult. Most
     * methods write them as literals (101, 102, 209 and so on), so a renumbering has to follow the
     * literals too.
     */
    public static final int BIND_MOBILE = 101;
    public static final int VERIFY = 103;


    /**
     * buildVerifyIntent sends this request ID, and only this one, to the anti-stolen package's
     * AssistActivity action when no local assist activity is wanted.
     */
    public static final int ANTISTOLEN_VERIFY = 11002;
    public static final int GET_TOKEN = 105;

    public static final int BIND_MOBILE_AQMM = 212;


    public static final int START_LOGIN = 102;
    public static final int START_LOGIN2 = 108;
    public static final int START_LOGIN_FP = 106;
    public static final int BIND_MOBILE_FP = 107;
    public static final int START_LOGIN_AMIGO_ACCOUNT_APK = 228;
    public static final int VERIFY_SECRET = 230;
    public static final int LOGIN_OUT = 7;

    public static final String ACCOUNT_APPID = "account_appid";
    public static final String ACCOUNT = "account";
    public static final String INFO = "info";
    public static final String CHANNEL = "channel";

    public static final String APPID = "app_id";

    public static final String PK = "pk";
    public static final String UID = "user_id";
    public static final String USER_NAME = "ul_pri_displayname";

    public static String mListenedAppId = "";

    public static final String FLAG_HIDE_FORGET_PASSWORD = "flag_hide_forget_password";
    public static final String FLAG_SHOW_WHEN_LOCKED = "flag_show_when_locked";

    public static final String FLAG_SHOW_FULL_SCREEN = "flag_show_full_screen";
    public static final String FLAG_FINISH_WHEN_BACKGROUD = "flag_finish_when_backgroud";

    /**
     * Holds at most one pending listener per request code. A put under a code that is already
     * present replaces the earlier listener, so of two overlapping flows on the same code only the
     * later listener is ever called. onActivityResult reads the entry for the returned code and
     * removes it once handled. It is a plain HashMap with no synchronization.
     */
    public static HashMap<Integer, GioneeAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, GioneeAccountBaseListener>();

    public static final String EXTRA_INFO = "extra_info";
    /**
     * TASK and APPID have the same values as the literal "task" and "app_id" extras that most
     * methods write. Every intent to AssistActivity carries its request code under TASK.
     */
    public static final String TASK = "task";

    public static final String PLAYER_ID = "pid";
    public static final String TN = "tn";
    // TN可否编辑
    public static final String TN_EDITERABLE = "tn_editerable";
    /**
     * Same string as the "u" bundle key in the logout methods and the "u" JSON field that
     * getUserMainInfo reads.
     */
    private static final String U = "u";
    // 角色名称
    public static final String PLAYER_NICKNAME = "player_nickname";
    public static final int SET_USER_PROFILE = 204;

    public static final int LOGIN_GUP = 205;
    public static final int LOGIN_SUP = 206;

    public static final int GET_USER_PROFILE = 201;

    public static final int BIND_MOBILE_GUP = 202;
    public static final int BIND_MOBILE_SUP = 203;
    public static final int BIND_MOBILE_GT = 208;

    public static final int START_LOGIN_AQMM = 211;

    public static final int GET_TOKEN_AUTHORIZATION_UNLOGIN = 209;

    public static final int GET_TOKEN_AUTHORIZATION_LOGIN = 210;
    public static final int GET_TOKEN_AUTHORIZATION_LOGIN_LOCAL = 215;


    public static final int GET_TOKEN_AUTHORIZATION_MAIN_UNLOGIN = 223;

    public static final int LOCAL_AUTHORIZATION = 221;
    public static final int LOCAL_AUTHORIZATION_LOGINING = 225;
    public static final int LOCAL_AUTHORIZATION_MAIN_LOGINING = 229;
    
    
    public static final int GET_TOKEN_AUTHORIZATION_LOGINING = 226;


    public static final int GET_LOGIN_STATUS_LISTENER = 227;

    public static final int LOGIN_RECEIVER = 214;

    public static final int GSP_LOGIN_OUT = 216;
    public static final int CALL_LOGOUT = 224;
    public static final int OPEN_CHANGE_ACCOUNT_ACTIVITY = 217;


    /**
     * Has the same value as START_LOGIN. It travels in the TASK_INFO extra rather than as a map
     * key, so the two do not meet in GioneeAccountBaseListenerMap.
     */
    public static final int BIND_FOR_CHANGE_ACCOUNT = 102;


    public static final int GET_TOKEN_LOGIN_RESULT = 218;


    public static final int LOGOUT_PLAYER_ACCOUNT = 220;

    public static final int CHANGE_MOBILE_RECEIVER = 104;

    // 主账户登录返回状态
    public static final int GET_TOKEN_LOGIN_MAIN_RESULT = 222;


    // 已登录的账户中获取token
    public static final int GET_LOGINED_TOKEN_LISTENER = 219;

    /**
     * onActivityResult accepts this result code as success, just like RESULT_OK, for the bind and
     * login groups 101, 102, 106, 107, 202, 203, 205, 206, 208, 211, 212 and 228.
     */
    public static final int BIND_MOBILE_SUCCESS = 411;

    // 渠道id
    private static final int SUPPORT_CHANNEL = 2004000136;
    // 版本号
    private static final int SUPPORT_VERSION_CODE = 2003010900;

    /**
     * For request 105, onActivityResult passes this result code unchanged to the listener's
     * onError instead of fetching a token.
     */
    public static final int ERROR_VERSION_NOT_SUPPORT = 5001;
    
    
    /**
     * hasGvcLoginInterface compares versionCode against this same number, written there as a
     * literal.
     */
    private static final int SUPPORT_GVC_LOGIN = 2004000038;

    public static final String IS_SHOWREGISTER = "isShowRegister";
    public static final String IS_SHOW_SNSLOGIN = "isShowSNSLogin";
    
    public static final String IS_NEED_GET_TOKEN = "getToken";

    // 判断成功
    private static final int Success = -1;

    // AuthenticationActivity Activity xmlname
    private static final String AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthenticationActivity";
    public static final String SDK_ACCOUNT_AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthorizationActivityNew";

    public static final String SDK_AUTHENTICATE_ACTIVITY_NAME = ".sdk.core.activity.SDKAuthorizationActivity";
    public static final String SDK_LOGIN_ACTIVITY_NAME = ".sdk.core.activity.SDKLoginingActivity";

    // LoginActivity Activity xmlname
    public static final String LOGIN_ACTIVITY_NAME = ".activity.LoginActivity";
    private static final String BUSSINESSACTIVITY_ACTIVITY_NAME = ".activity.BussinessActivity";

    // LoginingActivity Activity xmlname
    public static final String LOGINING_ACTIVITY_NAME = ".activity.LoginingActivity";

    // 判断验证中各种状态flag
    // 成功
    public static final int Authentication_SUCCESS = 2;

    /**
     * Default code of the ErrorInfo that onActivityResult builds for a failed login result.
     * hasError treats an "r" extra equal to this value as no error, so the listener then receives
     * onCancel rather than onError.
     */
    public static final int LOGIN_CANCEL_ERROR = 91008;

    // 失败
    public static final int Authentication_FAIL = 3;

    // 关闭
    public static final int Authentication_CANCEL = 4;

    // 跳转前去登录activity
    private static final String TO_LOGIN_ACTIVITY = "toLoginActivity";

    // 跳转前去注册activity
    private static final String TO_REGISTER_ACTIVITY = "toRegisterActivity";

    private static final String TASK_ID = "task_id";

    public static final String TASK_INFO = "task_info";

    /**
     * The query helpers pass the literal "GioneeAccountSDK", equal to this tag, to LogUtil.
     */
    private static final String TAG = "GioneeAccountSDK";

    // 指纹状态列名
    protected static final String SUPPORT_FINGER_PRINCE_V2 = "SUPPORT_FINGER_PRINCE_V2";
    // 单机模式
    protected static final String SUPPORT_STANDALONE = "SUPPORT_STANDALONE";
    // 上传头像
    protected static final String SUPPORT_UPLOAD_POTRAIT = "SUPPORT_UPLOAD_POTRAIT";
    // 支持getur
    protected static final String SUPPORT_GET_UR = "SUPPORT_GET_UR";
    /**
     * Column names read from the account status cursor. getUserCenterAccount and the other readers
     * use matching literals.
     */
    protected static final String ACCOUNT_COLUMN_USERID = "userid";
    protected static final String ACCOUNT_COLUMN_USERNAME = "username";
    protected static final String ACCOUNT_COLUMN_ENCRYPEDPK = "encrypedpk";

    /**
     * getSDKVersion builds its ComponentName from the same class name written as a literal, and
     * reads the "version" meta-data from that component.
     */
    protected static final String COM_GIONEE_ACCOUNT_SDK_ACTIVITY_ASSIST_ACTIVITY = "com.obtatec.account.sdk.activity.AssistActivity";

    // 判断版本号
    protected static final String SDK_VERSION = "version";
    /**
     * Column compared against "login" by isAmigoAccountApkLogin and
     * isAmigoAccountApkLoginValidation.
     */
    protected static final String ACCOUNT_COLUMN_STATUS = "status";
    private static final String GIONEE_ACCOUTN_STATUES_URI = "content://com.obtatec.account/accountStatus";
    private static final String GIONEE_ACCOUTN_STATUES_BY_UID_URI = "content://com.obtatec.account/accountStatusByUid";

    private static final int LOGIN = 1;
    private static final int AUTO_LOGIN = 2;
    private static final int FP_BINDED = 1;

    private static final String PT = "pt";
    // 渠道
    private static String mChannel = "";
    
    /**
     * Same value as BIND_MOBILE, so a verify started under this ID would share the 101 map slot
     * with any pending bind-phone listener.
     */
    public static final int VERIFY_FOR_CHANGE_ACCOUNT = 101;
    
    /**
     * The appid most recent entry point stored. onActivityResult reads it to fetch a token after
     * the 101-group login result, request 105 and requests 222, 223 and 229. A second call that
     * arrives before the first flow returns replaces it.
     */
    private String mAppId;

    public static final String CHANG_ACCOUNT_ACTIVITY_NAME_NEW = ".activity.AccountChangeActivity";
    public static final String SDK_CHANG_ACCOUNT_ACTIVITY_NAME_NEW = ".sdk.core.activity.SDKAccountChangeActivity";


    /**
     * True selects the first appid in getGameHallAppid. setEnv is the only writer.
     */
    private static Boolean PRO_ENV = true;

    protected Object mLock = new Object();

    /**
     * Stays 0 until setStatusBarColor stores a colour.
     */
    public static int mStatusBarColor = 0;

    /**
     * Null means the real PackageManager lookup decides. Once setAmigoAccountAPKInstalled has
     * given it a value, isAmigoAccountSupport and isAmigoAccountInstalled return that value
     * without a package lookup, and that method's primitive parameter cannot set it back to null.
     */
    public static Boolean mTestIsAccountApkInstalled = null;

    protected GNAccountInterface mGNAccountInterface;

    /**
     * Receiver for the login-result broadcast, registered on mContext. registeLoginSyncListener
     * unregisters and replaces it, while registeLoginStatusListener keeps an existing one.
     */
    protected GNAccountReceiver mGNAccountReceiver;

    /**
     * Receiver for the change-mobile broadcast. registeChangeMobileListener unregisters an
     * existing one before creating and registering a new one.
     */
    protected GNAccountChangePhoneReceiver mGNAccountChangePhoneReceiver;


    protected GioneeAccount() {
    }

    /**
     * Returns the static channel that the V2 token paths pass on. Several entry points overwrite
     * it: authentication, the four-argument authenticationV2 and one authenticationGameHall reset
     * it to an empty string, while authenticationForStandalone and the other
     * authenticationGameHall store their argument. Whichever ran last decides the value later
     * token tasks see.
     */
    public static String getChannelId() {
        return mChannel;
    }

    /**
     * isFirstInit is checked before mContext is assigned, so the log environment setup thread
     * starts only for the very first call. Every call then replaces mContext, so the most recently
     * passed context is the one the instance methods use.
     */
    public static GioneeAccount getInstance(Context context) {
        if (isFirstInit()) {
            initLogServerEnviroment(context);
        }
        GioneeAccount.mContext = context;
        return mInstance;
    }

    /**
     * Authorization through the account package. A worker thread does the blocking isAccountLogin
     * and isTnLogin reads, which throw on the main thread, and each outcome posts its step to
     * mContext's main looper. Logged in with a tn continues in toLoginingActivity. Logged in
     * without a tn first binds a phone under code 101 and then retries. Logged out starts task 209
     * carrying the appid.
     */
    private void accountAuthorization(final Context context, final String appId, final LoginResultListener listener,
            final boolean showLoginingLayout) {
        mAppId = appId;
        new Thread(new Runnable() {
            public void run() {
                if (isAccountLogin()) {
                    if (isTnLogin()) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                toLoginingActivity(context, appId, listener, showLoginingLayout);
                            }
                        });
                    } else {
                        // 先绑定手机号，成功后再重新验证
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                intent.putExtra(TASK, BIND_MOBILE);
                                // A context that is not an Activity cannot start an activity
                                // without FLAG_ACTIVITY_NEW_TASK. The same check recurs before
                                // most startActivity calls in this class.
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                // The 101 listener is stored after startActivity, but both steps
                                // run in this one main-looper task, so a result delivered later on
                                // the main looper still finds it.
                                GioneeAccountBaseListenerMap.put(BIND_MOBILE, new BindPhoneListener() {

                                    @Override
                                    public void onCancel(Object callBackInfo) {
                                        listener.onCancel(null);
                                    }

                                    @Override
                                    public void onSucess(Object callBackInfo) {
                                        // The retry passes false for the layout flag, so after a
                                        // successful bind the token is fetched without the
                                        // logining layout even when the first call asked for it.
                                        authentication(context, appId, listener, false);
                                    }
                                });
                            }
                        });
                    }
                } else {
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Stored under 209 before the activity starts. The 209 case in
                            // onActivityResult hands this listener the returned accountStatus
                            // string or an ErrorInfo.
                            GioneeAccountBaseListenerMap.put(GET_TOKEN_AUTHORIZATION_UNLOGIN, listener);
                            Intent intent = new Intent(context, AssistActivity.class);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra(TASK, GET_TOKEN_AUTHORIZATION_UNLOGIN);
                            intent.putExtra(APPID, appId);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Packs the request into extras: the JSON from buildLoginInfo under ACCOUNT, the request ID
     * under TASK, and four display flags. The target depends on isNoAssistActivity. When it is
     * true, ANTISTOLEN_VERIFY (11002) goes to the anti-stolen package by action and every other ID
     * goes to AuthenticationActivity of the account package. When it is false, the intent targets
     * the local AssistActivity.
     */
    private Intent buildVerifyIntent(Context context, RequestVerifyVo requestVo, JSONObject jsonObject) {
        Intent intent = new Intent();
        intent.putExtra(ACCOUNT, jsonObject.toString());
        intent.putExtra(TASK, requestVo.getRequestID());
        // 是否灭屏下显示
        intent.putExtra(FLAG_SHOW_WHEN_LOCKED, requestVo.isShowWhenLocked());
        // 是否隐藏找回密码功能
        intent.putExtra(FLAG_HIDE_FORGET_PASSWORD, requestVo.isHideForgetPassword());

        intent.putExtra(FLAG_SHOW_FULL_SCREEN, requestVo.isFullScreen());
        intent.putExtra(FLAG_FINISH_WHEN_BACKGROUD, requestVo.isFinishWhenBackgroud());

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (requestVo.isNoAssistActivity()) {
            if (requestVo.getRequestID() == ANTISTOLEN_VERIFY) {
                intent.setAction("com.obtatec.anti.stolen.AssistActivity");
                intent.setPackage("com.obtatec.anti.stolen");
            } else {
                intent.setClassName(GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME,
                        "com.obtatec.account.activity.AuthenticationActivity");
            }
        } else {
            intent.setClass(context, AssistActivity.class);
        }
        return intent;
    }

    /**
     * Returns an empty JSON object when requestVo or its LoginInfo is null, and otherwise an
     * object holding the UID and USER_NAME keys. A JSONException is logged, and the object keeps
     * whatever keys were put before the failure.
     */
    private JSONObject buildLoginInfo(RequestVerifyVo requestVo) {
        JSONObject jsonObject = new JSONObject();
        if (requestVo != null && requestVo.getLoginInfo() != null) {
            try {
                jsonObject.put(UID, requestVo.getLoginInfo().getUid());
                jsonObject.put(USER_NAME, requestVo.getLoginInfo().getName());
            } catch (JSONException e) {
                LogUtil.e(e);
            }
        }
        return jsonObject;
    }

    /**
     * Reports the main account without an appid. With the account package supported,
     * getAmigoAccountInfo supplies a Phone or an Email. Otherwise, a logged-in local core answers
     * at once on the caller's thread with a Phone built from getMainAccountTn and
     * getMainAccountUserId. A logged-out core starts task 222 and waits for the result.
     */
    private void getMainAccountInfo(final Context context, final LoginResultListener listener) {
        if (isAmigoAccountSupport(context)) {
            getAmigoAccountInfo(context, new GetAmigoAccountInfoListener() {

                @Override
                public void onCancel(Object callBackInfo) {
                    listener.onCancel(callBackInfo);
                }

                @Override
                public void onComplete(Object callBackInfo) {
                    listener.onSucess(callBackInfo);
                }
            });
        } else {
            if (isLocalAccountLogin()) {
                Phone phone = new Phone();
                phone.setName(getMainAccountTn(context));
                phone.setUid(getMainAccountUserId(context));
                listener.onSucess(phone);
            } else {
                Intent intent = new Intent(context, AssistActivity.class);
                intent.putExtra(TASK, GET_TOKEN_LOGIN_MAIN_RESULT);
                // setFlags replaces any flags rather than adding to them, and it sets NEW_TASK
                // here even when context is an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // The listener is stored under the same 222 that the intent carries. The 222 case
                // in onActivityResult then either fetches a token for mAppId or passes on the
                // parsed login info.
                GioneeAccountBaseListenerMap.put(GET_TOKEN_LOGIN_MAIN_RESULT, listener);
            }
        }
    }

    private String getAccountStatusByUidUri() {
        return GIONEE_ACCOUTN_STATUES_BY_UID_URI;
    }

    private String getAccountStatusUri() {
        return GIONEE_ACCOUTN_STATUES_URI;
    }

    /**
     * Token without any login screen. With the account package supported and its
     * SUPPORT_STANDALONE meta-data true, the V2 check runs against targetAppid. With the package
     * supported but that key absent, it falls back to authenticationHideLogin for currntAppid.
     * Otherwise the in-process core answers from its last logged-in account.
     */
    private void authenticationHideLoginLayoutV2(final Context context, final String targetAppid, final String currntAppid,
            final LoginResultListener listener, final boolean isFullScreen) {
        if (isAmigoAccountSupport(context)) {
            if (isSupportAuthenticationV2(context)) {
                LogUtil.i("accountAuthorizationHideLoginV2");
                accountAuthorizationHideLoginV2(context, targetAppid, currntAppid, listener, false);
            } else {
                LogUtil.i("不支持V2版本,用旧的接口");
                authenticationHideLogin(context, currntAppid, listener);
            }
        } else {
            LogUtil.i("localAuthorizationHideLoginLayoutV2");
            localAuthorizationHideLoginLayoutV2(context, currntAppid, listener, false);
        }
    }

    /**
     * Asks whether targetAppid is logged in. If so, the standalone token task runs at once. If
     * not, a worker thread checks the account itself, takes the same token path when it is logged
     * in with a tn, and otherwise posts onError(91021). A failed check reports 91019. No branch
     * starts a screen.
     */
    private void accountAuthorizationHideLoginV2(final Context context, final String targetAppid, final String currntAppid,
            final LoginResultListener listener, final boolean isFullScreen) {
        mAppId = currntAppid;
        isAccountLoginByAppid(context, targetAppid, new IsLoginedListener() {

            public void onLogin() {
                LogUtil.i("onLogin--->toLoginingActivityHideLoginV2");
                toLoginingActivityHideLoginV2(context, targetAppid, currntAppid, listener);
            }

            public void onUnLogin() {
                new Thread(new Runnable() {
                    public void run() {
                        if (isAccountLogin() && isTnLogin()) {
                            new Handler(mContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.i("TnLogin--->toLoginingActivityHideLoginV2");
                                    toLoginingActivityHideLoginV2(context, targetAppid, currntAppid, listener);
                                }
                            });
                        } else {
                            new Handler(mContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.i("onError=unlogin");
                                    listener.onError(91021);
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            public void onError(Object errorDetails) {
                LogUtil.i("onError--->ResponseCode.CONNECT_ERROR");
                listener.onError(91019);
            }
        });
    }

    /**
     * Same targetAppid check as the hide-login variant, but a logged-out appid continues in
     * whenAccountAppidUnloginAuthorizationV2, which may start bind-phone or login screens.
     * isFullScreen is passed on as the logining-layout flag.
     */
    private void accountAuthorizationV2(final Context context, final String targetAppid, final String currntAppid,
            final LoginResultListener listener, final boolean isFullScreen) {
        mAppId = currntAppid;
        isAccountLoginByAppid(context, targetAppid, new IsLoginedListener() {

            public void onLogin() {
                LogUtil.i("onLogin--->toLoginingActivityV2");
                toLoginingActivityV2(context, targetAppid, currntAppid, listener, isFullScreen);
            }

            public void onUnLogin() {
                LogUtil.i("onUnLogin--->whenAccountAppidUnloginAuthorizationV2");
                whenAccountAppidUnloginAuthorizationV2(context, targetAppid, currntAppid, listener, isFullScreen);
            }

            @Override
            public void onError(Object errorDetails) {
                LogUtil.i("onError--->91019");
                listener.onError(91019);
            }
        });
    }
    

    /**
     * Starts AssistActivity with task 228, allows a new account to log in and tags TASK_INFO with
     * BIND_FOR_CHANGE_ACCOUNT. The listener is stored under 228 only after startActivity returns,
     * so when starting throws, the catch reports onCancel and the map keeps nothing for this call.
     */
    private void getNewAmigoAccountInfoForChangeAccount(final Context context, final GetAmigoAccountInfoListener listener) {
        try {
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra(TASK, START_LOGIN_AMIGO_ACCOUNT_APK);
            intent.putExtra(ALLOW_NEW_ACCOUNT_LOGIN, true);
            intent.putExtra(TASK_INFO, BIND_FOR_CHANGE_ACCOUNT);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            GioneeAccountBaseListenerMap.put(START_LOGIN_AMIGO_ACCOUNT_APK, listener);
        } catch (Exception e) {
            listener.onCancel(e);
        }
    }


    /**
     * 初始化设置
     */
    public static void inite(Context ctx){
        // Uses the application context when there is one and falls back to the passed context when
        // getApplicationContext returns null.
        Context actx = ctx.getApplicationContext();
        if(actx != null){
            ctx = actx;
        }

        // Cleared before the support check. From here on, isAmigoAccountSupport depends only on
        // the account package's versionCode or the test override, so an old installed package now
        // leads to the in-process core.
        mIsOnlyForGionee = false;
        if(isAmigoAccountSupport(ctx)){
            GNAccountSDKApplication.getInstance().initInstance(ctx);
        }else{
            GioneeCoreAccount.getInstance().inite(ctx);
        }
    }

    private static boolean isFirstInit() {
        return mContext == null;
    }

    /**
     * 初始化日志收集系统
     */
    private static void initLogServerEnviroment(final Context ctx){
        // Log server setup runs on its own thread, so getInstance returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.initServerEnviroment(ctx);
            }
        }).start();
    }

    /**
     * TEE 仅在 API 23 以上视为支持
     */
    private boolean isTeeSupport() {
        int currentapiVersion=Build.VERSION.SDK_INT; 

        if(currentapiVersion > 23){
            return true;
        }
        return false;
    }


    //------------->工具类
    private boolean isLocalLogin(String uid) {
        // A null uid is never treated as logged in. Otherwise it compares uid with the core's
        // current user id, and a null core id makes the equals false.
        if( uid == null ){
            return false;
        }

        return uid.equals(getUserIdFromAccountSDK());
    }

    /**
     * Reads the first row of the account status provider and returns true when its status column
     * is "login". Otherwise it closes the cursor and asks isAmigoAccountApkLoginValidation, which
     * runs the same query again. A null cursor or an empty result throws inside the try and gives
     * false.
     */
    private boolean isAmigoAccountApkLogin() {
        Cursor cursor = null;
        boolean status = false;
        try{
            String accountInfoUri = getAccountStatusUri();
            Uri uriMsg = Uri.parse(accountInfoUri);
            cursor = mContext.getContentResolver().query(uriMsg, null, null, null, null);
            cursor.moveToFirst();
            status = "login".equals(cursor.getString(cursor.getColumnIndex("status")));
            if (!status) {
                // Closed and nulled before the second query so that the finally block does not
                // close the same cursor again.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                status = isAmigoAccountApkLoginValidation();
            }
        }catch (Exception e) {
            LogUtil.e("GioneeAccountSDK", e.toString());
            status = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Runs the core's per-appid check on a new thread and posts the answer to ctx's main looper,
     * so the listener is called on the main thread. This path calls only onLogin or onUnLogin,
     * never onError.
     */
    private void isLogin(final Context ctx, final String appid, final IsLoginedListener isLoginedListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean isLogin = GioneeCoreAccount.getInstance().isAccountLoginByAppid(appid);
                // 回到主线程通知监听者
                new Handler(ctx.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(isLogin){
                            isLoginedListener.onLogin();
                        }else{
                            isLoginedListener.onUnLogin();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * True only when the by-uid provider row holds JSON with a "u" field. For example, a row value
     * of {"tn":"x"} yields an entity whose u is null, so the result is false. A null uid skips the
     * query.
     */
    private boolean isLogin(String uid) {
        boolean isLogin = false;
        if(uid != null){
            AccountInfoMainRowEntity accountInfo = getUserMainInfo(uid);
            if(accountInfo != null && accountInfo.getU() != null){
                isLogin = true;
            }
        }

        return isLogin;
    }

    /**
     * An empty or null core user id counts as logged out here.
     */
    private boolean isLocalAccountLogin() {
        return !TextUtils.isEmpty(getUserIdFromAccountSDK());
    }

    /**
     * True for a null or empty name or for the caller's own package. Callers read false as
     * "packageName names another app", whose embedded SDK they then query when getSDKVersion finds
     * a version in it.
     */
    public static boolean isNullOrSamePackageName(Context ctx, String pkgName) {
        return TextUtils.isEmpty(pkgName) || ctx.getPackageName().equals(pkgName);
    }

    /**
     * Reflects mIsOnlyForGionee, which stays true until inite runs.
     */
    private static boolean isOnlySDKForGionee() {
        return mIsOnlyForGionee;
    }

    /**
     * Returns true only when an "r" extra exists and differs from 91008. For example, "r"=91019
     * gives true and onError, while "r"=91008, a missing "r" or a null intent gives false and
     * onCancel.
     */
    private boolean hasError(Intent intent) {
        return intent != null && intent.hasExtra("r") && intent.getIntExtra("r", 91008) != 91008;
    }

    //<-------------工具类

    public static boolean isSupportLogout(Context context) {
        // Starts as true, so a missing account package reports support. An installed package
        // supports it only with a versionCode above 2003010900; that exact value gives false.
        boolean isSupport = true;
        try{

            PackageManager pk = context.getPackageManager();
            PackageInfo pi = pk.getPackageInfo("com.obtatec.account", 0);

            int version = pi.versionCode;
            LogUtil.i("com.obtatec.account ,versionCode="+version);

            if(version > 2003010900){
                isSupport = true;
            }else{
                isSupport = false;
            }
        }catch(Exception e){
            LogUtil.i("没有Amigo账号");
        }
        return isSupport;
    }

    /**
     * Performs the same status query as isAmigoAccountApkLogin and returns its answer directly,
     * with false for a null cursor, an empty result or any other exception.
     */
    private boolean isAmigoAccountApkLoginValidation() {
        Cursor cursor = null;
        boolean status = false;
        try{
            String accountInfoUri = getAccountStatusUri();
            Uri uriMsg = Uri.parse(accountInfoUri);
            cursor = mContext.getContentResolver().query(uriMsg, null, null, null, null);
            cursor.moveToFirst();
            status = "login".equals(cursor.getString(cursor.getColumnIndex("status")));
            if(status){
                return true;
            }else{
                return false;
            }
        }catch (Exception e) {
            LogUtil.e("GioneeAccountSDK", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 从amigo账号获取用户名
     * @return 用户名
     */
    private String getTnFromAmigoAccountApk() {
        // Returns null both for an empty username and for a failed query, so callers cannot tell
        // the two apart.
        Cursor cursor = null;
        String tn = null;

        try{
            String accountInfoUri = getAccountStatusUri();
            Uri uriMsg = Uri.parse(accountInfoUri);
            cursor = mContext.getContentResolver().query(uriMsg, null, null,
                    null, null);
            cursor.moveToFirst();
            tn = cursor.getString(cursor.getColumnIndex("username"));
            if(TextUtils.isEmpty(tn)){
                return null;
            }else{
                return tn;
            }
        }catch(Exception e){
            e.printStackTrace();
            LogUtil.i("GioneeAccountSDK", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return null;
    }

    /**
     * 从sdk账号获取用户名
     * @return 用户名
     */
    private String getTnFromAccountSdk() {
        // The core's username, with no thread or installation check of its own.
        String tn = GioneeCoreAccount.getInstance().getUsername();
        return tn;
    }

    /**
     * The argument travels as the selection string of the by-uid URI, and callers pass a uid. The
     * row's "value" column is parsed as JSON, and the u, e and tn fields are copied when present.
     * An empty value or any failure returns null.
     */
    private AccountInfoMainRowEntity getUserMainInfo(String username) {
        Cursor cursor = null;
        AccountInfoMainRowEntity accountInfoEntity = null;

        try{
            String accountInfoUri = getAccountStatusByUidUri();
            Uri uriMsg = Uri.parse(accountInfoUri);
            cursor = mContext.getContentResolver().query(uriMsg, null, username,
                    null, null);
            cursor.moveToFirst();
            String values = cursor.getString(cursor.getColumnIndex("value"));
            if(TextUtils.isEmpty(values)){
                return null;
            }
            accountInfoEntity = new AccountInfoMainRowEntity();
            JSONObject valueJson = new JSONObject(values);
            if(valueJson.has("u")){
                accountInfoEntity.setU(valueJson.getString("u"));
            }
            if(valueJson.has("e")){
                accountInfoEntity.setE(valueJson.getString("e"));
            }
            if(valueJson.has("tn")){
                accountInfoEntity.setTn(valueJson.getString("tn"));
            }
        }catch(Exception e){
            e.printStackTrace();
            LogUtil.i("GioneeAccountSDK", e.toString());
            accountInfoEntity = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return accountInfoEntity;
    }

    /**
     * The core's current user id, which may be null or empty when nobody is logged in locally.
     */
    private String getUserIdFromAccountSDK() {
        String uid = GioneeCoreAccount.getInstance().getUserId();
        return uid;
    }

    /**
     * Same status query as the other readers, returning the userid column or null when it is empty
     * or the query fails.
     */
    private String getUserIdFromAmigoAccountApk() {
        Cursor cursor = null;
        String uid = null;

        try{
            String accountInfoUri = getAccountStatusUri();
            Uri uriMsg = Uri.parse(accountInfoUri);
            cursor = mContext.getContentResolver().query(uriMsg, null, null,
                    null, null);
            cursor.moveToFirst();
            uid = cursor.getString(cursor.getColumnIndex("userid"));
            if(TextUtils.isEmpty(uid)){
                return null;
            }else{
                return uid;
            }
        }catch(Exception e){
            e.printStackTrace();
            LogUtil.i("GioneeAccountSDK", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return null;
    }

    /**
     * The uid is always copied from the row, but the name comes from username first and emailname
     * second. When both are empty the method returns null, even though a uid was read. For
     * example, username "" and emailname "a@b" give a LoginInfo named "a@b".
     */
    private LoginInfo getPhoneOrEmailLoginInfo() {
        Cursor cursor = null;
        LoginInfo loginInfo = new LoginInfo();
        try{
            String accountInfoUri = getAccountStatusUri();
            Uri uriMsg = Uri.parse(accountInfoUri);
            cursor = mContext.getContentResolver().query(uriMsg, null, null,
                    null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex("username"));
            String emailname = cursor.getString(cursor.getColumnIndex("emailname"));
            loginInfo.setUid(cursor.getString(cursor.getColumnIndex("userid")));
            if(!TextUtils.isEmpty(username)){
                loginInfo.setName(username);
                return loginInfo;
            } else if(!TextUtils.isEmpty(emailname)){
                loginInfo.setName(emailname);
                return loginInfo;
            }
        }catch(Exception e){
            e.printStackTrace();
            LogUtil.i("GioneeAccountSDK", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return null;
    }

    /**
     * Builds a LoginInfo only when both userid and encrypedpk are non-empty, while the name may
     * still be empty. syncAccount passes the uid and pk it returns to callPhoneAutoLoginTask.
     */
    private LoginInfo getUserCenterAccount() {
        Cursor cursor = null;
        LoginInfo loginInfo = new LoginInfo();
        try{
            String accountInfoUri = getAccountStatusUri();
            Uri uriMsg = Uri.parse(accountInfoUri);
            cursor = mContext.getContentResolver().query(uriMsg, null, null,
                    null, null);
            if (cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String token = cursor.getString(cursor.getColumnIndex("encrypedpk"));
                if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)){
                    loginInfo.setName(username);
                    loginInfo.setUid(userId);
                    loginInfo.setPk(token);
                    return loginInfo;
                } else {
                    return null;
                }
            }
        }catch(Exception e){
            LogUtil.e(e);
            // Like the sibling readers, a failure returns null.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * The ur and gv columns are stored as strings and parsed as int. A non-numeric or missing
     * value throws NumberFormatException, which is caught and gives null.
     */
    private LoginInfo getUrInfoFromAccountApk() {
        Cursor cursor = null;
        LoginInfo loginInfo = new LoginInfo();
        try{
            Uri uriMsg = Uri.parse("content://com.obtatec.account/getUrInfo");
            cursor = mContext.getContentResolver().query(uriMsg, null, null,
                    null, null);
            cursor.moveToFirst();
            int ur = Integer.parseInt(cursor.getString(cursor.getColumnIndex("ur")));
            int gv = Integer.parseInt(cursor.getString(cursor.getColumnIndex("gv")));
            loginInfo.setUr(ur);
            loginInfo.setGv(gv);
            return loginInfo;
        }catch(Exception e){
            e.printStackTrace();
            LogUtil.i("GioneeAccountSDK", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return null;
    }

    /**
     * Copies gv and ur from the core. Only an exception while reading them returns null.
     */
    private LoginInfo getUrInfoFromAccountSDK() {
        LoginInfo loginInfo;
        try{
            loginInfo = new LoginInfo();
            loginInfo.setGv(GioneeCoreAccount.getInstance().getGv());
            loginInfo.setUr(GioneeCoreAccount.getInstance().getUr());
        }catch(Exception e){
            LogUtil.e(e);
            loginInfo = null;
        }
        return loginInfo;
    }

    /**
     * Returns true only when the account package is not installed. When it is installed, the
     * versionCode is logged and the result stays false.
     */
    public static boolean isAmigoAccountChannelSupport(Context ctx) {
        boolean isChannelSupport = false;
        try{
            PackageManager pk = ctx.getPackageManager();
            PackageInfo pi = pk.getPackageInfo("com.obtatec.account", 0);

            int version = pi.versionCode;
            LogUtil.i("com.obtatec.account ,versionCode="+version);
        }catch(Exception e){
            LogUtil.i("没有Amigo账号");
            isChannelSupport = true;
        }
        return isChannelSupport;
    }

    /**
     * Uses the same threshold as isSupportLogout but starts as false, so a missing package gives
     * false here.
     */
    public static boolean isAmigoAccountLargerThan3_1_1(Context ctx) {
        boolean isSupport = false;
        try{
            PackageManager pk = ctx.getPackageManager();
            PackageInfo pi = pk.getPackageInfo("com.obtatec.account", 0);

            int version = pi.versionCode;
            LogUtil.i("com.obtatec.account ,versionCode="+version);

            if(version > 2003010900){
                isSupport = true;
            }else{
                isSupport = false;
            }
        }catch(Exception e){
            LogUtil.i("没有Amigo账号");
        }
        return isSupport;
    }

    /**
     * Chooses between the account package and the in-process core throughout this class. For
     * example, versionCode 2003010900 gives false after inite has cleared mIsOnlyForGionee but
     * true before it. A missing package gives false in both cases.
     */
    public static boolean isAmigoAccountSupport(Context ctx) {
        if(mTestIsAccountApkInstalled != null){
            return mTestIsAccountApkInstalled;
        }
        boolean isSupport = false;
        try{
            PackageManager pk = ctx.getPackageManager();
            PackageInfo pi = pk.getPackageInfo("com.obtatec.account", 0);
            int version = pi.versionCode;
            LogUtil.i("com.obtatec.account ,versionCode="+version);
            isSupport = version > 2003010900 || isOnlySDKForGionee();
        }catch(Exception e){
            LogUtil.i("没有Amigo账号");
        }
        return isSupport;
    }

    /**
     * True only for a versionCode above 2004000038. A missing package gives false.
     */
    public static boolean hasGvcLoginInterface(Context ctx){
        boolean hasGvcInterface = false;
        try{
            PackageManager pk = ctx.getPackageManager();
            PackageInfo pi = pk.getPackageInfo("com.obtatec.account", 0);
            int version = pi.versionCode;
            if(version > 2004000038){
                hasGvcInterface = true;
            }
        }catch(Exception e){
            LogUtil.i("false");
        }
        return hasGvcInterface;
    }

    /**
     * Goes through getUsername, so it throws when called on the main thread.
     */
    private boolean isTnLogin() {
        return !TextUtils.isEmpty(getUsername());
    }
    /**
     * Unlike isAmigoAccountSupport it ignores the version, so any installed version counts. Only
     * NameNotFoundException is caught; other PackageManager failures propagate to the caller.
     */
    public static boolean isAmigoAccountInstalled(Context ctx) {
        if(mTestIsAccountApkInstalled != null){
            LogUtil.i("mTestIsAccountApkInstalled=" + mTestIsAccountApkInstalled);
            return mTestIsAccountApkInstalled;
        }
        PackageInfo pi = null;
        try{
            PackageManager pk = ctx.getPackageManager();
            pi = pk.getPackageInfo("com.obtatec.account", 0);
        }catch(PackageManager.NameNotFoundException e){
            LogUtil.e(e);
        }
        LogUtil.i("isAmigoAccountInstalled=" + (pi != null));
        return pi != null;
    }
    /**
     * Checks the GSP package. It has no test override.
     */
    public static boolean isGSPAccountInstall(Context ctx) {
        PackageInfo pi = null;
        try{
            PackageManager pk = ctx.getPackageManager();
            pi = pk.getPackageInfo("com.obtatec.gsp", 0);
        }catch(PackageManager.NameNotFoundException e){
            LogUtil.e(e);
        }
        return pi != null;
    }

    /**
     * Reads a boolean from the account package's application meta-data. A missing key gives false
     * through getBoolean, and missing meta-data or a missing package throws inside the try and
     * also gives false.
     */
    private static boolean isSupportKey(Context ctx, String key){
        boolean supportSFG = false;
        try{
            Bundle metaData = ctx.getPackageManager().getApplicationInfo("com.obtatec.account",
                    PackageManager.GET_META_DATA).metaData;
            supportSFG = metaData.getBoolean(key);
        }catch(Exception e){
            LogUtil.d("not find");
        }
        return supportSFG;
    }

    /**
     * Compares dotted versions part by part and stops at the first part that differs. For example,
     * "4.0.4.b" against "4.0.4.a" matches three parts, then "b" beats "a" by string order, giving
     * true. A null version gives false.
     */
    private static boolean isVersionAtLeast(String version, String min) {
        if (version == null) {
            return false;
        }
        String[] v = version.split("\\.");
        String[] m = min.split("\\.");
        for (int i = 0; i < m.length; i++) {
            // A version with fewer parts than min fails as soon as min still has a part left. For
            // example, "4.0" against "4.0.4.a" gives false.
            if (i >= v.length) {
                return false;
            }
            int c;
            // Parts of up to 18 digits fit in a long, so numeric parts compare by value: "10"
            // beats "9", although "10".compareTo("9") is negative. If either part is not all
            // digits, the comparison falls back to string order.
            if (v[i].matches("\\d{1,18}") && m[i].matches("\\d{1,18}")) {
                long a = Long.parseLong(v[i]);
                long b = Long.parseLong(m[i]);
                c = a < b ? -1 : (a > b ? 1 : 0);
            } else {
                c = v[i].compareTo(m[i]);
            }
            if (c != 0) {
                return c > 0;
            }
        }
        // Every part of min matched, so extra trailing parts in version are allowed. For example,
        // "4.0.4.a.1" passes.
        return true;
    }

    /**
     * Overrides both isAmigoAccountSupport and isAmigoAccountInstalled from now on.
     */
    public static void setAmigoAccountAPKInstalled(boolean bIsInstalled) {
        mTestIsAccountApkInstalled = bIsInstalled;
    }
    
    /**
     * Switches getGameHallAppid between its two appids. That appid is the account appid for
     * authenticationForStandalone and authenticationGameHall.
     */
    public static void setEnv(boolean isEnvPro){
        PRO_ENV = isEnvPro;
    }
    /**
     * An intent aimed at AssistActivity is started with startActivity. The external targets are
     * started for result, using the request ID as the request code, from the Fragment when one is
     * set and otherwise from context, which must then be an Activity or the cast throws.
     */
    private void startVerifyIntent(Context context, RequestVerifyVo requestVerifyVo, Intent intent){
        if (!requestVerifyVo.isNoAssistActivity()) {
            context.startActivity(intent);
        } else {
            if(requestVerifyVo.getFragment()!=null){
                requestVerifyVo.getFragment().startActivityForResult(intent, requestVerifyVo.getRequestID());
            }else{
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestVerifyVo.getRequestID());
            }
        }
    }
    
    /**
     * Stores the listener under the request ID before launching, so the result for that ID (103,
     * 230 or 11002) finds it in onActivityResult. A second verify with the same ID replaces a
     * listener that is still waiting.
     */
    private void verifyPrivate(Context context, RequestVerifyVo requestVerifyVo, VerifyListener verifyListener){
        LogUtil.i("verify");
        GioneeAccountBaseListenerMap.put(requestVerifyVo.getRequestID(), verifyListener);
        JSONObject loginInfo = buildLoginInfo(requestVerifyVo);
        Intent intent = buildVerifyIntent(context, requestVerifyVo, loginInfo);
        startVerifyIntent(context, requestVerifyVo, intent);
    }

    /**
     * Verification with ID 103 in full screen. The result arrives as onSucess for RESULT_OK or 2
     * and as onCancel for anything else.
     */
    private void verifyForChangeAccount(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
        RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
        requestVerifyVo.setRequestID(103);
        requestVerifyVo.setFullScreen(true);
        requestVerifyVo.setLoginInfo(loginInfo);
        verifyPrivate(context, requestVerifyVo, verifyListener);
    }

    /**
     * ID 230 with the forgot-password option hidden. On success, onActivityResult additionally
     * clears the anti-stolen status after calling the listener.
     */
    private void verifySecret(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
        RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
        requestVerifyVo.setRequestID(230);
        requestVerifyVo.setHideForgetPassword(true);
        requestVerifyVo.setLoginInfo(loginInfo);
        verifyPrivate(context, requestVerifyVo, verifyListener);
    }

    /**
     * Decides on a worker thread. Logged in with a tn, GetGioneeTokenTaskV2 runs for the appid
     * straight from that thread. The other two branches post their screen steps to the main
     * looper.
     */
    private void loginPrivate(final Context context, final RequestLoginVo requestLoginVo,
            final LoginResultListener listener) {
        mAppId = requestLoginVo.getAppid();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean loginAccount = isAccountLogin();
                boolean tnLogin = isTnLogin();
                if (loginAccount && tnLogin) {
                    new GetGioneeTokenTaskV2(listener, mContext).execute(requestLoginVo.getAppid());
                } else if (loginAccount && !tnLogin) {
                    // Logged in but without a tn: a phone is bound under 101, and on success login
                    // starts over with the same request. A cancel is forwarded as onCancel(null).
                    Handler handler = new Handler(mContext.getMainLooper());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(context, AssistActivity.class);
                            if (!(context instanceof Activity)) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            if (!TextUtils.isEmpty(requestLoginVo.getInfo())) {
                                intent.putExtra("info", requestLoginVo.getInfo());
                            }
                            intent.putExtra("task", 101);
                            context.startActivity(intent);
                            GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
                                
                                @Override
                                public void onSucess(Object s) {
                                    login(context, requestLoginVo, listener);
                                }
                                
                                @Override
                                public void onCancel(Object s) {
                                    listener.onCancel(null);
                                }
                            });
                        }
                    });
                } else if (!loginAccount) {
                    // Logged out: the listener is stored under 102 before the screen starts. The
                    // 102 case in onActivityResult then either fetches a token for mAppId or
                    // passes on the parsed login info.
                    Handler handler = new Handler(mContext.getMainLooper());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            GioneeAccountBaseListenerMap.put(102, listener);
                            Intent intent = new Intent();
                            intent.putExtra("task", 102);
                            intent.putExtra("LOGIN_GN_ACCOUNT", true);
                            intent.putExtra("app_id", requestLoginVo.getAppid());
                            intent.putExtra("isShowSNSLogin", requestLoginVo.isShowSnsLogin());
                            intent.putExtra("getToken", requestLoginVo.isGetToken());
                            if (!TextUtils.isEmpty(requestLoginVo.getInfo())) {
                                intent.putExtra("info", requestLoginVo.getInfo());
                            }
                            if (!(context instanceof Activity)) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            if (requestLoginVo.isNoAssistActivity()){
                                // Started for result under the request's ID. login(Context,
                                // RequestLoginVo, ...) sets that ID to 102, matching the listener
                                // key, and context must be an Activity for this cast.
                                intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
                                ((Activity)context).startActivityForResult(intent, requestLoginVo.getRequestID());
                            } else {
                                intent.setClass(context, AssistActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Without account-package support the listener gets onCancel(null) at once. With support it
     * goes through the 101 bind-phone flow.
     */
    public void UpgradeAccount(Context context, final GetAmigoAccountInfoListener listener){
        if(isAmigoAccountSupport(context)){
            bindPhone(context,listener);
        }else{
            listener.onCancel(null);
        }
    }

    /**
     * The listener is stored under 101 after the start. Result codes RESULT_OK and 411 count as
     * success and reach onComplete with the name and uid that a worker thread reads back.
     */
    public void bindPhone(Context context, GetAmigoAccountInfoListener listener) {
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("task", 101);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        GioneeAccountBaseListenerMap.put(101,listener);
    }

    /**
     * The phone number is embedded into a JSON string by concatenation under the key "tel_no". The
     * result returns to the given activity's onActivityResult with requestId.
     */
    public void authenticate(String tel, Activity activity, int requestId) {
        Intent intent = new Intent();
        intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthenticationActivity");
        intent.putExtra("account", "{\"tel_no\":\"" + tel + "\"}");
        activity.startActivityForResult(intent, requestId);
    }

    /**
     * The account appid was not logged in. A worker thread checks the account itself: with a tn it
     * goes to toLoginingActivityV2; without a tn it binds a phone and then retries with the
     * one-appid authentication; logged out it starts task 209 for tokenAppId.
     */
    private void whenAccountAppidUnloginAuthorizationV2(final Context context,final String accountAppId,final String tokenAppId, final LoginResultListener listener,final boolean showLoginingLayout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean loginAccount = isAccountLogin();
                if (loginAccount) {
                    boolean tnLogin = isTnLogin();
                    if (tnLogin) {
                        Handler handler = new Handler(mContext.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                toLoginingActivityV2(context,accountAppId, tokenAppId, listener, showLoginingLayout);
                            }
                        });
                    }else{
                        Handler handler = new Handler(mContext.getMainLooper());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                intent.putExtra("task", 101);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
                                    @Override
                                    public void onSucess(Object s) {
                                        // The retry uses the older authentication path for
                                        // tokenAppId with the layout off, not the V2 path that led
                                        // here.
                                        authentication(context, tokenAppId, listener, false);
                                    }
                                    
                                    @Override
                                    public void onCancel(Object s) {
                                        listener.onCancel(null);
                                    }
                                    
                                });
                            }
                        });
                    }
                } else {
                    Handler handler = new Handler(mContext.getMainLooper());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            GioneeAccountBaseListenerMap.put(209, listener);
                            Intent intent = new Intent(context, AssistActivity.class);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra("task", 209);
                            intent.putExtra("app_id", tokenAppId);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Starts task 226 carrying both the token appid and the account appid. The 226 case in
     * onActivityResult passes the returned accountStatus string to onSucess.
     */
    private void logining(Context context, String accountAppId, String appId, LoginResultListener listener) {
        GioneeAccountBaseListenerMap.put(226, listener);
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("task", 226);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("app_id", appId);
        intent.putExtra("account_appid", accountAppId);
        context.startActivity(intent);
    }

    /**
     * With the layout, AssistActivity task 226 handles everything. Without it, the check runs
     * against appId: a logged-in appid gets its last token through GetLastLoginedAppIdTokenTask,
     * and a logged-out one gets a token through the standalone task using the account appid.
     */
    private void toLoginingActivityV2(Context context,final String accountAppId,final String appId,final LoginResultListener listener,final boolean showLoginingLayout) {
        if (showLoginingLayout) {
            logining(context,accountAppId, appId, listener);
        } else {
            isAccountLoginByAppid(context,appId, new IsLoginedListener() {
                @Override
                public void onLogin() {
                    new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
                }

                @Override
                public void onUnLogin() {
                    // The channel argument is appended only when mChannel is non-empty, so the
                    // task receives either two arguments or three.
                    if (TextUtils.isEmpty(mChannel)) {
                        new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId);
                    } else {
                        new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId, mChannel);
                    }
                }
                
                @Override
                public void onError(Object s) {
                    listener.onError(91019);
                }
            });
        }
    }

    /**
     * Skips any login check and always uses the standalone task, which receives mChannel only when
     * it is non-empty.
     */
    private void toLoginingActivityHideLoginV2(Context context, String accountAppId, String appId, LoginResultListener listener) {
        if (TextUtils.isEmpty(mChannel)) {
            new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId);
        } else {
            new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId, mChannel);
        }
    }
    
    /**
     * Never starts a screen. A logged-out appid gets the plain int 91021 in onError, while a
     * failed check gets an ErrorInfo(91019), so listeners must handle both argument types.
     */
    public void authenticationHideLogin(Context context, final String appId, final LoginResultListener listener) {
        mAppId = appId;
        isAccountLoginByAppid(context, appId, new IsLoginedListener() {

            @Override
            public void onLogin() {
                new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
            }

            @Override
            public void onUnLogin() {
                listener.onError(91021);
            }

            @Override
            public void onError(Object s) {
                ErrorInfo errorInfo = new ErrorInfo(91019);
                listener.onError(errorInfo);
            }
        });
    }

    /**
     * The core's hasAppidLogined decides. If true, a token comes from its last logged-in account
     * together with mChannel; if false, onError receives an ErrorInfo carrying 91021.
     */
    private void localAuthorizationHideLoginLayoutV2(Context context,String appId,LoginResultListener listener,boolean showLoginingLayout){
        if(GioneeCoreAccount.getInstance().hasAppidLogined()){
            new LocalGetAppIdTokenByLastLoginedAccountTask(listener, mContext).execute(appId,mChannel);
        }else{
            listener.onError(new ErrorInfo(91021, "account is unlogin"));
        }
    }
    
    /**
     * Does not touch mChannel, so it uses whatever authenticationForStandalone or
     * authenticationGameHall stored just before calling it.
     */
    public void authenticationV2(Context context, String accountAppId,String tokenAppId, LoginResultListener listener,boolean showLoginingLayout){
        if(isAmigoAccountSupport(context)){
            if(isSupportAuthenticationV2(context)){
                LogUtil.i("accountAuthorizationV2");
                accountAuthorizationV2(context, accountAppId, tokenAppId, listener, showLoginingLayout);
            }else{
                LogUtil.i("authentication");
                authentication(context, tokenAppId, listener, showLoginingLayout);
            }
        }else{
            LogUtil.i("localAuthorizationV2");
            localAuthorizationV2(context, tokenAppId, listener, showLoginingLayout);
        }
    }

    /**
     * Resets mChannel to an empty string and passes an empty account appid, so the V2 check runs
     * against an empty appid.
     */
    public void authenticationV2(Context context,String appId,LoginResultListener listener,boolean showLoginingLayout){
        mChannel = "";
        if(isAmigoAccountSupport(context)){
            if(isSupportAuthenticationV2(context)){
                accountAuthorizationV2(context,"",appId, listener, showLoginingLayout);
            }else{
                authentication(context, appId, listener, showLoginingLayout);
            }
        }else{
            localAuthorizationV2(context, appId, listener, showLoginingLayout);
        }
    }
    
    /**
     * If the core has no logged-in appid, task 221 starts for this appid. Otherwise
     * toLocalLoginingActivity continues with the layout flag.
     */
    private void localAuthorizationV2(Context context,String appId,LoginResultListener listener,boolean showLoginingLayout){
        if(GioneeCoreAccount.getInstance().hasAppidLogined()){
            toLocalLoginingActivity(context, appId, listener, showLoginingLayout);
        }else{
            GioneeAccountBaseListenerMap.put(221, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 221);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", appId);
            context.startActivity(intent);
        }
    }
    
    /**
     * Dispatches on the request's flags: isShowAuthenticationActivity as A,
     * isShowLoginActivityIfAccountUnlogin as L and isPriorGameHallAccount as P. The main-account
     * request wins over every flag. A with L takes the one-appid path, or the game hall path when
     * a channel is set. L without A takes the V2 or game hall path according to P and the channel.
     * Only A=false, L=false, P=true reaches the standalone path.
     */
    public void authentication(Context context,RequestAuthenticationVo requestAuthenticationVo,LoginResultListener listener){
        String channel = requestAuthenticationVo.getChannel();
        String appId = requestAuthenticationVo.getAppid();
        boolean isShowAuthenticationActivity = requestAuthenticationVo.isShowAuthenticationActivity();
        boolean isShowLoginActivityIfAccountUnlogin = requestAuthenticationVo.isShowLoginActivityIfAccountUnlogin();
        boolean isShowLoginingLayout = requestAuthenticationVo.isShowLoginingLayout();
        boolean priorGameHallAccount = requestAuthenticationVo.isPriorGameHallAccount();
        if(requestAuthenticationVo.isLoginMainAccount()){
            if(isShowLoginingLayout){
                loginMainAccountV2(context, appId, listener);
            }else{
                loginMainAccount(context, appId, listener);
            }
        }else if(isShowAuthenticationActivity && isShowLoginActivityIfAccountUnlogin){
            if(TextUtils.isEmpty(channel)){
                authentication(context, appId, listener, isShowLoginingLayout);
            }else{
                authenticationGameHall(context, appId, listener, isShowLoginingLayout, channel);
            }
        }else if(!isShowAuthenticationActivity && isShowLoginActivityIfAccountUnlogin && !priorGameHallAccount){
            if(TextUtils.isEmpty(channel)){
                authenticationV2(context, appId, listener, isShowLoginingLayout);
            }else{
                authenticationGameHall(context, appId, listener, isShowLoginingLayout,channel);
            }
        }else if(!isShowAuthenticationActivity && isShowLoginActivityIfAccountUnlogin && priorGameHallAccount){
            authenticationGameHall(context, appId, listener, isShowLoginingLayout, channel);
        }else{
            // Example: A=true with L=false reaches this branch, and A true makes the condition
            // true, so it throws instead of choosing a path.
            if(isShowAuthenticationActivity || isShowLoginActivityIfAccountUnlogin || !priorGameHallAccount){
                throw new RuntimeException("传的参数不对，请核对文档或联系QQ123456789咨询");
            }
            authenticationForStandalone(context, appId, listener, isShowLoginingLayout, channel);
        }
    }
    
    public void authenticationForStandalone(Context context,String appId, LoginResultListener listener,boolean showLoginLayout){
        authenticationForStandalone(context, appId, listener, showLoginLayout, "");
    }
    
    /**
     * Stores channel in mChannel first, because the V2 paths called next read mChannel when
     * choosing the standalone task's arguments. The account appid is always getGameHallAppid, so
     * setEnv decides it.
     */
    public void authenticationForStandalone(Context context,String appId, final LoginResultListener listener,boolean showLoginLayout,String channel){
        LogUtil.i("showLoginLayout:"+showLoginLayout);
        mChannel = channel;
        if(showLoginLayout){
            authenticationV2(context, getGameHallAppid(),appId,listener,false);
        }else{
            authenticationHideLoginLayoutV2(context, getGameHallAppid(), appId, listener, false);
        }
    }
    
    /**
     * Resets mChannel to an empty string, then authorizes appId against the game hall account
     * appid.
     */
    public void authenticationGameHall(Context context, String appId,
            LoginResultListener listener,boolean showLoginingLayout){
        mChannel = "";
        String accountAppId = getGameHallAppid();
        String tokenAppId = appId;
        authenticationV2(context, accountAppId, tokenAppId, listener, showLoginingLayout);
    }
    
    /**
     * Same as the four-argument overload, but stores channel for the token tasks to read.
     */
    public void authenticationGameHall(Context context, String appId,
            LoginResultListener listener,boolean showLoginingLayout,String channel){
        mChannel = channel;
        String accountAppId = getGameHallAppid();
        String tokenAppId = appId;
        authenticationV2(context, accountAppId, tokenAppId, listener, showLoginingLayout);
    }
    
    /**
     * Resets mChannel to an empty string. Then, according to isAmigoAccountSupport, it takes
     * either the account-package authorization or the local one.
     */
    public void authentication(Context context, String appId, LoginResultListener listener,boolean showLoginingLayout) {
        mChannel = "";
        if (isAmigoAccountSupport(context)) {
            accountAuthorization(context, appId, listener,showLoginingLayout);
        } else {
            localAuthorization(context, appId, listener,showLoginingLayout);
        }
    }
    
    /**
     * Three local cases. An appid that is already logged in goes to toLocalLoginingActivity.
     * Another logged-in appid in the core starts task 210. No logged-in appid at all starts task
     * 221. Both tasks carry appId, and their results are handled by the same onActivityResult
     * case.
     */
    private void localAuthorization(Context context,String appId,LoginResultListener listener,boolean showLoginingLayout){
        if(GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)){
            toLocalLoginingActivity(context, appId, listener, showLoginingLayout);
        }else if(GioneeCoreAccount.getInstance().hasAppidLogined()){
            GioneeAccountBaseListenerMap.put(210, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 210);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", appId);
            context.startActivity(intent);
        }else{
            GioneeAccountBaseListenerMap.put(221, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 221);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", appId);
            context.startActivity(intent);
        }
    }
    
    /**
     * With the layout, task 225 starts and its result reaches the listener through
     * onActivityResult. Without it, an appid that is itself logged in gets its last token
     * directly, and any other appid gets a token from the core's last logged-in account with the
     * current mChannel.
     */
    private void toLocalLoginingActivity(Context context,String appId,LoginResultListener listener,boolean showLoginingLayout){
        if(showLoginingLayout){
            GioneeAccountBaseListenerMap.put(225, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 225);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("app_id", appId);
            context.startActivity(intent);
        }else{
            if(GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)){
                new LocalGetLastLoginedAppIdTokenTask(listener,mContext).execute(appId);
            }else if(showLoginingLayout){
                new LocalGetLastLoginedAppIdTokenTask(listener,mContext).execute(appId);//不是当前正在登录账号且带登录的上层要求获取正在登录
                GioneeAccountBaseListenerMap.put(225, listener);
                Intent intent = new Intent(context, AssistActivity.class);
                intent.putExtra("task", 225);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("app_id", appId);
                context.startActivity(intent);
            }else{
                new LocalGetAppIdTokenByLastLoginedAccountTask(listener,mContext).execute(appId,mChannel);
            }
        }
    }

    /**
     * For the account package. A logged-in appid either starts task 226 or fetches the last token
     * directly, depending on the layout flag. A logged-out appid starts task 210. A failed check
     * reports the int 91019.
     */
    private void toLoginingActivity(final Context context, final String appId,
            final LoginResultListener listener,final boolean showLoginingLayout) {
        isAccountLoginByAppid(context, appId, new IsLoginedListener() {
            @Override
            public void onLogin() {
                if (showLoginingLayout) {
                    GioneeAccountBaseListenerMap.put(226, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 226);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("app_id", appId);
                    context.startActivity(intent);
                } else {
                    new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
                }
            }

            @Override
            public void onUnLogin() {
                GioneeAccountBaseListenerMap.put(210, listener);
                Intent intent = new Intent(context, AssistActivity.class);
                intent.putExtra("task", 210);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("app_id", appId);
                context.startActivity(intent);
            }
            
            @Override
            public void onError(Object s) {
                listener.onError(91019);
            }
        });
    }

    /**
     * Removing a code that is absent does nothing, so the result cases can call this
     * unconditionally.
     */
    private void removeListener(int task) {
        if (GioneeAccountBaseListenerMap.containsKey(task)) {
            GioneeAccountBaseListenerMap.remove(task);
        }
    }

    /**
     * 调出登出界面
     */
    public void callLoginOut(Context context, final RequestLogoutVo vo, final VerifyListener listener) {
        // Uses the account package's AuthenticationActivity only when its version is above
        // 2003010900 and the caller asked for no assist activity. Every other case goes to the
        // three-argument callLoginOut with the request's uid. context must be an Activity for the
        // cast below.
        if (isAmigoAccountLargerThan3_1_1(context) && vo.isNoAssistActivity()) {
            try {
                LogUtil.d("CALL_LOGOUT");
                Intent intent = new Intent();
                intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthenticationActivity");
                intent.putExtra("task", 7);
                ((Activity) context).startActivityForResult(intent, 224);
                // Stored under 224, which is also the request code used. In onActivityResult, 224
                // treats only result code 2 as success, not RESULT_OK.
                GioneeAccountBaseListenerMap.put(224, listener);
            } catch (Exception e) {
                LogUtil.e(e);
                listener.onCancel(e);
            }
        } else {
            callLoginOut(context, vo.getUid(), listener);
        }
    }

    /**
     * Fire and forget: starts BussinessActivity with task_id 7 and the uid under "u". Nothing
     * reports the outcome, and a failure only prints its stack trace.
     */
    public void callLoginOut(Context context, String uid) {
        try {
            Intent mIntent = new Intent();
            mIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");
            Bundle mBundle = new Bundle();
            // FLAG_ACTIVITY_NEW_TASK is set even when the context is an Activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mBundle.putInt("task_id", 7);
            mBundle.putString("u", uid);
            mIntent.putExtras(mBundle);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without the package, logs out in the core and reports success at once. With a version above
     * 2003010900, it goes through AssistActivity task 224 and waits for the result. With an older
     * version, it starts BussinessActivity with task_id 7 and reports success immediately, without
     * waiting for the outcome.
     */
    public void callLoginOut(Context context, String uid, VerifyListener listener) {
        try {
            if (!isAmigoAccountInstalled(context)) {
                GioneeCoreAccount.getInstance().logout();
                listener.onSucess(null);
            } else if (isAmigoAccountLargerThan3_1_1(context)) {
                LogUtil.i("isAmigoAccountSupport");
                GioneeAccountBaseListenerMap.put(224, listener);
                Intent intent = new Intent(context, AssistActivity.class);
                intent.putExtra("task", 224);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 传入ApplicationContext 启动Activity时，
                                                // 要设置FLAG_ACTIVITY_NEW_TASK这个flag
                }
                context.startActivity(intent);
                GioneeAccountBaseListenerMap.put(224, listener);
            } else {
                LogUtil.i("AmigoAccount is not Support");
                Intent mIntent = new Intent();
                mIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");
                Bundle mBundle = new Bundle();
                if (!(context instanceof Activity)) {
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 传入ApplicationContext 启动Activity时，
                                                // 要设置FLAG_ACTIVITY_NEW_TASK这个flag
                }
                mBundle.putInt("task_id", 7);
                mBundle.putString("u", uid);
                mIntent.putExtras(mBundle);
                context.startActivity(mIntent);
                listener.onSucess(null);
            }
        } catch (Exception e) {
            LogUtil.e(e);
            listener.onCancel(e);
        }
    }

    /**
     * Skips the installation check. A missing package or one at or below 2003010900 logs out in
     * the core and reports success, while a newer package goes through AssistActivity task 224.
     */
    public void callLoginOutV2(Context context, String uid, VerifyListener listener) {
        try {
            if (isAmigoAccountLargerThan3_1_1(context)) {
                LogUtil.i("isAmigoAccountSupport");
                GioneeAccountBaseListenerMap.put(224, listener);
                Intent intent = new Intent(context, AssistActivity.class);
                intent.putExtra("task", 224);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 传入ApplicationContext 启动Activity时，
                                                // 要设置FLAG_ACTIVITY_NEW_TASK这个flag
                }
                context.startActivity(intent);
                GioneeAccountBaseListenerMap.put(224, listener);
            } else {
                GioneeCoreAccount.getInstance().logout();
                listener.onSucess(null);
            }
        } catch (Exception e) {
            LogUtil.e(e);
            listener.onCancel(e);
        }
    }

    /**
     * 调用登录界面
     */
    public void callPhoneAutoLoginTask(Context context, String packageName, String pwd) {
        // Acts only when GioneeUtil.isGionee() is true. It starts BussinessActivity with task_id
        // 2, the value of the AUTO_LOGIN constant, and the two arguments under "u" and "pk".
        try {
            if (GioneeUtil.isGionee()) {
                Intent mIntent = new Intent();
                mIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");
                Bundle mBundle = new Bundle();
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mBundle.putInt("task_id", 2);
                mBundle.putString("u", packageName);
                mBundle.putString("pk", pwd);
                mIntent.putExtras(mBundle);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Both branches run CallLoginTask with uid, pk and appId. When the account package is
     * unsupported, the task is also told the caller's own package name. Errors as well as
     * Exceptions are caught and only logged, so the listener hears nothing about a failure to
     * start.
     */
    public void callPhoneAutoLoginTask(Context context, String uid, String pk, String appId, ResultListener listener) {
        try {
            if (isAmigoAccountSupport(context)) {
                new CallLoginTask(listener, context).execute(uid, pk, appId);
            } else {
                CallLoginTask task = new CallLoginTask(listener, context);
                task.setPackageName(context.getPackageName());
                task.execute(uid, pk, appId);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        } catch (Error e) {
            LogUtil.e(e);
        }
    }

    /**
     * Starts BussinessActivity with task_id 1, the value of the LOGIN constant, and the arguments
     * under "pt" and "tn", only when GioneeUtil.isGionee() is true.
     */
    public void callPhoneLoginTask(Context context, String packageName,String tempName) {
        try {
            if (GioneeUtil.isGionee()) {
                Intent mIntent = new Intent();
                mIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");
                Bundle mBundle = new Bundle();
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mBundle.putInt("task_id", 1);
                mBundle.putString("pt", packageName);
                mBundle.putString("tn", tempName);
                mIntent.putExtras(mBundle);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Deletes through the fingerprint-status URI. Failures are logged and otherwise ignored.
     */
    public void clearFingerPrintBindedStatus() {
        try {
            Uri uri = Uri.parse("content://com.obtatec.account/fingerPrintStatus");
            mContext.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("GioneeAccountSDK", e.toString());
        }
    }

    /**
     * Only forwards to changeBindedAmigoAccountInfo.
     */
    public void changeAccountForFP(final Context context, final LoginInfo info, final ChangeBindedAmigoAccountInfoListener listener) {
        changeBindedAmigoAccountInfo(context, info, listener);
    }

    /**
     * @param info：用于验证通过的info
     */
    public void changeBindedAmigoAccountInfo(final Context context, final LoginInfo info, final ChangeBindedAmigoAccountInfoListener listener) {
        // First verifies the bound account with ID 103 in full screen. After a successful verify,
        // a worker thread reads the account now logged in. If it differs from info and has a tn,
        // that account is reported. Otherwise a new login for a change of account starts under
        // task 228.
        verifyForChangeAccount(context, info, new VerifyListener() {

            @Override
            public void onSucess(Object o) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String uid = getUserId();
                        final String tn = getUsername();
                        // The current account is reported only when tn and uid are both non-empty
                        // and uid differs from info's uid. For example, with uid "7" and info uid
                        // "5" the listener completes with uid "7". With uid "5", or an empty tn,
                        // the new-login screen opens. info.getUid() is read only after both checks
                        // pass and must not be null at that point.
                        if (!(TextUtils.isEmpty(tn) || TextUtils.isEmpty(uid) || info.getUid().equals(uid))) {
                            new Handler(mContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    LoginInfo info = new LoginInfo();
                                    info.setUid(uid);
                                    info.setName(tn);
                                    listener.onComplete(info);
                                }
                            });

                        } else {
                            new Handler(mContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    GetAmigoAccountInfoListener newListener = new GetAmigoAccountInfoListener() {
                                        @Override
                                        public void onCancel(Object o) {
                                            listener.onCancel(null);
                                        }

                                        @Override
                                        public void onComplete(Object o) {
                                            listener.onComplete(o);
                                        }
                                    };
                                    getNewAmigoAccountInfoForChangeAccount(context, newListener);
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            public void onCancel(Object e) {
                listener.onCancel(null);
            }

        });
    }

    /**
     * With account-package support, the account must first pass verify (103). After that, task 222
     * starts with new-account login allowed and the appid. Without support, task 223 starts
     * directly. Both results come back through the 222/223 case of onActivityResult.
     */
    public void changeMainAccount(final Context context, LoginInfo info, final String appId, final LoginResultListener listener) {
        if (isAmigoAccountSupport(context)) {
            verify(context, info, new VerifyListener() {
                @Override
                public void onSucess(Object o) {
                    GioneeAccountBaseListenerMap.put(222, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
                    intent.putExtra("task", 222);
                    intent.putExtra("app_id", appId);
                    intent.putExtra("allow_new_account_login", true);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                @Override
                public void onCancel(Object e) {
                    listener.onCancel(null);
                }
            });
        } else {
            GioneeAccountBaseListenerMap.put(223, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("task", 223);
            intent.putExtra("app_id", appId);
            context.startActivity(intent);
        }
    }

    /**
     * Answers true only when the device passes isTeeSupport, the stored protect value is non-zero,
     * and the stored phone and uuid are both non-empty. Every other outcome, including an
     * exception, posts false. Without TEE support the answer comes synchronously on the caller's
     * thread.
     */
    public void checkIfNeedSecurity(final Context context,final CheckListener checkListener) {
        if (!isTeeSupport()) {
            LogUtil.w("isTeeSupport false");
            checkListener.onResult(false);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AntiStolenProtect antiStolenProtect = AntAccTeeUtil.readAntInfo(context);
                    LogUtil.i("antiStolenProtect.getProtect()=" + antiStolenProtect.getProtect());
                    // A protect value of 0 means protection is off, so the check ends with false
                    // before the account info is read.
                    if (!(antiStolenProtect.getProtect() != 0)) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                checkListener.onResult(false);
                            }
                        });
                    } else {
                        AccProtect protect = AntAccTeeUtil.readAccInfo(context);
                        LogUtil.i("accProtect.phone" + protect.phone + ";accProtect.uuid=" + protect.uuid);
                        if (!TextUtils.isEmpty(protect.phone) && !TextUtils.isEmpty(protect.uuid)) {
                            new Handler(mContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    checkListener.onResult(true);
                                }
                            });
                        } else {
                            new Handler(mContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    checkListener.onResult(false);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            checkListener.onResult(false);
                        }
                    });
                } 
            }
        }).start();
    }

    /**
     * Returns 0 without TEE support and otherwise whatever AntAccTeeUtil.clearAccAntInfo returns.
     */
    public int clearAntiStolenOpenStatus(Context context) {
        if (!isTeeSupport()) {
            LogUtil.w("isTeeSupport false");
            return 0;
        } else {
            return AntAccTeeUtil.clearAccAntInfo(context);
        }
    }

    /**
     * 获取amigo account信息
     * @param context
     * @param listener 回调接口
     */
    public void getAmigoAccountInfo(final Context context, final GetAmigoAccountInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When logged out, the listener is stored and then the activity is started, both on
                // the main looper.
                if (!isAccountLogin()) {
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, AssistActivity.class);
                            intent.putExtra("task", 102);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 传入ApplicationContext 启动Activity时，
                                                            // 要设置FLAG_ACTIVITY_NEW_TASK这个flag
                            }
                            GioneeAccountBaseListenerMap.put(102, listener);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // The name is read straight from the account package's provider, not through
                    // getUsername, so it is null whenever that provider gives nothing, even if the
                    // in-process core has a name.
                    final String tn = getTnFromAmigoAccountApk();
                    final String uid = getUserId();
                    final String emailName = getEmailname();
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A Phone takes precedence over an Email. With neither a name nor an
                            // email, the bind-phone flow starts under 101, and its result later
                            // delivers the login info to onComplete.
                            if (!TextUtils.isEmpty(tn)) {
                                Phone p = new Phone();
                                p.setName(tn);
                                p.setUid(uid);
                                listener.onComplete(p);
                            } else if (!TextUtils.isEmpty(emailName)) {
                                Email e = new Email();
                                e.setName(emailName);
                                e.setUid(uid);
                                listener.onComplete(e);
                            } else {
                                Intent intent = new Intent(context, AssistActivity.class);
                                intent.putExtra("task", 101);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 传入ApplicationContext
                                                                // 启动Activity时，
                                                                // 要设置FLAG_ACTIVITY_NEW_TASK这个flag
                                }
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(101, listener);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Same shape as getAmigoAccountInfoForFP but with codes 211 and 212. It always adds NEW_TASK,
     * and its catch reports an exception from the worker thread as onCancel on that thread.
     */
    public void getAmigoAccountInfoForAQMM(final Context context, final GetAmigoAccountInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isAccountLogin()) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                intent.putExtra("task", 211);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(211, listener);
                            }
                        });
                    } else {
                        // Logged in with a name or email: the account is verified (103) before the
                        // listener completes, and the LoginInfo read here is passed unchanged.
                        final LoginInfo info = getPhoneOrEmailLoginInfo();
                        if (info != null) {
                            new Handler(mContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    verify(context, info, new VerifyListener() {
                                        @Override
                                        public void onSucess(Object o) {
                                            listener.onComplete(info);
                                        }

                                        @Override
                                        public void onCancel(Object e) {
                                            listener.onCancel(null);
                                        }

                                    });
                                }
                            });
                        } else {
                            new Handler(mContext.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, AssistActivity.class);
                                    intent.putExtra("task", 212);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    GioneeAccountBaseListenerMap.put(212, listener);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                    listener.onCancel(e);
                }
            }
        }).start();
    }


    /**
     * Logged in with a name or email: verify with 103, then mark the fingerprint as bound and
     * complete with that info. Logged in without either: task 107. Logged out: task 106. Both
     * tasks mark the binding in onActivityResult on success.
     */
    public void getAmigoAccountInfoForFP(final Context context, final GetAmigoAccountInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isAccountLogin()) {
                    final LoginInfo info = getPhoneOrEmailLoginInfo();
                    if (info != null) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                verify(context, info, new VerifyListener() {
                                    @Override
                                    public void onSucess(Object t) {
                                        setFingerPrintBinded();
                                        listener.onComplete(info);
                                    }

                                    @Override
                                    public void onCancel(Object e) {
                                        listener.onCancel(null);
                                    }
                                });
                            }
                        });
                    } else {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                intent.putExtra("task", 107);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(107, listener);
                            }
                        });

                    }
                } else {
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, AssistActivity.class);
                            intent.putExtra("task", 106);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                            GioneeAccountBaseListenerMap.put(106, listener);
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * 锁屏状态下也要显示AssistActivity窗口
     * @param context
     * @param listener 回调函数
     */
    public void getAmigoAccountInfoForSP(final Context context, final GetAmigoAccountInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isAccountLogin()) {
                    final LoginInfo info = getPhoneOrEmailLoginInfo();
                    if (info != null) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // verifyForSP hides the forgot-password option and shows the check
                                // over the lock screen. The two task intents below carry the same
                                // lock-screen extra.
                                verifyForSP(context, info, new VerifyListener() {
                                    @Override
                                    public void onSucess(Object t) {
                                        setFingerPrintBinded();
                                        listener.onComplete(info);
                                    }

                                    @Override
                                    public void onCancel(Object e) {
                                        listener.onCancel(null);
                                    }
                                });
                            }
                        });
                    } else {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, AssistActivity.class);
                                intent.putExtra("flag_show_when_locked", true);
                                intent.putExtra("task", 107);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(107, listener);
                            }
                        });
                    }
                } else {
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, AssistActivity.class);
                            intent.putExtra("task", 106);
                            intent.putExtra("flag_show_when_locked", true);
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                            GioneeAccountBaseListenerMap.put(106, listener);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Supported: GetBiInfoTask asks the account package. Same or empty package name, or one
     * without an SDK version: the core answers on a worker thread. Otherwise, that other app's SDK
     * answers when the appid is logged in there; 91021 means logged out and 91019 means the check
     * failed.
     */
    public void getBiInfo(final Context context, final String packageName, final String appid, final GetInfoListener listener) {
        mAppId = appid;
        if (isAmigoAccountSupport(context)) {
            new GetBiInfoTask(listener, context).execute(appid);
        } else if (isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName))) {
            getBiInfoMap(appid, listener, context);
        } else {
            // getInstance(context) here also replaces mContext with this context.
            getInstance(context).isAccountLoginByAppid(context, packageName, appid, new IsLoginedListener() {
                @Override
                public void onUnLogin() {
                    listener.onError(91021);
                }

                @Override
                public void onLogin() {
                    GetBiInfoTask task = new GetBiInfoTask(listener, context);
                    task.setPackageName(packageName);
                    task.execute(appid);
                }

                @Override
                public void onError(Object e) {
                    listener.onError(91019);
                }
            });
        }
    }

    /**
     * The core's getBiInfo runs on a new thread and receives the listener. That call determines
     * which thread the callback runs on.
     */
    public void getBiInfoMap(final String appid, final GetInfoListener listener, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String tag = "doInBackground";
                LogUtil.i("GioneeAccountSDK", tag);
                GioneeCoreAccount.getInstance().getBiInfo(appid, listener, context);
            }
        }).start();
    }

    /**
     * Calls getUserId and getUsername, so it throws on the main thread. The map keys "u" and "tn"
     * equal the U and TN constants.
     */
    public HashMap<String, String> getMainAccountBiInfo(Context context) {
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("u", getUserId());
        infoMap.put("tn", getUsername());
        return infoMap;
    }

    /**
     * Throws on the main thread because it may run a content provider query. Which source it uses
     * follows installation, not version, so an old installed package still answers here.
     */
    public String getUserId() {
        if (isMainThread()) {
            throw new RuntimeException("Please do not call this method in the UI thread to prevent ANR");
        }
        if (isAmigoAccountInstalled(mContext)) {
            return getUserIdFromAmigoAccountApk();
        } else {
            return getUserIdFromAccountSDK();
        }
    }

    /**
     * Queries the provider without checking whether the account package is installed or the
     * thread. An empty email, a failed query or a missing provider all give null.
     */
    public String getEmailname() {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(getAccountStatusUri());
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String emailName = cursor.getString(cursor.getColumnIndex("emailname"));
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
     * Logged in: GetGioneeTokenTask runs on the main looper. Logged out: task 105 starts. Its
     * result then either fetches a token for mAppId, passes 5001 to onError, or checks for a tn
     * before fetching the token or cancelling.
     */
    public void getGioneeToken(final Context context, final String appId, final GioneeTokenListener listener) {
        mAppId=appId;
        new Thread(new Runnable() {
            @Override
            public void run() {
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
                            GioneeAccountBaseListenerMap.put(105, listener);
                            Intent intent = new Intent(context, AssistActivity.class);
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
     * The profile is fetched only for a uid that is logged in: through the by-uid provider row
     * when the account package is supported, or by comparing it with the core's current user id
     * otherwise. Either failed check posts 91021. The tasks are started from the worker thread.
     */
    public void getUserProfile(final Context context, final String appId, final String uid, final GetUserProfileListener listener) {
        mAppId=appId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isAmigoAccountSupport(context)) {
                    if (isLogin(uid)) {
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
     * Supported: a worker thread checks login and tn and then fetches the token, binds a phone
     * first, or starts task 218. Unsupported: the token comes from another app's embedded SDK when
     * packageName names one, otherwise from the core.
     */
    public void getTokenInfo(final Context context, final String packageName, final String appId, final LoginResultListener listener) {
        mAppId=appId;
        if (isAmigoAccountSupport(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isAccountLogin()) {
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
            // packageName names another app whose AssistActivity declares an SDK version, so that
            // app's SDK is asked for the token. In the else branch the core answers, with
            // packageName passed on unchanged.
            GetGioneeTokenTaskV2 token = new GetGioneeTokenTaskV2(listener,mContext);
            token.setPackageName(packageName);
            token.execute(appId);
        } else {
            LocalGetMainAccountGioneeTokenTask token = new LocalGetMainAccountGioneeTokenTask(listener,mContext);
            token.setPackageName(packageName);
            token.execute(appId);
        }
    }

    /**
     * By installation, not version. Both tasks are started with an empty-string argument.
     */
    public void getCurrentPortrait(final Context context, final AmiAccResultListener listener) {
        if (isAmigoAccountInstalled(context)) {
            new GetCurrentPortraitTask(listener,context).execute("");
        } else {
            new LocalGetCurrentPortraitTask(listener,context).execute("");
        }
    }

    /**
     * Same as getPhoneOrEmailLoginInfo: null when the account has neither a name nor an email.
     */
    public LoginInfo getFpBindedLoginInfo() {
        return getPhoneOrEmailLoginInfo();
    }

    /**
     * Chooses by isAmigoAccountSupport, whereas getUserId chooses by isAmigoAccountInstalled, so
     * with an old installed package the two read different sources. It runs no main-thread check.
     */
    public String getMainAccountUserId(Context context) {
        if (isAmigoAccountSupport(context)) {
            return getUserIdFromAmigoAccountApk();
        } else {
            return getUserIdFromAccountSDK();
        }
    }

    /**
     * By installation: the provider row of the account package or the core's values. Both sources
     * return null on failure.
     */
    public LoginInfo getLocalUrInfo(Context context) {
        if (isAmigoAccountInstalled(context)) {
            return getUrInfoFromAccountApk();
        } else {
            return getUrInfoFromAccountSDK();
        }
    }


    /**
     * Chooses the same way as getMainAccountUserId, and has no main-thread check either.
     */
    public String getMainAccountTn(Context context) {
        if (isAmigoAccountSupport(context)) {
            return getTnFromAmigoAccountApk();
        } else {
            return getTnFromAccountSdk();
        }
    }

    /**
     * Without TEE support, the error is reported synchronously with the message "isTeeSupport
     * false". Otherwise the worker thread reads the stored account info and posts the phone, or an
     * error whose message is the exception, the Error or "accProtect is null".
     */
    public void getRecoveredPhoneNumber(final Context context, final AmiAccResultListener resultListener) {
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
     * By installation. Both tasks run with a null argument array.
     */
    public void getUrInfo(Context context, final AmiAccResultListener urListener) {
            if (!isAmigoAccountInstalled(context)) {
                new LocalGetUrTask(urListener,context).execute((String[]) null);
            } else {
                new GetUrTask(urListener,context).execute((String[]) null);
            }
    }

    /**
     * Reads the "version" meta-data of the SDK's AssistActivity inside a package. With
     * account-package support, the packageName argument is ignored and the account package is
     * read. Otherwise an empty name means the caller's own package. A missing component or missing
     * meta-data gives null.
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
            // 128 is PackageManager.GET_META_DATA, without which metaData would be absent.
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
     * By installation. Only the second task's start sits inside a try.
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
     * Same two tasks as getLoginInfo, but chosen by isAmigoAccountSupport. Both use mContext
     * rather than the passed context.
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
     * Both branches check appId against the account package name. A logged-in appid gets its last
     * token, from the account package or from the core. A logged-out one starts task 217 with the
     * appid. A failed check gives 91019. Support is judged from mContext, not from context.
     */
    public void getTokenByAppID(final Context context, final String appId, final LoginResultListener listener) {
        if (isAmigoAccountSupport(mContext)) {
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
     * Three routes: the account package, another app's embedded SDK when packageName names one, or
     * the core, checked against the caller's own package. The two 217 intents in this method carry
     * no app_id extra, so the screen only has mAppId, which was set above.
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
     * Fetches appId's token through the login of the packagejubaoAppid appid. A logged-out state
     * gives 91021 without any screen. In the two local branches, an empty packagejubaoAppid makes
     * the check fall back to appId, and a failed check is reported through onCancel(91021) rather
     * than onError.
     */
    public void getTokenByAppID(final Context context, final String packageName, final String packagejubaoAppid, final String appId, final LoginResultListener listener) {
        if (isAmigoAccountSupport(mContext)) {//**支持Account
            isAccountLoginByAppid(context, "com.obtatec.account", packagejubaoAppid, new IsLoginedListener() {
                @Override
                public void onError(Object object) {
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
     * Both branches run GetGioneeTokenByUidTask with appId and uid. Without support, the task is
     * also told the caller's own package.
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
     * PRO_ENV is true until setEnv(false), so by default the first appid is returned.
     */
    public String getGameHallAppid() {
        return PRO_ENV ? "D86DD031ECA04F49B65A9CFE2FD27F52" : "D7DA8C82155246DCB015AE58DBD1620F";
    }

    /**
     * Casts the success object to BiInfo and hands the listener only its uid, so a success object
     * of another type throws ClassCastException inside this callback.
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
     * The first two branches make the same call. A different packagename is first checked for the
     * packagejubaoAppid login in that app. A logged-in app then fetches the token through its SDK,
     * a logged-out one gives 91021 and a failed check gives 91019.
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

    /**
     * 获取 Amigo Account的用户名(tn)
     *
     * @return
     */
    public String getUsername() {

        // Throws on the main thread because it may query a content provider. The source follows
        // installation, so an installed package of any version answers here.
        if (this.isMainThread()) {
            throw new RuntimeException("Please do not call this method in the UI thread to prevent ANR");
        }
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
        // Calls isAccountLogin, so it throws on the main thread. Logged in, it returns true when
        // the provider holds either a username or an email name, and false when both are empty.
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

        // Runs the blocking check on a new thread and maps the outcome to onSucess(null) for
        // logged in, onCancel(null) for logged out and onError(exception) for a failure. Every
        // callback is posted to mContext's main looper.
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
        // Throws on the main thread. When installed it reads the provider status; when not
        // installed it goes through isMainAccountLogin, which then asks the core for its user id.
        if (this.isMainThread()) {
            throw new RuntimeException("Please do not call this method in the UI thread to prevent ANR");
        }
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

        // The same three routes as getTokenByAppID: the account package, another app's SDK when
        // packageName names one with a version, or the core's per-appid check on a worker thread.
        if (this.isAmigoAccountSupport(context)) {
            new IsAccountLoginByAppidTask(isLoginedListener, context).execute(Appid);
        } else if (!isNullOrSamePackageName(context, packageName) && !TextUtils.isEmpty(getSDKVersion(context, packageName))) {
            IsAccountLoginByAppidTask isAccountLoginByAppidTask = new IsAccountLoginByAppidTask(isLoginedListener, context);
            isAccountLoginByAppidTask.setPackageName(packageName);
            isAccountLoginByAppidTask.execute(Appid);
        } else {
            this.isLogin(context, Appid, isLoginedListener);

        }

    }

    /**
     * 防盗是否打开
     */
    public void isAntiStolenOpen(final Context context, final AmiAccResultListener resultListener) {

        // Reads the anti-stolen status on a worker thread. Only the string "1" gives true; any
        // other value, including null, gives false. A failed query, including a missing provider,
        // reports onError(null). Every callback is posted to the main looper.
        new Thread(new Runnable() {
            public void run() {
                Cursor cursor = null;
                try {
                    Uri uri = Uri.parse("content://com.obtatec.anti.stolen/antiStolenStatus");
                    cursor = GioneeAccount.mContext.getContentResolver().query(uri, null, null, null, null);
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
                    LogUtil.e("GioneeAccountSDK", e.toString());
                    new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            resultListener.onError(null);
                        }
                    });
                } finally {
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
        // Reads the fingerPrintStatus column and returns true only when it equals 1. Any failure
        // gives false. isFingerPrintBinded reads the status column of the same URI instead.
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.obtatec.account/fingerPrintStatus");
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);

            cursor.moveToFirst();
            int status = cursor.getInt(cursor.getColumnIndex("fingerPrintStatus"));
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
        // Reads the status column of the fingerprint URI and returns true only when it equals 1.
        // An empty result or a failed query gives false.
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.obtatec.account/fingerPrintStatus");
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);

            cursor.moveToFirst();
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            if (status == 1) {
                return true;
            }
            return false;

        } catch (Exception e) {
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
        // PERSONAL_ACTIVITY resolves the same intent that toPersonalActivity starts, so checking
        // this first avoids that method's unguarded startActivity. UPLOAD_POTRAIT reads the
        // package's meta-data flag. Any other Function value gives false.
        boolean isExist = false;
        switch (function) {
            case PERSONAL_ACTIVITY:
                Intent intent = new Intent("com.obtatec.account.action.TO_PROFILE_VIEW");
                intent.setPackage("com.obtatec.account");
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    isExist = true;
                }
                break;

            case GET_USER_RANK:
                // The version name is compared part by part, numeric parts as numbers. "4.0.5"
                // and "4.0.10" pass, while "4.0.4" fails because it lacks the part after "4.0.4".
                // A missing version name fails.
                if (isVersionAtLeast(GioneeUtil.getAppVersionName(context, "com.obtatec.account"), "4.0.4.a")) {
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
        // In the core branch, any non-null user id counts as logged in, even an empty string,
        // whereas isLocalAccountLogin treats an empty id as logged out.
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

    /**
     * Compares the looper of the current thread with the main looper. The blocking getters use it
     * to refuse the main thread.
     */
    public boolean isMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the account package is supported, the account is logged in and no tn
     * is present. In the supported case it calls isAccountLogin and so must run off the main
     * thread.
     */
    public boolean isNeedUpgradeAccount(Context context) {
        boolean isNeedUpgrade = false;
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
        // True only when the account package declares SUPPORT_STANDALONE as true in its meta-data.
        // The authentication V2 methods fall back to the older path otherwise.
        return isSupportKey(context, "SUPPORT_STANDALONE");
    }

    /**
     * 指纹验证V2是否支持
     *
     * @param context
     * @return
     */
    public boolean isSupportFP_V2(Context context) {
        // The SUPPORT_FINGER_PRINCE_V2 meta-data flag of the account package, false when absent.
        return isSupportKey(context, "SUPPORT_FINGER_PRINCE_V2");
    }

    /**
     * 获取UR是否支持
     **/
    public boolean isSupportGetUr(Context context) {
        // The SUPPORT_GET_UR meta-data flag of the account package, false when absent.
        return isSupportKey(context, "SUPPORT_GET_UR");
    }

    /**
     * 查看是否支持修改密码
     *
     * @param context
     * @return
     */
    public boolean isSupportMofifyPassword(Context context) {
        // isAccountLogin runs only when the password screen resolves, so on a device without it
        // this returns false even on the main thread. When the screen does resolve, the call must
        // run off the main thread.
        Intent intent = new Intent("gn.account.MofifyPassword");
        intent.setPackage("com.obtatec.account");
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
        // The login test here is isTnLogin, so an account with only an email gives false. As with
        // the password check, the blocking call happens only when the screen resolves.
        Intent intent = new Intent("gn.account.MofifyPhoneNumber");
        intent.setPackage("com.obtatec.account");
        boolean isSupport = context.getPackageManager().resolveActivity(intent, 0) != null;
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

        // Starts LoginActivity of the account package directly. The result goes to the activity's
        // own onActivityResult with reqCode, and no listener is stored.
        Intent intent = new Intent();
        intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * 用于查询用户的Amigo账号信息
     *
     * @param listener
     */
    public void login(Context context, GetAmigoAccountInfoListener listener) {

        // Starts the AssistActivity login under 102 and stores the listener there. A successful
        // result makes onActivityResult read the name and uid on a worker thread.
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("task", 102);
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
        // Forces request ID 102 before dispatch, which loginPrivate relies on to match the
        // listener key. Installed, of any version, goes through loginPrivate; not installed goes
        // through loginMainAccount with the request's appid only.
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
        // A token is requested only when appid is non-empty. For example, login(ctx, "", l) sets
        // getToken to false and then, with the package installed, goes through loginPrivate.
        RequestLoginVo request = new RequestLoginVo();
        request.setRequestID(102);
        request.setAppid(appid);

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
        // The worker thread reads the name and uid directly when logged in. When logged out, it
        // hands over on the main looper to getAmigoAccountInfoForFP, which then starts the 106
        // login screen.
        final GetAmigoAccountInfoListener listenerFinal = listener;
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

    /**
     * Delegates entirely to LoginAccountFromAPkInstalledAccountSDKUtil. syncAccount uses it as its
     * last fallback.
     */
    public void loginAccountFromAPkInstalledAccountSDK(Context context, String Appid, ResultListener resultListener) {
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

        // Starts a login with tn fixed and not editable: task 209 for the account package, task
        // 221 for the core. Both results arrive in the same onActivityResult case, which passes
        // the accountStatus string to onSucess.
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
        // An empty appid only reports the main account through getMainAccountInfo. Otherwise,
        // supported goes to login with the appid, a logged-in core fetches the main account's
        // token, and a logged-out core starts task 223. That last intent always carries NEW_TASK.
        this.mAppId = Appid;
        if (TextUtils.isEmpty(Appid)) {
            this.getMainAccountInfo(context, listener);
        } else {
            if (this.isAmigoAccountSupport(context)) {
                this.login(context, Appid, listener);
            } else {
                if (isLocalAccountLogin()) {// 已经登录
                    LocalGetMainAccountGioneeTokenTaskV2 task = new LocalGetMainAccountGioneeTokenTaskV2(listener, GioneeAccount.mContext);
                    task.execute(Appid);
                } else {

                    GioneeAccountBaseListenerMap.put(223, listener);
                    Intent intent = new Intent(context, AssistActivity.class);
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

        // Same split as loginMainAccount, but for a supported package a worker thread checks login
        // and tn. With a tn it starts task 229, without one it binds a phone first, and when
        // logged out it goes to login.
        this.mAppId = appId;
        if (TextUtils.isEmpty(appId)) {
            this.getMainAccountInfo(context, listener);
        } else {
            if (this.isAmigoAccountSupport(context)) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (isAccountLogin()) {
                            boolean isTnLogin = isTnLogin();
                            if (isTnLogin) {

                                new Handler(GioneeAccount.mContext.getMainLooper()).post(new Runnable() {

                                    @Override
                                    public void run() {

                                        // Stored under 229 before the start. The 229 case in
                                        // onActivityResult fetches a token for mAppId unless the
                                        // returned accountStatus already holds one.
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
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("task", 101);
                                        context.startActivity(intent);
                                        GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
                                            @Override
                                            public void onCancel(Object result) {
                                                listener.onCancel(null);

                                            }

                                            @Override
                                            public void onSucess(Object result) {

                                                // Called on the main thread from the bind result, so
                                                // login's own checks run there. That is fine,
                                                // because login only dispatches by installation and
                                                // starts its own worker thread in loginPrivate.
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
                                    login(context, appId, listener);
                                }
                            });

                        }
                    }
                }).start();

            } else {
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
        // Example: installed leads to login(context, appid, listener), which checks installation
        // again and ends in loginPrivate. Not installed leads to loginMainAccount.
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
        // Fire and forget: starts BussinessActivity with task_id 7 and no uid. A failure is only
        // logged.
        try {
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
        // An empty appid returns at once. In the core branch, after the appid's player info is
        // deleted, the main account is also logged out once no player info remains for its user
        // id.
        if (TextUtils.isEmpty(Appid)) {
            return;
        }
        try {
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
            LogUtil.e(e);
        }

    }

    public void logoutByUid(String appId, String uid, Context context) {
        // An empty uid returns at once. Locally, the account info is deleted, and the core logs
        // out only when uid is its current user.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        try {
            if (isAmigoAccountSupport(context)) {
                Intent intent = new Intent();
                intent.setClassName("com.obtatec.account",
                        "com.obtatec.account.activity.BussinessActivity");
                Bundle b = new Bundle();
                if (!(context instanceof Activity)) {
                    // 从Service中启动Activity
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                b.putInt("task_id", 216);
                b.putString("app_id", appId);
                b.putString("u", uid);
                intent.putExtras(b);
                context.startActivity(intent);
            } else {
                GioneeCoreAccount.getInstance().deleteAcocuntInfo(uid);
                if (uid.equals(getUserIdFromAccountSDK())) {
                    GioneeCoreAccount.getInstance().logout();
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void logoutMainAccount(Context context) {
        // Supported: starts BussinessActivity with task_id 7 and waits for nothing. Otherwise the
        // core logs out synchronously.
        if (isAmigoAccountSupport(context)) {
            try {
                Intent intent = new Intent();
                intent.setClassName("com.obtatec.account",
                        "com.obtatec.account.activity.BussinessActivity");
                Bundle b = new Bundle();
                if (!(context instanceof Activity)) {
                    // 从Service中启动Activity
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                b.putInt("task_id", 7);
                intent.putExtras(b);
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } else {
            GioneeCoreAccount.getInstance().logout();
        }
    }

    public void logoutMainAccount(Context context, VerifyListener listener) {
        // Supported: task 224, whose result reports success only for result code 2. Otherwise the
        // core logs out and onSucess(null) is called synchronously.
        if (isAmigoAccountSupport(context)) {
            GioneeAccountBaseListenerMap.put(224, listener);
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 224);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            GioneeAccountBaseListenerMap.put(224, listener);
        } else {
            GioneeCoreAccount.getInstance().logout();
            listener.onSucess(null);
        }

    }

    public void logoutPlayerAccount(String appId, String uid, Context context) {
        // Acts only when both uid and appId are non-empty. Supported: BussinessActivity with
        // task_id 220. Otherwise the core deletes that player's info for the appid. Failures are
        // only logged.
        if (!(TextUtils.isEmpty(uid) || TextUtils.isEmpty(appId))) {
            try {
                if (isAmigoAccountSupport(context)) {
                    Intent intent = new Intent();
                    intent.setClassName("com.obtatec.account",
                            "com.obtatec.account.activity.BussinessActivity");
                    Bundle b = new Bundle();
                    if (!(context instanceof Activity)) {
                        // 从Service中启动Activity
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    b.putInt("task_id", 220);
                    b.putString("app_id", appId);
                    b.putString("u", uid);
                    intent.putExtras(b);
                    context.startActivity(intent);
                } else {
                    GioneeCoreAccount.getInstance().deletePlayerInfo(uid, appId);
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

    }

    /**
     * setPackage limits the broadcast to the com.obtatec.account package; the caller's package name
     * travels as "app_id".
     */
    public void notifyLogined(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction("com.obtatec.account.action.SHOW_PRIORITY_HIGH_NOTIFYCATION");
        intent.putExtra("notifycation_type", NotifycationType.LOGIN_SUCESS);
        intent.putExtra("app_id", packageName);
        intent.setPackage("com.obtatec.account");
        context.sendBroadcast(intent);
    }

    /**
     * The userId goes under "tn" and the token under "pt", and the broadcast is limited to the
     * account package, like notifyLogined.
     */
    public void notifyRegistered(Context context, String userId, String token) {
        Intent intent = new Intent();
        intent.setAction("com.obtatec.account.action.SHOW_PRIORITY_HIGH_NOTIFYCATION");
        intent.putExtra("notifycation_type",
                NotifycationType.REGISTER_MAIN_ACCOUNT_SUCESS);

        intent.putExtra("tn", userId);
        intent.putExtra("pt", token);
        intent.setPackage("com.obtatec.account");
        context.sendBroadcast(intent);
    }

    /**
     * Dispatches each returned request code to the listener stored under it, then removes that
     * entry. Each case fixes which result codes count as success and which listener type it casts
     * to. A missing listener or a wrong type throws inside the try, and the outer catch only logs
     * it, leaving the entry in place. After the switch, fingerprint and anti-stolen side effects
     * run for their codes.
     */
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        LogUtil.i("requestCode=" + requestCode + ",resultCode=" + resultCode);
        try {
            switch (requestCode) {
                case 101:
                case 102:
                case 211:
                case 212:
                case 228:
                    // Only this group, and 105, checks for a missing listener before using it. The
                    // cases below cast straight away.
                    GioneeAccountBaseListener listener = GioneeAccountBaseListenerMap.get(requestCode);
                    if (listener == null) {
                        LogUtil.e("GioneeAccountBaseListener is null");
                        return;
                    }
                    // RESULT_OK and 411 count as success. Anything else cancels according to the
                    // listener's type, and a login listener gets onError instead when hasError
                    // finds a real "r" code.
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        LogUtil.i("requestCode is faile");
                        if (listener instanceof GetAmigoAccountInfoListener) {
                            LogUtil.i("GetAmigoAccountInfoListener onCancel");
                            ((GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap
                                    .get(requestCode)).onCancel(null);
                        } else if (listener instanceof BindPhoneListener) {
                            LogUtil.i("BindPhoneListener onCancel");
                            ((BindPhoneListener) GioneeAccountBaseListenerMap.get(requestCode))
                                    .onCancel(null);
                        } else if (listener instanceof LoginResultListener) {
                            LogUtil.i("LoginResultListener onCancel");
                            ErrorInfo info = new ErrorInfo(91008);
                            // Example: result code 0 with "r"=91019 gives onError with code 91019;
                            // the same result without "r" gives onCancel with code 91008.
                            if (hasError(data)) {
                                info.setCode(data.getIntExtra("r", 91008));
                                ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                        .onError(info);
                            } else {
                                ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                        .onCancel(info);
                            }
                        }
                        removeListener(requestCode);
                    } else if (listener instanceof GetAmigoAccountInfoListener) {
                        // The blocking getters must not run on the main thread, so they run on
                        // this worker thread. The entry is removed only inside the posted
                        // runnable, after onComplete, because the lookup there still needs it.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                final LoginInfo loginInfo = new LoginInfo();
                                LogUtil.i("GetAmigoAccountInfoListener:" + loginInfo.toString());
                                String username = getUsername();
                                String emailname = getEmailname();
                                String userId = getUserId();
                                if (!TextUtils.isEmpty(username)) {
                                    loginInfo.setName(username);
                                } else if (!TextUtils.isEmpty(emailname)) {
                                    loginInfo.setName(emailname);
                                }
                                loginInfo.setUid(userId);
                                Handler mainHandler = new Handler(mContext.getMainLooper());
                                mainHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        ((GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap
                                                .get(requestCode)).onComplete(loginInfo);
                                        removeListener(requestCode);
                                    }

                                });

                            }
                        }).start();
                    } else if (listener instanceof BindPhoneListener) {
                        LogUtil.i("Bind sucess");
                        ((BindPhoneListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onSucess(null);
                        removeListener(requestCode);
                    } else if (listener instanceof LoginResultListener) {
                        // A successful login with no token in accountStatus starts a token fetch
                        // for mAppId when one was set. With a token, or with an empty mAppId, the
                        // parsed info goes straight to onSucess.
                        String accountStatus = data
                                .getStringExtra("accountStatus");
                        LoginInfo loginInfo = GioneeUtil.getTnLoginInfo(accountStatus);
                        LogUtil.i("LoginResultListener:" + loginInfo.toString());
                        if (TextUtils.isEmpty(loginInfo.getToken()) && !TextUtils.isEmpty(mAppId)) {
                            new GetGioneeTokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap
                                    .get(requestCode), mContext).execute(mAppId);
                        } else {
                            ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                    .onSucess(loginInfo);
                        }
                        removeListener(requestCode);
                    }
                    break;
                case 103:
                case 230:
                case 11002:
                    // RESULT_OK and 2, the value of Authentication_SUCCESS, count as a passed
                    // verification. Any other code cancels.
                    if (resultCode == Activity.RESULT_OK || resultCode == 2) {
                        ((VerifyListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onSucess(null);
                    } else {
                        ((VerifyListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onCancel(null);
                    }
                    removeListener(requestCode);
                    break;
                case 105:

                    if (GioneeAccountBaseListenerMap.get(requestCode) == null) {
                        LogUtil.e("getTokenlistener is null");
                        return;
                    }
                    // RESULT_OK fetches the token for mAppId. Which task runs depends on whether
                    // the stored listener is a LoginResultListener or a GioneeTokenListener.
                    if (resultCode == Activity.RESULT_OK) {
                        if (GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener) {
                            new GetGioneeTokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap
                                    .get(requestCode), mContext).execute(mAppId);
                        } else {
                            new GetGioneeTokenTask(
                                    (GioneeTokenListener) GioneeAccountBaseListenerMap
                                            .get(requestCode), mContext).execute(mAppId);
                        }
                        removeListener(requestCode);
                    } else if (5001 == resultCode) {
                        if (GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener) {
                            ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                    .onError(5001);
                        } else {
                            ((GioneeTokenListener) GioneeAccountBaseListenerMap.get(requestCode))
                                    .onError(5001);
                        }
                        removeListener(requestCode);
                    } else {
                        // Any other result code may still follow a login that happened elsewhere.
                        // A worker thread checks for a tn, then either fetches the token or
                        // cancels, and removes the entry from the main looper only after the
                        // listener has been looked up.
                        if (GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(isTnLogin()){
                                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                                            
                                            @Override
                                            public void run() {
                                                new GetGioneeTokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap
                                                        .get(requestCode), mContext).execute(mAppId);
                                                removeListener(requestCode);
                                            }
                                        });
                                       
                                    }else{
                                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                                            
                                            @Override
                                            public void run() {
                                                ((LoginResultListener) GioneeAccountBaseListenerMap
                                                        .get(requestCode)).onCancel(null);
                                                removeListener(requestCode);
                                            }
                                        });
                                       
                                    }
                                }
                            }).start();
                           
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(isTnLogin()){
                                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                                            
                                            @Override
                                            public void run() {
                                                new GetGioneeTokenTask(
                                                        (GioneeTokenListener) GioneeAccountBaseListenerMap
                                                                .get(requestCode), mContext).execute(mAppId);
                                                removeListener(requestCode);
                                            }
                                        });
                                       
                                    }else{
                                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                                                
                                            @Override
                                            public void run() {
                                                ((GioneeTokenListener) GioneeAccountBaseListenerMap
                                                        .get(requestCode)).onCancel(null);
                                                removeListener(requestCode);
                                            }
                                        });
                                       
                                    }
                                }
                            }).start();
                            
                        }
                    }
                    break;
                case 106:
                case 107:
                    // RESULT_OK and 411 count as success.
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap
                                .get(requestCode)).onCancel(null);
                    } else {
                        // As in the 101 group, these fields are read on a worker thread and the
                        // listener is called on the main looper. The name falls back from
                        // username to emailname, while the uid is always set.
                        final GetAmigoAccountInfoListener fpListener = (GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap
                                .get(requestCode);
                        // The listener was captured before this thread started because
                        // removeListener below runs immediately, before the worker's posted
                        // runnable looks anything up.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final LoginInfo loginInfo = new LoginInfo();
                                String username = getUsername();
                                String emailname = getEmailname();
                                if (!TextUtils.isEmpty(username)) {
                                    loginInfo.setName(username);
                                } else if (!TextUtils.isEmpty(emailname)) {
                                    loginInfo.setName(emailname);
                                }
                                loginInfo.setUid(getUserId());
                                setFingerPrintBinded();
                                new Handler(mContext.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (fpListener != null) {
                                            fpListener.onComplete(loginInfo);
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                    // Runs right after the worker starts, which is why the success path uses the
                    // captured fpListener rather than the map.
                    removeListener(requestCode);
                    break;
                case 202:
                case 203:

                    // 202 and 203 map RESULT_OK or 411 to onSucess(null) and anything else to
                    // onCancel(null).
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((BindPhoneListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onCancel(null);
                    } else {
                        ((BindPhoneListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onSucess(null);
                    }
                    removeListener(requestCode);
                    break;
                case 205:
                case 206:
                    // 205 and 206 report the login outcome without any data: onSucess(null) or
                    // onCancel(null).
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onCancel(null);
                    } else {
                        ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onSucess(null);
                    }
                    removeListener(requestCode);
                    break;
                case 208:
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((BindPhoneListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onCancel(null);
                    } else {
                        ((BindPhoneListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onSucess(null);
                    }
                    removeListener(requestCode);
                    break;
                case 209:
                case 210:
                case 215:
                case 217:
                case 218:
                case 221:
                case 225:
                case 226:
                    // These codes pass the raw accountStatus string to onSucess, not a parsed
                    // LoginInfo, so their listeners must accept a String.
                    if (resultCode == Activity.RESULT_OK) {
                        String accountStatus = data
                                .getStringExtra("accountStatus");
                        ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onSucess(accountStatus);
                    } else {
                        ErrorInfo info = new ErrorInfo(91008);
                        // As in the 101 group, a real "r" code gives onError and its absence gives
                        // onCancel, both carrying an ErrorInfo.
                        if (hasError(data)) {
                            info.setCode(data.getIntExtra("r", 91008));
                            ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                    .onError(info);
                        } else {
                            ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                    .onCancel(info);
                        }
                    }
                    removeListener(requestCode);
                    break;

                case 222:
                case 223:
                case 229:
                    // A parse failure of accountStatus is caught here, so the listener gets
                    // onCancel(null) instead of nothing.
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            String accountStatus = data
                                    .getStringExtra("accountStatus");
                            LoginInfo loginInfo = GioneeUtil.getTnLoginInfo(accountStatus);
                            // With no token in accountStatus, or for a token listener, the token
                            // task is picked by listener type. Unlike the 101 group, it runs even
                            // when mAppId is empty.
                            if (TextUtils.isEmpty(loginInfo.getToken())
                                    || !(GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener)) {
                                if (GioneeAccountBaseListenerMap.get(requestCode) instanceof LoginResultListener) {
                                    new GetGioneeTokenTaskV2((LoginResultListener) GioneeAccountBaseListenerMap
                                            .get(requestCode), mContext).execute(mAppId);
                                } else {
                                    new GetGioneeTokenTask(
                                            (GioneeTokenListener) GioneeAccountBaseListenerMap
                                                    .get(requestCode), mContext).execute(mAppId);
                                }
                            } else {
                                ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                        .onSucess(loginInfo);
                            }
                            LogUtil.i("LoginResultListener:" + loginInfo.toString());
                        } catch (Exception e) {
                            LogUtil.e(e);
                            ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                    .onCancel(null);
                        }
                    } else {
                        ErrorInfo info = new ErrorInfo(91008);
                        if (hasError(data)) {
                            info.setCode(data.getIntExtra("r", 91008));
                            ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                    .onError(info);
                        } else {
                            ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                    .onCancel(info);
                        }
                    }
                    removeListener(requestCode);
                    break;
                case 224:
                    // Only result code 2 counts as a successful logout, so RESULT_OK is reported
                    // as onCancel.
                    if (resultCode == 2) {
                        ((VerifyListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onSucess(null);
                    } else {
                        ((VerifyListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onCancel(null);
                    }
                    removeListener(requestCode);
                    break;
                
                default:
                    break;
            }
            // For a successful 106 or 107 result, the fingerprint-bound update also runs here, on
            // the calling thread, after the case above has started its worker.
            if ((requestCode == 106 || requestCode == 107)
                    && (resultCode == Activity.RESULT_OK || resultCode == 411)) {
                setFingerPrintBinded();
            }
            // A passed 230 verification, as started by securityCheck or verifySecret, also clears
            // the stored anti-stolen state after the listener has been told.
            if (requestCode == 230) {
                if (resultCode == Activity.RESULT_OK || resultCode == 2) {
                    clearAntiStolenOpenStatus(mContext);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Stores the listener under 217 and starts the change-account screen with the appid. The
     * result is handled by the same case as 209 and passes the accountStatus string on.
     */
    public void openChangeAccountActivity(Context context, String appId, LoginResultListener listener) {
        mAppId = appId;
        GioneeAccountBaseListenerMap.put(217, listener);
        Intent intent = new Intent(context, AssistActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("task", 217);
        intent.putExtra("app_id", appId);
        context.startActivity(intent);
    }

    /**
     * If the reset screen cannot be started, for example because the account package lacks it, the
     * core opens its web fallback instead. A failure there too is only logged.
     */
    public void openForgetPasswordView(Context context) {
        try {
            Intent intent = new Intent("gn.account.ResetPassword");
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
     * 接口：拉起登录框
     */
    public void openLoginActivity(final Activity activity) {
        // Shows LoginActivity of the account package with the login page selected through the
        // "info" extra. No listener and no result are involved.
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
        // The login check runs on a worker thread. Logged in: GetGioneeTokenTaskV2 runs for appId
        // straight from that thread. Logged out: LoginActivity of the account package starts under
        // 222 on the main looper.
        this.mAppId = appId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isLogin = isAccountLogin();
                if (isLogin) {
                    new GetGioneeTokenTaskV2(listener, mContext).execute(appId);
                } else if(!isLogin){
                    new Handler(mContext.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            GioneeAccountBaseListenerMap.put(222, listener);
                            Intent intent = new Intent();
                            intent.putExtra("task", 222);
                            intent.putExtra("LOGIN_GN_ACCOUNT", true);
                            intent.putExtra("app_id", appId);
                            intent.putExtra("info", "toLoginActivity");
                            intent.setClassName("com.obtatec.account",
                                    "com.obtatec.account.activity.LoginActivity");
                            if (!(context instanceof Activity)) {
                                // A context that is not an Activity cannot receive a result, so
                                // this branch only starts the screen, and the 222 listener waits
                                // until something forwards a 222 result to onActivityResult.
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
     * Starts the modify-password screen of the account package. Unlike openModifyPhoneNumberView,
     * a failure here is only logged and there is no web fallback.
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
     * On failure it falls back to the core's forgot-password web page, the same fallback as
     * openForgetPasswordView.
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
        // Same as openLoginActivity(Activity) but with "info" selecting the register page.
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
        // Does nothing until inite has cleared mIsOnlyForGionee, and in that case the listener is
        // never called.
        if (isOnlySDKForGionee()) {
            return;
        }
        new RefreshGvcTask(refreshGvcListener, context).execute("");
    }

    /**
     * An existing receiver is unregistered before a new one is registered on mContext, so at most
     * one change-mobile receiver from this instance is active. The listener is stored under 104.
     */
    public void registeChangeMobileListener(ChangeMobileListener changeMobileListener) {
        try {
            // 注册广播接收者
            if (mGNAccountChangePhoneReceiver == null) {
                mGNAccountChangePhoneReceiver = new GNAccountChangePhoneReceiver();
            } else {
                // Unregistering requires that the receiver was registered on the same mContext. If
                // getInstance has since replaced mContext, this call throws and the catch only
                // logs it, so the new receiver is neither registered nor stored.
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
        // Registers the login-result receiver on mContext, creating it only the first time, and
        // stores the listener under 214.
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

    /**
     * Replaces the login-result receiver, then, with account-package support, reports the current
     * state at once: a token check for appId when there is a tn, otherwise onLoginout(""). The
     * isTnLogin call requires a worker thread. The listener goes under 219 and the appid into
     * mListenedAppId.
     */
    @Deprecated
    public void registeLoginSyncListener(LoginStatusListener loginStatusListener, String appId) {
        // 注册广播接收者
        if (mGNAccountReceiver != null) {
            try {
                // Unregistering a receiver that is no longer registered throws
                // IllegalArgumentException, which is caught so that the new registration still
                // happens.
                mContext.unregisterReceiver(mGNAccountReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil.e(e);
            }
        }
        GNAccountReceiver gNAccountReceiver = new GNAccountReceiver();
        mGNAccountReceiver = gNAccountReceiver;
        IntentFilter intentFilter = new IntentFilter("com.obtatec.account." + "broadcast.loginresult");
        mContext.registerReceiver(gNAccountReceiver, intentFilter);
        if (isAmigoAccountSupport(mContext)) {
            if (isTnLogin()) {
                new GetGioneeTokenLimitSucessTask(loginStatusListener, mContext).execute(appId);
            } else {
                loginStatusListener.onLoginout("");
            }
        }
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
        // Without TEE support the listener succeeds synchronously on the caller's thread. Every
        // other outcome is posted to the main looper.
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
                    if (TextUtils.isEmpty(accProtect.phone) || TextUtils.isEmpty(accProtect.uuid)) {
                        new Handler(mContext.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                verifyListener.onSucess(null);
                            }
                        });
                        return;
                    }
                    // Request ID 230 matters: a passed verification not only reaches onSucess but
                    // also makes onActivityResult clear the anti-stolen state.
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
     * Updates the fingerprint-status URI with empty ContentValues. Any failure is logged and
     * otherwise ignored.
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

    /**
     * Stores the colour in the static mStatusBarColor, so it applies to this whole process.
     */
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
        // The same logged-in check as getUserProfile, with the Md passed to whichever set task
        // runs. mAppId is assigned on the worker thread here, not before the thread starts.
        new Thread(new Runnable() {

            @Override
            public void run() {
                mAppId = appId;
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
        // With account-package support the listener fails synchronously. A logged-in core succeeds
        // at once. Otherwise, example: a status row with userid and encrypedpk tries the
        // auto-login, and only if that fails does the installed-package login run; without such a
        // row that login runs directly.
        if (isAmigoAccountSupport(ctx)) {
            resultListener.onFail(null);
            return;
        }
        if (!isMainAccountLogin(ctx)) {
            LoginInfo loginInfo = getUserCenterAccount();
            if (loginInfo != null) {
                callPhoneAutoLoginTask(ctx, loginInfo.getUid(), loginInfo.getPk(), appid, new ResultListener() {
                    @Override
                    public void onSuccess(Object data) {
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
        // Only the account package can sync, so unsupported reports onFail(null). Exceptions and
        // Errors while starting the task are logged without telling the listener.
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
     * Starts AccountInfoActivity of the account package with "from" set to "accountManager". A
     * failure, such as a missing package, shows a short toast instead.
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
     * Has no try, so starting fails with an exception when the profile screen is absent.
     * isFunctionExist(PERSONAL_ACTIVITY) checks the same intent beforehand.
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
     * Supported: task 209 opens with registration shown, and its result passes the accountStatus
     * string on. Otherwise it falls back to a plain login for the appid.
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
     * Starts UploadPotraitTask with the bitmap. isFunctionExist(UPLOAD_POTRAIT) reports whether
     * the account package declares support for uploads.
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
        // ID 103 with no other flags, so AssistActivity handles the screen, and the result
        // succeeds on RESULT_OK or 2.
        RequestVerifyVo vo = new RequestVerifyVo();
        vo.setRequestID(103);
        vo.setLoginInfo(loginInfo);
        verifyPrivate(context, vo, verifyListener);
    }

    /**
     * Keeps a request ID the caller set and falls back to 103 only when none is set, so 230 or
     * 11002 requests keep their special result handling.
     */
    public void verify(Context context, RequestVerifyVo vo, VerifyListener verifyListener) {
        if (!vo.hasRequestID()) {
            vo.setRequestID(103);
        }
        verifyPrivate(context, vo, verifyListener);
    }

    /**
     * Stores the listener under 11002 and starts AssistActivity with that task. The result
     * succeeds on RESULT_OK or 2, like the other verify codes.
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
        // Uses 103, the same map slot as verify, so a pending verify listener would be replaced by
        // this one.
        RequestVerifyVo vo = new RequestVerifyVo();
        vo.setRequestID(103);
        vo.setHideForgetPassword(true);
        vo.setLoginInfo(loginInfo);
        vo.setShowWhenLocked(true);
        verifyPrivate(context, vo, verifyListener);
    }

    /**
     * Verifies without any screen by passing the uid and the pt value to VerifyTask, so no map
     * entry or activity result is involved.
     */
    public void verifyHide(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
        new VerifyTask(verifyListener, context).execute(loginInfo.getUid(), loginInfo.getPt());
    }
}
