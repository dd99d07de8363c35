/*
 * Collects static helpers that an SDK runs against the context held by SdkManager: resources,
 * screen size, network state, activity launching, APK install, storage checks, hashing and the
 * device-info strings sent with requests. A static block runs once on first use and fixes the
 * test-mode flag, the brand flag and the framework scan, so SdkManager must already hold its
 * context by then. The stat-info string gets its channel and encrypted-id fields from getChannelId
 * and getEncryptedDeviceId, which cache their results in static fields. The "time@value" cache
 * format written by saveCache is read back by parseCachedTime and getStringAfterAt. No method
 * synchronizes these fields except installSilently, which takes the class lock.
 */
package com.obtatec.gameservice.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.account.AccountManager2;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gsp.provider.FileProvider;
import com.obtatec.permission.PermissionHelper;
import com.obtatec.webviewagent.core.GioneeWebView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class SdkUtils {
    /**
     * Lazily filled by getEncryptedDeviceId and recomputed on any call that finds it empty.
     */
    private static String encryptedDeviceId;
    /**
     * Time in ms of the last launch accepted by isRapidClick, shared by both launch helpers.
     */
    private static long lastClickTime;
    private static String systemFrameworkPath = "/system/framework";
    /**
     * Set by the static block when any file name under systemFrameworkPath contains the checked
     * substring.
     */
    private static boolean isAmigoRom = false;
    /**
     * Stays null until getChannelId succeeds once; after that it holds the device id or "" and is
     * not read again from DeviceIdUtils.
     */
    private static String cachedChannelId = null;
    /**
     * Shared by isKitKatOrAbove and isLollipopOrAbove so that only every hundredth reflection
     * failure is logged.
     */
    private static long reflectFailureCount = 0;
    /**
     * Final and set once at class load, so a marker file created later is not seen until the
     * process restarts.
     */
    private static final boolean isTestMode;
    private static boolean isGionee;

    static {
        // A null context at class load leaves test mode off, since the && stops before
        // getApplicationInfo is called.
        Context context = SdkManager.getInstance().getContext();
        // Test mode needs both a debuggable build and the marker file under the game service
        // directory on mounted external storage.
        isTestMode = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                && isLocalFileExists("gamesdk1234567890test");
        // The brand is trimmed and compared without case, so padded or lower-case brand strings
        // still match.
        if ("GiONEE".equalsIgnoreCase(DeviceInfoUtils.getBrand().trim())) {
            isGionee = true;
        } else {
            isGionee = false;
        }
        // Only the file names are checked, not their contents; a missing or unreadable directory
        // leaves isAmigoRom false.
        File file = new File(systemFrameworkPath);
        if (file.exists()) {
            String[] list = file.list();
            if (list != null) {
                for (String fileName : list) {
                    if (fileName.contains("amigo")) {
                        isAmigoRom = true;
                        break;
                    }
                }
            }
        }
    }

    public static boolean isCurrentPackage(final String p) {
        // Throws if p is null is not the case here: equals is called on the package name, so a
        // null p just yields false.
        return getAppPackageName().equals(p);
    }

    public static String getDeviceIdentifier() {
        // Returns the version name from SdkVersionManager; buildStatInfo and buildKeySuffix both
        // embed this value.
        return SdkVersionManager.getInstance().getVersionName();
    }

    public static boolean isIdCardValid(final String s) {
        // Accepts 18 characters: six digits not starting with 0, a four-digit year not starting
        // with 0, a month of 0 plus a digit or 10 to 12, a day of 0, 1 or 2 plus a digit or 30 or
        // 31, three digits, then a digit or X in either case; an empty string is rejected before
        // the regex runs.
        return !s.isEmpty() && s
                .matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
    }

    public static boolean isValidChineseName(final String s) {
        // Accepts 2 to 16 characters, each from the CJK range in the class or a slash or middle
        // dot; any Latin letter or space fails the match.
        return !s.isEmpty() && s.matches("[一-龥/·]{2,16}");
    }

    private static NetworkInfo getActiveNetworkInfo2() {
        NetworkInfo activeNetworkInfo = null;
        try {
            // Any failure, such as a missing context, is logged and yields null, which callers
            // read as no network.
            activeNetworkInfo = ((ConnectivityManager) SdkManager.getInstance().getContext()
                    .getSystemService("connectivity")).getActiveNetworkInfo();
        } catch (Exception e) {
            Logger.error("Utils", Logger.getCallerInfo(), e);
        }
        return activeNetworkInfo;
    }

    public static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isNetworkAvailable() {
        return getActiveNetworkInfo2() != null;
    }

    public static int getNetworkType() {
        final NetworkInfo activeNetworkInfo2 = getActiveNetworkInfo2();
        // Returns a ConnectivityManager type constant, or -1 when there is no active network;
        // isNetworkTypeAllowed treats -1 as not allowed.
        return (activeNetworkInfo2 == null) ? -1 : activeNetworkInfo2.getType();
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static Drawable getDrawableRes(final int n) {
        return getResources2().getDrawable(n);
    }

    public static int[] getScreenSize() {
        final DisplayMetrics displayMetrics = getResources2().getDisplayMetrics();
        final int n = displayMetrics.widthPixels;
        int n2;
        // Heights near common panel sizes are snapped up: 720 becomes 800 and 1200 becomes 1280,
        // while 1920 passes through; an 800 from the first step never falls in the second range.
        if (displayMetrics.heightPixels >= 700 && displayMetrics.heightPixels <= 800) {
            n2 = 800;
        } else {
            n2 = displayMetrics.heightPixels;
        }
        int n3;
        if (n2 >= 1180 && n2 <= 1280) {
            n3 = 1280;
        } else {
            n3 = n2;
        }
        return new int[]{n, n3};
    }

    public static int getDimensionPx(final int n) {
        // getDimensionPixelSize rounds and keeps non-zero sizes at least one pixel, while
        // getDimensionSize below truncates the float.
        return getResources2().getDimensionPixelSize(n);
    }

    public static int getDimensionSize(final int n) {
        return (int) SdkManager.getInstance().getContext().getResources().getDimension(n);
    }

    public static String getStringRes(final int n) {
        return getResources2().getString(n);
    }

    public static int getColorRes(final int n) {
        return getResources2().getColor(n);
    }

    public static String getFormattedString(final int n, final Object... array) {
        return getResources2().getString(n, array);
    }

    public static Resources getResources2() {
        return SdkManager.getInstance().getContext().getResources();
    }

    public static int getResIdentifier(final String s, final String s2) {
        final int identifier = getResources2().getIdentifier(s, s2, getAppPackageName());
        // A result of 0 means the name was not found in this package; it is logged and still
        // returned, so callers must check for 0.
        if (identifier == 0) {
            Logger.warn("Utils", "Resource not found ===:" + s + " type:" + s2);
        }
        return identifier;
    }

    public static void setImageRes(final View view, final int n, final int imageResource) {
        ((ImageView) view.findViewById(n)).setImageResource(imageResource);
    }

    public static void startActivityForResultSafe(final Activity activity, final Intent intent,
            final int n) {
        // A null activity or a call within 700 ms of the last accepted launch is dropped without
        // notice.
        if (activity == null || isRapidClick()) {
            return;
        }
        activity.startActivityForResult(intent, n);
    }

    public static void startActivitySafe(final Context context, final Intent intent) {
        if (context == null || isRapidClick()) {
            return;
        }
        // Skips the launch when no activity can handle the intent, which would otherwise throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Logger.debug("Utils", "resolveActivity null return");
            return;
        }
        context.startActivity(intent);
    }

    private static boolean isRapidClick() {
        final long currentTimeMillis = System.currentTimeMillis();
        // Math.abs also treats a clock moved backwards by under 700 ms as a rapid click; the time
        // is stored only for accepted calls, so with an accept at 1000, a call at 1500 is dropped
        // and one at 1800 is accepted since 800 is not under 700.
        final boolean b = Math.abs(currentTimeMillis - SdkUtils.lastClickTime) < 700L;
        if (!b) {
            SdkUtils.lastClickTime = currentTimeMillis;
        }
        return b;
    }

    public static String getNullString() {
        return "null";
    }

    public static String getTotalMemoryMb() {
        // Fallback in MB returned on any read or parse failure.
        final String s = "512";
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String s2;
        try {
            inputStreamReader = new InputStreamReader(
                    new FileInputStream("/proc/meminfo"), "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader, 8192);
            // The first line of /proc/meminfo reads like "MemTotal:  2048000 kB", so token 1 is
            // the size in kB and 2048000 / 1024 gives "2000"; an empty file makes readLine return
            // null and lands in the NullPointerException branch.
            s2 = String.valueOf(Integer.parseInt(bufferedReader.readLine().split("\\s+")[1])
                    / 1024);
        } catch (NullPointerException ex) {
            s2 = s;
        } catch (FileNotFoundException ex2) {
            s2 = s;
        } catch (IOException ex3) {
            s2 = s;
        } catch (Exception ex4) {
            s2 = s;
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                Logger.error(e);
            }
        }
        return s2;
    }

    /**
     * getRealSize needs API 17, so callers on older devices must not reach this method.
     */
    @TargetApi(17)
    public static Point getRealScreenSize() {
        final Point point = new Point();
        ((WindowManager) SdkManager.getInstance().getContext()
                .getSystemService("window")).getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static void setViewVisible(final View view, final boolean b) {
        if (view != null) {
            if (b) {
                // Hiding uses GONE, so the view also gives up its layout space.
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void openUrl(final Context context, final String s) {
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        final Uri parse = Uri.parse(s);
        // NEW_TASK lets a non-activity context start the browser; no handler check is made, so an
        // unhandled URI throws from startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(parse);
        context.startActivity(intent);
    }

    public static void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void hideKeyboard(final View view) {
        ((InputMethodManager) SdkManager.getInstance().getContext()
                .getSystemService("input_method"))
                .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void copyToClipboard(final String s) {
        ((ClipboardManager) SdkManager.getInstance().getContext()
                .getSystemService("clipboard")).setPrimaryClip(
                ClipData.newPlainText("gamehall", s));
    }

    public static String getSdkType() {
        String s = "online";
        try {
            // The presence of this class on the classpath is the only thing that switches the type
            // to "offline".
            Class.forName("com.obtatec.game.offlinesdk.floatwindow.GamePlatform");
            s = "offline";
        } catch (ClassNotFoundException ex) {
        }
        return s;
    }

    private static boolean isNonZeroString(final String s) {
        // Null and strings made only of zeros, such as "000000", count as empty ids.
        return s != null && !s.matches("0+");
    }

    public static String getChannelId() {
        if (cachedChannelId == null) {
            try {
                final String deviceId = DeviceIdUtils.getDeviceId(SdkManager.getInstance().getContext());
                // A null or all-zero id is cached as "", so later calls return "" without asking
                // DeviceIdUtils again.
                cachedChannelId = (isNonZeroString(deviceId) ? deviceId : "");
            } catch (Exception e) {
                // On an exception nothing is cached, so the next call tries again.
                return "";
            }
        }
        return cachedChannelId;
    }

    public static boolean isKitKatOrAbove() {
        // Fallback API levels used when the field lookup fails; the field value, when found,
        // replaces them.
        int int1 = 19;
        try {
            final Field value = Build.VERSION_CODES.class.getField("KITKAT");
            if (value != null) {
                final Object object = value.get(null);
                if (object != null) {
                    int1 = (Integer) object;
                }
            }
        } catch (Exception ex) {
            ++SdkUtils.reflectFailureCount;
            // Logs on the 100th, 200th and so on failure across both version checks, since they
            // share one counter.
            if (SdkUtils.reflectFailureCount % 100L == 0L) {
                Logger.error("Utils", Logger.getCallerInfo(), ex);
            }
        }
        return Build.VERSION.SDK_INT >= int1;
    }

    public static boolean isLollipopOrAbove() {
        int int1 = 21;
        try {
            final Field value = Build.VERSION_CODES.class.getField("LOLLIPOP");
            if (value != null) {
                final Object object = value.get(null);
                if (object != null) {
                    int1 = (Integer) object;
                }
            }
        } catch (Exception ex) {
            ++SdkUtils.reflectFailureCount;
            if (SdkUtils.reflectFailureCount % 100L == 0L) {
                Logger.error("Utils", Logger.getCallerInfo(), ex);
            }
        }
        return Build.VERSION.SDK_INT >= int1;
    }

    public static String urlEncode(final String s) {
        String encode = "null";
        try {
            // On UnsupportedEncodingException the literal "null" is returned, which isNotBlank
            // treats as blank.
            encode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }
        return encode;
    }

    public static void setTextFromRes(final View view, final int n, final int text) {
        ((TextView) view.findViewById(n)).setText(text);
    }

    public static void setTextFromString(final View view, final int n, final String text) {
        ((TextView) view.findViewById(n)).setText(text);
    }

    public static String getAppPackageName() {
        return SdkManager.getInstance().getContext().getPackageName();
    }

    public static String getCurrentPackageName() {
        return SdkManager.getInstance().getContext().getPackageName();
    }

    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(SdkManager.getInstance().getContext());
    }

    public static boolean isDownloadManagerEnabled(final Context context) {
        boolean b = true;
        try {
            final PackageManager packageManager = context.getPackageManager();
            // Enabled-setting values 2, 3 and 4 are the disabled, disabled-by-user and
            // disabled-until-used states of PackageManager; any exception, such as the package
            // being absent, leaves the result true.
            if (packageManager.getApplicationEnabledSetting("com.android.providers.downloads") == 3
                    || packageManager
                            .getApplicationEnabledSetting("com.android.providers.downloads") == 2
                    || packageManager
                            .getApplicationEnabledSetting("com.android.providers.downloads") == 4) {
                b = false;
            }
        } catch (Exception ex) {
            Logger.warn("Utils", ex.getMessage());
        }
        return b;
    }

    public static boolean isManifestContextValid(final Context context) {
        boolean b = false;
        // className is the application class from the manifest; when none is declared,
        // Class.forName fails and the method logs and returns false.
        final String className = context.getApplicationInfo().className;
        try {
            final Class<?> forName = Class.forName(className);
            // True only when the passed context is exactly an instance of that class, not a
            // subclass or a plain Context.
            if (!context.getClass().getName().equals(forName.getName())) {
                Logger.info("Utils", "params context, and context declare in manifest is not same");
            } else {
                b = true;
            }
        } catch (Exception ex) {
            Logger.error("Utils", Logger.getCallerInfo(), ex);
        }
        return b;
    }

    public static boolean isFileProviderConfigured(final Context context) {
        boolean b = false;
        final ComponentName componentName = new ComponentName(context.getPackageName(),
                "com.obtatec.gsp.provider.FileProvider");
        try {
            // Looks up the provider by component in this package; a missing provider throws
            // NameNotFoundException and yields false.
            final String authority = context.getApplicationContext().getPackageManager()
                    .getProviderInfo(componentName, PackageManager.GET_PROVIDERS).authority;
            // The authority must equal the one getFileProviderAuthority builds, since
            // attachApkToIntent asks FileProvider for URIs with that authority.
            if (!TextUtils.equals(context.getPackageName() + ".fileprovider", authority)) {
                Logger.info("Utils", "fileprovider authority must like this: your_package_name.fileprovider");
            } else {
                b = true;
            }
        } catch (Exception ex) {
            Logger.error("Utils", Logger.getCallerInfo(), ex);
        }
        return b;
    }

    public static Bitmap decodeBitmapRes(final int n) {
        return BitmapFactory.decodeResource(SdkManager.getInstance().getContext().getResources(), n);
    }

    private static String getTokenFromManager() {
        return ChannelManager.getInstance().getChannelCode();
    }

    public static String buildStatInfo(final boolean b) {
        final StringBuffer sb = new StringBuffer();
        String tokenFromManager;
        // When b is true the channel slot holds the literal "null" instead of the channel code.
        if (!b) {
            tokenFromManager = getTokenFromManager();
        } else {
            tokenFromManager = "null";
        }
        // Joins eight fields with underscores, giving
        // model_version_rom_android_W*H_null_channel_encryptedId, where W and H come from
        // getScreenSize and the sixth field is always the literal "null".
        sb.append(DeviceInfoUtils.getModel()).append("_").append(getDeviceIdentifier()).append("_")
                .append(DeviceInfoUtils.getRomVersion()).append("_")
                .append(DeviceInfoUtils.getAndroidVersion()).append("_")
                .append(getScreenSize()[0] + "*" + getScreenSize()[1])
                .append("_").append(getNullString()).append("_").append(tokenFromManager)
                .append("_").append(getEncryptedDeviceId());
        return sb.toString();
    }

    public static String appendCommonParams(final String url, final boolean b) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("sp", buildStatInfo(b));
        params.put("client_pkg", getAppPackageName());
        params.put("brand", DeviceInfoUtils.getBrand());
        StringBuffer buffer = new StringBuffer(url);
        if (!url.contains("?")) {
            buffer = buffer.append("?");
        }
        // HashMap gives no fixed order, so the three pairs may appear in any order, and the values
        // are appended as they stand.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            buffer.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return buffer.toString();
    }

    public static PackageInfo getPackageInfo2(final String s)
            throws PackageManager.NameNotFoundException {
        return SdkManager.getInstance().getContext()
                .getPackageManager().getPackageInfo(s, 0);
    }

    public static int getVersionCode(final String s) {
        int versionCode = 0;
        try {
            // Returns 0 when the package is not installed.
            versionCode = getPackageInfo2(s).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return versionCode;
    }

    public static String getGameHallVersionName() {
        String versionName = "";
        try {
            // Returns "" when the package named here is not installed.
            versionName = getPackageInfo2("gn.com.android.gamehall").versionName;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return versionName;
    }

    public static boolean isAppInstalled(final String packageName) {
        boolean installed = false;
        try {
            // Flag 8192 is GET_UNINSTALLED_PACKAGES, so a package removed while keeping its data
            // can still count as installed.
            SdkManager.getInstance().getContext().getPackageManager()
                    .getApplicationInfo(packageName, 8192);
            installed = true;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return installed;
    }

    public static Intent attachApkToIntent(final File file, final Context context,
            final Intent intent) {
        Intent intent2;
        // The non-short-circuit | evaluates all three checks; any null input yields a null intent.
        if (file == null | context == null | intent == null) {
            intent2 = null;
        } else if (getTargetSdkVersion() >= 24 && Build.VERSION.SDK_INT >= 24) {
            final Uri uriForFile = FileProvider
                    .getUriForFile(context, getFileProviderAuthority(), file);
            if (uriForFile == null) {
                intent2 = null;
            } else {
                // Flag value 3 is read plus write URI permission, granted to this package and
                // added to the intent so the installer can open the file.
                context.grantUriPermission(getAppPackageName(), uriForFile, 3);
                intent.addFlags(3);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                intent2 = intent;
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            intent2 = intent;
        }
        return intent2;
    }

    public static void installApk(final File file, final Context context) {
        final Intent intent = new Intent("android.intent.action.VIEW");
        // NEW_TASK is needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafe(context, attachApkToIntent(file, context, intent));
    }

    private static String getFileProviderAuthority() {
        return getAppPackageName() + ".fileprovider";
    }

    public static void loadBase64Html(final GioneeWebView obj, final String s) {
        try {
            // Base64 flag 0 is DEFAULT; the decoded bytes are read as UTF-8 and loaded with an
            // empty base URL and no history URL.
            obj.loadDataWithBaseURL("", new String(Base64.decode(s, 0), "UTF-8"), "text/html",
                    "UTF-8", (String) null);
        } catch (UnsupportedEncodingException ex) {
            Logger.info("Utils", "webview UnsupportedEncodingException");
        }
    }

    public static void launchGame(final String s, final String s2) {
        try {
            // The top activity's package manager finds the target's launcher intent; a null
            // activity or a package with no launcher throws and ends in the failure toast.
            final Context topActivity = SdkManager.getInstance().getTopActivity();
            final Intent launchIntentForPackage = topActivity.getPackageManager()
                    .getLaunchIntentForPackage(s2);
            // Clears the package set on the launch intent, so resolution relies on its component.
            launchIntentForPackage.setPackage((String) null);
            startActivitySafe(topActivity, launchIntentForPackage);
            // The event is sent only after the launch call returns, with the launched package name
            // as its parameter.
            StatisHelper.getInstance().sendEventWithParam(s, "打开游戏", "游戏包名", s2);
        } catch (Exception ex) {
            ToastUtils.showToastById(ResourceIds.StringIds.launchFailed);
        }
    }

    // True when there is not enough free space for another 5 MB plus the reserve.
    public static boolean hasFreeSpaceForDownload() {
        return getStorageStatus(5242880L) == 0;
    }

    public static void installApkByName(final String s, final Activity activity) {
        // The APK is expected at <game service dir>/<name>.apk; no NEW_TASK flag is added, so the
        // activity context carries the task.
        startActivitySafe(activity,
                attachApkToIntent(new File(ExternalStorageUtils.getGameServiceDir()
                        + File.separator + s + ".apk"), activity,
                new Intent("android.intent.action.VIEW")));
    }

    /**
     * Synchronized on the class, so only one pm install runs at a time; -r asks pm to replace an
     * installed package.
     */
    public static synchronized boolean installSilently(final String apkPath) {
        InputStream stream = null;
        final String[] command = {"pm", "install", "-r", apkPath};
        String result = "";
        final ProcessBuilder builder = new ProcessBuilder(command);
        Process process = null;
        try {
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            process = builder.start();
            output.write(47);
            stream = process.getInputStream();
            int read;
            // Reads the process output until end of stream, which blocks until pm exits or closes
            // its output.
            while ((read = stream.read()) != -1) {
                output.write(read);
            }
            result = new String(output.toByteArray(), "UTF-8");
            output.close();
        } catch (IOException ex) {
            // The install output stays incomplete and is checked as it is.
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex2) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // Success depends only on the text "Success" appearing in the captured output; an empty
        // result gives false.
        return result.contains("Success");
    }

    public static boolean isApkValid(final String apkPath, final Context context) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            Logger.info("Utils", "verify apk path:" + apkPath);
            // A non-null archive info means the package manager could parse the file as an APK.
            if (packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) != null) {
                return true;
            }
        } catch (Exception ex) {
            Logger.error("Utils", Logger.getCallerInfo(), ex);
            Logger.error("Utils", Logger.getCallerInfo(), ex);
        }
        return false;
    }

    public static Object getSystemServiceByName(final String s) {
        return SdkManager.getInstance().getContext().getSystemService(s);
    }

    public static boolean isMainProcess() {
        final int myPid = android.os.Process.myPid();
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                ((ActivityManager) getSystemServiceByName("activity")).getRunningAppProcesses();
        // A null process list, which the platform can return, is logged and treated as the main
        // process.
        if (runningAppProcesses != null) {
            String processName = "";
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                if (info.pid == myPid) {
                    processName = info.processName;
                    break;
                }
            }
            // The main process has the package name as its process name; if this pid is not in the
            // list, the empty name makes the result false.
            return getCurrentPackageName().equals(processName);
        }
        Logger.warn("Utils", "isMainProcess api wrong");
        return true;
    }

    public static void setButtonBackground(final View view, final Drawable drawable,
            final Drawable drawable2) {
        // The second drawable serves both the focused and pressed states; the disabled state comes
        // from the bundled asset.
        view.setBackgroundDrawable(createStateListDrawable(drawable, drawable2, drawable2));
    }

    public static boolean isNetworkTypeAllowed(final int n) {
        boolean b = false;
        // Types 0 and 2 to 5 are the mobile types of ConnectivityManager and pass; 1 (Wi-Fi), 6
        // (WiMAX), -1 (no network) and any other type give false.
        switch (n) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5: {
                b = true;
                break;
            }
            case 1:
            case 6: {
                b = false;
                break;
            }
        }
        return b;
    }

    public static boolean isCurrentNetworkAllowed() {
        return isNetworkTypeAllowed(getNetworkType());
    }

    public static void showNotInitToast(final Activity activity) {
        // Posts to the UI thread so it can be called from a worker thread; 0 is LENGTH_SHORT.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), "please call init first.", 0)
                        .show();
            }
        });
    }

    public static boolean isNotBlank(final String s) {
        // Treats null, "" and "null" in any case as blank, matching the "null" placeholders used
        // elsewhere here.
        return !TextUtils.isEmpty(s) && !s.equalsIgnoreCase("null");
    }

    public static boolean isNotHttpUrl(final String s) {
        return !isHttpUrl(s);
    }

    public static boolean isHttpUrl(final String s) {
        // The "http" prefix alone already covers "https", so any string starting with "http"
        // passes.
        return s != null && (s.startsWith("http") || s.startsWith("https"));
    }

    public static String nullToEmpty(final String s) {
        return s == null ? "" : s;
    }

    public static int getTargetSdkVersion() {
        return SdkManager.getInstance().getContext().getApplicationInfo().targetSdkVersion;
    }

    public static String getEncryptedDeviceId() {
        if (TextUtils.isEmpty(encryptedDeviceId)) {
            // The channel id from getChannelId is encrypted with AesUtils' default key; while the
            // result is empty it is recomputed on each call.
            encryptedDeviceId = AesUtils.encryptDefault(getChannelId());
        }
        return encryptedDeviceId;
    }

    public static boolean hasPermission(final String s) {
        boolean b = false;
        try {
            // Result 0 is PERMISSION_GRANTED; outside a binder call the calling pid and uid are
            // this process's own.
            b = (SdkManager.getInstance().getContext()
                    .checkPermission(s, Binder.getCallingPid(), Binder.getCallingUid()) == 0);
        } catch (Exception ex) {
        }
        return b;
    }

    public static Drawable createStateDrawable(Context context, int types, int types1) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state is added before the empty default state because StateListDrawable
        // picks the first matching entry.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                getDrawableRes(types));
        stateListDrawable.addState(new int[]{},
                getDrawableRes(types1));
        return stateListDrawable;
    }

    public static ImageView createLoadingView(final Context context) {
        final ImageView imageView = new ImageView(context);
        imageView.setBackgroundDrawable(getDrawableRes(ResourceIds.DrawableIds.loading));
        // Rotates a full turn around the view's center every second, repeating without end at
        // constant speed.
        final RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.setAnimation(rotateAnimation);
        return imageView;
    }

    public static long parseCachedTime(final String s) {
        // Expects the "time@value" format from saveCache: "12345@abc" gives 12345; a string with
        // no '@' makes substring(0, -1) throw.
        return Long.parseLong(s.substring(0, s.indexOf("@")));
    }

    public static String getStringAfterAt(final String s) {
        // "12345@abc" gives "abc"; with no '@', indexOf returns -1 and the whole string comes
        // back.
        return s.substring(s.indexOf("@") + "@".length());
    }

    // Stores the value prefixed with the current time, as "time@value".
    private static void saveCache(final String key, final String value) {
        PreferenceUtils.putString(key, System.currentTimeMillis() + "@" + value);
    }

    public static void checkApiKey(final String appId) {
        final Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        // The request runs on a worker thread, so the toast and cache write happen off the
        // caller's thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final String response = HttpUtils.request(
                        "http://game-api.example/api/Sdk_Gift/getGameInfoByAppId", params);
                if (HttpUtils.isValidResponse(response)) {
                    try {
                        final JSONObject object = new JSONObject(response);
                        // The "data" field holds a JSON string whose "package" must equal this
                        // app's package; a mismatch or missing value shows the key error toast.
                        if (!new JSONObject(object.getString("data")).optString("package", "")
                                .equals(SdkUtils.getCurrentPackageName())) {
                            ToastUtils.showToast("ApiKey error, please recheck");
                        } else {
                            // Only a matching response is cached, keyed by the request URL and
                            // stamped with the current time.
                            SdkUtils.saveCache("http://game-api.example/api/Sdk_Gift/getGameInfoByAppId",
                                    response);
                        }
                    } catch (Exception ex) {
                        Logger.error("Utils", Logger.getCallerInfo(), ex);
                    }
                }
            }
        });
    }

    public static boolean isSdkReady() {
        return AccountManager.isLoggedIn();
    }

    public static void resetAccountState() {
        AccountManager.saveLoginStatus(false, false);
    }

    private static long randomLong(final long n, final long n2) {
        // Returns a value from n2 up to but not including n, since Math.random() is below 1.
        return (long) (Math.random() * (n - n2)) + n2;
    }

    public static long getRandomDelay() {
        // Gives a delay from 0 up to just under 14,400,000 ms, that is four hours.
        return randomLong(14400000L, 0L);
    }

    public static boolean isAllDigits(final String input) {
        // Needs at least one digit; "" and strings with signs or spaces return false.
        return Pattern.matches("[0-9]+", input);
    }

    public static boolean isGoldRechargeAvailable(final Context context) {
        // True only when some installed activity answers this action.
        return new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity")
                .resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isValidXmlChar(final char c) {
        // Accepts tab, newline, carriage return, characters from space to U+D7FF and from U+E000
        // to U+FFFD, so surrogate halves and other control characters fail.
        return c == '\t' || c == '\n' || c == '\r' || c >= ' ' && c <= '\ud7ff'
                || c >= '\ue000' && c <= '\ufffd' || c >= 65536 && c <= 1114111;
    }

    public static boolean isValueOne(final int n) {
        return n == 1;
    }

    public static boolean isListAtTop(final ListView listView, final int n) {
        // True only when the first item is visible and its top edge sits exactly at n pixels; an
        // empty list fails the child check.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0) != null && listView.getChildAt(0).getTop() == n;
    }

    public static boolean isLocalFileExists(String path) {
        String fullPath = "";
        // An empty name or unmounted external storage gives false without touching the file
        // system.
        if (!path.isEmpty() && ExternalStorageUtils.isExternalStorageMounted()) {
            fullPath = ExternalStorageUtils.getGameServiceDir() + File.separator + path;
            return new File(fullPath).exists();
        }
        return false;
    }

    public static File getExternalPublicFile(final String type, final String fileName) {
        final Uri uri = Uri.withAppendedPath(
                Uri.fromFile(Environment.getExternalStoragePublicDirectory(type)), fileName);
        // The name is appended to the public directory URI, so it may contain further path
        // segments.
        return new File(uri.getPath());
    }

    // 1 if the free space exceeds the need plus a 15 MB reserve, 0 if not, -1 if unknown.
    private static int checkFreeStorage(long spaceNeeded) {
        int status = -1;
        String external = ExternalStorageUtils.getExternalPath();
        if (external != null) {
            try {
                StatFs sFile = new StatFs(external);
                // Free space is block size times available blocks, computed in double to avoid int
                // overflow; for a 5 MB need the disk must have more than 20 MB free to give 1.
                status = (double) sFile.getBlockSize() * sFile.getAvailableBlocks()
                        > 15728640L + spaceNeeded ? 1 : 0;
            } catch (Exception ex) {
                Logger.error("Utils", Logger.getCallerInfo() + ex.getMessage());
            }
        }
        return status;
    }

    // Checks once more when the first check reports too little space.
    public static int getStorageStatus(long spaceNeeded) {
        int status = checkFreeStorage(spaceNeeded);
        if(status == 0) {
            status = checkFreeStorage(spaceNeeded);
        }
        return status;
    }

    public static int checkStorageForSize(String size) {
        // "120MB" strips to "120" and gives 120 MB; the float is cast to long before multiplying,
        // so "1.5M" counts as 1 MB and an unparsable size as 0, leaving only the reserve.
        long spaceNeeded = (long) parseNumber(size) * 1048576L;
        return getStorageStatus(spaceNeeded);
    }

    public static String formatSizeMb(long paramLong) {
        DecimalFormat localDecimalFormat = new DecimalFormat("0.00");
        float f = (float)paramLong;
        // Converts bytes to MB with two decimals: 1572864 gives "1.50M".
        String str = localDecimalFormat.format(f / 1048576.0F);
        return str + "M";
    }

    public static String formatPercent(long cur, long total) {
        // A zero current value or non-positive total gives "0%"; cur at or past total is shown as
        // "99%", never "100%"; 1 of 3 truncates to "33%".
        if (cur != 0L && total > 0L) {
            if (cur < total) {
                int pe = (int) ((float) cur / total * 100.0F);
                return pe + "%";
            }
            return "99%";
        } else {
            return "0%";
        }
    }

    public static boolean isMapNotEmpty(final Map<String, Object> map) {
        return map != null && map.size() > 0;
    }

    private static float parseNumber(String value) {
        value = stripUnitSuffix(value);
        float value2 = 0.0f;
        try {
            // An unparsable number gives 0 instead of throwing.
            value2 = Float.parseFloat(value);
        } catch(NumberFormatException ex) {}
        return value2;
    }

    public static String stripUnitSuffix(String value) {
        // The class matches any one of 'M', '*' or 'B', and the string is cut at the first one:
        // "35.6MB" becomes "35.6".
        Matcher match = Pattern.compile("[M*B*]").matcher(value);
        return match.find() ? value.substring(0, match.start()) : value;
    }

    public static RotateAnimation createLoopRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        // Unlike createLoadingView, this turns every 500 ms and keeps its last frame when stopped.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500L);
        return rotateAnimation;
    }

    private static String extractFileName(String url) {
        url = url.replaceAll("/*(\\?+.*)?$", "");
        return url.substring(url.lastIndexOf("/") + 1).toUpperCase(Locale.US);
    }

    private static String getChannelKey() {
        String key = md5Hex(AccountManager2.getInstance().getAppSecret());
        // Takes the first 16 hex chars of the hash, or fewer if md5Hex failed and returned "".
        int length = Math.min(16, key.length());
        return key.substring(0, length);
    }

    private static String buildKeySuffix() {
        // Joins the version name, channel id and app key with underscores.
        return getDeviceIdentifier() + "_"
                + getChannelId() + "_"
                + AccountManager2.getInstance().getAppKey();
    }

    private static String buildFileKey(String url) {
        // The argument is treated as a URL, since only its upper-case file name goes into the hash
        // with the channel id and app key.
        String key = md5Hex(extractFileName(url)
                + getChannelId()
                + AccountManager2.getInstance().getAppKey());
        int length = Math.min(16, key.length());
        return key.substring(0, length);
    }

    public static String encryptParams(String key) {
        // Passes the file key, key suffix and channel key to AesUtils in that order; each depends
        // on AccountManager2 already holding the app key and secret.
        return AesUtils.encrypt(buildFileKey(key), buildKeySuffix(), getChannelKey());
    }

    public static String computeKeyHash() {
        String baseKey = AccountManager2.getInstance().getAppSecret();
        String appKey = AccountManager2.getInstance().getAppKey();
        int length = appKey.length();
        // Each app-key character overwrites one secret character at (char code + index) mod secret
        // length, so the length never changes: secret "abcd" with app key "B" (66) gives position
        // 2 and "abBd".
        for (int i = 0; i < length; ++i) {
            char ch = appKey.charAt(i);
            int pos = ((ch + i) % baseKey.length());
            String prefix = baseKey.substring(0, pos);
            String suffix = baseKey.substring(pos + 1);
            baseKey = prefix + ch + suffix;
        }
        return md5Hex(baseKey);
    }

    public static boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= 24;
    }

    // 2038 application overlay, 2003 system alert, 2005 toast, 2007 phone.
    public static int getOverlayWindowType() {
        int type = 2007;
        // Both the target and the device must be API 26 or later for the application overlay type.
        if (getTargetSdkVersion() >= 26 && isOreoOrAbove()) {
            type = 2038;
        } else if (PermissionHelper.getInstance().hasPermission(SdkManager.getInstance().getContext(), android.Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            Log.d("FloatWindow", "checkSelfPermissionGranted=============");
            type = 2003;
        } else if (!RomChecker.isSpecialRom() && !isNougatOrAbove()) {
            if (isMarshmallowOrAbove()) {
                type = 2005;
            }
        }
        return type;
    }

    public static Rect getScreenRect() {
        final Rect outRect = new Rect();
        ((WindowManager) SdkManager.getInstance().getContext()
                .getSystemService("window")).getDefaultDisplay().getRectSize(outRect);
        return outRect;
    }

    public static String md5Hex(String str) {
        byte[] digest;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            digest = md5.digest(str.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.error("Utils", "Unable to compute MD5", e);
            return "";
        }
        StringBuilder sb = new StringBuilder(32);
        for (byte b : digest) {
            // Bytes below 16 get a leading zero so every byte gives two lowercase hex digits and
            // the result is always 32 chars; any failure gives "".
            if ((b & 255) < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b & 255));
        }
        return sb.toString();
    }

    public static final String md5Upper(final String s) {
        try {
            if (s == null) {
                return "";
            }
            final char[] array = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            // Uses the platform default charset, unlike md5Hex's UTF-8, so non-ASCII input can
            // hash differently; output is upper-case hex and null gives "".
            final byte[] bytes = s.getBytes(Charset.defaultCharset());
            final MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            final byte[] digest = instance.digest();
            final char[] array2 = new char[digest.length * 2];
            int n = 0;
            for (int i = 0; i < digest.length; ++i) {
                final byte b = digest[i];
                // The unsigned shift and the 0xF mask pick the high then the low nibble of each
                // byte as an index into the hex table.
                array2[n++] = array[(b >>> 4 & 0xF)];
                array2[n++] = array[(b & 0xF)];
            }
            return new String(array2);
        } catch (Exception ex) {
            Logger.error("Utils", Logger.getCallerInfo(), ex);
            return "";
        }
    }

	public static boolean isGionee() {
        return isGionee;
    }

    public static boolean isTestModeEnabled() {
        return isTestMode;
    }

    public static StateListDrawable createStateListDrawable(final Drawable drawable, final Drawable drawable2, final Drawable drawable3) {
        final StateListDrawable stateListDrawable = new StateListDrawable();
        final int[][] array
                = {{android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_enabled, android.R.attr.state_focused},
                {android.R.attr.state_enabled}, {android.R.attr.state_focused, android.R.attr.state_window_focused},
                {android.R.attr.state_window_focused}, new int[0]};
        // States are added pressed, then focused, then enabled, then default, because
        // StateListDrawable uses the first entry that matches; a disabled button falls through to
        // the asset image.
        stateListDrawable.addState(array[0], drawable3);
        stateListDrawable.addState(array[3], drawable2);
        stateListDrawable.addState(array[2], drawable);
        stateListDrawable.addState(array[5], loadAssetDrawable("gionee/drawable/download_button_state_disable.jpg"));
        return stateListDrawable;
    }

    public static Drawable loadAssetDrawable(String path) {
        InputStream stream = null;
        Drawable drawable = null;
        Context context = SdkManager.getInstance().getContext();
        // Every path is placed under "game/drawable/", so callers pass the path below that folder.
        String assetPath = "game/drawable/" + path;
        try {
            stream = context.getAssets().open(assetPath);
            // Returns null when the asset is missing or cannot be decoded; the stream is closed on
            // both paths.
            drawable = BitmapDrawable.createFromResourceStream(context.getResources(), null, stream, "", null);
            stream.close();
        } catch (Exception ex) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ex2) {}
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions still close the stream and are then rethrown to the
            // caller.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ex3) {}
            }
            throw th;
        }
        return drawable;
    }
}
