/*
 * Routes a payment request from a host activity to one of three paths: GNPayByCPPayer when it
 * accepts the order, GNPayByStartActivity when it returns a non-empty action for the orientation,
 * or otherwise the bound IGnPay service. On the service path, pay binds the service through the
 * application context. A background thread then waits on lock until mAlixPayConnection stores the
 * proxy in gnPay and notifies it. The thread then registers an IGnPayCallback whose startActivity
 * launches the payment screen with the order, channel and calling pid. A receiver registered on
 * the last two paths listens for a package-specific broadcast and passes trade data to
 * WechatPayerSDK.
 */
package com.obtatec.pay.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.cppayer.wechat.WechatPayerSDK;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.WriteApkcomment;
import com.obtatec.pay.gsp.IGnPay;
import com.obtatec.pay.gsp.IGnPayCallback;
import com.obtatec.pay.gsp.PayCallback;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * Process-wide singleton: gnPay, lock, wRActivity and the receiver all live in the one instance
 * from getInstance, so every pay call reads and overwrites the same fields.
 */
public class GNPayUtil {

    private static final String TAG = "GNPayUtil";
    /**
     * CP支付广播Action前缀
     */
    public static final String WAITING_FOR_CP_PAYMENT_PREFIX = "waiting_for_cp_payment_";
    /**
     * Set by onServiceConnected and read by the worker thread in pay once lock is notified; null
     * means no service proxy is held, and it is cleared again on disconnect or in unBindPay.
     */
    private IGnPay gnPay;
    /**
     * Monitor shared by the worker thread, which waits on it while gnPay is null, and
     * onServiceConnected, which notifies it; it is never reassigned, so both sides always lock the
     * same object.
     */
    private Integer lock = 0;
    /**
     * Held weakly so a pending payment does not keep the caller's activity alive; each
     * service-path pay call replaces it, and both callbacks check it for null before use.
     */
    private WeakReference<Activity> wRActivity;
    /**
     * Channel used when the activity is gone or the APK comment gives no usable channel.
     */
    private static final String DEFAULT_CHANNEL = "W00000";
    /**
     * A single receiver object, so registerReceiver can unregister the previous registration
     * before adding the new one.
     */
    private CPWatingPayBroadcastReceiver mCPPayBroadcastReceiver = new CPWatingPayBroadcastReceiver();
    private static GNPayUtil sGNPayUtil = new GNPayUtil();
    /**
     * Start time of the latest service-path pay call, used only to log how long the bind took in
     * onServiceConnected.
     */
    private static long sGetOrderTime = 0;

    public static GNPayUtil getInstance() {
        return sGNPayUtil;
    }

    private GNPayUtil() {
    }

    /**
     * Encodes the bitmap as PNG into a byte array; returns null for a null bitmap or when
     * compression throws, and the quality argument has no effect because PNG is lossless.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {
        byte[] data = null;
        if (bm != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                data = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 启动支付接口
     * 
     * @param activity
     *            支付界面的启动activity
     * @param orderInfo
     *            订单信息
     * @param payCallBack
     *            付款结果的回调接口
     */
    public void pay(final Activity activity, final String orderInfo,
            final PayCallback payCallBack, int orientation, Bitmap bitmap) {
        // Passes no extra bundle, so the service path builds a fresh Bundle for its launch intent.
        this.pay(activity, orderInfo, payCallBack, orientation, bitmap, null);
    }

