/*
 * Static helpers for an Android SDK that copy bundled APKs, install them silently or through a
 * user-facing flow, and query device, package and network state. The install path starts in
 * startInstall or startInstallForStandalone. When isSupperSilentInstall holds, a
 * MyBroadcastReceiver registered for PACKAGE_ADDED strikes packages off a copy of the pending list
 * while a worker thread sleeps for a size-based timeout, and defaultInstall fires one install per
 * file. The receiver interrupts that sleep once the list empties, after which the thread
 * unregisters it and either rechecks or falls back to commonInstall and manualInstall. Working
 * files sit in a gsp folder on external storage given by savePath, with a gntemp_ prefix that lets
 * checkSpace find and purge them.
 */
package com.obtatec.gsp.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnCheckUpdate;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.data.GnPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.dialog.GnInstallAimgoDialog;
import com.obtatec.gsp.result.GnOperatorType;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.ui.values.GnPublic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Nearly every member is static; checkApkExist is the one instance method, so only that call needs
 * an object.
 */
public class GnCommonUtil extends GnUtils {
    private static final Pattern    EMAIL_PATTERN              = Pattern.compile("^\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,3})+$");
    /**
     * Eleven digits with an optional leading zero: "12345678901" and "012345678901" pass,
     * "1234567890" does not.
     */
    private static final Pattern    PHONE_PATTERN              = Pattern.compile("^0?\\d{11}$");
    /**
     * Time in milliseconds of the last getInstallAPKDialog call, read and rewritten there to
     * debounce calls closer together than PARSE_TIME.
     */
    static long                     sGetInstallAPKDialog       = 0;
    /**
     * Same debounce timestamp for getTipDialog.
     */
    static long                     sGetTipDialogTime          = 0;
    static final int                PARSE_TIME                 = 1000;
    /**
     * Compared with Build.VERSION.SDK_INT by isLollipop.
     */
    private static final int        VERSION_CODES_LOLLIPOP     = 21;
    /**
     * Base wait in getSleepTime; ADD_INSTALL_WAIT_TIME is added per size step.
     */
    private static final int        DEFALUT_INSTALL_WAIT_TIME  = 60000;
    private static final int        ADD_INSTALL_WAIT_TIME      = 20000;
    /**
     * Fallback install flag used by installByPackageManager when the PackageManager field of the
     * same name cannot be read by reflection.
     */
    public static final int         INSTALL_REPLACE_EXISTING   = 2;
    /**
     * getNotificationId hands out this value and then advances it, so ids run 50000, 50001 and so
     * on for the life of the process.
     */
    private static int              notificationId             = 50000;

    /**
     * Each byte is masked with 0xFF so negative bytes become 0..255, and single-digit results get
     * a leading zero: {0x0A, (byte) 0xFF} gives "0aff". Output is always lowercase and twice the
     * input length.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        // A byte[] is not an Object[], so varargs wraps src as one element and only a null src
        // returns early; an empty array still yields "" through the loop.
        if (isNullArray(src)) {
            return "";
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Cancels a notification posted under the same id, such as an ongoing one from
     * showNotification.
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id);
    }

    /**
     * Compares the installed version of the host platform package with a fixed threshold. An
     * absent package makes getVersionName return "", and "" sorts below "4" in compareVersion, so
     * the result is then false.
     */
    public static boolean checkGSPIsSupperSilentInstall(Context context) {
        String GNCOMMPLATFORMCODE = "com.obtatec.gsp";
        String GSPSupperSilentInstall = "4.0.3.a";
        String version = getVersionName(context, GNCOMMPLATFORMCODE);
        if (compareVersion(version, GSPSupperSilentInstall) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the host platform version is below the threshold. This includes the package being
     * absent, because "" compares lower.
     */
    public static boolean checkGSPNoIcon(Context context) {
        String GNCOMMPLATFORMCODE = "com.obtatec.gsp";
        String GSPNoIcon = "4.0.0.a";
        String version = getVersionName(context, GNCOMMPLATFORMCODE);
        if (compareVersion(version, GSPNoIcon) < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sums the sizes of files in the gsp folder whose names contain gntemp_, and deletes all of
     * them once the total reaches 500 MiB, which is 524288000 bytes. Only direct children are
     * scanned, and a null listing from a missing or unreadable folder skips everything.
     */
    public static boolean checkSpace(Context context) {
        String gspDirPath = savePath(context);
        File[] files = new File(gspDirPath).listFiles();
        if (null != files && files.length > 0) {
            int gspSize = 0;
            for (File file : files) {
                if (file.getName().indexOf("gntemp_") > -1) {
                    gspSize += file.length();
                }
            }
            // Both branches apply the same 500 MiB threshold and delete the same files; they
            // differ only in whether the first listed file lies under external storage.
            if (files[0].getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                if (gspSize >= 1024 * 1024 * 500) {
                    GnLogUtil.w("广告数据大小为：" + gspSize + ",执行清理");
                    for (File file : files) {
                        if (file.getName().indexOf("gntemp_") > -1) {
                            GnLogUtil.w("删除数据:" + file.getAbsolutePath());
                            file.delete();
                        }
                    }
                }
            } else {
                if (gspSize >= 1024 * 1024 * 500) {
                    GnLogUtil.w("广告数据大小为：" + gspSize + ",执行清理");
                    for (File file : files) {
                        if (file.getName().indexOf("gntemp_") > -1) {
                            GnLogUtil.w("删除数据:" + file.getAbsolutePath());
                            file.delete();
                        }
                    }
                }
            }
        }
        // False is returned on every path, so callers learn nothing about whether files were
        // removed.
        return false;
    }

    /**
     * Splits on dots and walks the shared segments. Two all-digit segments compare as longs;
     * anything else compares as strings. The first difference decides the sign; if all shared
     * segments are equal, the longer version wins. "4.0.10" vs "4.0.3" is positive because 10 > 3
     * numerically, "4.0.3.a" vs "4.0.3" is positive by length, and "4.0.3.a" vs "4.0.3.b" is
     * negative. A null argument throws at split.
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int c;
            if (a[i].matches("\\d+") && b[i].matches("\\d+")) {
                // Parsing as Long keeps "10" above "9", which a string compare would reverse, and
                // allows segments beyond int range.
                c = Long.valueOf(a[i]).compareTo(Long.valueOf(b[i]));
            } else {
                c = a[i].compareTo(b[i]);
            }
            if (c != 0) {
                return c;
            }
        }
        return a.length - b.length;
    }

    /**
     * Sets isLoaded to true, which isLoadAd then reads. An intent with no extras at all is left
     * untouched, so isLoadAd stays false for it.
     */
    public static void clearGnBaseAdFlag(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            intent.putExtra("isLoaded", true);
        }
    }

    /**
     * Shows the retry dialog used when silent install did not finish. The retry button hands the
     * list to manualInstall, and the cancel button asks the listener to recheck. Both listeners
     * fetch the dialog through getInstance at click time and dismiss whatever instance it returns
     * then.
     */
    private static void commonInstall(final Activity activity, final GnBaseInstallListener installCallback, final List<GnInstanllPackageInfo> needToInstallList) {
        GnInstallAimgoDialog aimgoDialog = GnInstallAimgoDialog.getInstance(activity);
        try {
            if (aimgoDialog.isShowing())
                aimgoDialog.dismiss();
            // Dismissing, clearing the shared static field and fetching again in this order means
            // the listeners below are attached to the dialog obtained after the reset, not to the
            // one just dismissed.
            GnInstallAimgoDialog.sGnInstallAimgoDialog = null;
            aimgoDialog = GnInstallAimgoDialog.getInstance(activity);
            aimgoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        aimgoDialog.findViewById(GnPublic.id.re_download_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    GnInstallAimgoDialog.getInstance(activity).dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the first entry's file is passed on by manualInstall.
                manualInstall(activity, installCallback, needToInstallList);
            }
        });
        aimgoDialog.findViewById(GnPublic.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    GnInstallAimgoDialog.getInstance(activity).dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                installCallback.onReCheck();
            }
        });
    }

