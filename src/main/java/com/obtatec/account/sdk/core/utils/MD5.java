/*
 * Computes MD5 digests. getRawDigest returns the 16 raw bytes, and getMessageDigest renders them
 * as 32 lowercase hex characters. getMD5 passes a string's bytes, in the platform default charset,
 * to getMessageDigest. On failure getRawDigest and getMessageDigest log the error and return null.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.security.MessageDigest;

public final class MD5 {
    private static final String TAG = "MD5";

    /**
     * A null param throws inside the try and yields an empty string. A digest failure inside
     * getMessageDigest instead comes back as null.
     */
    public static String getMD5(String param) {
        String surMd5 = "";
        try {
            surMd5 = getMessageDigest(param.getBytes());
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
        }
        return surMd5;
    }

    public static final byte[] getRawDigest(byte[] array) {
        byte[] mdipher = null;
        try {
            MessageDigest md5digest;
            md5digest = MessageDigest.getInstance("MD5");
            md5digest.update(array);
            mdipher = md5digest.digest();
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
        }
        return mdipher;
    }

    public static final String getMessageDigest(byte[] array) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest md5digest = MessageDigest.getInstance("MD5");
            md5digest.update(array);
            byte[] mdipher = md5digest.digest();
            int n = mdipher.length;
            char str[] = new char[n * 2];
            int k = 0;
            for (int i = 0; i < n; i++) {
                byte bit = mdipher[i];
                // The shift of the sign-extended byte followed by the mask picks out the high
                // nibble, so byte 0xA7 maps to 'a' and then '7'.
                str[k++] = hexDigits[bit >>> 4 & 0xf];
                str[k++] = hexDigits[bit & 0xf];
            }
            return new String(str);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
            try {
                return null;
            } catch (Exception ex2) {
                LogUtil.e(TAG, ex2);
            }
        }

        return null;
    }

}
