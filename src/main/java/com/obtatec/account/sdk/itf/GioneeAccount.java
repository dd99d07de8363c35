package com.obtatec.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.itf.listener.BindPhoneListener;
import com.obtatec.account.sdk.itf.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.receiver.GNAccountChangePhoneReceiver;
import com.obtatec.account.sdk.itf.receiver.GNAccountReceiver;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.Phone;
import com.obtatec.account.sdk.itf.vo.request.RequestVerifyVo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the account SDK. Requests are launched as activity intents whose TASK extra
 * carries one of the int codes below. Results return through listeners stored in
 * GioneeAccountBaseListenerMap under the same code.
 */
public class GioneeAccount {
    public static final String LOGIN_ACTIVITY_ACTION = "com.obtatec.account.loginactivity";
    public static final String LOGIN_GN_ACCOUNT = "LOGIN_GN_ACCOUNT";
    public static final String ALLOW_NEW_ACCOUNT_LOGIN = "allow_new_account_login";
    public static final String SHOW_REGISTER = "show_register";
    public static boolean mIsOnlyForGionee = true;
    public static Context mContext;
    /**
     * Single instance created at class load and handed to every caller, so its instance fields are
     * shared by all requests.
     */
    private static final GioneeAccount mInstance = new GioneeAccount();

    private static final String GIONEE_ACCOUTN_FINGER_PRINTSTATUES_URI = "content://com.obtatec.account/fingerPrintStatus";
    private static final String GIONEE_ACCOUTN_GET_UR_INFO_URI = "content://com.obtatec.account/getUrInfo";
    private static final String GIONEE_ANTISTOLEN_STATUES_URI = "content://com.obtatec.anti.stolen/antiStolenStatus";

    private static final String NOTIFYCATION_TYPE = "notifycation_type";


    public static final String GSP_ACCOUTN_PACKAGE_NAME = "com.obtatec.gsp";
    public static final String GIONEE_ACCOUTN_PACKAGE_NAME = "com.obtatec.account";

    public static final String HOST = "host";

    private static final String GAMEHALL_APP_ID = "YOUR_GAMEHALL_APP_ID";
    private static final String GAMEHALL_APP_ID_TEST = "YOUR_GAMEHALL_APP_ID_TEST";

    public static final int BIND_MOBILE = 101;
    public static final int VERIFY = 103;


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
     * Holds at most one pending listener per task code. put replaces any listener already stored
     * under that code, so when two requests for one task overlap, only the later listener stays
     * reachable. Keys are compared by value, so BIND_MOBILE and VERIFY_FOR_CHANGE_ACCOUNT (both
     * 101) share one slot, as do START_LOGIN and BIND_FOR_CHANGE_ACCOUNT (both 102).
     */
    public static HashMap<Integer, GioneeAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, GioneeAccountBaseListener>();

    public static final String EXTRA_INFO = "extra_info";
    public static final String TASK = "task";

    public static final String PLAYER_ID = "pid";
    public static final String TN = "tn";
    // TN可否编辑
    public static final String TN_EDITERABLE = "tn_editerable";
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


    public static final int BIND_FOR_CHANGE_ACCOUNT = 102;


    public static final int GET_TOKEN_LOGIN_RESULT = 218;


    public static final int LOGOUT_PLAYER_ACCOUNT = 220;

    public static final int CHANGE_MOBILE_RECEIVER = 104;

    // 主账户登录返回状态
    public static final int GET_TOKEN_LOGIN_MAIN_RESULT = 222;


    // 已登录的账户中获取token
    public static final int GET_LOGINED_TOKEN_LISTENER = 219;

    public static final int BIND_MOBILE_SUCCESS = 411;

    // 渠道id
    private static final int SUPPORT_CHANNEL = 2004000136;
    // 版本号
    private static final int SUPPORT_VERSION_CODE = 2003010900;

    public static final int ERROR_VERSION_NOT_SUPPORT = 5001;
    
    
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
    public static final String SDK_LOGIN_ACTIVITY_NAME = ".sdk.core.activity.SDKLoginActivity";

