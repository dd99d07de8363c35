/*
 * Static helpers for password hashing (SHA-1 and HMAC-SHA1, with uppercase hex output), a
 * browser-style user-agent string that ends with a device id, network and airplane-mode checks,
 * custom action-bar setup, phone-number trimming and a no-network alert. Several helpers get their
 * Context from GNAccountSDKApplication.getInstance(), so that singleton must exist before they
 * run. Hash failures do not throw: sha1 returns null and hexToString turns null into "", so a
 * failed digest gives an empty key.
 */
package com.obtatec.account.sdk.core;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.view.CustomActionBarView;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
    private static final boolean GN_OVERSEA_FLAG = false;

    private static final String ENCODING = "UTF-8";
    private static final String MAC_NAME = "HmacSHA1";

    /**
     * 加密密码
     */
    public static String createPassKey(String name, String password) {
        // Hashes the UTF-8 bytes of "name:password". For name "a" and password "b", the input is
        // "a:b" and the result is 40 uppercase hex characters. A null name concatenates as "null".
        String hexPass = name + ":" + password;
        byte[] sha1EncodedBuffer = sha1(hexPass.getBytes(Charset.forName(ENCODING)));
        return hexToString(sha1EncodedBuffer);
    }

    /**
     * Same hashing as createPassKey but over the password alone, with no name prefix.
     */
    public static String createPassPlain(String password) {
        byte[] sha1EncodedBuffer = sha1(password.getBytes(Charset.forName(ENCODING)));
        return hexToString(sha1EncodedBuffer);
    }

    /*
     * 字节转化为16进制
     */
    private static final char[] HEX_CHAR_TABLE = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * b is sign-extended when promoted to int, so the mask is needed. For example, (byte)0xA7 >>>
     * 4 gives a large int, and & 0x0f reduces it to 10; the low nibble is 7, so "A7" is appended.
     */
    public static void formatAsHex(byte b, StringBuilder sb) {
        int high = ((b >>> 4) & 0x0f);
        int low = (b & 0x0f);
        sb.append(HEX_CHAR_TABLE[high]);
        sb.append(HEX_CHAR_TABLE[low]);
    }

    /**
     * Builds a fixed browser-style string from the Android release, the locale, the brand and
     * Build.MODEL (used twice), then appends " Id/" and the device id.
     */
    public static String getUaString() {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        String deviceId = "";
        try {
            // Any exception here, such as a permission failure, is logged and leaves deviceId
            // empty, so the string ends in "Id/".
            deviceId = GNDecodeUtils.get(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (Exception e) {
            LogUtil.e(e);
        }
        String brand = Build.BRAND;
        String mtype = Build.MODEL;
        String device = Build.MODEL;
        Locale locale = Locale.getDefault();
        // The country code is lowercased, so an en_US locale gives "en-us".
        String lang = locale.getLanguage() + "-" + locale.getCountry().toLowerCase();
        String ua = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + lang + ";" + brand + "-" + device + "/" + mtype + " Build/IMM76D) AppleWebKit 534.30 (KHTML,like Gecko) Version/4.0 Mobile Safari/534.30";
        if (ua != null && !ua.isEmpty()) {
            if (ua.endsWith(" ")) {
                ua = ua + "Id/" + deviceId;
            } else {
                ua = ua + " Id/" + deviceId;
            }
        }

        return ua;
    }

    /**
     * Sends the alert broadcast and also shows a short toast, so both happen on every call.
     */
    public static void handleNoNetWork() {
        show3gWifiAlert(GNAccountSDKApplication.getInstance().getContext());
        showHasNoNetWorkShortToast(GNAccountSDKApplication.getInstance());
    }

    /**
     * Writes two characters per byte, so {0x0F, (byte)0xA0} becomes "0FA0"; null or empty input
     * returns "".
     */
    public static String hexToString(byte[] byteArray) {
        if (byteArray == null || byteArray.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder(byteArray.length * 2);
        for (byte b : byteArray) {
            formatAsHex(b, builder);
        }

        return builder.toString();
    }

    /**
     * The key and the text are both UTF-8 encoded. The method returns the 20-byte HMAC-SHA1, or
     * null, because every Exception inside is caught and logged despite the Throwable declaration.
     */
    public static byte[] hmacSHA1Encrypt(String encryptKey, String encryptText)
            throws Throwable {
        byte[] rawHmac = null;
        try {
            byte[] data = encryptKey.getBytes(ENCODING);
            SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
            Mac mac = Mac.getInstance(MAC_NAME);
            mac.init(secretKey);
            byte[] text = encryptText.getBytes(ENCODING);
            rawHmac = mac.doFinal(text);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return rawHmac;
    }

    /**
     * Turns off the home/up icons and the title so only the custom view shows, and passes the
     * back-button visibility and right-button text to it.
     */
    public static void initCustomActionBar(ActionBar actionBar, int titleRes,
                                           Activity activity, BackOnClickListener backListener, boolean hideBackBtn, String rBtnText) {
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle(null);
        actionBar.setCustomView(new CustomActionBarView(activity, activity.getString(titleRes), backListener, hideBackBtn, rBtnText));
    }

    /**
     * Same setup as the overload above, but uses the shorter CustomActionBarView constructor with
     * a plain Context.
     */
    public static void initCustomActionBar(ActionBar actionBar, int titleRes,
                                           Context context, BackOnClickListener listener) {
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle(null);
        actionBar.setCustomView(new CustomActionBarView(context, context.getString(titleRes), listener));
    }

    /**
     * A missing setting defaults to 0, which counts as off; only the value 1 means on.
     */
    public static boolean isAirplaneMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * Reports whether the active network is available, not whether it is connected; with no active
     * network the result is false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isAvailable();
    }

    public static boolean isPasswordSame(String newPassword, String confirmedPassword) {
        // newPassword must be non-null or this throws; a null confirmedPassword simply gives
        // false.
        return newPassword.equals(confirmedPassword);
    }

    /**
     * Input longer than 10 characters keeps its last 11. For example, "0012345678901" (13
     * characters) becomes substring(2), "12345678901". Shorter input is returned unchanged, and
     * null or empty input gives "".
     */
    public static String localizeTel(String number) {
        String tel = number;
        if (TextUtils.isEmpty(number)) {
            tel = "";
        } else if (number.length() > 10) {
            tel = number.substring((number.length() - 11));
        }
        return tel;
    }

    public static void setPasswordEtRawInputType(EditText etPass) {
        etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Returns the 20-byte SHA-1 digest, or null only when the algorithm is unavailable.
     */
    public static byte[] sha1(byte[] unencrypterdBuffer) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(unencrypterdBuffer);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void show3gWifiAlert(Context context) {
        // Sends the alert request as a broadcast, with the package name in the "appname" extra.
        Intent intent = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
        intent.putExtra("appname", "com.obtatec.account");
        context.sendBroadcast(intent);
    }

    public static void showHasNoNetWorkShortToast(GNAccountSDKApplication re) {
        // Looks up the message's string id by its resource name at runtime and shows it through
        // the shared ToastEnumUtil.builder.
        int resId = ResourceUtil.getStringId("gn_account_network_dialog_content");
        ToastEnumUtil.builder.displayShort(resId);
    }
}
