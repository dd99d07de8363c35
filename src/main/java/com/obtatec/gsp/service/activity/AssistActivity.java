/*
 * Acts as an invisible go-between activity that starts another screen for the caller and passes
 * the result back. onCreate reads an optional "filePath" extra, and requestBussiness then picks
 * one flow from the extras present: forward a payment Intent, finish at once, launch the system
 * APK installer and wait for the package to be added, or open the upgrade-account or login screen.
 * onActivityResult sends payment outcomes to the static PayCallback, install outcomes to
 * callback(), and everything else to GnCommplatform, and then finishes the activity.
 * setGnBaseInstallListener or startPayByActivity must set the static hooks before the matching
 * flow runs.
 */
package com.obtatec.gsp.service.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.provider.FileProvider;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.WriteApkcomment;
import com.obtatec.pay.gsp.PayCallback;

import java.io.File;

/**
 * 辅助Activity：以startActivityForResult方式打开登录、升级账户、支付或安装界面，
 * 并将结果回传到原有的回调接口中。
 */
public class AssistActivity extends Activity {

    public static class ResultCode {
        public static final int LOGIN_SUCCESS = 1001;
        public static final int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;
    }

    /** 登录请求码 */
    public static final int LOGIN_REQUEST_CODE = 111;

    /** 升级充值账户请求码 */
    public static final int UPGRADE_USING_ACCOUNT_CODE = 222;

    /** 安装请求码 **/
    public static final int INSTALL_APP_REQUESTCODE = 333;

    /** 支付请求码 **/
    public static final int PAY_REQUESTCODE = 444;

    /**
     * These hooks are static, so every instance shares them. The static entry points set them
     * before the activity starts, and callback() and onActivityResult read them later, after the
     * starting call has returned.
     */
    private static GnBaseInstallListener sGnBaseInstallListener;
    private static PayCallback sPayCallback;

    /**
     * Non-null only while the install flow waits for the package-added broadcast. callback() and
     * onDestroy both set it back to null, so the receiver is not unregistered twice.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private String mFilePath;
    /**
     * Counts onResume calls during the install flow: 0 before the first call, 1 after it, and 2
     * once callback() has fired.
     */
    private int mStartInstallActivity;