    // LoginActivity Activity xmlname
    public static final String LOGIN_ACTIVITY_NAME = ".activity.LoginActivity";
    private static final String BUSSINESSACTIVITY_ACTIVITY_NAME = ".activity.BussinessActivity";

    // LoginingActivity Activity xmlname
    public static final String LOGINING_ACTIVITY_NAME = ".activity.LoginingActivity";

    // 判断验证中各种状态flag
    // 成功
    public static final int Authentication_SUCCESS = 2;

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

    private static final String TAG = "GioneeAccountSDK";

    // 指纹状态列名
    protected static final String SUPPORT_FINGER_PRINCE_V2 = "SUPPORT_FINGER_PRINCE_V2";
    // 单机模式
    protected static final String SUPPORT_STANDALONE = "SUPPORT_STANDALONE";
    // 上传头像
    protected static final String SUPPORT_UPLOAD_POTRAIT = "SUPPORT_UPLOAD_POTRAIT";
    // 支持getur
    protected static final String SUPPORT_GET_UR = "SUPPORT_GET_UR";
    protected static final String ACCOUNT_COLUMN_USERID = "userid";
    protected static final String ACCOUNT_COLUMN_USERNAME = "username";
    protected static final String ACCOUNT_COLUMN_ENCRYPEDPK = "encrypedpk";

    protected static final String COM_GIONEE_ACCOUNT_SDK_ACTIVITY_ASSIST_ACTIVITY = "com.obtatec.account.sdk.activity.AssistActivity";

    // 判断版本号
    protected static final String SDK_VERSION = "version";
    protected static final String ACCOUNT_COLUMN_STATUS = "status";
    private static final String GIONEE_ACCOUTN_STATUES_URI = "content://com.obtatec.account/accountStatus";
    private static final String GIONEE_ACCOUTN_STATUES_BY_UID_URI = "content://com.obtatec.account/accountStatusByUid";

    private static final int LOGIN = 1;
    private static final int AUTO_LOGIN = 2;
    private static final int FP_BINDED = 1;

    private static final String PT = "pt";
    // 渠道
    private static String mChannel = "";
    
    public static final int VERIFY_FOR_CHANGE_ACCOUNT = 101;
    
    private String mAppId;

    public static final String CHANG_ACCOUNT_ACTIVITY_NAME_NEW = ".activity.AccountChangeActivity";
    public static final String SDK_CHANG_ACCOUNT_ACTIVITY_NAME_NEW = ".sdk.core.activity.SDKAccountChangeActivity";


    private static Boolean PRO_ENV = true;

    protected Object mLock = new Object();

    public static int mStatusBarColor = 0;

    public static Boolean mTestIsAccountApkInstalled = null;

    protected GNAccountInterface mGNAccountInterface;

    protected GNAccountReceiver mGNAccountReceiver;

    protected GNAccountChangePhoneReceiver mGNAccountChangePhoneReceiver;

    protected GioneeAccount() {
    }

    public static String getChannelId() {
        return mChannel;
    }

    /**
     * Runs initLogServerEnviroment only on the first call, but replaces the static mContext on
     * every call. The main-looper Handlers in this class are built from that context.
     */
    public static GioneeAccount getInstance(Context context) {
        if (isFirstInit()) {
            initLogServerEnviroment(context);
        }
        GioneeAccount.mContext = context;
        return mInstance;
    }

