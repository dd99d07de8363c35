/*
 * Implements the public platform API as one process-wide instance. Initialization validates the
 * API key and type, loads the required component configuration into a shared static map, checks
 * ROM, model and platform requirements, and marks success in GnCommonConfig only after every check
 * passes. Most public actions wrap their real work in a GnBaseInstallListener whose onComplete
 * performs it, and hand that listener to check(). check() compares installed versions against the
 * map; when something is missing or older, it queues work that copies bundled APKs or downloads
 * them behind a dialog, then starts installation. Work runs on command queues such as
 * GnSendMessageService, and results return to listeners, often through runOnUiThread.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEDependComponent;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnException;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.common.GnLocalConfig;
import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.data.GnCallbackResult;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.data.GnPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.account.AccountImpl;
import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.service.account.sdk.RequestTpye;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.pay.PayImpl;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.unified.listener.CheckServerNewVersionCallback;
import com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl;
import com.obtatec.gsp.util.GnCheckWorkMode;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnHttpRequester;
import com.obtatec.gsp.util.GnHttpRespons;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.GnUtils;
import com.obtatec.gsp.util.WriteLogUtil;
import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.pay.third.GnCreateOrderUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对外服务具体实现类
 *
 */
public class GnCommplatformImplForBase extends GnCommplatform {
    /**
     * The single shared instance handed out by getInstance. It is created lazily on the first
     * call, using whatever Context that first call passes; later contexts are ignored.
     */
    private static GnCommplatform sGnCommplatform;

    /**
     * Request code that onActivityResult matches for login results. loginAccountNotCheck
     * overwrites it with each caller's request code, so only the most recent login request's code
     * is recognized.
     */
    private static int LOGIN_REQUEST_CODE = 9499;
    /**
     * Request code for the account upgrade flow. Results carrying it are routed to the listener
     * stored under RequestTpye.upgrade in mIGnUiListenerMap.
     */
    private static int UPGRA_REQUEST_CODE = 1314;
    /**
     * Required components keyed by integer id, shared by every caller in the process. initCommon
     * clears and refills it from readGnComponentConfig, so a component dropped from the
     * configuration does not linger. isInstall and checkUpdate iterate over it, and the init
     * requirement checks do too.
     */
    static Map<Integer, GnComponentConfigData> sNeedCheckComponentMap = new HashMap<Integer, GnComponentConfigData>();
    /**
     * Application context captured during initialization. Because it is the application context
     * rather than the caller's activity, this static field does not keep an activity alive.
     */
    public static Context sApplicationContext;
    private GnCommplatformImplForBase mGnCommplatformImpl;
    /**
     * Account backend that loginAccountNotCheck delegates to. The constructor obtains it from
     * AccountImpl.getInstance.
     */
    IAccount mAccount;
    BusinessSub mBusinessSub;
    /**
     * Start time in milliseconds, used only by checkInstanllState to log how long the environment
     * check took.
     */
    private static long sGetOrderTime = 0;

    /**
     * Timestamp written by the four-argument pay just before it calls check, so that onComplete
     * can log the milliseconds the environment check took before paying.
     */
    private static long sClickTime = 0;

    /**
     * UI listeners keyed by request type. loginAccountNotCheck stores the login listener here
     * before launching the login flow, and onActivityResult later looks it up to deliver the
     * outcome.
     */
    public HashMap<RequestTpye, IGnUiListener> mIGnUiListenerMap = new HashMap<RequestTpye, IGnUiListener>();

    /**
     * Result codes the account activities hand back to onActivityResult. This class branches on
     * only three of them: LOGIN_SUCCESS, LOGIN_CACEL and UPGRADE_USING_ACCOUNT_SUCCESS. Every
     * other code falls to the default branches.
     */
    public class ResultCode {
        public final static int LOGIN_SUCCESS = 1001;
        public final static int LOGIN_VISITOR = 1002;
        public final static int FINSH_SELF = 1003;
        public final static int REGISTER_SUCCESS = 1004;
        public final static int LOGIN_GIONEE_ACCOUNT = 1005;
        public final static int UPGRADE_AVAILABLE_ACCOUNT_SUCCESS = 1006;//已有帐号升级成功
        public final static int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;//新创建的 帐号升级成功
        public final static int UPGRADE_CANCEL = 1008;//取消升级
        public static final int GET_BIINFO_SUCCESS = 1009; //获取用户数据成功。
        public static final int LOGIN_CACEL = 1010; //取消登录
        public static final int BACK2LOGIN = 1011;
    }

    /**
     * Private, so instances come only from getInstance. BusinessSub receives this instance;
     * initCommon later asks it to read the component configuration.
     */
    private GnCommplatformImplForBase(Context context) {
        mAccount = AccountImpl.getInstance(context);
        mGnCommplatformImpl = this;
        mBusinessSub = new BusinessSub(mGnCommplatformImpl);
    }

    /**
     * HTTP client shared by getServerUpgradeInfo and checkUpdate for the checkUpgrade.do queries.
     */
    GnHttpRequester mGnHttpRequester = new GnHttpRequester();

    GnLocalConfig mGnLocalConfig = new GnLocalConfig();
    GnGetMessageService mGnGetMessageService = GnGetMessageService.getInStance();
    /**
     * Command queue that showDialog posts its re-check and install preparation to.
     */
    GnSingleThreadService mGnSingleThreadService = GnSingleThreadService.getInStance();
    GnSendMessageService mGnSendMessageService = GnSendMessageService.getInStance();
    GnSendLogService mGnSendLogService = GnSendLogService.getInStance();
    /**
     * Guards the standalone download in download(). True means no download is running. download
     * sets it to false before starting and restores it to true in its finally block, so a second
     * request gets onError instead of a parallel download.
     */
    private static Boolean DOWNLOAD_LOCK = new Boolean(true);