    /**
     * The local name comes from package and version, then getDownloadAppPath adds the prefix and
     * extension. For package "com.example.app" and version "1.2" the file is
     * gsp/gntemp_gnDownloadApp_com.example.appuserflag1.2.apk. On any failure both streams are
     * closed, the partial file is deleted and null is returned.
     */
    public static File copyApk(Context context, GnComponentConfigData componentConfigData) {
        String apkName = getSaveLocalApkName(componentConfigData.packageName, componentConfigData.currentVersion);
        File localAPKFile = getDownloadAppPath(context, apkName);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // savePath builds its folder from the external storage root, so the path produced by
            // getDownloadAppPath starts with that root.
            if (localAPKFile.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                fos = new FileOutputStream(localAPKFile);
            } else {
                fos = context.openFileOutput(localAPKFile.getName(), Context.MODE_WORLD_READABLE);
            }
            is = context.getAssets().open(componentConfigData.path);
            // config.path names a file inside the app's assets. copyStream closes both streams
            // itself, including when it throws, so the success path needs no separate close.
            copyStream(is, fos);
        } catch (FileNotFoundException e) {
            printStackTrace(e);
            GnLogUtil.w("应用下载异常:获取本地保存地址或者读取assets apk文件失败");
            closeIOStream(is, fos);
            localAPKFile.delete();
            return null;
        } catch (Exception e) {
            printStackTrace(e);
            GnLogUtil.w("下载jar到本地的时候失败，jar包信息：" + componentConfigData);
            closeIOStream(is, fos);
            localAPKFile.delete();
            return null;
        }
        return localAPKFile;
    }

    /**
     * Copies in 1 KiB chunks until read reports end of stream, then flushes. The finally block
     * closes both streams even when a read or write throws, so neither may be used afterwards.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int readCount = 0;
            while ((readCount = is.read(buffer)) > 0) {
                os.write(buffer, 0, readCount);
            }
            os.flush();
        } finally {
            closeIOStream(is, os);
        }
    }

    /**
     * Returns immediately and does nothing unless isGionee holds. Completion is never reported
     * here; startInstall learns of it through PACKAGE_ADDED broadcasts. With the signature checked
     * by isGioneeSignature, pm runs on a new thread; otherwise the request goes to a service in
     * the host platform package.
     */
    public static void defaultInstall(final Context context, final String filePath) {
        if (isNull(context)) {
            return;
        }
        if (isGionee()) {
            if (isGioneeSignature(context)) {
                GnLogUtil.i("---------------是金立签名");
                // executeCommand blocks until pm exits, which can take many seconds for a large
                // APK, so it runs off the caller's thread.
                new Thread() {
                    public void run() {
                        GnLogUtil.i("---------------开始装应用包：" + filePath);
                        // installByCommand reports success only when pm output contains "Success";
                        // any other outcome triggers the reflective PackageManager route, whose
                        // result is not checked.
                        if (!installByCommand(filePath)) {
                            GnLogUtil.i("---------------第一次安装失败，尝试第二种方式" + filePath);
                            installByPackageManager(context, filePath);
                        }
                    }
                }.start();
            } else {
                GnLogUtil.i("---------------不是金立签名");
                try {
                    // Setting the package limits this action intent to a service inside the host
                    // platform package.
                    Intent intent = new Intent("com.obtatec.gsp.core.silentinstall.SilentInstallService");
                    intent.setPackage("com.obtatec.gsp");
                    // The path is sent as hex of its UTF-8 bytes, so "/a" travels as "2f61".
                    intent.putExtra("silent_install_file_path", GnCommonUtil.bytesToHexString(filePath.getBytes("UTF-8")));
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    GnLogUtil.d("queryPromotion------->Exception:" + e);
                }
            }
        }
    }

    /**
     * The boolean from File.delete is ignored, so a file that does not exist still yields true.
     * False comes only from an exception, such as a null path making the File constructor throw.
     */
    public static boolean deleteFile(String filePath) {
        boolean flag = true;
        try {
            new File(filePath).delete();
        } catch (Exception e) {
            flag = false;
            printStackTrace(e);
        }
        return flag;
    }

    /**
     * Runs the command directly, without a shell, and reads standard output one byte at a time
     * until the process closes it, so the call blocks for the whole run. Standard error is not
     * read. The bytes are decoded with the default charset, and the process is destroyed in
     * finally even after a read failure.
     */
    private static final String executeCommand(String... command) throws Exception {
        InputStream inputStream = null;
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Process process = null;
        try {
            process = processBuilder.start();
            // The returned text therefore always begins with '/'; callers search it with contains,
            // so the prefix does not affect matching.
            baos.write('/');
            inputStream = process.getInputStream();
            int read;
            while ((read = inputStream.read()) != -1) {
                baos.write(read);
            }
            byte[] data = baos.toByteArray();
            return new String(data);
        } finally {
            closeIOStream(inputStream, baos);
            if (null != process) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when the installed version name is at least the given one. A missing package yields "",
     * which loses against any version with a non-empty first segment but ties with an empty
     * version string, giving true.
     */
    public static boolean findApkIsExist(Context context, String packageName, String version) {
        String versionName = getVersionName(context, packageName);
        if (compareVersion(versionName, version) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public static int getAndroidSDK() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Parses an APK file without installing it. PackageManager returns null for a file it cannot
     * parse, which getApkVersionByFilePath turns into an exception it catches, returning "".
     */
    private static PackageInfo getApkInfo(Context context, String filePath) throws Exception {
        PackageInfo packageInfo = null;
        String apkPath = filePath;
        PackageManager pm = context.getPackageManager();
        packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
        return packageInfo;
    }

    public static String getApkVersionByFilePath(Context context, String filePath) {
        String versionName = "";
        try {
            versionName = getApkInfo(context, filePath).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The simple name drops the package, so com.x.Foo gives "Foo"; a null class gives "".
     */
    public static String getClassName(Class<?> clazz) {
        String className = "";
        if (isNull(clazz)) {
            return className;
        }
        className = clazz.getSimpleName();
        return className;
    }

    /**
     * Frame 0 is where the exception was created, so the caller must pass a freshly created
     * Exception from the method whose name is wanted. An exception with an empty stack trace
     * throws instead.
     */
    public static String getCurrentMethodName(Exception e) {
        return e.getStackTrace()[0].getMethodName();
    }

    /**
     * Returns {width, height} in pixels. An Activity uses its window's default display; any other
     * context uses resource display metrics.
     */
    public static Integer[] getDefaultDisplayWidthAndHeight(Context context) {
        Integer[] screen = null;
        if (context instanceof Activity) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            screen = new Integer[] { display.getWidth(), display.getHeight() };
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screen = new Integer[] { dm.widthPixels, dm.heightPixels };
        }
        return screen;
    }

    /**
     * A null, blank or "null" name becomes temp.apk. The .apk check ignores case, so "Game.APK" is
     * kept and "game" becomes "game.apk", giving gsp/gntemp_gnDownloadApp_game.apk. Only a File
     * object is built; the file is not created, although savePath creates the folder.
     */
    public static File getDownloadAppPath(Context context, String fileName) {
        if (isNull(fileName)) {
            fileName = "temp.apk";
        } else {
            if (!fileName.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
                fileName = fileName + ".apk";
            }
        }

        String apkPath = savePath(context) + File.separator + "gntemp_gnDownloadApp_" + fileName;
        return new File(apkPath);
    }

    /**
     * Fixed lowercase hex digest that isGioneeSignature compares against the MD5 of this app's
     * first signing certificate.
     */
    public static final String getGioneeSignatureMD5() {
        return "b49792a5687b641492e10a29152f7454";
    }

    /**
     * Builds the text listing apps to update, then new apps, one name per CRLF-separated line,
     * followed by a fixed trailer line; updates ["A","B"] and new ["C"] give "A\r\nB\r\nC\r\n"
     * plus the trailer. The dialog is created and wired here but not shown, and the callback
     * receives the text immediately.
     */
    public static void getInstallAPKDialog(final Context context, final List<GnComponentConfigData> updateAPKList, List<GnComponentConfigData> newAPKList, final GnCallbackListener<String> callback) {
        final long nowTime = System.currentTimeMillis();
        // A call within PARSE_TIME of the previous one returns without calling back. The timestamp
        // is refreshed even then, so calls arriving every 500 ms are all dropped after the first.
        if ((nowTime - sGetInstallAPKDialog) < PARSE_TIME) {
            sGetInstallAPKDialog = System.currentTimeMillis();
            return;
        } else {
            sGetInstallAPKDialog = System.currentTimeMillis();
        }

        final GnDownloadDialog alertDialog;
        StringBuffer buf = new StringBuffer();
        if (updateAPKList.size() > 0) {
            for (int i = 0; i < updateAPKList.size(); i++) {
                buf.append(updateAPKList.get(i).name);
                if (i != updateAPKList.size() - 1) {
                    buf.append("\r\n");
                }
            }
        }
        if (newAPKList.size() > 0) {
            // The separator is added only when update names were written, so an empty update list
            // leaves no blank first line.
            if (isNotNull(buf.toString())) {
                buf.append("\r\n");
            }
            for (int i = 0; i < newAPKList.size(); i++) {
                buf.append(newAPKList.get(i).name);
                if (i != newAPKList.size() - 1) {
                    buf.append("\r\n");
                }
            }
        }
        buf.append("\r\n").append("--其它修复和优化");
        alertDialog = new GnDownloadDialog(context);
        alertDialog.findViewById(GnPublic.id.default_id).setVisibility(View.GONE);
        alertDialog.findViewById(GnPublic.id.re_download_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callback.callback(GnResultCode.COM_PLATFORM_SUCCESS, buf.toString());
            }
        });
        callback.callback(GnResultCode.COM_PLATFORM_SUCCESS, buf.toString());
    }

    /**
     * Always returns an object. When the host platform package is missing, both its fields are
     * null rather than the object itself.
     */
    public static GnPackageInfo getInstallApplicationInfo(Context context) {
        GnPackageInfo pkInfo = new GnPackageInfo();
        try {
            PackageInfo p = context.getPackageManager().getPackageInfo("com.obtatec.gsp", 0);
            pkInfo.packageName = "com.obtatec.gsp";
            pkInfo.versionName = p.versionName;
        } catch (Exception e) {
            printStackTrace(e);
            pkInfo.packageName = null;
            pkInfo.versionName = null;
        }
        return pkInfo;
    }

    /**
     * Registers a GPS listener for 1-second updates, reads the last known fix and reverse-geocodes
     * it to one address, then removes the listener before returning. The geocoder result is
     * discarded, and onLocationChanged can log only while the method is still running. Only
     * IOException from the geocoder is caught.
     */
    public static void getLocation(Context context) {
        LocationManager locationManager;
        String serviceName = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) context.getSystemService(serviceName);

        String provider = LocationManager.GPS_PROVIDER;
        LocationListener mLocationListener = new LocationListener() {
            public void onProviderDisabled(String provider) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onLocationChanged(Location location) {
                if (location != null) {
                    GnLogUtil.i("SuperMap", "Location changed : Lat: " + location.getLatitude() + " Lng: " + location.getLongitude());
                }
            }
        };
        locationManager.requestLocationUpdates(provider, 1000, 0, mLocationListener);

        Location mLocation = null;
        try {
            mLocation = locationManager.getLastKnownLocation(provider);
            if (mLocation != null) {
                double mLat = mLocation.getLatitude();
                double mLon = mLocation.getLongitude();
                Geocoder mGeocoder = new Geocoder(context);
                mGeocoder.getFromLocation(mLat, mLon, 1);
            }
        } catch (IOException e) {
            printStackTrace(e);
        }
        locationManager.removeUpdates(mLocationListener);

    }

    /**
     * Only builds the path string; nothing is created at gn_location.
     */
    public static String getLocationPath(Context context) {
        String apkPath = savePath(context) + File.separator + "gn_location";
        return apkPath;
    }

    /**
     * Frame 0 is this method and frame 1 is its caller, so calling it from foo() returns "foo".
     */
    public static String getMethodNameByCall() {
        return new Exception().getStackTrace()[1].getMethodName();
    }

    /**
     * Reads the product model system property through reflection. Any failure, including a null
     * result whose toString throws, gives "".
     */
    public static String getModel() {
        String value = "";
        try {
            value = GnReflectionTools.getMethod("android.os.SystemProperties", "get", new Class<?>[] { String.class, String.class }, new Object[] { "ro.product.model", "" }).toString();
        } catch (Exception e) {
            printStackTrace(e);
        }
        return value;
    }

    @SuppressLint("NewApi")
    private static String getNewTopActivityPkgName(ActivityManager am) {
        String packageName = "";
        try {
            List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null) {
                for (RunningAppProcessInfo appProcess : appProcesses) {
                    int jaizhi = appProcess.importance;
                    String process = appProcess.processName;
                    if (jaizhi == RunningAppProcessInfo.IMPORTANCE_FOREGROUND || jaizhi == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        return process;
                    }
                }
            }
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * The post-increment returns the current id before advancing it.
     */
    public static int getNotificationId() {
        return notificationId++;
    }

    @SuppressWarnings("deprecation")
    private static String getOldTopActivityPkgName(ActivityManager am) {
        String packageName = "";
        try {
            List<RunningTaskInfo> list = am.getRunningTasks(1);
            RunningTaskInfo runningTaskInfo = list.get(0);
            ComponentName activity = runningTaskInfo.topActivity;
            packageName = activity.getPackageName();
            if (packageName == null) {
                packageName = "";
            }
        } catch (Exception e) {
            packageName = "";
        }
        return packageName;
    }

    /**
     * Tries the first platform property and moves to the second when the first comes back null,
     * blank or "null"; the "" default passed to get counts as missing. If both fail, the toString
     * on null throws and is caught, leaving "".
     */
    public static String getPlatform() {
        String value = "";
        try {
            Object object = GnReflectionTools.getMethod("android.os.SystemProperties", "get", new Class<?>[] { String.class, String.class }, new Object[] { "ro.mediatek.platform", "" });
            if (isNull(object)) {
                object = GnReflectionTools.getMethod("android.os.SystemProperties", "get", new Class<?>[] { String.class, String.class }, new Object[] { "ro.hw_platform", "" });
            }
            value = object.toString();
        } catch (Exception e) {
            printStackTrace(e);
        }
        return value;
    }

    /**
     * Reads the flag written by putPopupWindowFlag, false when the intent or its extras are
     * missing.
     */
    public static boolean getPopupWindowFlag(Intent intent) {
        boolean flag = false;
        if (intent != null && intent.getExtras() != null) {
            flag = intent.getExtras().getBoolean("PopupWindowFlag", flag);
        }
        return flag;
    }

    public static String getRomVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Plain concatenation: "com.example.app" and "2.1" give "com.example.appuserflag2.1".
     */
    public static String getSaveLocalApkName(String packageName, String version) {
        String apkName = packageName + "userflag" + version;
        return apkName;
    }

    /**
     * Returns TelephonyManager.getSubscriberId, the subscriber identity, which can be null when no
     * SIM is present.
     */
    public static String getSimSerialNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    /**
     * Wait in milliseconds before a silent install is treated as finished. It starts at 60000,
     * adds 20000 above 50 MiB and another 20000 above 100 MiB. A 120 MiB file waits 100000 ms,
     * while 50.9 MiB truncates to 50 and waits 60000. A missing file has length 0 and gets the
     * base wait.
     */
    private static int getSleepTime(String filePath) {
        final int addTime = GnCommonUtil.ADD_INSTALL_WAIT_TIME;
        final int sleepTime = GnCommonUtil.DEFALUT_INSTALL_WAIT_TIME;
        int resultTime = sleepTime;

        try {
            File newAPKFile = new File(filePath);
            GnLogUtil.i("file.length()" + "=" + newAPKFile.length());
            int len = (int) newAPKFile.length() / 1024 / 1024;
            GnLogUtil.i("file mb=" + len);
            if (len > 50) {
                resultTime += addTime;
            }

            if (len > 100) {
                resultTime += 20 * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultTime;
    }

    /**
     * getSleepTime plus two more ADD_INSTALL_WAIT_TIME steps, so a small file gives 60000 + 40000
     * = 100000 ms.
     */
    private static int getSleepTimeForManualInstall(String filePath) {
        final int addTime = GnCommonUtil.ADD_INSTALL_WAIT_TIME;
        int addTime2 = GnCommonUtil.ADD_INSTALL_WAIT_TIME;
        return getSleepTime(filePath) + addTime + addTime2;
    }

    /**
     * Reads the whole file into memory. os exists before the file is opened, so on any failure the
     * bytes read so far are returned, which is an empty array for a missing file, never null.
     */
    public static byte[] getStaticADPicture(String localPath) {
        ByteArrayOutputStream os = null;
        InputStream is = null;
        try {
            os = new ByteArrayOutputStream();
            is = new FileInputStream(localPath);
            byte[] buffer = new byte[4096];
            int readCount = 0;
            while ((readCount = is.read(buffer)) > 0) {
                os.write(buffer, 0, readCount);
            }
            os.flush();
            return os.toByteArray();
        } catch (Exception e) {
            printStackTrace(e);
            return os.toByteArray();
        } finally {
            closeIOStream(is, os);
        }
    }

    /**
     * Synchronized on the class, so concurrent callers serialize their check and update of
     * sGetTipDialogTime. Calls within PARSE_TIME of the last one are dropped, and each dropped
     * call restarts the window. Both the confirm button and cancel just dismiss the dialog.
     */
    public synchronized static void getTipDialog(final Context context, final String message) {
        final long nowTime = System.currentTimeMillis();
        if ((nowTime - sGetTipDialogTime) < PARSE_TIME) {
            sGetTipDialogTime = System.currentTimeMillis();
            return;
        } else {
            sGetTipDialogTime = System.currentTimeMillis();
            AlertDialog tipDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage(message).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(true).setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            }).create();
            tipDialog.show();
        }

    }

    /**
     * The two helpers use different sources: running processes from API 21 on, running tasks
     * before it. Both return "" on failure.
     */
    public static String getTopActivityPkgName(Context context) {
        String topActivityPkgName = "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (isLollipop()) {
            topActivityPkgName = getNewTopActivityPkgName(am);
        } else {
            topActivityPkgName = getOldTopActivityPkgName(am);
        }
        return topActivityPkgName;
    }

    /**
     * The name is fixed, so every call points to the same file, and a new download replaces the
     * previous one.
     */
    public static File getUpdateAppPath(Context context) {
        String updateFileName = "gnUpdateApp.apk";
        String apkPath = savePath(context) + File.separator + "gntemp_" + updateFileName;
        return new File(apkPath);
    }

    /**
     * Path string only; nothing is created.
     */
    public static String getVerificationCodePath(Context context) {
        String apkPath = savePath(context) + File.separator + "gn_verificationCode";
        return apkPath;
    }

    /**
     * Returns this app's versionCode as text, "0" when the lookup fails.
     */
    public static String getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            printStackTrace(e);
        }
        return "" + versionCode;
    }

    /**
     * Returns "" when the package is missing or the lookup throws. A single leading v or V is
     * dropped, so "V4.0.3" becomes "4.0.3" for compareVersion. A null versionName passes through
     * unchanged.
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            String pkName = packageName;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkName, 0);
            versionName = packageInfo.versionName;
            if (isNotNull(versionName) && versionName.toLowerCase(Locale.getDefault()).startsWith("v")) {
                versionName = versionName.substring(1);
            }
        } catch (Exception e) {
            versionName = "";
        }
        return versionName;
    }

    /**
     * Builds a dialog that shows only msg and is never cancelable. The title and flag arguments
     * are not applied.
     */
    public static Dialog getcheckLocalEnvironmentDialog(Context context, CharSequence name, CharSequence msg, boolean cancelable, boolean canceledOnTouchOutside) {
        AlertDialog ad = new AlertDialog.Builder(context).setMessage(msg).setCancelable(false).create();
        return ad;
    }

    /**
     * Lowercase hex MD5 of the bytes, always 32 characters; "" only if the runtime lacks MD5.
     */
    public static final String hash(byte[] message) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(message);
            return bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Picks pm arguments by platform level. From SDK 24 it adds an installer package via -i and
     * --user 0. From release 4.2.0 it adds -d. Below that it uses plain -r. For release "4.4.2",
     * compareVersion("4.2.0", "4.4.2") is negative because 2 < 4, so -d is added; for "4.1.2" it
     * is positive and only -r is used. Success means the output contains "Success"; an exception
     * leaves command null and yields false.
     */
    private static final boolean installByCommand(String filePath) {
        String command = null;
        try {
            long beginTime = System.currentTimeMillis();
            if (getAndroidSDK() >= 24) {
                String user = "--user";
                String zero = "0";
                String parameter = "-i";
                String parameter2 = "com.obtatec.gsp";
                command = executeCommand("pm", "install", "-r", parameter, parameter2, user, zero, filePath);
            } else if (compareVersion("4.2.0", getRomVersion()) <= 0) {
                command = executeCommand("pm", "install", "-r", "-d", filePath);
            } else {
                command = executeCommand("pm", "install", "-r", filePath);
            }
            long endTime = System.currentTimeMillis();
            GnLogUtil.i("install apk time: " + (endTime - beginTime) + ", path = " + filePath);
        } catch (Exception e) {
            GnLogUtil.e("installApk. path = " + filePath + ", " + e.toString());
        }
        GnLogUtil.i(" path = " + filePath + ", result = " + command);
        if (command != null && command.contains("Success")) {
            return true;
        }
        return false;
    }

    // Calls the hidden PackageManager.installPackage through reflection.
    private static void installByPackageManager(Context context, String filePath) {
        // Reflection fails on platforms without this hidden method; the exception is printed and
        // the install silently does not happen.
        String className = PackageManager.class.getName();
        try {
            String methodName = "installPackage";
            Class<?> observerInterface = Class.forName("android.content.pm.IPackageInstallObserver");
            Field field;
            int flags;
            // Reads the platform's own flag value when the field is reachable, else falls back to
            // the local constant.
            try {
                field = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
                flags = field.getInt(null);
            } catch (Exception e) {
                flags = INSTALL_REPLACE_EXISTING;
            }
            // A null observer means no completion callback, and this app's package name is given
            // as the installer name.
            Class<?>[] parameterTypes = new Class[] { Uri.class, observerInterface, int.class, String.class };
            GnReflectionTools.getMethod(className, context.getPackageManager(), methodName, parameterTypes, new Object[] { Uri.fromFile(new File(filePath)), null, flags, context.getPackageName() });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pipes "pm install -r <path>" and then "exit" into a su process and reads its output in
     * 256-byte chunks. The result is true only when a chunk read equals "Success\n" exactly. The
     * process is destroyed and both streams closed in finally, whatever the outcome.
     */
    public static boolean installByRoot(Context context, File localApk) {
        boolean flag = false;
        OutputStream os = null;
        InputStream is = null;
        Process process = null;
        try {
            String cmd = "pm install -r " + localApk + "\n";
            process = Runtime.getRuntime().exec("su");
            os = process.getOutputStream();
            os.write(cmd.getBytes());
            os.write("exit\n".getBytes());
            os.flush();
            is = process.getInputStream();
            byte[] b = new byte[256];
            int read = -1;
            while ((read = is.read(b)) != -1) {
                String str = null;
                str = new String(b, 0, read);
                if (str.equals("Success\n")) {
                    flag = true;
                    GnLogUtil.e("成功", str);
                    break;
                } else {
                    flag = false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * True only when external storage is mounted and its free space exceeds 100 MiB (104857600
     * bytes). Block count times block size is computed in long, so large cards do not overflow.
     */
    public static boolean isAvaiableSpace() {
        boolean flag = false;
        String sdcard = Environment.getExternalStorageState();
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());
            long nBlocSize = statfs.getBlockSize();
            long nAvailaBlock = statfs.getAvailableBlocks();
            long nSDFreeSize = nAvailaBlock * nBlocSize;
            if (nSDFreeSize > 100 * 1024 * 1024) {
                flag = true;
            } else {
                GnLogUtil.d("==剩余空间MB,availableSpare = " + (nSDFreeSize / (1024 * 1024)));
            }
        }
        return flag;
    }

    /**
     * True if any known network reports CONNECTED, whatever its type.
     */
    public static boolean isConnnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivity) {
            NetworkInfo[] ninfo = connectivity.getAllNetworkInfo();
            if (ninfo != null) {
                for (int i = 0; i < ninfo.length; i++) {
                    if (ninfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isEmailAddress(String inputStr) {
        boolean value = false;
        if (isNull(inputStr))
            return value;
        Matcher m = EMAIL_PATTERN.matcher(inputStr.trim());
        while (m.find()) {
            String emailStr = m.group();
            GnLogUtil.i("-----------url=" + emailStr);
            if (inputStr != null && inputStr.trim().equals(emailStr)) {
                value = true;
            }
        }
        return value;
    }

    /**
     * Treats the generic SDK model names, a null device id or an all-zero device id as an
     * emulator. A real device that reports no device id therefore also returns true.
     */
    public static boolean isEmulator(Context context) {
        if (Build.MODEL.toLowerCase(Locale.getDefault()).equals("sdk") || Build.MODEL.toLowerCase(Locale.getDefault()).equals("google_sdk")) {
            return true;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if (imei == null || imei.equals("000000000000000")) {
            return true;
        }
        return false;

    }

    /**
     * True when the fixed asset path opens; the stream is closed at once, and only its existence
     * matters.
     */
    public static boolean isExisApk(Context context) {
        boolean flag = false;
        String APPPAY_APKNAME = "gionee/Amigo_Play.apk";
        InputStream is = null;
        try {
            is = context.getAssets().open(APPPAY_APKNAME);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeIOStream(is);
        }

        GnLogUtil.d("是否携带支付apk:" + flag);
        return flag;

    }

    /**
     * Reads the manufacturer property by reflection and compares it to a fixed literal with both
     * sides lowercased, so case differences do not matter. Any reflection failure gives false.
     */
    public static boolean isGionee() {

        boolean isGionee = false;
        try {
            Object object = GnReflectionTools.getMethod("android.os.SystemProperties", "get", new Class<?>[] { String.class, String.class }, new Object[] { "ro.product.manufacturer", "" });
            isGionee = "GiONEE".toLowerCase(Locale.getDefault()).equals(object.toString().toLowerCase(Locale.getDefault()));
        } catch (Exception e) {
            printStackTrace(e);
        }
        return isGionee;
    }

    /**
     * Hashes only the first certificate in this app's signature array. A missing array or any
     * lookup failure gives false rather than an exception.
     */
    public static final boolean isGioneeSignature(final Context context) {
        boolean isGioneeSignature = false;
        String localGioneeSignatureMD5 = "";
        try {
            localGioneeSignatureMD5 = hash(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
            if (localGioneeSignatureMD5.equals(getGioneeSignatureMD5())) {
                isGioneeSignature = true;
            } else {
                isGioneeSignature = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isGioneeSignature = false;
        }
        return isGioneeSignature;
    }

    /**
     * Looks for a folder named after the package next to this app's data folder. If
     * getFilesDir().getParent() is /data/data/own.pkg, it tests /data/data/own.pkg/../other.pkg. A
     * null or blank package name gives false.
     */
    private static boolean isInstallByread(Context context, String packageName) {
        boolean flag = false;
        if (isNull(packageName)) {
            return flag;
        }
        String dir = context.getFilesDir().getParent();
        String rootDir = "/../";
        flag = new File(dir + rootDir + packageName).exists();
        return flag;
    }

    /**
     * getBoolean defaults to false, so only an explicit true from clearGnBaseAdFlag turns this on.
     */
    public static boolean isLoadAd(Intent intent) {
        boolean flag = false;
        if (intent != null && intent.getExtras() != null) {
            flag = intent.getExtras().getBoolean("isLoaded");
        }
        return flag;
    }

    @SuppressLint("NewApi")
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= VERSION_CODES_LOLLIPOP;
    }

    /**
     * Works on toString, so any object counts when its text trims to "" or to the lowercase word
     * null: " null " is true, "NULL" is false.
     */
    public static boolean isNull(Object object) {
        return object == null || "".equals(object.toString().trim()) || "null".equals(object.toString().trim());
    }

    /**
     * True for a null or empty argument list, or when any single element passes isNull.
     */
    public static boolean isNullArray(Object... mapKey) {
        boolean flag = false;
        if (isNull(mapKey) || mapKey.length == 0) {
            return true;
        }
        for (Object a : mapKey) {
            if (isNull(a)) {
                return true;
            }
        }
        return flag;
    }

    /**
     * matches() requires the whole trimmed input to fit PHONE_PATTERN.
     */
    public static boolean isPhone(String inputStr) {
        if (isNull(inputStr))
            return false;
        Matcher m = PHONE_PATTERN.matcher(inputStr.trim());
        return m.matches();
    }

    /**
     * isGionee must hold, plus either this app's own signature or a host platform version at or
     * above the silent-install threshold. The signature check runs first and short-circuits the
     * version lookup.
     */
    public static boolean isSupperSilentInstall(Context context) {
        return isGionee() && (isGioneeSignature(context) || checkGSPIsSupperSilentInstall(context));
    }

    public static boolean isTopApp(Context context) {
        return isTopApp(context, context.getPackageName());
    }

    /**
     * Same API-21 split as getTopActivityPkgName, but the helpers here compare against the given
     * package instead of returning a name.
     */
    public static boolean isTopApp(Context context, String packageName) {
        int sdk_int = Build.VERSION.SDK_INT;
        if (sdk_int >= 21) {
            return judgeByCurrentProcess(context, packageName);
        } else {
            return judgeByCurrentTask(context, packageName);
        }
    }

    /**
     * Returns an unbuilt, cancelable builder whose cancel dismisses the dialog; the caller adds
     * content and shows it.
     */
    public static AlertDialog.Builder isUpdateAppConfig(Context context, GnCheckUpdate checkUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(true).setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        return builder;
    }

    /**
     * Scans every installed package for one fixed package name and stops at the first hit.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    private static boolean judgeByCurrentProcess(Context context, String packageName) {
        boolean isTopActivity = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null) {
                for (RunningAppProcessInfo appProcess : appProcesses) {
                    int jaizhi = appProcess.importance;
                    String process = appProcess.processName;
                    if (jaizhi == RunningAppProcessInfo.IMPORTANCE_FOREGROUND || jaizhi == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        return packageName.equals(process);
                    }
                }
            }
        } catch (Exception e) {
        }
        return isTopActivity;
    }

    /**
     * Compares the package of the top activity in the most recent task. An empty task list leaves
     * the name null, so the equals check gives false.
     */
    private static boolean judgeByCurrentTask(Context context, String packageName) {
        boolean isTopActivity = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String topActivityName = null;
        List<RunningTaskInfo> runningTopActivity = am.getRunningTasks(1);
        if (runningTopActivity != null && !runningTopActivity.isEmpty()) {
            topActivityName = runningTopActivity.get(0).topActivity.getPackageName();
        }
        isTopActivity = packageName.equals(topActivityName);
        return isTopActivity;
    }

    /**
     * Launches only when isInstallByread finds the package's data folder, then starts its launcher
     * intent. The result reports whether a launch was attempted.
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean flag = false;
        if (isInstallByread(context, packageName)) {
            PackageManager packageManager = context.getPackageManager();
            Intent it = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(it);
            flag = true;
        }
        return flag;
    }

    /**
     * Does nothing for a null or empty list or a blank first path. Only the first entry is
     * installed, through AssistActivity; its listener is stored statically right after the start
     * request.
     */
    public static void manualInstall(Activity activity, GnBaseInstallListener callback, List<GnInstanllPackageInfo> needToInstallList) {
        if (needToInstallList == null || needToInstallList.size() == 0 || isNull(needToInstallList.get(0).filePath)) {
            return;
        }

        Intent intent = new Intent(activity, AssistActivity.class);
        intent.putExtra("filePath", needToInstallList.get(0).filePath);
        activity.startActivity(intent);
        AssistActivity.setGnBaseInstallListener(callback);
    }

    /**
     * Calls the hidden UserHandle.myUserId by reflection. -1 means the lookup or conversion
     * failed.
     */
    private static int myUserId() {
        int userId = -1;
        try {
            final Class<?> handleClass = Class.forName("android.os.UserHandle");
            final Method method = handleClass.getDeclaredMethod("myUserId");
            method.setAccessible(true);
            Object obj = method.invoke(null);
            userId = toInt(obj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * Returns 0 for null, blank, "null" or text Integer.parseInt rejects. Spaces are not trimmed
     * before parsing, so " 12 " gives 0 while "12" gives 12.
     */
    public static Integer parseIntegerFromString(String inputStr) {
        int value = 0;
        try {
            if (isNull(inputStr)) {
                return 0;
            }
            value = Integer.parseInt(inputStr);
        } catch (NumberFormatException e) {
            printStackTrace(e);
        }
        return value;
    }

    /**
     * The fractional result is truncated: at density 1.5, 3 dp is 4.5 px and becomes 4.
     */
    public static int parsePxByDp(Context context, int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * sp scaling follows the user's font size setting as well as screen density, unlike
     * parsePxByDp.
     */
    public static int parsePxBySp(Context context, int sp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * Wraps the array in a stream without copying it, so later changes to data show through.
     */
    public static InputStream parseStringToInputStream(byte[] data) {
        return new ByteArrayInputStream(data);
    }

    /**
     * Logs the code, with its description when GnResultCode has one, then finishes the activity in
     * every case.
     */
    public static void printErrorByActivity(Activity activity, int result) {
        String msg = GnResultCode.getResult(result);
        if (isNull(msg)) {
            GnLogUtil.d("请求错误码 :" + result);
        } else {
            GnLogUtil.d("请求错误码 :" + result + ",错误描述 :" + msg);
        }
        activity.finish();
    }

    /**
     * Stack traces print only while GnCommonConfig.sPrintExceptionMessage is set; most catch
     * blocks in this class route through here.
     */
    public static void printStackTrace(Exception e) {
        if (GnCommonConfig.sPrintExceptionMessage) {
            e.printStackTrace();
        }
    }

    /**
     * The given bundle is changed in place and returned; a new one is created only when isNull
     * rejects it.
     */
    public static Bundle putPopupWindowFlag(Bundle bundle, boolean flag) {
        if (isNull(bundle)) {
            bundle = new Bundle();
        }
        bundle.putBoolean("PopupWindowFlag", flag);
        return bundle;
    }

    /**
     * Returns null when the file is missing or a read fails, since result is set only after a full
     * read. Decoding uses the default charset, which on Android is UTF-8 and matches writeFile.
     */
    public static String readFile(String readPath) {
        String result = null;
        ByteArrayOutputStream os = null;
        InputStream is = null;
        try {
            os = new ByteArrayOutputStream();
            if (new File(readPath).exists()) {
                is = new FileInputStream(readPath);
            } else {
                return result;
            }
            byte[] buffer = new byte[4096];
            int readCount = 0;
            while ((readCount = is.read(buffer)) > 0) {
                os.write(buffer, 0, readCount);
            }
            os.flush();
            result = os.toString();
        } catch (Exception e) {
            printStackTrace(e);
        } finally {
            closeIOStream(is, os);
        }
        return result;
    }

    /**
     * The caller's stream is closed here even on failure, so it cannot be read again afterwards.
     */
    public static byte[] readInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int readCount = 0;
            while ((readCount = is.read(buffer)) > 0) {
                baos.write(buffer, 0, readCount);
            }
            baos.flush();
        } finally {
            closeIOStream(is, baos);
        }
        return baos.toByteArray();
    }

    /**
     * Looks up a vendor-added PackageManager method by name and calls it with the package and the
     * id from myUserId. Its int result is returned, or -1 when the method is missing or the call
     * fails.
     */
    public static int recoverRemovableApp(Context context, String targetPackageName) {
        int returnValue = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            final Class<?> refClass = Class.forName("android.content.pm.PackageManager");
            final Method AmigoRecoverRemovableApp = refClass.getDeclaredMethod("AmigoRecoverRemovableApp", new Class[] { String.class, int.class });
            AmigoRecoverRemovableApp.setAccessible(true);
            Object invokeobj = AmigoRecoverRemovableApp.invoke(packageManager, targetPackageName, myUserId());
            returnValue = toInt(invokeobj);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Creates the gsp folder under external storage when it is missing or not a folder, and
     * returns the same absolute path on every call. The context argument is not used.
     */
    private static String savePath(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(root, "gsp");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Tells the host platform's content provider, through an update carrying this app's package
     * name, that a new version was installed manually. The update's result is discarded, and false
     * is returned on every path.
     */
    private static boolean sdkManualInstallNewVersion(Context context) {
        Cursor c = null;
        try {
            String URL = "content://com.obtatec.gsp/sdkManualInstallNewVersion";
            Uri VALUES_URI = Uri.parse(URL);
            ContentValues values = new ContentValues();
            values.put("packageName", context.getPackageName());
            context.getContentResolver().update(VALUES_URI, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Same provider update as sdkManualInstallNewVersion but on the silent-install path; it also
     * returns false on every path.
     */
    private static boolean sdkSupperSilentInstallNewVersion(Context context) {
        Cursor c = null;
        try {
            String URL = "content://com.obtatec.gsp/sdkSupperSilentInstallNewVersion";
            Uri VALUES_URI = Uri.parse(URL);
            ContentValues values = new ContentValues();
            values.put("packageName", context.getPackageName());
            context.getContentResolver().update(VALUES_URI, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Joins the stack frames with a "--new line--" marker instead of real line breaks, then logs
     * them and stores them as an OPENADERROR record for packageName.
     */
    public static void sendErrorInfo(Context context, Exception e, String packageName) {
        String errorMessage = e.toString();
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stackElements = e.getStackTrace();
        for (int i = 0, length = stackElements.length; i < length; i++) {
            sb.append(stackElements[i].toString() + "--new line--");
        }
        String stackTrace = sb.toString();
        GnLogUtil.e("---error info: " + stackTrace);
        GnOperatorLogInfoUtil.saveLog(context, new GnLogInfo(context, GnOperatorType.OPENADERROR, packageName, stackTrace, true));
    }

    /**
     * FLAG_ONGOING_EVENT keeps the notification visible until cancelNotification is called with
     * the same notifyId.
     */
    public static void showNotification(Context ctx, int notifyId, String tickerMsg) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence message = tickerMsg;
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, new Intent(), 0);
        Notification notification = new Notification(android.R.drawable.stat_sys_download, message, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = tickerMsg;

        nm.notify(notifyId, notification);
    }

    /**
     * Only a null list, or one whose text isNull rejects, goes straight to onReCheck. In the
     * silent branch a progress dialog blocks the screen, and installs run while a worker thread
     * waits for getSleepTime of the first file or for the receiver to report all packages added.
     * The thread then closes the dialog and either rechecks or opens commonInstall for what
     * remains. Without silent support, commonInstall runs at once.
     */
    public static void startInstall(final Activity activity, final GnCommplatformImplForBase impl, final GnBaseInstallListener installCallback, final List<GnInstanllPackageInfo> needToInstallList) {
        if (isNull(needToInstallList)) {
            installCallback.onReCheck();
        } else if (isSupperSilentInstall(activity)) {
            final Dialog checkLocalEnvironmentDialog = GnCommonUtil.getcheckLocalEnvironmentDialog(activity, "提示", "正在初始化金立钱包...", false, false);
            try {
                checkLocalEnvironmentDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            // The first flag is false here, so the receiver uses the silent-install provider
            // notice, and only when the device, its own signature and a host platform below the
            // no-icon version all match.
            final MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver(false, (isGionee() && isGioneeSignature(activity) && checkGSPNoIcon(activity)));

            // The receiver removes entries from this copy, so the caller's list stays intact and
            // the thread can judge completion by the copy's size.
            final List<GnInstanllPackageInfo> tempNeedToInstallList = new ArrayList<GnInstanllPackageInfo>();
            tempNeedToInstallList.addAll(needToInstallList);
            final Thread thread = new Thread() {
                public void run() {
                    try {
                        // A 120 MiB first file sleeps 100000 ms unless the receiver interrupts
                        // earlier; the interrupt lands in the catch and the thread carries on.
                        Thread.sleep(GnCommonUtil.getSleepTime(needToInstallList.get(0).filePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        activity.unregisterReceiver(myBroadcastReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                checkLocalEnvironmentDialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // This runs on the worker thread, so onReCheck is invoked off the main thread
                    // here; only the fallback dialog is posted to the UI thread.
                    if (impl.checkInstanllState(activity) || tempNeedToInstallList.size() == 0) {
                        installCallback.onReCheck();
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                commonInstall(activity, installCallback, tempNeedToInstallList);
                            }
                        });
                    }
                }
            };
            // The list and thread are handed over before registration, so onReceive never sees
            // them unset. The thread starts before any install begins, so the wait covers every
            // install.
            myBroadcastReceiver.addParamter(tempNeedToInstallList, thread);
            activity.registerReceiver(myBroadcastReceiver, filter);
            thread.start();
            for (GnInstanllPackageInfo info : needToInstallList) {
                GnCommonUtil.defaultInstall(activity, info.filePath);
            }
        } else {
            commonInstall(activity, installCallback, needToInstallList);
        }
    }

    /**
     * Same wait-for-install flow as startInstall but with no progress dialog or fallback:
     * onReCheck follows the wait on the worker thread, or runs at once when silent install is
     * unsupported.
     */
    public static void startInstallForStandalone(final Activity activity, final GnCommplatformImplForBase impl, final GnBaseInstallListener installCallback, final List<GnInstanllPackageInfo> needToInstallList) {
        if (isNull(needToInstallList)) {
            installCallback.onReCheck();
        } else if (isSupperSilentInstall(activity)) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            final MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver(false, (isGionee() && isGioneeSignature(activity) && checkGSPNoIcon(activity)));

            final List<GnInstanllPackageInfo> tempNeedToInstallList = new ArrayList<GnInstanllPackageInfo>();
            tempNeedToInstallList.addAll(needToInstallList);
            final Thread thread = new Thread() {
                public void run() {
                    try {
                        Thread.sleep(GnCommonUtil.getSleepTime(needToInstallList.get(0).filePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        activity.unregisterReceiver(myBroadcastReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called whether or not the packages arrived, leaving the caller to recheck
                    // the install state itself.
                    installCallback.onReCheck();
                }
            };
            myBroadcastReceiver.addParamter(tempNeedToInstallList, thread);
            activity.registerReceiver(myBroadcastReceiver, filter);
            thread.start();
            for (GnInstanllPackageInfo info : needToInstallList) {
                GnCommonUtil.defaultInstall(activity, info.filePath);
            }
        } else {
            installCallback.onReCheck();
        }
    }

    /**
     * Parses the object's text, so Integer 5 gives 5; null or anything non-numeric, such as
     * Boolean.TRUE, gives -1.
     */
    public static int toInt(Object obj) {
        int result = -1;
        try {
            result = Integer.parseInt(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces any existing file with the text as UTF-8. False means an exception was thrown, for
     * example a missing folder or a null result.
     */
    public static boolean writeFile(String writePath, String result) {
        OutputStream os = null;
        boolean flag = true;
        try {
            os = new FileOutputStream(new File(writePath));
            os.write(result.getBytes("UTF-8"));
            os.flush();
        } catch (Exception e) {
            printStackTrace(e);
            flag = false;
        } finally {
            closeIOStream(os);
        }
        return flag;
    }

    /**
     * GET_UNINSTALLED_PACKAGES also finds packages removed while keeping their data, so those
     * count as present.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (isNull(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    // Watches PACKAGE_ADDED broadcasts and wakes the waiting thread once every pending package is installed.
    private static class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * The list belongs to one install run; onReceive shrinks it, and the waiting thread checks
         * its size once it wakes.
         */
        private List<GnInstanllPackageInfo> mTempNeedToInstallList;
        /**
         * The waiting thread from startInstall, interrupted once the list is empty.
         */
        private Thread                      mThread;
        /**
         * Chooses which provider notice onReceive sends after each package broadcast; the manual
         * flag wins if both are set.
         */
        private boolean                     mInstallSuccessNotifyApk         = false;
        private boolean                     mSilentInstallSuccessNotifyApk   = false;

        public MyBroadcastReceiver(boolean mInstallSuccessNotifyApk, boolean mSilentInstallSuccessNotifyApk) {
            this.mInstallSuccessNotifyApk = mInstallSuccessNotifyApk;
            this.mSilentInstallSuccessNotifyApk = mSilentInstallSuccessNotifyApk;
        }

        /**
         * Must be called before registerReceiver, otherwise onReceive hits a null list and its
         * error is swallowed by the catch.
         */
        private void addParamter(List<GnInstanllPackageInfo> tempNeedToInstallList, Thread thread) {
            this.mTempNeedToInstallList = tempNeedToInstallList;
            this.mThread = thread;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The data string has the form "package:com.example.app", and removing the first 8
                // characters, "package:", leaves "com.example.app".
                String packageName = intent.getDataString().substring(8);
                GnLogUtil.i("---------------收到新装应用包名：" + packageName);
                // Only the first matching entry is removed, and the break leaves the loop right
                // away so the iterator is not advanced after the list changed.
                for (GnInstanllPackageInfo info : mTempNeedToInstallList) {
                    if (packageName.equals(info.packageName)) {
                        mTempNeedToInstallList.remove(info);
                        break;
                    }
                }

                // The provider notice is sent for every PACKAGE_ADDED broadcast, including
                // packages not on the list.
                if (mInstallSuccessNotifyApk) {
                    sdkManualInstallNewVersion(context);
                } else if (mSilentInstallSuccessNotifyApk) {
                    sdkSupperSilentInstallNewVersion(context);
                }
                // Interrupting makes Thread.sleep throw in the waiting thread, ending the wait
                // early; later broadcasts just interrupt it again.
                if (mTempNeedToInstallList.size() == 0) {
                    mThread.interrupt();
                }
            } catch (Exception e) {
                printStackTrace(e);
            }
        }
    }
}