    private void accountAuthorization(final Context context, final String appId, final LoginResultListener listener,
            final boolean showLoginingLayout) {
        // mAppId is a field of the single shared instance, so a second authorization started
        // before this one finishes overwrites it.
        mAppId = appId;
        new Thread(new Runnable() {
            public void run() {
                if (isAccountLogin()) {
                    if (isTnLogin()) {
                        // The login checks run on this worker thread. Every startActivity and
                        // listener call is posted back to the main looper of mContext, which
                        // getInstance must have set beforehand, or this throws
                        // NullPointerException.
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
                                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity
                                // from a non-Activity context such as a Service or Application.
                                // Without it, startActivity throws AndroidRuntimeException.
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                GioneeAccountBaseListenerMap.put(BIND_MOBILE, new BindPhoneListener() {

                                    @Override
                                    public void onCancel(Object callBackInfo) {
                                        // Cancellation of the phone binding is forwarded as
                                        // onCancel(null), so the binder's callBackInfo is not
                                        // passed on.
                                        listener.onCancel(null);
                                    }

                                    @Override
                                    public void onSucess(Object callBackInfo) {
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
                            // On this path the listener is registered before the activity starts.
                            // It is stored under GET_TOKEN_AUTHORIZATION_UNLOGIN, and the app id
                            // travels as APPID.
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
     * Builds the launch intent for a verification request. ACCOUNT carries the login JSON, TASK
     * carries the request id, and four display flags follow. The target depends on
     * isNoAssistActivity: anti-theft verification goes by action to the anti.stolen package, any
     * other request opens the account app's AuthenticationActivity directly, and otherwise the
     * in-process AssistActivity relays it. jsonObject must not be null.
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
                // setPackage limits the implicit action to that one package, so no other app can
                // receive it.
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
     * When requestVo or its login info is null, this returns an empty JSON object that serializes
     * as {}. It never returns null.
     */
    private JSONObject buildLoginInfo(RequestVerifyVo requestVo) {
        JSONObject jsonObject = new JSONObject();
        if (requestVo != null && requestVo.getLoginInfo() != null) {
            try {
                jsonObject.put(UID, requestVo.getLoginInfo().getUid());
                jsonObject.put(USER_NAME, requestVo.getLoginInfo().getName());
            } catch (JSONException e) {
                // On failure the object keeps any key put before the exception, so it may hold the
                // uid without the name.
                LogUtil.e(e);
            }
        }
        return jsonObject;
    }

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
            // When the local account is logged in, the listener is called synchronously on the
            // caller's thread with a Phone holding the main account's tn and user id. The other
            // two paths answer later.
            if (isLocalAccountLogin()) {
                Phone phone = new Phone();
                phone.setName(getMainAccountTn(context));
                phone.setUid(getMainAccountUserId(context));
                listener.onSucess(phone);
            } else {
                Intent intent = new Intent(context, AssistActivity.class);
                intent.putExtra(TASK, GET_TOKEN_LOGIN_MAIN_RESULT);
                // setFlags replaces all flags and sets NEW_TASK even when the context is an
                // Activity. The other launches here add it only for non-Activity contexts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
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
     * Chooses one of three paths. The V2 account-app flow is used when the Amigo account app
     * supports V2. The older hide-login call is used when it doesn't, and it receives only
     * currntAppid. The local V2 flow is used when the Amigo account is not supported. Both V2
     * calls pass false as their last argument.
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
     * Hide-login variant. If targetAppid is already logged in, this opens the logining screen.
     * Otherwise it falls back to the device account with a tn login, and fails with 91021 when
     * neither holds. A failed login query reports 91019.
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
                        // Both checks run on a new thread, and the outcome is posted to the main
                        // looper. That way, onError(91021) and the activity start both happen on
                        // the main thread.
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
                // This error goes straight to the listener, without posting to the main looper.
                listener.onError(91019);
            }
        });
    }

    /**
     * Same login check as the hide-login variant, but an unlogged targetAppid is handed to
     * whenAccountAppidUnloginAuthorizationV2, and isFullScreen is passed through.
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
     * Opens the Amigo account app login with a new account allowed, tagging the request with
     * BIND_FOR_CHANGE_ACCOUNT as task info.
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
            // The listener is stored only after startActivity returns. If launching throws,
            // nothing is stored and the exception itself is passed to onCancel.
            GioneeAccountBaseListenerMap.put(START_LOGIN_AMIGO_ACCOUNT_APK, listener);
        } catch (Exception e) {
            listener.onCancel(e);
        }
    }

}