    /**
     * Returns as soon as a path is started; results reach the caller later through payCallBack,
     * apart from a bind failure, which calls onError before returning.
     */
    public void pay(final Activity activity, final String orderInfo,
            final PayCallback payCallBack, int orientation, Bitmap bitmap,
            Bundle bundlePara) {
        // CP-payer orders skip both the broadcast receiver and the service binding.
        if (GNPayByCPPayer.isCPPayer(activity, orderInfo)) {
            GNPayByCPPayer.getInstance().pay(activity, orderInfo, payCallBack);
        } else {
            // Registered before the remaining two paths split, so the waiting-payment broadcast
            // can reach this process on either path.
            registerReceiver(activity);
            String action = GNPayByStartActivity.getAction(activity,
                    orientation);
            // An empty action means no activity-based path fits this orientation, so control falls
            // through to the service binding.
            if (!"".equals(action)) {
                GNPayByStartActivity.getInstance().pay(activity, orderInfo,
                        payCallBack, action, bitmap, bundlePara);
                return;
            }
            // Stored for the callbacks, which can run after the caller's activity has been
            // destroyed.
            wRActivity = new WeakReference<Activity>(activity);
            GnLogUtil.i(TAG, "---pay---orderInfo=" + orderInfo);
            sGetOrderTime = 0;
            sGetOrderTime = System.currentTimeMillis();
            // A failed bind is reported through onError, and the worker thread is never started.
            try {
                bindPay(activity);
            } catch (Exception e) {
                e.printStackTrace();
                payCallBack.onError(e);
                return;
            }
            // The wait for the service runs off the calling thread because onServiceConnected is
            // delivered on the main thread, and blocking that thread for the proxy would stop it
            // from ever arriving.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The null check and the wait share the monitor that onServiceConnected
                        // notifies after setting gnPay, so a connection that completes first skips
                        // the wait instead of missing the notify.
                        synchronized (lock) {
                            if (gnPay == null) {
                                lock.wait();
                            }
                        }
                        // A missing activity or a comment that GnCommonUtil.isNotNull rejects both
                        // fall back to DEFAULT_CHANNEL; for example, an activity with no readable
                        // comment yields "W00000".
                        Activity currentActivity = wRActivity.get();
                        String channel = null;
                        if (GnCommonUtil.isNull(currentActivity)) {
                            GnLogUtil.i(TAG, "currentActivity is null,渠道号设置为默认值:"
                                    + DEFAULT_CHANNEL);
                            channel = DEFAULT_CHANNEL;
                        } else {
                            channel = WriteApkcomment
                                    .readApkComentInfo(currentActivity);
                            GnLogUtil.d("读取apk的渠道号是:" + channel);
                            if (!GnCommonUtil.isNotNull(channel)) {
                                channel = DEFAULT_CHANNEL;
                            }
                        }
                        GnLogUtil.d("渠道号tempChannel是:" + channel);
                        // Copied to a final local so the anonymous callback can capture it.
                        final String tempChannel = channel;
                        // The service calls back through this stub and also receives the
                        // orientation; an exception here is only logged, so payCallBack gets no
                        // error in that case.
                        gnPay.registerCallback(new IGnPayCallback.Stub() {

                            // Forwards the state code to the caller first, so the result is
                            // delivered even when the activity is gone; the null check after it
                            // only logs.
                            public void payEnd(String stateCode)
                                    throws RemoteException {
                                GnLogUtil.i(TAG, "payEnd ----stateCode----"
                                        + stateCode);
                                payCallBack.payEnd(stateCode);
                                Activity currentActivity = wRActivity.get();
                                if (GnCommonUtil.isNull(currentActivity)) {
                                    GnLogUtil.i(TAG,
                                            "currentActivity is null,payEnd");
                                }
                            }

                            // Launches the screen named by the service's action from the caller's
                            // activity; if that activity has been collected, it reports "-10005"
                            // through payEnd instead and starts nothing.
                            @Override
                            public void startActivity(int iCallingPid,
                                    String action) throws RemoteException {
                                GnLogUtil.i(TAG,
                                        "startActivity ----iCallingPid="
                                                + iCallingPid + ",action="
                                                + action + ",orderInfo="
                                                + orderInfo);
                                Activity currentActivity = wRActivity.get();
                                if (GnCommonUtil.isNull(currentActivity)) {
                                    GnLogUtil.i(TAG,
                                            "currentActivity is null,return");
                                    payEnd("-10005");
                                    return;
                                }
                                Intent intent = new Intent(action);
                                // Reuses the caller's bundle when one was given, so the keys
                                // written below are added to that same object.
                                Bundle bundle = bundlePara;
                                if (GnCommonUtil.isNull(bundle)) {
                                    bundle = new Bundle();
                                }
                                // If filling the bundle throws, for example when sGnEType is null,
                                // the error is logged and the intent is still launched without
                                // these extras.
                                try {
                                    bundle.putString("GnEType",
                                            GnCommonConfig.sGnEType.toString());
                                    bundle.putString("a", GnCommonConfig.sAppId);
                                    bundle.putInt("CallingPid", iCallingPid);
                                    intent.putExtras(bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // setFlags replaces any earlier flags, so it must come before
                                // addFlags or the added flag would be lost.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(32768);
                                intent.putExtra("order", orderInfo);
                                intent.putExtra("cp_channel_id", tempChannel);
                                intent.putExtra("use_cp_channel", "1");
                                intent.putExtra("packageName",
                                        currentActivity.getPackageName());
                                GnLogUtil.i(TAG, "intent.getExtras()="
                                        + intent.getExtras());
                                currentActivity.startActivity(intent);
                                GnLogUtil.i(TAG, "orderInfo---" + orderInfo);
                                GnLogUtil.i(TAG,
                                        "start activity with flag new task");
                            }
                        }, orientation);
                    } catch (Exception e) {
                        GnLogUtil.w("支付sdk异常：" + e);
                    }
                }
            }).start();
        }
    }

    /**
     * Binds with the application context so the binding does not depend on the activity's
     * lifetime; a false result from bindService is turned into an exception that pay reports
     * through onError.
     */
    private void bindPay(Context context) throws Exception {
        GnLogUtil.i("---开始绑定支付");
        Intent intent = new Intent(IGnPay.class.getName());
        // An explicit package is needed because newer Android releases reject implicit service
        // intents in bindService.
        intent.setPackage("com.obtatec.gsp");
        if (!context.getApplicationContext().bindService(intent, mAlixPayConnection,
                Context.BIND_AUTO_CREATE)) {
            throw new Exception("bindService failed");
        }
    }

    /**
     * Clears gnPay before unbinding; unbinding a connection that is not bound throws
     * IllegalArgumentException, which is caught here and only logged.
     */
    public void unBindPay(Context context) {
        try {
            GnLogUtil.i("---解绑支付");
            gnPay = null;
            context.getApplicationContext().unbindService(mAlixPayConnection);
        } catch (Exception e) {
            GnLogUtil.i("---解除支付异常：" + e);
        }
    }

    /**
     * Shared by bindPay and unBindPay, since unbindService must receive the same connection object
     * that was bound.
     */
    private ServiceConnection mAlixPayConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            GnLogUtil.d("GSPSDK", "支付sdk内部绑定钱包服务耗时---->"
                    + (System.currentTimeMillis() - sGetOrderTime));
            // Stored before the notify below, so the woken worker finds a non-null proxy.
            gnPay = IGnPay.Stub.asInterface(service);
            GnLogUtil.i(TAG, "onServiceConnected");
            // notify wakes one waiting thread, so only one pending worker resumes per connection.
            synchronized (lock) {
                lock.notify();
            }
        }

        // Only clears the proxy; a worker still waiting on lock is not woken here.
        public void onServiceDisconnected(ComponentName className) {
            gnPay = null;
        }
    };

    // 兼容框架旧代码处理
    private void compatible() {
        if (!GnCommonUtil.isGionee()) {
            Activity activity = wRActivity.get();
            Intent intent = null;
            try {
                intent = new Intent(
                        "com.obtatec.gsp.pay.components.activities.TempActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                GnLogUtil.e(TAG, "---pay---=" + e);
                try {
                    GnLogUtil.e(
                            TAG,
                            "当前gsp版本:"
                                    + GnCommonUtil.getVersionName(activity,
                                            "com.obtatec.gsp") + ",切换为旧版本的启动方式");
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.obtatec.gsp",
                            "com.obtatec.pay.components.activities.TempActivity"));
                    activity.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    GnLogUtil.e(TAG, "---pay---=" + e1);
                }
            }
        }
    }

    /**
     * Unregisters first so repeated pay calls leave one registration; on the first call nothing is
     * registered, so the unregister throws and is only logged.
     */
    private void registerReceiver(Activity activity) {
        try {
            activity.getApplicationContext().unregisterReceiver(mCPPayBroadcastReceiver);
        } catch (Exception e) {
            GnLogUtil.w(e.getMessage());
        }

        try {
            IntentFilter intentFilter = new IntentFilter(
                    getCPWaitingPayAction(activity));
            activity.getApplicationContext().registerReceiver(mCPPayBroadcastReceiver, intentFilter);
            GnLogUtil.i(TAG, "CPWatingPayBroadcastReceiver注册成功:"
                    + activity.hashCode());
        } catch (Exception e) {
            GnLogUtil.w(e.getMessage());
        }
    }

    /**
     * Acts only on channel "408" by handing trade_data to a new WechatPayerSDK; any other or
     * missing channel is logged and ignored.
     */
    private class CPWatingPayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String channel = intent.getStringExtra("channel");
            String tradeData = intent.getStringExtra("trade_data");
            GnLogUtil.i(TAG, "channel:" + channel);
            GnLogUtil.i(TAG, "tradeData:" + tradeData);
            if ("408".equals(channel)) {
                new WechatPayerSDK(context).pay(tradeData);
            } else {
                GnLogUtil.w(TAG, "忽略不支持的支付渠道:" + channel);
            }
        }
    }

    public static String getCPWaitingPayAction(Activity activity) {
        return WAITING_FOR_CP_PAYMENT_PREFIX + activity.getPackageName();
    }

    public static class GNIconTooLargeException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        public GNIconTooLargeException(String msg) {
            super(msg);
        }
    }
}
