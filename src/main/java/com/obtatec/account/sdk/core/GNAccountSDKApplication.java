/*
 * Holds the account SDK's process-wide state in one eagerly created singleton: the application
 * context, the environment flags, the signed-in user's profile and social-login fields, and device
 * identity strings built from the IMEI. inite is the entry point and must run before the rest. It
 * stores the context and picks the production, dev or test environment, which in turn names the
 * shared-preferences file. It then loads the saved account into fields and logs out if the stored
 * phone info no longer matches this device. Most other members are getters and setters over those
 * fields, while the UA and version strings are built lazily on first request.
 */
package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class GNAccountSDKApplication {
    private static final String TAG = "GNAccountApplication";
    private static final GNAccountSDKApplication instance = new GNAccountSDKApplication();
    private static final String IMEI_DEFAULT = "111111111100000";

    /**
     * Static, so every accessor reads the context stored by inite; while it is null getIMEI falls
     * back to IMEI_DEFAULT because the null dereference is caught there.
     */
    private static Context mContext = null;

    /**
     * PRO_ENV starts true and DEV_ENV false, so any run where initEnv skips its file checks (no
     * mounted storage or a non-debuggable app) stays on production values.
     */
    private static boolean PRO_ENV = true;
    private static boolean DEV_ENV = false;
    private static boolean mTestMode = false;

    private String user_id;
    private String username;
    private String email;
    private String pass_key;
    private String pass_plain;
    private int ur;
    private int gv;
    public static String thremeType;
    private ArrayList<String> mSimList;
    /**
     * Null until initStatus runs, and it stays null when the stored status is neither 0 nor 1;
     * isLogined then returns false.
     */
    private AccountStatus status;
    private String password;
    private long timeDiff = 0;
    /**
     * Assigned only near the end of inite, after initStatus has already read prefs directly
     * through the context. Before that, getSp returns null and getGur throws.
     */
    private static SharedPreferences globleSp;
    private String oldUsername;
    private boolean getBindStatusSuccess = false;

    private String passwordSetSeesion;

    private String mSinaWeiboAccessToken = null;
    private String mSinaWeiboUid = null;

    private String mWeiboNickName = null;
    private String mWeiboPortrait = null;
    private int mWeiboGender = -1;
    private String mWeiboLocation = null;

    private String mCurrentNickName = null;
    private String mCurrentPortrait = null;

    private String mSNSType = null;

    private String mTencentAccessToken = null;
    private String mTencentExpiresIn = null;
    private String mTencentOpenId = null;
    private String mTencentNickName = null;
    private String mTencentPortrait = null;
    private int mTencentGender = -1;
    private String mTencentLocation = null;
    private boolean exitLogin;

    private String mEncryptedImei;
    private String mUAInfo;
    private String mVer;
    private boolean isGNSupport;

    private CurrentLoginAccount mCurrentLoginAccount = null;

    /**
     * Compares the "phone_info" value saved in prefs with the current model plus encoded IMEI and
     * calls AccountUtil.logout when they differ. Any exception, including a null prefs object, is
     * only printed, so inite continues.
     */
    private void checkPhoneInfo() {
        try {
            String oldIMEI = getSp().getString("phone_info", "");
            // An empty stored value skips the check, so a login that never saved phone info is not
            // logged out.
            if(GnSDKCommonUtils.isAccountLogin() && !TextUtils.isEmpty(oldIMEI)) {
                String nowIMEI = getPhoneInfo();
                if(!oldIMEI.equals(nowIMEI)) { 
                    AccountUtil.logout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces a missing or short IMEI with IMEI_DEFAULT before encoding; for example, a device id
     * of "12345" fails isIMEIOK and the 15-digit default is encoded instead.
     */
    public String getIMEIForBaiDuToken() {
        String imei = getIMEI();
        if(isNotIMEIOK(imei)) {
            imei = IMEI_DEFAULT;
        }
        return getEncryptedImei(imei);
    }

    /**
     * Returns the same value as getIMEIForBaiDuToken, so getPhoneInfo uses the same fallback and
     * encoding.
     */
    public String getIMEIForRecord() {
        return getIMEIForBaiDuToken();
    }

    private void checkSim() {
    }

    /**
     * Accepts any non-empty string of at least 10 characters without checking digits; IMEI_DEFAULT
     * passes this test.
     */
    private boolean isIMEIOK(String imei) {
        if(!TextUtils.isEmpty(imei) && imei.length() >= 10) {
            return true;
        }
        LogUtil.e("imei is error. imei =" + imei);
        return false;
    }

    private boolean isNotIMEIOK(String imei) {
        return !isIMEIOK(imei);
    }

    /**
     * A SecurityException, or a null context, lands in the catch and yields IMEI_DEFAULT. A null
     * returned by getDeviceId itself is passed through unchanged.
     */
    private String getIMEI() {
        String imei;
        try {
            TelephonyManager manager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager.getDeviceId();
        } catch (Exception e) {
            LogUtil.e(e);
            imei = IMEI_DEFAULT;
        }
        return imei;
    }

    /**
     * Logs a bad IMEI but still encodes it with GNDecodeUtils.get, without substituting the
     * default.
     */
    public String getEncryptedImei() {
        String imei = getIMEI();
        if(isNotIMEIOK(imei)) {
            LogUtil.e("imei is error. imei =" + imei);
        }
        return GNDecodeUtils.get(imei);
    }

    /**
     * Unlike isIMEIOK, this also logs when the value equals IMEI_DEFAULT, yet every case is still
     * passed to GNDecodeUtils.get.
     */
    public String getEncryptedImei(String imei) {
        if(imei == null || imei.length() < 10 || IMEI_DEFAULT.equals(imei)) {
            LogUtil.e("imei is error. imei =" + imei);
        }
        return GNDecodeUtils.get(imei);
    }

    /**
     * Joins the model and the encoded IMEI with no separator; checkPhoneInfo compares this exact
     * string with the saved "phone_info".
     */
    public String getPhoneInfo() {
        return Build.MODEL + getIMEIForRecord();
    }

    public static GNAccountSDKApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getSp() {
        return globleSp;
    }

    private static void initSp(SharedPreferences sp) {
        GNAccountSDKApplication.globleSp = sp;
    }

    /**
     * PRO_ENV is tested first, so it wins over DEV_ENV. With neither marker file present, PRO_ENV
     * is true and the name is "GNAccount" even if DEV_ENV is also true.
     */
    public static String getSpName() {
        if(isPRO_ENV()) {
            return "GNAccount";
        } else if(isDEV_ENV()) {
            return "GNAccountDev";
        } else {
            return "GNAccountTest";
        }
    }

    /**
     * Stores the context in the static field only; the environment and prefs are not touched here.
     */
    public void initInstance(Context ctx) {
        mContext = ctx;
    }

    /**
     * When prefs lack the encrypt tag but hold a pass key, the raw stored value is written back
     * through PassKeyUtil.storePassKey before the tag is set. Both branches end by writing the
     * tag.
     */
    private void initPasskeyStatus() {
        SharedPreferences sp = mContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
        if(PassKeyUtil.hasNotEncryptTag(sp) && PassKeyUtil.hasStoredPassKey(sp)) {
            String pass_key = sp.getString("pass_key", null);
            PassKeyUtil.storePassKey(sp, pass_key);
            PassKeyUtil.storeEncryptTag(sp);
        } else {
            PassKeyUtil.storeEncryptTag(sp);
        }
    }

    /**
     * Reads the prefs file for the current environment, so initEnv must have run first or the
     * wrong file is loaded.
     */
    private void initStatus() {
        SharedPreferences sp = mContext.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
        int accountState = sp.getInt("status", 0);
        switch (accountState) {
        case 0:
            status = AccountStatus.UNLOGIN;
            break;
        case 1:
            status = AccountStatus.LOGIN;

            String userName = sp.getString("username", null);
            String userEmail = sp.getString("e", null);
            String userId = sp.getString("user_id", null);
            String passKey = sp.getString("pass_key", null);
            String passPlain = sp.getString("p", null);
            // A missing "ur" value defaults to 10, while a missing "gv" defaults to 0.
            int userRank = sp.getInt("ur", 10);
            int globalVersion = sp.getInt("gv", 0);

            setUser_id(userId);
            setUsername(userName);
            setEmail(userEmail);
            setPass_plain(passPlain);
            setUr(userRank);
            setGv(globalVersion);
            // The stored pass key is decoded by PassKeyUtil before being held in memory, so
            // pass_key holds the decoded form.
            String key = PassKeyUtil.decodePasskey(passKey);
            setPass_key(key);

            String accountType = sp.getString("accountType", null);
            // A non-null type that matches none of these strings leaves mCurrentLoginAccount
            // unchanged, which is null on a first load.
            if("gionee".equals(accountType)) {
                setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
            } else if("qq".equals(accountType)) {
                setmCurrentLoginAccount(CurrentLoginAccount.QQ);
            } else if("weibo".equals(accountType)) {
                setmCurrentLoginAccount(CurrentLoginAccount.WEIBO);
            } else if("email".equals(accountType)) {
                setmCurrentLoginAccount(CurrentLoginAccount.EMAIL);
            }
            // Only a missing type is back-filled; "gionee" is committed synchronously so later
            // loads take the first branch.
            if(accountType == null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("accountType", "gionee");
                editor.commit();
                setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
            }
            setmSinaWeiboUid(sp.getString("sinaWeiboUid", null)); 
            setmWeiboNickName(sp.getString("sinaWeiboNickName", null)); 
            setmWeiboPortrait(sp.getString("sinaWeiboPortrait", null)); 
            setmWeiboGender(sp.getInt("sinaWeiboGender", -1)); 
            setmWeiboLocation(sp.getString("sinaWeiboLocation", null));
            setmCurrentNickName(sp.getString("currentNickName", null));
            setmCurrentPortrait(sp.getString("currentPortrait", null));
            setmSNSType(sp.getString("snsType", null));
            // The prefs key is spelled "getBindStatuesSuccess", and any writer must use that same
            // key.
            getBindStatusSuccess = sp.getBoolean("getBindStatuesSuccess", false);
            break;
        default:
            break;
        }
        // These two values sit outside the switch, so they are loaded whether or not the user is
        // logged in.
        setTimeDiff(sp.getLong("timeDiff", 0));
        oldUsername = sp.getString("oldUsername", null);
    }

    /**
     * Returns the versionName of the calling package. A NameNotFoundException from the package
     * manager propagates up through initUAInfo.
     */
    private static String getVerCode(Context context) throws Exception {
        String verName = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, 0).versionName;
        return verName;
    }

    /**
     * Builds both mUAInfo and mVer in one pass. If the device id is empty or cannot be read,
     * mEncryptedImei stays unset and the next getUAInfo or getVer call rebuilds everything again.
     */
    private void initUAInfo() throws Exception {
        mUAInfo = Utils.getUaString();
        TelephonyManager mTelephonyMgr = (TelephonyManager)mContext.getSystemService("phone");
        String model = Build.MODEL;
        String imei = null;
        try {
            imei = mTelephonyMgr.getDeviceId();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        if(!TextUtils.isEmpty(imei)) {
            mEncryptedImei = GNDecodeUtils.get(imei);
        }
        // The middle segment is always empty; model "X1", package "a.b" and version "1.0" give
        // "X1//a.b/1.0", and a null model gives "//a.b/1.0".
        mVer = (model == null ? "" : model) + "/" + "" + "/"
                + mContext.getApplicationInfo().packageName + "/" + getVerCode(mContext);
        LogUtil.i(TAG, "ua info = " + mUAInfo);
    }

    /**
     * Rebuilds when either the UA string or the encoded IMEI is missing, and passes any build
     * failure to the caller.
     */
    public String getUAInfo() throws Exception {
        if(TextUtils.isEmpty(mUAInfo) || TextUtils.isEmpty(mEncryptedImei)) {
            initUAInfo();
        }
        return mUAInfo;
    }

    /**
     * On failure this returns whatever mVer already holds, which is null if no earlier build
     * succeeded.
     */
    public String getVer() {
        if(TextUtils.isEmpty(mVer) || TextUtils.isEmpty(mEncryptedImei)) {
            try {
                initUAInfo();
            } catch (Exception e) {
                LogUtil.e(e);
                return mVer;
            }
        }
        return mVer;
    }

    /**
     * The marker-file checks run only with mounted external storage and a debuggable app.
     * Otherwise both flags keep their prior values, and test mode is read in every case.
     */
    private void initEnv() {
        boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        LogUtil.i(TAG, "SDCard exist=" + hasSDCard);
        boolean debuggable = mContext != null
                && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if(hasSDCard && debuggable) {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The "test" marker clears PRO_ENV. The "dev" marker below sets DEV_ENV independently,
            // so both files together give PRO false and DEV true, and getSpName returns
            // "GNAccountDev".
            if(new File(sdCardPath + "/account1234567890test").exists()) {
                LogUtil.i(TAG, "file exist");
                setPRO_ENV(false);
            } else {
                LogUtil.i(TAG, "file not exist");
                setPRO_ENV(true);
            }
            if(new File(sdCardPath + "/account1234567890dev").exists()) {

                LogUtil.i(TAG, "file exist");
                setDEV_ENV(true);
            } else {
                LogUtil.i(TAG, "file not exist");
                setDEV_ENV(false);
            }
            LogUtil.i(TAG, "GNAccountApplication.isPRO_ENV()=" + GNAccountSDKApplication.PRO_ENV);
        }
        mTestMode = GnSDKCommonUtils.isTestMode();
    }

    public static boolean isPRO_ENV() {
        return PRO_ENV;
    }

    public static boolean isDEV_ENV() {
        return DEV_ENV;
    }

    public static void setPRO_ENV(boolean pRO_ENV) {
        PRO_ENV = pRO_ENV;
    }

    public static void setDEV_ENV(boolean dEV_ENV) {
        DEV_ENV = dEV_ENV;
    }

    /**
     * Checks marker files from ur10 up to ur50 and returns the first found; with both ur20 and
     * ur40 present it returns 20. With none present or no mounted storage it returns -1. Unlike
     * initEnv, this ignores the debuggable flag.
     */
    public static int getTestUr() {
        boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        LogUtil.i(TAG, "SDCard exist=" + hasSDCard);
        if(hasSDCard) {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if(new File(sdCardPath + "/ur10").exists()) {
                return 10;
            } else if(new File(sdCardPath + "/ur20").exists()) {
                return 20;
            } else if(new File(sdCardPath + "/ur30").exists()) {
                return 30;
            } else if(new File(sdCardPath + "/ur40").exists()) {
                return 40;
            } else if(new File(sdCardPath + "/ur50").exists()) {
                return 50;
            }
        }
        return -1;
    }

    /**
     * Chosen by PRO_ENV alone, so the dev environment gets the same value as the test one.
     */
    public static String getBaiDuApiKey() {
        if(isPRO_ENV()) {
            return "YOUR_BAIDU_API_KEY";
        } else {
            return "YOUR_BAIDU_TEST_API_KEY";
        }
    }

    /**
     * Like getBaiDuApiKey, only PRO_ENV decides, and dev and test share the second value.
     */
    public String getAppid() {
        if(isPRO_ENV()) {
            return "YOUR_APP_ID";
        } else {
            return "YOUR_TEST_APP_ID";
        }
    }

    public static boolean isTestMode() {
        return mTestMode;
    }

    /**
     * Private, so the static instance field is the only object and getInstance always returns it.
     */
    private GNAccountSDKApplication() {
    }

    public boolean isLogined() {
        return AccountStatus.LOGIN == getStatus();
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Order is username, then email, then nickname. The nickname is returned only when both
     * username and email are empty. For example, an empty username, email "a@b" and nickname "N"
     * give "a@b", while an empty username and email give "N".
     */
    public String getUrPriDisplayName() {
        String username = getUsername();
        String email = getEmail();
        String nickName = getmCurrentNickName();

        // When the nickname is also empty it takes the email value, which is empty at that point
        // too, so the result is empty or null.
        if(TextUtils.isEmpty(nickName)) {
            nickName = email;
        }

        if(!TextUtils.isEmpty(username)) {
            return username;
        } else if(TextUtils.isEmpty(email)) {
            return nickName;
        } else {
            return email;
        }

    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPass_key() {
        return pass_key;
    }

    public void setPass_key(String pass_key) {
        this.pass_key = pass_key;
    }

    public int getUr() {
        return ur;
    }

    public void setUr(int ur) {
        this.ur = ur;
    }

    public AccountStatus getStatus() {
        return status;
    }

    public String getPass_plain() {
        return pass_plain;
    }

    public void setPass_plain(String pass_plain) {
        this.pass_plain = pass_plain;
    }

    public void setStatus(AccountStatus status) {
        this.status = status;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Reads straight from the global prefs rather than a field; throws a NullPointerException
     * before inite has set them.
     */
    public String getGur() {
        SharedPreferences sp;
        sp = getSp();
        return sp.getString("gur", "");
    }

    public int getGv() {
        return gv;
    }

    public void setGv(int gv) {
        this.gv = gv;
    }

    /**
     * A stored "gurver" is ignored unless "gur" is non-empty, so the result is 0 whenever gur is
     * missing.
     */
    public int getGurVersion() {
        String gur = getGur();
        int rtgv = 0;
        if(!TextUtils.isEmpty(gur)) {
            rtgv = GNAccountSDKApplication.getSp().getInt("gurver", 0);
        }
        return rtgv;
    }

    public long getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(long timeDiff) {
        this.timeDiff = timeDiff;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The call order matters: the context is needed by initEnv, the environment decides which
     * prefs file the passkey, status and global-prefs steps open, and checkPhoneInfo needs the
     * global prefs set by initSp.
     */
    public void inite(Context ctx) {
        // A null context returns early without any initialisation, leaving status null and getSp
        // returning null.
        if(ctx == null) {
            LogUtil.e("ctx is null");
            return;
        }
        initInstance(ctx);
        initEnv();
        GioneeAccount.mIsOnlyForGionee = false;
        initPasskeyStatus();
        // Each inite call replaces the SIM list with a new empty one, dropping anything stored
        // before.
        mSimList = new ArrayList<String>();
        initStatus();
        GioneeAccount.getInstance(ctx);
        // Sends a broadcast with the custom network-alert action and the package name as the
        // "appname" extra on every initialisation.
        Intent networkIntent = new Intent("gn.android.intent.action.PopupNetworkAlert");
        networkIntent.putExtra("appname", "com.obtatec.account");
        ctx.sendBroadcast(networkIntent);
        // Set after initStatus, so initStatus must keep opening prefs through the context instead
        // of getSp.
        initSp(ctx.getSharedPreferences(getSpName(), Context.MODE_PRIVATE));
        ToastEnumUtil.builder.init(ctx);
        checkSim();
        // Runs last among the loading steps so that both login state and global prefs are
        // available for the comparison.
        checkPhoneInfo();
        registerBroadcast();
        setWriteSmsPermission();
    }

    public String getOldUsername() {
        return oldUsername;
    }

    public boolean isGetBindStatusSuccess() {
        return getBindStatusSuccess;
    }

    public void setGetBindStatusSuccess(boolean getBindStatus) {
        this.getBindStatusSuccess = getBindStatus;
    }

    /**
     * Returns the field itself, so callers that add to it change the state held here.
     */
    public ArrayList<String> getmSimList() {
        return mSimList;
    }

    public void setmSimList(ArrayList<String> mSimList) {
        this.mSimList = mSimList;
    }

    public String getPasswordSetSeesion() {
        return passwordSetSeesion;
    }

    public void setPasswordSetSeesion(String passwordSetSeesion) {
        this.passwordSetSeesion = passwordSetSeesion;
    }

    public void setOldUsername(String oldUsername) {
        this.oldUsername = oldUsername;
    }

    public String getmSinaWeiboAccessToken() {
        return mSinaWeiboAccessToken;
    }

    public void setTencentAccessToken(String mTencentAccessToken) {
        this.mTencentAccessToken = mTencentAccessToken;
    }

    public String getmSinaWeiboUid() {
        return mSinaWeiboUid;
    }

    public void setmSinaWeiboUid(String mSinaWeiboUid) {
        this.mSinaWeiboUid = mSinaWeiboUid;
    }

    public String getmWeiboNickName() {
        return mWeiboNickName;
    }

    public void setmWeiboNickName(String mWeiboNickName) {
        this.mWeiboNickName = mWeiboNickName;
    }

    public String getmWeiboPortrait() {
        return mWeiboPortrait;
    }

    public void setmWeiboPortrait(String mWeiboPortrait) {
        this.mWeiboPortrait = mWeiboPortrait;
    }

    public int getmWeiboGender() {
        return mWeiboGender;
    }

    public void setmWeiboGender(int mWeiboGender) {
        this.mWeiboGender = mWeiboGender;
    }

    public String getmWeiboLocation() {
        return mWeiboLocation;
    }

    public void setmWeiboLocation(String mWeiboLocation) {
        this.mWeiboLocation = mWeiboLocation;
    }

    public String getmCurrentNickName() {
        return mCurrentNickName;
    }

    public void setmCurrentNickName(String mCurrentNickName) {
        this.mCurrentNickName = mCurrentNickName;
    }

    public String getmCurrentPortrait() {
        return mCurrentPortrait;
    }

    public void setmCurrentPortrait(String mCurrentPortrait) {
        this.mCurrentPortrait = mCurrentPortrait;
    }

    public String getmSNSType() {
        return mSNSType;
    }

    public void setmSNSType(String mSNSType) {
        this.mSNSType = mSNSType;
    }

    public String getTencentExpiresIn() {
        return mTencentExpiresIn;
    }

    public void setTencentExpiresIn(String mTencentExpiresIn) {
        this.mTencentExpiresIn = mTencentExpiresIn;
    }

    public String getTencentOpenId() {
        return mTencentOpenId;
    }

    public void setTencentOpenId(String mTencentOpenId) {
        this.mTencentOpenId = mTencentOpenId;
    }

    public String getTencentNickName() {
        return mTencentNickName;
    }

    public void setTencentNickName(String mTencentNickName) {
        this.mTencentNickName = mTencentNickName;
    }

    public String getTencentPortrait() {
        return mTencentPortrait;
    }

    public void setTencentPortrait(String mTencentPortrait) {
        this.mTencentPortrait = mTencentPortrait;
    }

    public int getTencentGender() {
        return mTencentGender;
    }

    public void setTencentGender(int mTencentGender) {
        this.mTencentGender = mTencentGender;
    }

    public String getTencentLocation() {
        return mTencentLocation;
    }

    public void setTencentLocation(String mTencentLocation) {
        this.mTencentLocation = mTencentLocation;
    }

    /**
     * Defaults to false; only setExitLogin changes it in this class.
     */
    public boolean isExitLogin() {
        return exitLogin;
    }

    public void setExitLogin(boolean exitLogin) {
        this.exitLogin = exitLogin;
    }

    public String getmTencentAccessToken() {
        return mTencentAccessToken;
    }

    /**
     * Null until initStatus finds a logged-in account with a recognised or missing type.
     */
    public CurrentLoginAccount getmCurrentLoginAccount() {
        return mCurrentLoginAccount;
    }

    public void setmCurrentLoginAccount(CurrentLoginAccount mCurrentAccountType) {
        this.mCurrentLoginAccount = mCurrentAccountType;
    }
    
    private void registerBroadcast() {
    }

    private void setWriteSmsPermission() {
    }

    /**
     * Defaults to false; only setGNSupport changes it in this class.
     */
    public boolean isGNSupport() {
        return isGNSupport;
    }

    public void setGNSupport(boolean isGNSupport) {
        this.isGNSupport = isGNSupport;
    }

}
