package com.obtatec.account.sdk.itf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import org.json.JSONObject;

public class GioneeAccount {

    public static Context mContext;
    public static boolean mIsOnlyForGionee = true;

    /**
     * 初始化设置
     */
    public static void inite(Context ctx){
        // Prefer the application context so a passed Activity is not kept alive; if it is null,
        // the given context is used as is.
        Context actx = ctx.getApplicationContext();
        if(actx != null){
            ctx = actx;
        }

        // The flag is cleared before the support check on purpose: while it is true,
        // isAmigoAccountSupport returns true for any installed version, so clearing it first lets
        // the version threshold decide which back end is initialised.
        mIsOnlyForGionee = false;
        if(isAmigoAccountSupport(ctx)){
            GNAccountSDKApplication.getInstance().initInstance(ctx);
        }else{
            GioneeCoreAccount.getInstance().inite(ctx);
        }
    }

    private static boolean isFirstInit() {
        // True until mContext is assigned.
        return mContext == null;
    }

    /**
     * 初始化日志收集系统
     */
    private static void initLogServerEnviroment(final Context ctx){
        // Runs on its own thread and is not awaited, so the log setup may finish after the caller
        // returns.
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

        // The comparison is strict: API 23 gives false and only 24 and above give true.
        if(currentapiVersion > 23){
            return true;
        }
        return false;
	}


    //------------->工具类
    private boolean isLocalLogin(String uid) {
        // A null uid never matches the local account.
        if( uid == null ){
            return false;
        }

        return uid.equals(getUserIdFromAccountSDK());
    }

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
                // The cursor is closed and cleared before the second query so the finally block
                // does not close it twice.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                // A status other than "login" gets one more read from the same provider before
                // giving up.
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

