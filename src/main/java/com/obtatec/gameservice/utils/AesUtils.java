/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as
 * uppercase hex. Text, key and IV are all turned into UTF-8 bytes, and encryptDefault supplies a
 * fixed built-in key and IV.
 */
package com.obtatec.gameservice.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {

    public static String encryptDefault(String data) {
        // null is turned into "" so that encrypt never sees a null string.
        if (data == null)
            data = "";
        return encrypt("YOUR_AES_KEY_16B", data, "0102030405060708");
    }

    /**
     * @param secretKey
     *            AES密钥
     * @param encryptData
     *            需要加密的字符串
     * @param aesIV
     *            向量
     * @return 加密结果的十六进制字符串，失败时为空串
     */
    public static String encrypt(String secretKey, String encryptData,
            String aesIV) {
        String encryStr = "";
        try {
            byte[] aesKey = secretKey.getBytes("UTF-8");
            byte[] source = encryptData.getBytes("UTF-8");
            byte[] encrypt = aesEncrypt(aesKey, source, aesIV);
            encryStr = toHex(encrypt);
        } catch (Exception e) {
        }
        // Any failure leaves the result as "". Examples are a key that is not 16, 24 or 32 bytes
        // long, or an IV that is not 16 bytes.
        return encryStr;
    }

    private static String toHex(byte[] source) {
        if (source == null)
            return "";
        // Each byte becomes two hex digits. PKCS5 padding rounds the ciphertext up to the next
        // multiple of 16: 5 input bytes give 16 bytes and 32 hex characters, and 16 input bytes
        // give 32 bytes and 64 characters.
        StringBuffer s = new StringBuffer(source.length * 2);
        for (int i = 0; i < source.length; i++) {
            appendHex(s, source[i]);
        }
        return s.toString();
        
    }

    private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // The & 0x0f masks undo sign extension. Byte 0xFF is -1 and -1 >> 4 is still -1, but
        // masking gives 15, so the output is "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    private static byte[] aesEncrypt(byte[] key, byte[] clear, String aesIV)
            throws Exception {
        IvParameterSpec iv = new IvParameterSpec(aesIV.getBytes("UTF-8"));
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

}
