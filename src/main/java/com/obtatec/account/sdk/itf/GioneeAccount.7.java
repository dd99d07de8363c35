/*
 * Gives a client app account actions: logging out accounts, broadcasting login and registration
 * notices, opening an account-switch screen, and turning activity results into listener callbacks.
 * Each action either starts an activity in the com.obtatec.account package with an extras bundle,
 * or, when isAmigoAccountSupport is false, acts on GioneeCoreAccount directly. Listeners wait in
 * the static GioneeAccountBaseListenerMap under a request code until onActivityResult gets that
 * code. It then calls success, cancel or error, or starts a token task, and removes the entry. The
 * static mContext must be set before result branches that post to its main looper or start token
 * tasks, and mAppId is read by those token tasks.
 */
package com.obtatec.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.core.NotifycationType;
import com.obtatec.account.sdk.itf.listener.BindPhoneListener;
import com.obtatec.account.sdk.itf.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.itf.listener.GioneeTokenListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTaskV2;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

import java.util.HashMap;

public class GioneeAccount {
    /**
     * Shared by every instance and read only in onActivityResult, as the source of the main Looper
     * for Handlers and as the context given to token tasks. If it is null there, those branches
     * throw, so it has to be assigned before any result is forwarded.
     */
    public static Context mContext;
    /**
     * One listener per request code, shared by all instances, so a second put under the same code
     * replaces the first. Every branch of onActivityResult that notifies a listener then calls
     * removeListener, so each registration is meant to fire once.
     */
    public static HashMap<Integer, GioneeAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, GioneeAccountBaseListener>();
    /**
     * Set only by openChangeAccountActivity and passed to the token tasks in onActivityResult.
     * Because the field belongs to the instance, the result has to reach the same instance that
     * opened the screen, or the token step runs with null.
     */
    private String mAppId;

