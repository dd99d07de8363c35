package com.obtatec.gsp.util;

import android.content.Context;

import com.obtatec.gsp.data.GnLogInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps operator log entries, one JSON line each, in the SDK's log folder.
 */
public class GnOperatorLogInfoUtil {
    public static final String LOG_FILE = "operator.log";

    public static synchronized void saveLog(Context context, GnLogInfo logInfo) {
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(new File(WriteLogUtil.getLogDir(context), LOG_FILE), true);
            os.write((logInfo.toString() + "\n").getBytes("UTF-8"));
        } catch (Exception e) {
            GnLogUtil.w("saveLog:" + e);
        } finally {
            GnUtils.closeIOStream(os);
        }
    }
}