    private void isLogin(final Context ctx, final String appid, final IsLoginedListener isLoginedListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lookup runs off the main thread; the listener is then called exactly once on
                // the main looper of ctx, and it must not be null.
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

    private boolean isLogin(String uid) {
        boolean isLogin = false;
        if(uid != null){
            AccountInfoMainRowEntity accountInfo = getUserMainInfo(uid);
            // Counts as logged in only when the stored record parses and holds a "u" value.
            if(accountInfo != null && accountInfo.getU() != null){
                isLogin = true;
            }
        }

        return isLogin;
    }

    private boolean isLocalAccountLogin() {
        return !TextUtils.isEmpty(getUserIdFromAccountSDK());
    }

    public static boolean isNullOrSamePackageName(Context ctx, String pkgName) {
        // A null or empty package name counts as this app's own package.
        return TextUtils.isEmpty(pkgName) || ctx.getPackageName().equals(pkgName);
    }

    private static boolean isOnlySDKForGionee() {
        return mIsOnlyForGionee;
    }

    private boolean hasError(Intent intent) {
        // A missing "r" extra, or "r" equal to the default 91008, means no error.
        return intent != null && intent.hasExtra("r") && intent.getIntExtra("r", 91008) != 91008;
    }

    //<-------------工具类

    public static boolean isSupportLogout(Context context) {
        // Starts as true, so a missing package reports logout as supported; only an installed
        // version at or below 2003010900 gives false.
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
        Cursor cursor = null;
        String tn = null;

        try{
            String accountInfoUri = getAccountStatusUri();
            Uri uriMsg = Uri.parse(accountInfoUri);
            cursor = mContext.getContentResolver().query(uriMsg, null, null,
                    null, null);
            cursor.moveToFirst();
            tn = cursor.getString(cursor.getColumnIndex("username"));
            // An empty username gives null, the same as a failed query.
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
        String tn = GioneeCoreAccount.getInstance().getUsername();
        return tn;
    }

    private AccountInfoMainRowEntity getUserMainInfo(String username) {
        Cursor cursor = null;
        AccountInfoMainRowEntity accountInfoEntity = null;

        try{
            String accountInfoUri = getAccountStatusByUidUri();
            Uri uriMsg = Uri.parse(accountInfoUri);
            // The username is passed as the selection string, not as a selection argument.
            cursor = mContext.getContentResolver().query(uriMsg, null, username,
                    null, null);
            cursor.moveToFirst();
            String values = cursor.getString(cursor.getColumnIndex("value"));
            // An empty "value" column gives null; keys absent from the JSON leave those fields
            // unset.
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
            // Bad JSON or a failed query gives null rather than a partly filled entity.
            accountInfoEntity = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return accountInfoEntity;
    }

    private String getUserIdFromAccountSDK() {
        String uid = GioneeCoreAccount.getInstance().getUserId();
        return uid;
    }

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
            // An empty user id gives null, the same as a failed query.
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
            // The username wins over the email name. If both are empty, null is returned even
            // though the uid was already set.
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

    private LoginInfo getUserCenterAccount() {
        Cursor cursor = null;
        LoginInfo loginInfo = new LoginInfo();
        try{
            String accountInfoUri = getAccountStatusUri();
            Uri uriMsg = Uri.parse(accountInfoUri);
            cursor = mContext.getContentResolver().query(uriMsg, null, null,
                    null, null);
            // A null cursor gives null here, not an exception.
            if (cursor == null){
                return null;
            }else{
                cursor.moveToFirst();
                String userId = cursor.getString(cursor.getColumnIndex("userid"));
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String token = cursor.getString(cursor.getColumnIndex("encrypedpk"));
                // Both the user id and "encrypedpk" must be non-empty; the username may be empty.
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
            // Unlike the sibling readers, a failure returns an empty LoginInfo rather than null,
            // so callers cannot use null to detect it.
            return loginInfo;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    private LoginInfo getUrInfoFromAccountApk() {
        Cursor cursor = null;
        LoginInfo loginInfo = new LoginInfo();
        try{
            Uri uriMsg = Uri.parse("content://com.obtatec.account/getUrInfo");
            cursor = mContext.getContentResolver().query(uriMsg, null, null,
                    null, null);
            cursor.moveToFirst();
            // Both columns are stored as strings; a missing or non-numeric value throws and leads
            // to null.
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

    private LoginInfo getUrInfoFromAccountSDK() {
        LoginInfo loginInfo;
        try{
            loginInfo = new LoginInfo();
            loginInfo.setGv(GioneeCoreAccount.getInstance().getGv());
            loginInfo.setUr(GioneeCoreAccount.getInstance().getUr());
        }catch(Exception e){
            LogUtil.e(e);
            // Any failure from the core account gives null instead of a half-filled object.
            loginInfo = null;
        }
        return loginInfo;
    }

    public static boolean isAmigoAccountChannelSupport(Context ctx) {
        // The result is true only when the package is not found; any installed version gives
        // false.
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

    public static boolean isAmigoAccountLargerThan3_1_1(Context ctx) {
        // Unlike isSupportLogout, a missing package gives false here.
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

    public static boolean isAmigoAccountSupport(Context ctx) {
        // A non-null test override wins over the real package lookup, even when the package is
        // absent.
        if(mTestIsAccountApkInstalled != null){
            return mTestIsAccountApkInstalled;
        }
        boolean isSupport = false;
        try{
            PackageManager pk = ctx.getPackageManager();
            PackageInfo pi = pk.getPackageInfo("com.obtatec.account", 0);
            int version = pi.versionCode;
            LogUtil.i("com.obtatec.account ,versionCode="+version);
            // The flag only matters when the package exists; a missing package throws, so the
            // result is false whatever the flag says.
            isSupport = version > 2003010900 || isOnlySDKForGionee();
        }catch(Exception e){
            LogUtil.i("没有Amigo账号");
        }
        return isSupport;
    }

    public static boolean hasGvcLoginInterface(Context ctx){
        boolean hasGvcInterface = false;
        try{
            PackageManager pk = ctx.getPackageManager();
            PackageInfo pi = pk.getPackageInfo("com.obtatec.account", 0);
            int version = pi.versionCode;
            // The comparison is strict, so version 2004000038 itself gives false.
            if(version > 2004000038){
                hasGvcInterface = true;
            }
        }catch(Exception e){
            LogUtil.i("false");
        }
        return hasGvcInterface;
    }

    private boolean isTnLogin() {
        return !TextUtils.isEmpty(getUsername());
    }

    /**
     * Null means use the real package lookup; any other value forces the result of both
     * isAmigoAccountInstalled and isAmigoAccountSupport.
     */
    public static Boolean mTestIsAccountApkInstalled = null;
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
     * This lookup has no test override.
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

    private static boolean isSupportKey(Context ctx, String key){
        boolean supportSFG = false;
        try{
            Bundle metaData = ctx.getPackageManager().getApplicationInfo("com.obtatec.account",
                    PackageManager.GET_META_DATA).metaData;
            // A null metaData bundle throws and is caught, giving false; a key that is not present
            // also reads as false.
            supportSFG = metaData.getBoolean(key);
        }catch(Exception e){
            LogUtil.d("not find");
        }
        return supportSFG;
    }
}