    /**
     * An empty or null uid returns at once with no effect. Otherwise the request is either passed
     * to the external activity or done locally, and nothing is reported back to the caller either
     * way.
     */
    public void logoutByUid(String appId, String uid, Context context) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        try {
            // When this returns true, the external app does the work, and appId and uid travel to
            // it as the "app_id" and "u" extras.
            if (isAmigoAccountSupport(context)) {
                Intent intent = new Intent();
                intent.setClassName("com.obtatec.account",
                        "com.obtatec.account.activity.BussinessActivity");
                Bundle b = new Bundle();
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws on Android, which makes the flag required here.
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
                // Local fallback: stored info for uid is deleted first. The session is then ended
                // only if uid is the id that getUserIdFromAccountSDK reports, so removing some
                // other account leaves the current login in place.
                GioneeCoreAccount.getInstance().deleteAcocuntInfo(uid);
                if (uid.equals(getUserIdFromAccountSDK())) {
                    GioneeCoreAccount.getInstance().logout();
                }
            }
        } catch (Exception e) {
            // Any failure, such as the target activity not being installed, is only logged, and
            // the caller cannot tell it from success.
            LogUtil.e(e);
        }
    }

    /**
     * Fire-and-forget form. The try covers only the intent branch, so an exception from the local
     * logout call reaches the caller.
     */
    public void logoutMainAccount(Context context) {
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

    /**
     * The listener is stored under 224 before the activity starts, because the result comes back
     * to onActivityResult case 224, which looks it up by that code. On the local path the listener
     * is called synchronously with onSucess(null).
     */
    public void logoutMainAccount(Context context, VerifyListener listener) {
        if (isAmigoAccountSupport(context)) {
            GioneeAccountBaseListenerMap.put(224, listener);
            // AssistActivity gets the code as the "task" extra, which ties this launch to the 224
            // result branch.
            Intent intent = new Intent(context, AssistActivity.class);
            intent.putExtra("task", 224);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            GioneeAccountBaseListenerMap.put(224, listener);
        } else {
            // With no external app the logout is immediate, so success is reported straight away
            // and nothing is added to the map.
            GioneeCoreAccount.getInstance().logout();
            listener.onSucess(null);
        }

    }

    /**
     * Both uid and appId must be non-empty, or the method does nothing. Otherwise it follows the
     * same external-or-local pattern as logoutByUid, but locally it deletes only the player entry
     * for that uid and appId pair and does not end the session.
     */
    public void logoutPlayerAccount(String appId, String uid, Context context) {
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
        // The receiver tells login and registration notices apart by this "notifycation_type"
        // extra, since both use the same action.
        intent.putExtra("notifycation_type", NotifycationType.LOGIN_SUCESS);
        intent.putExtra("app_id", packageName);
        intent.setPackage("com.obtatec.account");
        context.sendBroadcast(intent);
    }

    /**
     * Sends the same action as notifyLogined but with the registration type. userId goes as "tn"
     * and token as "pt", no "app_id" is sent, and setPackage limits delivery to
     * com.obtatec.account.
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
     * Has to be forwarded from the host's own onActivityResult. The requestCode picks a branch,
     * the branch casts the stored listener to the type it expects, and then calls it. Any
     * exception on the calling thread, including a missing listener or null data in branches that
     * read extras, is caught and logged. Exceptions inside the worker threads started here are not
     * caught by that handler.
     */
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        LogUtil.i("requestCode=" + requestCode + ",resultCode=" + resultCode);
        try {
            // Codes in this first group can hold any of three listener types, so the callback is
            // chosen with instanceof rather than fixed by the code.
            switch (requestCode) {
                case 101:
                case 102:
                case 211:
                case 212:
                case 228:
                    GioneeAccountBaseListener listener = GioneeAccountBaseListenerMap.get(requestCode);
                    // This group and 105 are the only ones that check for a missing listener
                    // before use. Elsewhere a missing entry throws at the cast call and ends up in
                    // the outer catch.
                    if (listener == null) {
                        LogUtil.e("GioneeAccountBaseListener is null");
                        return;
                    }
                    // Success means RESULT_OK (-1) or 411. Any other code, RESULT_CANCELED (0)
                    // included, is handled as cancel or error.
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
                            // The error starts at 91008. If hasError(data) is true, the "r" extra
                            // replaces the code, with 91008 as the default: r=12 gives onError
                            // with code 12. Otherwise onCancel receives the 91008 info.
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
                    } else if (listener instanceof GetAmigoAccountInfoListener) {
                        // Account fields are read on a new thread, and the result is posted to
                        // mContext's main looper, so onComplete runs on the main thread. Username
                        // wins over email name, and if both are empty the name is left unset.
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
                                        // The entry is removed inside the posted runnable, so it
                                        // stays in the map until the main thread runs it.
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
                        // data must be non-null here. The accountStatus string is parsed into
                        // LoginInfo, and a token is fetched only when the parsed token is empty
                        // and mAppId is set. With an empty mAppId, the listener gets the LoginInfo
                        // even though the token is empty.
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
                        // The token task got the listener when it was built, so removing the map
                        // entry right after execute leaves that call with its listener.
                        removeListener(requestCode);
                    }
                    break;
                case 103:
                case 230:
                case 11002:
                    // These codes count RESULT_OK or 2 as success. Case 224 below accepts only 2,
                    // so for that code RESULT_OK is reported as cancel.
                    if (resultCode == Activity.RESULT_OK || resultCode == 2) {
                        ((VerifyListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onSucess(null);
                    } else {
                        ((VerifyListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onCancel(null);
                    }
                    removeListener(requestCode);
                    break;
                // Token request result. RESULT_OK starts a token fetch, 5001 is passed to onError
                // as is, and any other code is settled by isTnLogin.
                case 105:

                    if (GioneeAccountBaseListenerMap.get(requestCode) == null) {
                        LogUtil.e("getTokenlistener is null");
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        // The listener type picks the task: GetGioneeTokenTaskV2 for
                        // LoginResultListener, GetGioneeTokenTask for GioneeTokenListener. Any
                        // other type fails the cast.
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
                        // isTnLogin is called on a new thread and its result is acted on through
                        // the main looper. If it is true, a token is fetched even though the
                        // screen did not return RESULT_OK; if false, onCancel(null). The entry
                        // stays in the map until the post runs.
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
                    // Same success rule as the first group, but here the name and uid are read on
                    // the calling thread with no new thread or main-looper post. The fingerprint
                    // flag is set just before onComplete.
                    if (resultCode != Activity.RESULT_OK && resultCode != 411) {
                        ((GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap
                                .get(requestCode)).onCancel(null);
                    } else {
                        LoginInfo loginInfo = new LoginInfo();

                        if (!TextUtils.isEmpty(getUsername())) {
                            loginInfo.setName(getUsername());
                        } else if (!TextUtils.isEmpty(getEmailname())) {
                            loginInfo.setName(getEmailname());
                        }
                        loginInfo.setUid(getUserId());
                        setFingerPrintBinded();
                        ((GetAmigoAccountInfoListener) GioneeAccountBaseListenerMap
                                .get(requestCode)).onComplete(loginInfo);
                    }
                    removeListener(requestCode);
                    break;
                case 202:
                case 203:

                    // Bind-phone codes: success or 411 gives onSucess(null), anything else gives
                    // onCancel(null). Code 208 below follows the same rule.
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
                    // For these login codes the listener gets onSucess(null) with no LoginInfo,
                    // unlike the first group.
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
                    // Here only RESULT_OK is success, so 411 is not. The listener gets the raw
                    // accountStatus string instead of a parsed LoginInfo, and failure follows the
                    // same 91008-or-"r" rule as above.
                    if (resultCode == Activity.RESULT_OK) {
                        String accountStatus = data
                                .getStringExtra("accountStatus");
                        ((LoginResultListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onSucess(accountStatus);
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

                case 222:
                case 223:
                case 229:
                    // The inner try catches parse or dispatch failures on the success path and
                    // turns them into onCancel(null), so this listener is still told something.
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
                                // With a GioneeTokenListener, a token task always starts, whether
                                // or not accountStatus already had a token.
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
                            // The log runs after dispatch, so it shows the parsed info even when a
                            // token task has started.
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
                    if (resultCode == 2) {
                        ((VerifyListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onSucess(null);
                    } else {
                        ((VerifyListener) GioneeAccountBaseListenerMap.get(requestCode))
                                .onCancel(null);
                    }
                    removeListener(requestCode);
                    break;
                
                // Unknown codes leave the map as it is, and any listener stored under them is not
                // removed.
                default:
                    break;
            }
            // Runs after the switch for the two fingerprint codes on success, so at that point the
            // listener has already been called and removed.
            if ((requestCode == 106 || requestCode == 107)
                    && (resultCode == Activity.RESULT_OK || resultCode == 411)) {
                setFingerPrintBinded();
            }
            // After the 230 listener has been notified and removed, a success result (RESULT_OK or
            // 2) also calls clearAntiStolenOpenStatus with the static mContext.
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
     * Stores appId in mAppId for later token steps and registers the listener under 217 before
     * starting AssistActivity. Its result comes back through the 209 group in onActivityResult,
     * where RESULT_OK gives onSucess with the raw accountStatus string.
     */
    public void openChangeAccountActivity(Context context, String appId, LoginResultListener listener) {
        mAppId = appId;
        GioneeAccountBaseListenerMap.put(217, listener);
        Intent intent = new Intent(context, AssistActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("task", 217);
        // The app id also travels to AssistActivity as the "app_id" extra, on top of being kept in
        // mAppId for the result step.
        intent.putExtra("app_id", appId);
        context.startActivity(intent);
    }
}
