package com.obtatec.gsp.util;

import android.app.Activity;

import java.io.RandomAccessFile;

/**
 * The channel id written into the zip comment of the app's apk; "" when there is none.
 */
public class WriteApkcomment {
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
    private static final int END_RECORD_SIZE = 22;

    public static String readApkComentInfo(Activity activity) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(activity.getApplicationInfo().sourceDir, "r");
            long length = file.length();
            long lowest = Math.max(0, length - END_RECORD_SIZE - 0xFFFF);
            for (long pos = length - END_RECORD_SIZE; pos >= lowest; pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) == END_OF_CENTRAL_DIRECTORY) {
                    file.seek(pos + 20);
                    int commentLength = Short.reverseBytes(file.readShort()) & 0xFFFF;
                    byte[] comment = new byte[commentLength];
                    file.readFully(comment);
                    return new String(comment, "UTF-8").trim();
                }
            }
        } catch (Exception e) {
            GnLogUtil.w("readApkComentInfo:" + e);
        } finally {
            GnUtils.closeIOStream(file);
        }
        return "";
    }
}
