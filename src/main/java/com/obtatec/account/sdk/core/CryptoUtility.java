/*
 * Decrypts AES/CBC/PKCS5Padding data whose key and IV are both derived with MD5 from strings, and
 * converts between strings and UTF-8 bytes. aesDecryptString hashes
 * "productKey:userSecret:timestamp" into the key and the iv string into the IV, then passes both
 * to aesDecrypt and decodes the plaintext as UTF-8. Errors do not propagate as exceptions: cipher
 * and digest failures come back as null, and conversions fall back to empty results.
 */
package com.obtatec.account.sdk.core;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtility {

    private static final String AES_MODE = "AES/CBC/PKCS5Padding";
    private static final String AES_NAME = "AES";
    private static final String MD5_NAME = "MD5";
    public static final String EMPTY = "";
    public static final String UTF8 = "UTF-8";
    private static final String SHA_NAME = "SHA1";
    private static final byte[] BYTEARRAY = new byte[0];
    public  static byte[] text;
    public static  String passKey; public static String ts; public static String nonce;
    public static  String iv;

    public static byte[] aesDecrypt(byte[] key, byte[] iv,
            byte[] cipherText) {
        return aesTransform(Cipher.DECRYPT_MODE, key, iv, cipherText);
    }

    public static String aesDecryptString(String productKey, String userSecret, String timestamp, String iv,
            byte[] cipher) {
        // An MD5 digest is 16 bytes, so the derived key is always an AES-128 key.
        byte[] key = aesKey(productKey, userSecret, timestamp);
        // Hashing the iv string gives the 16-byte block-sized IV that CBC needs, whatever the
        // string's length.
        byte[] IV = md5(getBytes(iv));
        // A failed decryption returns null from aesTransform, and getString turns that into an
        // empty string.
        return getString(aesDecrypt(key, IV, cipher));
    }

    public static byte[] aesKey(String productKey, String userSecret, String timestamp) {
        // For example, productKey "p", userSecret "s" and timestamp "1" hash the UTF-8 bytes of
        // "p:s:1".
        return md5(getBytes(productKey + ":" + userSecret + ":"
                + timestamp));
    }

    /**
     * Any exception, such as a wrong key length, bad padding or a wrong key, is printed and yields
     * null instead of being thrown.
     */
    private static byte[] aesTransform(int opmode, byte[] key,
            byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(AES_MODE);
            SecretKeySpec kspec = new SecretKeySpec(key, AES_NAME);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(opmode, kspec, ivSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the platform lacks the named algorithm.
     */
    private static byte[] digest(String algorithm,
            byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            // There is a built-in algorithm
        }
        return null;
    }

    public static byte[] getBytes(String string) {
        return getBytes(string, UTF8);
    }

    /**
     * A null or empty string, or an unsupported charset, yields the shared zero-length array
     * rather than null.
     */
    public static byte[] getBytes(String string,
            String charset) {
        if (TextUtils.isEmpty(string)) {
            return BYTEARRAY;
        }
        try {
            return string.getBytes(charset);
        } catch (UnsupportedEncodingException ee) {
            ee.printStackTrace();
            return BYTEARRAY;
        }
    }

    public static String getString(byte[] byteArray) {
        return getString(byteArray, UTF8);
    }

    public static String getString(byte[] byteArray,
            String charset) {
        // Null or empty input gives the empty string, and an unsupported charset also leaves the
        // result empty.
        if (byteArray == null || byteArray.length < 1) {
            return EMPTY;
        }
        String result = EMPTY;
        try {
            result = new String(byteArray, charset);
        } catch (UnsupportedEncodingException ee) {
        }
        return result;
    }

    public static byte[] md5(byte[] data) {
        return digest(MD5_NAME, data);
    }
 
}