    /**
     * Synchronized on the class, so concurrent first calls still create exactly one instance.
     */
    public synchronized static GnCommplatform getInstance(Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformImplForBase(context);
        }
        return sGnCommplatform;
    }

    @Override
    public void init(Context context, GnEType gnEType, String apiKey) {
        // Plain initialization path. Passing false skips the background check of the bundled APK's
        // version that the unified payment variant performs.
        initCommon(context, gnEType, apiKey, false);
    }

    public void initUnifiedPaymentPlatform(Context context, GnEType gnEType, String apiKey) {
        // Same checks as init. It also starts, for each configured component, a background thread
        // that copies the bundled APK and compares its version with the SDK's configured
        // currentVersion.
        initCommon(context, gnEType, apiKey, true);
    }

    /**
     * Uses double-checked locking on GnCommonConfig.sIsInitSuccess. The flag is set to true only
     * on the last line, after every requirement passes. Any early return leaves it false, so a
     * later init call runs all the steps again, and checkIsInit keeps reporting failure in the
     * meantime.
     */
    private void initCommon(Context context, GnEType gnEType, String apiKey, boolean isUnifiedPaymentPlatform) {
        if (!GnCommonConfig.sIsInitSuccess) {
            synchronized (GnCommonConfig.sIsInitSuccess) {
                if (!GnCommonConfig.sIsInitSuccess) {
                    sApplicationContext = context.getApplicationContext();
                    WriteLogUtil.init(sApplicationContext);
                    GnLogUtil.w("GSPSDK", "请求GSP版本是:" + GnCommonConfig.sGSPVersion);
                    // A null apiKey or type throws a RuntimeException straight out of init, and
                    // the success flag stays false.
                    if (GnCommonUtil.isNull(apiKey)) {
                        throw new RuntimeException("apiKey为空");
                    }
                    if (GnCommonUtil.isNull(gnEType)) {
                        throw new RuntimeException("GnEType为空");
                    }
                    GnCommonConfig.sAppId = apiKey;
                    GnCommonConfig.sGnEType = gnEType;
                    // Resets the cached server-version state to INIT. The first later
                    // checkServerNewVersion call then queries the server instead of answering from
                    // a stale result.
                    GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.INIT;
                    // In test mode, GnCheckWorkMode prepares its own settings before the
                    // configuration is read. assignedTasks later reads the same test flags.
                    if (GnCheckWorkMode.getInstance().mIsTestMode) {
                        GnCheckWorkMode.getInstance().initTestMode();
                    }
                    // The map is replaced rather than merged: it is cleared, then filled with the
                    // freshly read entries.
                    Map<Integer, GnComponentConfigData> needCheckComponentMap = mBusinessSub.readGnComponentConfig(context);
                    sNeedCheckComponentMap.clear();
                    sNeedCheckComponentMap.putAll(needCheckComponentMap);
                    // A ROM major version below 4 stops init here without marking success. Later
                    // calls to isInstall then show the upgrade tip through platformLimitCheck.
                    if (platformVersionIsTooLow()) {
                        return;
                    }
                    for (Map.Entry<Integer, GnComponentConfigData> entry : sNeedCheckComponentMap.entrySet()) {
                        final GnComponentConfigData gnComponentConfigData = entry.getValue();
                        String platform = gnComponentConfigData.platform;
                        String rom = gnComponentConfigData.rom;
                        String model = gnComponentConfigData.model;
                        String currentVersion = gnComponentConfigData.currentVersion;
                        // Each iteration overwrites the global game SDK version. The value left
                        // behind comes from the last entry the HashMap yields, unless a
                        // requirement check returns first.
                        GnCommonConfig.sGameSDKVersion = gnComponentConfigData.gameSDKVersion;
                        // 组件要求的rom、机型或平台不满足时，终止初始化
                        if (!GnCommonUtil.isNull(rom)) {
                            // A negative result from compareVersion(current ROM, required ROM)
                            // means the device ROM is below the component's minimum. That ends
                            // init unmarked.
                            if (GnCommonUtil.compareVersion(GnCommonUtil.getRomVersion(), rom) < 0) {
                                GnLogUtil.w("GSPSDK", gnComponentConfigData.name + " 请求rom版本号是" + rom + ",当前rom："
                                        + GnCommonUtil.getRomVersion() + ",达不到最低的要求,忽略请求。");
                                return;
                            }
                        }
                        if (!GnCommonUtil.isNull(model)) {
                            // The model requirement is a comma-separated list. The device model
                            // must equal one element exactly, matched with case-sensitive
                            // String.equals and no trimming of the split parts.
                            String[] models = model.split(",");
                            boolean isFind = false;
                            for (String _model : models) {
                                if (_model.equals(GnCommonUtil.getModel())) {
                                    isFind = true;
                                    break;
                                }
                            }
                            if (!isFind) {
                                GnLogUtil.w("GSPSDK", gnComponentConfigData.name + " 请求手机机型是" + model + ",当前的手机机型是：" + GnCommonUtil.getModel()
                                        + ",达不到最低的要求,忽略请求。");
                                return;
                            }
                        }
                        if (!GnCommonUtil.isNull(platform)) {
                            // The platform requirement is a single value compared with exact
                            // string equality against GnCommonUtil.getPlatform().
                            if (!platform.equals(GnCommonUtil.getPlatform())) {
                                GnLogUtil.w("GSPSDK", gnComponentConfigData.name + " 请求平台是" + platform + ",当前的平台是：" + GnCommonUtil.getPlatform()
                                        + ",达不到最低的要求,忽略请求。");
                                return;
                            }
                        }
                        // Unified mode only. Each component gets its own thread, and init neither
                        // waits for it nor depends on its result. So sIsInitSuccess can become
                        // true before these threads finish, and an exception thrown inside one
                        // surfaces on that thread, not in the init caller.
                        if (isUnifiedPaymentPlatform) {
                            new Thread() {
                                @Override
                                public void run() {
                                    // copyApk yields null when there is no bundled APK for the
                                    // component. In that case only a warning is logged.
                                    File jarApk = GnCommonUtil.copyApk(context, gnComponentConfigData);
                                    if (GnCommonUtil.isNull(jarApk)) {
                                        GnLogUtil.w("GSPSDK", "没有获取到assets下的apk文件");
                                    } else {
                                        String versionName = GnCommonUtil.getApkVersionByFilePath(context, jarApk.getAbsolutePath());
                                        if (GnCommonUtil.isNull(versionName)) {
                                            GnLogUtil.w("GSPSDK", "assets下的apk文件versionName为空");
                                        } else {
                                            // If the SDK's configured currentVersion compares
                                            // higher than the bundled APK's versionName, the
                                            // thread throws. Otherwise the APK version is recorded
                                            // in UnifiedPaymentPlatformImpl for later use.
                                            if (GnCommonUtil.compareVersion(currentVersion, versionName) > 0) {
                                                throw new RuntimeException("libs下sdk的版本是:" + currentVersion + ",assets/gionee/Amigo_Play.apk版本是:" + versionName + ",sdk的版本比apk版本高，请同时替换jar包和apk");
                                            } else {
                                                UnifiedPaymentPlatformImpl.setAssetsApkVersionName(versionName);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                    // Second pass over the components. An entry whose id equals
                    // GnEDependComponent.ACCOUNT's value goes through checkAccount, and a false
                    // result ends init without marking success.
                    for (Map.Entry<Integer, GnComponentConfigData> entry : sNeedCheckComponentMap.entrySet()) {
                        GnComponentConfigData gnComponentConfigData = entry.getValue();
                        System.out.println("----gnComponentConfigData.id=" + gnComponentConfigData.id);
                        if (gnComponentConfigData.id == GnEDependComponent.ACCOUNT.getValue() && !checkAccount(null)) {
                            return;
                        }
                    }
                    // The floating window is started only for GnEType.GAME; COMMON apps never get
                    // it.
                    if (isGameType()) {
                        showSuspendedWindow(context);
                    }
                    // Set last, so that each early return above leaves initialization repeatable.
                    GnCommonConfig.sIsInitSuccess = true;
                }
            }
        }
    }

    private boolean checkAccount(Activity activity) {
        return true;
    }

    public Map<String, Object> getYouJuBaseInfoMap(Context context) {
        // Returns a new map holding only the configured app id under the key gameAppId.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("gameAppId", GnCommonConfig.sAppId);
        return map;
    }

    public void setApiKey(String apiKey) {
        // Replaces the app id after init without touching the success flag. Later requests and
        // intents read GnCommonConfig.sAppId, so they pick up the new value.
        if (GnCommonUtil.isNull(apiKey)) {
            throw new RuntimeException("apiKey为空");
        }
        GnCommonConfig.sAppId = apiKey;
        GnLogUtil.w("GSPSDK", "请注意，你动态设置了apiKey，dynamicSettingApiKey:" + GnCommonConfig.sAppId);
    }
    public static boolean isGameType(){
        // Compares against the type recorded by initCommon. Before initialization the type is
        // unset, so both isGameType and isCommonType return false.
        if(GnCommonConfig.sGnEType==GnEType.GAME){
            return true;
        }
        return false;
    }
    public static boolean isCommonType(){
        if(GnCommonConfig.sGnEType==GnEType.COMMON){
            return true;
        }
        return false;
    }
    private boolean checkIsInit() {
        // Logs the current app id and type to help diagnose a failed init, then returns the flag.
        // isInstall uses it to refuse every environment check until init has succeeded.
        if (!GnCommonConfig.sIsInitSuccess) {
            GnLogUtil.e("GSPSDK", "apiKey:" + GnCommonConfig.sAppId + ",sGnEType:" + GnCommonConfig.sGnEType);
            GnLogUtil.e("GSPSDK", "调用具体业务接口之前，请先调用init方法。如果已经调用了init，请观察控制台是否有输出警告消息。");
        }
        return GnCommonConfig.sIsInitSuccess;
    }

    private boolean platformLimitCheck(Activity activity) {
        // Shows the ROM upgrade tip when the platform is too old. The false return makes isInstall
        // report the environment as not ready.
        if (platformVersionIsTooLow()) {
            showTipDialog(activity);
            return false;
        } else {
            return true;
        }
    }

    private boolean platformVersionIsTooLow() {
        // Parses the part of the ROM version before the first dot. For example, "4.1.2" gives 4
        // and passes, while "3.9" gives 3 and is too low. A non-numeric first part makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(GnCommonUtil.getRomVersion().split("\\.")[0]) < 4;
    }

    private void showTipDialog(Activity activity) {
        // The message always names the current ROM and asks for 4.0.0 or later. It is logged even
        // when there is no activity to show it on.
        final String tip = "当前rom:" + GnCommonUtil.getRomVersion() + ",\r\n请升级rom到4.0.0或以上版本.";
        GnLogUtil.w("GSPSDK", tip);
        if (GnUtils.isNotNull(activity)) {
            // Posted to the UI thread because callers such as isInstall can run on a queue thread.
            // An exception while building the dialog is printed and swallowed.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GnCommonUtil.getTipDialog(activity, tip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void showTipDialog(Activity activity, final String tip) {
        // Same as the single-argument variant but with caller-supplied text. Nothing is shown when
        // activity is null.
        GnLogUtil.w("GSPSDK", tip);
        if (GnUtils.isNotNull(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        GnCommonUtil.getTipDialog(activity, tip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void assignedTasks(Context mContext, GnComponentConfigData gnComponentConfigData, List<GnComponentConfigData> needToDownloadConfigList, List<GnInstanllPackageInfo> needToInstallList) {
        // In test mode without asset loading, every component is downloaded. Otherwise a bundled
        // APK copied by copyApk is queued for install under the component's packageName and
        // currentVersion, and a component with no bundled copy is queued for download.
        if (GnCheckWorkMode.getInstance().mIsTestMode && !GnCheckWorkMode.getInstance().mIsLoadAssetsGSP) {
            needToDownloadConfigList.add(gnComponentConfigData);
        } else {
            File jarApk = GnCommonUtil.copyApk(mContext, gnComponentConfigData);
            if (GnCommonUtil.isNull(jarApk)) {
                //下载
                needToDownloadConfigList.add(gnComponentConfigData);
            } else {
                //安装
                needToInstallList.add(new GnInstanllPackageInfo(gnComponentConfigData.packageName, gnComponentConfigData.currentVersion, jarApk.getAbsolutePath()));
            }
        }
    }

    private void checkDownload(List<GnComponentConfigData> needToUpdate, List<GnComponentConfigData> needToInstall, Activity activity, List<GnComponentConfigData> needToDownloadList, List<GnInstanllPackageInfo> needToInstallList) {
        //下载,安装处理
        if (needToUpdate.size() > 0) {
            for (int i = 0; i < needToUpdate.size(); i++) {
                GnComponentConfigData gnComponentConfigData = needToUpdate.get(i);
                assignedTasks(activity, gnComponentConfigData, needToDownloadList, needToInstallList);
            }
        }
        if (needToInstall.size() > 0) {
            for (int i = 0; i < needToInstall.size(); i++) {
                GnComponentConfigData gnComponentConfigData = needToInstall.get(i);
                assignedTasks(activity, gnComponentConfigData, needToDownloadList, needToInstallList);
            }
        }
    }

    private void printNeedToAddAndUpdateId(List<GnComponentConfigData> needToUpdate, List<GnComponentConfigData> needToInstall) {
        // Builds a single log line listing the ids of components to update, then those to install.
        // Each id is followed by a comma.
        StringBuffer stringBuffer = new StringBuffer();
        if (needToUpdate.size() > 0) {
            GnLogUtil.i("需要升级的应用有：" + needToUpdate);
            stringBuffer.append("需要升级的应用id有：");
            for (int i = 0; i < needToUpdate.size(); i++) {
                stringBuffer.append(needToUpdate.get(i).id + ",");
            }
        }
        if (needToInstall.size() > 0) {
            GnLogUtil.i("需要安装的应用有：" + needToInstall);
            stringBuffer.append("需要安装的应用id有：");
            for (int i = 0; i < needToInstall.size(); i++) {
                stringBuffer.append(needToInstall.get(i).id + ",");
            }
        }
        GnLogUtil.i("需要安装和更新的应用id有：\r\n" + stringBuffer.toString());
    }

    /**
     * 检测当前环境
     *
     * @param activity
     * @return true：当前环境满足sdk需求
     */
    @Override
    public boolean checkLocalEnvironment(final Activity activity, final GnBaseInstallListener installCallback) {
        // Fresh lists are filled by isInstall. On failure, showDialog is only queued, and this
        // method returns false at once without waiting for any download or install.
        ArrayList<GnComponentConfigData> needToUpdate = new ArrayList<GnComponentConfigData>();
        ArrayList<GnComponentConfigData> needToInstall = new ArrayList<GnComponentConfigData>();
        boolean ret = isInstall(activity, needToUpdate, needToInstall);
        if (!ret) {
            // showDialog repeats the check with its own lists on the queue before acting, so these
            // lists serve only the immediate decision.
            showDialog(activity, installCallback, needToUpdate, needToInstall);
        }
        return ret;
    }

    public void check(final Activity activity, final GnBaseInstallListener installCallback) {
        // When the environment already passes, onReCheck runs synchronously on the caller's
        // thread. Otherwise no callback happens here; the queued showDialog work drives later
        // callbacks.
        if (checkLocalEnvironment(activity, installCallback)) {
            installCallback.onReCheck();
        }
    }

    public boolean checkInstanllState(Activity activity) {
        // Records the start time for the elapsed-time log below. The lists passed to isInstall are
        // discarded; only the pass or fail result is returned.
        sGetOrderTime = 0;
        sGetOrderTime = System.currentTimeMillis();
        boolean res = isInstall(activity, new ArrayList<GnComponentConfigData>(), new ArrayList<GnComponentConfigData>());
        GnLogUtil.d("GSPSDK", "支付sdk内部检查支付环境耗时应耗时--->" + (System.currentTimeMillis() - sGetOrderTime));
        return res;
    }

    protected boolean isInstall(final Activity activity, List<GnComponentConfigData> cachedNeedToUpdate, List<GnComponentConfigData> cachedNeedToInstall) {
        // The ROM check comes first, so an old ROM shows the tip dialog even before init is
        // confirmed.
        if (!platformLimitCheck(activity)) {
            return false;
        }
        if (!checkIsInit()) {
            return false;
        }
        boolean isPass = true;
        // Package information is read once and compared against every configured component in the
        // loop below.
        GnPackageInfo gnPackageInfo = GnCommonUtil.getInstallApplicationInfo(activity);
        for (Map.Entry<Integer, GnComponentConfigData> entry : sNeedCheckComponentMap.entrySet()) {
            GnComponentConfigData gnComponentConfigData = entry.getValue();
            int apkVerStatus = findApkByPackageInfo(gnPackageInfo, gnComponentConfigData);
            // Status 0 means no usable installed package and status 2 means an older version.
            // Status 1 is up to date and adds nothing. Any entry in either list makes the result
            // false.
            if (apkVerStatus == 0) {
                cachedNeedToInstall.add(gnComponentConfigData);
            } else if (apkVerStatus == 2) {
                cachedNeedToUpdate.add(gnComponentConfigData);
            }
        }
        printNeedToAddAndUpdateId(cachedNeedToUpdate, cachedNeedToInstall);
        if (cachedNeedToUpdate.size() > 0) {
            isPass = false;
        }
        if (cachedNeedToInstall.size() > 0) {
            isPass = false;
        }
        return isPass;
    }

    public List<GnComponentConfigData>[] getGnComponentConfigDataList(Activity activity) {
        // Returns a two-element array: index 0 holds the components needing an update, and index 1
        // those needing installation.
        ArrayList<GnComponentConfigData> needToUpdate = new ArrayList<GnComponentConfigData>();
        ArrayList<GnComponentConfigData> needToInstall = new ArrayList<GnComponentConfigData>();
        isInstall(activity, needToUpdate, needToInstall);
        // Both lists may be empty when isInstall refuses early, because of an old ROM or a failed
        // init. checkServerNewVersion then finds nothing to query.
        return new List[]{needToUpdate, needToInstall};
    }

    @Override
    public void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel mOriginPositionModel) {
        // Stores the floating box's starting position in GnCommonConfig, where the floating window
        // reads it.
        GnCommonConfig.sOriginPositionModel = mOriginPositionModel;
    }

    private void showSuspendedWindow(Context context) {
        // The service starts only when the marker class is on the classpath. If the floating
        // window module is absent, ClassNotFoundException is ignored and nothing starts.
        try {
            Class.forName("com.obtatec.gsp.floatingwindow.GSPFlag");
            context.startService(new Intent(context, Class.forName("com.obtatec.gsp.floatingwindow.FloatingWindowService")));
        } catch (ClassNotFoundException e) {
        }
    }

    private int findApkByPackageInfo(GnPackageInfo packageInfo, GnComponentConfigData gnComponentConfigData) {
        // Returns 0 when package information, its name or its version is missing. It returns 1
        // when the installed version compares at or above the component's currentVersion, and 2
        // when it compares lower and needs updating.
        if (packageInfo == null) {
            return 0;
        }
        if (packageInfo.packageName == null) {
            return 0;
        }
        if (packageInfo.versionName == null) {
            return 0;
        }
        if (GnCommonUtil.compareVersion(packageInfo.versionName, gnComponentConfigData.currentVersion) >= 0) {
            return 1;
        } else {
            return 2;
        }
    }

    //--------------------------------------------------------------------------------------------------------------------

    private static boolean isNeedCallback(GnCallbackListener<?> gnCallbackListener, String tag, GnBaseService gnBaseService) {
        // A result is delivered only when a listener exists and has not been destroyed, and the
        // service still holds a command under the given tag.
        return gnCallbackListener != null && !gnCallbackListener.isDestroy() && gnBaseService.isExist(tag);
    }

    /**
     * 公共请求参数
     *
     * @param context
     * @return
     */
    private Map<String, String> getCommonParameters(Context context) {
        // Base query parameters sent with every server request. Callers add taskTag and
        // request-specific keys. The display size array is read as width at index 0 and height at
        // index 1.
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("app_id", GnCommonConfig.sGnAppId);
        parameter.put("packageName", context.getPackageName());
        parameter.put("imsi", GnCommonUtil.getSimSerialNumber(context));
        parameter.put("isEmulator", GnCommonUtil.isEmulator(context) ? "1" : "0");
        Integer[] defaultDisplayWidthAndHeight = GnCommonUtil.getDefaultDisplayWidthAndHeight(context);
        parameter.put("defaultDisplayWidth", String.valueOf(defaultDisplayWidthAndHeight[0]));
        parameter.put("defaultDisplayHeight", String.valueOf(defaultDisplayWidthAndHeight[1]));
        return parameter;
    }

    /**
     * 获取下载地址
     *
     * @param content
     * @return
     */
    private String getDownloadURL(String content) {
        // Parses the upgrade response. releaseNote and displayVersion are read with getString, so
        // a missing key throws. The exception is caught and whatever url was assigned so far is
        // returned. When models has several entries, the url ends as the path of the last one; an
        // empty array returns "".
        String url = "";
        try {
            GnLogUtil.i("info", "" + content);
            JSONObject jsonObject = new JSONObject(content);
            String releaseNote = jsonObject.getString("releaseNote");
            String displayVersion = jsonObject.getString("displayVersion");
            JSONArray models = jsonObject.getJSONArray("models");
            for (int i = 0; i < models.length(); i++) {
                JSONObject model = (JSONObject) models.get(i);
                url = model.getString("path");
                String size = model.getString("size");
            }
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return url;
    }

    private String getProductNameForStandalone(String content) {
        // optString yields "" for a missing productName. Unparsable content is caught and also
        // returns "".
        String productName = "";
        try {
            GnLogUtil.i("info", "" + content);
            JSONObject jsonObject = new JSONObject(content);
            productName = jsonObject.optString("productName");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return productName;
    }

    private String getVersionNameForStandalone(String content) {
        // Same approach for the version field: missing or unparsable content returns "".
        String version = "";
        try {
            GnLogUtil.i("info", "" + content);
            JSONObject jsonObject = new JSONObject(content);
            version = jsonObject.optString("version");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return version;
    }

    /**
     * 获取下载文件名称
     *
     * @param content
     * @return
     */
    private String getDownloadFileNameForStandalone(String content) {
        // Builds the file name from productName and version. For example, productName "Pay" and
        // version "2.0" give "Pay_2.0_ForStandalone.apk". The fixed suffix is appended even when
        // parsing fails.
        String downloadFileName = "";
        try {
            GnLogUtil.i("info", "" + content);
            JSONObject jsonObject = new JSONObject(content);
            String productName = jsonObject.optString("productName");
            String version = jsonObject.optString("version");
            if (GnCommonUtil.isNotNull(productName)) {
                downloadFileName += productName;
            }
            if (GnCommonUtil.isNotNull(version)) {
                downloadFileName += "_" + version;
            }
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        downloadFileName += "_ForStandalone.apk";
        return downloadFileName;
    }

    /**
     * 获取新版本名字
     *
     * @param content
     * @return
     */
    private String getNewVersionName(String content) {
        // Uses getString, so a response without version throws. That exception is caught, and the
        // empty string is returned.
        String newVersionName = "";
        try {
            GnLogUtil.i("info", "" + content);
            JSONObject jsonObject = new JSONObject(content);
            newVersionName = jsonObject.getString("version");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return newVersionName;
    }

    private GnHttpRespons getServerUpgradeInfo(Activity activity, GnComponentConfigData gnComponentConfigData) throws IOException {
        // Queries checkUpgrade.do with the component's product and minVersion. The optional rom,
        // model, platform, md5 and test parameters are added only when the component configuration
        // sets them. For rom, model and platform, the device's current values are sent rather than
        // the configured ones. IOException from the request propagates to the caller.
        final String product = gnComponentConfigData.product;
        final String minVersion = gnComponentConfigData.minVersion;
        Map<String, String> params = getCommonParameters(activity);
        params.put("taskTag", "checkUpgrade.do");
        params.put("product", product);
        params.put("version", minVersion);
        if (!GnCommonUtil.isNull(gnComponentConfigData.rom)) {
            params.put("rom", GnCommonUtil.getRomVersion());
        }
        if (!GnCommonUtil.isNull(gnComponentConfigData.model)) {
            params.put("model", GnCommonUtil.getModel());
        }
        if (!GnCommonUtil.isNull(gnComponentConfigData.platform)) {
            params.put("platform", GnCommonUtil.getPlatform());
        }
        if (!GnCommonUtil.isNull(gnComponentConfigData.md5)) {
            params.put("md5", String.valueOf(gnComponentConfigData.md5));
        }
        if (gnComponentConfigData.test) {
            params.put("test", String.valueOf(gnComponentConfigData.test));
        }
        return mGnHttpRequester.sendGet(activity, params);
    }

    private String getNewVersionName(Activity activity, GnComponentConfigData gnComponentConfigData) throws Exception {
        // Each call makes its own server request.
        GnHttpRespons httpRespons = getServerUpgradeInfo(activity, gnComponentConfigData);
        // The parsed name is stored globally as a side effect. checkServerNewVersion compares this
        // cached value against the caller's minimum.
        GnCommonConfig.sServerNewVersionName = getNewVersionName(httpRespons.content);
        return GnCommonConfig.sServerNewVersionName;
    }

    private String getdownloadUrl(Activity activity, GnComponentConfigData gnComponentConfigData) throws Exception {
        // Makes its own upgrade request each time, separate from getNewVersionName, and returns
        // only the download path.
        GnHttpRespons httpRespons = getServerUpgradeInfo(activity, gnComponentConfigData);
        return getDownloadURL(httpRespons.content);
    }

    // ---------------------------------------------Service------------------------------------------------------

    private void printLocalServiceLog(GnBaseAd gnBaseAd) {
        // Fills in a description for positive non-success codes. It logs only when
        // GnCommonConfig.sPrintExceptionMessage is set.
        if (gnBaseAd.resultCode != GnResultCode.COM_PLATFORM_SUCCESS) {
            if (gnBaseAd.resultCode > 0) {
                gnBaseAd.resultDesc = GnResultCode.getResult(gnBaseAd.resultCode);
            }
            if (GnCommonConfig.sPrintExceptionMessage) {
                printLog(gnBaseAd);
            }
        }
    }

    private void printLog(GnBaseAd gnBaseAd) {
        // Writes the code alone when no description exists, otherwise the code and its
        // description, at debug level.
        if (gnBaseAd.resultCode != GnResultCode.COM_PLATFORM_SUCCESS) {
            if (gnBaseAd.resultCode > 0) {
                gnBaseAd.resultDesc = GnResultCode.getResult(gnBaseAd.resultCode);
            }
            if (GnCommonUtil.isNull(gnBaseAd.resultDesc)) {
                GnLogUtil.d("请求错误码 :" + gnBaseAd.resultCode);
            } else {
                GnLogUtil.d("请求错误码 :" + gnBaseAd.resultCode + ",错误描述 :" + gnBaseAd.resultDesc);
            }
        }
    }

    protected void sendOperatorLog(final Context context, final List<GnLogInfo> logInfoList, final GnCallbackListener<String> gnCallbackListener) {
        // Queued under the tag "sendOperatorLog". Any exception becomes UNKNOWN_ERROR in the
        // GnBaseAd. The finally block then logs and, if isNeedCallback allows, reports the
        // GnBaseAd's code and description. When nothing failed, these are whatever a fresh
        // GnBaseAd holds.
        final GnBaseService gnBaseService = GnSendMessageService.getInStance();
        gnBaseService.add(new GnCommand() {
            @Override
            public void run() {
                GnBaseAd gnBaseAd = new GnBaseAd();
                try {
                    Map<String, String> params = getCommonParameters(context);
                    params.put("taskTag", "sendOperatorLog");

                    List<GnLogInfo> sendLogInfoList = logInfoList;
                    Map<String, String> map = new HashMap<String, String>();
                    final String LOG_VALUE = "logValue";
                    map.put(LOG_VALUE, sendLogInfoList.toString());
                } catch (Exception e) {
                    GnResultCode.addResult(context, gnBaseAd, GnResultCode.UNKNOWN_ERROR, e);
                } finally {
                    printLocalServiceLog(gnBaseAd);
                    if (isNeedCallback(gnCallbackListener, "sendOperatorLog", gnBaseService)) {
                        gnCallbackListener.callback(gnBaseAd.resultCode, gnBaseAd.resultDesc);
                    }
                }
            }
        }, "sendOperatorLog");
    }

    //-----------------------------------------------------------统一支付平台---------------------------------------------------------

    private void downLoadAPK(final Activity activity, final GnBaseInstallListener installCallback, final List<GnInstanllPackageInfo> needToInstallList, final List<GnComponentConfigData> needToDownloadConfigList) {
        // Builds and shows the download dialog on the UI thread. Two lists act as mutable flags
        // shared by the click handlers and the download task: a non-empty listenCancelList means
        // cancel was pressed, and a non-empty hasDownload means a download was started.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final GnDownloadDialog gnDownloadDialog = new GnDownloadDialog(activity);
                // Receives the single result from downloadApp. On success it closes the dialog and
                // starts installing needToInstallList, which by then also holds the freshly
                // downloaded files. Any other code, including a cancel before download, calls
                // installCallback.onReCheck.
                final GnCallbackListener downloadResultCb = new GnCallbackListener<String>() {
                    @Override
                    public void callback(int result, String msg) {
                        GnLogUtil.i("收到apk的下载处理结果返回码：" + result + ",返回值：" + msg);
                        if (result == GnResultCode.COM_PLATFORM_SUCCESS) {
                            try {
                                gnDownloadDialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            GnCommonUtil.startInstall(activity, GnCommplatformImplForBase.this, installCallback, needToInstallList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            installCallback.onReCheck();
                        }
                    }
                };
                final List<Integer> listenCancelList = new ArrayList<Integer>();
                final List<Integer> hasDownload = new ArrayList<Integer>();
                View downloadButton = gnDownloadDialog.findViewById(GnPublic.id.re_download_button);
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marked before the download begins, so a later cancel only sets the
                        // cancel flag and does not report a second result.
                        hasDownload.add(1);
                        downloadApp(activity, needToDownloadConfigList, needToInstallList, gnDownloadDialog, downloadResultCb, listenCancelList);
                    }
                });
                View cancelButton = gnDownloadDialog.findViewById(GnPublic.id.cancel_button);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Cancel before any download reports CANCEL through downloadResultCb,
                            // which leads to onReCheck. Once a download has begun, cancel only
                            // raises the flag, and the download loop notices it.
                            if (hasDownload.size() == 0) {
                                downloadResultCb.callback(GnResultCode.CANCEL, "cancel download");
                            }
                            listenCancelList.add(1);
                            if (v != null) {
                                gnDownloadDialog.cancel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    gnDownloadDialog.show();
                } catch (Exception e) {
                    GnLogUtil.i("downLoadAPK Exception:" + e);
                }
            }
        });
    }

    private void downloadApp(final Activity activity, final List<GnComponentConfigData> needToDownloadConfigList, final List<GnInstanllPackageInfo> needToInstallList, final GnDownloadDialog gnDownloadDialog, final GnCallbackListener<String> downloadResultCb, final List<Integer> listenCancelList) {
        // Runs on the GnSendMessageService queue. It iterates over a copy because each
        // successfully downloaded component is removed from the original list. Each failure
        // records its code and returns early, and the finally block calls downloadResultCb exactly
        // once. For example, with two components where the second fails, the first is already
        // moved to the install list and the callback gets DOWNLOAD_APP_FAILED.
        GnSendMessageService.getInStance().add(new GnCommand() {
            @Override
            public void run() {
                GnCallbackResult<String> callbackResult = new GnCallbackResult<String>();
                try {
                    List<GnComponentConfigData> downloadConfigList = new ArrayList<GnComponentConfigData>();
                    downloadConfigList.addAll(needToDownloadConfigList);
                    // The index runs from 1, and i is passed to GnHttpRequester.downloadApp as the
                    // component's position in the list.
                    for (int i = 1; i <= downloadConfigList.size(); i++) {
                        GnComponentConfigData gnComponentConfigData = downloadConfigList.get(i - 1);
                        GnDownloadDialog.updateDialog(activity, gnDownloadDialog, gnComponentConfigData.name, 0, 0, "正在获取下载地址...", false);
                        // Cancel is checked after the dialog update but before the URL request.
                        // The thrown exception takes the catch path, which reports UNKNOWN_ERROR
                        // and shows the network message.
                        if (listenCancelList.size() > 0) {
                            throw new Exception("用户点击了取消操作");
                        }
                        String url = getdownloadUrl(activity, gnComponentConfigData);
                        String product = gnComponentConfigData.product;
                        String minVersion = gnComponentConfigData.minVersion;
                        File downloadApkFile = GnCommonUtil.getDownloadAppPath(activity, GnCommonUtil.getSaveLocalApkName(product, minVersion));
                        FileOutputStream outputStream = null;
                        try {
                            // A target under external storage gets a plain FileOutputStream.
                            // Otherwise openFileOutput uses only the file name, so the file lands
                            // in the app's private files directory with world-readable mode,
                            // whatever downloadApkFile's parent was.
                            if (downloadApkFile.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                outputStream = new FileOutputStream(downloadApkFile);
                            } else {
                                outputStream = activity.openFileOutput(downloadApkFile.getName(), Context.MODE_WORLD_READABLE);
                            }
                        } catch (FileNotFoundException e) {
                            GnCommonUtil.printStackTrace(e);
                        }
                        if (GnCommonUtil.isNull(outputStream)) {
                            GnLogUtil.w("应用下载异常:" + "获取本地保存地址失败");
                            callbackResult.addCallbackResult(GnResultCode.SAVE_FILE_FAILED, gnComponentConfigData.product + "应用下载异常:" + "获取本地保存地址失败");
                            return;
                        }
                        // downloadApp receives the cancel list, so a cancel during transfer makes
                        // it return false, which is reported as DOWNLOAD_APP_FAILED.
                        if (!GnHttpRequester.downloadApp(activity, url, outputStream, downloadApkFile, gnComponentConfigData.name, gnDownloadDialog, listenCancelList, i)) {
                            callbackResult.addCallbackResult(GnResultCode.DOWNLOAD_APP_FAILED, "下载失败");
                            return;
                        }
                        needToInstallList.add(new GnInstanllPackageInfo(gnComponentConfigData.product, gnComponentConfigData.currentVersion, downloadApkFile.getAbsolutePath()));
                        needToDownloadConfigList.remove(gnComponentConfigData);
                    }
                    callbackResult.addCallbackResult(GnResultCode.COM_PLATFORM_SUCCESS, "下载成功");
                } catch (Exception e) {
                    GnCommonUtil.printStackTrace(e);
                    GnDownloadDialog.updateDialog(activity, gnDownloadDialog, "", 0, 0, GnResultCode.getResult(GnResultCode.DOWNLOAD_APP_FAILED) + "网络异常，无法连接下载服务器", true);
                    callbackResult.addCallbackResult(GnResultCode.UNKNOWN_ERROR, e.getMessage());
                } finally {
                    downloadResultCb.callback(callbackResult.resultCode, callbackResult.resultValue);
                }
            }
        }, "downloadApp");
    }

    private void showDialog(final Activity activity, final GnBaseInstallListener installCallback, final List<GnComponentConfigData> needToUpdate, final List<GnComponentConfigData> needToInstall) {
        // Queued under the tag "checkLocalEnvironment". It re-runs isInstall with fresh lists, so
        // a component installed meanwhile leads straight to onReCheck. The needToUpdate and
        // needToInstall arguments are not consulted.
        mGnSingleThreadService.add(new GnCommand() {
            @Override
            public void run() {
                ArrayList<GnComponentConfigData> cachedNeedToUpdate = new ArrayList<GnComponentConfigData>();
                ArrayList<GnComponentConfigData> cachedNeedToInstall = new ArrayList<GnComponentConfigData>();
                if (isInstall(activity, cachedNeedToUpdate, cachedNeedToInstall)) {
                    installCallback.onReCheck();
                    return;
                }
                // On devices where this check passes, recovery of a removable copy of the platform
                // package is tried first. A result of 0 ends the task here without calling
                // installCallback.
                if (GnCommonUtil.isGionee()) {
                    GnLogUtil.w("GSPSDK", "金立手机,是否有预装的金立钱包判断");
                    int res = GnCommonUtil.recoverRemovableApp(activity, "com.obtatec.gsp");
                    GnLogUtil.w("GSPSDK", "res--是否可以回复金立钱包--->" + res);
                    if (res == 0) {
                        return;
                    }
                }

                try {
                    List<GnComponentConfigData> needToDownloadConfigList = new ArrayList<GnComponentConfigData>();
                    final List<GnInstanllPackageInfo> needToInstallList = new ArrayList<GnInstanllPackageInfo>();
                    checkDownload(cachedNeedToUpdate, cachedNeedToInstall, activity, needToDownloadConfigList, needToInstallList);
                    // If anything must be downloaded, the dialog path handles both the downloads
                    // and the later install of all entries. Otherwise only bundled copies are
                    // involved, and installation starts directly on the UI thread.
                    if (needToDownloadConfigList.size() > 0) {
                        downLoadAPK(activity, installCallback, needToInstallList, needToDownloadConfigList);
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    GnCommonUtil.startInstall(activity, GnCommplatformImplForBase.this, installCallback, needToInstallList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    GnCommonUtil.printStackTrace(e);
                }
            }
        }, "checkLocalEnvironment");
    }

    private static void startCommonComeFormActivity(Activity activity, String targetActivityAction, Bundle bundle) {
        // Launches one shared entry activity by action name; target_activity_action tells it which
        // screen to open.
        Intent intent = new Intent("com.obtatec.pay.epay.components.activities.CommonComeFormActivity");
        // The caller's bundle is added first, so the app_id and packageName put afterwards replace
        // any same-named keys from the bundle.
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("app_id", GnCommonConfig.sAppId);
        intent.putExtra("packageName", activity.getPackageName());
        intent.putExtra("target_activity_action", targetActivityAction);
        activity.startActivity(intent);
    }

    //-----------------------------------------------------------------对外接口--------------------------------------------------

    public void createOrder(final Activity activity, final String rsaPrivate, final IGnCreateOrderListener gnCreateOrderListener) {
        // Queued on GnSendMessageService. The order fields come from the listener's
        // CreateOrderForStandalone, and the total fee is passed twice. The listener's onError or
        // onComplete is called directly from the queued command, with no runOnUiThread.
        GnSendMessageService.getInStance().add(new GnCommand() {
            @Override
            public void run() {
                CreateOrderForStandalone createOrderForStandalone = gnCreateOrderListener.getCreateOrderForStandalone();
                Exception ex = null;
                GnOrderInfo gnOrderInfo = null;
                try {
                    String submitTime = GnCreateOrderUtils.getSubmitTime();
                    String orderResult = GnCreateOrderUtils.getOrderByNoAccount(activity, rsaPrivate, GnCommonConfig.sAppId,
                            createOrderForStandalone.getOutOrderNo(), createOrderForStandalone.getSubject(), "",
                            createOrderForStandalone.getTotalFee(), createOrderForStandalone.getTotalFee(), "1", submitTime,
                            null, null, null, null, null, null, null);
                    // The response's status field must equal this fixed string. Any other value
                    // becomes a GnException carrying the whole response text, which reaches
                    // onError unchanged.
                    if (!"200010000".equals(new JSONObject(orderResult).getString("status"))) {
                        throw new GnException(orderResult);
                    }
                    gnOrderInfo = new GnOrderInfo(createOrderForStandalone.getOutOrderNo(), submitTime);
                } catch (GnException e) {
                    e.printStackTrace();
                    ex = e;
                } catch (Exception e) {
                    e.printStackTrace();
                    ex = new Exception("网络异常");
                } finally {
                    if (GnCommonUtil.isNotNull(ex)) {
                        gnCreateOrderListener.onError(ex);
                    } else {
                        gnCreateOrderListener.onComplete(gnOrderInfo);
                    }
                }
            }
        }, "createOrder");
    }

    public void createOrderForStandaloneByTradeData(final Activity activity, final String rsaPrivate, final IGnCreateOrderByTradeDataListener gnCreateOrderByTradeDataListener) {
        // Same flow as createOrder but with trade data and a channel, and it is queued under the
        // same "createOrder" tag. On success, the returned GnOrderInfo pairs the outside order
        // number with the submit time sent in the request.
        GnSendMessageService.getInStance().add(new GnCommand() {
            @Override
            public void run() {
                CreateOrderForStandaloneByTradeData createOrderForStandaloneByTradeData = gnCreateOrderByTradeDataListener.getCreateOrderForStandaloneByTradeData();
                Exception ex = null;
                GnOrderInfo gnOrderInfo = null;
                try {
                    String submitTime = GnCreateOrderUtils.getSubmitTime();
                    String orderResult = GnCreateOrderUtils.getOrderForStandaloneByTradeData(activity, rsaPrivate, GnCommonConfig.sAppId,
                            createOrderForStandaloneByTradeData.getOutOrderNo(), createOrderForStandaloneByTradeData.getSubject(),
                            createOrderForStandaloneByTradeData.getTotalFee(), createOrderForStandaloneByTradeData.getTotalFee(),
                            submitTime, createOrderForStandaloneByTradeData.getChannel());
                    if (!"200010000".equals(new JSONObject(orderResult).getString("status"))) {
                        throw new GnException(orderResult);
                    }
                    gnOrderInfo = new GnOrderInfo(createOrderForStandaloneByTradeData.getOutOrderNo(), submitTime);
                } catch (GnException e) {
                    e.printStackTrace();
                    ex = e;
                } catch (Exception e) {
                    e.printStackTrace();
                    ex = new Exception("网络异常");
                } finally {
                    if (GnCommonUtil.isNotNull(ex)) {
                        gnCreateOrderByTradeDataListener.onError(ex);
                    } else {
                        gnCreateOrderByTradeDataListener.onComplete(gnOrderInfo);
                    }
                }
            }
        }, "createOrder");
    }

    public void download(final Activity activity, final IGnDownloadListener gnDownloadListener) {
        // Runs only after check passes. The download is then queued on GnSendMessageService, so
        // the environment check and the file transfer happen in sequence.
        check(activity, new GnBaseInstallListener(activity, gnDownloadListener, this) {
            @Override
            public void onComplete() {
                final GnBaseService gnBaseService = GnSendMessageService.getInStance();
                gnBaseService.add(new GnCommand() {
                    @Override
                    public void run() {
                        final Exception[] ex = new Exception[1];
                        final List<GnInstanllPackageInfo> needToInstallList = new ArrayList<GnInstanllPackageInfo>();
                        // Checked once before and once inside the synchronized block. A call made
                        // while a download is in progress gets onError with the "previous download
                        // running" message and returns.
                        if (!DOWNLOAD_LOCK) {
                            gnDownloadListener.onError(new Exception("上一次的下载任务正在进行中"));
                            return;
                        }
                        synchronized (DOWNLOAD_LOCK) {
                            if (!DOWNLOAD_LOCK) {
                                gnDownloadListener.onError(new Exception("上一次的下载任务正在进行中"));
                                return;
                            }
                            DOWNLOAD_LOCK = false;
                            try {
                                // Both the URL and the file name come from the JSON the listener
                                // supplies through getCurrentVersionInfo; the url is the last
                                // models entry's path.
                                String url = getDownloadURL(gnDownloadListener.getCurrentVersionInfo());
                                File downloadApkFile = GnCommonUtil.getDownloadAppPath(activity, getDownloadFileNameForStandalone(gnDownloadListener.getCurrentVersionInfo()));
                                FileOutputStream outputStream = null;
                                try {
                                    if (downloadApkFile.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                        outputStream = new FileOutputStream(downloadApkFile);
                                    } else {
                                        outputStream = activity.openFileOutput(downloadApkFile.getName(), Context.MODE_WORLD_READABLE);
                                    }
                                } catch (FileNotFoundException e) {
                                    GnCommonUtil.printStackTrace(e);
                                }
                                // No usable output stream becomes a GnException with the save-path
                                // message. It is passed to onError as is, while other exceptions
                                // are replaced with the generic network message.
                                if (GnCommonUtil.isNull(outputStream)) {
                                    GnLogUtil.w("应用下载异常:" + "获取本地保存地址失败");
                                    throw new GnException("应用下载异常:" + "获取本地保存地址失败");
                                } else {
                                    GnHttpRequester.downloadAppForStandalone(activity, url, outputStream, downloadApkFile, gnDownloadListener);
                                    // The install entry takes its package name from productName
                                    // and its version from the version field of the same JSON.
                                    needToInstallList.add(new GnInstanllPackageInfo(getProductNameForStandalone(gnDownloadListener.getCurrentVersionInfo()), getVersionNameForStandalone(gnDownloadListener.getCurrentVersionInfo()), downloadApkFile.getAbsolutePath()));
                                }
                            } catch (GnException e) {
                                GnCommonUtil.printStackTrace(e);
                                ex[0] = e;
                            } catch (Exception e) {
                                GnCommonUtil.printStackTrace(e);
                                ex[0] = new Exception("网络异常，无法连接下载服务器");
                            } finally {
                                // The lock is released before the result is posted, so the
                                // listener's callback can start another download. If the listener
                                // reports cancellation, no callback is delivered at all.
                                DOWNLOAD_LOCK = true;
                                if (!gnDownloadListener.isCancel()) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (GnCommonUtil.isNotNull(ex[0])) {
                                                gnDownloadListener.onError(ex[0]);
                                            } else {
                                                gnDownloadListener.onComplete(needToInstallList);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }, "download");
            }
        });
    }

    public void install(final Activity activity, final IGnInstallListener installListener, final boolean isAutoInstall) {
        final GnBaseService gnBaseService = GnSendMessageService.getInStance();
        // Queued on GnSendMessageService. isAutoInstall chooses between startInstallForStandalone
        // and manualInstall; both receive the listener's list of packages and the callback below.
        gnBaseService.add(new GnCommand() {
            @Override
            public void run() {
                GnBaseInstallListener installCallback = new GnBaseInstallListener(activity, installListener, GnCommplatformImplForBase.this) {
                    @Override
                    public void onComplete() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                installListener.onComplete();
                            }
                        });
                    }

                    @Override
                    public void onReCheck() {
                        // Verifies each listed package at its expected version with
                        // findApkIsExist. The first missing one calls onError and stops the loop;
                        // if all are present, onComplete posts the listener's onComplete to the UI
                        // thread.
                        List<GnInstanllPackageInfo> needToInstallList = installListener.getNeedToInstallList();
                        for (GnInstanllPackageInfo installPackageInfo : needToInstallList) {
                            String packageName = installPackageInfo.packageName;
                            String versionName = installPackageInfo.versionName;
                            if (!GnCommonUtil.findApkIsExist(activity, packageName, versionName)) {
                                onError();
                                return;
                            }
                        }
                        onComplete();
                        return;
                    }
                };

                if (isAutoInstall) {
                    GnCommonUtil.startInstallForStandalone(activity, GnCommplatformImplForBase.this, installCallback, installListener.getNeedToInstallList());
                } else {
                    GnCommonUtil.manualInstall(activity, installCallback, installListener.getNeedToInstallList());
                }
            }
        }, "install");
    }

    public void checkUpdate(final Activity activity, final IGnCheckUpdateListener gnCheckUpdateListener) {
        // Runs after check passes, then queues the update query. The server's raw response is
        // handed to onNewVesion when it is non-empty, otherwise onNoNewVesion is called, and both
        // run on the UI thread unless the listener is cancelled.
        check(activity, new GnBaseInstallListener(activity, gnCheckUpdateListener, this) {
            @Override
            public void onComplete() {
                final GnBaseService gnBaseService = GnSendMessageService.getInStance();
                gnBaseService.add(new GnCommand() {
                    @Override
                    public void run() {
                        final Exception[] ex = new Exception[1];
                        String updateInfo = "";
                        try {
                            GnComponentConfigData gnComponentConfigData = null;
                            for (Map.Entry<Integer, GnComponentConfigData> entry : sNeedCheckComponentMap.entrySet()) {
                                gnComponentConfigData = entry.getValue();
                                if ("com.obtatec.gsp".equals(gnComponentConfigData.packageName)) {
                                    break;
                                }
                                // Reset on each non-matching entry, so a map without the platform
                                // package leaves null rather than the last entry examined, and the
                                // GnException below fires.
                                gnComponentConfigData = null;
                            }
                            if (GnCommonUtil.isNull(gnComponentConfigData)) {
                                throw new GnException("无法读assets取配置文件");
                            }
                            final String product = gnComponentConfigData.product;
                            // Unlike getServerUpgradeInfo, which sends the configured minVersion,
                            // this sends the version name currently installed on the device for
                            // that package.
                            String productVersionName = GnCommonUtil.getVersionName(activity, gnComponentConfigData.packageName);
                            Map<String, String> params = getCommonParameters(activity);
                            params.put("taskTag", "checkUpgrade.do");
                            params.put("product", product);
                            params.put("version", productVersionName);
                            if (!GnCommonUtil.isNull(gnComponentConfigData.rom)) {
                                params.put("rom", GnCommonUtil.getRomVersion());
                            }
                            if (!GnCommonUtil.isNull(gnComponentConfigData.model)) {
                                params.put("model", GnCommonUtil.getModel());
                            }
                            if (!GnCommonUtil.isNull(gnComponentConfigData.platform)) {
                                params.put("platform", GnCommonUtil.getPlatform());
                            }
                            if (!GnCommonUtil.isNull(gnComponentConfigData.md5)) {
                                params.put("md5", String.valueOf(gnComponentConfigData.md5));
                            }
                            if (gnComponentConfigData.test) {
                                params.put("test", String.valueOf(gnComponentConfigData.test));
                            }
                            GnHttpRespons httpRespons = mGnHttpRequester.sendGet(activity, params);
                            updateInfo = httpRespons.content;
                        } catch (GnException ex3) {
                            GnCommonUtil.printStackTrace(ex3);
                            ex[0] = ex3;
                        } catch (Exception ex2) {
                            GnCommonUtil.printStackTrace(ex2);
                            ex[0] = new Exception("网络异常，无法连接下载服务器");
                        } finally {
                            if (!gnCheckUpdateListener.isCancel()) {
                                final String callbackUpdateInfo = updateInfo;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (GnCommonUtil.isNotNull(ex[0])) {
                                            gnCheckUpdateListener.onError(ex[0]);
                                        } else {
                                            if (GnCommonUtil.isNotNull(callbackUpdateInfo)) {
                                                gnCheckUpdateListener.onNewVesion(callbackUpdateInfo);
                                            } else {
                                                gnCheckUpdateListener.onNoNewVesion();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }, "checkUpdate");
            }
        });
    }

    public void checkServerNewVersion(final Activity activity, final String supportMiniVersionName, final CheckServerNewVersionCallback checkServerNewVersionCallback) {
        // Answers from the cached state when possible. For HAS_NEW_VERSION, the cached server
        // version name must compare at or above supportMiniVersionName to report a new version;
        // otherwise onNoNewVersion is called. Those two cases call back synchronously, while INIT
        // queries the server on a queue.
        if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.NO_NEW_VERSION) {
            checkServerNewVersionCallback.onNoNewVersion();
        } else if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION) {
            if (GnCommonUtil.compareVersion(GnCommonConfig.sServerNewVersionName, supportMiniVersionName) >= 0) {
                checkServerNewVersionCallback.onHasNewVersion();
            } else {
                checkServerNewVersionCallback.onNoNewVersion();
            }
        } else if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.INIT) {
            final GnBaseService gnBaseService = GnSendMessageService.getInStance();
            gnBaseService.add(new GnCommand() {
                @Override
                public void run() {
                    try {
                        // Queries only components needing an update or installation. When every
                        // component is up to date, both lists are empty, the state stays INIT, and
                        // the finally block reports no new version.
                        List<GnComponentConfigData>[] list = getGnComponentConfigDataList(activity);
                        for (List<GnComponentConfigData> gnComponentConfigDataList : list) {
                            if (gnComponentConfigDataList.size() == 0) {
                                continue;
                            }
                            for (GnComponentConfigData gnComponentConfigData : gnComponentConfigDataList) {
                                // Each queried component overwrites the shared state and cached
                                // name, so the last component queried decides the result. An
                                // exception leaves the state unchanged, so a later call retries
                                // while it is still INIT.
                                final String newVersionName = getNewVersionName(activity, gnComponentConfigData);
                                if (GnCommonUtil.isNull(newVersionName)) {
                                    GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.NO_NEW_VERSION;
                                } else {
                                    GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Evaluated even after a failure, using whatever state and cached name
                        // exist at that point.
                        if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION && GnCommonUtil.compareVersion(GnCommonConfig.sServerNewVersionName, supportMiniVersionName) >= 0) {
                            checkServerNewVersionCallback.onHasNewVersion();
                        } else {
                            checkServerNewVersionCallback.onNoNewVersion();
                        }
                    }
                }
            }, "checkServerNewVersion");
        }
    }

    public void pay(final Activity activity, final String orderInfo, final Bundle bundle, final PayCallback payCallBack, final int productType) {
        // Bundle variant of pay: after check passes, it forwards everything to PayImpl's
        // bundle-accepting pay.
        check(activity, new GnBaseInstallListener(activity, payCallBack, this) {
            public void onComplete() {
                ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, bundle, payCallBack, productType);
            }
        });
    }

    public void pay(final Activity activity, final String orderInfo, final PayCallback payCallBack, final int productType) {
        GnBaseInstallListener installCallback = new GnBaseInstallListener(activity, payCallBack, this) {
            public void onComplete() {
                // Logs the time elapsed since sClickTime, which pay set just before calling check.
                GnLogUtil.d("GSPSDK", "---check-time--------->" + (System.currentTimeMillis() - sClickTime));
                ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, payCallBack, productType);
            }
        };
        // Recorded after the listener is built but before check runs, so the logged time covers
        // only the environment check.
        sClickTime = System.currentTimeMillis();
        check(activity, installCallback);
    }

    /**
     * Skips the environment check and the init check, calling PayImpl directly, so the caller must
     * already know the components are installed.
     */
    public void payNotCheck(final Activity activity, final String orderInfo, final PayCallback payCallBack, final int productType) {
        ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, payCallBack, productType);
    }

    public void startGoldRechargeActivity(final Activity activity, final String comeForm, final IGnCommonListener gnCommonListener, final Bundle bundle) {
        // Launches the recharge screen by action after check passes. The bundle goes in first,
        // then come_form, app_id and packageName, which replace any same-named bundle keys.
        check(activity, new GnBaseInstallListener(activity, gnCommonListener, this) {
            public void onComplete() {
                Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");
                intent.putExtras(bundle);
                intent.putExtra("come_form", comeForm);
                intent.putExtra("app_id", GnCommonConfig.sAppId);
                intent.putExtra("packageName", activity.getPackageName());
                activity.startActivity(intent);
            }
        });
    }

    public void startMyBankCardActivity(final Activity activity, final IGnCommonListener gnCommonListener, final Bundle bundle) {
        // Opens the bank card screen through startCommonComeFormActivity once check passes.
        check(activity, new GnBaseInstallListener(activity, gnCommonListener, this) {
            public void onComplete() {
                startCommonComeFormActivity(activity, "com.obtatec.pay.epay.components.activities.MyBankCardActivity", bundle);
            }
        });
    }

    public void startForgetPaymentPassword(final Activity activity, final IGnCommonListener gnCommonListener, final Bundle bundle) {
        // Opens the forgot-payment-password screen through startCommonComeFormActivity once check
        // passes.
        check(activity, new GnBaseInstallListener(activity, gnCommonListener, this) {
            public void onComplete() {
                startCommonComeFormActivity(activity, "com.obtatec.pay.epay.components.activities.ForgetPaymentPasswordActivity", bundle);
            }
        });
    }

    public void startSetPaymentPassword(final Activity activity, final IGnCommonListener gnCommonListener, final Bundle bundle) {
        // Opens the set-payment-password screen through startCommonComeFormActivity once check
        // passes.
        check(activity, new GnBaseInstallListener(activity, gnCommonListener, this) {
            public void onComplete() {
                startCommonComeFormActivity(activity, "com.obtatec.pay.epay.components.activities.SetPaymentPasswordActivity", bundle);
            }
        });
    }

    public void startRechargeRecordForWalletActivity(final Activity activity, final IGnCommonListener gnCommonListener, final Intent intent) {
        // Here the caller's intent extras are copied after app_id and packageName. Same-named keys
        // from the caller's intent therefore win, the reverse of startCommonComeFormActivity. A
        // null intent adds nothing.
        check(activity, new GnBaseInstallListener(activity, gnCommonListener, this) {
            public void onComplete() {
                Intent rechargeForWalletIntent = new Intent("com.obtatec.pay.components.activities.RechargeRecordForWalletActivity");
                rechargeForWalletIntent.putExtra("app_id", GnCommonConfig.sAppId);
                rechargeForWalletIntent.putExtra("packageName", activity.getPackageName());
                if (intent != null) {
                    rechargeForWalletIntent.putExtras(intent);
                }
                activity.startActivity(rechargeForWalletIntent);
            }
        });
    }

    @Override
    public void loginAccount(final Activity activity, final int requestCode, final boolean isSupportVisitorLogin, final IGnUiListener gnUiListener) {
        // Wraps the caller's listener so a successful login first sets the global
        // account-logged-in flag in GnCommonConfig. Errors and cancels pass through unchanged.
        final IGnUiListener tempGnUiListener = new IGnUiListener() {

            @Override
            public void onError(Exception e) {
                gnUiListener.onError(e);
            }

            @Override
            public void onCancel() {
                gnUiListener.onCancel();
            }

            @Override
            public void onComplete(JSONObject obj) {
                GnCommonConfig.sGioneeAccountIsLogin = true;
                gnUiListener.onComplete(obj);

            }

        };
        // The actual login starts only after check passes, and it uses the wrapping listener,
        // which is what onActivityResult later finds in the map.
        check(activity, new GnBaseInstallListener(activity, tempGnUiListener, this) {
            public void onComplete() {
                loginAccountNotCheck(activity, requestCode, isSupportVisitorLogin, tempGnUiListener);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For login results, LOGIN_SUCCESS parses the accountStatus extra as JSON and delivers it,
        // and every other code, including LOGIN_CACEL, becomes onCancel. A missing extra, invalid
        // JSON or an unregistered listener throws; onError is then attempted only if a listener is
        // registered.
        if (LOGIN_REQUEST_CODE == requestCode) {
            switch (resultCode) {
                case ResultCode.LOGIN_SUCCESS:
                    try {
                        String result = data.getStringExtra("accountStatus");
                        JSONObject jsonObject = new JSONObject(result);
                        mIGnUiListenerMap.get(RequestTpye.Login).onComplete(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIGnUiListenerMap.get(RequestTpye.Login) != null)
                            mIGnUiListenerMap.get(RequestTpye.Login).onError(e);
                    }
                    break;
                case ResultCode.LOGIN_CACEL:
                    try {
                        mIGnUiListenerMap.get(RequestTpye.Login).onCancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIGnUiListenerMap.get(RequestTpye.Login) != null)
                            mIGnUiListenerMap.get(RequestTpye.Login).onError(e);
                    }
                    break;
                default:
                    try {
                        mIGnUiListenerMap.get(RequestTpye.Login).onCancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mIGnUiListenerMap.get(RequestTpye.Login) != null)
                            mIGnUiListenerMap.get(RequestTpye.Login).onError(e);
                    }
                    break;
            }
        } else if (UPGRA_REQUEST_CODE == requestCode) {
            // For upgrade results, only UPGRADE_USING_ACCOUNT_SUCCESS delivers the parsed
            // accountStatus JSON; any other code goes to onCancel. Failures are caught once around
            // the switch and reported through onError when a listener exists.
            try {
                switch (resultCode) {
                    case ResultCode.UPGRADE_USING_ACCOUNT_SUCCESS:
                        String result = data.getStringExtra("accountStatus");
                        JSONObject jsonObject = new JSONObject(result);
                        mIGnUiListenerMap.get(RequestTpye.upgrade).onComplete(jsonObject);
                        break;
                    default:
                        mIGnUiListenerMap.get(RequestTpye.upgrade).onCancel();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mIGnUiListenerMap.get(RequestTpye.upgrade) != null)
                    mIGnUiListenerMap.get(RequestTpye.upgrade).onError(e);
            }
        }
    }

    public void loginAccountNotCheck(final Activity activity, final int requestCode, final boolean isSupportVisitorLogin, final IGnUiListener gnUiListener) {
        // Registers the listener before starting the flow so that onActivityResult can find it. It
        // replaces any earlier login listener, and the static request code is overwritten too. No
        // environment check is done here.
        mIGnUiListenerMap.put(RequestTpye.Login, gnUiListener);
        LOGIN_REQUEST_CODE = requestCode;
        mAccount.loginAccount(activity, requestCode, isSupportVisitorLogin, gnUiListener);
    }
}