    /**
     * Ends the install flow: it asks the install listener to re-check, drops the receiver,
     * finishes, and launches an "empty" instance. Three paths can reach it: the broadcast,
     * onActivityResult with INSTALL_APP_REQUESTCODE, and the second onResume. Once the receiver is
     * null, later calls do not repeat this work.
     */
    private void callback() {
        try {
            synchronized (mBroadcastReceiver) {
                if (!GnCommonUtil.isNull(mBroadcastReceiver)) {
                    sGnBaseInstallListener.onReCheck();

                    try {
                        unregisterReceiver(mBroadcastReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mBroadcastReceiver = null;

                    finish();

                    // Starts a fresh instance from the application context with NEW_TASK and
                    // REORDER_TO_FRONT. That instance sees the "empty" extra and finishes at once.
                    startEmptyAssistActivity(this);
                }
            }
        } catch (Exception e) {
            GnLogUtil.i("---------------callback Exception：" + e);
        }
    }

    private String getProviderName() {
        return getPackageName() + ".fileprovider";
    }

    private boolean isGameVersion() {
        return GnCommonConfig.sGnEType.getValue() == GnEType.GAME.getValue();
    }

    private boolean pidIsNotNull(String pid) {
        return pid != null;
    }

    /**
     * The branch order matters: "intentPara" wins over "empty", and "empty" wins over a file path.
     * The login or upgrade flow runs only when none of these is present.
     */
    private void requestBussiness() {
        if (getIntent().hasExtra("intentPara")) {
            Bundle b = getIntent().getExtras();
            Intent intent = (Intent) b.get("intentPara");
            // Removes every URI-grant flag from the forwarded Intent, so starting it does not hand
            // this app's content URIs to the target activity.
            intent.setFlags(intent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            intent.setSelector(null);
            startActivityForResult(intent, PAY_REQUESTCODE);
        } else if (getIntent().hasExtra("empty")) {
            finish();
        } else if (GnCommonUtil.isNotNull(mFilePath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= 24
                    && getApplication().getApplicationInfo().targetSdkVersion >= 24) {
                Uri uri = FileProvider.getUriForFile(this, getProviderName(),
                        new File(mFilePath));

                // With no URI there is nothing to install, so the activity ends instead of
                // launching the installer.
                if (uri == null) {
                    finish();
                    return;
                }

                grantUriPermission(getPackageName(), uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(uri,
                        "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(mFilePath)),
                        "application/vnd.android.package-archive");
            }

            // The installer starts from the application context, which requires NEW_TASK, and no
            // result comes back here. The broadcast receiver and onResume therefore detect when
            // the install is done.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);

            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 去掉 "package:" 前缀
                    String packageName = intent.getDataString().substring(8);
                    GnLogUtil
                            .i("---------------收到新装应用包名：" + packageName);
                    // getDataString() has the form "package:<name>", and substring(8) drops those
                    // eight characters. For example, "package:com.obtatec.gsp" becomes
                    // "com.obtatec.gsp", and only that package name ends the flow.
                    if ("com.obtatec.gsp".equals(packageName)) {
                        callback();
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addDataScheme("package");
            // Registered after the installer starts and left in place until callback() or
            // onDestroy removes it.
            registerReceiver(mBroadcastReceiver, intentFilter);
        } else {
            // Inputs for the login and upgrade flows. "mode" turns on auto-login (default false),
            // and "requestCode" defaults to 0 and is sent both as the request code and as an
            // extra. A non-null "pid" selects the upgrade flow.
            boolean isAutoLogin = getIntent().getBooleanExtra("mode", false);
            final int requestCode = getIntent()
                    .getIntExtra("requestCode", 0);
            String pid = getIntent().getStringExtra("pid");
            if (pidIsNotNull(pid)) {// 升级充值账户
                try {
                    Intent intent = new Intent(
                            "com.obtatec.pay.components.activities.UpgradeAccountActivity");
                    intent.putExtra("app_id", GnCommonConfig.sAppId);
                    intent.putExtra("packageName", getPackageName());
                    intent.putExtra("playerId", pid);
                    intent.putExtra("requestCode", requestCode);

                    startActivityForResult(intent,
                            requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the screen cannot be started, a cancelled result goes through
                    // onActivityResult. The platform still gets a callback, and this activity
                    // finishes.
                    onActivityResult(requestCode, RESULT_CANCELED, null);
                }
            } else {// 登录
                final String sChannel = WriteApkcomment
                        .readApkComentInfo(this);
                GnLogUtil.d("渠道号是:" + sChannel);
                if (isGameVersion()) {// 游戏版本
                    // In the game variant, a worker thread waits 500 ms and then starts the login
                    // screen. Any failure, including an interrupted sleep, is reported on the UI
                    // thread as RESULT_CANCELED.
                    new Thread() {
                        public void run() {
                            try {
                                sleep(500);
                                Intent intent = new Intent(
                                        "com.obtatec.account.activity.GSPLoginActivity");
                                if (isAutoLogin) {
                                    intent.putExtra("mode", 1);
                                }
                                intent.putExtra("showLoginingLayout",
                                        isAutoLogin);
                                intent.putExtra("showNotice", false);
                                intent.putExtra("GnEType",
                                        GnCommonConfig.sGnEType.toString());
                                intent.putExtra("a", GnCommonConfig.sAppId);
                                intent.putExtra("packageName",
                                        getPackageName());
                                intent.putExtra("channel", sChannel);
                                intent.putExtra("requestCode", requestCode);

                                startActivityForResult(intent,
                                        requestCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // onActivityResult calls finish() and platform code, so it is
                                // posted to the UI thread instead of running on the worker thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        onActivityResult(requestCode, RESULT_CANCELED, null);
                                    }
                                });
                            }

                        };
                    }.start();
                } else {// 非游戏版本
                    try {
                        Intent intent = new Intent(
                                "com.obtatec.account.activity.GSPLoginActivity");
                        intent.putExtra("a", GnCommonConfig.sAppId);
                        intent.putExtra("packageName", getPackageName());
                        intent.putExtra("intent_goal", 1100);
                        intent.putExtra("showNotice", true);
                        intent.putExtra("GnEType",
                                GnCommonConfig.sGnEType.toString());
                        intent.putExtra("requestCode", requestCode);
                        intent.putExtra("mode", 6);
                        intent.putExtra("showLoginingLayout", isAutoLogin);
                        intent.putExtra("channel", sChannel);

                        startActivityForResult(intent, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onActivityResult(requestCode, RESULT_CANCELED, null);
                    }
                }
            }
        }
    }

    public static void setGnBaseInstallListener(
            GnBaseInstallListener gnBaseInstallListener) {
        AssistActivity.sGnBaseInstallListener = gnBaseInstallListener;
    }

    /**
     * Launches an instance that carries only the "empty" extra. Its onCreate runs
     * requestBussiness, which finishes it straight away.
     */
    public static void startEmptyAssistActivity(Context context) {
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("empty", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Stores the callback before launching, because onActivityResult in the new instance reads it
     * when the wrapped payment Intent returns with PAY_REQUESTCODE.
     */
    public static void startPayByActivity(Activity ac, PayCallback payCallback,
            Intent intent) {
        sPayCallback = payCallback;
        Intent it = new Intent(ac, AssistActivity.class);
        it.putExtra("intentPara", intent);
        ac.startActivity(it);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            GnLogUtil.d("resultCode============" + resultCode);
            // Dispatch depends only on the request code. Install and payment codes are handled
            // here; every other code, including the login and upgrade codes passed in
            // "requestCode", goes to GnCommplatform.
            if (requestCode == AssistActivity.INSTALL_APP_REQUESTCODE) {
                GnLogUtil.d("resultCode:" + resultCode);
                callback();
            } else if (requestCode == PAY_REQUESTCODE) {
                if (sPayCallback == null) {
                    GnLogUtil.d("sPayCallback is null");
                    return;
                }
                // A missing result Intent gives a null code, and that null is still passed to
                // payEnd.
                String payResultCode = data != null ? data
                        .getStringExtra("pay_result_code") : null;
                GnLogUtil.d("data:" + payResultCode);
                sPayCallback.payEnd(payResultCode);
            } else {
                GnCommplatform.getInstance(this).onActivityResult(requestCode,
                        resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return when no pay callback is set, so the
            // activity does not stay open after a result.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        setContentView(view);

        // Absent in the payment, empty and login flows. In those flows mFilePath stays null, so
        // both the install branch and the onResume counter are skipped.
        mFilePath = getIntent().getExtras().getString("filePath");
        requestBussiness();
    }

    @Override
    protected void onDestroy() {
        if (mBroadcastReceiver != null) {
            try {
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume comes right after onCreate has launched the installer, so it only
        // advances the counter. The second means the user came back from the installer, so
        // callback() runs, and the value 2 keeps later resumes from repeating it.
        if (!GnCommonUtil.isNull(mFilePath)) {
            if (mStartInstallActivity == 0) {
                mStartInstallActivity = 1;
            } else if (mStartInstallActivity == 1) {
                mStartInstallActivity = 2;
                callback();
            }
        }
    }
}
